package com.brivinex.casino.card.solitaire.interference;

import com.badlogic.gdx.Gdx;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Result;
import com.brivinex.casino.card.solitaire.util.Status;

import java.util.Locale;

/**
 * Keeps per-session blackjack statistics and decides when a hand total of 19 or more may have its
 * cards swapped. The caller feeds it through setOriginalNum, setSwapStr and update after each
 * game. needInterference reads the counts and picks oldLogic or badLogic. Both record a trigger
 * through doLogic. Counters for totals 19, 20 and 21 sit in four three-slot arrays, with slot =
 * total - 19, for dealer and player, original and final hands. reset starts a new session: it
 * saves the previous session's game count and win rate from GamePreferences, then clears them
 * there.
 */
public class Interference
{
    private static final String TAG = "Interference";
    private static final int START_NUM = 19;
    public static Interference singleton;
    private long chipsCompare;
    private int[] dealerFinalNumS;
    private int dealerOriginalNum;
    private int[] dealerOriginalNumS;
    private String finalSwapStr;
    private boolean hasBadChoiceLast10;
    private boolean hasBadChoiceNow10;
    private boolean hasFactor;
    private boolean hasFinalSwapped;
    private boolean hasOriginSwapped;
    private int lastSessionGames;
    private float lastSessionWinRate;
    private int lostTimes;
    private String originalSwapStr;
    private int[] playerFinalNumS;
    private int playerOriginalNum;
    private int[] playerOriginalNumS;
    private int pushTimes;
    private int swapTimes;
    private int totalGame;
    private int totalRound;
    private StringBuilder triggerFactorSB;
    private int winRound;
    private int winTimes;

    static
    {
        singleton = new Interference();
    }

    private Interference()
    {
        reset();
    }

    /**
     * Runs only on the final check, when the win rate is at least 0.37 and index > 2 (a point of
     * 22 or more, so offset is 1). The loop fires once any of the three slots has player + offset
     * + 1 >= dealer, and it stays fired after that. Example: player {3,0,1}, dealer {5,4,2}: slot
     * 0 gives 3+2 = 5, which is not below 5, so it triggers.
     */
    private boolean badLogic(int point, int[] dealerNums, int[] playerNums, int index, int offset, boolean isFinal)
    {
        if (isFinal && getNowWinRate() >= 0.37D && index > 2)
        {
            boolean triggered = false;
            for (int i = 0; i < 3; i++)
            {
                if (!triggered && playerNums[i] + offset + 1 < dealerNums[i])
                    triggered = false;
                else
                    triggered = true;
            }
            if (triggered)
                doLogic(point, true);
            return triggered;
        }
        return false;
    }

    /**
     * Appends a token such as "o19" or "f22" to the trigger record, joined by "_", e.g. "o19_f22".
     * It also marks which phase has swapped, so needInterference refuses a second final swap in
     * the same game.
     */
    private void doLogic(int point, boolean isFinal)
    {
        this.hasFactor = true;
        if (this.triggerFactorSB.length() > 0)
            this.triggerFactorSB.append("_");
        this.triggerFactorSB.append(isFinal ? "f" : "o");
        this.triggerFactorSB.append(point);
        if (isFinal)
            this.hasFinalSwapped = true;
        else
            this.hasOriginSwapped = true;
        this.swapTimes = (1 + this.swapTimes);
    }

    /**
     * Gives 12 comma-separated counts: player/dealer original pairs for 19, 20 and 21, then the
     * player/dealer final pairs in the same order. The earlier pairs end with ", " so the final
     * group joins on.
     */
    private String getDPOF()
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++)
            builder.append(this.playerOriginalNumS[i]).append(", ").append(this.dealerOriginalNumS[i]).append(", ");
        int j = 0;
        while (j < 3)
        {
            builder.append(this.playerFinalNumS[j]).append(", ").append(this.dealerFinalNumS[j]);
            if (j != 2)
                builder.append(", ");
            j++;
        }
        return builder.toString();
    }

    /**
     * Target win rate for sessions of 10 or more games. With r the last session's rate in percent,
     * it equals 43.5 ± 46(r-43.5)²/7569, which falls from 55% at r=0 through 43.5% at r=43.5 to
     * 32% at r=87. Example: r=60 gives 43.5 - 1.65, so 0.4185. If the last session had fewer than
     * 33 games, 0.435 is used.
     */
    private float getSessionWinRate()
    {
        if (this.lastSessionGames >= 33)
        {
            float rate = this.lastSessionWinRate * 100.0F;
            if (rate < 43.5F)
                return (46.0F * rate * rate / 7569.0F - rate * 4002.0F / 7569.0F + 55.0F) / 100.0F;
            return (-46.0F * rate * rate / 7569.0F + rate * 4002.0F / 7569.0F + 32.0F) / 100.0F;
        }
        return 0.435F;
    }

    /**
     * Helps only for points 19–21 (index 0–2). The gate is either: the first 10 games with the win
     * rate below 50%; or, after that, a bad choice in the last closed 10-game block and a win rate
     * under getSessionWinRate().
     */
    private boolean oldLogic(int point, int[] dealerNums, int[] playerNums, int index, int offset, boolean isFinal)
    {
        boolean triggered = false;
        if (index > 2)
            return false;
        Gdx.app.debug("Interference", "totalGame: " + this.totalGame + ", hasBadChoiceLast10: " + this.hasBadChoiceLast10 + ", winRate: " + getNowWinRate());
        if (((this.totalGame < 10) && (getNowWinRate() < 0.5D)) || ((this.totalGame >= 10) && (this.hasBadChoiceLast10) && (getNowWinRate() < getSessionWinRate())))
        {
            Gdx.app.debug("Interference", "dealerNum " + point + ": " + dealerNums[index] + ", playerNum " + point + ": " + playerNums[index]);
            // Example: point 20 has index 1 and offset 2. Dealer count 3 against player count 5
            // gives 3+2 >= 5, so it triggers.
            if (dealerNums[index] + offset >= playerNums[index])
                triggered = true;
            if (triggered)
                doLogic(point, isFinal);
        }
        return triggered;
    }

    /**
     * someDayGames needs at least 4 slots and fiveSessions at least 12. Both are stored back as
     * dash-joined strings with a trailing dash, e.g. "1-2-3-4-". Slot 3 counts games, slot 5 holds
     * total rounds and slot 11 holds won rounds.
     */
    public void addSevenFive()
    {
        StringBuilder dayBuilder = new StringBuilder();
        StringBuilder sessionBuilder = new StringBuilder();
        int[] someDayGames = GamePreferences.singleton.someDayGames;
        someDayGames[3] = (1 + someDayGames[3]);
        int[] fiveSessions = GamePreferences.singleton.fiveSessions;
        fiveSessions[5] = this.totalRound;
        fiveSessions[11] = this.winRound;
        for (int i = 0; i < 4; i++)
            dayBuilder.append(GamePreferences.singleton.someDayGames[i]).append("-");
        for (int j = 0; j < 12; j++)
            sessionBuilder.append(GamePreferences.singleton.fiveSessions[j]).append("-");
        GamePreferences.singleton.setSomeDayGame(dayBuilder.toString());
        GamePreferences.singleton.setFiveSession(sessionBuilder.toString());
    }

    public long getChipsCompare()
    {
        return this.chipsCompare;
    }

    public String getFactor()
    {
        return this.triggerFactorSB.toString();
    }

    public String getInfo()
    {
        // The int addition runs before string concatenation, so the first field is the one-based
        // game number: totalGame 4 prints "5, ...".
        return 1 + this.totalGame + ", " + this.originalSwapStr + ", " + this.finalSwapStr + ", " + getWinRateStr() + ", " + this.triggerFactorSB.toString() + ", " + getDPOF();
    }

    public int getLostTimes()
    {
        return this.lostTimes;
    }

    /**
     * Rounds, not games: a split game adds two rounds in update. With no rounds yet it returns 0
     * rather than dividing by zero.
     */
    public float getNowWinRate()
    {
        if (this.totalRound == 0)
            return 0.0F;
        return this.winRound * 1.0F / this.totalRound;
    }

    public int getPushTimes()
    {
        return this.pushTimes;
    }

    /**
     * Names the same three cases that oldLogic's gate tests: under 10 games, then with or without
     * a bad choice in the last 10-game block.
     */
    public String getStateType()
    {
        if (this.totalGame < 10)
            return "State_0";
        if (this.hasBadChoiceLast10)
            return "State_2";
        return "State_1";
    }

    public int getSwapTimes()
    {
        return this.swapTimes;
    }

    public int getTotal(boolean isDealer)
    {
        int[] originalNums;
        int[] finalNums;
        if (isDealer)
        {
            originalNums = this.dealerOriginalNumS;
            finalNums = this.dealerFinalNumS;
        }
        else
        {
            originalNums = this.playerOriginalNumS;
            finalNums = this.playerFinalNumS;
        }
        int total = 0;
        for (int i = 0; i < 3; i++)
            total = total + originalNums[i] + finalNums[i];
        return total;
    }

    public int getTotalGame()
    {
        return this.totalGame;
    }

    public int getTotalRound()
    {
        return this.totalRound;
    }

    public String getWinRateStr()
    {
        // Locale.US keeps the decimal point fixed whatever the device locale, e.g. 0.5 becomes
        // "50.0%".
        return String.format(Locale.US, "%.1f", new Object[] { Float.valueOf(100.0F * getNowWinRate()) }) + "%";
    }

    public int getWinRound()
    {
        return this.winRound;
    }

    public int getWinTimes()
    {
        return this.winTimes;
    }

    public boolean hasFactor()
    {
        return this.hasFactor;
    }

    public boolean hasSwapped()
    {
        return this.hasOriginSwapped || this.hasFinalSwapped;
    }

    /**
     * Counts by hand status: blackjack counts as a win and bust as a loss. Other statuses are
     * ignored.
     */
    public void increaseResult(Status status)
    {
        switch (status)
        {
        case BLACKJACK:
        case WIN:
            this.winTimes = (1 + this.winTimes);
            break;
        case BUST:
        case LOST:
            this.lostTimes = (1 + this.lostTimes);
            break;
        case PUSH:
            this.pushTimes = (1 + this.pushTimes);
            break;
        default:
            break;
        }
    }

    /**
     * While BalanceInterference is paused, no swap is allowed. A final swap is allowed at most
     * once per game, until update clears the flag.
     */
    public boolean needInterference(int point, boolean isFinal)
    {
        BalanceInterference balanceInterference = BalanceInterference.singleton;
        if ((balanceInterference.isPausePointPush()) || (balanceInterference.isPausePoint()))
            return false;
        if ((isFinal) && (this.hasFinalSwapped))
            return false;
        // point 20 uses offset 2 and every other point uses 1. Points below 19 give a negative
        // index and are rejected below.
        int index = point - 19;
        int offset;
        if (point == 20)
            offset = 2;
        else
            offset = 1;
        if (index < 0)
            return false;
        int[] dealerNums;
        int[] playerNums;
        if (isFinal)
        {
            dealerNums = this.dealerFinalNumS;
            playerNums = this.playerFinalNumS;
        }
        else
        {
            dealerNums = this.dealerOriginalNumS;
            playerNums = this.playerOriginalNumS;
        }
        // With the "dnaRoundLogic" flag set, the choice among old, pause and bad is recomputed
        // only on every 15th total game and saved in GamePreferences. Games in between reuse the
        // saved choice.
        if (GamePreferences.singleton.isDnaLogic("dnaRoundLogic"))
        {
            int totalGames = GamePreferences.singleton.getTotalGames();
            if ((totalGames >= 15) && (totalGames % 15 == 0))
            {
                long chips = GamePreferences.singleton.getChips();
                double games = totalGames;
                // expected chip curve by total games played
                double compare = 0.0163D * games * games + 62.9887D * games + 2343.2862D;
                // Replaces the quadratic curve from 1000 games on. Example at 15 games: 3.67 +
                // 944.83 + 2343.29 ≈ 3291.78, so chipsCompare is 3291. Chips below that choose
                // "old", chips below about 4937.7 choose "pause", and more choose "bad".
                double compareLate = 8.91e-06D * games * games * games + 0.05994D * games * games - games * 70.0446D + 85958.8143D;
                if (totalGames >= 1000)
                    compare = compareLate;
                this.chipsCompare = (long)compare;
                double chipsValue = chips;
                if (chipsValue < compare)
                {
                    GamePreferences.singleton.setLastPointLogic("old");
                }
                else if (chipsValue < compare * 1.5D)
                {
                    GamePreferences.singleton.setLastPointLogic("pause");
                }
                else
                {
                    GamePreferences.singleton.setLastPointLogic("bad");
                }
            }
            String lastPointLogic = GamePreferences.singleton.getLastPointLogic();
            switch (lastPointLogic)
            {
            case "bad":
                return badLogic(point, dealerNums, playerNums, index, offset, isFinal);
            case "old":
                return oldLogic(point, dealerNums, playerNums, index, offset, isFinal);
            // "pause" and any unknown or unset value fall here, so no swap happens.
            default:
                return false;
            }
        }
        return oldLogic(point, dealerNums, playerNums, index, offset, isFinal);
    }

    public void reset()
    {
        this.totalRound = 0;
        this.winRound = 0;
        this.totalGame = 0;
        this.hasBadChoiceNow10 = false;
        this.hasBadChoiceLast10 = false;
        this.dealerOriginalNum = 0;
        this.playerOriginalNum = 0;
        this.dealerOriginalNumS = new int[] { 0, 0, 0 };
        this.dealerFinalNumS = new int[] { 0, 0, 0 };
        this.playerOriginalNumS = new int[] { 0, 0, 0 };
        this.playerFinalNumS = new int[] { 0, 0, 0 };
        this.hasOriginSwapped = false;
        this.hasFinalSwapped = false;
        resetFactor();
        // These reads must come before resetSession, or the saved values for getSessionWinRate
        // would be lost.
        this.lastSessionGames = GamePreferences.singleton.getSessionGames();
        this.lastSessionWinRate = GamePreferences.singleton.getSessionWinRate();
        GamePreferences.singleton.resetSession();
        this.swapTimes = 0;
        this.winTimes = 0;
        this.lostTimes = 0;
        this.pushTimes = 0;
    }

    public void resetFactor()
    {
        this.originalSwapStr = "";
        this.finalSwapStr = "";
        this.hasFactor = false;
        this.triggerFactorSB = new StringBuilder();
    }

    /**
     * Held until update, which bins them into the original-count arrays.
     */
    public void setOriginalNum(int dealerOriginalNum, int playerOriginalNum)
    {
        this.dealerOriginalNum = dealerOriginalNum;
        this.playerOriginalNum = playerOriginalNum;
    }

    public void setSwapStr(int from, int to, boolean isFinal)
    {
        if (isFinal)
            this.finalSwapStr = (from + "->" + to);
        else
            this.originalSwapStr = (from + "->" + to);
    }

    public void update(Result result, boolean badChoice, int dealerFinalNum, int playerFinalNum, int splitFinalNum)
    {
        BalanceInterference balanceInterference = BalanceInterference.singleton;
        // Paused games are left out completely: no round, game or session count changes.
        if ((balanceInterference.isPausePointPush()) || (balanceInterference.isPausePoint()))
            return;
        if ((this.dealerOriginalNum >= 19) && (this.dealerOriginalNum < 22))
        {
            int index = this.dealerOriginalNum - 19;
            this.dealerOriginalNumS[index] = (1 + this.dealerOriginalNumS[index]);
            Gdx.app.debug("Interference", "dealerOriginalNum " + this.dealerOriginalNum + ": " + this.dealerOriginalNumS[index]);
        }
        if ((this.playerOriginalNum >= 19) && (this.playerOriginalNum < 22))
        {
            int index = this.playerOriginalNum - 19;
            this.playerOriginalNumS[index] = (1 + this.playerOriginalNumS[index]);
            Gdx.app.debug("Interference", "playerOriginalNum " + this.playerOriginalNum + ": " + this.playerOriginalNumS[index]);
        }
        // splitFinalNum 0 means no split: one round. A split counts two rounds, with one or two
        // wins taken from the combined result.
        if (splitFinalNum == 0)
        {
            this.totalRound = (1 + this.totalRound);
            if ((result == Result.BLACKJACK) || (result == Result.WIN))
                this.winRound = (1 + this.winRound);
        }
        else
        {
            this.totalRound = (2 + this.totalRound);
            switch (result)
            {
            case WIN_WIN:
                this.winRound = (2 + this.winRound);
                break;
            case WIN_BUST:
            case WIN_LOST:
            case WIN_PUSH:
            case BUST_WIN:
            case LOST_WIN:
            case PUSH_WIN:
                this.winRound = (1 + this.winRound);
                break;
            default:
                break;
            }
        }
        addSevenFive();
        if (badChoice)
            this.hasBadChoiceNow10 = true;
        this.totalGame = (1 + this.totalGame);
        // On every 10th game the bad-choice flag for the block just ended is latched into
        // hasBadChoiceLast10, and a new block starts.
        if (this.totalGame % 10 == 0)
        {
            this.hasBadChoiceLast10 = this.hasBadChoiceNow10;
            this.hasBadChoiceNow10 = false;
        }
        if ((dealerFinalNum >= 19) && (dealerFinalNum < 22))
        {
            int index = dealerFinalNum - 19;
            this.dealerFinalNumS[index] = (1 + this.dealerFinalNumS[index]);
            Gdx.app.debug("Interference", "dealerFinalNum " + dealerFinalNum + ": " + this.dealerFinalNumS[index]);
        }
        if ((playerFinalNum >= 19) && (playerFinalNum < 22))
        {
            int index = playerFinalNum - 19;
            this.playerFinalNumS[index] = (1 + this.playerFinalNumS[index]);
            Gdx.app.debug("Interference", "playerFinalNum " + playerFinalNum + ": " + this.playerFinalNumS[index]);
        }
        // The split hand's final total goes into the player final counters too, so one game can
        // add two player entries.
        if ((splitFinalNum >= 19) && (splitFinalNum < 22))
        {
            int index = splitFinalNum - 19;
            this.playerFinalNumS[index] = (1 + this.playerFinalNumS[index]);
            Gdx.app.debug("Interference", "playerFinalNum " + splitFinalNum + ": " + this.playerFinalNumS[index]);
        }
        // Clearing both flags lets the next game swap again.
        this.hasOriginSwapped = false;
        this.hasFinalSwapped = false;
        GamePreferences.singleton.increaseSessionGames();
        // These persisted values are what the next reset() reads as the last session.
        GamePreferences.singleton.setSessionWinRate(getNowWinRate());
    }

    public boolean hasSwapped(boolean isFinal)
    {
        return isFinal ? this.hasFinalSwapped : this.hasOriginSwapped;
    }
}
