/*
 * Runs a blackjack simulation and logs each round to a preferences file. Clicking Deal clears
 * earlier records, then plays 100000 rounds in one go, each with a fixed bet of 10. deal() resets
 * the round and deals two cards each; unless a blackjack settles the round, play() applies
 * Strategy decisions until judge() sets roundOver. Hit, Stand, Double and Split share the hand
 * totals, ace flags and card strings, while splitState and judgeState track which of up to two
 * player hands is being played and which is being settled. balance() books payouts into
 * GamePreferences and merges outcomes into result, and saveData() writes one record per round.
 */
package com.brivinex.casino.card.solitaire.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.BGImageActor;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.Result;
import com.brivinex.casino.card.solitaire.util.Status;
import com.brivinex.casino.card.solitaire.util.Strategy;

public class DataCollectorStage extends BaseStage {
    private static final String TAG = "DataCollectorStage";
    private static final String PREFS_NAME = "data.prefs";
    /**
     * Rounds played per Deal click, all inside a single stage action.
     */
    private static final int TOTAL = 100000;
    /**
     * Stake of one hand in chips; a double or a split stakes it once more, so every payout is a
     * multiple of it except the fixed blackjack bonus.
     */
    private static final int BET = 10;
    /**
     * When false, dealerHitTo17 stands on a soft 17 such as A,6.
     */
    private static final boolean DEALER_HITS_ON_SOFT17 = false;

    /**
     * Records are stored here keyed by the game number as text, one per round; reset clears them.
     */
    private Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
    private BGImageActor bgImageActor;
    private Label labelGame;
    private PlayButtonGroup buttonDeal;

    public DataCollectorStage() {
        super();
        bgImageActor = new BGImageActor(GamePreferences.singleton.getCasinoTheme());
        labelGame = LabelBuilder.Builder().label();
        buttonDeal = new PlayButtonGroup("rest/button_hit", "Deal");

        addActor(bgImageActor);
        addActor(labelGame);
        addActor(buttonDeal);

        setXYInScreenCenter(labelGame);
        setXInScreenCenter(buttonDeal);

        // The button is removed while the run lasts and added back once all rounds are done, so a
        // second click cannot start an overlapping run.
        buttonDeal.clickRun(() -> {
            getRoot().removeActor(buttonDeal);
            labelGame.setText("Running...");
            reset();
            // The half-second delay lets the "Running..." text be drawn before the loop runs every
            // round within one call.
            addAction(Actions.delay(0.5f, Actions.run(() -> {
                for (int g = 0; g < TOTAL; ++g)
                    deal();
                labelGame.setText("Finished!, Click Deal to Restart.");
                addActor(buttonDeal);
            })));
        });
    }

    /**
     * dealerFirstNum is the dealer's up card value with an ace as 11; roundDeal is the total
     * staked this round; gameNum numbers the records from 1 and is cleared only by reset.
     */
    private int gameNum, dealerFirstNum, roundDeal;
    /**
     * Totals count each ace as 1 and each face card as 10; a setXNumMax call or a 21 check adds 10
     * for one ace once a hand is final.
     */
    private int playerNum, dealerNum, splitNum;
    private boolean playerHasA, dealerHasA, splitHasA, isPlayerDouble, isSplitDouble;
    private boolean roundOver;
    /**
     * Starts each round at -BET and ends as its profit: a plain win gives -10 + 20 = +10, and a
     * doubled win gives -20 + 40 = +20.
     */
    private int netIncome;
    /**
     * Merged outcome of the round; with a split the name reads first-hand outcome, then split-hand
     * outcome, e.g. LOST_WIN.
     */
    private Result result;
    private SplitState splitState;
    private JudgeState judgeState;
    /**
     * Snapshots of both hands right after the first four cards, for the record.
     */
    private String dealerOriginCards, dealerOriginNum, playerOriginCards, playerOriginNum;
    private StringBuilder dealerFinalCards, playerFinalCards, splitFinalCards, decisions;
    private String flagStr;

    /**
     * Which hand play() acts on: DISABLED means no split this round, PLAYER the first hand after a
     * split, SPLIT the second hand.
     */
    private enum SplitState {
        DISABLED,
        PLAYER,
        SPLIT
    }

    /**
     * Which hand judge() settles next: PLAYER means both split hands still need settling, SPLIT
     * only the second, and DISABLED the single hand, or the first hand once the split hand is
     * already booked.
     */
    private enum JudgeState {
        DISABLED,
        PLAYER,
        SPLIT
    }

    /**
     * Must run before deal, which relies on splitFinalCards and decisions already existing.
     */
    private void reset() {
        prefs.clear();
        prefs.flush();

        gameNum = 0;
        splitFinalCards = new StringBuilder();
        decisions = new StringBuilder();
    }

    /**
     * Bets are booked before any card is dealt, then cards alternate player, dealer, player,
     * dealer.
     */
    private void deal() {
        gameNum++;

        roundOver = false;
        splitState = SplitState.DISABLED;
        judgeState = JudgeState.DISABLED;
        playerNum = dealerNum = splitNum = 0;
        playerHasA = dealerHasA = splitHasA = isPlayerDouble = isSplitDouble = false;
        GamePreferences.singleton.addLevelDeal(BET);
        GamePreferences.singleton.addTotalDeal(BET, false);
        roundDeal = BET;
        netIncome = -BET;
        result = null;
        dealerFinalCards = new StringBuilder();
        playerFinalCards = new StringBuilder();
        // Both builders outlive a round and are replaced only when the previous round wrote to
        // them, so each round starts with both empty.
        if (hasSplit()) {
            splitFinalCards = new StringBuilder();
        }
        if (hasDS()) {
            decisions = new StringBuilder();
        }

        // Shuffles as GameStage.checkShuffle does: the shoe count and cut point are refilled too.
        if (Card.isTmpCards()) {
            Card.updateTotalCardsNum();
            Card.updateJokerRestNum();
            Card.setCurrentCardsRandom();
        }

        flagStr = "随机";
        // dealerFirstNum is read right after the dealer's first card: a K gives 10, and an ace
        // gives 1, which becomes 11.
        dealCard(true);
        dealCard(false);
        dealerFirstNum = dealerNum;
        if (dealerFirstNum == 1) {
            dealerFirstNum = 11;
        }
        dealCard(true);
        dealCard(false);
        dealerOriginCards = dealerFinalCards.toString();
        playerOriginCards = playerFinalCards.toString();
        dealerOriginNum = getCardNumStr(dealerNum, dealerHasA);
        playerOriginNum = getCardNumStr(playerNum, playerHasA);
        // A player blackjack settles the round through dealerLayCard without a dealer draw. The
        // dealer check runs only when the player has none, so two blackjacks end in judge as a
        // 21-21 push.
        if (!checkPlayerBJ() && !checkDealerBJ()) {
            play();
        }
        saveData();

        // Calls levelUp as long as getLevelUpReward stays positive, so one round can raise several
        // levels.
        while (DealReward.getLevelUpReward() > 0) {
            GamePreferences.singleton.levelUp();
        }
    }

    /**
     * Asks Strategy for one action per pass until an action reaches judge, which sets roundOver;
     * first is true only on the first pass.
     */
    private void play() {
        boolean first = true;
        while (!roundOver) {
            int num;
            boolean hasA, twoCards, canSplit;
            String cards;
            if (splitState == SplitState.SPLIT) {
                num = splitNum;
                hasA = splitHasA;
                cards = oneCharEach(splitFinalCards);
            } else {
                num = playerNum;
                hasA = playerHasA;
                cards = oneCharEach(playerFinalCards);
            }
            // Ten-valued cards are one character each here, so "TT" is a splittable pair while
            // "TK" is not, because the letters differ.
            twoCards = cards.length() == 2;
            canSplit = twoCards && cards.charAt(0) == cards.charAt(1);

            // The hand is soft only while its ace can still count as 11.
            Strategy strategy = Strategy.getStrategy(num, dealerFirstNum, hasA && num + 10 < 22, canSplit, twoCards, first);
            switch (strategy) {
                case STAND:
                    Stand();
                    break;
                case HIT:
                    Hit();
                    break;
                case DOUBLE:
                    Double();
                    break;
                case SPLIT:
                    Split();
                    break;
            }
            first = false;
        }
    }

    /**
     * Standing on the first split hand fixes its total and deals the second hand; standing on the
     * last hand in play fixes its total and lets the dealer draw, which ends the round.
     */
    private void Stand() {
        if (splitState == SplitState.PLAYER) {
            setPlayerNumMax();
            switchToSplit();
        } else {
            if (splitState == SplitState.SPLIT)
                setSplitNumMax();
            else {
                setPlayerNumMax();
            }
            dealerHitTo17();
        }
    }

    /**
     * A soft hand that reaches exactly 21 is fixed at 21 and ends, e.g. A,5 plus 5 totals 11 and
     * is raised to 21. A bust without a split settles at once with no dealer draw; a busted first
     * split hand is booked alone, and judging moves on to the split hand.
     */
    private void Hit() {
        dealCard(true);
        if (splitState == SplitState.SPLIT) {
            if (splitHasA && splitNum + 10 == 21) {
                splitNum = 21;
            }
            if (splitNum == 21)
                dealerHitTo17();
            else if (splitNum > 21)
                playerAfterSplit(Status.BUST);
        } else {
            if (playerHasA && playerNum + 10 == 21) {
                playerNum = 21;
            }
            if (playerNum == 21) {
                if (splitState == SplitState.DISABLED)
                    dealerHitTo17();
                else
                    switchToSplit();
            } else if (playerNum > 21) {
                if (splitState == SplitState.DISABLED)
                    dealerLayCard();
                else {
                    balance(Status.BUST);
                    judgeState = JudgeState.SPLIT;
                    switchToSplit();
                }
            }
        }
    }

    /**
     * Stakes one more BET, draws exactly one card and ends the current hand; the code D, D1 or D2
     * tells whether it was the single, first or second hand.
     */
    private void Double() {
        GamePreferences.singleton.addLevelDeal(BET);
        GamePreferences.singleton.addTotalDeal(BET, false);
        roundDeal += BET;
        netIncome -= BET;

        switch (splitState) {
            case PLAYER:
                decisions.append("D1");
                break;
            case SPLIT:
                decisions.append("D2");
                break;
            case DISABLED:
                decisions.append("D");
                break;
        }

        dealCard(true);
        if (splitState == SplitState.SPLIT) {
            isSplitDouble = true;
            if (splitNum > 21) {
                playerAfterSplit(Status.BUST);
            } else {
                // No separate ace-to-21 check is needed, because setSplitNumMax raises any soft
                // total that stays at or under 21.
                setSplitNumMax();
                dealerHitTo17();
            }

        } else {
            isPlayerDouble = true;
            if (playerNum > 21) {
                if (splitState == SplitState.DISABLED)
                    dealerLayCard();
                else {
                    balance(Status.BUST);
                    judgeState = JudgeState.SPLIT;
                    switchToSplit();
                }
            } else {
                setPlayerNumMax();
                if (splitState == SplitState.DISABLED)
                    dealerHitTo17();
                else
                    switchToSplit();
            }
        }
    }

    /**
     * Turns a two-card pair into two one-card hands. The card text halves evenly because both
     * cards share a rank, e.g. "1010" becomes "10" and "10". The total halves too: 8+8=16 gives 8
     * each, and A,A gives 1 each with splitHasA set.
     */
    private void Split() {
        GamePreferences.singleton.addLevelDeal(BET);
        GamePreferences.singleton.addTotalDeal(BET, true);
        roundDeal += BET;
        netIncome -= BET;

        splitState = SplitState.PLAYER;
        judgeState = JudgeState.PLAYER;
        int firstCardLength = playerFinalCards.length() / 2;
        splitFinalCards.append(playerFinalCards.substring(firstCardLength));
        playerNum = playerNum / 2;
        splitNum = playerNum;
        if (playerNum == 1)
            splitHasA = true;

        playerFinalCards.setLength(firstCardLength);
        decisions.append("S");
        // The first hand gets its second card now; the split hand gets its second card only in
        // switchToSplit, after the first hand ends.
        dealCard(true);
        // Ace plus a ten-valued card on the first hand is fixed at 21, and play moves straight to
        // the split hand.
        checkPlayerBJ();
    }

    /**
     * Called only once the first hand is done; after it, dealCard(true) adds to the split hand.
     */
    private void switchToSplit() {
        splitState = SplitState.SPLIT;
        dealCard(true);
        checkSplitBJ();
    }

    /**
     * Called only on a two-card hand, where a total of 11 with an ace means exactly ace plus a
     * ten-valued card.
     */
    private boolean checkPlayerBJ() {
        boolean bj = playerNum == 11 && playerHasA;
        if (bj) {
            playerNum = 21;
            if (splitState == SplitState.DISABLED)
                dealerLayCard();
            else
                switchToSplit();
        }
        return bj;
    }

    private boolean checkDealerBJ() {
        boolean bj = dealerNum == 11 && dealerHasA;
        if (bj) {
            dealerLayCard();
        }
        return bj;
    }

    /**
     * A split-hand ace plus a ten-valued card is fixed at 21 and the dealer draws; judge pays it
     * as a plain win because hasSplit is true.
     */
    private void checkSplitBJ() {
        boolean bj = splitNum == 11 && splitHasA;
        if (bj) {
            splitNum = 21;
            playerAfterSplit(Status.BLACKJACK);
        }
    }

    /**
     * Draws until the hard total reaches 17, or stops on a soft 17 to 21, meaning dealerNum from 7
     * to 11 with an ace; e.g. A,6 has dealerNum 7 and stands on 17. Every path here ends in judge.
     */
    private void dealerHitTo17() {
        while (dealerNum < 17) {
            if (dealerHasA && (dealerNum + 10 < 22) && (dealerNum >= 7) && !DEALER_HITS_ON_SOFT17) {
                setDealerNumMax();
                break;
            }
            dealCard(false);
        }
        judge();
    }

    /**
     * Settles without further dealer cards after a blackjack or a bust; each total is raised for a
     * usable ace before judge compares them.
     */
    private void dealerLayCard() {
        setDealerNumMax();
        setPlayerNumMax();
        setSplitNumMax();

        judge();
    }

    /**
     * Removes the drawn card from the shoe, records its rank text and adds its value to the hand
     * picked by the flag and splitState: a face card adds 10, and an ace adds 1 and sets that
     * hand's ace flag.
     */
    private void dealCard(boolean toPlayerCards) {
        Card classCard = Card.getCard();
        int cardNum = classCard.getNum();
        // A card whose number is 0 is replaced by one more draw.
        if (cardNum == 0) {
            classCard = Card.getCard();
            cardNum = classCard.getNum();
        }
        Card.deleteSelectCard(classCard);
        String strCardNum = getCardNumStr(cardNum);
        if (cardNum > 10)
            cardNum = 10;
        if (toPlayerCards) {
            if (splitState == SplitState.SPLIT) {
                if (cardNum == 1)
                    splitHasA = true;

                splitNum += cardNum;
                splitFinalCards.append(strCardNum);
            } else {
                if (cardNum == 1)
                    playerHasA = true;

                playerNum += cardNum;
                playerFinalCards.append(strCardNum);
            }
        } else {
            if (cardNum == 1)
                dealerHasA = true;

            dealerNum += cardNum;
            dealerFinalCards.append(strCardNum);
        }
    }

    /**
     * The order of checks settles ties: a busted hand loses even if the dealer also busts, and
     * equal totals push before blackjack is considered. With judgeState PLAYER it settles the
     * first hand, then recurses once for the split hand; the last settled hand sets roundOver.
     */
    private void judge() {
        Status status = null;
        int num = judgeState == JudgeState.SPLIT ? splitNum : playerNum;
        StringBuilder cardsSb = judgeState == JudgeState.SPLIT ? splitFinalCards : playerFinalCards;

        if (num > 21) {
            status = Status.BUST;
        } else if (dealerNum > 21) {
            status = Status.WIN;
        } else if (num == dealerNum) {
            status = Status.PUSH;
        } else {
            if (num == 21 && oneCharEach(cardsSb).length() == 2 && !hasSplit()) {
                status = Status.BLACKJACK;
            } else if (dealerNum > num) {
                status = Status.LOST;
            } else {
                status = Status.WIN;
            }
        }

        if (judgeState == JudgeState.PLAYER) {
            balance(status);
            judgeState = JudgeState.SPLIT;
            judge();
        } else {
            balance(status);
            roundOver = true;
        }
    }

    /**
     * Pays back into netIncome and the level and total counters: a push returns the stake and a
     * win twice the stake, each doubled for a doubled hand. The first call sets result, and a
     * second call merges into a two-part Result.
     */
    private void balance(Status status) {
        switch (status) {
            case PUSH:
                netIncome += BET;
                GamePreferences.singleton.addLevelGet(BET);
                GamePreferences.singleton.addTotalGet(BET);

                // The doubled flag checked is the one for the hand being settled: the split hand
                // when judgeState is SPLIT, otherwise the first hand.
                if ((isPlayerDouble && (judgeState != JudgeState.SPLIT)) || (isSplitDouble && (judgeState == JudgeState.SPLIT))) {
                    netIncome += BET;
                    GamePreferences.singleton.addLevelGet(BET);
                    GamePreferences.singleton.addTotalGet(BET);
                }

                if (result == null) {
                    result = Result.PUSH;
                } else {
                    // With judgeState SPLIT the earlier result belongs to the first hand and keeps
                    // first place in the name; otherwise the earlier result is the split hand's
                    // and goes second.
                    if (judgeState == JudgeState.SPLIT) {
                        switch (result) {
                            case WIN:
                                result = Result.WIN_PUSH;
                                break;
                            case LOST:
                                result = Result.LOST_PUSH;
                                break;
                            case PUSH:
                                result = Result.PUSH_PUSH;
                                break;
                        }
                    } else {
                        switch (result) {
                            case WIN:
                                result = Result.PUSH_WIN;
                                break;
                            case LOST:
                                result = Result.PUSH_LOST;
                                break;
                            case PUSH:
                                result = Result.PUSH_PUSH;
                                break;
                        }
                    }
                }
                break;
            // Falls through into WIN, so a blackjack returns 5 + 20 = 25 on a bet of 10.
            case BLACKJACK:
                // blackjack bonus on top of the regular win
                netIncome += 5;
                GamePreferences.singleton.addLevelGet(5L);
                GamePreferences.singleton.addTotalGet(5L);
            case WIN:
                netIncome += BET * 2;
                GamePreferences.singleton.addLevelGet(BET * 2);
                GamePreferences.singleton.addTotalGet(BET * 2);

                if ((isPlayerDouble && (judgeState != JudgeState.SPLIT)) || (isSplitDouble && (judgeState == JudgeState.SPLIT))) {
                    netIncome += BET * 2;
                    GamePreferences.singleton.addLevelGet(BET * 2);
                    GamePreferences.singleton.addTotalGet(BET * 2);
                }

                if (result == null) {
                    result = Result.WIN;
                } else {
                    if (judgeState == JudgeState.SPLIT) {
                        switch (result) {
                            case WIN:
                                result = Result.WIN_WIN;
                                break;
                            case LOST:
                                result = Result.LOST_WIN;
                                break;
                            case PUSH:
                                result = Result.PUSH_WIN;
                                break;
                        }
                    } else {
                        switch (result) {
                            case WIN:
                                result = Result.WIN_WIN;
                                break;
                            case LOST:
                                result = Result.WIN_LOST;
                                break;
                            case PUSH:
                                result = Result.WIN_PUSH;
                                break;
                        }
                    }
                }
                break;
            case LOST:
            case BUST:
                // A loss returns nothing; only result changes.
                if (result == null) {
                    result = Result.LOST;
                } else {
                    if (judgeState == JudgeState.SPLIT) {
                        switch (result) {
                            case WIN:
                                result = Result.WIN_LOST;
                                break;
                            case LOST:
                                result = Result.LOST_LOST;
                                break;
                            case PUSH:
                                result = Result.PUSH_LOST;
                                break;
                        }
                    } else {
                        switch (result) {
                            case WIN:
                                result = Result.LOST_WIN;
                                break;
                            case LOST:
                                result = Result.LOST_LOST;
                                break;
                            case PUSH:
                                result = Result.LOST_PUSH;
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * If the first hand is still unsettled, the busted split hand is booked first with judgeState
     * SPLIT, so result names it second. judgeState DISABLED then makes judge settle only the first
     * hand after the dealer draws. If the first hand already busted, the dealer does not draw.
     */
    private void playerAfterSplit(Status status) {
        if (status == Status.BUST) {
            if (judgeState == JudgeState.PLAYER) {
                judgeState = JudgeState.SPLIT;
                balance(Status.BUST);
                judgeState = JudgeState.DISABLED;
                dealerHitTo17();
            } else
                dealerLayCard();
        } else {
            dealerHitTo17();
        }
    }

    /**
     * Writes one comma-separated line per round: the stake, the starting and final cards and
     * totals, result, profit, running totals, decisions, level data, flag fields and
     * Card.reRandomTimes; in split rounds the two hands are joined with |.
     */
    private void saveData() {
        String[] flags = flagStr.split("[,]");
        // flagStr is split on commas, and its second and third parts are joined with | only when
        // there are exactly three; otherwise that field is empty.
        String flag1 = flags.length == 0 ? "" : flags[0].trim();
        String flag23 = flags.length == 3 ? flags[1].trim() + "|" + flags[2].trim() : "";

        String record = roundDeal + ", "
                + dealerOriginCards + ", "
                + dealerOriginNum + ", "
                + playerOriginCards + ", "
                + playerOriginNum + ", "
                + dealerFinalCards + ", "
                + dealerNum + ", "
                + playerFinalCards
                + (splitFinalCards.length() == 0 ? "" : "|" + splitFinalCards) + ", "
                + playerNum
                + (splitNum == 0 ? "" : "|" + splitNum) + ", "
                + result.getResult() + ", "
                + netIncome + ", "
                + GamePreferences.singleton.getTotalDeal() + ", "
                + GamePreferences.singleton.getTotalGet() + ", "
                + decisions + ", "
                + GamePreferences.singleton.getLevel() + ", "
                + GamePreferences.singleton.getLevelDeal() + ", "
                + GamePreferences.singleton.getLevelGet() + ", "
                + flag1 + ", " + flag23 + ", " + Card.reRandomTimes;

        // Each record is flushed as soon as it is written.
        prefs.putString(gameNum + "", record).flush();
        Gdx.app.debug(TAG, gameNum + ": " + prefs.getString(gameNum + ""));
    }

    /**
     * Counts one ace as 11 when that does not bust, e.g. A,7 goes from 8 to 18 while A,7,9 stays
     * 17; the player and split versions use the same rule.
     */
    private void setDealerNumMax() {
        if (dealerHasA && (dealerNum + 10 < 22))
            dealerNum += 10;
    }

    private void setPlayerNumMax() {
        if (playerHasA && (playerNum + 10 < 22))
            playerNum += 10;
    }

    private void setSplitNumMax() {
        if (splitHasA && (splitNum + 10 < 22))
            splitNum += 10;
    }

    private String getCardNumStr(int cardNum) {
        switch (cardNum) {
            case 1:
                return "A";
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            default:
                return "" + cardNum;
        }
    }

    /**
     * Starting totals with an ace are written as soft plus ten, e.g. A,6 gives soft17 and A,A
     * gives soft12.
     */
    private String getCardNumStr(int cardNum, boolean hasA) {
        String str;
        if (hasA)
            str = "soft" + (cardNum + 10);
        else
            str = "" + cardNum;
        return str;
    }

    /**
     * The hand's cards one character each: the record writes a ten as "10".
     */
    private String oneCharEach(StringBuilder cardsSb) {
        return cardsSb.toString().replace("10", "T");
    }

    /**
     * True when a double or split was recorded; at the start of deal it still reflects the
     * previous round.
     */
    private boolean hasDS() {
        return decisions.length() > 0;
    }

    /**
     * True once a split has moved a card into splitFinalCards; judge uses it to deny the blackjack
     * payout after a split.
     */
    private boolean hasSplit() {
        return splitFinalCards.length() > 0;
    }

    /**
     * Keeps the background fitted to the screen and places the Deal button half the black edge
     * height below 200.
     */
    @Override
    public void resize() {
        super.resize();
        adaptSize(bgImageActor);
        buttonDeal.setY(200f - blackEdgeHeight / 2f);
    }

}
