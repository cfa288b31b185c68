/*
 * Runs the normal-mode blackjack round on top of GameStage. Chip clicks build a bet, and deal()
 * charges it and deals two cards each through nested animation callbacks. The player's hit,
 * double, insure or don't-insure choice then leads through dealerTurn or dealerLayCard to judge
 * and afterJudge, which balance each hand, close the cards and call restart. restart records
 * statistics and rolling '-'-separated preference windows, then calls init and restartAction for
 * the next round. checkLevelUp grants the reward, marks theme unlocks and starts downloads of
 * missing card-face, table and casino assets. The static InterferencePreferneces fields (playerCC,
 * lastBet, the last30 and last50 strings) are updated in deal, hit and doubleChip.
 */
package com.brivinex.casino.card.solitaire.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.group.BaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.ExitDialogGroup;
import com.brivinex.casino.card.solitaire.group.LevelProgressGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoDialogGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowLevel15InterferenceGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowPointInterferenceGroup;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.group.theme.ThemesDialogGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.interference.BalanceInterference;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.interference.LosingInterference;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.interference.PointInterference;
import com.brivinex.casino.card.solitaire.interference.PushInterference;
import com.brivinex.casino.card.solitaire.interference.StrategyInterference;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.screen.DailyScreen;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;
import com.brivinex.casino.card.solitaire.util.MathCompute;
import com.brivinex.casino.card.solitaire.util.NoDragClickListener;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.Status;
import com.brivinex.casino.card.solitaire.util.Strategy;
import com.brivinex.casino.card.solitaire.util.UpgradeUnlock;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

import java.util.ArrayDeque;

public class MainGameStage extends GameStage {

    public MainGameStage(BaseGame baseGame) {
        // Each construction of the stage counts as one session, both in the lifetime total and in
        // today's total.
        GamePreferences.singleton.setTotalSession();
        GamePreferences.singleton.setTotalSessionToday();

        // Both interference display groups go into resizeGroup so they follow layout changes; only
        // the level-15 one depends on the test flag.
        resizeGroup.addActor(ShowPointInterferenceGroup.getShowPointInterferenceGroup());
        resizeGroup.addActor(ShowLevel15InterferenceGroup.getShowPointInterferenceGroup());

        if (GameConfig.isTest) ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setVisible(true);
        else ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setVisible(false);

        this.baseGame = baseGame;

        levelProgressGroup = new LevelProgressGroup(false);

        exitDialogGroup = new ExitDialogGroup(this);
        // The point group is hidden whatever the build, after the constructor has added it.
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setVisible(false);
        resizeGroup.addActor(levelProgressGroup);
        // The bar is parked off-screen here; updateButtonsY later moves it to the top edge.
        levelProgressGroup.setPosition(-200, -200);
        // Test builds get a button that adds 10000 chips to preferences and the top bar, then
        // refreshes the chip stack so new chip values become available.
        if (GameConfig.isTest) {
            buttonAddMoney = new CommonButtonGroup("casino/3_9_options", 72, 17);
            resizeGroup.addActor(buttonAddMoney);
            buttonAddMoney.setY(-200);
            buttonAddMoney.clickRun(() -> {
                GamePreferences.singleton.addChips(10000);
                topBarGroup.addNum(10000);
                chipStackGroup.checkUpdate();
            });
        }

        // canShow stays false until show() runs, and show() may clear it again when the spin
        // dialog opens.
        canShow = false;
        // Player and split groups share one anchor, centred horizontally at y 240.
        playerGroup.setPosition(BaseStage.worldWidth / 2, 240);
        playerGroup.getSplitGroup().setPosition(BaseStage.worldWidth / 2, 240);
        placeBetLabel.setText("Place Your Bet");

        // Below level 10, with the refresh flag set, the new-point data is cleared once at
        // startup.
        if (GamePreferences.singleton.getLevel() < 10 && GamePreferences.singleton.isDnaSetRefresh()) {
            NewPointInterference.singleton.cleanPoint();
        }


    }

    /**
     * Called first in deal(), before the bet is charged, so lastBet still holds the previous
     * round's bet. It sets isCCActivate when currCardCount is at least 2. It flushes the previous
     * round's playerCC into last30CC and starts a new playerCC. When the bet moved in the same
     * direction as a strong count, the count is added to playerCC. Example: lastBet 100, new bet
     * 200, currCardCount 3 gives playerCC 3 and appends "1" to last30BetChange. doubleChip may add
     * more before the next deal flushes it.
     */
    private void dealInterferrnceData() {
        if(InterferencePreferneces.currCardCount >= 2){
            GameConfig.isCCActivate = true;
        }else {
            GameConfig.isCCActivate = false;
        }


        // The previous round's value, including anything doubleChip added, is written as one
        // ';'-terminated entry before the reset.
        InterferencePreferneces.last30CC = InterferencePreferneces.last30CC + InterferencePreferneces.playerCC + ";";
        InterferencePreferneces.playerCC = 0;
        boolean isBet = true;
        if (InterferencePreferneces.lastBet != playerGroup.getBetChips()) {
            if (InterferencePreferneces.lastBet > playerGroup.getBetChips()) {
                // A lowered bet counts only when the count is below -1. Example: count -3 makes
                // playerCC -3, while count -1 adds nothing.
                if (InterferencePreferneces.currCardCount < -1) {
                    InterferencePreferneces.playerCC += InterferencePreferneces.currCardCount;
                }
            } else {
                // A raised bet counts only when the count is above 1.
                if (InterferencePreferneces.currCardCount > 1) {
                    InterferencePreferneces.playerCC += InterferencePreferneces.currCardCount;
                }
            }
            // isBet ends up false for any change of bet, even one the count checks ignore.
            isBet = false;
        }
        // 改变了下注时记为1
        InterferencePreferneces.last30BetChange = InterferencePreferneces.last30BetChange + (isBet ? "0" : "1");
        // Stored here so the next deal compares against this round's bet.
        InterferencePreferneces.lastBet = playerGroup.getBetChips();

    }

    public static final int dailyShowLevel = 5;
    public static final int dailyShowNum = 12;

    // 测试
    private CommonButtonGroup buttonAddMoney;
    /**
     * Created in the constructor, placed by updateButtonsY, hidden and shown with the deal UI, and
     * refreshed in checkLevelUp.
     */
    private final LevelProgressGroup levelProgressGroup;

    @Override
    protected void addChipsClickListener() {
        // Each chip in the stack gets a click listener that adds its value to the bet only when
        // the new total fits both the balance and the current casino's max chip.
        for (Actor actor : chipStackGroup.getChipImageActors()) {
            // The stack's actors are assumed to be ChipWithShadowGroup; the click target is the
            // inner image group.
            ChipImageGroup chipImageGroup = ((ChipWithShadowGroup) actor).getChipImageGroup();
            chipImageGroup.addListener(new NoDragClickListener(() -> {
                // Example: balance 500, bet 450, chip 100 gives 550, which fails the first check
                // and calls notEnoughChips. Both refusals can fire on one click.
                if (playerGroup.getBetChips() + chipImageGroup.getNum() <= GamePreferences.singleton.getChips()
                        && playerGroup.getBetChips() + chipImageGroup.getNum() <= CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getMaxChip()) {
                    // Only the first accepted chip shows the deal buttons and removes the
                    // place-bet label and arrow. showPlaceChipLabel puts the arrow back.
                    if (!dealButtonsGroup.isShow()) {
                        dealButtonsGroup.show();
                        resizeGroup.removeActor(placeBetLabel);
                        resizeGroup.removeActor(spineArrow);
                    }
                    playerGroup.addChipBy(chipImageGroup);
                } else {
                    if (playerGroup.getBetChips() + chipImageGroup.getNum() > GamePreferences.singleton.getChips()) {
                        notEnoughChips();
                    }
                    if (playerGroup.getBetChips() + chipImageGroup.getNum() > CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getMaxChip()) {
                        getTipsDialog().setDialog(TipsType.MAX_CHIP);
                    }
                }
            }, () -> ((ChipWithShadowGroup) actor).addMask(), () -> ((ChipWithShadowGroup) actor).removeMask()));
        }
    }

    @Override
    protected void afterJudge(Status status, Runnable runnable) {
        // A split hand that is still unjudged is settled first. If the main hand was already
        // judged, dealer and split cards close in that order and the round restarts. Otherwise the
        // split cards close, the main hand is shown again and judge(null) runs for it.
        if (playerGroup.hasSplit() && !playerGroup.getSplitGroup().getPlayerJudged()) {
            balance(status, () -> {
                playerGroup.getSplitGroup().setPlayerJudged(true);
                if (playerGroup.getPlayerJudged()) {
                    dealerGroup.closeCards("sounds/Back01.ogg", () -> {
                        playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg", this::restart);
                    });
                } else {
                    playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg", () -> {
                        playerGroup.show(() -> {
                            judge(null);
                        });
                    });
                }
            });
        } else {
            // With no split hand pending, the main hand is balanced and marked judged. The
            // dealer's cards close before the player's, and restart runs only after both
            // animations.
            balance(status, () -> {
                playerGroup.setPlayerJudged(true);
                dealerGroup.closeCards("sounds/Back01.ogg", () -> {
                    playerGroup.closeCards("sounds/Back02.ogg", this::restart);
                });
            });
        }
    }


    /**
     * Builds the list of files for one theme, hands it to the downloader, then registers the same
     * Key with ThemesDialogGroup so the dialog can follow that download. Subjects other than
     * CARD_FACE and TABLE do nothing. The success and failure callbacks only print.
     */
    public void automaticDownload(SubjectStatus subject, String theme) {
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;

        ArrayMap<String, DownloadFileInfo> files = new ArrayMap<>();
        // Indexed by suit position up to Card.Suit.values().length, so this array needs at least
        // as many entries as there are suits.
        String[] suits = new String[]{"club","diamond","heart","spade"};
        Key downloadKey = new Key();
        if (subject == SubjectStatus.CARD_FACE) {
            for (int i = 0;i<Card.Suit.values().length;i++){
                // A "0" is placed before the theme. Theme "3" gives "/poker_03/hearts_" and file
                // "heart_12.webp" from "/poker_03/hearts_12.webp", saved under "download/poker_3".
                String path = "/poker_0"+theme+"/"+suits[i]+"s_";
                // 13 ranks per suit, so 4 suits give 52 entries keyed by local file name.
                for (int j = 1; j <= 13; j++) {
                    files.put(suits[i]+"_"+j+".webp",new DownloadFileInfo(path+ j+".webp",300));
                }
            }
            downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/poker_" + theme, files, downloadKey, () -> System.out.println("download success!"), () -> System.out.println("download failed"));
            ThemesDialogGroup.startDownload(SubjectStatus.CARD_FACE, theme, downloadKey, null);
        } else if (subject == SubjectStatus.TABLE) {
            // A table theme is a single image. Theme "2" fetches "/backGround/bg_2.png" into
            // "download/backGround_2".
            String path = "/backGround/bg_"+theme+".png";
            files.put("bg_"+theme+".png",new DownloadFileInfo(path,300));
            downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/backGround_" + theme, files, downloadKey, () -> System.out.println("download success!"), () -> System.out.println("download failed"));
            ThemesDialogGroup.startDownload(SubjectStatus.TABLE, theme, downloadKey, null);
        }
    }

    @Override
    public void back() {
        // The base handling runs first; then the top dialog, if any, decides. A null peek means no
        // dialog is open.
        super.back();
        BaseDialogGroup baseDialogGroup = dialogs.peek();
        if (baseDialogGroup != null) {
            // The casino dialog runs its own back logic. Other dialogs close only when they allow
            // it.
            if (baseDialogGroup instanceof CasinoDialogGroup) {
                ((CasinoDialogGroup) baseDialogGroup).back();
            } else {
                if (baseDialogGroup.isCanBack()) {
                    dialogs.peek().hide();
                }
            }
        } else if (canBack) {
            getExitDialogGroup().show();
        }
    }

    public void checkAutomaticDownload() {
        // Unlocks are keyed by level number; a level with no entry returns after the spin flag is
        // set.
        ArrayDeque<UpgradeUnlock> unlocks = UpgradeUnlock.allUpgradeUnlock.get(GamePreferences.singleton.getLevel());



        // spinUnlock is true only while the level is exactly 3 and is reset on every other level.
        if (GamePreferences.singleton.getLevel()== 3) RuntimeData.getInstance().spinUnlock= true;
        else RuntimeData.getInstance().spinUnlock= false;


        if (unlocks == null) {
            return;
        }
        for (int i = 0; i < unlocks.size(); i++) {
            // ArrayDeque has no index access, so each pass copies the deque to an array and reads
            // position i, in deque order.
            UpgradeUnlock upgradeUnlock = (UpgradeUnlock) unlocks.toArray()[i];
            // Overwritten on each pass, so after the loop it holds the last unlock of the level.
            RuntimeData.getInstance().upgradeUnlock= upgradeUnlock;
            switch (upgradeUnlock.getSubjectStatus()) {
                case CARD_BACK: {
                    // Card backs are only marked unlocked here; nothing is downloaded for them.
                    if (!GamePreferences.singleton.getCardBackUnlock("" + upgradeUnlock.getTheme())) {
                        GamePreferences.singleton.setCardBackUnlock("" + upgradeUnlock.getTheme(), true);
                    }
                    break;
                }
                case CARD_FACE: {
                    // The download runs only when this call newly sets the flag. A theme that was
                    // already unlocked is not re-checked for missing files.
                    if (!GamePreferences.singleton.getCardFaceUnlock("" + upgradeUnlock.getTheme())) {
                        GamePreferences.singleton.setCardFaceUnlock("" + upgradeUnlock.getTheme(), true);
                        // Inside the CARD_FACE case this test always holds, so the face assets are
                        // the ones checked. TABLE entries fall to the default branch and are
                        // neither marked nor downloaded here.
                        if (upgradeUnlock.getSubjectStatus() == SubjectStatus.CARD_FACE) {
                            if (!Assets.singleton.isCardFaceDownload("" + upgradeUnlock.getTheme())) {
                                automaticDownload(upgradeUnlock.getSubjectStatus(), "" + upgradeUnlock.getTheme());
                            }
                        } else if (upgradeUnlock.getSubjectStatus() == SubjectStatus.TABLE) {
                            if (!Assets.singleton.isTableDownload("" + upgradeUnlock.getTheme())) {
                                automaticDownload(upgradeUnlock.getSubjectStatus(), "" + upgradeUnlock.getTheme());
                            }
                        }
                    }
                    break;
                }
                case CASINO: {
                    if (!GamePreferences.singleton.getCasinoUnlock("" + upgradeUnlock.getTheme())) {
                        GamePreferences.singleton.setCasinoUnlock("" + upgradeUnlock.getTheme(), true);
                        // Casino asset ids are one below the unlock theme number. Example: theme 4
                        // checks and downloads casino "3".
                        if (!Assets.singleton.isCasinoDownload("" + (upgradeUnlock.getTheme() - 1))) {
                            casinoDialogGroup.automaticDownload("" + (upgradeUnlock.getTheme() - 1));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void checkAutomaticDownloadPre() {
        // Looks one level ahead and prefetches that level's assets without marking anything
        // unlocked. Card backs are skipped.
        ArrayDeque<UpgradeUnlock> unlocks = UpgradeUnlock.allUpgradeUnlock.get(GamePreferences.singleton.getLevel() + 1);
        if (unlocks == null) {
            return;
        }
        for (int i = 0; i < unlocks.size(); i++) {
            UpgradeUnlock upgradeUnlock = (UpgradeUnlock) unlocks.toArray()[i];
            switch (upgradeUnlock.getSubjectStatus()) {
                case CARD_FACE:
                case TABLE: {
                    // Face and table share one case; the subject check picks which download test
                    // applies.
                    if (upgradeUnlock.getSubjectStatus() == SubjectStatus.CARD_FACE) {
                        if (!Assets.singleton.isCardFaceDownload("" + upgradeUnlock.getTheme())) {
                            automaticDownload(upgradeUnlock.getSubjectStatus(), "" + upgradeUnlock.getTheme());
                        }
                    } else if (upgradeUnlock.getSubjectStatus() == SubjectStatus.TABLE) {
                        if (!Assets.singleton.isTableDownload("" + upgradeUnlock.getTheme())) {
                            automaticDownload(upgradeUnlock.getSubjectStatus(), "" + upgradeUnlock.getTheme());
                        }
                    }
                    break;
                }
                case CASINO: {
                    // The same theme minus 1 offset as in checkAutomaticDownload.
                    if (!Assets.singleton.isCasinoDownload("" + (upgradeUnlock.getTheme() - 1))) {
                        casinoDialogGroup.automaticDownload("" + (upgradeUnlock.getTheme() - 1));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void checkButtonsChipsAutoDeal() {
        // Runs after a round to restore the betting UI.
        centerPlayerGroup.getBetGroup().setVisible(true);
        // The last bet is reused when the balance still covers it. With balance 0 and bet 0 this
        // still takes the first branch.
        if (GamePreferences.singleton.getChips() >= playerGroup.getBetChips()) {
            centerPlayerGroup.useLastChips();
            if (stopAutoDealButtonGroup.isAutoDeal()) {
                // Auto-deal waits 0.3 seconds before dealing the restored bet.
                addAction(Actions.delay(0.3f, Actions.run(this::deal)));
            } else {
                // Deal buttons appear only if a positive bet was restored.
                if (hasChip()) dealButtonsGroup.show();
                showForDeal();
            }
        } else {
            // A balance below the last bet drops the bet entirely, shows the placement prompt and
            // stops auto-deal.
            centerPlayerGroup.clearChips();
            showPlaceChipLabel();
            stopAutoDealButtonGroup.hide();
            showForDeal();
        }
        // Top-bar clicks blocked by dealerLayCard and dealerTurn are re-enabled here in both
        // branches.
        canClickTopGroup = true;
    }

    @Override
    public void checkInterstitialAD() {
        // ADRounds is increased once per restart, so an ad is tried from the fifth finished round
        // on, provided one is ready and ads are not disabled.
        if (ADRounds >= 5 && MainGame.getDoodleHelper().hasInterstitialAdsReady() && !GamePreferences.singleton.isFreeAD()) {
            MainGame.getDoodleHelper().showInterstitial();
            // The counter starts over only when an ad is actually shown; showADLast records
            // whether this call showed one.
            ADRounds = 0;
            showADLast = true;
        } else {
            showADLast = false;
        }
    }


    @Override
    public boolean checkLevelUp() {
        // A positive reward means the player reached a new level; zero takes the progress-only
        // branch.
        int levelUpReward = DealReward.getLevelUpReward();
        if (levelUpReward > 0) {
            // The reward is credited before the level number changes.
            setReward(levelUpReward, null, false);
            // 升级先获得奖励
            addRewardChips();

            // 升级后再升级对话框
            Runnable afterLevelUp = this::checkAfterLevelUpHide;
            // The follow-up check runs when the level-up dialog closes.
            levelUpDialogGroup.setRunAfterHide(afterLevelUp);
            GamePreferences.singleton.levelUp();
            // 升级后检查解锁 自动下载
            checkAutomaticDownloadPre();
            checkAutomaticDownload();
            levelProgressGroup.updateLevel();
            levelProgressGroup.updatePercent();
            BaseDialogGroup baseDialogGroup = dialogs.peek();
            // The dialog opens now when nothing else is showing. Otherwise it is queued on the top
            // dialog's hide. Nothing is queued when the level-up dialog is already on top.
            if (baseDialogGroup == null) {
                levelUpDialogGroup.show(levelUpReward);
            } else {
                if (baseDialogGroup != levelUpDialogGroup) {
                    baseDialogGroup.setRunOnceAfterHide(() -> levelUpDialogGroup.show(levelUpReward));
                }
            }
            showBalanceGroup.updateBalance();
            return true;
        } else {
            // Without a level-up, only the progress displays advance.
            levelUpDialogGroup.updateLevelProgress();
            levelProgressGroup.growPercent();
            return false;
        }
    }



    @Override
    protected void clearChips() {
        super.clearChips();
        // The base clears the bet first; the prompt then shows for an empty bet.
        this.showPlaceChipLabel();
    }

    @Override
    public void dDnaLevelAction(int action, String name, boolean hint) {
        // The first argument is 1 in each analytics call here, together with the current cards,
        // the round's total stake and whether a button hint is showing.
        DDnaEvent.levelAction(1, action, name, getDDnaOurCards(), roundDeal, PlayButtonGroup.hasButtonHinting(), hint);
    }

    @Override
    protected void dDnaLevelExit(boolean reachButtons) {
        isDDnaLevelStart = false;
        // With a split, the split total follows a '|'. Example: main 18 and split 20 give "18|20".
        String splitCards = playerGroup.hasSplit() ? "|" + playerGroup.getSplitGroup().getNum() : "";
        // Only bVersion sends the session and affect values; other builds send zeros and "out15"
        // in those slots.
        if (GameConfig.bVersion)
            DDnaEvent.levelExit(1, playerGroup.hasSplit() ? 2 : 1, winHand, playerGroup.getResult().getResult(), getDDnaOurCards(), dealerGroup.getAllCards(), dealerGroup.getNum() + "", playerGroup.getNum() + splitCards, reachButtons, GameConfig.winSession, GameConfig.losingSession, GameConfig.affectDeal, GameConfig.affectAction, GameConfig.affectDealer);
        else {
            DDnaEvent.levelExit(1, playerGroup.hasSplit() ? 2 : 1, winHand, playerGroup.getResult().getResult(), getDDnaOurCards(), dealerGroup.getAllCards(), dealerGroup.getNum() + "", playerGroup.getNum() + splitCards, reachButtons, 0, 0, "out15", "out15", "out15");
        }

    }

    @Override
    protected void dDnaLevelStart() {
        // The original cards and totals are filled in deal() just before this call.
        DDnaEvent.levelStart(1, playerGroup.getBetChips() + "", "null", "null", playerOriginCards, dealerOriginCards, dealerOriginNum, playerOriginNum);
        // dDnaLevelExit clears this flag.
        isDDnaLevelStart = true;
    }

    @Override
    public void deal() {
        // Must run before the bet is charged; it compares this bet with lastBet.
        dealInterferrnceData();

        MathCompute.singleton.setAddFalse();

        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabel135();

        NewPointInterference.singleton.countBestPoint();

        // The first deal ever is reported once, then the flag is stored.
        if (!GamePreferences.singleton.isDeal()) {
            MainGame.getDoodleHelper().flurry("Guide", "Guide", "Deal");
            GamePreferences.singleton.setDealTrue();
        }
        MainGame.getDoodleHelper().flurry("Game", "Count", "start");
        // Bet as a percent of the balance, rounded up and then to the next even number. Example:
        // bet 30 of 200 gives 15, then 16; bet 200 of 200 gives 100.
        dealPercent = (int) Math.ceil(playerGroup.getBetChips() * 100.0f / GamePreferences.singleton.getChips());
        dealPercent += dealPercent % 2;
        // everyBet is a fixed-length '-'-separated window: dropping the oldest entry and appending
        // this bet keeps its size. Example: "10-20-30" with bet 40 becomes "20-30-40". It needs at
        // least one '-', or bet[1] is out of range.
        String[] bet = GamePreferences.singleton.getEveryBet().split("-", 2);
        GamePreferences.singleton.setEveryBet(bet[1] + "-" + playerGroup.getBetChips());

        String[] chip = GamePreferences.singleton.getEveryChip().split("-", 2);
        // Same window for the balance, recorded before the bet is subtracted.
        GamePreferences.singleton.setEveryChip(chip[1] + "-" + GamePreferences.singleton.getChips());

        // The bet is charged in stats, balance, level total and top bar. roundDeal and netIncome
        // start from it and change with doubles and insurance.
        GamePreferences.singleton.addTotalDeal(playerGroup.getBetChips(), false);
        GamePreferences.singleton.addChips(-playerGroup.getBetChips());
        GamePreferences.singleton.addLevelDeal(playerGroup.getBetChips());
        topBarGroup.addNum(-playerGroup.getBetChips());
        roundDeal = playerGroup.getBetChips();
        netIncome = -playerGroup.getBetChips();
        // After 0.2 seconds the chips slide, then a shuffle check runs, and only then are cards
        // dealt.
        addAction(Actions.delay(0.2f, Actions.run(() -> playerGroup.dealChipsLeft(() ->
                checkShuffle(() -> {
                    // Used as the analytics category for the first-card events below.
                    difficulty = "Normal_HandCard";
                    // bVersion with interferenceType 1 uses check(), other types pass the bet to
                    // checkNewPlayer, and non-bVersion builds always use check().
                    if (GameConfig.bVersion) {
                        if (GameConfig.interferenceType == 1)
                            LosingInterference.singleton.check();
                        else
                            LosingInterference.singleton.checkNewPlayer(playerGroup.getBetChips());
                    }
                    else LosingInterference.singleton.check();
                    NewPointInterference.singleton.checkChip(playerGroup.getBetChips());
                    showBalanceGroup.updateState();
                    ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelTop();
                    NewPointInterference.singleton.setLabelBottom();
                    if (GamePreferences.singleton.isDnaSetControlNew()) {
                        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", true);
                    }

                    // Deals player, dealer, player, dealer. Each call starts in the previous one's
                    // callback, so the animations never overlap. The first dealer card passes true
                    // and the second false.
                    dealToPlayer(() -> {
                        dealToDealer(true, () -> {
                            dealToPlayer(() -> {
                                dealToDealer(false, () -> {
                                    // Everything below runs once all four cards are down.
                                    dealButtonsGroup.setIsTap(false);
                                    int playerFirst = playerGroup.getFirstCardNumWithin10();
                                    int playerSecond = playerGroup.getSecondCardNumWithin10();
                                    int dealerFirst = dealerGroup.getFirstCardNumWithin10();
                                    int dealerSecond = dealerGroup.getSecondCardNumWithin10();
                                    playerOriginCards = getCardStr(playerFirst) + "_" + getCardStr(playerSecond);
                                    dealerOriginCards = getCardStr(dealerFirst) + "_" + getCardStr(dealerSecond);
                                    playerOriginNum = getCardNumStr(playerGroup.getNum(), playerGroup.hasA());
                                    dealerOriginNum = getCardNumStr(dealerGroup.getNum(), dealerGroup.hasA());
                                    // The opening totals go to exactly one point object: the new
                                    // control, the user-logic one or the default.
                                    // BalanceInterference is fed only on the last two paths.
                                    if (GamePreferences.singleton.isDnaSetControlNew()) {
                                        NewPointInterference.singleton.setOriginalNum(dealerGroup.getMaxAfterAdd(dealerSecond), playerGroup.getMaxAfterAdd(0));
                                    } else {
                                        if (GamePreferences.singleton.isDnaUserLogic())
                                            PointInterference.getPointInterference().setOriginalNum(dealerGroup.getMaxAfterAdd(dealerSecond), playerGroup.getMaxAfterAdd(0));
                                        else
                                            Interference.singleton.setOriginalNum(dealerGroup.getMaxAfterAdd(dealerSecond), playerGroup.getMaxAfterAdd(0));
                                        BalanceInterference.singleton.setOriginalNum(dealerGroup.getMaxAfterAdd(dealerSecond), playerGroup.getMaxAfterAdd(0));
                                    }
                                    MainGame.getDoodleHelper().flurry(difficulty, "PlayerCard" + getCardItemIndex(playerFirst), playerOriginCards);
                                    MainGame.getDoodleHelper().flurry(difficulty, "BankerCard" + getCardItemIndex(dealerFirst), dealerOriginCards);
                                    dDnaLevelStart();
                                    dDnaAreaControl();

                                    // A pending card show uses up one of its remaining show times
                                    // and counts one more random game.
                                    if (cardsShow != null) {
                                        GamePreferences.singleton.setCardsShowTimes(cardsShow, GamePreferences.singleton.getCardShowTimes(cardsShow) - 1.0f);
                                        GamePreferences.singleton.setRandomGames(GamePreferences.singleton.getRandomGames() + 1);
                                    }

                                    // A player blackjack ends the round at once. affectAction is
                                    // tagged by dealTheCardType 0, 1 or 2, and any other value
                                    // leaves it unchanged.
                                    if (playerGroup.isBlackjack()) {
                                        switch (GameConfig.dealTheCardType) {
                                            case 0:
                                                GameConfig.affectAction = "player_blackjack_random"; break;
                                            case 1:
                                                GameConfig.affectAction = "player_blackjack_goodcard"; break;
                                            case 2:
                                                GameConfig.affectAction = "player_blackjack_badcard"; break;
                                        }

                                        PushInterference pushInterference = PushInterference.singleTon;
                                        // orderSB is handed in and read back so the value survives
                                        // between the swap checks in deal and dealerTurn.
                                        pushInterference.setOrderSB(orderSB);
                                        // Skipped only for bVersion builds whose interferenceType
                                        // is not 1.
                                        if (!GameConfig.bVersion || GameConfig.interferenceType == 1)
                                            pushInterference.checkSwapDealerTopCard(dealerGroup, playerGroup);
                                        orderSB = pushInterference.getOrderSB();
                                        // Reveals the dealer card and judges; the player gets no
                                        // choices.
                                        dealerLayCard();
                                    } else if (dealerGroup.hasA()) {
                                        if (GamePreferences.singleton.isInsuranceOn()) insureButtonsGroup.show();
                                        else dealerCheckBlackjack();
                                    } else {
                                        // A dealer total of 10 also peeks; any other total opens
                                        // the play buttons, with split offered only for a pair.
                                        if (dealerGroup.getNum() == 10) dealerCheckBlackjack();
                                        else playButtonsGroup.show(true, playerGroup.isCoupleCards());
                                    }

                                });
                            }, playerGroup, DealOperation.ORIGIN);
                        });
                    }, playerGroup, DealOperation.ORIGIN);
                })))));
    }

    @Override
    protected void dealerCheckBlackjack() {
        // A dealer blackjack reveals and judges at once; otherwise the player gets the full button
        // set.
        dealerGroup.checkBlackjack(this::dealerLayCard, () -> playButtonsGroup.show(true, playerGroup.isCoupleCards()));
    }


    @Override
    protected void dealerHitTo17() {
        // 庄家要牌至17
        if (dealerGroup.canStopHit()) judge(null);
        else dealToDealer(true, this::dealerHitTo17);
    }


    @Override
    protected void dealerLayCard() {
        canClickTopGroup = false;
        // Blocks the top bar, then reveals and judges with no extra step.
        dealerLayCard(null);
    }

    @Override
    protected void dealerTurn() {
        canClickTopGroup = false;

        // Unlike in deal, the swap check here runs in every build; its result is shown on the
        // debug label before the reveal.
        PushInterference pushInterference = PushInterference.singleTon;
        pushInterference.setOrderSB(orderSB);
        pushInterference.checkSwapDealerTopCard(dealerGroup, playerGroup);
        orderSB = pushInterference.getOrderSB();
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddle(orderSB.toString());
        // Revealing the hidden card starts the dealer's hit loop.
        dealerGroup.openDealerCard(this::dealerHitTo17);
    }

    @Override
    protected void doubleChip() {
        // Set even when the double is refused for lack of chips.
        hasExceptStand = true;
        // Doubling needs a balance at least equal to the current bet; otherwise nothing else
        // changes.
        if (GamePreferences.singleton.getChips() < playerGroup.getBetChips()) {
            notEnoughChips();
        } else {
            allChoice++;
            boolean hint;
            // Each choice appends "1" when it matched the best strategy and "0" when it did not; a
            // miss also marks the round as having a bad choice.
            if (playButtonsGroup.getBestStrategy() != Strategy.DOUBLE) {
                hasBadChoice = true;
                InterferencePreferneces.last50OptimalOperationChange = InterferencePreferneces.last50OptimalOperationChange + "0";
                hint = false;
            } else {
                InterferencePreferneces.last50OptimalOperationChange = InterferencePreferneces.last50OptimalOperationChange + "1";
                allHintChoice++;
                hint = true;
            }

            // The count is added only when it exceeds 1 and hitting was the best play.
            if ((InterferencePreferneces.currCardCount > 1) && (playButtonsGroup.getBestStrategy() == Strategy.HIT)) {
                InterferencePreferneces.playerCC += InterferencePreferneces.currCardCount;
            }

            // DISABLED means no split, PLAYER the main hand of a split and SPLIT the split hand.
            // Only the split hand passes true to the total stats.
            switch (playerGroup.getSplitState()) {
                case DISABLED:
                    clickDouble = true;
                    DS.append("D");
                    GamePreferences.singleton.addTotalDeal(playerGroup.getBetChips(), false);
                    break;
                case PLAYER:
                    clickDouble1 = true;
                    DS.append("D1");
                    GamePreferences.singleton.addTotalDeal(playerGroup.getBetChips(), false);
                    break;
                case SPLIT:
                    clickDouble2 = true;
                    DS.append("D2");
                    GamePreferences.singleton.addTotalDeal(playerGroup.getBetChips(), true);
                    break;
                default:
                    break;
            }

            // With a split, splitWinChips is lowered by the split hand's bet.
            if (playerGroup.hasSplit()) splitWinChips -= playerGroup.getSplitGroup().getBetChips();

            // These reads run before doubleChips, so they see the bet before doubling; the extra
            // charge equals the current bet. Example: bet 50 takes another 50 and raises roundDeal
            // to 100.
            GamePreferences.singleton.addChips(-playerGroup.getBetChips());
            addBarChips(-playerGroup.getBetChips());
            GamePreferences.singleton.addLevelDeal(playerGroup.getBetChips());
            roundDeal += playerGroup.getBetChips();
            netIncome -= playerGroup.getBetChips();

            dDnaLevelAction(2, "Double", hint);

            if (GamePreferences.singleton.isDnaSetControlNew()) {
                hasShowChoice = playButtonsGroup.hasHint();
                NewPointInterference.singleton.countID(!hasBadChoice, hasShowChoice, GamePreferences.singleton.getUserType());
            }

            playButtonsGroup.hide();
            // The split hand is doubled, gets exactly one card and then goes to bust handling or
            // the dealer's turn, since it is the last hand played.
            if (playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT) {
                playerGroup.getSplitGroup().doubleChips(() -> {
                    dealToSplit(() -> {
                        playerGroup.getSplitGroup().setMaxNum();
                        if (playerGroup.getSplitGroup().isBust()) {
                            splitBust();
                        } else {
                            dealerTurn();
                        }
                    }, DealOperation.DOUBLE);
                });
            } else {
                // The main hand gets one card. A bust with no split reveals and judges. A bust
                // with a split is settled alone before play moves to the split hand.
                playerGroup.doubleChips(() -> dealToPlayer(() -> {
                playerGroup.setMaxNum();
                if (playerGroup.isBust()) {
                    if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                        dealerLayCard();
                    }
                    else {
                        balance(playerGroup, Status.BUST, () -> {
                            playerGroup.setPlayerJudged(true);
                            playerGroup.closeCards("sounds/Back02.ogg", () -> switchToSplit(true));
                        });
                    }
                } else if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                    dealerTurn();
                } else {
                    switchToSplit(false);
                }
            }, playerGroup, DealOperation.DOUBLE));
            }
        }
    }

    @Override
    protected String getDDnaOurCards() {
        // Main hand cards, with the split hand's cards after a '|' when a split exists.
        String splitCards = playerGroup.hasSplit() ? "|" + playerGroup.getSplitGroup().getAllCards() : "";
        return playerGroup.getAllCards() + splitCards;
    }

    public void goDailyScreen() {
        // The screen is built before the hide animation and set only when that animation ends.
        DailyScreen dailyScreen = new DailyScreen(baseGame);
        hide(() -> {
            baseGame.setScreen(dailyScreen);
        });
    }

    @Override
    public boolean hasChip() {
        // Any positive bet counts; zero means no chips are placed.
        return playerGroup.getBetChips() > 0;
    }

    @Override
    public void hideDealButtons() {
        super.hideDealButtons();
        // Fades the bet display out over 0.2 seconds along with the buttons.
        playerGroup.addAction(Actions.alpha(0, 0.2f));
    }

    @Override
    protected void hideForDeal() {
        super.hideForDeal();
        // The level bar and test button leave together with the base deal UI.
        hideActorForDeal(levelProgressGroup, true);
        if (GameConfig.isTest) hideActorForDeal(buttonAddMoney, false);
        // A visible message is refreshed for deal mode rather than closed.
        if (messageGroup.isVisible()) messageGroup.show(isDailyMessage, false);
    }

    @Override
    protected void hit() {
        // Hit is tracked like double: one more choice, and an optimal flag appended to the
        // 50-choice history.
        hasExceptStand = true;
        boolean hint;
        allChoice++;
        if (playButtonsGroup.getBestStrategy() != Strategy.HIT) {
            hasBadChoice = true;
            hint = false;
            InterferencePreferneces.last50OptimalOperationChange = InterferencePreferneces.last50OptimalOperationChange + "0";
        } else {
            allHintChoice++;
            InterferencePreferneces.last50OptimalOperationChange = InterferencePreferneces.last50OptimalOperationChange + "1";
            hint = true;
        }
        // The hint flag is updated only while no bad choice has been made. The new-control branch
        // below reads it again in any case.
        if (!hasBadChoice) {
            hasShowChoice = playButtonsGroup.hasHint();
        }

        if (GamePreferences.singleton.isDnaSetControlNew()) {
            hasShowChoice = playButtonsGroup.hasHint();
            NewPointInterference.singleton.countID(!hasBadChoice, hasShowChoice, GamePreferences.singleton.getUserType());
        }
        dDnaLevelAction(1, "Hit", hint);
        // For the split hand, 21 goes to the dealer, a bust to splitBust, and anything else
        // reopens buttons without double or split.
        if (playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT) {
            dealToSplit(() -> {
                if (playerGroup.getSplitGroup().getNum() == 21) {
                    dealerTurn();
                } else if (playerGroup.getSplitGroup().isBust()) {
                    splitBust();
                } else {
                    playButtonsGroup.show(false, false);
                }
            }, DealOperation.HIT);
        } else {
            dealToPlayer(() -> {
                // For the main hand, 21 ends its turn: the dealer plays if there is no split,
                // otherwise play moves to the split hand.
                if (playerGroup.getNum() == 21) {
                    if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                        dealerTurn();
                    }
                    else switchToSplit(false);
                } else if (playerGroup.isBust()) {
                    // A bust follows the same rule as in doubleChip.
                    if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED)
                        dealerLayCard();
                    else {
                        balance(playerGroup, Status.BUST, () -> {
                            playerGroup.setPlayerJudged(true);
                            playerGroup.closeCards("sounds/Back02.ogg", () -> switchToSplit(true));
                        });
                    }
                } else {
                    playButtonsGroup.show(false, false);
                }
            }, playerGroup, DealOperation.HIT);
        }
    }

    @Override
    public void init() {
        super.init();
        // Runs after the base reset on each restart, so the swap data starts fresh every round.
        PushInterference.singleTon.reset();
    }

    @Override
    protected void insure() {
        // Insurance costs half the bet, rounded up. Example: bet 25 costs 13.
        long bet = (int) Math.ceil(playerGroup.getBetChips() / 2f);
        if (GamePreferences.singleton.getChips() < bet) {
            notEnoughChips();
        } else {
            // Buying insurance always marks the round as having a bad choice, and its hint is
            // false.
            hasBadChoice = true;

            GamePreferences.singleton.addTotalDeal(bet, false);
            GamePreferences.singleton.addChips(-bet);
            GamePreferences.singleton.addLevelDeal(bet);
            addBarChips(-bet);

            roundDeal += bet;
            netIncome -= bet;

            dDnaLevelAction(5, "Insure", false);

            // If the dealer has blackjack, the card is revealed and judged, then the insurance
            // group hides and pays out. Otherwise the insurance is settled as lost and the play
            // buttons reopen.
            playerGroup.getInsureBetGroup().show(bet, () -> dealerGroup.checkBlackjack(
                    () -> dealerLayCard(() -> playerGroup.getInsureBetGroup().hide(true, () -> {
                        // The payout is twice the insurance cost for both parities. Example: bet
                        // 25 pays 26 (2 × 13), and bet 100 pays 100 (2 × 50).
                        long insureChips = playerGroup.getBetChips() + playerGroup.getBetChips() % 2;
                        GamePreferences.singleton.addChips(insureChips);
                        GamePreferences.singleton.addTotalGet(insureChips);
                        GamePreferences.singleton.addLevelGet(insureChips);
                        addBarChips(insureChips);

                        netIncome += insureChips;
                    })),
                    () -> balance(Status.INSURANCE_LOST, () -> {
                        playerGroup.getInsureBetGroup().hide(false, null);
                        playButtonsGroup.show(true, playerGroup.isCoupleCards());
                    })));
            // The insurance choice buttons close at once, while the outcome plays out through the
            // callbacks.
            insureButtonsGroup.hide();
        }
    }

    @Override
    protected void notInsure() {
        dealerCheckBlackjack();
        // Declining is logged with hint true, unlike insure.
        dDnaLevelAction(6, "Don't", true);
    }


    @Override
    public void resize() {
        super.resize();

        // The prompt and arrow move up by the banner height and down by the black edge. Example:
        // edge 0 and banner 50 put the label at y 415.
        float touchExtend = getBannerHeight();
        placeBetLabel.setY(365 - blackEdgeHeight + touchExtend);
        spineArrow.setY(285 - blackEdgeHeight + touchExtend);
    }

    @Override
    protected void restart() {
        GamePreferences.singleton.increaseTotalGames();
        GamePreferences.singleton.increaseTotalGamesToday();
        // Games since the last spin count only while the spin button is shown.
        if (SpinDialogGroup.isShowSpinButton()) {
            GamePreferences.singleton.increaseLastSpinGames();
        }
        int totalGames = GamePreferences.singleton.getTotalGames();
        if (totalGames <= 10) {
            // Only the first 10 games get a per-game event; every game feeds Bet_All. Percentages
            // above 96 are grouped as "96+%".
            MainGame.getDoodleHelper().flurry("NewPlayer_Bet", "Bet_" + totalGames, dealPercent > 96 ? "96+%" : dealPercent + "%");
        }
        MainGame.getDoodleHelper().flurry("NewPlayer_Bet", "Bet_All", dealPercent > 96 ? "96+%" : dealPercent + "%");

        // A split round counts as a win or loss by the sign of splitWinChips; zero records
        // neither.
        if (playerGroup.hasSplit()) {
            if (splitWinChips > 0) GamePreferences.singleton.winGame();
            else if (splitWinChips < 0) GamePreferences.singleton.loseGame();
        }
        if (!GamePreferences.singleton.isFinish()) {
            MainGame.getDoodleHelper().flurry("Guide", "Guide", "Finish");
            GamePreferences.singleton.setFinishTrue();
        }

        MainGame.getDoodleHelper().flurry("Game", "Strategy_Choice", "Finish");
        if (hasBadChoice) {
            MainGame.getDoodleHelper().flurry("Game", "Strategy_Choice", "Bad");
        } else {
            MainGame.getDoodleHelper().flurry("Game", "Strategy_Choice", "Good");
        }
        if (clickSplit || clickDouble) {
            // With a split, the label depends on which hands were doubled: both give
            // SplitAllDouble, only the first SplitDouble1, only the second SplitDouble2, none
            // Split. Without a split it is Double.
            String operation = clickSplit ? (clickDouble1 ? (clickDouble2 ? "SplitAllDouble" : "SplitDouble1") : clickDouble2 ? "SplitDouble2" : "Split") : "Double";
            MainGame.getDoodleHelper().flurry("Game", "Game_Selection", operation);
        }

        // The interference objects are updated with the round's final choice flag, dealer total
        // and result.
        NewPointInterference.singleton.update(hasBadChoice, dealerGroup.getNum(), playerGroup);
        NewPointInterference.singleton.resetFactor();

        LosingInterference.singleton.update(playerGroup.getResult());
        StrategyInterference.singleton.update();
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelTop();
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", true);



        // The refill offer is sized to the round's net loss. Example: netIncome -150 offers 150.
        if (needShowChipRefill() && netIncome < 0) {
            chipRefillDialogGroup.setRefillChips(-netIncome);
        }
        showMainGroup.updateDP();
        dDnaLevelExit(true);

        // With no pending level-up reward and fewer than 5 chips left, this counts as losing
        // everything.
        if (DealReward.getLevelUpReward() == 0 && GamePreferences.singleton.getChips() < 5){
            GamePreferences.singleton.increaseLoseAllTimes();
        }

        ADRounds += 1;
        playerGroup.getBetGroup().setVisible(false);

        // Rolling window of per-round choice counts: the oldest entry leaves the running total and
        // this round's count enters. Example: "2-3-1" with total 6 and 4 choices gives total 8 and
        // "3-1-4".
        String[] allS = GamePreferences.singleton.getEveryStrategy().split("-", 2);
        GamePreferences.singleton.setAllStrategy(GamePreferences.singleton.getAllStrategy() - (Integer.parseInt(allS[0])) + allChoice);
        GamePreferences.singleton.setEveryStrategy(allS[1] + "-" + allChoice);

        // The same window for choices that matched the best strategy.
        String[] allH = GamePreferences.singleton.getEveryOptimalStrategy().split("-", 2);
        GamePreferences.singleton.setAllOptimalStrategy(GamePreferences.singleton.getAllOptimalStrategy() - (Integer.parseInt(allH[0])) + allHintChoice);
        GamePreferences.singleton.setEveryOptimalStrategy(allH[1] + "-" + allHintChoice);

        // The counters are reset before init so the next round starts from zero.
        allChoice = 0;
        allHintChoice = 0;
        init();
        // init runs first, so restartAction starts the next round from a cleared stage.
        restartAction();
    }

    @Override
    protected void setGameStage() {
        gameStage = AllGameStage.NORMAL;
    }

    @Override
    public void show() {
        super.show();
        // Marks the stage as the normal game for code that checks this static flag.
        GameStage.isDaily = false;

        // The first launch is reported once, as the guide start and as level 1.
        if (!GamePreferences.singleton.isStart()) {
            MainGame.getDoodleHelper().flurry("Guide", "Guide", "Start");
            MainGame.getDoodleHelper().flurry("Players", "Level", "Level" + 1);
            GamePreferences.singleton.setStartTrue();
        }

        canShow = true;
        // On the first daily bonus of the day (and not on a first play), the spin dialog opens if
        // the spin button is shown and today's spin is unused. It leaves canShow false.
        if (GamePreferences.singleton.isDailyBonusTodayFirst() && !GamePreferences.singleton.isFirstPlay()) {
            if (SpinDialogGroup.isShowSpinButton()) {
                if (GamePreferences.singleton.isSpinTodayFirst()) {
                    spinDialogGroup.show();
                    canShow = false;
                }
            }
            GamePreferences.singleton.updateLastDailyBonusDayZero();
        }
        GamePreferences.singleton.setFirstPlayFalse();
        // The prompt shows only when no chips are placed.
        if (centerPlayerGroup.getTotalChips() == 0) this.showPlaceChipLabel();
        chipStackGroup.setTouchable(Touchable.enabled);
        this.showUI();
    }

    @Override
    public void showDealButtons() {
        super.showDealButtons();
        playerGroup.addAction(Actions.alpha(1, 0.2f));
    }

    @Override
    protected void showForDeal() {
        super.showForDeal();
        // The level bar returns with the deal UI.
        showActorForDeal(levelProgressGroup, true);
        if (GameConfig.isTest) showActorForDeal(buttonAddMoney,false);
        // The daily message is shown at most once: it is skipped when daily is off or it was
        // already shown.
        if (!GamePreferences.singleton.isDailyShow() || GamePreferences.singleton.isShowDailyMessage())
            return;
        canCloseDailyMessage = true;
        GamePreferences.singleton.showDailyMessage();
    }

    @Override
    protected void showPlaceChipLabel() {
        super.showPlaceChipLabel();
        // Re-added because the first accepted chip click removes the arrow. It stays invisible for
        // 0.2 seconds, then the looping animation appears.
        resizeGroup.addActor(spineArrow);
        spineArrow.play("animation", "default", true);
        spineArrow.setVisible(false);
        spineArrow.addAction(Actions.delay(0.2f, Actions.run(() -> spineArrow.setVisible(true))));
    }

    @Override
    protected void splitBust() {
        // The split hand is played last. If the main hand was already settled, the dealer only
        // reveals and judges; otherwise the split bust is settled first and the dealer plays for
        // the main hand.
        if (playerGroup.getPlayerJudged()) {
            dealerLayCard();
        } else {
            balance(Status.BUST, () -> {
                playerGroup.getSplitGroup().setPlayerJudged(true);
                playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg", () -> playerGroup.show(this::dealerTurn));
            });
        }
    }

    @Override
    protected void updateButtonsY() {
        super.updateButtonsY();
        // The bar sits 24 units below the top, black edge included. Example: height 1280, edge 0
        // and bar height 60 give y 1196.
        float levelY = worldHeight + blackEdgeHeight - 24 - levelProgressGroup.getHeight();
        levelProgressGroup.setY(levelY);
        // The test button is aligned with the casino button's height.
        if (GameConfig.isTest) buttonAddMoney.setY(buttonCasino.getY());
    }

    @Override
    protected void dealerLayCard(Runnable runnable) {
        canClickTopGroup = false;
        // After the reveal, every hand's best total is fixed before judging. The optional runnable
        // runs after judge(null) returns; insure uses it to pay insurance.
        dealerGroup.openDealerCard(() -> {
            dealerGroup.setMaxNum();
            playerGroup.setMaxNum();
            playerGroup.getSplitGroup().setMaxNum();
            judge(null);
            if (runnable != null) runnable.run();
        });
    }


}
