/*
 * Keeps per-session statistics for hands of blackjack and decides whether a hand total of 19 or
 * more should trigger a card swap. After each hand, update counts wins (two rounds when the hand
 * is split) and tracks bad choices in blocks of ten games. It also tallies how often the dealer
 * and the player opened or finished on 19, 20 or 21; setOriginalNum must be called before update
 * so the opening totals are current. needInterference compares those tallies using a simple rule,
 * an advanced rule or no rule, chosen from a chips curve that is stored in GamePreferences on
 * every fifteenth total game. recordSwap notes each swap in a factor string and in per-hand flags
 * that update clears, and both update and needInterference do nothing while BalanceInterference
 * reports a pause.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;

import java.util.Locale;

public class Interference {
    private int totalRound;
    private int winRound;
    private int gameCount;
    /**
     * Set by any bad choice in the current block of ten games; it is copied into
     * hasBadChoiceLast10 and cleared when gameCount reaches a multiple of ten.
     */
    private boolean badChoiceCurrent;
    private boolean hasBadChoiceLast10;

    /**
     * Built when the class loads, and the constructor's reset reads GamePreferences.singleton, so
     * that singleton must already exist.
     */
    public static Interference singleton = new Interference();
    private boolean swappedPlayer, swappedDealer;
    private boolean factorSet;
    private StringBuilder factorBuilder;
    private int sessionGames;
    private float sessionWinRate;
    private int dealerOriginalNum, playerOriginalNum;
    /**
     * Each array holds counts for totals 19, 20 and 21 at indexes 0, 1 and 2.
     */
    private int[] dealerOriginalCounts, dealerFinalCounts, playerOriginalCounts, playerFinalCounts;
    private String playerSwapStr, dealerSwapStr;
    /**
     * Cumulative since reset: swaps added by recordSwap and outcomes passed to increaseResult.
     */
    private int swapTimes, winTimes, lostTimes, pushTimes;
    /**
     * Last value of the fitted curve, truncated to a whole number; it is refreshed only on every
     * fifteenth total game under dnaRoundLogic.
     */
    private long chipsCompare;

    private Interference()
    {
        reset();
    }

    public void resetFactor()
    {
        // Clears only the per-hand swap text and factor; counters and tallies are kept.
        playerSwapStr = dealerSwapStr = "";
        factorSet = false;
        factorBuilder = new StringBuilder();
    }

    public void reset()
    {
        gameCount = totalRound = winRound = 0;
        badChoiceCurrent = hasBadChoiceLast10 = false;
        dealerOriginalNum = playerOriginalNum = 0;
        dealerFinalCounts = new int[]{0, 0, 0};
        dealerOriginalCounts = new int[]{0, 0, 0};
        playerOriginalCounts = new int[]{0, 0, 0};
        playerFinalCounts = new int[]{0, 0, 0};
        swappedPlayer = swappedDealer = false;
        resetFactor();
        //记录sessionGames sessionWinRate
        sessionGames = GamePreferences.singleton.getSessionGames();
        sessionWinRate = GamePreferences.singleton.getSessionWinRate();
        //重置session
        GamePreferences.singleton.resetSession();
        swapTimes = winTimes = lostTimes = pushTimes = 0;
    }

    public void setOriginalNum(int dealer, int player)
    {
        dealerOriginalNum = dealer;
        playerOriginalNum = player;
    }

    /**
     * Call once per finished hand; a playerSplitFinalNum of 0 means the hand was not split. The
     * swap flags are cleared at the end so the next hand may swap again.
     */
    public void update(Result result, boolean badChoice, int dealerFinalNum, int playerFinalNum, int playerSplitFinalNum)
    {
        // During a pause nothing is counted, not even gameCount or the session figures.
        if(BalanceInterference.singleton.isPausePointPush() || BalanceInterference.singleton.isPausePoint()) return;

        //记录dealer和player第一张牌的点数出现次数
        if(dealerOriginalNum>=19&&dealerOriginalNum<22) {
            // Totals 19..21 map to indexes 0..2, so 20 increments index 1; other totals are not
            // tallied.
            dealerOriginalCounts[dealerOriginalNum-19]++;
            Gdx.app.debug("Interference","dealerOriginalNum "+dealerOriginalNum+": "+ dealerOriginalCounts[dealerOriginalNum-19]);
        }
        if(playerOriginalNum>=19&&playerOriginalNum<22) {
            playerOriginalCounts[playerOriginalNum-19]++;
            Gdx.app.debug("Interference","playerOriginalNum "+playerOriginalNum+": "+ playerOriginalCounts[playerOriginalNum-19]);
        }

        if(playerSplitFinalNum==0)//没有分牌 正常记录
        {
            totalRound++;
            if(result==Result.BLACKJACK||result==Result.WIN) winRound++;
        }
        else//有分牌，分两次记录
        {
            // A split counts as two rounds: WIN_WIN adds two wins, a result with one WIN half adds
            // one, and any other result adds none, so PUSH_WIN gives 1 win out of 2.
            totalRound+=2;
            switch (result)
            {
                default:
                    //nothing
                    break;
                case WIN_WIN:
                    winRound+=2;
                    break;
                case BUST_WIN:
                case PUSH_WIN:
                case LOST_WIN:
                    winRound++;
                    break;
                case WIN_BUST:
                case WIN_PUSH:
                case WIN_LOST:
                    winRound++;
                    break;
            }
        }

        if(badChoice) badChoiceCurrent = true;
        // gameCount is incremented before the test, so the 10th, 20th and later updates close a
        // block; a bad choice in games 11 to 20 is reported from game 20 until game 30.
        if(++gameCount%10==0) {
            hasBadChoiceLast10 = badChoiceCurrent;
            badChoiceCurrent = false;
        }

        //记录dealer和player最终的点数出现次数
        if(dealerFinalNum>=19&&dealerFinalNum<22) {
            dealerFinalCounts[dealerFinalNum-19]++;
            Gdx.app.debug("Interference","dealerFinalNum "+dealerFinalNum+": "+ dealerFinalCounts[dealerFinalNum-19]);
        }
        if(playerFinalNum>=19&&playerFinalNum<22) {
            playerFinalCounts[playerFinalNum-19]++;
            Gdx.app.debug("Interference","playerFinalNum "+playerFinalNum+": "+ playerFinalCounts[playerFinalNum-19]);
        }
        if(playerSplitFinalNum>=19&&playerSplitFinalNum<22) {
            // The split hand's final total goes into the same player array, so one hand can add
            // two player tallies.
            playerFinalCounts[playerSplitFinalNum-19]++;
            Gdx.app.debug("Interference","playerFinalNum "+playerSplitFinalNum+": "+ playerFinalCounts[playerSplitFinalNum-19]);
        }
        swappedPlayer = swappedDealer = false;
        //记录sessionGames sessionWinRate
        GamePreferences.singleton.increaseSessionGames();
        GamePreferences.singleton.setSessionWinRate(getNowWinRate());
    }

    private float getThreshold()
    {
        if(sessionGames>=33){
            // The fixed 0.435 is used until the stored session has at least 33 games. For a stored
            // rate of 0.435, both formulas give 0.435.
            float rate = sessionWinRate*100f;
            // With rate in percent, 0 gives 0.55 and 30 gives about 0.446 on this branch; on the
            // other branch 60 gives about 0.418 and 87 gives 0.32, so the threshold falls as the
            // stored win rate rises.
            if(rate<43.5f) return (46f*rate*rate/7569f-4002f*rate/7569f+55f)/100f;
            else return (-46f*rate*rate/7569f+4002f*rate/7569f+32f)/100f;
        }
        else return 0.435f;
    }

    public int getTotalRound()
    {
        return totalRound;
    }
    public float getNowWinRate()
    {
        // No rounds yet gives 0 instead of dividing by zero; 7 wins out of 16 rounds gives 0.4375.
        if(totalRound==0) return 0f;
        return winRound*1f/totalRound;
    }

    public String getWinRateStr()
    {
        // Locale.US keeps the decimal point a dot; 0.4375 prints as 43.8%.
        return String.format(Locale.US,"%.1f",getNowWinRate()*100f)+"%";
    }

    public String getStateType()
    {
        // State_0 for the first nine games, then State_2 if the last completed block of ten had a
        // bad choice, otherwise State_1.
        if(gameCount<10) return "State_0";
        if(hasBadChoiceLast10) return "State_2";
        return "State_1";
    }

    /**
     * pNum is a hand total; for the dealer the dealer's final counts are compared with the
     * player's final counts, otherwise the two sides' opening counts are compared.
     */
    public boolean needInterference(int pNum, boolean dealer)
    {
        if(BalanceInterference.singleton.isPausePointPush() || BalanceInterference.singleton.isPausePoint()) return false;
        // At most one dealer swap per hand, because swappedDealer is cleared only by update.
        if(dealer&&swappedDealer) return false;
        int index = pNum-19;
        // Margin used in the comparisons: 2 for a total of 20, 1 for any other total.
        int i = pNum==20?2:1;
        if(index < 0) return false; // 19点以下不操作

        int[] counts_compareA = dealer?dealerFinalCounts:dealerOriginalCounts;
        int[] counts_compareB = dealer?playerFinalCounts:playerOriginalCounts;

        if(GamePreferences.singleton.isDnaLogic("dnaRoundLogic"))
        {
            int totalGames = GamePreferences.singleton.getTotalGames();
            // The curve and the logic are recomputed only on every fifteenth total game; in
            // between, the logic stored last time is reused.
            if(totalGames>=15&&totalGames%15==0)
            {
                long chips = GamePreferences.singleton.getChips();
                double x = totalGames;

                double a = 0.0163;
                double b = 62.9887;
                double c = 2343.2862;
                // For x = 15 this gives 3.6675 + 944.8305 + 2343.2862, about 3291.78, stored as
                // 3291.
                double oldFit_chipsCompare = a*x*x+b*x+c;//老倍线 二次拟合

                a = 8.91e-06;
                b = 0.05994;
                c = -70.0446;
                double t = 85958.8143;
                double newFit_chipsCompare = a*x*x*x+b*x*x+c*x+t;//新倍线 三次拟合

                //总游戏局<1000局前使用二次拟合曲线
                double fit_chipsCompare = totalGames<1000?oldFit_chipsCompare:newFit_chipsCompare;
                chipsCompare = (long)fit_chipsCompare;
                // Chips below the curve choose old, below 1.5 times the curve pause, otherwise
                // bad; with the 3291.78 above, 4000 chips choose pause.
                if(chips<fit_chipsCompare) GamePreferences.singleton.setLastPointLogic("old");
                else if(chips<fit_chipsCompare*1.5) GamePreferences.singleton.setLastPointLogic("pause");
                else GamePreferences.singleton.setLastPointLogic("bad");
            }
            String logic = GamePreferences.singleton.getLastPointLogic();
            switch (logic)
            {
                case "bad":
                    return needSwapAdvanced(pNum, counts_compareA, counts_compareB, index, i, dealer);
                case "old":
                    return needSwapSimple(pNum, counts_compareA, counts_compareB, index, i, dealer);
                case "pause":
                    return false;
                // Any other stored value turns swapping off.
                default:
                    return false;
            }
        }
        // Without dnaRoundLogic the simple rule always applies.
        return needSwapSimple(pNum, counts_compareA, counts_compareB, index, i, dealer);
    }

    //最终点数对比，任一点数上player的次数不明显少于dealer时调
    private boolean needSwapAdvanced(int pNum, int[] counts_compareA, int[] counts_compareB, int index, int i, boolean dealer)
    {
        boolean needSwap=false;
        // Only dealer checks qualify, and only while the win rate is at least 0.37.
        if(!dealer|| getNowWinRate()<0.37) return false;

        // Only totals of 22 or more get past here, the range that needSwapSimple rejects.
        if(index <= 2) return false;

        boolean needChange;
        for (int j = 0; j < 3; j++) {
            // needSwap turns true if, for any of 19, 20 or 21, the player count plus i plus 1
            // reaches the dealer count; with i = 1, player 3 and dealer 5, 5 >= 5 holds.
            needChange = counts_compareB[j]+i+1 >= counts_compareA[j];
            if(!needSwap&&!needChange) {
                needSwap = false;
            }else{
                needSwap = true;
            }
        }

        // dealer is always true here, so the factor entry gets the f prefix.
        if(needSwap) recordSwap(pNum, true);
        return needSwap;
    }

    //局数少且赢率低，或近10局有错误选择且赢率低于阈值时，对比点数出现次数
    private boolean needSwapSimple(int pNum, int[] counts_compareA, int[] counts_compareB, int index, int i, boolean dealer)
    {
        boolean needSwap=false;
        // Totals above 21 are left to needSwapAdvanced.
        if(index > 2) return false;
        Gdx.app.debug("Interference","totalGame: "+gameCount+", hasBadChoiceLast10: "+hasBadChoiceLast10+", winRate: "+getNowWinRate());
        // Two cases qualify: fewer than 10 games with a win rate below 0.5, or a bad choice in the
        // last block of ten with a win rate below getThreshold.
        if((gameCount<10&& getNowWinRate()<0.5) || (gameCount>=10&&hasBadChoiceLast10&& getNowWinRate()<getThreshold()))
        {
            Gdx.app.debug("Interference","dealerNum "+pNum+": "+ counts_compareA[index]+", playerNum "+pNum+": "+counts_compareB[index]);
            // Swaps when the first count plus the margin reaches the second; for 20 with counts 3
            // and 5, 3 + 2 >= 5 holds.
            needSwap = counts_compareA[index] + i >= counts_compareB[index];
            if(needSwap) recordSwap(pNum, dealer);
            return needSwap;
        }
        return false;
    }

    private void recordSwap(int pNum, boolean dealer)
    {
        factorSet = true;
        // Entries are joined by underscores, giving o20_f21 for a player swap at 20 followed by a
        // dealer swap at 21.
        if(factorBuilder.length()>0) factorBuilder.append("_");
        factorBuilder.append(dealer?"f":"o");
        factorBuilder.append(pNum);
        if(dealer)
            swappedDealer = true;
        else
            swappedPlayer = true;
        swapTimes++;
    }

    public void setSwapStr(int card1num, int card2num, boolean dealer)
    {
        // Stores the swap as card1num->card2num in the dealer or player slot; resetFactor empties
        // both.
        if(dealer)
            dealerSwapStr = card1num + "->" + card2num;
        else
            playerSwapStr = card1num + "->" + card2num;
    }

    public String getInfo()
    {
        // gameCount+1 is the number update will give the current hand; the fields are comma
        // separated so they form one log row.
        return (gameCount+1) + ", " + playerSwapStr + ", " + dealerSwapStr + ", " + getWinRateStr() + ", " + factorBuilder.toString() + ", "+ getCountsInfo();
    }

    private String getCountsInfo()
    {
        StringBuilder builder = new StringBuilder();
        // Writes twelve numbers: player then dealer opening counts for 19, 20 and 21, followed by
        // player then dealer final counts, with no trailing separator.
        for (int i = 0; i < 3; i++) {
            builder.append(playerOriginalCounts[i]);
            builder.append(", ");
            builder.append(dealerOriginalCounts[i]);
            builder.append(", ");
        }
        for (int i = 0; i < 3; i++) {
            builder.append(playerFinalCounts[i]);
            builder.append(", ");
            builder.append(dealerFinalCounts[i]);
            if(i!=2)
                builder.append(", ");
        }
        return builder.toString();
    }

    public int getTotal(boolean dealer)
    {
        // Sums one side's opening and final tallies over 19 to 21; a split hand can add two to the
        // player's final part.
        int[] counts_compareA = dealer?dealerOriginalCounts:playerOriginalCounts;
        int[] counts_compareB = dealer?dealerFinalCounts:playerFinalCounts;
        int result = 0;
        for (int i = 0; i < 3; i++) {
            result += counts_compareA[i]+counts_compareB[i];
        }
        return result;
    }

    public boolean hasFactor()
    {
        return factorSet;
    }

    public String getFactor()
    {
        return factorBuilder.toString();
    }

    public boolean hasSwapped()
    {
        // True if either side swapped since the last update.
        return swappedDealer||swappedPlayer;
    }

    public boolean hasSwapped(boolean dealer)
    {
        return dealer?swappedDealer:swappedPlayer;
    }

    public void increaseResult(Status status) {
        // Statuses other than the five listed leave every counter unchanged.
        switch (status) {
            case WIN:
            case BLACKJACK:
                winTimes++;
                break;
            case LOST:
            case BUST:
                lostTimes++;
                break;
            case PUSH:
                pushTimes++;
                break;
        }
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

    public long getChipsCompare() {
        return chipsCompare;
    }
}
