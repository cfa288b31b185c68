/*
 * Builds one casino-theme panel for CasinoDialogGroup and switches the game to that theme. Saved
 * unlock and download flags decide, in setButton, whether the panel offers Unlock, Load or Play.
 * Load requests the theme's files, and a per-frame action polls progress by key until endDownload
 * or failDownload runs; isDownloading keeps setButton from restoring buttons in the meantime. Play
 * runs behind the stage transition: it loads the theme through the downloader, saves it as
 * current, applies it to every open GameStage and unloads the previous theme.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.Monitor;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class CasinoOptionGroup extends BaseBgGroup {

    private final DialogButtonGroup buttonPlay;
    private final DialogButtonGroup buttonLoad;
    private final CasinoData casinoType;
    private Label title;
    private NinePatchImageActor middleMask;
    /**
     * Children go into root, not this group; root matches this group's size and pivots at its
     * center, so any scale or rotation on it turns the whole panel about its middle.
     */
    private final Group root = new Group();
    private final CasinoDialogGroup casinoDialogGroup;
    private NinePatchImageActor lockMask;
    private Label tableBets;
    private RegionImageActor line;
    private MinBetGroup minBetGroup;
    private final DialogButtonGroup buttonUnlock;
    /**
     * Set by download and synchronizationDownloading, cleared by endDownload and failDownload;
     * while true, setButton returns at once.
     */
    private boolean isDownloading;
    private final CasinoDownloadProgress casinoDownloadProgress;
    /**
     * Identifies this panel's download to the downloader; the progress action polls by its getKey
     * value.
     */
    private final Key key;

    public CasinoOptionGroup(int number, CasinoDialogGroup casinoDialogGroup) {
        // The background region name is one-based: number 0 uses "5_location1".
        super("5_location" + (number + 1), "images/casino.atlas");
        root.setSize(getWidth(), getHeight());
        root.setOrigin(Align.center);
        addActor(root);
        this.casinoDialogGroup = casinoDialogGroup;
        casinoType = CasinoManager.instance.getCasinoData(number);
        title = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.4375f).text(casinoType.getType()).label();
        middleMask = NinePatchImageActor.newByTextureName("bg/casino/5_location_betbg.png", 0, 0, 100, 100);
        lockMask = NinePatchImageActor.newByTextureRegionName("casino/location_mask", 40, 40, 40, 40);
        tableBets = LabelBuilder.Builder("fonts/medium32.fnt").scale(0.90625f)
                .color(0x5680baff).text("Table Bets").alpha(1f).label();
        line = new RegionImageActor("5_line", "images/casino.atlas");

        minBetGroup = new MinBetGroup(casinoType.getMinChip());
        buttonLoad = DialogButtonGroup.newGreenButton("Load");
        buttonPlay = DialogButtonGroup.newGreenButton("Play");
        buttonUnlock = new DialogButtonGroup("dialogs/button_gray", "Unlocks at level " + casinoType.getUnLockLevel(),340,false);
        casinoDownloadProgress = new CasinoDownloadProgress();
        key = new Key();

        line.setColor(new Color(0x50bac3ff));
        line.setScale(1.4f);

        lockMask.setSize(540, 886);

        setOrigin(Align.center);
        root.addActor(backGround);
        root.addActor(title);
        root.addActor(middleMask);
        root.addActor(tableBets);
        root.addActor(line);
        root.addActor(minBetGroup);
        root.addActor(buttonLoad);
        root.addActor(buttonPlay);
        root.addActor(casinoDownloadProgress);
        // Children draw in the order added, so the lock mask covers everything before it and only
        // buttonUnlock, added last, shows above it.
        root.addActor(lockMask);
        root.addActor(buttonUnlock);
        casinoDownloadProgress.setVisible(false);
        buttonLoad.setScale(0.9f);
        buttonPlay.setScale(0.9f);
        buttonUnlock.setScale(1.3f);

        BaseStage.setXInParentCenterAndY(title, 865);
        BaseStage.setXInParentCenterAndY(middleMask, 546);
        BaseStage.setXInParentCenterAndY(tableBets, 745);
        BaseStage.setXInParentCenterAndY(line, 700);
        BaseStage.setXInParentCenterAndY(minBetGroup, 645);
        // Load and Play share one spot; for an unlocked casino setButton marks exactly one of them
        // usable.
        BaseStage.setXInParentCenterAndY(buttonLoad, 90);
        BaseStage.setXInParentCenterAndY(buttonPlay, 90);

        BaseStage.setXInParentCenterAndY(buttonUnlock, 100);
        BaseStage.setXInParentCenterAndY(casinoDownloadProgress, 110);
        lockMask.setPosition(56, 68.3f);

        buttonLoad.clickRun(this::download);
        buttonPlay.clickRun(() -> {
            setCasinoThemeLoad();
        });
        // isDownloading is still false here, so this call sets the starting buttons from the saved
        // flags.
        setButton();
    }

    private void endDownload() {
        isDownloading = false;
        // Clearing the flag before setButton matters, since setButton returns early while it is
        // set; the saved download flag makes setButton offer Play.
        GamePreferences.singleton.setCasinoDownload(casinoType.getNumber() + "", true);
        setButton();
        buttonPlay.clearActions();
        float scale = buttonPlay.getScaleX();
        // Play pops in from 0.3 back to its resting scale (0.9 from the constructor) over 0.2
        // seconds, and takes touch only after the pop ends.
        buttonPlay.setScale(0.3f);
        buttonPlay.setTouchable(Touchable.disabled);
        buttonPlay.addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.2f, Interpolation.swingOut),
                Actions.touchable(Touchable.enabled)));
        casinoDownloadProgress.setVisible(false);
    }

    /**
     * Nothing is saved here, so setButton offers Load again for an unlocked casino.
     */
    private void failDownload() {
        isDownloading = false;
        setButton();
        casinoDownloadProgress.setVisible(false);
    }

    private void setCasinoTheme(DownloadInterface downloader) {
        int preNumber = GamePreferences.singleton.getCasinoTheme();
        GamePreferences.singleton.setCasinoTheme(casinoType.getNumber());
        for (GameStage gameStage : Monitor.gameStageArrayDeque) {
            gameStage.setCasinoTheme(casinoType.getNumber());
        }
        Assets.singleton.playBg();
        // Theme 0 is switched to without the downloader (see setCasinoThemeLoad), so it is never
        // unloaded.
        if (preNumber != 0)
            downloader.unloadTheme(SubjectStatus.CASINO, preNumber + "");
        casinoDialogGroup.hide();
        DDnaEvent.themeEnter(casinoType.getName());
    }

    /**
     * Touch on the dialog is blocked before the transition so a second tap can't start another
     * switch; the runnable restores it only on load failure, as the other paths hide the dialog.
     */
    private void setCasinoThemeLoad() {
        if (casinoDialogGroup.isPan()) return;
        casinoDialogGroup.setTouchable(Touchable.disabled);
        Runnable unlock = new Runnable() {
            @Override
            public void run() {
                casinoDialogGroup.getGameStage().showUI(0.6f, true);
                // Already the current theme: nothing to load, just close and reapply it to every
                // stage.
                if (GamePreferences.singleton.getCasinoTheme() == casinoType.getNumber()) {
                    casinoDialogGroup.hide();
                    for (GameStage gameStage : Monitor.gameStageArrayDeque) {
                        gameStage.setCasinoTheme(casinoType.getNumber());
                    }
                    return;
                }
                DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
                if (casinoType.getNumber() == 0) {
                    setCasinoTheme(downloader);
                    return;
                }
                // The load mask stays up while loadTheme runs and comes off after either outcome.
                casinoDialogGroup.getGameStage().addLoadMask(true);
                SubjectStatus status = SubjectStatus.CASINO;
                if (downloader.loadTheme(status, casinoType.getNumber() + "", false)) {
                    downloader.initTheme(status, casinoType.getNumber() + "");
                    setCasinoTheme(downloader);
                } else {
                    // On failure the saved theme is unchanged; failDownload resets the buttons.
                    casinoDialogGroup.getGameStage().getTipsDialog().setDialog(TipsType.FAILED_LOAD);
                    failDownload();
                    casinoDialogGroup.setTouchable(Touchable.enabled);
                }
                casinoDialogGroup.getGameStage().removeLoadMask();
            }
        };
        casinoDialogGroup.getGameStage().showTransitions(unlock);
    }

    public void download() {
        if (casinoDialogGroup.isPan()) return;
        isDownloading = true;
        casinoDownloadProgress.setVisible(true);
        setButtonDisappear();

        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
        // Maps each local file name to the remote path it is fetched from.
        ArrayMap<String, DownloadFileInfo> filePaths = new ArrayMap<>();
        String remotePath;
        // One image per chip value; a chip value of 100 gives the local name chips_100.webp.
        for (int i = 0; i < casinoType.getChip().length; ++i) {
            remotePath = "/chip/" + casinoType.getName() + "/chips_" + casinoType.getChip()[i] + ".webp";
            filePaths.put("chips_" + casinoType.getChip()[i] + ".webp", new DownloadFileInfo(remotePath, 300L));
        }
        // Two table printings, tablePrinting and tablePrinting+1. For casino 5 the local names
        // swap: with tablePrinting 7, remote 7 is saved as table_printing_8 and remote 8 as
        // table_printing_7; other casinos keep matching names.
        for (int i = 0; i < 2; ++i) {
            remotePath = "/tableLabel/table_printing_" + (casinoType.getTablePrinting() + i) + ".webp";
            filePaths.put("table_printing_" + (casinoType.getTablePrinting() + (casinoType.getNumber() == 5 ? 1 - i : i)) + ".webp", new DownloadFileInfo(remotePath, 300L));
        }
        remotePath = "/table/"+ casinoType.getTable() +".png";
        filePaths.put(casinoType.getTable() + ".png", new DownloadFileInfo(remotePath, 300L));

        // The success callback only logs; completion is detected by the polling action below. The
        // failure callback shows the network tip.
        downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/casino_"
                        + casinoType.getName(), filePaths, key,
                () -> System.out.println("download success!")
                , () -> {
                    casinoDialogGroup.getGameStage().getTipsDialog().setDialog(TipsType.NETWORK);
                    System.out.println("download failed");
                });
        CasinoDialogGroup.synchronizationDownload(casinoType.getNumber() + "", key,casinoDialogGroup);

        // Each frame: progress -1 fails, below 100 updates the bar and keeps polling, 100 or more
        // finishes. Returning true ends the action and scene2d removes it.
        casinoDownloadProgress.addAction(new Action() {
            float sum = 0;
            @Override
            public boolean act(float delta) {
                sum += delta;
                if (downloader.getProgress(key.getKey()) == -1f) {
                    failDownload();
                    return true;
                } else if (downloader.getProgress(key.getKey()) < 100) {
                    casinoDownloadProgress.setProgress(downloader.getProgress(key.getKey()));
                    return false;
                } else {
                    endDownload();
                    return true;
                }
            }
        });
    }

    /**
     * 设置按钮显示
     */
    public void setButton() {
        // Skipped during a download so the disabled buttons and progress bar stay as they are.
        if (isDownloading) return;
        // unLock is true while the casino is still locked. The unlock flag is keyed by number+1
        // and the download flag by number, so casino 2 reads unlock key "3" and download key "2".
        boolean unLock = !GamePreferences.singleton.getCasinoUnlock((casinoType.getNumber() + 1) + "");
        boolean download = GamePreferences.singleton.getCasinoDownload(casinoType.getNumber() + "");
        // 设置是否可以进行
        if (unLock) {
            buttonUnlock.setButtonUse();
            buttonPlay.setButtonNotUse();
            buttonLoad.setButtonNotUse();
        } else {
            if (download) {
                buttonPlay.setButtonUse();
                buttonLoad.setButtonNotUse();
            } else {
                buttonLoad.setButtonUse();
                buttonPlay.setButtonNotUse();
            }
            buttonUnlock.setButtonNotUse();
            // For an unlocked casino the mask is hidden unless RuntimeData's upgradeUnlock is a
            // CASINO entry whose theme minus 1 equals this number; then it stays for unlock() to
            // fade out. A locked casino's mask is left untouched.
            if (RuntimeData.getInstance().upgradeUnlock == null ||
                    RuntimeData.getInstance().upgradeUnlock.getSubjectStatus() != SubjectStatus.CASINO ||
                    RuntimeData.getInstance().upgradeUnlock.getTheme() - 1 != casinoType.getNumber())
                lockMask.setVisible(false);
        }
        // Restores the amount in case MinBetGroup.setUnlock replaced it.
        minBetGroup.setMinBet();
        backGround.setVisible(true);
        setTouchable(Touchable.enabled);
    }

    public void setButtonDisappear() {
        buttonLoad.setButtonNotUse();
        buttonPlay.setButtonNotUse();
        buttonUnlock.setButtonNotUse();
    }

    /**
     * Joins a download started elsewhere: same display switch and polling as download, but on the
     * given key and without requesting files.
     */
    public void synchronizationDownloading(Key key) {
        isDownloading = true;
        casinoDownloadProgress.setVisible(true);
        setButtonDisappear();

        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        casinoDownloadProgress.addAction(new Action() {
            float sum = 0;
            @Override
            public boolean act(float delta) {
                sum += delta;
                if (downloader.getProgress(key.getKey()) == -1f) {
                    failDownload();
                    return true;
                } else if (downloader.getProgress(key.getKey()) < 100) {
                    casinoDownloadProgress.setProgress(downloader.getProgress(key.getKey()));
                    return false;
                } else {
                    endDownload();
                    return true;
                }
            }
        });
    }

    public void unlock() {
        lockMask.setVisible(true);
        // Fades the mask to alpha 0 over 0.4 seconds, then hides it.
        lockMask.addAction(Actions.sequence(Actions.alpha(0,  0.4f), Actions.visible(false)));
    }
}
