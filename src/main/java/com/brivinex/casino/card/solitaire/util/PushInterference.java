/*
 * Decides whether a hand may be steered into a push by holding the number of pushes to a budget
 * that grows with the rounds played. Callers report rounds through increaseTotalRounds and
 * increasePushRounds, and both calls are ignored while BalanceInterference pauses point pushes.
 * triggered marks a swap for the current game and blocks further swaps until reset, and outcome
 * counters and a short swap description are kept for logging.
 */
package com.brivinex.casino.card.solitaire.util;

public class PushInterference {

    public static final PushInterference singleTon = new PushInterference();

    private int totalRounds = 0;
    private int pushRounds = 0;

    private boolean triggeredThisGame = false;

    private String swapInfo, pointInfo;
    private int swapTimes, winTimes, lostTimes, pushTimes;

    private PushInterference() {
    }

    public boolean needInterference()
    {
        if(BalanceInterference.singleton.isPausePointPush()) return false;
        if(triggeredThisGame) return false;
        int push = pushRounds+1;
        int total = totalRounds+1;
        // Integer division: with no pushes yet, push is 1 and the limit is 0, so the result is
        // false; after one push the limit is 12, after two 25 and after three 37 total rounds.
        if(push%2==0)
            return total<=push*25/2-13;
        else
            return total<=(push-1)*25/2;
    }

    public void increasePushRounds()
    {
        if(BalanceInterference.singleton.isPausePointPush()) return;
        pushRounds++;
    }

    public void increaseTotalRounds()
    {
        if(BalanceInterference.singleton.isPausePointPush()) return;
        totalRounds++;
    }

    public void triggered(int dealerFinalPointNum, int card, int playerFinalPointNum)
    {
        // Records the dealer's total, the card swapped in and the player's final total as text for
        // getInfo.
        swapTimes++;
        triggeredThisGame = true;
        swapInfo = dealerFinalPointNum+"->"+card;
        pointInfo = "P"+playerFinalPointNum;
    }

    public void reset()
    {
        // Clears only the per-game flag and text; round and outcome counters are kept.
        triggeredThisGame = false;
        swapInfo = pointInfo = "";
    }

    public boolean hasTriggeredThisGame()
    {
        return triggeredThisGame;
    }

    public int getTotalRounds() {
        return totalRounds;
    }

    public void increaseResult(Status status) {
        // Other statuses are ignored.
        switch (status) {
            case BLACKJACK:
            case WIN:
                winTimes++;
                break;
            case BUST:
            case LOST:
                lostTimes++;
                break;
            case PUSH:
                pushTimes++;
                break;
        }
    }

    public String getInfo()
    {
        // triggered(22, 5, 19) makes this return 22->5, P19.
        return swapInfo+", "+pointInfo;
    }

    public int getSwapTimes() {
        return swapTimes;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public int getPushTimes() {
        return pushTimes;
    }

    public int getLostTimes() {
        return lostTimes;
    }
}
