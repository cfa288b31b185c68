/*
 * Steers which preset card setup gets dealt, based on how the player's balance moves between
 * rounds, how their chip count compares with a level-dependent target balance, and how the player
 * has recently done. Callers use the shared instance. Each round they pass the new balance to
 * check() and report the outcome through update(). check() may pick a favourable or unfavourable
 * setup, which it hands to Card.resetCardStack and exposes through getCardInfo(). It also opens
 * either a "balance point" window, counted down by update(), or a pause that check() counts down
 * while no window is open.
 */
package com.brivinex.casino.card.solitaire.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Both setup tables are candidate pools: handCards() shuffles one and tries its entries until
 * Card.resetCardStack accepts one.
 */
public class BalanceInterference {
    /* Card setups that favour the player */
    private static final String goodHandCards[] = {
            "21_1", "20soft_1", "10-10_1",
            "21_2", "19_2", "11_2", "10_2", "20soft_2", "19soft_2",
            "11-11_2", "10-10_2", "5-5_2", "21_3", "19_3", "11_3",
            "10_3", "20soft_3", "19soft_3", "11-11_3", "10-10_3", "5-5_3",
            "21_4", "19_4", "11_4", "10_4", "20soft_4", "19soft_4",
            "11-11_4", "10-10_4", "5-5_4", "21_5", "19_5", "11_5",
            "10_5", "20soft_5", "19soft_5", "11-11_5", "10-10_5",
            "5-5_5", "21_6", "19_6", "11_6", "10_6", "20soft_6",
            "19soft_6", "11-11_6", "10-10_6", "5-5_6", "21_7", "19_7", "18_7",
            "11_7", "10_7", "20soft_7", "19soft_7", "18soft_7",
            "11-11_7", "10-10_7", "9-9_7", "5-5_7", "21_8", "19_8",
            "11_8", "20soft_8", "19soft_8", "11-11_8", "10-10_8", "21_9", "20soft_9", "10-10_9",
            "21_10", "20soft_10", "10-10_10"
    };
    /* Card setups that work against the player */
    private static final String badHandCards[] = {
            "17_1", "16_1", "15_1", "14_1", "13_1", "12_1",
            "8-8_1", "7-7_1", "6-6_1", "3-3_1", "2-2_1",
            "16_2", "15_2", "14_2", "13_2", "12_2", "6-6_2",
            "16_3", "15_3", "14_3", "13_3", "12_3",
            "16_7", "15_7", "14_7", "13_7",
            "17_8", "16_8", "15_8", "14_8", "13_8", "12_8",
            "7-7_8", "6-6_8", "17_9", "16_9", "15_9", "14_9", "13_9", "12_9",
            "8-8_9", "7-7_9", "6-6_9", "3-3_9", "2-2_9",
            "17_10", "16_10", "15_10", "14_10", "13_10", "12_10",
            "8-8_10", "7-7_10", "6-6_10", "4-4_10", "3-3_10", "2-2_10"
    };
    /**
     * The constructor is private, so every caller works on this one instance and its state runs on
     * across all rounds.
     */
    public static final BalanceInterference singleton = new BalanceInterference();
    /**
     * A working list that handCards() refills from a table on every call, so the tables themselves
     * are never reordered.
     */
    private ArrayList<String> handCards = new ArrayList<>();
    /**
     * Zero means no balance has been seen yet, and check() then makes no adjustment.
     */
    private long lastBalance = 0;
    /**
     * A positive value means a balance point window is open. Only clear() sets it to 10, and each
     * update() during the window lowers it by one.
     */
    private int balanceCountdownEndCount;
    /**
     * Each check() lowers it by one and skips all balance logic while it is positive.
     */
    private int cooldownRounds = 0;
    private boolean win = false;
    private boolean loss = false;
    private boolean balancePoint;
    private int lastPlayerTotal;
    private int lastDealerTotal;
    private int[] playerTotalCountArray;
    private int[] playerSplitCountArray;
    private int[] dealerTotalCountArray;
    private int[] dealerSplitCountArray;
    private boolean useSplitArray;
    private boolean useSplitArray2;
    /**
     * Counts rounds in a row whose balance changed. Only a round with an unchanged balance resets
     * it.
     */
    private int round;
    /**
     * Set to 11 by startPause(). check() lowers it only while no balance point window is open.
     */
    private int pauseRound;
    private boolean simpler;
    /**
     * The running sum of every change that update() reports. Its sign decides whether check()
     * favours or works against the player.
     */
    private long totalChange;
    private String hand;
    /**
     * True only in a round where check() has just picked a setup. It goes back to false at the
     * start of each check().
     */
    private boolean push;

    private BalanceInterference() {
    }

    /**
     * Flags left over from the previous round come first: a pending balance point repeats a good
     * setup unless that round was a win, and a pending bad setup repeats unless that round was a
     * loss. Only after that do the cooldown, level and streak checks run.
     */
    public void check(long balance) {
        long lastBalance = this.lastBalance;
        this.lastBalance = balance;
        hand = null;
        push = false;
        if (balancePoint) {
            balancePoint = false;
            if (!win) {
                push = true;
                setNiceHand();
                return;
            } else {
                clear();
            }
        }
        if (simpler) {
            simpler = false;
            if (loss) {
                startPause();
            } else {
                push = true;
                setSimplerHand();
                return;
            }
        }
        if (!isBalancePoint()) {
            if (pauseRound > 0) {
                --pauseRound;
            }
        }
        if (cooldownRounds > 0) {
            --cooldownRounds;
            return;
        }
        // A level below 5 leaves the balance untouched.
        if (
                lastBalance == 0 || GamePreferences.singleton.getLevel() < 5
        ) {
            return;
        }
        if (balance == lastBalance) {
            round = 0;
            return;
        }
        round++;
        // After three changed rounds in a row, the logic rests for ten rounds. round is not reset
        // here.
        if (round >= 3) {
            cooldownRounds = 10;
            return;
        }
        // target is the chip count from preferences, and finalBalance is the level's target
        // balance.
        long target = GamePreferences.singleton.getChips();
        long finalBalance = getTargetBalance();
        if (balance > lastBalance) {
            // The chip count is above the level's target. If the player is ahead overall, a bad
            // setup is dealt, and simpler repeats it next round.
            if (target > finalBalance) {
                push = true;
                if (totalChange >= 0) {
                    setSimplerHand();
                    simpler = true;
                } else {
                    setNiceHand();
                    startPause();
                }
            } else {
                if (win) {
                    clear();
                } else if (balance >= target * 0.6f) {
                    push = true;
                    setNiceHand();
                    balancePoint = true;
                } else if (balance < finalBalance * 0.2f) {
                    clear();
                }
            }
        } else {
            if (totalChange >= 0) {
                if (target > finalBalance) {
                    push = true;
                    setNiceHand();
                    startPause();
                } else {
                    clear();
                }
            } else {
                if (balance >= finalBalance * 0.2f) {
                    push = true;
                    setNiceHand();
                    startPause();
                } else {
                    clear();
                }
            }
        }
    }

    /**
     * Resets the counters and allocates the arrays, then opens a 10-round balance point window.
     * The arrays are only read while that window is open, so they exist by then.
     */
    private void clear() {
        lastPlayerTotal = 0;
        lastDealerTotal = 0;
        playerTotalCountArray = new int[]{0, 0, 0};
        playerSplitCountArray = new int[]{0, 0, 0};
        dealerTotalCountArray = new int[]{0, 0, 0};
        dealerSplitCountArray = new int[]{0, 0, 0};
        useSplitArray = false;
        useSplitArray2 = false;
        balanceCountdownEndCount = 10;
    }

    /**
     * Only totals 19 to 21 can qualify. The player's count for the total, plus 2 for a total of 20
     * or 1 otherwise, must reach the dealer's count. For example, a total of 20 with counts of 0
     * against 2 passes, since 0+2≥2, but a total of 19 with the same counts fails, since 1<2. Once
     * a split hand has passed, later split hands return false.
     */
    public boolean needBalancePoint(int total, boolean splitHand) {
        if (!isBalancePoint()) {
            return false;
        }
        if (splitHand) {
            if (useSplitArray2) {
                return false;
            }
        }
        int index = total - 19;
        int offset = total == 20 ? 2 : 1;
        if (index >= 0 && index <= 2) {
            boolean result;
            int[] playerTotalArray;
            int[] dealerTotalArray;
            if (splitHand) {
                playerTotalArray = playerSplitCountArray;
                dealerTotalArray = dealerSplitCountArray;
            } else {
                playerTotalArray = playerTotalCountArray;
                dealerTotalArray = dealerTotalCountArray;
            }
            result = playerTotalArray[index] + offset >= dealerTotalArray[index];
            if (result) {
                if (splitHand) {
                    useSplitArray2 = true;
                } else {
                    useSplitArray = true;
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Results not listed, such as pushes, leave both win and loss false. The tallies only grow
     * while a balance point window is open, and each call uses up one of its rounds.
     */
    public void update(Result result, long totalChange, int playerTotal, int dealerCard1, int dealerCard2) {
        win = false;
        loss = false;
        switch (result) {
            case BUST:
            case LOST:
            case BUST_BUST:
            case LOST_LOST:
            case BUST_LOST:
            case LOST_BUST:
            case BUST_PUSH:
            case PUSH_BUST:
            case LOST_PUSH:
            case PUSH_LOST:
                loss = true;
                break;
            case BLACKJACK:
            case WIN:
            case WIN_WIN:
            case WIN_PUSH:
            case PUSH_WIN:
                win = true;
                break;
        }
        this.totalChange += totalChange;
        if (!isBalancePoint()) {
            return;
        }
        --balanceCountdownEndCount;
        if (lastPlayerTotal >= 19) {
            playerTotalCountArray[lastPlayerTotal - 19]++;
        }
        if (lastDealerTotal >= 19) {
            dealerTotalCountArray[lastDealerTotal - 19]++;
        }
        if (playerTotal >= 19 && playerTotal < 22) {
            playerSplitCountArray[playerTotal - 19]++;
        }
        if (dealerCard1 >= 19 && dealerCard1 < 22) {
            dealerSplitCountArray[dealerCard1 - 19]++;
        }
        if (dealerCard2 >= 19 && dealerCard2 < 22) {
            dealerSplitCountArray[dealerCard2 - 19]++;
        }
    }

    /**
     * Adds up all three totals in both the main and split tallies for one side.
     */
    public int getTotal(boolean isPlayer) {
        int total = 0;
        int[] array1;
        int[] array2;
        if (isPlayer) {
            array1 = playerTotalCountArray;
            array2 = playerSplitCountArray;
        } else {
            array1 = dealerTotalCountArray;
            array2 = dealerSplitCountArray;
        }
        for (int i = 0; i < 3; i++) {
            total += array1[i];
            total += array2[i];
        }
        return total;
    }

    public boolean isBalancePoint() {
        return balanceCountdownEndCount > 0;
    }

    public boolean isPausePoint() {
        return pauseRound > 0;
    }

    public boolean isPausePointPush() {
        return push;
    }

    public boolean hasSwapped(boolean split) {
        return split ? useSplitArray2 : useSplitArray;
    }

    /**
     * Ends any balance point window, so the 11 pause rounds can count down.
     */
    private void startPause() {
        pauseRound = 11;
        balanceCountdownEndCount = 0;
    }

    private void setNiceHand() {
        if (handCards(goodHandCards)) hand = "Good Cards";
    }

    private void setSimplerHand() {
        if (handCards(badHandCards)) hand = "Bad Cards";
    }

    /**
     * Shuffles and tries the first entry. If it is rejected, removes it and reshuffles, until one
     * is accepted or the list runs out, in which case it returns false and no label is set.
     */
    private boolean handCards(final String[] set) {
        handCards.clear();
        handCards.addAll(Arrays.asList(set));
        while (!handCards.isEmpty()) {
            Collections.shuffle(handCards);
            if (Card.resetCardStack(handCards.get(0))) {
                return true;
            } else {
                handCards.remove(0);
            }
        }
        return false;
    }

    /**
     * For example, level 20 gives 50,000 − 4×5,000 = 30,000, level 57 gives 57×1,500 − 45,500 =
     * 40,000, and level 55 gives 55×375 − 10,625 = 10,000. Levels from 42 up whose last digit is
     * 2, 3 or 4 get 0.
     */
    public long getTargetBalance() {
        int level = GamePreferences.singleton.getLevel();
        if (level >= 55) {
            switch (level % 10) {
                case 0:
                    return level * 750 - 25_000;
                case 1:
                    return level * 375 - 12_875;
                case 5:
                    return level * 375 - 10_625;
                case 6:
                    return level * 750 - 22_000;
                case 7:
                    return level * 1_500 - 45_500;
                case 8:
                    return level * 1_500 - 47_000;
                case 9:
                    return level * 1_500 - 48_500;
                case 2:
                case 3:
                case 4:
                    break;
            }
            return 0;
        }
        if (level <= 16) {
            return 50_000;
        }
        if (level <= 23) {// 50000 -> 15000
            return 50_000 - (level - 16) * 5_000;
        }
        if (level <= 33) {
            return 15_000;
        }
        if (level <= 40) {
            return 15_000 + (level - 33) * 1_000;
        }
        if (level == 41) {
            return 11_000;
        }
        int x = level % 10;
        if (x >= 2 && x <= 4) {
            return 0;
        }
        if (level == 45 || level == 51) {
            return 7_500;
        }
        // Levels 42 to 54 not caught above get 30,000, apart from 46 and 50.
        return level == 46 || level == 50 ? 15_000 : 30_000;
    }

    public boolean isState1() {
        return isPausePoint();
    }

    public boolean isState2() {
        return isBalancePoint();
    }

    /**
     * Null unless this round's check() had a setup accepted.
     */
    public String getCardInfo() {
        return hand;
    }
}
