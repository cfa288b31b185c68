/*
 * Keeps blackjack statistics that subclasses use to decide and record point interference: rounds,
 * wins, busts, games, and how often dealer and player starting and final points land on 19, 20 or
 * 21. init clears this state and, when the wave setting in GamePreferences is on, reloads totals
 * and point counts from it. update runs after each game: it adds the results to the counters,
 * writes two counter strings and the bottom label, and saves back under the same setting.
 * Subclasses decide through needInterference and hasBadChoiceNow and record a triggering point
 * with doLogic, which fills the factor string and the per-game swap flags. resetFactor or init
 * must run before doLogic or getFactor, because the builder starts out null.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowPointInterferenceGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Result;

import java.util.Locale;

public abstract class BasePointInterference {
    /**
     * This is the lowest tracked point. A point p from START_NUM to START_NUM+2 (19..21) is
     * counted at index p - START_NUM of the four three-slot arrays, so 20 goes to index 1.
     */
    protected static final int START_NUM = 19;

    /**
     * Bumps slot 3 of someDayGames and copies the round and win totals into slots 5 and 11 of
     * fiveSessions. It then saves the first 4 and first 12 entries as strings with a dash after
     * each value, so counts 2,0,1,4 give "2-0-1-4-". update calls it after changing the round
     * counters, so the copied totals include the game just finished.
     */
    public void addSevenFive() {
        StringBuilder sb7 = new StringBuilder();
        StringBuilder sb5 = new StringBuilder();
        GamePreferences.singleton.someDayGames[3]++;
        GamePreferences.singleton.fiveSessions[5] = totalRound;
        GamePreferences.singleton.fiveSessions[11] = winRound;
        for (int i = 0; i < 4; i++) {
            sb7.append(GamePreferences.singleton.someDayGames[i]);
            sb7.append("-");
        }
        for (int i = 0; i < 12; i++) {
            sb5.append(GamePreferences.singleton.fiveSessions[i]);
            sb5.append("-");
        }
        GamePreferences.singleton.setSomeDayGame(sb7.toString());
        GamePreferences.singleton.setFiveSession(sb5.toString());
    }

    protected enum InterferenceType {
        NO_INTERFERENCE, GOOD_INTERFERENCE, BAD_INTERFERENCE
    }

    /**
     * Set by doLogic and cleared only by resetFactor, so it survives update and stays set across
     * games until the next reset.
     */
    protected boolean hasFactor;
    /**
     * Set by doLogic and read through hasSwapped. init clears both flags, and so does the end of
     * every non-daily update.
     */
    protected boolean hasOriginSwapped;
    protected boolean hasFinalSwapped;
    protected int totalRound;
    protected int winRound;
    protected int bustRound;
    protected int totalGame;
    /**
     * This class only zeroes these two counters in init. getStateType and getHasBadChoiceLast10
     * read the second one; hasBadChoiceNow is the subclass hook that maintains them.
     */
    protected int hasBadChoiceNow10;
    protected int hasBadChoiceLast10;
    protected int ID;
    protected int line;
    protected int dealerOriginalNum;
    protected int playerOriginalNum;
    protected StringBuilder triggerFactorSB;
    /**
     * Each of the four arrays counts points 19..21 at indexes 0..2. init creates them, so update
     * and setLabelBottom need init to run first.
     */
    protected int[] dealerOriginalNumS;
    protected int[] dealerFinalNumS;
    protected int[] playerOriginalNumS;
    protected int[] playerFinalNumS;
    /**
     * init and the end of update reset both values to NO_INTERFERENCE; this class assigns them
     * nothing else.
     */
    protected InterferenceType interference;
    protected InterferenceType sessionInterference;

    public void resetFactor() {
        hasFactor = false;
        triggerFactorSB = new StringBuilder();
    }

    /**
     * 只能由子类调用
     *
     * @param num     触发干预的数字
     * @param isFinal 是否最终的数字
     */
    protected void doLogic(int num, boolean isFinal) {
        hasFactor = true;
        // Entries are joined with underscores and prefixed f for final or o for origin, so
        // doLogic(20, false) followed by doLogic(21, true) yields "o20_f21".
        if (triggerFactorSB.length() > 0) {
            triggerFactorSB.append("_");
        }
        triggerFactorSB.append(isFinal ? "f" : "o");
        triggerFactorSB.append(num);

        if (isFinal) {
            hasFinalSwapped = true;
        } else {
            hasOriginSwapped = true;
        }
    }

    protected abstract boolean needInterference(int num, boolean origin);

    public boolean hasSwapped(boolean isFinal) {
        return isFinal ? hasFinalSwapped : hasOriginSwapped;
    }

    public boolean hasFactor() {
        return hasFactor;
    }

    public float getNowBustRate() {
        // Zero rounds return 0 instead of dividing by zero.
        if (totalRound == 0) return 0;
        return bustRound * 1.0f / totalRound;
    }

    public int getNowBustRateToInt() {
        // This is the bust rate in per-mille, truncated: 3 busts in 8 rounds is 0.375, which gives
        // 375.
        return (int) (getNowBustRate() * 1000);
    }

    public float getNowWinRate() {
        if (totalRound == 0) return 0;
        return winRound * 1.0f / totalRound;
    }

    public String getWinRateStr() {
        // Locale.US fixes the decimal point, so 5 wins in 8 rounds prints "62.5%".
        return String.format(Locale.US, "%.1f", getNowWinRate() * 100) + "%";
    }

    public int getWinRound() {
        return winRound;
    }

    public int getTotalRound() {
        return totalRound;
    }

    public String getFactor() {
        return triggerFactorSB.toString();
    }

    abstract protected void hasBadChoiceNow(boolean badChoice);

    public int getID() {
        return ID;
    }

    public int getTotalGame() {
        return totalGame;
    }

    /**
     * @return hasBadChoiceLast10，负数按0返回
     */
    public int getHasBadChoiceLast10() {
        return Math.max(hasBadChoiceLast10, 0);
    }

    /**
     * 重置干预状态与统计数据
     */
    protected void init() {
        totalRound = winRound = bustRound = totalGame = hasBadChoiceNow10 = hasBadChoiceLast10 = 0;
        ID = 1001;
        line = 3;
        dealerOriginalNum = playerOriginalNum = 0;

        hasOriginSwapped = hasFinalSwapped = false;
        sessionInterference = interference = InterferenceType.NO_INTERFERENCE;

        resetFactor();

        // With the wave setting on, totals and point counts resume from preferences, where slot
        // i+1 holds array index i. Otherwise the arrays start at zero.
        if (GamePreferences.singleton.isDnaSetWave()) {
            totalRound = GamePreferences.singleton.getTotalRound();
            winRound = GamePreferences.singleton.getWinRound();
            bustRound = GamePreferences.singleton.getBustRound();

            dealerOriginalNumS = new int[3];
            dealerFinalNumS = new int[3];
            playerOriginalNumS = new int[3];
            playerFinalNumS = new int[3];
            for (int i = 0; i < 3; i++) {
                // The first flag is true for the player arrays and the second is true for the
                // final arrays. update writes back with the same pairing through setOFNum.
                dealerOriginalNumS[i] = GamePreferences.singleton.getOFNum(false, false, i + 1);
                dealerFinalNumS[i] = GamePreferences.singleton.getOFNum(false, true, i + 1);
                playerOriginalNumS[i] = GamePreferences.singleton.getOFNum(true, false, i + 1);
                playerFinalNumS[i] = GamePreferences.singleton.getOFNum(true, true, i + 1);
            }
        } else {
            totalRound = winRound = 0;
            dealerOriginalNumS = new int[]{0, 0, 0};
            dealerFinalNumS = new int[]{0, 0, 0};
            playerOriginalNumS = new int[]{0, 0, 0};
            playerFinalNumS = new int[]{0, 0, 0};
        }
    }

    public void setOriginalNum(int dealerOriNum, int playerOriNum) {
        dealerOriginalNum = dealerOriNum;
        playerOriginalNum = playerOriNum;
    }

    public String getStateType() {
        String v;
        // Fewer than 10 counted games give State_0. Otherwise the result is State_2 when
        // hasBadChoiceLast10 is exactly 0 and State_1 for any other value, including a negative
        // one that getHasBadChoiceLast10 would report as 0.
        if (totalGame < 10) {
            v = "State_0";
        } else {
            if (hasBadChoiceLast10 == 0) {
                v = "State_2";
            } else {
                v = "State_1";
            }
        }
        return v;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public InterferenceType getInterference() {
        return interference;
    }

    /**
     * 一局结束后更新统计数据
     *
     * @param badChoiceNow 这局中是否选择了非最佳的点数
     * @param dealerFNum   庄家的最终点数
     * @param playerG      一个或者两个人
     */
    public void update(boolean badChoiceNow, int dealerFNum, PlayerGroup... playerG) {
        // Daily games leave every counter, flag, label and saved value untouched.
        if (GameStage.getIsDaily()) return;
        for (PlayerGroup player : playerG) {
            // A hand with point 0 is skipped and adds no game.
            if (player.getNum() == 0) continue;

            // totalGame counts hands, so a call with two active groups adds 2.
            totalGame++;
            //先处理总对局数
            if (player.getSplitGroup().getNum() == 0) {
                // Without a split the hand is one round. BLACKJACK and WIN count as wins, BUST
                // counts as a bust, and any other result only adds the round.
                totalRound++;
                if (player.getResult() == Result.BLACKJACK || player.getResult() == Result.WIN) {
                    winRound++;
                } else if (player.getResult() == Result.BUST) {
                    bustRound++;
                }
            } else {
                // A split counts as two rounds, and the paired result credits each half. WIN_BUST
                // adds one win and one bust, BUST_BUST adds two busts, and results with neither a
                // win nor a bust add only rounds.
                totalRound += 2;
                switch (player.getResult()) {
                    case WIN_WIN:
                        winRound += 2;
                        break;
                    case WIN_BUST:
                    case BUST_WIN:
                        winRound++;
                        bustRound++;
                        break;
                    case WIN_LOST:
                    case WIN_PUSH:
                    case LOST_WIN:
                    case PUSH_WIN:
                        winRound++;
                        break;
                    case BUST_LOST:
                    case BUST_PUSH:
                    case LOST_BUST:
                    case PUSH_BUST:
                        bustRound++;
                        break;
                    case BUST_BUST:
                        bustRound += 2;
                        break;
                    default:
                        break;
                }
            }

            //再处理填充结束数
            if (player.getNum() >= START_NUM && player.getNum() < START_NUM + 3) {
                playerFinalNumS[player.getNum() - START_NUM]++;
            }
            if (player.getSplitGroup().getNum() >= START_NUM && player.getSplitGroup().getNum() < START_NUM + 3) {
                playerFinalNumS[player.getSplitGroup().getNum() - START_NUM]++;
            }
        }
        // These calls come after the round counters change, so addSevenFive copies the updated
        // totals.
        hasBadChoiceNow(badChoiceNow);
        addSevenFive();

        // The origin points come from the last setOriginalNum call and are not cleared here.
        // Without a new call, the next game counts them again.
        if (dealerOriginalNum >= START_NUM && dealerOriginalNum < START_NUM + 3) {
            dealerOriginalNumS[dealerOriginalNum - START_NUM]++;
        }
        if (playerOriginalNum >= START_NUM && playerOriginalNum < START_NUM + 3) {
            playerOriginalNumS[playerOriginalNum - START_NUM]++;
        }
        if (dealerFNum >= START_NUM && dealerFNum < START_NUM + 3) {
            dealerFinalNumS[dealerFNum - START_NUM]++;
        }
        // Swap flags last one game only, while the factor string is kept until resetFactor.
        hasOriginSwapped = hasFinalSwapped = false;

        GamePreferences.singleton.increaseSessionGames();
        GamePreferences.singleton.setSessionWinRate(getNowWinRate());

        setLabelBottom();

        sessionInterference = interference = InterferenceType.NO_INTERFERENCE;
        // Saving happens only with the wave setting on, which mirrors what init reloads.
        if (GamePreferences.singleton.isDnaSetWave()) {
            GamePreferences.singleton.setTotalRound(totalRound);
            GamePreferences.singleton.setWinRound(winRound);
            GamePreferences.singleton.setBustRound(bustRound);
            for (int i = 0; i < 3; i++) {
                GamePreferences.singleton.setOFNum(false, false, i + 1, dealerOriginalNumS[i]);
                GamePreferences.singleton.setOFNum(false, true, i + 1, dealerFinalNumS[i]);
                GamePreferences.singleton.setOFNum(true, false, i + 1, playerOriginalNumS[i]);
                GamePreferences.singleton.setOFNum(true, true, i + 1, playerFinalNumS[i]);
            }
        }
    }

    public boolean isGoodInterference() {
        return interference == InterferenceType.GOOD_INTERFERENCE;
    }

    public boolean isBadInterference() {
        return interference == InterferenceType.BAD_INTERFERENCE;
    }

    public boolean isNoInterference() {
        return interference == InterferenceType.NO_INTERFERENCE;
    }

    public boolean isGoodSessionInterference() {
        return sessionInterference == InterferenceType.GOOD_INTERFERENCE;
    }

    public boolean isBadSessionInterference() {
        return sessionInterference == InterferenceType.BAD_INTERFERENCE;
    }

    public boolean isNoSessionInterference() {
        return sessionInterference == InterferenceType.NO_INTERFERENCE;
    }


    public void setLabelBottom() {
        // Builds one line per point 19, 20 and 21, each showing dealer origin--dealer
        // final--player origin--player final counts.
        String st = "19:  " + dealerOriginalNumS[0] + "--" + dealerFinalNumS[0] + "--" + playerOriginalNumS[0] + "--" + playerFinalNumS[0] + "\n" +
                "20:  " + dealerOriginalNumS[1] + "--" + dealerFinalNumS[1] + "--" + playerOriginalNumS[1] + "--" + playerFinalNumS[1] + "\n" +
                "21:  " + dealerOriginalNumS[2] + "--" + dealerFinalNumS[2] + "--" + playerOriginalNumS[2] + "--" + playerFinalNumS[2];
        ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelBottom(st);
    }
}
