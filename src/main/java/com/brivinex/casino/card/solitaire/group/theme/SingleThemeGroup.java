/*
 * Shows one card-back or table theme as a thumbnail in the themes dialog. Card backs are drawn by
 * a scaled CardBackGroup. Tables 1 to 9 are a mask image tinted from BaseThemesGroup.TABLE_COLORS,
 * and tables 10 to 13 use their own background images. Downloading fetches one background PNG,
 * while an Action polls the downloader each frame. The shown percentage is a simulated count, not
 * the real progress. When the download finishes, the thumbnail records it in GamePreferences and
 * unlocks.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.CardBackGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class SingleThemeGroup extends BaseSingleThemeGroup {

    private final BaseThemesGroup baseThemesGroup;

    /**
     * Only the card-back and table subjects are handled below. For any other subject, themeActor
     * and maskImageActor are not assigned here.
     */
    SingleThemeGroup(BaseThemesGroup baseThemesGroup, String file, int i) {
        super(baseThemesGroup,file,i);

        this.baseThemesGroup = baseThemesGroup;

        if (baseThemesGroup.getSubjectStatus() == SubjectStatus.CARD_BACK) {
            maskImageActor = new RegionImageActor("dialogs/img_theme_card_mask");
            themeActor = new CardBackGroup();
            ((CardBackGroup) themeActor).setBack(file);
            themeActor.setScale(0.78f);
            themeActor.setSize(224, 314);
            maskImageActor.setSize(224, 314);

        } else if (baseThemesGroup.getSubjectStatus() == SubjectStatus.TABLE) {
            maskImageActor = new RegionImageActor("dialogs/img_theme_card_mask");
            // file must be numeric, or parseInt throws. Tables below 10 index TABLE_COLORS from
            // zero, e.g. "3" -> TABLE_COLORS[2].
            int theme = Integer.parseInt(file);
            if (theme < 10) {
                themeActor = new RegionImageActor("dialogs/img_theme_card_mask");
                themeActor.setSize(220, 311);
                themeActor.getColor().set(BaseThemesGroup.TABLE_COLORS[theme - 1]);
            } else {
                switch (theme) {
                    case 10:
                        themeActor = new RegionImageActor("table_bg/table_bg_10");
                        break;
                    case 11:
                        themeActor = new RegionImageActor("table_bg/table_bg_11");
                        break;
                    case 12:
                        themeActor = new RegionImageActor("table_bg/table_bg_12");
                        break;
                    case 13:
                        themeActor = new RegionImageActor("table_bg/table_bg_13");
                        break;
                }
                themeActor.setSize(220, 311);
            }
            // The mask copies the final table size, 220x311.
            maskImageActor.setSize(themeActor.getWidth(), themeActor.getHeight());

        }

        addActor(themeActor);

        // Added after the theme actor, so the lock overlay is drawn above it and is hit first.
        addActor(lockCardBackGroup);

        // The thumbnail size matches the LockCardBackGroup layout for the same subject.
        if (baseThemesGroup.getSubjectStatus() == SubjectStatus.CARD_BACK) {
            setSize(224, 314);
        } else {
            setSize(220, 311);
        }
        // A black tint at 0.6 alpha turns the mask image into a dimming layer.
        maskImageActor.setColor(0, 0, 0, 0.6f);
    }

    @Override
    public void addMask() {
        addActor(maskImageActor);
    }

    @Override
    public void beforeDownloading() {
        downloadGroup.addActor(downloadCircle);
        mirrorGroup.addActor(downloadProgress);
        downloadGroup.addActor(mirrorGroup);
        downloadGroup.addActor(downloadProgressLabel);

        mirrorGroup.setSize(downloadProgress.getWidth(), downloadProgress.getHeight());
        downloadGroup.setSize(downloadCircle.getWidth(), downloadCircle.getHeight());

        mirrorGroup.setOrigin(Align.center);
        mirrorGroup.setScaleX(-1);

        BaseStage.setXYInParentCenter(downloadCircle);
        BaseStage.setXYInParentCenter(downloadProgress);

        BaseStage.setXInParentCenter(downloadProgressLabel);
        downloadProgressLabel.setY(58);
        BaseStage.setXYInParentCenter(mirrorGroup);

        addActor(downloadGroup);

        // Placed at y 60 and centered horizontally, the download circle occupies the lock icon's
        // spot in the card-back and table layouts.
        BaseStage.setXInParentCenter(downloadGroup);
        downloadGroup.setY(60);
    }

    @Override
    public void endDownload() {
        removeActor(downloadGroup);
        removeActor(downloadLabel);

        isDownload = true;
        // The downloaded flag is stored through setBackGroundDownload for this thumbnail's theme.
        GamePreferences.singleton.setBackGroundDownload(theme, true);

        setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
    }

    @Override
    public void promptDownload() {
        addActor(downloadLabel);
        downloadLabel.setText("Download");
        // y 220 puts the "Download" text where the lock label sits.
        BaseStage.setXInParentCenter(downloadLabel);
        downloadLabel.setY(220);
        setLockMask();
        lockCardBackGroup.clearListeners();
        if (isAddListener) {
            BaseStage.clickRun(lockCardBackGroup, this::startDownloading);
        }
    }

    @Override
    public void removeMask() {
        removeActor(maskImageActor);
    }

    @Override
    public void select() {
        // Centers the marker over this thumbnail, 50 above its bottom. For example, x 100, width
        // 220 and marker width 40 give 100 + 90 = 190.
        baseThemesGroup.getSelectImageActor().setPosition(
                getX() + (getWidth() - baseThemesGroup.getSelectImageActor().getWidth()) / 2,
                getY() + 50);
    }

    @Override
    public void setLockMask() {
        // Inserted directly beneath the lock overlay, the mask covers the theme actor while the
        // overlay stays on top. Unlike the card-face row, no alpha changes here.
        removeActor(maskImageActor);
        addActorBefore(lockCardBackGroup, maskImageActor);
    }

    @Override
    public void setUnlockMask() {
        removeActor(maskImageActor);
    }

    @Override
    public void startDownloading() {
        if (isDownloading) {
            return;
        }

        isDownloading = true;

        beforeDownloading();
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        // Only one file is fetched. For theme "5" the key is "bg_5.png", the server path
        // "/backGround/bg_5.png" and the save folder "download/backGround_5".
        ArrayMap<String, DownloadFileInfo> files = new ArrayMap();
        String filePath = "/backGround/bg_" + theme + ".png";

        files.put("bg_" + theme + ".png", new DownloadFileInfo(filePath, 300));

        String uri = Constants.THE_SERVER_PATH;
        String saveDirectory = "download/backGround_" + theme;
        downloader.downloadThemeAll(uri, saveDirectory, files, key, () -> System.out.println("download success!"), () -> {
            baseThemesGroup.getGameStage().getTipsDialog().setDialog(TipsType.NETWORK);
            System.out.println("download failed");
        });

        ThemesDialogGroup.startDownload(baseThemesGroup.getSubjectStatus(), theme, key, baseThemesGroup);

        downloadLabelAddAction();

        downloadProgress.addAction(new Action() {
            float duration = 0;
            // The real progress is read only to detect failure (-1) and completion (100 or more).
            // The shown percent climbs by one per frame from 1 and caps at 98, whatever the actual
            // progress.
            int percent = 1;

            @Override
            public boolean act(float delta) {
                duration += delta;
                if (downloader.getProgress(key.getKey()) == -1) {
                    failDownload();
                    return true;
                }
                if (downloader.getProgress(key.getKey()) < 100) {
                    if (percent < 98) {
                        percent++;
                    }
                    downloadProgress.setProgress(percent * 3.6f);
                    downloadProgressLabel.setText(percent + "%");
                    return false;
                } else {
                    endDownload();
                    return true;
                }
            }
        });
    }

    @Override
    public void synchronizationDownloading(Key downloadKey) {
        isAddListener = false;
        synchronizationDownload = false;
        themeActor.setVisible(true);
        singleThemeGroupStatus = SingleThemeGroupStatus.NOT_DOWNLOAD;
        lockCardBackGroup.setSingleThemeGroupStatus(singleThemeGroupStatus);
        lockCardBackGroup.setTouchable(Touchable.disabled);
        addActor(downloadLabel);
        downloadLabel.setText("Download");
        BaseStage.setXInParentCenter(downloadLabel);
        downloadLabel.setY(220);
        setLockMask();
        lockCardBackGroup.clearListeners();
        beforeDownloading();

        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        downloadLabelAddAction();

        downloadProgress.addAction(new Action() {
            float duration = 0;
            // The displayed value stays fixed at 98% until the shared download reports completion
            // or failure.
            final int percent = 98;

            @Override
            public boolean act(float delta) {
                duration += delta;
                if (downloader.getProgress(downloadKey.getKey()) == -1) {
                    failDownload();
                    return true;
                }
                if (downloader.getProgress(downloadKey.getKey()) < 100) {
                    downloadProgress.setProgress(percent * 3.6f);
                    downloadProgressLabel.setText(percent + "%");
                    return false;
                } else {
                    endDownload();
                    return true;
                }
            }
        });
    }
}
