/*
 * Shows one card-face theme as a wide 660x244 preview row inside the themes dialog. A black-tinted
 * copy of the preview serves as the lock or disabled mask. When needed, the row downloads the
 * theme's 52 card images, drawing a mirrored progress ring that an Action polls every frame. When
 * the download completes, the row records it in GamePreferences and switches to UNLOCK.
 * setThemeLoad applies the theme: it loads the theme through the downloader, then updates the
 * saved card face and unloads the previous one.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class LongSingleThemeGroup extends BaseSingleThemeGroup {

    //0：梅花，1：方块，2：红心，3：黑桃
    private final String[] suit = {"club", "diamond", "heart", "spade"};
    /**
     * Gives access to the shared selection marker, the highlight background and the game stage's
     * dialogs.
     */
    private final BaseThemesGroup baseThemesGroup;

    public LongSingleThemeGroup(BaseThemesGroup baseThemesGroup, String file, int i) {
        super(baseThemesGroup,file,i);
        this.baseThemesGroup = baseThemesGroup;

        // The mask uses the same region as the preview. Tinted black at 0.6 alpha, it becomes a
        // shadow with the preview's exact shape.
        themeActor = new RegionImageActor("poker_" + file, "images/card_common.atlas");
        maskImageActor = new RegionImageActor("poker_" + file, "images/card_common.atlas");

        setSize(660, 244);
        addActor(themeActor);
        // 650x234 leaves a 5-pixel border on each side of the 660x244 row.
        themeActor.setSize(650, 234);
        maskImageActor.setSize(650, 234);
        BaseStage.setXYInParentCenter(themeActor);

        maskImageActor.setColor(0, 0, 0, 0.6f);

        // Added last, so the lock overlay draws on top and is hit-tested first.
        addActor(lockCardBackGroup);
    }

    @Override
    public void addMask() {
        addActor(maskImageActor);
        BaseStage.setXYInParentCenter(maskImageActor);
    }

    @Override
    public void beforeDownloading() {
        downloadGroup.addActor(downloadCircle);
        mirrorGroup.addActor(downloadProgress);
        downloadGroup.addActor(mirrorGroup);
        downloadGroup.addActor(downloadProgressLabel);

        // Sizing the mirror group to the ring lets setOrigin(center) with scaleX -1 flip the ring
        // in place, reversing the direction it fills.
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

        // x 360 places the download circle where LockCardBackGroup puts the lock in card-face
        // rows.
        BaseStage.setYInParentCenter(downloadGroup);
        downloadGroup.setX(360);
    }

    @Override
    public void endDownload() {
        removeActor(downloadGroup);
        removeActor(downloadLabel);

        isDownload = true;
        // Saving the downloaded flag lets later sessions treat this face as already present.
        GamePreferences.singleton.setCardFaceDownload(theme, true);

        setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
    }

    @Override
    public void promptDownload() {
        addActor(downloadLabel);
        downloadLabel.setText("Download");
        BaseStage.setYInParentCenter(downloadLabel);
        downloadLabel.setX(260);
        setLockMask();
        // Clearing first keeps repeated calls from stacking click handlers. When isAddListener is
        // false, as after synchronizationDownloading, the overlay is left with no click action.
        lockCardBackGroup.clearListeners();
        if (isAddListener) {
            // startDownloading ignores clicks while isDownloading is set, so repeated taps start
            // only one download.
            BaseStage.clickRun(lockCardBackGroup, this::startDownloading);
        }
    }

    @Override
    public void removeMask() {
        removeActor(maskImageActor);
    }

    @Override
    public void select() {
        // The marker's x is the preview width minus 1.25 marker widths, e.g. 650 - 1.25*40 = 600;
        // its y is this row's y plus the marker height. The shared highlight background is then
        // moved into this row, just beneath the preview.
        baseThemesGroup.getSelectImageActor().setPosition(
                themeActor.getWidth() - baseThemesGroup.getSelectImageActor().getWidth() * 1.25f, getY() + baseThemesGroup.getSelectImageActor().getHeight());
        addActorBefore(themeActor, baseThemesGroup.getBackGround());
        BaseStage.setXYInParentCenter(baseThemesGroup.getBackGround());
    }


    @Override
    public void setLockMask() {
        // Re-inserting the mask just under themeActor puts it behind the preview. Combined with
        // the preview's 0.3 alpha, it shows through as a darkened, faded preview.
        removeActor(maskImageActor);
        addActorBefore(themeActor, maskImageActor);
        BaseStage.setXYInParentCenter(maskImageActor);
        maskImageActor.getColor().a = 0.8f;
        themeActor.getColor().a = 0.3f;
    }

    /**
     * Swaps the saved card face to this theme first, then unloads the one it replaces. Theme "1"
     * is never unloaded, which matches setThemeLoad never loading it.
     */
    public void setTheme(DownloadInterface di) {
        String theme = GamePreferences.singleton.getCardFace();
        GamePreferences.singleton.setCardFace(this.theme);
        if (!theme.equals("1")) {
            di.unloadTheme(SubjectStatus.CARD_FACE, theme);
        }
    }

    @Override
    public void setThemeLoad() {
        // Selecting the face that is already current does nothing.
        if (theme.equals(GamePreferences.singleton.getCardFace())) {
            return;
        }
        DownloadInterface di = MainGame.getDoodleHelper().downloader;
        if (theme.equals("1")) {
            setTheme(di);
            select();
        } else {
            // The load mask covers the synchronous loadTheme call and is removed on both the
            // success and failure paths. On failure, a FAILED_LOAD tip is shown and the row goes
            // through failDownload.
            baseThemesGroup.getGameStage().addLoadMask(true);
            if (di.loadTheme(SubjectStatus.CARD_FACE, theme, false)) {
                di.initTheme(SubjectStatus.CARD_FACE, theme);
                // The new theme is initialized and selected before setTheme unloads the old one,
                // so the old theme is not released before its replacement is ready.
                select();
                setTheme(di);
            } else {
                baseThemesGroup.getGameStage().getTipsDialog().setDialog(TipsType.FAILED_LOAD);
                failDownload();
            }
            baseThemesGroup.getGameStage().removeLoadMask();
        }
    }

    @Override
    public void setUnlockMask() {
        removeActor(maskImageActor);
        // Restores the mask's normal 0.6 alpha and full preview opacity, undoing setLockMask.
        maskImageActor.getColor().a = 0.6f;
        themeActor.getColor().a = 1f;
    }

    @Override
    public void startDownloading() {
        if (isDownloading) {
            return;
        }

        isDownloading = true;
        beforeDownloading();
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        // The suit array is indexed by Card.Suit.values().length and yields 4 x 13 = 52 entries.
        // For theme "3" and heart rank 12, the key is "heart_12.webp" and the server path is
        // "/poker_03/hearts_12.webp".
        ArrayMap<String, DownloadFileInfo> files1 = new ArrayMap();
        for (int j = 0; j < Card.Suit.values().length; j++) {
            String fileUrl = "/poker_0" + theme + "/" + suit[j] + "s_";
            for (int i = 1; i <= 13; i++) {
                String value = suit[j] + "_" + i + ".webp";
                String filePath = fileUrl + i + ".webp";
                files1.put(value, new DownloadFileInfo(filePath, 300));
            }
        }

        String uri = Constants.THE_SERVER_PATH;
        String saveDirectory = "download/poker_" + theme;
        // The success callback only prints; completion is detected by the polling Action below.
        // The failure callback shows the NETWORK tip.
        downloader.downloadThemeAll(uri, saveDirectory, files1, key, () -> System.out.println("download success!"), () -> {
            baseThemesGroup.getGameStage().getTipsDialog().setDialog(TipsType.NETWORK);
            System.out.println("download failed");
        });

        ThemesDialogGroup.startDownload(baseThemesGroup.getSubjectStatus(), theme, key, baseThemesGroup);

        downloadLabelAddAction();
        // Runs each frame until it returns true. Progress -1 means failure; anything under 100 is
        // drawn as degrees (e.g. 50% -> 180) with an integer percent label; 100 or more ends the
        // download.
        downloadProgress.addAction(new Action() {
            float duration = 0;

            @Override
            public boolean act(float delta) {
                duration += delta;
                if (downloader.getProgress(key.getKey()) == -1) {
                    failDownload();
                    return true;
                }
                if (downloader.getProgress(key.getKey()) < 100) {
                    downloadProgress.setProgress(downloader.getProgress(key.getKey()) * 3.6f);
                    downloadProgressLabel.setText((int) (downloader.getProgress(key.getKey())) + "%");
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
        // Attaches the progress UI to a download already running under downloadKey. This path does
        // no request of its own and wires no click handler, and the overlay is made untouchable so
        // the user cannot restart the download.
        isAddListener = false;
        synchronizationDownload = false;
        themeActor.setVisible(true);
        singleThemeGroupStatus = SingleThemeGroupStatus.NOT_DOWNLOAD;
        lockCardBackGroup.setSingleThemeGroupStatus(singleThemeGroupStatus);
        lockCardBackGroup.setTouchable(Touchable.disabled);
        addActor(downloadLabel);
        downloadLabel.setText("Download");
        BaseStage.setYInParentCenter(downloadLabel);
        downloadLabel.setX(260);
        setLockMask();
        lockCardBackGroup.clearListeners();
        beforeDownloading();

        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        downloadLabelAddAction();

        downloadProgress.addAction(new Action() {
            float duration = 0;

            @Override
            public boolean act(float delta) {
                duration += delta;
                if (downloader.getProgress(downloadKey.getKey()) == -1) {
                    failDownload();
                    return true;
                }
                if (downloader.getProgress(downloadKey.getKey()) < 100) {
                    downloadProgress.setProgress(downloader.getProgress(downloadKey.getKey()) * 3.6f);
                    downloadProgressLabel.setText((int) (downloader.getProgress(downloadKey.getKey())) + "%");
                    return false;
                } else {
                    endDownload();
                    return true;
                }
            }
        });
    }

}
