/*
 * Runs a daily blackjack challenge in which the player can bet on up to three seats (left, center,
 * right) against one dealer. Chips go to the seat picked in the circles group, and deal() charges
 * the whole stake. setPlayerGroup() then chooses the seat that plays first in the center and sets
 * the counters. From there the round passes through insurance, player actions and dealer
 * settlement one seat at a time, and replaceCardGroup animates each side seat into the center when
 * its turn comes. The surplusWait counters record how many seats still need each phase, and
 * operationCardGroup reads them to decide whether to rotate in another seat or let the caller
 * continue. Each finished round adds to the progress saved for the selected calendar date, and
 * reaching everyDayDaily rounds plays the win animation and opens the completion dialog.
 */
package com.brivinex.casino.card.solitaire.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.BaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DailyCirclesGroup;
import com.brivinex.casino.card.solitaire.group.DailyCirclesGroup.CirclePosition;
import com.brivinex.casino.card.solitaire.group.DailyPlayDialogGroup;
import com.brivinex.casino.card.solitaire.group.DailyProgressGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoDialogGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.interference.BalanceInterference;
import com.brivinex.casino.card.solitaire.interference.PointInterference;
import com.brivinex.casino.card.solitaire.interference.PushInterference;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.NoDragClickListener;
import com.brivinex.casino.card.solitaire.util.Result;
import com.brivinex.casino.card.solitaire.util.Status;
import com.brivinex.casino.card.solitaire.util.Strategy;

/**
 * Works on state inherited from GameStage, such as centerPlayerGroup, playerGroup, dealerGroup and
 * resizeGroup. Only the left and right seats and the daily widgets are created here.
 */
public class DailyGameStage extends GameStage {

    private final DailyCirclesGroup dailyCirclesGroup;
    private final CommonButtonGroup buttonClose;
    private final DailyPlayDialogGroup dailyPlayDialogGroup;

    /**
     * Sum of all chips placed on the three seats before a deal. deal() charges it in one step,
     * clearChips() sets it back to 0, and checkButtonsChipsAutoDeal() compares it with the
     * player's balance to decide whether the last bets can be reused.
     */
    private long totalChips;
    /**
     * Seats that have not yet finished their hit, stand or double phase. It is copied from
     * surplusWaitSettlement in setPlayerGroup and passed to operationCardGroup, which only rotates
     * to another seat while it is above 1.
     */
    private int surplusWaitOperation;
    /**
     * Seats that have not yet been offered insurance. dealInsuranceCardGroup lowers it when it
     * shows the insurance buttons, so callers pass the value plus 1 to count the seat they are
     * currently handling.
     */
    private int surplusWaitHasInsure;
    /**
     * Seats whose insurance outcome is still pending. The two not-blackjack paths lower it before
     * checking whether another seat must be rotated in.
     */
    private int surplusWaitJudgeInsure;
    /**
     * Number of bet seats still waiting to be settled. It is lowered after each judge in the
     * settlement chains, and restart() and afterJudge() only treat the round as over once it is 1
     * or less.
     */
    private int surplusWaitSettlement;

    /**
     * Role references rather than fixed seats. nowCenterGroup is the seat in focus, and the other
     * two are whichever seats sit in the left and right roles. They are swapped during play and
     * restored to the fixed seats in init().
     */
    private PlayerGroup nowCenterGroup;
    private PlayerGroup nowLeftGroup;
    private PlayerGroup nowRightGroup;

    /**
     * Number of seats that bet this round. hit() and doubleChip() use it to choose between
     * settling straight away (one seat) and passing the turn on (several seats). It is also
     * reported in level events.
     */
    protected int totalPlayerGroup;
    /**
     * Set once totalDaily reaches the daily goal. It sends checkButtonsChipsAutoDeal into its win
     * branch and is cleared again by playDaily().
     */
    private boolean isWin = false;

    /**
     * Rounds completed for the date currently selected in the daily calendar. It is loaded from
     * preferences in updateTotalDaily and saved again after every round.
     */
    private int totalDaily;

    private final DailyProgressGroup dailyProgressGroup;
    /**
     * Scale applied to the card groups of side seats so that they appear smaller than the focused
     * seat.
     */
    private static final float diminution = 0.4f;
    /**
     * Horizontal offsets of the left and right seats' card groups from the shared seat anchor, set
     * in the constructor and again in init().
     */
    public static final int leftDeviation = -201;
    public static final int rightDeviation = 281;
    /**
     * Seat last picked in the circles group. deal() sets it back to center once the opening cards
     * are out.
     */
    private CirclePosition circlePosition;

    public static boolean isCompleteDaily = false;

    /**
     * Number of rounds that completes one day's challenge.
     */
    private static final int everyDayDaily = 10;


    /**
     * Creates the side seats, the circles, the close button and the daily dialog, then inserts the
     * daily widgets before centerPlayerGroup in resizeGroup so they draw beneath it. The close
     * button is appended last so it draws on top.
     */
    public DailyGameStage(BaseGame baseGame) {
        this.baseGame = baseGame;
        dailyProgressGroup = new DailyProgressGroup();
        leftPlayerGroup = new PlayerGroup(CirclePosition.left);
        rightPlayerGroup = new PlayerGroup(CirclePosition.right);
        dailyCirclesGroup = new DailyCirclesGroup(this);
        buttonClose = new CommonButtonGroup("daily/daily_X", 64, 17);
        dailyPlayDialogGroup = new DailyPlayDialogGroup(DailyGameStage.this);

        resizeGroup.addActorBefore(centerPlayerGroup, dailyCirclesGroup);
        resizeGroup.addActorBefore(centerPlayerGroup, dailyProgressGroup);
        resizeGroup.addActorBefore(centerPlayerGroup, rightPlayerGroup);
        resizeGroup.addActorBefore(centerPlayerGroup, leftPlayerGroup);
        resizeGroup.addActor(buttonClose);
        canShow = true;

        dailyCirclesGroup.setY(worldHeight / 2f - 200);

        // All three seats share one anchor point. Left and right differ only through the offsets
        // given to their card groups.
        leftPlayerGroup.setPosition(worldWidth / 2f, 255);
        centerPlayerGroup.setPosition(worldWidth / 2f, 255);
        rightPlayerGroup.setPosition(worldWidth / 2f, 255);
        leftPlayerGroup.getCardsGroup().setPosition(leftDeviation, 40);
        rightPlayerGroup.getCardsGroup().setPosition(rightDeviation, 40);

        leftPlayerGroup.getSplitGroup().setPosition(worldWidth / 2f, 240);
        centerPlayerGroup.getSplitGroup().setPosition(worldWidth / 2f, 240);
        rightPlayerGroup.getSplitGroup().setPosition(worldWidth / 2f, 240);

        placeBetLabel.setText("Pick Betting Seat");
        // The seats do not take touches themselves. A seat is chosen through dailyCirclesGroup,
        // which calls setCirclePosition.
        leftPlayerGroup.setTouchable(Touchable.disabled);
        centerPlayerGroup.setTouchable(Touchable.disabled);
        rightPlayerGroup.setTouchable(Touchable.disabled);

        // The close button opens the daily dialog in its not-completed mode, the same way back()
        // does when no dialog is open.
        buttonClose.clickRun(() -> {
            dailyPlayDialogGroup.completeDaily(false);
            dailyPlayDialogGroup.show();
        });

    }

    public CirclePosition getCirclePosition() {
        return circlePosition;
    }

    @Override
    protected void setGameStage() {
        gameStage = AllGameStage.DAILY;
    }

    @Override
    protected void addChipsClickListener() {
        for (Actor actor : chipStackGroup.getChipImageActors()) {
            ChipImageGroup chipImageGroup = ((ChipWithShadowGroup) actor).getChipImageGroup();
            chipImageGroup.addListener(new NoDragClickListener(() -> {
                CasinoData casinoData = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
                if (getTotalChips() + chipImageGroup.getNum() <= GamePreferences.singleton.getChips()
                        && nowCenterGroup.getBetChips() + chipImageGroup.getNum() <= casinoData.getMaxChip()) {
                    // The first accepted chip of a round brings up the deal buttons and removes
                    // the bet prompt and its arrow.
                    if (!dealButtonsGroup.isShow()) {
                        dealButtonsGroup.show();
                        resizeGroup.removeActor(placeBetLabel);
                        resizeGroup.removeActor(spineArrow);
                    }
                    dailyCirclesGroup.isSelectCenter();
                    // The value returned by addChipBy is halved and passed to the circles group
                    // when it shows its remove button.
                    float addChipBy = nowCenterGroup.addChipBy(chipImageGroup);
                    dailyCirclesGroup.displayRemoveButton(addChipBy / 2);
                    insertTotalChips(chipImageGroup.getNum());
                    // Refreshes every seat's state, so the seat that just received a chip becomes
                    // BET_COMPLETE.
                    isChipNull();
                } else {
                    if (getTotalChips() + chipImageGroup.getNum() > GamePreferences.singleton.getChips()) {
                        notEnoughChips();
                    }
                    if (nowCenterGroup.getBetChips() + chipImageGroup.getNum() > casinoData.getMaxChip()) {
                        getTipsDialog().setDialog(TipsType.MAX_CHIP);
                    }
                }
            }, () -> ((ChipWithShadowGroup) actor).addMask(), () -> ((ChipWithShadowGroup) actor).removeMask()));
        }
    }

    @Override
    protected void afterJudge(Status status, Runnable runnable) {
        if (playerGroup.hasSplit() && !playerGroup.getSplitGroup().getPlayerJudged()) {
            balance(status, () -> {
                playerGroup.getSplitGroup().setPlayerJudged(true);
                playerGroup.setSplitState(PlayerGroup.SplitState.PLAYER);
                // A split seat finishes two hands, so one extra operation step is consumed here.
                surplusWaitOperation--;
                if (runnable != null) {
                    playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg",
                            () -> playerGroup.runToCenter(() -> judge(runnable)));
                } else {
                    playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg",
                            () -> playerGroup.runToCenter(() -> judge(null)));
                }
            });
        } else {
            balance(status, () -> {
                playerGroup.setPlayerJudged(true);
                // When surplusWaitSettlement is 2 or more, other seats still need the dealer's
                // cards, so only this seat's cards are closed. restart() does its round-end work
                // only when the count is 1 or less, so for those earlier seats the call changes
                // nothing.
                if (surplusWaitSettlement <= 1) {
                    if (runnable != null) {
                        dealerGroup.closeCards("sounds/Back01.ogg", () -> playerGroup.closeCards("sounds/Back02.ogg", () -> {
                            restart();
                            runnable.run();
                        }));
                    } else {
                        dealerGroup.closeCards("sounds/Back01.ogg",
                                () -> playerGroup.closeCards("sounds/Back02.ogg", this::restart));
                    }
                } else if (runnable != null) {
                    playerGroup.closeCards("sounds/Back02.ogg", () -> {
                        restart();
                        runnable.run();
                    });
                } else {
                    playerGroup.closeCards("sounds/Back02.ogg", this::restart);
                }
            });
        }
    }

    @Override
    public void back() {
        super.back();
        BaseDialogGroup group = dialogs.peek();
        if (group != null) {
            if (group instanceof CasinoDialogGroup) {
                ((CasinoDialogGroup) group).back();
            } else if (group instanceof DailyPlayDialogGroup && group.isCanBack()) {
                ((DailyPlayDialogGroup) group).back();
            } else if (group.isCanBack()) {
                group.hide();
            }
        } else if (canBack && !dailyPlayDialogGroup.isShow()) {
            dailyPlayDialogGroup.completeDaily(false);
            dailyPlayDialogGroup.show();
        }
    }

    @Override
    public void checkButtonsChipsAutoDeal() {
        setTotalDaily();
        leftPlayerGroup.getBetGroup().setVisible(true);
        centerPlayerGroup.getBetGroup().setVisible(true);
        rightPlayerGroup.getBetGroup().setVisible(true);
        if (GamePreferences.singleton.getChips() >= totalChips && totalDaily < everyDayDaily) {
            leftPlayerGroup.useLastChips();
            centerPlayerGroup.useLastChips();
            rightPlayerGroup.useLastChips();
            leftPlayerGroup.inspectChipNum();
            centerPlayerGroup.inspectChipNum();
            rightPlayerGroup.inspectChipNum();
            if (stopAutoDealButtonGroup.isAutoDeal()) {
                // The short delay lets the reused bets settle before auto-deal starts the next
                // round.
                addAction(Actions.delay(0.3f, Actions.run(this::deal)));
            } else {
                dealButtonsGroup.show();
                showForDeal();
            }
        } else if (isWin) {
            clearChips();
            placeBetLabel.clearActions();
            showActorForDeal(dailyProgressGroup, true);
            stopAutoDealButtonGroup.hide();
            placeBetLabel.setVisible(false);
            spineArrow.setVisible(false);
        } else {
            clearChips();
            stopAutoDealButtonGroup.hide();
            showForDeal();
        }
        canClickTopGroup = true;
    }

    @Override
    public void checkInterstitialAD() {
        if (MainGame.getDoodleHelper().hasInterstitialAdsReady() && !GamePreferences.singleton.isFreeAD()) {
            if (totalDaily == 2 || totalDaily == 7) {
                MainGame.getDoodleHelper().showInterstitial();
            }
        }
    }

    @Override
    protected void clearChips() {
        setTotalChips(0);
        super.clearChips();
        showPlaceChipLabel();
        dailyCirclesGroup.notDisplayRemoveButton();
        leftPlayerGroup.clearChips();
        rightPlayerGroup.clearChips();
        leftPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
        centerPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
        rightPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
    }

    @Override
    public void deal() {
        dailyCirclesGroup.setTouchable(Touchable.disabled);
        GamePreferences.singleton.addTotalDeal(totalChips, false);
        GamePreferences.singleton.addChips(-totalChips);
        GamePreferences.singleton.addLevelDeal(totalChips);
        topBarGroup.addNum(-totalChips);
        roundDeal = totalChips;
        netIncome = -roundDeal;
        // Must run before the animations below, which read nowLeftGroup, nowRightGroup and
        // nowCenterGroup to decide which chips move.
        setPlayerGroup();
        // After 0.2 s, four things start together: the circles fade, the side seats' chips move
        // up, and the focused seat's chips move left. Once those chips arrive, the shuffle check
        // runs, one card goes to each bet seat, a card goes to the dealer, a second card goes to
        // each seat, and a second card goes to the dealer. dealToDealer receives true for the
        // first dealer card and false for the second.
        addAction(Actions.delay(0.2f, Actions.parallel(
                Actions.run(() -> {
                    dailyCirclesGroup.addAction(Actions.alpha(0, 0.3f));
                    // Hides and disables the circles after the 0.3 s fade, then clears their
                    // actions so nothing else changes them during the round.
                    dailyCirclesGroup.addAction(Actions.delay(0.3f, Actions.run(() -> {
                        dailyCirclesGroup.setVisible(false);
                        dailyCirclesGroup.setTouchable(Touchable.enabled);
                        dailyCirclesGroup.setTouchable(Touchable.disabled);
                        dailyCirclesGroup.clearAllActions();
                    })));
                }),
                Actions.run(() -> nowLeftGroup.dealChipsUp(null, CirclePosition.left)),
                Actions.run(() -> nowRightGroup.dealChipsUp(null, CirclePosition.right)),
                Actions.run(() -> nowCenterGroup.dealChipsLeft(() -> checkShuffle(() -> dealCard(() -> dealToDealer(true,
                        () -> dealCard(() -> dealToDealer(false, () -> {
                            // The seat in focus becomes the active hand before the opening layout
                            // is recorded for level events.
                            playerGroup = nowCenterGroup;
                            // 记录各玩家组与庄家的初始牌面
                            int centerFirst = 0;
                            // A seat without a bet records 0 for both of its cards.
                            int centerSecond = 0;
                            if (centerPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                                centerFirst = playerGroup.getFirstCardNumWithin10();
                                centerSecond = playerGroup.getSecondCardNumWithin10();
                            }
                            int leftFirst = 0;
                            int leftSecond = 0;
                            if (leftPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                                leftFirst = leftPlayerGroup.getFirstCardNumWithin10();
                                leftSecond = leftPlayerGroup.getSecondCardNumWithin10();
                            }
                            int rightFirst = 0;
                            int rightSecond = 0;
                            if (rightPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                                rightFirst = rightPlayerGroup.getFirstCardNumWithin10();
                                rightSecond = rightPlayerGroup.getSecondCardNumWithin10();
                            }
                            int dealerFirst = dealerGroup.getFirstCardNumWithin10();
                            int dealerSecond = dealerGroup.getSecondCardNumWithin10();
                            // The card string uses the fixed seats in center, left, right order.
                            // The total string uses the focused seat and then the left and right
                            // role groups.
                            playerOriginCards = getCardStr(centerFirst) + "_" + getCardStr(centerSecond) + "|"
                                    + getCardStr(leftFirst) + "_" + getCardStr(leftSecond) + "|"
                                    + getCardStr(rightFirst) + "_" + getCardStr(rightSecond);
                            playerOriginNum = getCardNumStr(playerGroup.getNum(), playerGroup.hasA()) + "|"
                                    + getCardNumStr(nowLeftGroup.getNum(), nowLeftGroup.hasA()) + "|"
                                    + getCardNumStr(nowRightGroup.getNum(), nowRightGroup.hasA());
                            dealerOriginCards = getCardStr(dealerFirst) + "_" + getCardStr(dealerSecond);
                            dealerOriginNum = getCardNumStr(dealerGroup.getNum(), dealerGroup.hasA());
                            dDnaLevelStart();
                            dealButtonsGroup.setIsTap(false);
                            // The opening cards are out, so the recorded seat selection goes back
                            // to center.
                            circlePosition = CirclePosition.center;
                            // The dealer's total decides what comes next. With a total of 10, the
                            // dealer checks for blackjack. With an ace, insurance is offered first
                            // if the player has insurance turned on. Otherwise play goes straight
                            // to the player's actions.
                            if (dealerGroup.getNum() == 10) {
                                dealerCheckBlackjack();
                            } else if (dealerGroup.hasA()) {
                                if (GamePreferences.singleton.isInsuranceOn()) {
                                    dealInsuranceCardGroup();
                                } else {
                                    dealerCheckBlackjack();
                                }
                            } else {
                                dealCardGroup();
                            }
                        }))))))))));
    }

    /**
     * 依次给已下注的玩家组发牌。
     *
     * @param runnable 发牌完成后的操作
     */
    public void dealCard(Runnable runnable) {
        if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE
                && nowRightGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
            dealToPlayer(() -> {
                dealToPlayer(() -> dealToPlayer(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                    nowLeftGroup.addCardTransparentMask(false);
                }, nowLeftGroup, DealOperation.ORIGIN), nowCenterGroup, DealOperation.ORIGIN);
                nowRightGroup.addCardTransparentMask(false);
            }, nowRightGroup, DealOperation.ORIGIN);
        } else if (nowRightGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
            // With only the right seat bet, runnable is handed straight to the center deal and
            // fires when that deal completes.
            dealToPlayer(() -> {
                dealToPlayer(runnable, nowCenterGroup, DealOperation.ORIGIN);
                nowRightGroup.addCardTransparentMask(false);
            }, nowRightGroup, DealOperation.ORIGIN);
        } else if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
            dealToPlayer(() -> dealToPlayer(() -> {
                if (runnable != null) {
                    runnable.run();
                }
                nowLeftGroup.addCardTransparentMask(false);
            }, nowLeftGroup, DealOperation.ORIGIN), nowCenterGroup, DealOperation.ORIGIN);
        } else {
            dealToPlayer(runnable, nowCenterGroup, DealOperation.ORIGIN);
        }
    }

    /**
     * 设置玩家组状态。
     */
    public void setPlayerGroup() {
        // Decides which seat plays first and counts bet seats in surplusWaitSettlement. If center
        // has a bet it stays in focus, and any bet side seats are shrunk by diminution and placed
        // at ±241, 105. If center has no bet it is hidden and takes the left or right role, and
        // the left seat (or failing that the right) moves into the center's card position. Its
        // chips shift by the horizontal distance between the two seats, which is 0 while they
        // share the same x.
        surplusWaitSettlement = 0;
        nowCenterGroup = centerPlayerGroup;
        //初始化点位状态。
        if (nowCenterGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
            centerPlayerGroup.getCardsGroup().setScale(1);
            surplusWaitSettlement++;
            if (leftPlayerGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                surplusWaitSettlement++;
                leftPlayerGroup.getCardsGroup().setPosition(-241, 105);
                leftPlayerGroup.getCardsGroup().setScale(diminution);
                leftPlayerGroup.getOurChipsGroup().setPosition(-321, 255);
            } else {
                leftPlayerGroup.setVisible(false);
            }
            if (rightPlayerGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                surplusWaitSettlement++;
                rightPlayerGroup.getCardsGroup().setPosition(241, 105);
                rightPlayerGroup.getCardsGroup().setScale(diminution);
                rightPlayerGroup.getOurChipsGroup().setPosition(161, 255);
            } else {
                rightPlayerGroup.setVisible(false);
            }
        } else {
            centerPlayerGroup.setVisible(false);
            if (leftPlayerGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                surplusWaitSettlement++;
                nowCenterGroup = leftPlayerGroup;
                nowLeftGroup = centerPlayerGroup;
                nowCenterGroup.getOurChipsGroup().setPosition(nowCenterGroup.getOurChipsGroup().getX() - (centerPlayerGroup.getX() - nowCenterGroup.getX()), nowCenterGroup.getOurChipsGroup().getY());
                nowCenterGroup.getCardsGroup().setPosition(centerPlayerGroup.getCardsGroup().getX(), centerPlayerGroup.getCardsGroup().getY());
                if (rightPlayerGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                    surplusWaitSettlement++;
                    rightPlayerGroup.getCardsGroup().setPosition(241, 105);
                    rightPlayerGroup.getCardsGroup().setScale(diminution);
                    rightPlayerGroup.getOurChipsGroup().setPosition(161, 255);
                } else {
                    rightPlayerGroup.setVisible(false);
                }
            } else {
                leftPlayerGroup.setVisible(false);
                nowCenterGroup = rightPlayerGroup;
                nowRightGroup = centerPlayerGroup;
                nowCenterGroup.getOurChipsGroup().setPosition(nowCenterGroup.getOurChipsGroup().getX() - (centerPlayerGroup.getX() - nowCenterGroup.getX()), nowCenterGroup.getOurChipsGroup().getY());
                nowCenterGroup.getCardsGroup().setPosition(centerPlayerGroup.getCardsGroup().getX(), centerPlayerGroup.getCardsGroup().getY());
            }
        }
        // All four phase counters start from the same seat count for the new round.
        surplusWaitOperation = surplusWaitSettlement;
        surplusWaitHasInsure = surplusWaitSettlement;
        surplusWaitJudgeInsure = surplusWaitSettlement;
        totalPlayerGroup = surplusWaitSettlement;
        // Only the focused seat shows its label. The other two hide theirs until they rotate in.
        nowLeftGroup.notDisplayLabel();
        nowRightGroup.notDisplayLabel();
        nowCenterGroup.disPlayLabel();
    }

    @Override
    protected void showForDeal() {
        super.showForDeal();
        showActorForDeal(buttonClose, false);
        showActorForDeal(dailyProgressGroup, true);
        setBackOn(true);
    }

    @Override
    protected void hideForDeal() {
        // The close button and the daily progress bar hide when play starts, and back stays
        // disabled until the next betting phase.
        super.hideForDeal();
        hideActorForDeal(dailyProgressGroup, true);
        hideActorForDeal(buttonClose, false);
        setBackOn(false);
    }

    @Override
    public void hideDealButtons() {
        super.hideDealButtons();
        leftPlayerGroup.addAction(Actions.alpha(0, 0.2f));
        centerPlayerGroup.addAction(Actions.alpha(0, 0.2f));
        rightPlayerGroup.addAction(Actions.alpha(0, 0.2f));
        dailyCirclesGroup.addAction(Actions.alpha(0, 0.2f));
    }

    @Override
    public void showDealButtons() {
        super.showDealButtons();
        leftPlayerGroup.addAction(Actions.alpha(1, 0.2f));
        centerPlayerGroup.addAction(Actions.alpha(1, 0.2f));
        rightPlayerGroup.addAction(Actions.alpha(1, 0.2f));
        dailyCirclesGroup.addAction(Actions.alpha(1, 0.2f));
    }

    @Override
    public void init() {
        super.init();
        surplusWaitSettlement = 0;
        surplusWaitOperation = 0;
        surplusWaitHasInsure = 0;
        surplusWaitJudgeInsure = 0;
        leftPlayerGroup.reset();
        rightPlayerGroup.reset();
        nowLeftGroup = leftPlayerGroup;
        nowCenterGroup = centerPlayerGroup;
        nowRightGroup = rightPlayerGroup;
        resizeGroup.removeActor(leftPlayerGroup.getSplitGroup());
        resizeGroup.removeActor(rightPlayerGroup.getSplitGroup());
        leftPlayerGroup.getCardsGroup().setPosition(leftDeviation, 40);
        rightPlayerGroup.getCardsGroup().setPosition(rightDeviation, 40);
        dailyCirclesGroup.addAction(Actions.alpha(1, 0.2f));
        dailyCirclesGroup.setTouchable(Touchable.enabled);
        leftPlayerGroup.setResult(Result.UNFINISHED);
        rightPlayerGroup.setResult(Result.UNFINISHED);
        leftPlayerGroup.remove();
        rightPlayerGroup.getParent().addActorAfter(rightPlayerGroup, leftPlayerGroup);
        centerPlayerGroup.remove();
        leftPlayerGroup.getParent().addActorAfter(leftPlayerGroup, centerPlayerGroup);
    }

    @Override
    protected void restart() {
        if (surplusWaitSettlement <= 1) {

            GamePreferences.singleton.increaseTotalGames();
            GamePreferences.singleton.increaseTotalGamesToday();
            if (SpinDialogGroup.isShowSpinButton()) {
                GamePreferences.singleton.increaseLastSpinGames();
            }

            // Only the first 10 games send a per-game report, labelled with the game number. The
            // all-games report below is sent every round.
            if (GamePreferences.singleton.getTotalGames() <= 10) {
                String percent = "";
                // Bet percentages above 96 are grouped together. For example, 97 becomes "96+%"
                // and 40 becomes "40%".
                if (dealPercent > 96) {
                    percent = "96+%";
                } else {
                    percent = dealPercent + "%";
                }
                MainGame.getDoodleHelper().flurry("NewPlayer_Bet", "Bet_" +
                        GamePreferences.singleton.getTotalGames(), percent);
            }

            String percent = "";
            if (dealPercent > 96) {
                percent = "96+%";
            } else {
                percent = dealPercent + "%";
            }
            MainGame.getDoodleHelper().flurry("NewPlayer_Bet", "Bet_All", percent);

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
            // Builds the selection label. A split with both hands doubled gives SplitAllDouble,
            // only the first hand doubled gives SplitDouble1, only the second gives SplitDouble2,
            // and no double gives Split. A double without a split gives Double. Nothing is sent
            // when the player neither split nor doubled.
            String string;
            if (clickSplit || clickDouble) {
                if (clickSplit) {
                    if (clickDouble1) {
                        if (clickDouble2) {
                            string = "SplitAllDouble";
                        } else {
                            string = "SplitDouble1";
                        }
                    } else {
                        if (clickDouble2) {
                            string = "SplitDouble2";
                        } else {
                            string = "Split";
                        }
                    }
                } else {
                    string = "Double";
                }
                MainGame.getDoodleHelper().flurry("Game", "Game_Selection", string);
            }

            // Passes the dealer total and all three fixed seats to the point interference, then
            // resets its factor for the next round.
            PointInterference.getPointInterference().
                    update(hasBadChoice, dealerGroup.getNum(), centerPlayerGroup, rightPlayerGroup, leftPlayerGroup);
            PointInterference.getPointInterference().resetFactor();

            dDnaLevelExit(true);

            // playerGroup is the last seat judged, so the balance interference sees that seat's
            // result and totals together with the round's netIncome.
            BalanceInterference.singleton.update(playerGroup.getResult(), netIncome, dealerGroup.getNum(), playerGroup.getNum(), playerGroup.getSplitGroup().getNum());

            // A losing round offers its loss as the refill amount. For example, netIncome of -70
            // sets the refill to 70.
            if (needShowChipRefill() && netIncome < 0) {
                chipRefillDialogGroup.setRefillChips(-netIncome);
            }

            showMainGroup.updateDP();

            // Counts a lose-everything event when no level-up reward is pending and fewer than 5
            // chips remain.
            if (DealReward.getLevelUpReward() == 0 && GamePreferences.singleton.getChips() < 5) {
                GamePreferences.singleton.increaseLoseAllTimes();
            }

            ADRounds++;

            // Bet labels are hidden until checkButtonsChipsAutoDeal shows them again for the next
            // round.
            leftPlayerGroup.getBetGroup().setVisible(false);
            centerPlayerGroup.getBetGroup().setVisible(false);
            rightPlayerGroup.getBetGroup().setVisible(false);

            allChoice = 0;
            allHintChoice = 0;

            init();

            restartAction();
        }
    }

    @Override
    protected void hit() {
        hasExceptStand = true;
        allChoice++;
        boolean isBest = false;
        if (playButtonsGroup.getBestStrategy() == Strategy.HIT) {
            allHintChoice++;
            isBest = true;
        } else {
            hasBadChoice = true;
        }


        dDnaLevelAction(1, "Hit", isBest);

        if (playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT) {
            dealToSplit(() -> {
                if (playerGroup.getSplitGroup().getNum() == 21) {
                    dealerTurn();
                } else {
                    if (playerGroup.getSplitGroup().isBust()) {
                        splitBust();
                    } else {
                        playButtonsGroup.show(false, false);
                    }
                }
            }, DealOperation.HIT);
        } else {
            dealToPlayer(() -> {
                if (playerGroup.getNum() == 21) {
                    if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                        dealerTurn();
                    } else {
                        switchToSplit(false);
                    }
                } else {
                    if (playerGroup.isBust()) {
                        if (playerGroup.getSplitState() != PlayerGroup.SplitState.DISABLED) {
                            switchToSplit(false);
                        } else {
                            if (totalPlayerGroup <= 1) {
                                dealerLayCard();
                            } else {
                                dealerTurn();
                            }
                        }
                    } else {
                        playButtonsGroup.show(false, false);
                    }
                }
            }, playerGroup, DealOperation.HIT);
        }
    }

    /**
     * 翻开庄家牌后庄家如果不停牌继续发牌方法。
     */
    @Override
    protected void dealerHitTo17() {
        if (dealerGroup.canStopHit()) {
            dealerHitAfter17();
        } else {
            dealToDealer(true, this::dealerHitTo17);
        }
    }


    /**
     * 庄家停牌后依次结算各玩家组。
     */
    public void dealerHitAfter17() {
        playerGroup = nowCenterGroup;
        judge(() -> {
            surplusWaitSettlement--;
            if (nowLeftGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                resizeGroup.removeActor(nowLeftGroup);
                resizeGroup.addActorAfter(nowRightGroup, nowLeftGroup);
                nowLeftGroup.runToCenter(() -> {
                    playerGroup = nowLeftGroup;
                    judge(() -> {
                        surplusWaitSettlement--;
                        if (nowRightGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                            nowRightGroup.runToCenter(() -> {
                                playerGroup = nowRightGroup;
                                judge(null);
                                surplusWaitSettlement--;
                            });
                        }
                    });
                });
            } else if (nowRightGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                nowRightGroup.runToCenter(() -> {
                    playerGroup = nowRightGroup;
                    judge(null);
                    surplusWaitSettlement--;
                });
            }
        });
    }

    @Override
    public void showUI() {
        super.showUI();
        dailyCirclesGroup.setVisible(true);
        showPlaceChipLabel();
    }

    @Override
    public void hideDailyCircles() {
        dailyCirclesGroup.addAction(Actions.alpha(0, 0.2f));
    }

    @Override
    public void showDailyCircles() {
        dailyCirclesGroup.addAction(Actions.alpha(1, 0.2f));
    }

    @Override
    public boolean hasChip() {
        return totalChips > 0;
    }

    /**
     * 庄家检查是否为Blackjack。
     */
    @Override
    protected void dealerCheckBlackjack() {
        dealerGroup.checkBlackjack(() -> dealerLayCard(null), this::dealCardGroup);
    }

    /**
     * 翻开庄家牌并依次结算各玩家组。
     *
     * @param runnable 每次结算后执行的操作
     */
    @Override
    protected void dealerLayCard(Runnable runnable) {
        canClickTopGroup = false;
        dealerGroup.openDealerCard(() -> {
            dealerGroup.setMaxNum();
            nowCenterGroup.setMaxNum();
            playerGroup = nowCenterGroup;
            judge(() -> {
                surplusWaitSettlement--;
                if (nowLeftGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                    resizeGroup.removeActor(nowLeftGroup);
                    resizeGroup.addActorAfter(nowRightGroup, nowLeftGroup);
                    nowLeftGroup.runToCenter(() -> {
                        nowLeftGroup.setMaxNum();
                        playerGroup = nowLeftGroup;
                        judge(() -> {
                            surplusWaitSettlement--;
                            if (nowRightGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                                nowRightGroup.runToCenter(() -> {
                                    nowRightGroup.setMaxNum();
                                    playerGroup = nowRightGroup;
                                    judge(null);
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                    surplusWaitSettlement--;
                                });
                            }
                        });
                        if (runnable != null) {
                            runnable.run();
                        }
                    });
                } else if (nowRightGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
                    nowRightGroup.runToCenter(() -> {
                        nowRightGroup.setMaxNum();
                        playerGroup = nowRightGroup;
                        judge(null);
                        if (runnable != null) {
                            runnable.run();
                        }
                        surplusWaitSettlement--;
                    });
                }
            });
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    @Override
    protected void dealerTurn() {
        canClickTopGroup = false;
        nowCenterGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.OPERATION_END);
        if (operationCardGroup(PlayerGroup.CardGroupOperation.OPERATION_END, surplusWaitOperation, this::dealCardGroup)) {
            PushInterference.singleTon.setOrderSB(orderSB);
            PushInterference.singleTon.checkSwapDealerTopCard(dealerGroup, playerGroup);
            orderSB = PushInterference.singleTon.getOrderSB();
            dealerGroup.openDealerCard(() -> dealerHitTo17());
        }
    }

    @Override
    protected void dealerLayCard() {
        canClickTopGroup = false;
        nowCenterGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.OPERATION_END);
        if (operationCardGroup(PlayerGroup.CardGroupOperation.OPERATION_END, surplusWaitOperation, this::dealCardGroup)) {
            dealerLayCard(null);
        }
    }

    /**
     * Insurance-phase variant. It first marks the focused seat INSURANCE_END. It returns true,
     * meaning the caller may go on, when surplus is 1 or less or when neither side role holds a
     * seat whose state ordinal lies above the first constant and below operation. Otherwise it
     * swaps that seat into focus, checking left before right. The seat resumes at
     * checkBlackjackAfterInsure if it bought insurance, and at notInsure if it declined (any other
     * state on the right side also goes to notInsure). It then returns false. Callers pass their
     * counter plus 1.
     */
    public boolean operationCardGroup(PlayerGroup.CardGroupOperation operation, int surplus) {
        nowCenterGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.INSURANCE_END);
        if (surplus <= 1) {
            return true;
        } else if (nowLeftGroup.getCardGroupOperation().ordinal() > 0 && nowLeftGroup.getCardGroupOperation().ordinal() < operation.ordinal()) {
            PlayerGroup tmp;
            tmp = nowCenterGroup;
            nowCenterGroup = nowLeftGroup;
            nowLeftGroup = tmp;
            nowCenterGroup.getSplitGroup().notDisplayLabel();
            if (nowCenterGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.HAS_INSURANCE) {
                replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, this::checkBlackjackAfterInsure);
            } else if (nowCenterGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.NO_INSURANCE) {
                replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, this::notInsure);
            }
        } else if (nowRightGroup.getCardGroupOperation().ordinal() > 0 && nowRightGroup.getCardGroupOperation().ordinal() < operation.ordinal()) {
            PlayerGroup tmp;
            tmp = nowCenterGroup;
            nowCenterGroup = nowRightGroup;
            nowRightGroup = tmp;
            nowCenterGroup.getSplitGroup().notDisplayLabel();
            if (nowCenterGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.HAS_INSURANCE) {
                replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, this::checkBlackjackAfterInsure);
            } else {
                replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, this::notInsure);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * General variant. A side seat whose state ordinal is above the first constant and below
     * operation is swapped into focus, left role before right, and play resumes with runnable. The
     * method returns false in that case, and true when surplus is 1 or less or no such seat
     * exists. Unlike the two-argument form, it leaves the focused seat's state unchanged.
     */
    public boolean operationCardGroup(PlayerGroup.CardGroupOperation operation, int surplus, Runnable runnable) {
        if (surplus <= 1) {
            return true;
        } else if (nowLeftGroup.getCardGroupOperation().ordinal() > 0 && nowLeftGroup.getCardGroupOperation().ordinal() < operation.ordinal()) {
            PlayerGroup tmp;
            tmp = nowCenterGroup;
            nowCenterGroup = nowLeftGroup;
            nowLeftGroup = tmp;
            nowCenterGroup.getSplitGroup().notDisplayLabel();
            replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, runnable);
        } else if (nowRightGroup.getCardGroupOperation().ordinal() > 0 && nowRightGroup.getCardGroupOperation().ordinal() < operation.ordinal()) {
            PlayerGroup tmp;
            tmp = nowCenterGroup;
            nowCenterGroup = nowRightGroup;
            nowRightGroup = tmp;
            nowCenterGroup.getSplitGroup().notDisplayLabel();
            replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, runnable);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Animates a seat into focus. The parameters hide the fields of the same names, and the second
     * one is the seat leaving focus, whether it goes left or right. The incoming seat is
     * reinserted after the outgoing one so it draws above it. Positions and scales are captured
     * before any animation starts because the animations change them. playerGroup changes at once,
     * and runnable fires after 0.48 s, just after the 0.4 s moves end.
     */
    public void replaceCardGroup(PlayerGroup nowCenterGroup, PlayerGroup nowLeftGroup,
                                 CirclePosition position, Runnable runnable) {
        nowCenterGroup.remove();
        nowLeftGroup.getParent().addActorAfter(nowLeftGroup, nowCenterGroup);
        nowCenterGroup.disPlayLabel();
        nowLeftGroup.notDisplayLabel();
        Vector2 nowCenterGroupCardsGroupPosition = new Vector2(nowCenterGroup.getCardsGroup().getX(), nowCenterGroup.getCardsGroup().getY());
        Vector2 nowCenterGroupCardsGroupScale = new Vector2(nowCenterGroup.getCardsGroup().getScaleX(), nowCenterGroup.getCardsGroup().getScaleY());
        Vector2 nowLeftGroupCardsGroupPosition = new Vector2(nowLeftGroup.getCardsGroup().getX(), nowLeftGroup.getCardsGroup().getY());
        Vector2 nowLeftGroupCardsGroupScale = new Vector2(nowLeftGroup.getCardsGroup().getScaleX(), nowLeftGroup.getCardsGroup().getScaleY());
        Vector2 nowLeftGroupOurChipsGroupPosition = new Vector2(nowLeftGroup.getOurChipsGroup().getX(), nowLeftGroup.getOurChipsGroup().getY());
        Vector2 nowLeftGroupOurChipsGroupScale = new Vector2(nowLeftGroup.getOurChipsGroup().getScaleX(), nowLeftGroup.getOurChipsGroup().getScaleY());
        addAction(Actions.sequence(Actions.run(() -> {
            // The incoming seat's cards go to the origin at full size and its chips to a fixed
            // spot. Its split hand, if any, takes the outgoing seat's old card position offset by
            // 70, 50.
            nowCenterGroup.getCardsGroup().addAction(Actions.parallel(Actions.moveTo(0, 0, 0.4f), Actions.scaleTo(1, 1, 0.4f)));
            nowCenterGroup.getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(-360, 525, 0.4f), Actions.scaleTo(1, 1, 0.4f)));
            nowCenterGroup.removeCardTransparentMask();
            if (nowCenterGroup.getSplitState() != PlayerGroup.SplitState.DISABLED) {
                nowCenterGroup.getSplitGroup().getCardsGroup().addAction(Actions.parallel(Actions.moveTo(nowLeftGroupCardsGroupPosition.x + 70, nowLeftGroupCardsGroupPosition.y + 50, 0.4f), Actions.scaleTo(nowLeftGroupCardsGroupScale.x, nowLeftGroupCardsGroupScale.y, 0.4f)));
                nowCenterGroup.getSplitGroup().getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(nowLeftGroupOurChipsGroupPosition.x + 70, nowLeftGroupOurChipsGroupPosition.y + 50, 0.4f), Actions.scaleTo(nowLeftGroupOurChipsGroupScale.x, nowLeftGroupOurChipsGroupScale.y, 0.4f)));
                nowCenterGroup.getSplitGroup().removeCardTransparentMask();
            }
            // An insurance bet on the incoming seat shows its label and moves to a spot near the
            // top, corrected by the seat's own y.
            if (nowCenterGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.HAS_INSURANCE) {
                nowCenterGroup.getInsureBetGroup().labelDisplay();
                nowCenterGroup.getInsureBetGroup().addAction(Actions.parallel(Actions.moveTo(BaseStage.getScreenWidth() / 2f - 161, 770 - nowCenterGroup.getY(), 0.3f), Actions.scaleTo(1, 1, 0.3f)));
            }
            // The outgoing seat shrinks to 0.4 at the left or right side. With a split hand, its
            // two hands are placed side by side 80 apart; without one, it takes the same spot
            // setPlayerGroup uses for side seats.
            if (position == CirclePosition.left) {
                if (nowLeftGroup.getSplitState() != PlayerGroup.SplitState.DISABLED) {
                    nowLeftGroup.getCardsGroup().addAction(Actions.parallel(Actions.moveTo(-281, 105, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(-281, 70, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().getCardsGroup().addAction(Actions.parallel(Actions.moveTo(-201, 155, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(-201, 120, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().addCardTransparentMask(false);
                } else {
                    nowLeftGroup.getCardsGroup().addAction(Actions.parallel(Actions.moveTo(-241, 105, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(-281, 70, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                }
            } else if (position == CirclePosition.right) {
                if (nowLeftGroup.getSplitState() != PlayerGroup.SplitState.DISABLED) {
                    nowLeftGroup.getCardsGroup().addAction(Actions.parallel(Actions.moveTo(201, 105, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(201, 70, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().getCardsGroup().addAction(Actions.parallel(Actions.moveTo(281, 155, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(281, 120, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getSplitGroup().addCardTransparentMask(false);
                } else {
                    nowLeftGroup.getCardsGroup().addAction(Actions.parallel(Actions.moveTo(241, 105, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                    nowLeftGroup.getOurChipsGroup().addAction(Actions.parallel(Actions.moveTo(201, 70, 0.4f), Actions.scaleTo(0.4f, 0.4f, 0.4f)));
                }
            }
            nowLeftGroup.addCardTransparentMask(false);
            // An insurance bet on the outgoing seat hides its label and moves next to where the
            // incoming seat's cards were before the swap.
            if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.HAS_INSURANCE) {
                nowLeftGroup.getInsureBetGroup().labelNotDisplay();
                nowLeftGroup.getInsureBetGroup().addAction(Actions.parallel(Actions.moveTo(
                        nowCenterGroupCardsGroupPosition.x - 40, nowCenterGroupCardsGroupPosition.y + 160, 0.4f),
                        Actions.scaleTo(nowCenterGroupCardsGroupScale.x, nowCenterGroupCardsGroupScale.y, 0.4f)));
            }
        }), Actions.delay(0.48000002f, Actions.run(() -> {
            if (runnable != null) {
                runnable.run();
            }
        }))));
        playerGroup = nowCenterGroup;
    }

    @Override
    protected void doubleChip() {
        hasExceptStand = true;
        if (GamePreferences.singleton.getChips() < playerGroup.getBetChips()) {
            notEnoughChips();
        } else {
            allChoice++;
            boolean isBest = false;
            if (playButtonsGroup.getBestStrategy() == Strategy.DOUBLE) {
                allHintChoice++;
                isBest = true;
            } else {
                hasBadChoice = true;
            }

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
                    // Only the second split hand passes true to the deal total.
                    GamePreferences.singleton.addTotalDeal(playerGroup.getBetChips(), true);
                    break;
                default:
                    break;
            }

            // When the seat has a split, the split hand's bet is also taken off splitWinChips.
            if (playerGroup.hasSplit()) {
                splitWinChips -= playerGroup.getSplitGroup().getBetChips();
            }

            GamePreferences.singleton.addChips(-playerGroup.getBetChips());
            addBarChips(-playerGroup.getBetChips());
            GamePreferences.singleton.addLevelDeal(playerGroup.getBetChips());
            roundDeal += playerGroup.getBetChips();
            netIncome -= playerGroup.getBetChips();


            dDnaLevelAction(2, "Double", isBest);

            playButtonsGroup.hide();
            if (playerGroup.getSplitState() == PlayerGroup.SplitState.SPLIT) {
                playerGroup.getSplitGroup().doubleChips(() -> dealToSplit(() -> {
                    playerGroup.getSplitGroup().setMaxNum();
                    if (playerGroup.getSplitGroup().isBust()) {
                        splitBust();
                    } else {
                        dealerTurn();
                    }
                }, DealOperation.DOUBLE));
            } else {
                playerGroup.doubleChips(() -> dealToPlayer(() -> {
                    playerGroup.setMaxNum();
                    if (playerGroup.isBust()) {
                        if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                            if (totalPlayerGroup <= 1) {
                                dealerLayCard();
                            } else {
                                dealerTurn();
                            }
                        } else {
                            balance(playerGroup, Status.BUST, () -> playerGroup.closeCards("sounds/Back02.ogg", () -> switchToSplit(true)));
                        }
                    } else {
                        if (playerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED) {
                            dealerTurn();
                        } else {
                            switchToSplit(false);
                        }
                    }
                }, playerGroup, DealOperation.DOUBLE));
            }
        }
    }

    @Override
    protected String getDDnaOurCards() {
        String ourCards = "";
        if (centerPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourCards += "" + centerPlayerGroup.getAllCards();
            if (centerPlayerGroup.hasSplit()) {
                ourCards += "|" + centerPlayerGroup.getSplitGroup().getAllCards();
            } else {
                ourCards += "|" + "null";
            }
        } else {
            ourCards += "" + "null|null";
        }

        if (leftPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourCards += "|" + leftPlayerGroup.getAllCards();
            if (leftPlayerGroup.hasSplit()) {
                ourCards += "|" + leftPlayerGroup.getSplitGroup().getAllCards();
            } else {
                ourCards += "|" + "null";
            }
        } else {
            ourCards += "|null|null";
        }

        if (rightPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourCards += "|" + rightPlayerGroup.getAllCards();
            if (rightPlayerGroup.hasSplit()) {
                ourCards += "|" + rightPlayerGroup.getSplitGroup().getAllCards();
            } else {
                ourCards += "|" + "null";
            }
        } else {
            ourCards += "|null|null";
        }
        return ourCards;
    }

    /**
     * Numeric twin of getDDnaOurCards: the same six fields hold totals, with 0 for missing hands.
     * For example, center 17 and right 20 with no splits give "17|0|0|0|20|0".
     */
    private String getDDnaOurNumS() {
        String ourNumS = "";
        if (centerPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourNumS += "" + centerPlayerGroup.getNum();
            if (centerPlayerGroup.hasSplit()) {
                ourNumS += "|" + centerPlayerGroup.getSplitGroup().getNum();
            } else {
                ourNumS += "|" + 0;
            }
        } else {
            ourNumS += "" + "0|0";
        }

        if (leftPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourNumS += "|" + leftPlayerGroup.getNum();
            if (leftPlayerGroup.hasSplit()) {
                ourNumS += "|" + leftPlayerGroup.getSplitGroup().getNum();
            } else {
                ourNumS += "|" + 0;
            }
        } else {
            ourNumS += "|0|0";
        }

        if (rightPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            ourNumS += "|" + rightPlayerGroup.getNum();
            if (rightPlayerGroup.hasSplit()) {
                ourNumS += "|" + rightPlayerGroup.getSplitGroup().getNum();
            } else {
                ourNumS += "|" + 0;
            }
        } else {
            ourNumS += "|0|0";
        }
        return ourNumS;
    }

    /**
     * If the dealer has blackjack, the insurance bet is hidden, and once no other seat awaits its
     * insurance result, the dealer card is shown and seats are settled. The insurance payout is
     * the bet plus the bet modulo 2 (25 pays 26, 40 pays 40). It is added to the balance, the
     * totals, the bar and netIncome. If the dealer has no blackjack, the lost insurance is settled
     * instead.
     */
    private void checkBlackjackAfterInsure() {
        dealerGroup.checkBlackjack(() -> playerGroup.getInsureBetGroup().hide(true, () -> {
            if (operationCardGroup(PlayerGroup.CardGroupOperation.INSURANCE_END, surplusWaitJudgeInsure + 1)) {
                dealerLayCard(() -> {
                    long chips = playerGroup.getBetChips() + playerGroup.getBetChips() % 2;
                    GamePreferences.singleton.addChips(chips);
                    GamePreferences.singleton.addTotalGet(chips);
                    GamePreferences.singleton.addLevelGet(chips);
                    addBarChips(chips);
                    netIncome += chips;
                });
            }
        }), this::insureNotBlackJack);
    }

    /**
     * A focused seat holding blackjack does not act. It is marked BLACKJACK, and the next seat
     * still at BET_COMPLETE is rotated in and this method runs again, left before right. When none
     * remain, dealerTurn takes over. A seat without blackjack becomes the active hand and gets the
     * play buttons, with splitting allowed when isCoupleCards() holds.
     */
    public void dealCardGroup() {
        if (nowCenterGroup.isBlackjack()) {
            nowCenterGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.BLACKJACK);
            if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowLeftGroup;
                nowLeftGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, this::dealCardGroup);
            } else if (nowRightGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowRightGroup;
                nowRightGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, this::dealCardGroup);
            } else {
                dealerTurn();
            }
        } else {
            playerGroup = nowCenterGroup;
            playButtonsGroup.show(true, playerGroup.isCoupleCards());
        }
    }

    @Override
    public void show() {
        super.show();
        buttonClose.setVisible(false);
        dailyProgressGroup.setVisible(false);
        if (totalChips == 0) {
            showPlaceChipLabel();
        }
        isChipNull();
        if (GamePreferences.singleton.isFirstDaily()) {
            GamePreferences.singleton.setFirstDailyFalse();
            messageGroup.setVisible(true);

            messageGroup.showDaily();
            resizeGroup.addAction(Actions.delay(3.4f, Actions.run(() -> messageGroup.setVisible(false))));
        }
        cardStackGroup.update(Card.cardStackLayers);
        if (GamePreferences.singleton.getCompleteTodayDaily()) {
            dailyPlayDialogGroup.completeDaily(false);
            dailyPlayDialogGroup.show();
        } else {
            updateTotalDaily();
            playDaily();
        }
        showUI();
    }

    /**
     * Derives every seat's state from its bet alone. Any nonzero bet gives BET_COMPLETE and a zero
     * bet gives NULL, so later phases see only seats that hold chips.
     */
    public void isChipNull() {
        if (leftPlayerGroup.getBetChips() != 0) {
            leftPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.BET_COMPLETE);
        } else {
            leftPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
        }
        if (centerPlayerGroup.getBetChips() != 0) {
            centerPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.BET_COMPLETE);
        } else {
            centerPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
        }
        if (rightPlayerGroup.getBetChips() != 0) {
            rightPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.BET_COMPLETE);
        } else {
            rightPlayerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NULL);
        }
    }

    @Override
    protected void splitBust() {
        playerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.OPERATION_END);
        if (operationCardGroup(PlayerGroup.CardGroupOperation.OPERATION_END, surplusWaitOperation, this::dealCardGroup)) {
            if (!playerGroup.getPlayerJudged()) {
                balance(Status.BUST, () -> {
                    playerGroup.getSplitGroup().setPlayerJudged(true);
                    playerGroup.getSplitGroup().closeCards("sounds/Back02.ogg", () -> playerGroup.show(this::dealerTurn));
                });
            } else {
                dealerLayCard();
            }
        }
    }

    @Override
    protected void insure() {
        playerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.HAS_INSURANCE);
        long chips = (int) Math.ceil(playerGroup.getBetChips() / 2.0f);
        if (GamePreferences.singleton.getChips() < chips) {
            notEnoughChips();
        } else {
            hasBadChoice = true;

            GamePreferences.singleton.addTotalDeal(chips, false);
            GamePreferences.singleton.addChips(-chips);
            GamePreferences.singleton.addLevelDeal(chips);
            addBarChips(-chips);
            roundDeal += chips;
            netIncome -= chips;

            playerGroup.getInsureBetGroup().show(chips, () -> {
                if (operationCardGroup(PlayerGroup.CardGroupOperation.HAS_INSURANCE, surplusWaitHasInsure + 1, this::dealInsuranceCardGroup)) {
                    checkBlackjackAfterInsure();
                }
            });
            // The buttons are hidden right away, while the insurance bet animation is still
            // running.
            insureButtonsGroup.hide();
        }
    }

    @Override
    protected void notInsure() {
        playerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.NO_INSURANCE);
        if (operationCardGroup(PlayerGroup.CardGroupOperation.HAS_INSURANCE, surplusWaitHasInsure + 1, this::dealInsuranceCardGroup)) {
            dealerGroup.checkBlackjack(() -> {
                if (operationCardGroup(PlayerGroup.CardGroupOperation.INSURANCE_END, surplusWaitJudgeInsure + 1)) {
                    dealerLayCard(null);
                }
            }, this::notInsureNotBlackJack);
        }
    }

    /**
     * Closes the insurance phase for the focused seat. If this was the last seat to resolve, its
     * play buttons appear. Otherwise operationCardGroup rotates in the next seat and replays its
     * insurance outcome.
     */
    private void notInsureNotBlackJack() {
        surplusWaitJudgeInsure--;
        playerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.INSURANCE_END);
        if (operationCardGroup(PlayerGroup.CardGroupOperation.INSURANCE_END, surplusWaitJudgeInsure + 1)) {
            playButtonsGroup.show(true, playerGroup.isCoupleCards());
        }
    }

    /**
     * A focused seat without blackjack is offered insurance and lowers surplusWaitHasInsure. A
     * seat with blackjack is marked BLACKJACK, and another seat is chosen in this order of
     * preference. Seats still at BET_COMPLETE come first and are offered insurance. Next come
     * seats with a state ordinal above 0 and below 4, which resume at checkBlackjackAfterInsure.
     * Then come seats at INSURANCE_END, which get their play buttons. When none of these exist,
     * dealerTurn takes over.
     */
    public void dealInsuranceCardGroup() {
        if (nowCenterGroup.isBlackjack()) {
            nowCenterGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.BLACKJACK);
            if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowLeftGroup;
                nowLeftGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, this::dealInsuranceCardGroup);
            } else if (nowRightGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.BET_COMPLETE) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowRightGroup;
                nowRightGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, this::dealInsuranceCardGroup);
            } else if (nowLeftGroup.getCardGroupOperation().ordinal() > 0 && nowLeftGroup.getCardGroupOperation().ordinal() < 4) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowLeftGroup;
                nowLeftGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, this::checkBlackjackAfterInsure);
            } else if (nowRightGroup.getCardGroupOperation().ordinal() > 0 && nowRightGroup.getCardGroupOperation().ordinal() < 4) {
                PlayerGroup tmp = nowCenterGroup;
                nowCenterGroup = nowRightGroup;
                nowRightGroup = tmp;
                replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, this::checkBlackjackAfterInsure);
            } else {
                if (nowLeftGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.INSURANCE_END) {
                    PlayerGroup tmp = nowCenterGroup;
                    nowCenterGroup = nowLeftGroup;
                    nowLeftGroup = tmp;
                    replaceCardGroup(nowCenterGroup, nowLeftGroup, CirclePosition.left, playButtonsGroup::show);
                } else if (nowRightGroup.getCardGroupOperation() == PlayerGroup.CardGroupOperation.INSURANCE_END) {
                    PlayerGroup tmp = nowCenterGroup;
                    nowCenterGroup = nowRightGroup;
                    nowRightGroup = tmp;
                    replaceCardGroup(nowCenterGroup, nowRightGroup, CirclePosition.right, playButtonsGroup::show);
                } else {
                    dealerTurn();
                }
            }
        } else {
            playerGroup = nowCenterGroup;
            insureButtonsGroup.show();
            surplusWaitHasInsure--;
        }
    }

    /**
     * Settles the lost insurance bet, lowers the pending count and marks the seat INSURANCE_END.
     * The play buttons appear only when no other seat is waiting for its insurance result.
     */
    private void insureNotBlackJack() {
        balance(Status.INSURANCE_LOST, () -> {
            playerGroup.getInsureBetGroup().hide(false, null);
            surplusWaitJudgeInsure--;
            playerGroup.setCardGroupOperation(PlayerGroup.CardGroupOperation.INSURANCE_END);
            if (operationCardGroup(PlayerGroup.CardGroupOperation.INSURANCE_END, surplusWaitJudgeInsure + 1)) {
                playButtonsGroup.show(true, playerGroup.isCoupleCards());
            }
        });
    }

    /**
     * Once all three seats are empty again, the bet prompt returns and the deal buttons are
     * hidden.
     */
    public void inspectChipsClear() {
        if (leftPlayerGroup.getBetChips() == 0 &&
                centerPlayerGroup.getBetChips() == 0 && rightPlayerGroup.getBetChips() == 0) {
            showPlaceChipLabel();
            dealButtonsGroup.hide();
        }
    }

    // 获取dailyTotalChips数量
    public long getTotalChips() {
        return totalChips;
    }

    // 设置dailyTotalChips数量
    public void setTotalChips(long totalChips) {
        this.totalChips = totalChips;
    }

    // 增加dailyTotalChips数量
    public void insertTotalChips(long chips) {
        // Also used with negative amounts by clearPileChips, so the total falls when chips are
        // taken off a seat.
        setTotalChips(getTotalChips() + chips);
    }

    /**
     * 开始所选日期的每日挑战。
     */
    public void playDaily() {
        if (isWin) {
            showUI();
        }
        isWin = false;
        GamePreferences.singleton.setDailyState(DailyPlayDialogGroup.DailyCalendar.getSelectYear(),
                DailyPlayDialogGroup.DailyCalendar.getSelectMonth(),
                DailyPlayDialogGroup.DailyCalendar.getSelectDate(), 2);
        isDaily = true;
        isCompleteDaily = false;
        dailyPlayDialogGroup.setButton(DailyPlayDialogGroup.ButtonStatus.PLAY);
    }

    // 从dailyTotalChips中减去清除的筹码
    public void clearPileChips(long chips) {
        insertTotalChips(-chips);
    }

    /**
     * 局数加一，保存进度，达到每日目标时播放胜利动画。
     */
    private void setTotalDaily() {
        if (++totalDaily >= everyDayDaily) {
            isWin = true;
        }
        int year = DailyPlayDialogGroup.DailyCalendar.getSelectYear();
        int month = DailyPlayDialogGroup.DailyCalendar.getSelectMonth();
        int day = DailyPlayDialogGroup.DailyCalendar.getSelectDate();
        GamePreferences.singleton.setDailyNum(year, month, day, totalDaily);
        if (totalDaily < everyDayDaily && !stopAutoDealButtonGroup.isAutoDeal()) {
            dailyCirclesGroup.setVisible(true);
        }
        dailyProgressGroup.growDaily(() -> {
            if (totalDaily >= everyDayDaily) {
                GamePreferences.singleton.insertNowDailyComplete();
                GamePreferences.singleton.setDailyState(DailyPlayDialogGroup.DailyCalendar.getSelectYear(),
                        DailyPlayDialogGroup.DailyCalendar.getSelectMonth(),
                        DailyPlayDialogGroup.DailyCalendar.getSelectDate(), 1);
                resizeGroup.addActor(winGroup);
                Assets.singleton.playSound("sounds/Blackjack.ogg");
                winGroup.playDaily(() -> {
                    resizeGroup.removeActor(winGroup);
                    win();
                });
            }
        });
    }

    /**
     * Hides the betting controls and the prompt and shrinks the circles before the daily dialog
     * opens. Today's challenge is marked complete only when completeDaily(true) returns true.
     */
    private void win() {
        dealButtonsGroup.hide();
        clearChips();
        placeBetLabel.clearActions();
        placeBetLabel.setVisible(false);
        dailyCirclesGroup.reductionCircle();
        dailyPlayDialogGroup.show();
        if (dailyPlayDialogGroup.completeDaily(true)) {
            GamePreferences.singleton.setCompleteTodayDaily(true);
        }
    }

    /**
     * 读取所选日期的每日进度并更新进度显示。
     */
    public void updateTotalDaily() {

        int year = DailyPlayDialogGroup.DailyCalendar.getSelectYear();
        int month = DailyPlayDialogGroup.DailyCalendar.getSelectMonth();
        int day = DailyPlayDialogGroup.DailyCalendar.getSelectDate();
        totalDaily = GamePreferences.singleton.getDailyNum(year, month, day);
        if (GamePreferences.singleton.getDailyState(year, month, day) != 1 && totalDaily >= everyDayDaily) {
            totalDaily = 0;
            GamePreferences.singleton.setDailyNum(year, month, day, totalDaily);
        }
        dailyProgressGroup.setDate(DailyPlayDialogGroup.DailyCalendar.getSelectMonth(),
                DailyPlayDialogGroup.DailyCalendar.getSelectDate());
        dailyProgressGroup.setProgress(totalDaily);
        chipStackGroup.setTouchable(Touchable.enabled);

        dailyProgressGroup.setProgress(totalDaily);
    }

    @Override
    protected void updateButtonsY() {
        super.updateButtonsY();
        dailyProgressGroup.setY(worldHeight + blackEdgeHeight - 190);
        buttonClose.setY(worldHeight + blackEdgeHeight - 135);
    }

    @Override
    public void showTransitions(Runnable runnable) {
        super.showTransitions(runnable);
    }

    /**
     * The new screen is built first, and the switch happens in the stage's hide callback so the
     * hide animation finishes before the screen changes.
     */
    public void goGameScreen() {
        GameScreen gameScreen = new GameScreen(baseGame);
        hide(() -> baseGame.setScreen(gameScreen));
    }

    @Override
    public void resize() {
        super.resize();
        float be = getBannerHeight();
        if (isShowForDeal && isDaily) {
            dailyCirclesGroup.setY(worldHeight / 2f - 200);
        }

        dailyPlayDialogGroup.resize();
        placeBetLabel.setY(Math.min(315 - blackEdgeHeight + be, dailyCirclesGroup.getY()));
        spineArrow.setY(235 - blackEdgeHeight + be);
    }

    /**
     * Changing the seat also moves focus, so the chip listeners add later chips to that seat's
     * bet.
     */
    public void setCirclePosition(CirclePosition circlePosition) {
        this.circlePosition = circlePosition;
        if (circlePosition == CirclePosition.left) {
            nowCenterGroup = leftPlayerGroup;
        } else if (circlePosition == CirclePosition.center) {
            nowCenterGroup = centerPlayerGroup;
        } else {
            nowCenterGroup = rightPlayerGroup;
        }
    }

    @Override
    protected void dDnaLevelStart() {

        DDnaEvent.levelStart(totalPlayerGroup, centerPlayerGroup.getBetChips() > 0 ? "" + centerPlayerGroup.getBetChips() : "null",
                leftPlayerGroup.getBetChips() > 0 ? "" + leftPlayerGroup.getBetChips() : "null",
                rightPlayerGroup.getBetChips() > 0 ? "" + rightPlayerGroup.getBetChips() : "null",
                playerOriginCards, dealerOriginCards, dealerOriginNum, playerOriginNum);

        isDDnaLevelStart = true;
    }

    @Override
    public void dDnaLevelAction(int actionType, String actionName, boolean isGoodChoice) {
        int whichHand;
        if (playerGroup == centerPlayerGroup) {
            whichHand = 1;

        } else if (playerGroup == leftPlayerGroup) {
            whichHand = 2;

        } else {
            whichHand = 3;
        }

        DDnaEvent.levelAction(whichHand, actionType, actionName, getDDnaOurCards(), roundDeal, PlayButtonGroup.hasButtonHinting(), isGoodChoice);

    }

    @Override
    protected void dDnaLevelExit(boolean isNormalTerminate) {
        isDDnaLevelStart = false;
        int howManyHands = 0;
        if (centerPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            howManyHands += centerPlayerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED ? 1 : 2;
        }
        if (leftPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            howManyHands += leftPlayerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED ? 1 : 2;
        }
        if (rightPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            howManyHands += rightPlayerGroup.getSplitState() == PlayerGroup.SplitState.DISABLED ? 1 : 2;
        }

        String result = "";
        if (centerPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            result += "" + centerPlayerGroup.getResult().getResult();
        } else {
            result += "" + "null";
        }
        if (leftPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            result += "|" + leftPlayerGroup.getResult().getResult();
        } else {
            result += "|" + "null";
        }
        if (rightPlayerGroup.getCardGroupOperation() != PlayerGroup.CardGroupOperation.NULL) {
            result += "|" + rightPlayerGroup.getResult().getResult();
        } else {
            result += "|" + "null";
        }

        int paytableRow = 0;
        int paytableCol = 0;


        DDnaEvent.levelExit(totalPlayerGroup, howManyHands, winHand, result, getDDnaOurCards(), dealerGroup.getAllCards(), "" + dealerGroup.getNum(), getDDnaOurNumS(), isNormalTerminate, paytableRow, paytableCol, "daily", "daily", "daily"
        );
    }
}
