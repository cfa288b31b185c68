/*
 * Runs a blackjack table screen as an abstract stage that builds the shared table, dealer, player
 * hand, chip stack, buttons and dialogs and wires their clicks to abstract round actions that
 * subclasses implement (deal, hit, doubleChip, insure, dealerTurn, afterJudge). During a round,
 * init resets the per-round state. The deal methods draw from Card and may swap the drawn card
 * through the interference singletons, depending on GameConfig, preferences and isDaily. They log
 * every card in orderSB and animate it through cardsBootGroup. judge then picks a Status, the
 * subclass's afterJudge follows, and balance books the chips and plays the result animations. The
 * stage also lays the UI out on resize, slides it in and out for dealing, fades dialog masks and
 * plays reward-chip animations.
 */
package com.brivinex.casino.card.solitaire.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.BGImageActor;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.bean.ChipAGBean;
import com.brivinex.casino.card.solitaire.bean.ChipSelectBean;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.BaseButtonGroup;
import com.brivinex.casino.card.solitaire.group.BaseButtonsGroup;
import com.brivinex.casino.card.solitaire.group.BaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.CardGroup;
import com.brivinex.casino.card.solitaire.group.CardStackGroup;
import com.brivinex.casino.card.solitaire.group.CardsBootGroup;
import com.brivinex.casino.card.solitaire.group.ChipRefillDialogGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DailyCirclesGroup;
import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.DealerGroup;
import com.brivinex.casino.card.solitaire.group.DecksDialogGroup;
import com.brivinex.casino.card.solitaire.group.EarnChipsDialogGroup;
import com.brivinex.casino.card.solitaire.group.ExitDialogGroup;
import com.brivinex.casino.card.solitaire.group.HintTextGroup;
import com.brivinex.casino.card.solitaire.group.InsureButtonsGroup;
import com.brivinex.casino.card.solitaire.group.LevelUpDialogGroup;
import com.brivinex.casino.card.solitaire.group.MessageGroup;
import com.brivinex.casino.card.solitaire.group.NewDeckDialogGroup;
import com.brivinex.casino.card.solitaire.group.NoADInfoGroup;
import com.brivinex.casino.card.solitaire.group.NotWinGroup;
import com.brivinex.casino.card.solitaire.group.OurRoleGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonsGroup;
import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.group.QuestDialogGroup;
import com.brivinex.casino.card.solitaire.group.RateDialogGroup;
import com.brivinex.casino.card.solitaire.group.SettingsDialogGroup;
import com.brivinex.casino.card.solitaire.group.ShuffleGroup;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.group.StopAutoDealButtonGroup;
import com.brivinex.casino.card.solitaire.group.TableGroup;
import com.brivinex.casino.card.solitaire.group.TopBarGroup;
import com.brivinex.casino.card.solitaire.group.UnlockDialogGroup;
import com.brivinex.casino.card.solitaire.group.WinGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoDialogGroup;
import com.brivinex.casino.card.solitaire.group.casino.LoadMask;
import com.brivinex.casino.card.solitaire.group.casino.TableTextGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.gaussian.GaussianControl;
import com.brivinex.casino.card.solitaire.group.gaussian.OldScreenGaussianBlurGroup;
import com.brivinex.casino.card.solitaire.group.gaussian.ScreenGaussianBlurGroup;
import com.brivinex.casino.card.solitaire.group.newButton.NewButtonDialogGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowBalanceGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowLevel15InterferenceGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowMainGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowPointInterferenceGroup;
import com.brivinex.casino.card.solitaire.group.store.PurchaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.store.PurchaseFailedDialogGroup;
import com.brivinex.casino.card.solitaire.group.store.StoreDialogGroup;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.group.theme.ThemesDialogGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsDialogGroup;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.interference.PointInterference;
import com.brivinex.casino.card.solitaire.interference.PushInterference;
import com.brivinex.casino.card.solitaire.interference.StrategyInterference;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.manager.QuestManager;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.CsvUtil;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.LevelUnlockMessage;
import com.brivinex.casino.card.solitaire.util.MathCompute;
import com.brivinex.casino.card.solitaire.util.Monitor;
import com.brivinex.casino.card.solitaire.util.Result;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.SingleClickListener;
import com.brivinex.casino.card.solitaire.util.Status;
import com.brivinex.casino.card.solitaire.util.Strategy;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class GameStage extends BaseStage{
    /**
     * Static, so every stage instance sees the same value. When true, the dealing methods skip the
     * card-swapping branches, and split, stand and balance stop updating the interference
     * preference strings and tallies.
     */
    protected static boolean isDaily;
    /**
     * Static flag read through getIsYellowCard; when true, resize inserts the yellow image actor
     * below the card stack and rotates it.
     */
    protected static boolean isYellowCard;

    protected int ADRounds = 0;
    protected boolean showADLast = false;
    /**
     * reward 加倍
     */
    protected boolean isADX2 = false;
    /**
     * 广告是否结束
     */
    protected boolean isADFinished = false;

    protected boolean force = false;

    /**
     * Set in init to whether the previous round's centre hand ended as LOST. It is computed before
     * the result is reset to UNFINISHED.
     */
    protected boolean canSkip;

    /**
     * 可以点击top group
     */
    protected boolean canClickTopGroup = true;
    /**
     * Stored only by setCanShow, and only after its login check passes.
     */
    protected boolean canShow;
    /**
     * 二选一的对照 可选的总数
     */
    protected int allChoice;
    /**
     * 二选一的对照 最优选择的总数
     */
    protected int allHintChoice;

    /**
     * Set by balance when a hand pays out as BLACKJACK. It is cleared through setBJFalse once the
     * rate dialog has been offered in checkAfterLevelUpHide or restartAction.
     */
    protected boolean isBJ = false;
    /**
     * True while the idle hint guide is on screen, so the per-frame guide action does not trigger
     * again. init resets it each round.
     */
    protected boolean showGuide = false;
    /**
     * The hint button moved above the hint mask.
     */
    protected BaseButtonGroup buttonHint = null;

    /**
     * Time without a click while play or insure buttons are shown.
     */
    protected float freeTime = 0f;

    protected BaseGame baseGame;

    /**
     * Read by getGameStage and compared with AllGameStage.DAILY while the constructor builds
     * newButtonDialogGroup. For that reason setGameStage must be the first call in the
     * constructor.
     */
    protected AllGameStage gameStage;

    /**
     * daily message
     */
    protected boolean isDailyMessage = false;
    protected boolean canCloseDailyMessage = true;
    /**
     * Day thresholds since the first start for asking a rating.
     */
    private int[] rateDays = {0, 3, 7, 15, 30, 60, Integer.MAX_VALUE};

    /**
     * Reward multiplier.
     */
    private int times = 1;
    protected ExitDialogGroup exitDialogGroup;

    protected PlayerGroup rightPlayerGroup;

    protected PlayerGroup leftPlayerGroup;

    protected PlayerGroup centerPlayerGroup;

    /**
     * The hand the round logic acts on. The constructor points it at centerPlayerGroup; the left
     * and right groups are not assigned here.
     */
    protected PlayerGroup playerGroup;

    /**
     * Set by split and cleared by init; the double flags on the next line are cleared there as
     * well.
     */
    protected boolean clickSplit;

    protected boolean clickDouble,clickDouble1,clickDouble2;
    /**
     * 每局总下注
     */
    protected long roundDeal;

    /**
     * Chip flow for the current round. split subtracts the extra bet, and balance adds back
     * whatever each hand returns (total chips on a push, twice on a win, ceil(bet*2.5) on
     * blackjack). init sets it to zero.
     */
    protected long netIncome;

    /**
     * split seeds this with minus twice the split bet, and balance adds each hand's return.
     * Example: a bet of 100 starts it at -200; if both hands win, +200 and +200 leave it at 200.
     */
    protected long splitWinChips;

    /**
     * Amount used by the reward animations and by addRewardChips; set through setReward.
     */
    protected long rewardChips;

    /**
     * True when the store was opened from the top bar and false when notEnoughChips opened it;
     * passed to DDnaEvent.transactionSub on purchase.
     */
    protected boolean isShop;

    /**
     * Guards checkAddCardStackLayer so the card stack gains at most one layer per round; init
     * clears it.
     */
    protected boolean hasAddLayer;

    /**
     * Set once the banner has been shown from init, so showBanner is called once per stage
     * instance.
     */
    protected boolean isBannerShow = false;

    /**
     * Stack of open dialogs. restartAction peeks at its head to chain the rate dialog behind
     * whatever dialog is currently on top.
     */
    public ArrayDeque<BaseDialogGroup> dialogs = new ArrayDeque<>();
    /**
     * False between hideForDeal and showForDeal. While false, the top bar click does not open the
     * store.
     */
    protected boolean canBack = true;
    /**
     * Set when the player picks an action that differs from the best strategy. It is passed to
     * StrategyInterference.checkHit and checkDouble when the next card is chosen, and init resets
     * it.
     */
    protected boolean hasBadChoice;
    protected boolean hasExceptStand;
    /**
     * 是否有展示过提示。
     */
    protected boolean hasShowChoice;
    protected boolean isShowForDeal = true;
    protected String cardsShow;
    /**
     * One-shot callback. Each reward path runs it at most once and then nulls it, so a second
     * animation does not repeat it.
     */
    protected Runnable runAfterReward;
    /**
     * One-shot callback run and cleared by videoStart.
     */
    protected Runnable runAfterVideoStart;
    /**
     * Kept so showTransitions can remove the previous transition animation before adding a new
     * one.
     */
    BaseSpineActor transitionSpineActor;
    /**
     * 保存每手自己+庄家所有中途的牌。
     */
    protected StringBuilder orderSB;
    /**
     * ddna switch type.
     */
    protected String difficulty;

    protected String playerOriginCards;
    protected String playerOriginNum;

    protected String dealerOriginCards;
    protected String dealerOriginNum;

    protected int dealPercent;
    /**
     * ddna level start
     */
    protected boolean isDDnaLevelStart = false;
    /**
     * Number of hands that paid as WIN or BLACKJACK this round; reset in init.
     */
    protected int winHand;
    /**
     * Per-round record of player actions (split appends "S"), recreated by init.
     */
    protected StringBuilder DS;

    protected Preferences logPrefs;

    /**
     * Exactly one of this and oldScreenGaussianBlurGroup is created, chosen by
     * isHighSDKForDialogMask. Every later access branches on the same test so it only touches the
     * one that exists.
     */
    protected ScreenGaussianBlurGroup screenGaussianBlurGroup;

    protected OldScreenGaussianBlurGroup oldScreenGaussianBlurGroup;

    /**
     * Holds all table UI. It sits inside the blur group and is offset by the black edges in
     * resize, so its children can use world coordinates.
     */
    protected final Group resizeGroup;
    /**
     * The background
     */
    protected final BGImageActor bgImageActor;
    /**
     * The banner bottom image actor
     */
    protected final TextureImageActor bannerBottomImageActor;
    /**
     * The table group
     */
    protected final TableGroup tableGroup;
    /**
     * The table text group
     */
    protected final TableTextGroup tableTextGroup;
    /**
     * The card stack group
     */
    protected final CardStackGroup cardStackGroup;
    /**
     * The cards boot group
     */
    protected final CardsBootGroup cardsBootGroup;
    /**
     * The dealer group
     */
    protected final DealerGroup dealerGroup;
    /**
     * The deal buttons group
     */
    protected final DealButtonsGroup dealButtonsGroup;
    /**
     * The play buttons group
     */
    protected final PlayButtonsGroup playButtonsGroup;
    /**
     * The insure buttons group
     */
    protected final InsureButtonsGroup insureButtonsGroup;
    /**
     * The stop auto deal button group
     */
    protected final StopAutoDealButtonGroup stopAutoDealButtonGroup;
    /**
     * The chip stack group
     */
    protected final ChipStackGroup chipStackGroup;
    /**
     * The button casino
     */
    protected final CommonButtonGroup buttonCasino;
    /**
     * The button buttons
     */
    protected final CommonButtonGroup buttonButtons;
    /**
     * The top bar group
     */
    protected final TopBarGroup topBarGroup;
    /**
     * The settings dialog group
     */
    protected final SettingsDialogGroup settingsDialogGroup;

    protected final ThemesDialogGroup themesDialogGroup;

    protected final UnlockDialogGroup unlockDialogGroup;
    /**
     * The store dialog group
     */
    protected final StoreDialogGroup storeDialogGroup;
    /**
     * The casino dialog group
     */
    protected final CasinoDialogGroup casinoDialogGroup;
    /**
     * The new button dialog group
     */
    protected final NewButtonDialogGroup newButtonDialogGroup;
    /**
     * The purchase dialog group
     */
    protected PurchaseDialogGroup purchaseDialogGroup;

    protected PurchaseFailedDialogGroup purchaseFailedDialogGroup;

    /**
     * The earn chips dialog group
     */
    protected final EarnChipsDialogGroup earnChipsDialogGroup;
    /**
     * The rate dialog group
     */
    protected final RateDialogGroup rateDialogGroup;
    /**
     * The decks dialog group
     */
    protected final DecksDialogGroup decksDialogGroup;
    /**
     * The level up dialog group
     */
    protected final LevelUpDialogGroup levelUpDialogGroup;
    /**
     * The no ad info group
     */
    protected final NoADInfoGroup noADInfoGroup;
    /**
     * The tips dialog group
     */
    protected final TipsDialogGroup tipsDialogGroup;
    /**
     * The quest dialog group
     */
    protected final QuestDialogGroup questDialogGroup;
    /**
     * The Chip refill dialog group
     */
    protected final ChipRefillDialogGroup chipRefillDialogGroup;
    protected final ChipRefillDialogGroup chipRefillDialogGroupSec;
    /**
     * The New deck dialog group
     */
    protected NewDeckDialogGroup newDeckDialogGroup;
    /**
     * The Spin dialog group
     */
    protected final SpinDialogGroup spinDialogGroup;
    /**
     * The win group
     */
    protected final WinGroup winGroup;
    protected final NotWinGroup notWinGroup;
    /**
     * The reward spine actor
     */
    protected final BaseSpineActor rewardSpineActor;
    /**
     * The place bet label
     */
    protected final Label placeBetLabel;
    /**
     * The spine arrow
     */
    protected final BaseSpineActor spineArrow;
    /**
     * The Hint text group
     */
    protected final HintTextGroup hintTextGroup;
    /**
     * The shuffle group
     */
    protected final ShuffleGroup shuffleGroup;
    /**
     * The message group
     */
    protected final MessageGroup messageGroup;
    /**
     * The show main group
     */
    protected final ShowMainGroup showMainGroup;
    /**
     * The show balance group
     */
    protected final ShowBalanceGroup showBalanceGroup;
    /**
     * The dialog mask
     */
    protected TextureImageActor dialogMask;


    /**
     * The loadMask
     */
    protected LoadMask loadMask;

    /**
     * Instantiates a new Game stage.
     */
    public GameStage() {
        // Must run first, because gameStage is read a few lines later when the new-button dialog
        // is built.
        setGameStage();
        Monitor.gameStageArrayDeque.add(this);
        logPrefs = Gdx.app.getPreferences("data.prefs");
        // The SDK test picks the blur implementation; the high path gets the stage itself.
        if (isHighSDKForDialogMask()) {
            this.screenGaussianBlurGroup = new ScreenGaussianBlurGroup(this);
        } else {
            this.oldScreenGaussianBlurGroup = new OldScreenGaussianBlurGroup();
        }
        this.resizeGroup = new Group();
        this.bgImageActor = new BGImageActor(GamePreferences.singleton.getCasinoTheme());
        this.bannerBottomImageActor = new TextureImageActor("images/img_square.png");
        this.tableGroup = new TableGroup();
        this.tableTextGroup = new TableTextGroup();
        this.cardStackGroup = new CardStackGroup();
        this.cardsBootGroup = new CardsBootGroup(this);
        this.dealerGroup = new DealerGroup();
        this.centerPlayerGroup = new PlayerGroup(DailyCirclesGroup.CirclePosition.center);
        this.dealButtonsGroup = new DealButtonsGroup(this);
        this.playButtonsGroup = new PlayButtonsGroup(this);
        this.insureButtonsGroup = new InsureButtonsGroup(this);
        this.stopAutoDealButtonGroup = new StopAutoDealButtonGroup(this);
        this.chipStackGroup = new ChipStackGroup(this);
        // Called right after chipStackGroup exists because the subclass listener attaches to it.
        // It runs inside the superclass constructor, before the subclass's own field initializers.
        addChipsClickListener();
        this.buttonCasino = new CommonButtonGroup("casino/1_2_setting", 72f, 17f);
        this.buttonButtons = new CommonButtonGroup("casino/1_2_menu", 72f, 17f);
        this.topBarGroup = new TopBarGroup(this);
        this.settingsDialogGroup = new SettingsDialogGroup(this);
        this.themesDialogGroup = new ThemesDialogGroup(this);
        this.unlockDialogGroup = new UnlockDialogGroup(this);
        this.storeDialogGroup = new StoreDialogGroup(this);
        this.casinoDialogGroup = new CasinoDialogGroup(this);
        this.newButtonDialogGroup = new NewButtonDialogGroup(this, getGameStage() == AllGameStage.DAILY);
        this.purchaseDialogGroup = new PurchaseDialogGroup(this);
        this.purchaseFailedDialogGroup = new PurchaseFailedDialogGroup(this);
        this.earnChipsDialogGroup = new EarnChipsDialogGroup(this);
        this.rateDialogGroup = new RateDialogGroup(this);
        this.decksDialogGroup = new DecksDialogGroup(this);
        this.levelUpDialogGroup = new LevelUpDialogGroup(this);
        this.noADInfoGroup = new NoADInfoGroup(this);
        this.tipsDialogGroup = new TipsDialogGroup(this);
        this.questDialogGroup = new QuestDialogGroup(this);
        this.chipRefillDialogGroup = new ChipRefillDialogGroup(this);
        // A second refill dialog with its own fixed refill amount, shown by showLittleChipRefill,
        // while the first is shown by showChipRefill.
        this.chipRefillDialogGroupSec = new ChipRefillDialogGroup(this);
        chipRefillDialogGroupSec.setRefillChips(3000);
        this.newDeckDialogGroup = new NewDeckDialogGroup(this);
        this.spinDialogGroup = new SpinDialogGroup(this);
        this.winGroup = new WinGroup();
        this.notWinGroup = new NotWinGroup();
        this.rewardSpineActor = new BaseSpineActor("spine/reward_2.json");

        LabelBuilder builder = LabelBuilder.Builder("fonts/smbold32.fnt");
        this.placeBetLabel = builder.scale(1.375f).label();
        this.spineArrow = new BaseSpineActor("spine/arrow.skel");

        this.hintTextGroup = new HintTextGroup();
        this.shuffleGroup = new ShuffleGroup(this);
        this.messageGroup = new MessageGroup();
        messageGroup.setVisible(false);
        this.showMainGroup = new ShowMainGroup();
        showMainGroup.setVisible(false);
        this.showBalanceGroup = new ShowBalanceGroup();
        this.dialogMask = new TextureImageActor("images/img_square.png");

        this.loadMask = new LoadMask();


        // The order of addActor calls sets draw order inside resizeGroup; later actors draw on
        // top, so the background goes first and the message group last.
        resizeGroup.addActor(bgImageActor);
        resizeGroup.addActor(bannerBottomImageActor);
        resizeGroup.addActor(tableGroup);
        resizeGroup.addActor(tableTextGroup);
        resizeGroup.addActor(cardStackGroup);
        resizeGroup.addActor(dealerGroup);
        resizeGroup.addActor(centerPlayerGroup);
        resizeGroup.addActor(chipStackGroup);
        resizeGroup.addActor(cardsBootGroup);
        GamePreferences.singleton.resetSpinADAgainTimes();
        resizeGroup.addActor(buttonCasino);
        resizeGroup.addActor(buttonButtons);
        resizeGroup.addActor(topBarGroup);
        resizeGroup.addActor(showMainGroup);
        resizeGroup.addActor(showBalanceGroup);
        resizeGroup.addActor(messageGroup);
        // The whole resizeGroup is wrapped by the blur group that was created, so dialogs can blur
        // the table behind them.
        if (isHighSDKForDialogMask()) {
            this.screenGaussianBlurGroup.addActor(resizeGroup);
            addActor(screenGaussianBlurGroup);
        } else {
            oldScreenGaussianBlurGroup.addActor(resizeGroup);
            addActor(oldScreenGaussianBlurGroup);
        }
        //part 1 ui starts off screen
        playerGroup = centerPlayerGroup;
        //button
        buttonCasino.setY(-200);
        buttonButtons.setY(-200);

        //chip
        chipStackGroup.setY(-500);
        //cardStackGroup
        cardStackGroup.setPosition(-20000,30000);
        //cardsBootGroup
        cardsBootGroup.setPosition(40000,30000);

        //part 2 resize
        this.bannerBottomImageActor.setColor(Color.BLACK);
        // Black strip behind the bottom banner, as wide as the world and 100 units high. It is
        // hidden for ad-free users here and again in show and purchaseSuccess.
        this.bannerBottomImageActor.setSize(worldWidth,100);
        if (GamePreferences.singleton.isFreeAD()){
            this.bannerBottomImageActor.setVisible(false);
        }

        this.tableTextGroup.setX(worldWidth / 2,Align.center);
        this.tableTextGroup.setY(621);
        this.dealerGroup.setPosition(worldWidth / 2,770);
        this.tableGroup.setX(worldWidth / 2,Align.center);
        this.topBarGroup.setX(20 + 161);

        this.notWinGroup.setPosition(-20, 340);
        this.rewardSpineActor.setX(getWorldWidth()/2 - 9);
        this.placeBetLabel.setX((worldWidth-placeBetLabel.getWidth())/2);
        this.spineArrow.setX(worldWidth/2);
        this.hintTextGroup.setX(70);
        this.showMainGroup.setPosition(570,600);
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setPosition(150,400);
        ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setPosition(150,400);
        this.dialogMask.setSize(worldWidth,worldHeight);


        this.buttonCasino.clickRun(() -> {
            casinoDialogGroup.show();
            messageGroup.setVisible(false);
        });
        this.buttonButtons.clickRun(() -> {
            newButtonDialogGroup.show();
            messageGroup.setVisible(false);
        });
        // The first runnable handles a normal deal. The second is the auto-deal path, which also
        // shows the stop-auto-deal button before dealing.
        this.dealButtonsGroup.dealClickRun(() -> {
            hideForDeal();
            deal();
        }, () -> {
            hideForDeal();
            stopAutoDealButtonGroup.show();
            deal();
        });
        this.dealButtonsGroup.clearClickRun(this::clearChips);
        this.playButtonsGroup.standClickRun(this::stand);
        this.playButtonsGroup.splitClickRun(this::split);
        this.playButtonsGroup.doubleClickRun(this::doubleChip);
        this.playButtonsGroup.hitClickRun(this::hit);
        this.insureButtonsGroup.addInsureClickRunListener(this::insure);
        this.insureButtonsGroup.addNotClickRunListener(this::notInsure);

        // When the hint setting changes, only the button group currently shown rechecks its hint;
        // if neither is shown, nothing happens.
        settingsDialogGroup.switchHint(() -> {
            if (playButtonsGroup.isShow()) {
                playButtonsGroup.checkHint();
            } else if (insureButtonsGroup.isShow()) {
                insureButtonsGroup.checkHint();
            }
        });
        settingsDialogGroup.switchAutoHint(() -> {
            if (playButtonsGroup.isShow()) {
                playButtonsGroup.checkAutoHint();
            } else if (insureButtonsGroup.isShow()) {
                insureButtonsGroup.checkAutoHint();
            }
        });
        // Opens the store from the chip bar only when both top-bar clicks and back navigation are
        // allowed, which excludes the time during a deal.
        clickRun(this.topBarGroup, () -> {
            if (canClickTopGroup && canBack) {
                storeDialogGroup.show();
                messageGroup.setVisible(false);
                DDnaEvent.mainInterface("Shop");
                DDnaEvent.shopEnter(true);
                isShop = true;
            }
        });
        // after 10 seconds without a click, lift the hint button above a mask (finishes once the guide is no longer needed)
        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true from act removes this action from the stage. Once the hint has
                // been used or the guide shown twice, the check stops for good.
                if (!GamePreferences.singleton.hasUsedHint() && GamePreferences.singleton.getGuideShowTimes() < 2) {
                    if (!showGuide && (insureButtonsGroup.isShow() || playButtonsGroup.isShow())) {
                        // freeTime only grows while the buttons are shown and no guide is up. Once
                        // it passes 10, it stays there until a click resets it, so the guide
                        // appears as soon as the hint is on and no dialog mask is attached.
                        if (freeTime > 10) {
                            if (GamePreferences.singleton.isHintOn() && !getDialogMask().hasParent()) {
                                if (insureButtonsGroup.isShow()) {
                                    // removeHint detaches the hint button from its group, so it
                                    // can be re-parented to the stage root.
                                    buttonHint = insureButtonsGroup.removeHint();

                                } else if (playButtonsGroup.isShow()) {
                                    buttonHint = playButtonsGroup.removeHint();
                                }
                                // The mask is added to the root first and the button and hint text
                                // afterwards, so both draw above the mask.
                                showHintMask();
                                addActor(buttonHint);
                                addActor(hintTextGroup);
                                hintTextGroup.setY(buttonHint.getY() - 60);
                                showGuide = true;
                                GamePreferences.singleton.showGuide();
                            }
                        } else {
                            freeTime += delta;
                        }
                    }
                    return false;
                }
                return true;
            }
        });
        // Any click on the stage resets the idle timer. If the guide is showing, the click fades
        // the mask and puts the hint button back into whichever button group is visible, at that
        // group's hint Y.
        addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                freeTime = 0;
                if (buttonHint != null) {
                    hideHintMask();
                    getRoot().removeActor(buttonHint);
                    // The button's Y was in stage coordinates while it sat on the root; it is
                    // reset to the group-relative hint position before being re-added.
                    buttonHint.setY(BaseButtonsGroup.getHintButtonY());
                    if (insureButtonsGroup.isShow()) {
                        insureButtonsGroup.addActor(buttonHint);
                    } else if (playButtonsGroup.isShow()) {
                        playButtonsGroup.addActor(buttonHint);
                    }
                    buttonHint = null;
                    getRoot().removeActor(hintTextGroup);
                }
                // Every stage click is also forwarded to the tips dialog.
                tipsDialogGroup.click();
            }
        });

        // Per-frame action that is never removed, because it always returns false.
        addAction(new Action() {
            float elapsedTime = 0.f;

            @Override
            public boolean act(float delta) {
                // About 1 second after setReward turns isADX2 on, the flag is cleared. If
                // setADFinished was called in the meantime, that flag is simply consumed;
                // otherwise the reward chip animation plays.
                if (isADX2) {
                    elapsedTime += delta;
                    if (elapsedTime >= 1f) {
                        elapsedTime = 0.f;
                        isADX2 = false;
                        if (isADFinished) {
                            isADFinished = false;
                        } else {
                            playAddRewardChipsAction();
                        }
                    }
                }
                // Advances the unlock-message cooldown by the frame time on every frame.
                LevelUnlockMessage.singleton.updateTriggerCD(delta);
                return false;
            }
        });

    }

    public static boolean getIsDaily() {
        return isDaily;
    }

    public static boolean getIsYellowCard() {
        return isYellowCard;
    }

    /**
     * Sets is yellow card.
     *
     * @param isYellowCard the is yellow card
     */
    public static void setIsYellowCard(boolean isYellowCard) {
        GameStage.isYellowCard = isYellowCard;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Test builds only: refreshes the debug labels. "count1" is the number of non-zero
        // characters, so "1011" gives 3, and "count" is the number of ";"-separated entries.
        if (GameConfig.isTest) {
            ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelChipChange(InterferencePreferneces.last30BetChange + "  count1:" + InterferencePreferneces.last30BetChange.replace("0", "").length());
            ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelBasic(InterferencePreferneces.last50OptimalOperationChange + "  count1:" + InterferencePreferneces.last50OptimalOperationChange.replace("0", "").length() + "  Prob:" + String.format("%.2f", InterferencePreferneces.basicProbability));
            ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelCount(InterferencePreferneces.last30CC + "  count:" + InterferencePreferneces.last30CC.split(";").length + "  sum:" + InterferencePreferneces.cc30sum);
        }

    }

    /**
     * Add actor dialog mask.
     */
    public void addActorDialogMask() {
        // When the tips dialog is on the root, the mask is inserted just before it so the tips
        // stay above the mask; otherwise the mask goes on top.
        if (getTipsDialog().hasParent()) {
            getRoot().addActorBefore(getTipsDialog(), dialogMask);
        } else {
            addActor(dialogMask);
        }
    }

    /**
     * Add bar chips.
     *
     * @param chips the chips
     */
    public void addBarChips(long chips) {
        this.topBarGroup.addNum(chips);
    }

    /**
     * Add bottom dialog in gaussian.
     *
     * @param dialogGroup the dialog group
     */
    public void addBottomDialogInGaussian(BaseDialogGroup dialogGroup) {
        resizeGroup.addActor(dialogGroup);
    }

    /**
     * Add dialog mask.背景指示  一般要淡化背景就要这个
     */
    public void addDialogMask() {
        // Unlike showDialogMask, this sets the final alpha at once with no fade, after clearing
        // any running fade that could overwrite it.
        addActorDialogMask();
        dialogMask.clearActions();
        dialogMask.getColor().a = getDialogMaskAlpha();
        judgeBgImageActor();
    }

    /**
     * addLoadMask
     */
    public void addLoadMask(boolean needAdd) {
        // Does nothing when needAdd is false. Otherwise the mask is attached, centred in its
        // parent and shown.
        if (needAdd) {
            addActor(loadMask);
            setXYInParentCenter(loadMask);
            loadMask.show();
            loadMask.setVisible(true);
        }
    }

    /**
     * Add reward chips.
     */
    public void addRewardChips() {
        // With isADX2 the base amount is assumed already credited, so only the extra (times-1)
        // part is added; otherwise the full rewardChips. The chip stack then checks for an update.
        GamePreferences.singleton.addChips(isADX2?rewardChips*(times-1):rewardChips);
        chipStackGroup.checkUpdate();
    }

    /**
     * Balance.
     * {@link #balance(OurRoleGroup, Status, Runnable)}
     */
    protected void balance(final Status status, final Runnable runnable) {
        // Until the split hand has been judged, it is the hand balanced; after that, the main
        // hand. This matches the hand choice in judge.
        balance(playerGroup.hasSplit() && !playerGroup.getSplitGroup().getPlayerJudged() ? playerGroup.getSplitGroup() : playerGroup, status, runnable);
    }

    /**
     * Can show rate boolean.
     *
     * @return the boolean
     */
    protected boolean canShowRate() {
        // The checks run in order and the first that fails returns false: no network, already
        // rated, and first game.
        if (!MainGame.getDoodleHelper().isNetWorkAvailable()) {
            return false;
        }
        if (GamePreferences.singleton.isHasRate()) {
            return false;
        }
        if (GamePreferences.singleton.isFirstPlayGame()) {
            return false;
        }
        // Installs from a first version code below 65 return true exactly once, because setHasRate
        // makes the earlier check fail on every later call.
        if (Constants.getFirstInstallVersionCode() < 65) {
            GamePreferences.singleton.setHasRate();
            return true;
        }
        // Finds the range holding the days since first start and returns true only if the last
        // check was recorded before that range began. Example: day 10 falls in [7,15), so it
        // returns true if the stored check day is below 7. A negative day matches no range and
        // returns false.
        int day = Day.getDayDifference(GamePreferences.singleton.getStartYear(), GamePreferences.singleton.getStartMonth(), GamePreferences.singleton.getStartDate());
        for (int i = 0; i < rateDays.length - 1; i++) {
            if (day >= rateDays[i] && day < rateDays[i + 1]) {
                if (GamePreferences.singleton.getCheckRateDay() < rateDays[i]) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public void checkAddCardStackLayer() {
        // Adds at most one layer per round (init clears hasAddLayer), and none while the yellow
        // card sits in the stack.
        if (!hasAddLayer && !stackHasYellowCard()) {
            cardStackGroup.addLayer();
            hasAddLayer = true;
        }
    }

    /**
     * Check after level up hide.
     */
    protected void checkAfterLevelUpHide() {
        // After the level-up dialog hides and no further level-up is pending, exactly one
        // follow-up is chosen. A casino unlock reopens the casino dialog. Any other unlock shows
        // the unlock dialog. With no unlock, it shows the rate dialog after a blackjack, then the
        // chip refill, and otherwise the interstitial check plus the subclass's button and
        // auto-deal check.
        if (!checkLevelUp()) {
            // The no-unlock and casino-unlock cases come through this branch; a spin unlock or an
            // unlock of any other subject goes to the unlock dialog in the else branch.
            if (!RuntimeData.getInstance().spinUnlock && (RuntimeData.getInstance().upgradeUnlock == null || RuntimeData.getInstance().upgradeUnlock.getSubjectStatus() == SubjectStatus.CASINO)) {
                if (RuntimeData.getInstance().upgradeUnlock != null && RuntimeData.getInstance().upgradeUnlock.getSubjectStatus() == SubjectStatus.CASINO) {
                    // The theme number is 1-based while the dialog takes an index, hence the -1.
                    // After the dialog hides, restartAction continues the flow.
                    casinoDialogGroup.show(RuntimeData.getInstance().upgradeUnlock.getTheme() - 1, true);
                    casinoDialogGroup.setRunOnceAfterHide(this::restartAction);
                } else {
                    if (isBJ() && canShowRate()) {
                        // Records today's day count so canShowRate stays false until the next day
                        // range begins.
                        GamePreferences.singleton.setCheckRateDay(Day.getDayDifference(GamePreferences.singleton.getStartYear(), GamePreferences.singleton.getStartMonth(), GamePreferences.singleton.getStartDate()));
                        getRateDialogGroup().show();
                        GamePreferences.singleton.firstBJ();
                        setBJFalse();
                    } else if (needShowChipRefill()) {
                        showChipRefill();
                    } else {
                        checkInterstitialAD();
                        checkButtonsChipsAutoDeal();
                    }
                }
            } else {
                unlockDialogGroup.show();
                unlockDialogGroup.setRunOnceAfterHide(this::restartAction);
            }
        }
    }

    /**
     * Check shuffle
     */
    public void checkShuffle(Runnable runnable) {
        // When Card reports a temporary deck, the deck counts are refreshed and the shuffle
        // animation plays. The runnable runs only at the very end, after the shuffler flies off
        // and is removed. Otherwise the runnable runs at once; a null runnable is allowed in both
        // cases.
        if (Card.isTmpCards()) {
            Card.updateTotalCardsNum();
            Card.updateJokerRestNum();
            Card.setCurrentCardsRandom();
            ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setCurrCardCount(0f);
            ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelLeft(0f);
            //洗牌效果
            resizeGroup.addActor(shuffleGroup);
            // The boot is shown empty and the stack at 0 while the shuffle plays; setHasCard
            // refills the boot when the shuffler starts moving away.
            cardsBootGroup.setCardEmpty();
            cardStackGroup.update(0);
            shuffleGroup.setPosition(20, 330);
            shuffleGroup.shuffle(() -> cardsBootGroup.shuffle(() -> {
                Assets.singleton.playSound("sounds/Back04.ogg");
                shuffleGroup.addAction(Actions.sequence(Actions.moveTo(worldWidth + blackEdgeWidth - 350, worldHeight + blackEdgeHeight, 0.3f, Interpolation.slowFast), Actions.run(() -> {
                    cardsBootGroup.setHasCard();

                }), Actions.delay(0.2f, Actions.run(() -> Gdx.app.postRunnable(() -> {
                    resizeGroup.removeActor(shuffleGroup);
                    if (runnable != null) {
                        runnable.run();
                    }
                })))));
            }));
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Clear chips.
     */
    protected void clearChips() {
        centerPlayerGroup.clearChips();
    }

    /**
     * ddna difficulty area control
     *
     */
    protected void dDnaAreaControl() {
        //使用这个id 和之前存的比较
        int currId = GamePreferences.singleton.getHandCardDifficulty();
        // Maps the difficulty label to an index from 0 to 4; both hardest labels map to 4. An
        // unknown label keeps the stored value, so no event fires. Example: stored 2 with
        // "Hard_HandCard" stores 3 and reports (2, 3).
        int realId;
        // A switch on a String throws NullPointerException when difficulty is null, so it must be
        // set before this is called.
        switch (difficulty) {
            case "Easiest_HandCard":
                realId = 0;
                break;
            case "Easy_HandCard":
                realId = 1;
                break;
            case "Normal_HandCard":
                realId = 2;
                break;
            case "Hard_HandCard":
                realId = 3;
                break;
            case "Hardest_HandCard":
            case "MustLose_HandCard":
                realId = 4;
                break;
            default:
                realId = currId;
                break;
        }
        if (currId != realId) {
            GamePreferences.singleton.setHandCardDifficulty(realId);
            DDnaEvent.areaControl(currId, realId);
        }


    }


    /**
     * Deal joker.
     *
     * @param runnable the runnable
     */
    protected void dealJoker(final Runnable runnable) {
        cardsBootGroup.dealJoker(runnable);
    }

    /**
     * Deal to dealer.
     */
    protected void dealToDealer(final boolean deleteCard,final Runnable runnable) {
        //get Card
        Card card = Card.getCard();
        boolean isJoker = false;
        if (card.getNum() == 0) {
            card = Card.getCard();
            isJoker = true;
        }
        // Cleared for every dealer card so the value set by a swap applies only to this card.
        NewPointInterference.singleton.setInterferenceNum(0);
        //deal
        int cardNum = dealerGroup.getCardsNum();
        orderSB.append(card.getNumWithin10());

        if (GameConfig.bVersion && !isDaily) {
            // For the dealer's second card, a ten-value card that would bring the dealer to 21 is
            // replaced, with up to 11 redraws. The loop stops at the first card that is not
            // ten-valued or that does not make 21.
            if (cardNum == 1) {
                // redraw so that the dealer's first two cards do not make 21
                for (int i = 0; i <= 10; i++) {
                    if (card.getNumWithin21() != 10 || dealerGroup.getMaxAfterAdd(card.getNum()) != 21) {
                        break;
                    }
                    card = Card.getCard();
                }
            } else if (cardNum > 1) {
                // From the third card on, the card source depends on GameConfig.interferenceType:
                // 0 uses best-of-five draws by dealResult, 1 the point interference followed by
                // the push check, and 2 StrategyInterference.ccAction followed by the push check.
                switch (GameConfig.interferenceType) {
                    case 0:
                        switch (GameConfig.dealResult) {
                            case 1:
                                // With dealResult 1, the dealer's third card is the lowest of five
                                // draws by getNumWithin6 and any later card the highest.
                                // dealResult 2 reverses this using getNumWithMustLose.
                                if (cardNum == 2) {
                                    for (int i = 0; i < 4; i++) {
                                        Card tmpCard = Card.getCard();
                                        if (tmpCard.getNumWithin6() < card.getNumWithin6()) {
                                            card = tmpCard;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < 4; i++) {
                                        Card tmpCard = Card.getCard();
                                        if (tmpCard.getNumWithin6() > card.getNumWithin6()) {
                                            card = tmpCard;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (cardNum == 2) {
                                    for (int i = 0; i < 4; i++) {
                                        Card tmpCard = Card.getCard();
                                        if (tmpCard.getNumWithMustLose() > card.getNumWithMustLose()) {
                                            card = tmpCard;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < 4; i++) {
                                        Card tmpCard = Card.getCard();
                                        if (tmpCard.getNumWithMustLose() < card.getNumWithMustLose()) {
                                            card = tmpCard;
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        if (cardNum >= 1) {
                            int max = dealerGroup.getMaxAfterAdd(card.getNumWithin10());
                            // If the point interference asks for it, the original number is
                            // remembered and the card is swapped. The log then gets "-" and the
                            // new value after the original.
                            if (NewPointInterference.singleton.needInterference(max, cardNum > 1)) {
                                NewPointInterference.singleton.setInterferenceNum(card.getNum());
                                card = Card.swapCard(card, true);
                                int num = card.getNumWithin10();
                                orderSB.append("-");
                                orderSB.append(num);
                            }

                            if (cardNum > 1 && !isDaily) {
                                // The push interference receives the current log and may replace
                                // the card. It returns an updated log, which replaces orderSB.
                                PushInterference.singleTon.setOrderSB(orderSB);
                                card = PushInterference.singleTon.getCardAfterPush(card, true, dealerGroup, playerGroup);
                                orderSB = PushInterference.singleTon.getOrderSB();
                            }

                        }
                        break;
                    case 2:
                        if (!isDaily) {
                            card = StrategyInterference.singleton.ccAction(card, false);

                            if (cardNum > 1 && !isDaily) {
                                PushInterference.singleTon.setOrderSB(orderSB);
                                card = PushInterference.singleTon.getCardAfterPush(card, true, dealerGroup, playerGroup);
                                orderSB = PushInterference.singleTon.getOrderSB();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        } else {
            //dealer
            if (cardNum >= 1) {
                int max = dealerGroup.getMaxAfterAdd(card.getNumWithin10());
                boolean isSecondCard = cardNum > 1;
                if (GamePreferences.singleton.isDnaSetControlNew()) {
                    if (NewPointInterference.singleton.needInterference(max, isSecondCard)) {
                        NewPointInterference.singleton.setInterferenceNum(card.getNum());
                        card = Card.swapCard(card, true);
                        int num = card.getNumWithin10();
                        orderSB.append("-");
                        orderSB.append(num);
                    }
                } else {
                    if (PointInterference.getPointInterference().needInterference(max, isSecondCard)) {
                        card = Card.swapCard(card, true);
                        int num = card.getNumWithin10();
                        orderSB.append("-");
                        orderSB.append(num);
                    }
                }

                if (isSecondCard && !isDaily) {
                    PushInterference.singleTon.setOrderSB(orderSB);
                    card = PushInterference.singleTon.getCardAfterPush(card, true, dealerGroup, playerGroup);
                    orderSB = PushInterference.singleTon.getOrderSB();
                }
            }
        }
        //delete card
        if (deleteCard) {
            Card.deleteSelectCard(card);
        }
        orderSB.append("_");
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddle(orderSB.toString());

        // For a joker, the joker animation plays first and the chosen card is dealt from inside
        // its callback.
        if (isJoker) {
            final Card resultCard = card;
            dealJoker(() -> cardsBootGroup.dealCard(dealerGroup, resultCard, deleteCard, runnable));
        } else {
            // The callback is wrapped so a null runnable is skipped.
            cardsBootGroup.dealCard(dealerGroup, card, deleteCard, () -> {
                if (runnable != null) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Deal to player.
     */
    protected void dealToPlayer(final Runnable runnable, PlayerGroup playerGroup, final DealOperation operation) {
        // Same joker handling as the dealer: a 0 card is replaced by the next card and the joker
        // animation plays first.
        Card card = Card.getCard();
        boolean isJoker = false;
        if (card.getNum() == 0) {
            card = Card.getCard();
            isJoker = true;
        }


        // Only DOUBLE and HIT cards pass through StrategyInterference. ORIGIN and SPLIT cards are
        // logged and dealt as drawn. Outside the configured variant or in daily play, checkDouble
        // and checkHit are used, which take hasBadChoice into account.
        if (operation == DealOperation.DOUBLE) {
            if (GameConfig.bVersion && !isDaily) {
                switch (GameConfig.interferenceType) {
                    case 0:
                        switch (GameConfig.dealResult) {
                            case 1:
                                // winAction and loseAction get the hand's current best total,
                                // since adding 0 leaves it unchanged.
                                card = StrategyInterference.singleton.winAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            case 2:
                                card = StrategyInterference.singleton.loseAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        card = StrategyInterference.singleton.checkDouble(card, hasBadChoice);
                        break;
                    case 2:
                        card = StrategyInterference.singleton.ccAction(card, true);
                        break;
                    default:
                        break;
                }

            } else {
                card = StrategyInterference.singleton.checkDouble(card, hasBadChoice);
            }


            // record the dealt card
            orderSB.append(card.getNumWithin10());

            // StrategyInterference may itself report a joker. The flag is consumed and cleared so
            // it does not carry over to the next deal.
            if (StrategyInterference.singleton.getHasJoker()) {
                StrategyInterference.singleton.setHasJoker(false);
                isJoker = true;
            }
        } else if (operation == DealOperation.HIT) {
            if (GameConfig.bVersion && !isDaily) {
                switch (GameConfig.interferenceType) {
                    case 0:
                        switch (GameConfig.dealResult) {
                            case 1:
                                card = StrategyInterference.singleton.winAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            case 2:
                                card = StrategyInterference.singleton.loseAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        card = StrategyInterference.singleton.checkHit(card, playerGroup, hasBadChoice, false);
                        break;
                    case 2:
                        card = StrategyInterference.singleton.ccAction(card, true);
                        break;
                    default:
                        break;
                }
            } else {
                card = StrategyInterference.singleton.checkHit(card, playerGroup, hasBadChoice, false);
            }
            // record the dealt card
            orderSB.append(card.getNumWithin10());

            if (StrategyInterference.singleton.getHasJoker()) {
                StrategyInterference.singleton.setHasJoker(false);
                isJoker = true;
            }
        } else {
            // record the dealt card
            orderSB.append(card.getNumWithin10());
        }

        orderSB.append("_");
        //delete card
        Card.deleteSelectCard(card);
        if (isJoker) {
            final Card resultCard = card;
            final PlayerGroup resultGroup = playerGroup;
            dealJoker(() -> cardsBootGroup.dealCard(resultGroup, resultCard, true, runnable));
        } else {
            cardsBootGroup.dealCard(playerGroup, card, true, runnable);
        }

        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddle(orderSB.toString());
    }

    /**
     * Deals one card to the split hand with the same card choice as dealToPlayer. checkHit
     * receives true for the split hand, and the card lands in playerGroup's split group.
     */
    protected void dealToSplit(final Runnable runnable, DealOperation operation) {
        Card card = Card.getCard();
        boolean isJoker = false;
        if (card.getNum() == 0) {
            card = Card.getCard();
            isJoker = true;
        }


        if (operation == DealOperation.DOUBLE) {
            if (GameConfig.bVersion && !isDaily) {
                switch (GameConfig.interferenceType) {
                    case 0:
                        switch (GameConfig.dealResult) {
                            case 1:
                                card = StrategyInterference.singleton.winAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            case 2:
                                card = StrategyInterference.singleton.loseAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        card = StrategyInterference.singleton.checkDouble(card, hasBadChoice);
                        break;
                    case 2:
                        card = StrategyInterference.singleton.ccAction(card, true);
                        break;
                    default:
                        break;
                }

            } else {
                card = StrategyInterference.singleton.checkDouble(card, hasBadChoice);
            }


            // record the dealt card
            orderSB.append(card.getNumWithin10());

            if (StrategyInterference.singleton.getHasJoker()) {
                StrategyInterference.singleton.setHasJoker(false);
                isJoker = true;
            }
        } else if (operation == DealOperation.HIT) {
            if (GameConfig.bVersion && !isDaily) {
                switch (GameConfig.interferenceType) {
                    case 0:
                        switch (GameConfig.dealResult) {
                            case 1:
                                card = StrategyInterference.singleton.winAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            case 2:
                                card = StrategyInterference.singleton.loseAction(card, playerGroup.getMaxAfterAdd(0));
                                break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        card = StrategyInterference.singleton.checkHit(card, playerGroup, hasBadChoice, true);
                        break;
                    case 2:
                        card = StrategyInterference.singleton.ccAction(card, true);
                        break;
                    default:
                        break;
                }
            } else {
                card = StrategyInterference.singleton.checkHit(card, playerGroup, hasBadChoice, true);
            }
            // record the dealt card
            orderSB.append(card.getNumWithin10());

            if (StrategyInterference.singleton.getHasJoker()) {
                StrategyInterference.singleton.setHasJoker(false);
                isJoker = true;
            }
        } else {
            // record the dealt card
            orderSB.append(card.getNumWithin10());
        }

        //delete card
        Card.deleteSelectCard(card);
        orderSB.append("_");
        if (isJoker) {
            final Card resultCard = card;
            dealJoker(() -> cardsBootGroup.dealCard(playerGroup.getSplitGroup(), resultCard, true, runnable));
        } else {
            cardsBootGroup.dealCard(playerGroup.getSplitGroup(), card, true, runnable);
        }

        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddle(orderSB.toString());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Disposes only the blur group that was created for this SDK level.
        if (isHighSDKForDialogMask()) {
            if (this.screenGaussianBlurGroup != null) {
                this.screenGaussianBlurGroup.dispose();
            }
        } else {
            if (this.oldScreenGaussianBlurGroup != null) {
                this.oldScreenGaussianBlurGroup.dispose();
            }
        }
        // If a level start was recorded, the level is reported as exited unfinished when the stage
        // is disposed.
        if (isDDnaLevelStart) {
            dDnaLevelExit(false);
        }
    }

    /**
     * Gets button buttons.
     *
     * @return the button buttons
     */
    public CommonButtonGroup getButtonButtons() {
        return buttonButtons;
    }

    /**
     * Gets card num str.
     * 处理soft类
     *
     * @param cardNum the card num
     * @param isSoft  the is soft
     * @return the card num str
     */
    protected String getCardNumStr(int cardNum, boolean isSoft) {
        // A soft total shows as "soft" plus the total with the ace counted as 11, but only when
        // that stays below 21 and the base is not 1. Examples: 7 gives "soft17"; 11 gives "11"
        // because 21 is not below 21; 1 gives "1".
        if (isSoft) {
            int softNum = cardNum + 10;
            if (softNum < 21) {
                if (cardNum != 1) {
                    return "soft" + softNum;
                }
            }
        }
        return "" + cardNum;
    }

    /**
     * Gets card stack group.
     *
     * @return the card stack group
     */
    public CardStackGroup getCardStackGroup() {
        return cardStackGroup;
    }


    /**
     * Gets card str.
     *
     * @param arg the arg
     * @return the card str
     */
    protected String getCardStr(int arg) {
        // Ace is number 1 and shows as "A"; every other number shows as its digits, e.g. 10 gives
        // "10".
        if (arg == 1) {
            return "A";
        }
        return "" + arg;
    }

    /**
     * Gets center player group.
     *
     * @return the center player group
     */
    public PlayerGroup getCenterPlayerGroup() {
        return centerPlayerGroup;
    }

    /**
     * Gets chip stack group.
     *
     * @return the chip stack group
     */
    public ChipStackGroup getChipStackGroup() {
        return chipStackGroup;
    }

    /**
     * Gets dealer group.
     *
     * @return the dealer group
     */
    public DealerGroup getDealerGroup() {
        return dealerGroup;
    }

    /**
     * Gets decks dialog group.
     *
     * @return the decks dialog group
     */
    public DecksDialogGroup getDecksDialogGroup() {
        return decksDialogGroup;
    }

    /**
     * Gets dialog mask.
     *
     * @return the dialog mask
     */
    public TextureImageActor getDialogMask() {
        return dialogMask;
    }

    public float getDialogMaskAlpha() {
        // Full dialog-mask opacity: 0.6 with the high-SDK blur, 0.3 otherwise.
        return isHighSDKForDialogMask() ? 0.6f : 0.3f;
    }

    /**
     * Gets exit dialog group.
     *
     * @return the exit dialog group
     */
    public ExitDialogGroup getExitDialogGroup() {
        return exitDialogGroup;
    }

    public AllGameStage getGameStage() {
        return gameStage;
    }

    /**
     * Gets gaussian control.
     *
     * @return the gaussian control
     */
    public GaussianControl getGaussianControl() {
        if (isHighSDKForDialogMask()) {
            return screenGaussianBlurGroup;
        } else {
            return oldScreenGaussianBlurGroup;
        }
    }

    /**
     * Gets has bad choice.
     *
     * @return the has bad choice
     */
    public boolean getHasBadChoice() {
        return hasBadChoice;
    }

    /**
     * Gets left player group.
     *
     * @return the left player group
     */
    public PlayerGroup getLeftPlayerGroup() {
        return leftPlayerGroup;
    }

    public NewButtonDialogGroup getNewButtonDialogGroup() {
        return newButtonDialogGroup;
    }

    public NoADInfoGroup getNoADInfoGroup() {
        return noADInfoGroup;
    }

    /**
     * Gets our role group.
     *
     * @return the our role group
     */
    public OurRoleGroup getOurRoleGroup() {
        // While the split hand is being played (state SPLIT), it is the acting hand; in every
        // other state it is the main hand.
        return playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT ? playerGroup.getSplitGroup() : playerGroup;
    }

    /**
     * Gets purchaseFailedDialogGroup.
     *
     * @return the purchaseFailedDialogGroup
     */
    public PurchaseFailedDialogGroup getPurchaseFailedDialogGroup() {
        return purchaseFailedDialogGroup;
    }

    /**
     * Gets rate dialog group.
     *
     * @return the rate dialog group
     */
    public RateDialogGroup getRateDialogGroup() {
        return rateDialogGroup;
    }

    /**
     * Gets resize group.
     *
     * @return the resize group
     */
    public Group getResizeGroup() {
        return resizeGroup;
    }

    /**
     * Gets right player group.
     *
     * @return the right player group
     */
    public PlayerGroup getRightPlayerGroup() {
        return rightPlayerGroup;
    }

    /**
     * Gets settings dialog group.
     *
     * @return the settings dialog group
     */
    public SettingsDialogGroup getSettingsDialogGroup() {
        return settingsDialogGroup;
    }

    /**
     * Gets show balance group.
     *
     * @return the show balance group
     */
    public ShowBalanceGroup getShowBalanceGroup() {
        return showBalanceGroup;
    }

    /**
     * Gets show main group.
     *
     * @return the show main group
     */
    public ShowMainGroup getShowMainGroup() {
        return showMainGroup;
    }

    /**
     * Gets shuffle group.
     *
     * @return the shuffle group
     */
    public ShuffleGroup getShuffleGroup() {
        return shuffleGroup;
    }

    /**
     * Gets Spin dialog group.
     *
     * @return the spin dialog group
     */
    public SpinDialogGroup getSpinDialogGroup() {
        return spinDialogGroup;
    }

    /**
     * Gets spine arrow.
     *
     * @return the spine arrow
     */
    public BaseSpineActor getSpineArrow() {
        return spineArrow;
    }

    /**
     * Gets store dialog group.
     *
     * @return the store dialog group
     */
    public StoreDialogGroup getStoreDialogGroup() {
        return storeDialogGroup;
    }

    /**
     * Gets themes dialog group.
     *
     * @return the themes dialog group
     */
    public ThemesDialogGroup getThemesDialogGroup() {
        return themesDialogGroup;
    }

    /**
     * Gets tips dialog group.
     *
     * @return the tips dialog group
     */
    public TipsDialogGroup getTipsDialog() {
        return tipsDialogGroup;
    }

    /**
     * Gets top bar group.
     *
     * @return the top bar group
     */
    public TopBarGroup getTopBarGroup() {
        return topBarGroup;
    }

    public UnlockDialogGroup getUnlockDialogGroup() {
        return unlockDialogGroup;
    }

    public float getYellowCardX() {
        // Places the yellow card 145 units left of the visible left edge; the black edge width
        // pushes it further out on wide screens.
        return -145 - getBlackEdgeWidth();
    }

    public float getYellowCardY() {
        return getWorldHeight() + getBlackEdgeHeight() - 55;
    }

    @Override
    public void hide(Runnable runOnAfterHide) {
        // The screen mask is detached and recoloured from the background palette before the base
        // hide runs. getBgId() must be at least 1, since it indexes COLORS minus one.
        this.getRoot().removeActor(screenMask);
        screenMask.setColor(new Color(Constants.COLORS[GamePreferences.singleton.getBgId()-1]));
        super.hide(runOnAfterHide);
    }

    /**
     * Hide actor for deal.
     *
     * @param actor    the actor
     * @param fromLeft the from left
     */
    protected void hideActorForDeal(Actor actor, boolean fromLeft) {
        hideActorForDeal(actor, 0, fromLeft);
    }

    /**
     * Hide deal buttons.
     */
    public void hideDealButtons() {
        // Fades the deal buttons out and disables touch at once, so they cannot be tapped during
        // the fade.
        dealButtonsGroup.addAction(Actions.alpha(0, 0.2f));
        dealButtonsGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Hide dialog mask.
     */
    public void hideDialogMask(float overTime) {
        // Restarts from full mask alpha and fades to 0 but leaves the mask attached. It also lets
        // the high-SDK blur fade out if one is active.
        dialogMask.clearActions();
        dialogMask.getColor().set(0, 0, 0, getDialogMaskAlpha());
        dialogMask.addAction(Actions.alpha(0, overTime, Interpolation.sineIn));
        if (isHighSDKForDialogMask() && screenGaussianBlurGroup.isBlur()) {
            screenGaussianBlurGroup.setGaussianCanDisappear(true);
        }
    }

    /**
     * Hide for deal.
     */
    protected void hideForDeal() {
        // Blocks back navigation and the top-bar store while a hand is being dealt.
        canBack = false;
        updateButtonsY();
        hideActorForDeal(buttonCasino, true);
        hideActorForDeal(buttonButtons, true);
        // The chip stack slides down by its own height, from the banner line to below it, while
        // fading out.
        moveTo(chipStackGroup, chipStackGroup.getX(), chipStackGroup.getX(), -blackEdgeHeight + getBannerHeight(), -blackEdgeHeight - chipStackGroup.getHeight() + getBannerHeight());
        // isLock stays true until the 0.4 s fade ends, when the stack is hidden and unlocked.
        chipStackGroup.isLock = true;
        chipStackGroup.addAction(Actions.sequence(Actions.alpha(0, 0.4f, Interpolation.sineOut), Actions.run(() -> {
            chipStackGroup.setVisible(false);
            chipStackGroup.isLock = false;
        })));
        isShowForDeal = false;
    }

    /**
     * Hide hint mask.
     */
    protected void hideHintMask() {
        // Starts from half alpha, matching showHintMask, and fades out in 0.1 s. Removal is posted
        // to the next frame so the mask is not detached while its own action is running.
        dialogMask.clearActions();
        dialogMask.getColor().set(0, 0, 0, 0.5f);
        dialogMask.addAction(Actions.sequence(Actions.alpha(0, 0.1f, Interpolation.sineIn), Actions.run(() -> {
            Gdx.app.postRunnable(() -> getRoot().removeActor(dialogMask));
        })));
    }

    @Override
    public void init() {
        super.init();
        hasBadChoice = false;
        hasExceptStand = false;
        hasShowChoice = false;
        showGuide = false;
        cardsShow = null;
        clickSplit = false;
        clickDouble = false;
        clickDouble1 = false;
        clickDouble2 = false;
        splitWinChips = 0;
        hasAddLayer = false;
        winHand = 0;
        centerPlayerGroup.reset();
        dealerGroup.reset();
        // The split hand is detached each round; split adds it back when the player splits.
        resizeGroup.removeActor(centerPlayerGroup.getSplitGroup());
        roundDeal = 0;
        netIncome = 0;

        // Must be read before the next line resets the result to UNFINISHED.
        canSkip = centerPlayerGroup.getResult() == Result.LOST;
        centerPlayerGroup.setResult(Result.UNFINISHED);
        DS = new StringBuilder();
        orderSB = new StringBuilder();
        // The banner is requested once per stage, after at least 2 total games and only for users
        // who have not bought ad removal.
        if (!isBannerShow && GamePreferences.singleton.getTotalGames() >= 2 && !GamePreferences.singleton.isFreeAD()) {
            MainGame.getDoodleHelper().showBanner(true);
            isBannerShow = true;
        }
    }

    public boolean isADX2() {
        return isADX2;
    }

    /**
     * Is bj boolean.
     *
     * @return the boolean
     */
    public boolean isBJ() {
        return isBJ;
    }

    public boolean isBannerShow() {
        return isBannerShow;
    }


    public boolean isHighSDKForDialogMask() {
        // The SDK level reported by the platform helper decides between the high and low
        // dialog-mask and blur paths.
        return MainGame.getDoodleHelper().getSDK() >= 21;
    }

    /**
     * Judge.
     *
     * @param runnable the runnable
     */
    //玩家和庄家决出赢输
    protected void judge(final Runnable runnable) {

        // While a split hand is still unjudged, it is judged first; the main hand follows on a
        // later call.
        OurRoleGroup group = playerGroup;
        if (playerGroup.hasSplit() && !playerGroup.getSplitGroup().getPlayerJudged()) {
            group = playerGroup.getSplitGroup();
        }
        final Status status;
        // The order of the branches sets the precedence. A player bust loses even if the dealer
        // also busts. A dealer bust pays WIN, or BLACKJACK for an unsplit blackjack. A tie is a
        // PUSH unless the player's unsplit blackjack meets a dealer 21 made from more than 2
        // cards. A player blackjack otherwise wins. The higher dealer total is LOST, and
        // everything else is WIN.
        if (group.isBust()) {
            status = Status.BUST;
            // Each branch also records which dealer reaction label matches the current
            // dealTheCardType; values other than 0, 1 and 2 leave the previous label.
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_happy_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_happy_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_happy_badcard";
                    break;
                default:
                    break;
            }

        } else if (dealerGroup.isBust()) {
            status = group.isBlackjack() && !playerGroup.hasSplit() ? Status.BLACKJACK : Status.WIN;
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_bust_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_bust_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_bust_badcard";
                    break;
                default:
                    break;
            }

        } else if (group.getNum() == dealerGroup.getNum()) {
            // Example: the player holds a two-card 21 and the dealer draws 10, 4, 7. The totals
            // tie, the dealer has 3 cards, and the hand pays as BLACKJACK instead of PUSH.
            status = group.isBlackjack() && !playerGroup.hasSplit() && dealerGroup.getCardsGroup().getChildren().size > 2 ? Status.BLACKJACK : Status.PUSH;
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_stand_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_stand_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_stand_badcard";
                    break;
                default:
                    break;
            }

        } else if (group.isBlackjack() && !playerGroup.hasSplit()) {
            status = Status.BLACKJACK;
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_stand_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_stand_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_stand_badcard";
                    break;
                default:
                    break;
            }

        } else if (dealerGroup.getNum() > group.getNum()) {
            status = Status.LOST;
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_stand_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_stand_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_stand_badcard";
                    break;
                default:
                    break;
            }

        } else {
            status = Status.WIN;
            switch (GameConfig.dealTheCardType) {
                case 0:
                    GameConfig.affectDealer = "dealer_stand_random";
                    break;
                case 1:
                    GameConfig.affectDealer = "dealer_stand_goodcard";
                    break;
                case 2:
                    GameConfig.affectDealer = "dealer_stand_badcard";
                    break;
                default:
                    break;
            }

        }
        // The subclass decides what follows the result, usually by calling balance with this
        // status and runnable.
        afterJudge(status, runnable);
    }

    /**
     * Judge bg image actor.
     */
    public void judgeBgImageActor() {
        if (!isHighSDKForDialogMask()) {
            // Only on the low-SDK path, the background is moved to the end of its parent's draw
            // order; setBgZIndex0 moves it back to the front when removeDialogMask runs.
            bgImageActor.setZIndex(bgImageActor.getParent().getChildren().size - 1);
        }
    }

    /**
     * Move to action.
     *
     * @param actor the actor
     * @param oldX  the old x
     * @param newX  the new x
     * @param oldY  the old y
     * @param newY  the new y
     * @return the float
     */
    protected float moveTo(Actor actor, float oldX, float newX, float oldY, float newY) {
        return moveTo(actor, oldX, newX, oldY, newY, 0);
    }

    public boolean needShowChipRefill() {
        // The chip refill is offered only when at least 10 games have been played today, the
        // balance is below the current bet, and today's refill is still available; showChipRefill
        // then uses it up.
        return GamePreferences.singleton.getTotalGamesToday() >= 10 && GamePreferences.singleton.getChips() < playerGroup.getBetChips() && GamePreferences.singleton.isDailyChipRefill();
    }

    /**
     * Not enough chips.
     */
    protected void notEnoughChips() {
        // Opening the store for lack of chips sets isShop false, so a purchase from here is
        // reported as not started from the top bar.
        storeDialogGroup.show();
        DDnaEvent.shopEnter(false);
        isShop = false;
    }

    public void onVideoADSkipped() {
        spinDialogGroup.showButtonSpin();
    }

    /**
     * Play add reward chips action.
     */
    public void playAddRewardChipsAction() {
        playAddRewardChipsAction(false, false);
    }

    public void playLevelUpAddRewardChipsAction(boolean hasEffect, boolean isShowBanner) {
        // With nothing to add, the pending callback runs and is cleared immediately and no
        // animation plays.
        if (rewardChips <= 0) {
            if (runAfterReward != null) {
                runAfterReward.run();
                runAfterReward = null;
            }
            return;
        }
        float y = topBarGroup.getY();
        Assets.singleton.playSound("sounds/Get_Coin.ogg");
        setBackOn(false);
        // Input and back are disabled for the animation and turned back on about 0.7 s later.
        getRoot().setTouchable(Touchable.disabled);
        if (hasEffect) {
            addActor(rewardSpineActor);
        }
        // With the banner flag, the chip bar is lifted onto the stage root above any overlay and
        // slides down 100 units. It slides back up and returns to resizeGroup once the chips have
        // landed.
        if (isShowBanner) {
            topBarGroup.setY(y + 100);
            addActor(topBarGroup);
            topBarGroup.clearActions();
            topBarGroup.addAction(Actions.moveBy(0, -100, 0.3f));
        } else {
            resizeGroup.addActor(rewardSpineActor);
        }
        String addArg;
        // Amounts up to 10000 take the animation group of the first CSV row whose chipRank is at
        // least the amount, defaulting to "1" if none matches; larger amounts use "7". Example:
        // with ranks 500 and 2000 in that order, 1200 takes the 2000 row's group.
        if (rewardChips <= 10000) {
            addArg = "1";
            for (ChipSelectBean bean : CsvUtil.chipSelectBeans) {
                if (rewardChips <= bean.chipRank) {
                    addArg = bean.animationGroup;
                    break;
                }
            }
        } else {
            addArg = "7";
        }
        ArrayList<ChipAGBean> addChipAGBeans = new ArrayList<>();
        for (ChipAGBean bean : CsvUtil.chipAGBeans) {
            if (bean.animationGroup.equals(addArg)) {
                addChipAGBeans.add(bean);
            }
        }

        // Screen positions for each pile number used in the CSV. A bean whose pileNo is not one of
        // these keys gets null from the map and fails on the .x access.
        HashMap<String, Vector2> pileNoMap = new HashMap<>();
        pileNoMap.put("1", new Vector2(360, 640));
        pileNoMap.put("2", new Vector2(260.8f, 524.25f));
        pileNoMap.put("3", new Vector2(471, 720.31f));
        pileNoMap.put("4", new Vector2(426.14f, 514.8f));
        pileNoMap.put("5", new Vector2(282, 767.56f));
        Group group = new Group();
        group.setSize(720, 1280);
        addActor(group);
        setXYInParentCenter(group);
        group.setTouchable(Touchable.disabled);
        Group particlesGroup = new Group();
        particlesGroup.setSize(720, 1280);
        addActor(particlesGroup);
        setXYInParentCenter(particlesGroup);
        particlesGroup.setTouchable(Touchable.disabled);
        for (ChipAGBean bean : addChipAGBeans) {
            BaseSpineActor spineActor = new BaseSpineActor("spine/collectChips/skeleton.json");
            spineActor.setPosition(pileNoMap.get(bean.pileNo).x, pileNoMap.get(bean.pileNo).y);
            spineActor.play(bean.animation, GamePreferences.singleton.getCasinoTheme() + "_" + bean.value, false);
            spineActor.addAction(Actions.sequence(Actions.delay(2f), Actions.run(() -> {
                spineActor.remove();
            })));
            BaseParticleActor particleActor = new BaseParticleActor("particle/collectChips/cm");
            particleActor.setPosition(pileNoMap.get(bean.pileNo).x, pileNoMap.get(bean.pileNo).y);
            group.addActor(spineActor);
            // Particles start immediately for "0", after 0.2 s for "1", and after 0.5 s for any
            // other value.
            if (bean.triggerParticles.equals("0")) {
                particlesGroup.addActor(particleActor);
                particleActor.setZIndex(0);
                particleActor.startParticle();
            } else if (bean.triggerParticles.equals("1")) {
                particlesGroup.addActor(particleActor);
                addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(() -> particleActor.startParticle())));
            } else {
                particlesGroup.addActor(particleActor);
                addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(() -> particleActor.startParticle())));
            }
        }

        // After 0.7 s the chip group drops out of view by its Y plus 1000 and both groups are
        // removed 1 s after the drop. The callback runs 0.3 s into the drop.
        addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(() -> Gdx.app.postRunnable(() -> {
            group.addAction(Actions.sequence(Actions.moveBy(0, -(group.getY() + 1000), 0.5f, Interpolation.slowFast), Actions.delay(1f), Actions.run(() -> {
                group.remove();
                particlesGroup.remove();
            })));
            group.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(() -> {
                if (runAfterReward != null) {
                    runAfterReward.run();
                    runAfterReward = null;
                }
            })));
            getRoot().setTouchable(Touchable.enabled);
            setBackOn(true);
            if (hasEffect) {
                getRoot().removeActor(rewardSpineActor);
            }
            if (isShowBanner) {
                topBarGroup.setY(y);
                topBarGroup.clearActions();
                topBarGroup.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.3f), Actions.run(() -> {
                    resizeGroup.addActor(topBarGroup);
                    topBarGroup.setY(y);
                    topBarGroup.clearActions();
                })));
            } else {
                resizeGroup.removeActor(rewardSpineActor);
            }

        }))));
        // The bar counts up to the full amount, or the multiplied amount when doubled, over 1.2 s.
        topBarGroup.addNum(isADX2?rewardChips*times:rewardChips, 1.2f);
    }

    /**
     * Purchase success.
     *
     * @param productId the product id
     * @param isFreeAD  the is free ad
     * @param price     the price
     * @param addChips  the add chips
     * @param receipt   the receipt
     */
    public void purchaseSuccess(String productId, boolean isFreeAD, int price, final int addChips, String receipt) {
        boolean isOriAdFree = false;
        // isOriAdFree is true only when this purchase is what turns ad removal on, so a repeat
        // purchase reports false to the purchase dialog.
        if (isFreeAD) {
            isOriAdFree = !GamePreferences.singleton.isFreeAD();
            GamePreferences.singleton.setFreeAD(true);
            bannerBottomImageActor.setVisible(false);
            // The relayout is posted to the next frame so it uses the ad-free layout for the table
            // and buttons.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    resize();
                }
            });
        }
        DDnaEvent.transactionSub(isShop, receipt, price);
        chipStackGroup.checkUpdate();
        // With the store open, the chips are shown through the purchase dialog after the store
        // hides. Otherwise the top bar counts up directly by the chips times the store multiplier,
        // truncated to int; for example, 1000 chips at 1.5 shows 1500.
        if (storeDialogGroup.isShow()) {
            storeDialogGroup.setADHide(true);
            final boolean finalIsOriAdFree = isOriAdFree;
            storeDialogGroup.hide(() -> {
                purchaseDialogGroup.setReward(productId, finalIsOriAdFree, addChips, RuntimeData.getInstance().getStoreRewardTime());
                purchaseDialogGroup.show();
            });
        } else {
            topBarGroup.addNum((int) (addChips * RuntimeData.getInstance().getStoreRewardTime()));
            if (isFreeAD) {
                MainGame.getDoodleHelper().showBanner(false);
            }

        }
        // When the refresh preference is on, a purchase clears the point interference state.
        if(GamePreferences.singleton.isDnaSetRefresh()){
            NewPointInterference.singleton.cleanPoint();
        }
    }

    /**
     * Remove bottom dialog in gaussian.
     *
     * @param dialogGroup the dialog group
     */
    public void removeBottomDialogInGaussian(BaseDialogGroup dialogGroup) {
        if (isHighSDKForDialogMask()) {
            screenGaussianBlurGroup.removeActor(dialogGroup);
        } else {
            oldScreenGaussianBlurGroup.removeActor(dialogGroup);
        }
        // Resets the dialog's offset after detaching it, so the next attach starts at the origin.
        dialogGroup.setPosition(0, 0);
    }

    public void removeDialogMask() {
        this.getRoot().removeActor(dialogMask);
        // Restores the background to the front of the draw order in case judgeBgImageActor moved
        // it to the end.
        setBgZIndex0();
    }

    /**
     * removeLoadMask
     */
    public void removeLoadMask() {
        loadMask.hide();
    }

    /**
     * Resize.
     */
    @Override
    public void resize() {
        super.resize();
        adaptSize(dialogMask);
        float bannerHeight = getBannerHeight();
        adaptSize(winGroup.getMaskImageActor());
        if (isHighSDKForDialogMask()) {
            // The high-SDK blur covers the world plus both black edges and is shifted by one edge,
            // so it fills the whole screen.
            this.screenGaussianBlurGroup.resize((int) (worldWidth + blackEdgeWidth * 2), (int) (worldHeight + blackEdgeHeight * 2));
            this.screenGaussianBlurGroup.setPosition(-blackEdgeWidth, -blackEdgeHeight);
        } else {
            oldScreenGaussianBlurGroup.resize((int) (screenWidth + blackEdgeWidth), (int) (screenHeight + blackEdgeHeight));
            oldScreenGaussianBlurGroup.setPosition(-blackEdgeWidth, -blackEdgeHeight);

        }

        // Offsets the table UI by the black edges so world coordinates start at the visible
        // origin.
        resizeGroup.setPosition(blackEdgeWidth, blackEdgeHeight);
        adaptSize(bgImageActor);
        settingsDialogGroup.resize();
        themesDialogGroup.resize();
        storeDialogGroup.resize();
        spinDialogGroup.resize();
        casinoDialogGroup.resize();
        purchaseDialogGroup.resize();
        noADInfoGroup.resize();
        unlockDialogGroup.resize();




        stopAutoDealButtonGroup.setY(worldHeight + blackEdgeHeight - 270);

        adaptWidth(bannerBottomImageActor);
        bannerBottomImageActor.setY(-blackEdgeHeight);
        if (GamePreferences.singleton.isFreeAD()) {
            // Without a banner, the table sinks by a third of its height to use the space the
            // banner would take.
            tableGroup.setY(-blackEdgeHeight - tableGroup.getHeight() / 3);
        } else {
            tableGroup.setY(-blackEdgeHeight);
        }
        chipStackGroup.resize();
        boolean isMoving = false;
        // The chip bar is not snapped to its resting Y while a move action is running, so a slide
        // started by setCanShow or a reward animation is not cut short.
        for (Action action : topBarGroup.getActions()) {
            if (action instanceof MoveByAction || action instanceof MoveToAction) {
                isMoving = true;
                break;
            }
        }
        if (!isMoving) {
            topBarGroup.setY(worldHeight + blackEdgeHeight - 24 - topBarGroup.getHeight());
        }
        rewardSpineActor.setY(getWorldHeight() / 2 - 3.5f + blackEdgeHeight);
        // With ads, the buttons rise by the banner height minus 100 plus a margin. Example: banner
        // height 100 and no black edge give deal buttons at 330 and play buttons at 127; ad-free
        // they sit at 320 and 107.
        dealButtonsGroup.setY(320 - blackEdgeHeight + (GamePreferences.singleton.isFreeAD() ? 0 : (10 + bannerHeight - 100)));

        playButtonsGroup.setY(107 - blackEdgeHeight + (GamePreferences.singleton.isFreeAD() ? 0 : (bannerHeight + 20 - 100)));

        insureButtonsGroup.setY(107 - blackEdgeHeight + (!GamePreferences.singleton.isFreeAD() ? (bannerHeight + 20 - 100) : 0));
        if (buttonHint != null) {
            buttonHint.setY(255 - blackEdgeHeight);
        }
        // The yellow image is always removed first so it cannot be added twice. In yellow-card
        // mode it is inserted just before the card stack, drawing beneath it, tilted -45 degrees
        // at the corner position.
        if (!getIsYellowCard()) {
            resizeGroup.removeActor(cardsBootGroup.getYellowImageActor());
        } else {
            resizeGroup.removeActor(cardsBootGroup.getYellowImageActor());
            resizeGroup.addActorBefore(cardStackGroup, cardsBootGroup.getYellowImageActor());
            cardsBootGroup.getYellowImageActor().setPosition(getYellowCardX(), getYellowCardY());
            cardsBootGroup.getYellowImageActor().setRotation(-45);
        }
        if (stackHasYellowCard()){
            cardsBootGroup.getYellowImageActor().setPosition(getYellowCardX(), getYellowCardY());
        }
    }

    /**
     * Restart action.
     */
    protected void restartAction() {
        // After 0.2 s the quests are refreshed. A newly achieved quest shows its dialog first, and
        // the follow-up runs after that dialog hides; otherwise the follow-up runs at once.
        addAction(Actions.delay(0.2f, Actions.run(() -> {
            Runnable runable = () -> {
                if (!checkLevelUp()) {
                    if (isBJ() && canShowRate()) {
                        GamePreferences.singleton.setCheckRateDay(Day.getDayDifference(GamePreferences.singleton.getStartYear(), GamePreferences.singleton.getStartMonth(), GamePreferences.singleton.getStartDate()));
                        // If another dialog is on top, the rate dialog is chained to open when
                        // that dialog hides. Nothing is chained when the rate dialog itself is on
                        // top.
                        BaseDialogGroup peek = dialogs.peek();
                        if (peek == null) {
                            this.rateDialogGroup.show();
                        } else {
                            if (peek != rateDialogGroup) {
                                peek.setRunOnceAfterHide(this.rateDialogGroup::show);
                            }

                        }
                        GamePreferences.singleton.firstBJ();
                        setBJFalse();
                    } else {
                        if (needShowChipRefill()) {
                            showChipRefill();

                        } else {
                            checkInterstitialAD();
                            checkButtonsChipsAutoDeal();
                        }
                    }
                }
            };
            QuestManager.getInstance().updateQuest();
            if (QuestManager.getInstance().getAchieveQuestUnShown() != null) {
                questDialogGroup.show();
                questDialogGroup.setRunOnceAfterHide(runable);
            } else {
                runable.run();
            }

        })));
    }


    public void setADFinished() {
        isADFinished = true;
    }

    /**
     * Sets bj false.
     */
    public void setBJFalse() {
        isBJ = false;
    }

    /**
     * Moves the background to the bottom.
     */
    public void setBgZIndex0() {
        bgImageActor.setZIndex(0);
    }

    /**
     * Set can show.
     *
     * @param canShow the can show
     */
    public void setCanShow(boolean canShow) {
        // Ignored until the DNA login preference is set; the canShow field is not updated before
        // then either.
        if (!GamePreferences.singleton.isDnaLogin()) {
            return;
        }
        this.canShow = canShow;
        // Showing slides the card stack, boot, chip bar and yellow card in and shows either the
        // deal buttons, when chips are placed, or the place-bet prompt. Hiding reverses each move
        // and parks the message group off screen.
        if (canShow) {
            showForDeal();
            if (hasChip()) {
                showDealButtons();
            } else {
                showDailyCircles();
                showPlaceChipLabel();
            }
            messageGroup.setPosition(140 - blackEdgeWidth, blackEdgeHeight + 1010);
            moveTo(cardStackGroup, -220 - blackEdgeWidth, -70 - blackEdgeWidth, worldHeight + blackEdgeHeight - 30, worldHeight + blackEdgeHeight - 180);
            moveTo(cardsBootGroup, worldWidth + blackEdgeHeight, worldWidth + blackEdgeWidth - 145, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 300, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 150);
            moveTo(topBarGroup, 198, 198, worldHeight + blackEdgeHeight - 24 - topBarGroup.getHeight() + 100, worldHeight + blackEdgeHeight - 24 - topBarGroup.getHeight());
            if (stackHasYellowCard()){
                moveTo(cardsBootGroup.getYellowImageActor(), getYellowCardX() - 100, getYellowCardX(), getYellowCardY() + 100, getYellowCardY());
             }
        } else {
            hideForDeal();
            if (hasChip()) {
                hideDealButtons();
            } else {
                hideDailyCircles();
                resizeGroup.removeActor(placeBetLabel);
                resizeGroup.removeActor(spineArrow);
            }
            messageGroup.setPosition(-1000, -1000);
            moveTo(cardStackGroup, -70 - blackEdgeWidth, -220 - blackEdgeWidth, worldHeight + blackEdgeHeight - 180, worldHeight + blackEdgeHeight - 30);
            moveTo(cardsBootGroup, worldWidth + blackEdgeWidth - 145, worldWidth + blackEdgeHeight, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 150, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 300);
            moveTo(topBarGroup, 198, 198, worldHeight + blackEdgeHeight - 24 - topBarGroup.getHeight(), worldHeight + blackEdgeHeight - 24 - topBarGroup.getHeight() + 100);
            if (stackHasYellowCard()){
                moveTo(cardsBootGroup.getYellowImageActor(), getYellowCardX(), getYellowCardX() - 100, getYellowCardY(), getYellowCardY() + 100);
             }
        }
    }

    public void setCardsBack(String arg) {
        this.cardStackGroup.setBack(arg);
        this.cardsBootGroup.setBack(arg);
        this.playerGroup.setCardsBack(arg);
        this.dealerGroup.setCardsBack(arg);
        // The split hand is updated too, so a split made later uses the same back.
        this.playerGroup.getSplitGroup().setCardsBack(arg);
        this.shuffleGroup.setBack(arg);
    }

    public void setCasinoTheme(int theme) {
        CasinoData casinoData = CasinoManager.instance.getCasinoData(theme);
        bgImageActor.setBg(casinoData.getNumber());
        tableTextGroup.upDateDealerHitsOnSoft17();
        // setChips rebuilds the chips for the new theme, so the click listeners are registered
        // again. The placed bet is cleared and the deal and stop buttons are hidden.
        chipStackGroup.setChips();
        addChipsClickListener();
        clearChips();
        dealButtonsGroup.hide();
        stopAutoDealButtonGroup.hide();
    }

    /**
     * Sets reward.
     *
     * @param arg         the arg
     * @param runAfterAdd the run after add
     * @param isX2        the is x 2
     */
    public void setReward(long arg, Runnable runAfterAdd, boolean isX2) {
        // This overload always uses a multiplier of 2.
        setReward(arg, runAfterAdd, isX2, 2);
    }

    /**
     * Sets reward.
     *
     * @param rewardChips    the reward chips
     * @param runAfterReward the run after reward
     * @param isADX2         the is x 2
     * @param times          the multiplier
     */
    public void setReward(long rewardChips, Runnable runAfterReward, boolean isADX2, int times) {
        // Only stores values; a reward animation or addRewardChips uses them later. Setting isADX2
        // also starts the 1-second timer in the constructor's per-frame action.
        this.rewardChips = rewardChips;
        this.runAfterReward = runAfterReward;
        this.isADX2 = isADX2;
        this.times = times;
    }

    /**
     * Sets run after video start.
     *
     * @param runAfterVideoStart the run after video start
     */
    public void setRunAfterVideoStart(Runnable runAfterVideoStart) {
        this.runAfterVideoStart = runAfterVideoStart;
    }

    /**
     * Set video ads ready.
     */
    public void setVideoAdsReady() {
        // Both refill dialogs refresh their ad button state.
        chipRefillDialogGroup.updateADState();
        chipRefillDialogGroupSec.updateADState();
    }

    @Override
    public void show() {
        // The screen mask is recoloured before the base show runs, as in hide.
        getRoot().removeActor(screenMask);
        screenMask.setColor(new Color(Constants.COLORS[GamePreferences.singleton.getBgId()-1]));
        super.show();
        // Moves the menu button after the chip bar in draw order, so it draws above it.
        resizeGroup.addActorAfter(buttonButtons,topBarGroup);
        this.bgImageActor.setBg(GamePreferences.singleton.getCasinoTheme());
        setCardsBack(GamePreferences.singleton.getCardBack());
        topBarGroup.updateLabelNum();
        updateNotWinBottomColor();
        dealButtonsGroup.setIsTap(false);
        if (GamePreferences.singleton.isFreeAD()) {
            this.bannerBottomImageActor.setVisible(false);
        }
    }

    /**
     * Show actor for deal.
     *
     * @param actor    the actor
     * @param fromLeft the from left
     */
    protected void showActorForDeal(Actor actor, boolean fromLeft) {
        showActorForDeal(actor, 0, fromLeft);
    }

    /**
     * Show chip refill.
     */
    public void showChipRefill() {
        // Using the refill clears today's availability flag, so needShowChipRefill stays false
        // until the flag is set again.
        chipRefillDialogGroup.show();
        GamePreferences.singleton.setDailyChipRefill(false);
    }

    /**
     * Show daily Task dialog group.
     */
    public void showDailyTaskDialogGroup() {
        QuestManager.getInstance().updateQuest();
        questDialogGroup.show();
    }

    /**
     * Show deal buttons.
     */
    public void showDealButtons() {
        dealButtonsGroup.addAction(Actions.alpha(1, 0.2f));
        dealButtonsGroup.setTouchable(Touchable.enabled);

    }

    /**
     * Show dialog mask.
     */
    public void showDialogMask(float overTime) {
        // Fades in from 0. The high-SDK path takes overTime to reach 0.6, while the low path
        // ignores overTime and reaches 0.3 in 0.1 s.
        addActorDialogMask();
        dialogMask.clearActions();
        dialogMask.getColor().set(0f, 0f, 0f, 0);
        if (isHighSDKForDialogMask()) {
            dialogMask.addAction(Actions.alpha(0.6f, overTime, Interpolation.sineIn));
        } else {
            dialogMask.addAction(Actions.alpha(0.3f, 0.1f, Interpolation.sineIn));
        }
        judgeBgImageActor();
    }

    /**
     * Show earn chips dialog group.
     */
    public void showEarnChipsDialogGroup() {
        earnChipsDialogGroup.show();
    }

    /**
     * Show for deal.
     */
    protected void showForDeal() {
        // The reverse of hideForDeal: back navigation is allowed again, the buttons slide in from
        // the left, and the chip stack rises from below the banner and fades in.
        canBack = true;
        updateButtonsY();
        chipStackGroup.checkUpdate();
        showActorForDeal(buttonCasino, true);
        showActorForDeal(buttonButtons, true);
        moveTo(chipStackGroup, chipStackGroup.getX(), chipStackGroup.getX(), -blackEdgeHeight - chipStackGroup.getHeight() + getBannerHeight(), -blackEdgeHeight + getBannerHeight());
        chipStackGroup.setVisible(true);
        chipStackGroup.addAction(Actions.alpha(1, 0.4f, Interpolation.sineOut));
        isShowForDeal = true;

        // When the spin message is due, it is marked as shown in the preferences.
        if (SpinDialogGroup.isShowSpinMessage()) {
            GamePreferences.singleton.showSpinMessage();
        }


    }

    /**
     * Show hint mask.
     */
    protected void showHintMask() {
        // Added straight to the root, not through addActorDialogMask, so it lands on top; the
        // guide then adds the hint button and text above it.
        addActor(dialogMask);
        dialogMask.clearActions();
        dialogMask.getColor().set(0, 0, 0, 0);
        dialogMask.addAction(Actions.alpha(0.5f, 0.1f, Interpolation.sineIn));
    }

    /**
     * Show little chip refill.
     */
    public void showLittleChipRefill() {
        chipRefillDialogGroupSec.show();
        // Shows the second refill dialog and records that it has been shown.
        ChipRefillDialogGroup.setHasShow500(true);
    }

    /**
     * Show one layer dialog mask.
     */
    public void showOneLayerDialogMask(float offTime) {
        // Fades from the darker two-layer level down to the one-layer level: 0.8 to 0.6 over
        // offTime on high SDK, or 0.5 to 0.3 in 0.1 s on the low path.
        addActorDialogMask();
        dialogMask.clearActions();
        if (isHighSDKForDialogMask()) {
            dialogMask.getColor().set(0, 0, 0, 0.8f);
            dialogMask.addAction(Actions.alpha(0.6f, offTime, Interpolation.sineIn));
        } else {
            dialogMask.getColor().set(0, 0, 0, 0.5f);
            dialogMask.addAction(Actions.alpha(0.3f, 0.1f, Interpolation.sineIn));
        }
    }

    protected void showPlaceChipLabel() {
        placeBetLabel.clearActions();
        resizeGroup.addActor(placeBetLabel);
        // The label becomes visible 0.2 s after being added; clearActions first cancels an earlier
        // pending reveal.
        placeBetLabel.setVisible(false);
        placeBetLabel.addAction(Actions.delay(0.2f, Actions.run(() -> placeBetLabel.setVisible(true))));
    }

    /**
     * Show purchase dialog.
     *
     * @param price the price
     */
    public void showPurchaseDialog(int price) {
        // Credits the price times the reward multiplier, truncated to int, as a plain reward, then
        // shows the purchase dialog with those numbers. Example: price 100 at multiplier 2 credits
        // 200.
        setReward((int) (price * RuntimeData.getInstance().get2000RewardTime()), null, false);
        addRewardChips();
        purchaseDialogGroup.setReward("102", false, price, RuntimeData.getInstance().get2000RewardTime());
        purchaseDialogGroup.show();
    }

    /**
     * Show rate dialog.
     */
    public void showRateDialog() {
        // Falls back to the generic rate call when the in-store rating flow reports that it did
        // not open.
        if (!MainGame.getDoodleHelper().showGooglePlayRate()) {
            MainGame.getDoodleHelper().rate();
        }
    }

    /**
     * Show transitions.
     *
     * @param runnable the runnable
     */
    public void showTransitions(Runnable runnable) {
        if (transitionSpineActor != null) {
            transitionSpineActor.remove();
        }
        addActor(transitionSpineActor = new BaseSpineActor("spine/zhuanchang1.json"));
        // Scales by the larger of the screen-to-world ratios so the animation covers the whole
        // screen.
        transitionSpineActor.setScale(Math.max(getScreenHeight() / getWorldHeight(), getScreenWidth() / getWorldWidth()));
        transitionSpineActor.play("animation", "default", false);
        transitionSpineActor.setPosition(360, 640);
        // The runnable runs when the first animation ends. 0.1 s later the table text pops from
        // 1.5x back to 1x and the closing animation plays.
        addAction(Actions.sequence(Actions.delay(transitionSpineActor.getAnimationDuration("animation")), Actions.run(runnable), Actions.delay(0.1f), Actions.run(() -> {
            tableTextGroup.setOrigin(Align.center);
            tableTextGroup.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f), Actions.scaleTo(1, 1, 0.4f)));
            transitionSpineActor.play("animation2", "default", false);
        })));
    }

    /**
     * Show two layer dialog mask.
     */
    public void showTwoLayerDialogMask(float offTime) {
        addActorDialogMask();
        dialogMask.clearActions();
        if (isHighSDKForDialogMask()) {
            dialogMask.getColor().set(0, 0, 0, 0.6f);
            dialogMask.addAction(Actions.alpha(0.8f, offTime, Interpolation.sineIn));
        } else {
            dialogMask.getColor().set(0, 0, 0, 0.3f);
            dialogMask.addAction(Actions.alpha(0.5f, 0.1f, Interpolation.sineIn));
        }
        judgeBgImageActor();
    }

    public void showUI() {
        showForDeal();
        messageGroup.setPosition(140 - blackEdgeWidth, blackEdgeHeight + 1010);
        moveTo(cardStackGroup, -220 - blackEdgeWidth, -70 - blackEdgeWidth, worldHeight + blackEdgeHeight - 30, worldHeight + blackEdgeHeight - 180);
        moveTo(cardsBootGroup, worldWidth + blackEdgeHeight, worldWidth + blackEdgeWidth - 145, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 300, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 150);
    }

    /**
     * Split.
     */
    protected void split() {
        // A split needs a second bet equal to the current one; without enough chips the store
        // opens instead.
        if (GamePreferences.singleton.getChips() < playerGroup.getBetChips()) {
            notEnoughChips();
            return;
        }

        // Counts this choice against the best strategy and appends "1" or "0" to the last-50
        // string outside daily play. A bad choice sets hasBadChoice for the later card choice.
        allChoice++;
        boolean isBest = false;
        if (playButtonsGroup.getBestStrategy() == Strategy.SPLIT) {
            isBest = true;
            allHintChoice++;
            if (!isDaily) {
                InterferencePreferneces.last50OptimalOperationChange += "1";
            }
        } else {
            hasBadChoice = true;
            if (!isDaily) {
                InterferencePreferneces.last50OptimalOperationChange += "0";
            }
        }
        // Splitting a 20 while the card count is above 1 adds twice the count to the player tally.
        if(InterferencePreferneces.currCardCount>1f&&!isDaily&&playerGroup.getNum()==20){
            InterferencePreferneces.playerCC += InterferencePreferneces.currCardCount*2;
        }
        if (!isDaily && GamePreferences.singleton.isDnaSetControlNew()){
            hasShowChoice = playButtonsGroup.hasHint();
            NewPointInterference.singleton.countID(!hasBadChoice,hasShowChoice,GamePreferences.singleton.getUserType());
        }
        clickSplit = true;
        DS.append("S");
        MainGame.getDoodleHelper().flurry("Game", "Count", "start");
        // State PLAYER means the main hand is played first; stand or a blackjack later switches to
        // the split hand.
        playerGroup.setSplitState(PlayerGroup.SplitState.PLAYER);
        playerGroup.setResult(Result.UNFINISHED_UNFINISHED);
        resizeGroup.addActorBefore(playerGroup, playerGroup.getSplitGroup());
        // The top card moves to the split hand, and both hands restart their totals at that card's
        // value. A pair of aces also marks the split hand as holding an ace.
        CardGroup topCard = playerGroup.getTopCardGroup();
        int playerGroupNum = topCard.getCardNumWithin10();
        playerGroup.getSplitGroup().addCardGroup(topCard);
        playerGroup.setNum(playerGroupNum);
        if (playerGroupNum == 1) {
            playerGroup.getSplitGroup().doHasA();
        }
        playerGroup.getSplitGroup().setNum(playerGroupNum);
        // The split hand copies the main bet, which is charged to the balance and the counters.
        // Example with bet 100: 100 is deducted, roundDeal +100, netIncome -100, splitWinChips
        // -200.
        playerGroup.getSplitGroup().addChipsBy(playerGroup);
        GamePreferences.singleton.addTotalDeal(playerGroup.getSplitGroup().getBetChips(), true);//chip save
        GamePreferences.singleton.addChips(-playerGroup.getSplitGroup().getBetChips());
        addBarChips(-playerGroup.getSplitGroup().getBetChips());
        GamePreferences.singleton.addLevelDeal(playerGroup.getSplitGroup().getBetChips());
        splitWinChips = -playerGroup.getSplitGroup().getBetChips() * 2;
        roundDeal += playerGroup.getSplitGroup().getBetChips();
        netIncome -= playerGroup.getSplitGroup().getBetChips();
        dDnaLevelAction(4, "Split", isBest);
        Assets.singleton.playSound("sounds/Split.ogg");
        playButtonsGroup.hide();
        playerGroup.getSplitGroup().hide();
        // Once the split chips land, the split hand is put back behind the main hand and the main
        // hand gets its second card. A blackjack there skips straight to the split hand; otherwise
        // the play buttons return.
        playerGroup.getSplitGroup().dealChips(() -> {
            resizeGroup.removeActor(playerGroup.getSplitGroup());
            resizeGroup.addActorBefore(playerGroup, playerGroup.getSplitGroup());
            dealToPlayer(() -> {
                if (playerGroup.isBlackjack()) {
                    switchToSplit(false);
                } else {
                    playButtonsGroup.show(true, false);
                }
            }, playerGroup, DealOperation.SPLIT);
        });


        //旋转动画 addCardGroup
        topCard.setOrigin(Align.center);
        final float x = playerGroup.getSplitGroup().getAddCardGroupX();
        final float y = topCard.getY();
        Interpolation.PowOut interpolation = Interpolation.fastSlow;
        // The moved card slides and rotates into the split hand's slot over 0.3 s, at the same
        // time as the chip animation.
        topCard.addAction(Actions.parallel(Actions.moveTo(x, y, 0.3f, interpolation), Actions.rotateTo(playerGroup.getSplitGroup().getAddCardGroupRotation(), 0.3f, interpolation)));
    }


    /**
     * Stack has yellow card boolean.
     *
     * @return the boolean
     */
    public boolean stackHasYellowCard() {
        RegionImageActor yellowImageActor = cardsBootGroup.getYellowImageActor();
        // The yellow card counts as in the stack only while its image is a direct child of
        // resizeGroup.
        return resizeGroup.getChildren().indexOf(yellowImageActor,true) >= 0;
    }

    /**
     * Stand.
     */
    protected void stand() {
        // Records the stand reaction label for the current dealTheCardType.
        switch (GameConfig.dealTheCardType) {
            case 0:
                GameConfig.affectAction = "player_stand_random";
                break;
            case 1:
                GameConfig.affectAction = "player_stand_goodcard";
                break;
            case 2:
                GameConfig.affectAction = "player_stand_badcard";
                break;
            default:
                break;
        }
        allChoice++;
        boolean isBest = false;
        if (playButtonsGroup.getBestStrategy() == Strategy.STAND) {
            allHintChoice++;
            isBest = true;
            if (!isDaily) {
                InterferencePreferneces.last50OptimalOperationChange += "1";
            }
        } else {
            hasBadChoice = true;
            if (!isDaily) {
                InterferencePreferneces.last50OptimalOperationChange += "0";
            }
        }
        // Standing while the best move was hit and the count is above 1 adds the count to the
        // player tally.
        if(InterferencePreferneces.currCardCount>1f&&!isDaily&&playButtonsGroup.getBestStrategy() == Strategy.HIT){
            InterferencePreferneces.playerCC += InterferencePreferneces.currCardCount;
        }
        if (!isDaily && GamePreferences.singleton.isDnaSetControlNew()){
            hasShowChoice = playButtonsGroup.hasHint();
            NewPointInterference.singleton.countID(!hasBadChoice,hasShowChoice,GamePreferences.singleton.getUserType());
        }
        dDnaLevelAction(3, "Stand", isBest);
        // Standing on the main hand of a split moves play to the split hand. Otherwise the acting
        // hand fixes its total at the best value and the dealer's turn begins.
        if (playerGroup.getSplitState() == PlayerGroup.SplitState.PLAYER) {
            playerGroup.setMaxNum();
            switchToSplit(false);
        } else {
            if (playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT) {
                playerGroup.getSplitGroup().setMaxNum();
            } else {
                playerGroup.setMaxNum();
            }
            dealerTurn();
        }
    }

    /**
     * Switch to split.
     *
     * @param afterStand when false the player group is hidden and the split group moved behind it
     */
    protected void switchToSplit(boolean afterStand) {
        // afterStand true leaves the main hand visible and the split hand where it is. Either way
        // the split hand is shown and gets its second card, and a blackjack there goes straight to
        // the dealer.
        playerGroup.setSplitState(PlayerGroup.SplitState.SPLIT);
        if (!afterStand) {
            playerGroup.hide();
            resizeGroup.removeActor(playerGroup.getSplitGroup());
            resizeGroup.addActorBefore(playerGroup, playerGroup.getSplitGroup());
        }
        playerGroup.getSplitGroup().show();
        dealToSplit(() -> {
            if (playerGroup.getSplitGroup().isBlackjack()) {
                dealerTurn();
            } else {
                playButtonsGroup.show(true, false);
            }
        }, DealOperation.SPLIT);
    }

    /**
     * Update buttons y.
     */
    protected void updateButtonsY() {
        // The casino button sits 202 units plus its own height below the top edge, and the menu
        // button 8 units below it.
        buttonCasino.setY(worldHeight + blackEdgeHeight - 202 - buttonCasino.getHeight());
        buttonButtons.setY(buttonCasino.getY() - 8 - buttonButtons.getHeight());
    }

    /**
     * Update dealer hits on soft 17.
     */
    public void updateDealerHitsOnSoft17() {
        tableTextGroup.upDateDealerHitsOnSoft17();
        // A hint on screen is recomputed, since the dealer soft-17 rule changes the best move.
        if (playButtonsGroup.isShow() && playButtonsGroup.hasHint()) {
            playButtonsGroup.cancelHint();
            playButtonsGroup.hint();
        }
    }

    public void videoStart() {
        // One-shot: the callback is cleared after running, so a second video start does nothing.
        if (runAfterVideoStart != null) {
            runAfterVideoStart.run();
            runAfterVideoStart = null;
        }
    }

    /**
     * Hide actor for deal.
     *
     * @param actor    the actor
     * @param offset   the extra distance
     * @param fromLeft the from left
     */
    protected void hideActorForDeal(Actor actor, float offset, boolean fromLeft) {
        // Touch is disabled at once, and the actor slides from 20 units inside the edge to fully
        // off screen. It is hidden only after the move's 0.4 s; offset pushes both ends further.
        actor.setTouchable(Touchable.disabled);
        float duration;
        if (fromLeft) {
            duration = moveTo(actor, 20 - blackEdgeWidth + offset, -actor.getWidth() - blackEdgeWidth - offset, actor.getY(), actor.getY());
        } else {
            duration = moveTo(actor, worldWidth - 20 - actor.getWidth() + blackEdgeWidth - offset, worldWidth + blackEdgeWidth + actor.getWidth() + offset, actor.getY(), actor.getY());
        }
        actor.addAction(Actions.delay(duration, Actions.run(() -> actor.setVisible(false))));
    }

    /**
     * Move to action.
     *
     * @param actor     the actor
     * @param oldX      the old x
     * @param newX      the new x
     * @param oldY      the old y
     * @param newY      the new y
     * @param delayTime the delay before moving
     * @return the move duration
     */
    protected float moveTo(Actor actor, float oldX, float newX, float oldY, float newY, float delayTime) {
        // clearActions cancels any earlier move or delay, so the actor snaps to the start point
        // and only this move runs. The returned 0.4 s is the move time and does not include
        // delayTime.
        actor.clearActions();
        actor.setPosition(oldX, oldY);
        actor.addAction(Actions.delay(delayTime, Actions.moveTo(newX, newY, 0.4f, Interpolation.sineOut)));
        return 0.4f;
    }

    public void playAddRewardChipsAction(boolean hasEffect, boolean isShowBanner) {
        if (rewardChips <= 0) {
            if (runAfterReward != null) {
                runAfterReward.run();
                runAfterReward = null;
            }
            return;
        }
        float y = topBarGroup.getY();
        Assets.singleton.playSound("sounds/Get_Coin.ogg");
        setBackOn(false);
        getRoot().setTouchable(Touchable.disabled);
        if (hasEffect) {
            addActor(rewardSpineActor);
        }
        if (isShowBanner) {
            topBarGroup.setY(y + 100);
            addActor(topBarGroup);
            topBarGroup.clearActions();
            topBarGroup.addAction(Actions.moveBy(0, -100, 0.3f));
        } else {
            resizeGroup.addActor(rewardSpineActor);
        }
        // Picks the reward animation by amount: below 1000 plays "1", below 2000 "2", otherwise
        // "3", so 1500 plays "2".
        String animation = rewardChips < 1000 ? "1" : rewardChips < 2000 ? "2" : "3";
        // The callback, input and top-bar restore are posted to the next frame after the animation
        // finishes.
        rewardSpineActor.play(animation, "default", 1, () -> Gdx.app.postRunnable(() -> {
            if (runAfterReward != null) {
                runAfterReward.run();
                runAfterReward = null;
            }
            getRoot().setTouchable(Touchable.enabled);
            setBackOn(true);
            if (hasEffect) {
                getRoot().removeActor(rewardSpineActor);
            }
            if (isShowBanner) {
                topBarGroup.setY(y);
                topBarGroup.clearActions();
                topBarGroup.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.3f), Actions.run(() -> {
                    resizeGroup.addActor(topBarGroup);
                    topBarGroup.setY(y);
                    topBarGroup.clearActions();
                })));
            } else {
                resizeGroup.removeActor(rewardSpineActor);
            }
        }), null, null);
        topBarGroup.addNum(isADX2?rewardChips*times:rewardChips, 1.2f);
    }

    /**
     * Show actor for deal.
     *
     * @param actor    the actor
     * @param offset   the extra distance
     * @param fromLeft the from left
     */
    protected void showActorForDeal(Actor actor, float offset, boolean fromLeft) {
        // The reverse of hideActorForDeal: the actor is enabled and made visible before it slides
        // in from off screen to 20 units inside the edge.
        actor.setTouchable(Touchable.enabled);
        actor.setVisible(true);
        if (fromLeft) {
            moveTo(actor, -actor.getWidth() - blackEdgeWidth - offset, 20 - blackEdgeWidth + offset, actor.getY(), actor.getY());
        } else {
            moveTo(actor, worldWidth + blackEdgeWidth + actor.getWidth() + offset, worldWidth - 20 - actor.getWidth() + blackEdgeWidth - offset, actor.getY(), actor.getY());
        }
    }

    /**
     * Balance one hand: books the chips, plays the result sound, then shows the result and moves the chips.
     *
     * @param group    the hand being balanced
     * @param status   the status
     * @param runnable the runnable
     */
    protected void balance(final OurRoleGroup group, final Status status, final Runnable runnable) {
        // Outside daily play, each balanced hand adds its status to the swap and push interference
        // tallies when they fired this game, and always counts a round for the push logic.
        if (!getIsDaily()) {
            if (Interference.singleton.hasSwapped()) {
                Interference.singleton.increaseResult(status);
            }
            if (PushInterference.singleTon.hasTriggeredThisGame()) {
                PushInterference.singleTon.increaseResult(status);
            }
            PushInterference.singleTon.increaseTotalRounds();
        }
        String casinoName = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme()).getName();
        QuestManager.getInstance().addValue("daily_complete_hands");
        // LOST, BUST and statuses with no case keep the losing sound; INSURANCE_LOST plays none.
        String sound = "sounds/Lose.ogg";
        switch (status) {
            case LOST:
                MainGame.getDoodleHelper().flurry("Game", "Count", "lose");
                playerGroup.setResultLost(group);
                break;
            case BUST:
                switch (GameConfig.dealTheCardType) {
                    case 0:
                        GameConfig.affectAction = "player_bust_random";
                        break;
                    case 1:
                        GameConfig.affectAction = "player_bust_goodcard";
                        break;
                    case 2:
                        GameConfig.affectAction = "player_bust_badcard";
                        break;
                    default:
                        break;
                }
                MainGame.getDoodleHelper().flurry("Game", "Count", "lose");
                // Tracks the bust in the combined result. For a single hand UNFINISHED becomes
                // BUST. For a fresh split, the busted side is marked (UNFINISHED_BUST for the
                // split hand, BUST_UNFINISHED for the main hand). Any other state becomes
                // BUST_BUST.
                if (playerGroup.getResult() == Result.UNFINISHED) {
                    playerGroup.setResult(Result.BUST);
                } else if (playerGroup.getResult() == Result.UNFINISHED_UNFINISHED) {
                    if (group == playerGroup.getSplitGroup()) {
                        playerGroup.setResult(Result.UNFINISHED_BUST);
                    } else {
                        playerGroup.setResult(Result.BUST_UNFINISHED);
                    }
                } else {
                    playerGroup.setResult(Result.BUST_BUST);
                }
                break;
            case PUSH:
                MainGame.getDoodleHelper().flurry("Game", "Count", "push");
                // A push returns the hand's total chips; a win returns twice them, stake plus
                // equal winnings.
                GamePreferences.singleton.addChips(group.getTotalChips());
                GamePreferences.singleton.addTotalGet(group.getTotalChips());
                GamePreferences.singleton.addLevelGet(group.getTotalChips());
                PushInterference.singleTon.increasePushRounds();
                netIncome += group.getTotalChips();
                playerGroup.setResultPush(group);
                sound = "sounds/Pull.ogg";
                break;
            case WIN:
                winHand++;
                QuestManager.getInstance().addValue("daily_win_hands");
                QuestManager.getInstance().addValue("win_hands_" + casinoName);
                MainGame.getDoodleHelper().flurry("Game", "Count", "win");
                GamePreferences.singleton.addChips(group.getTotalChips() * 2);
                GamePreferences.singleton.addTotalGet(group.getTotalChips() * 2);
                GamePreferences.singleton.addLevelGet(group.getTotalChips() * 2);
                netIncome += group.getTotalChips() * 2;
                playerGroup.setResultWin(group);
                sound = "sounds/Win.ogg";
                break;
            case BLACKJACK:
                winHand++;
                QuestManager.getInstance().addValue("daily_win_hands");
                QuestManager.getInstance().addValue("win_hands_" + casinoName);
                QuestManager.getInstance().addValue("daily_hit_blackjacks");
                QuestManager.getInstance().addValue("hit_blackjacks_" + casinoName);
                MainGame.getDoodleHelper().flurry("Game", "Count", "Blackjack");
                isBJ = true;
                // A blackjack returns the stake plus 1.5x, rounded up. Example: bet 3 gives
                // ceil(7.5) = 8; bet 100 gives 250.
                long blackjackChips = (long) Math.ceil(group.getBetChips() * 2.5);
                GamePreferences.singleton.addChips(blackjackChips);
                GamePreferences.singleton.addTotalGet(blackjackChips);
                GamePreferences.singleton.addLevelGet(blackjackChips);
                netIncome += blackjackChips;
                if (playerGroup.getResult() == Result.UNFINISHED) {
                    playerGroup.setResult(Result.BLACKJACK);
                }
                sound = "sounds/Blackjack.ogg";
                break;
            default:
                break;
        }
        if (status != Status.INSURANCE_LOST) {
            Assets.singleton.playSound(sound);
        }
        // moves the chips of the hand once the result has been shown
        Runnable settleChips = () -> {
            switch (status) {
                case LOST:
                case BUST:
                    // Win and loss counts are recorded only for unsplit rounds, except BLACKJACK,
                    // which always counts a win.
                    if (!playerGroup.hasSplit()) {
                        GamePreferences.singleton.loseGame();
                    }
                    if (group == playerGroup.getSplitGroup()) {
                        playerGroup.getSplitGroup().loseChips(runnable);
                    } else {
                        playerGroup.loseChips(runnable);
                    }
                    break;
                case PUSH:
                    if (group == playerGroup.getSplitGroup()) {
                        splitWinChips += playerGroup.getSplitGroup().getTotalChips();
                        playerGroup.getSplitGroup().pushChips(() -> {
                            addBarChips(playerGroup.getSplitGroup().getTotalChips());
                            if (runnable != null) {
                                runnable.run();
                            }
                        });
                    } else {
                        if (playerGroup.hasSplit()) {
                            splitWinChips += playerGroup.getTotalChips();
                        }
                        playerGroup.pushChips(() -> {
                            addBarChips(playerGroup.getTotalChips());
                            if (runnable != null) {
                                runnable.run();
                            }
                        });
                    }
                    break;
                case WIN:
                    if (!playerGroup.hasSplit()) {
                        GamePreferences.singleton.winGame();
                    }
                    if (group == playerGroup.getSplitGroup()) {
                        splitWinChips += playerGroup.getSplitGroup().getTotalChips() * 2;
                        playerGroup.getSplitGroup().winChips(false, () -> {
                            addBarChips(playerGroup.getSplitGroup().getTotalChips() * 2);
                            if (runnable != null) {
                                runnable.run();
                            }
                        });
                    } else {
                        if (playerGroup.hasSplit()) {
                            splitWinChips += playerGroup.getTotalChips() * 2;
                        }
                        playerGroup.winChips(false, () -> {
                            addBarChips(playerGroup.getTotalChips() * 2);
                            if (runnable != null) {
                                runnable.run();
                            }
                        });
                    }
                    break;
                case BLACKJACK:
                    GamePreferences.singleton.winGame();
                    playerGroup.winChips(true, () -> {
                        addBarChips((long) Math.ceil(playerGroup.getBetChips() * 2.5));
                        if (runnable != null) {
                            runnable.run();
                        }
                    });
                    break;
                case INSURANCE_LOST:
                    if (runnable != null) {
                        runnable.run();
                    }
                    break;
                default:
                    break;
            }
        };
        // After 0.15 s the matching banner plays, then the chips move and the banner is removed on
        // the next frame.
        resizeGroup.addAction(Actions.delay(0.15f, Actions.run(() -> {
            if (status != Status.BLACKJACK && status != Status.WIN) {
                resizeGroup.addActor(notWinGroup);
                notWinGroup.play(status, () -> Gdx.app.postRunnable(() -> {
                    settleChips.run();
                    resizeGroup.removeActor(notWinGroup);
                }));
            } else {
                resizeGroup.addActor(winGroup);
                boolean isBlackjack = status == Status.BLACKJACK;
                long winChips;
                // The banner shows the winnings only: ceil(bet*1.5) for a blackjack (bet 100 shows
                // 150), and the hand's total chips for a win.
                if (isBlackjack) {
                    winChips = (long) Math.ceil(playerGroup.getBetChips() * 1.5);
                } else {
                    winChips = group.getTotalChips();
                }
                winGroup.play(isBlackjack, GamePreferences.singleton.getFormatNumText(winChips), () -> Gdx.app.postRunnable(() -> {
                    settleChips.run();
                    resizeGroup.removeActor(winGroup);
                }));
            }
        })));
        // Experience is added for every balanced hand, before any animation finishes.
        MathCompute.singleton.addExp();
    }

    /**
     * Show UI.
     *
     * @param delayTime the delay before moving
     * @param withCards whether the card stack and cards boot move in too
     */
    public void showUI(float delayTime, boolean withCards) {
        // Slides both side buttons and the chip stack in after delayTime; the card stack and boot
        // join only when withCards is true.
        moveTo(buttonCasino, -buttonCasino.getWidth() - blackEdgeWidth, 20 - blackEdgeWidth, buttonCasino.getY(), buttonCasino.getY(), delayTime);
        moveTo(buttonButtons, -buttonButtons.getWidth() - blackEdgeWidth, 20 - blackEdgeWidth, buttonButtons.getY(), buttonButtons.getY(), delayTime);
        moveTo(chipStackGroup, chipStackGroup.getX(), chipStackGroup.getX(), -blackEdgeHeight - chipStackGroup.getHeight() + getBannerHeight(), -blackEdgeHeight + getBannerHeight(), delayTime);
        messageGroup.setPosition(140 - blackEdgeWidth, blackEdgeHeight + 1010);
        if (withCards) {
            moveTo(cardStackGroup, -220 - blackEdgeWidth, -70 - blackEdgeWidth, worldHeight + blackEdgeHeight - 30, worldHeight + blackEdgeHeight - 180, delayTime);
            moveTo(cardsBootGroup, worldWidth + blackEdgeHeight, worldWidth + blackEdgeWidth - 145, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 300, worldHeight + blackEdgeHeight - cardsBootGroup.getHeight() + 150, delayTime);
        }
    }

    /**
     * Called from this class's constructor, so a subclass version runs before the subclass's own
     * field initializers. It is called again from setCasinoTheme after the chips are rebuilt.
     */
    protected abstract void addChipsClickListener();

    /**
     * After judge.
     *
     * @param status   the status
     * @param runnable the runnable
     */
    protected abstract void afterJudge(Status status, Runnable runnable);

    public abstract void checkButtonsChipsAutoDeal();

    public abstract void checkInterstitialAD();

    /**
     * Check level up.
     *
     * @return the boolean
     */
    public boolean checkLevelUp() {
        // Defaults to no level-up; checkAfterLevelUpHide and restartAction skip their follow-up
        // when an override returns true.
        return false;
    }

    /**
     * dDna level action
     */
    public abstract void dDnaLevelAction(int actionType, String actionName, boolean isBest);

    protected abstract void dDnaLevelExit(boolean finished);

    protected abstract void dDnaLevelStart();

    /**
     * Invoked by both deal buttons after hideForDeal has moved the UI away.
     */
    public abstract void deal();

    protected abstract void dealerCheckBlackjack();

    protected abstract void dealerHitTo17();

    protected abstract void dealerLayCard();

    protected abstract void dealerLayCard(Runnable runnable);

    protected abstract void dealerTurn();

    protected abstract void doubleChip();

    /**
     * Gets card item index.
     *
     * @param num the card num
     * @return the card item index
     */
    protected int getCardItemIndex(int num) {
        // Groups card numbers into three bands: up to 3 gives 1, 4 to 6 gives 2, and 7 or more
        // gives 3, so 5 gives 2.
        if (num <= 3) {
            return 1;
        } else if (num <= 6) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * get our DDna cards
     *
     * @return the cards text
     */
    protected abstract String getDDnaOurCards();

    public abstract boolean hasChip();

    /**
     * Hide daily circles.
     */
    public void hideDailyCircles() {
    }

    protected abstract void hit();

    protected abstract void insure();

    protected abstract void notInsure();

    protected abstract void restart();

    /**
     * Called first in the constructor, before any subclass field initializer runs; it must set
     * gameStage because the constructor reads it right after.
     */
    protected abstract void setGameStage();

    /**
     * Show daily circles.
     */
    public void showDailyCircles() {
    }

    protected abstract void splitBust();

    /**
     * Update not win bottom color.
     */
    public void updateNotWinBottomColor() {
    }

    /**
     * ORIGIN and SPLIT cards are dealt as drawn, while DOUBLE and HIT cards go through
     * StrategyInterference in dealToPlayer and dealToSplit.
     */
    public enum DealOperation {
        ORIGIN, DOUBLE, HIT, SPLIT
    }
}
