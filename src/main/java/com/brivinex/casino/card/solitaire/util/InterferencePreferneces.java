/*
 * Tracks a player's recent bet changes, strategy accuracy and card-counting scores as history
 * strings kept in libGDX Preferences, and sorts the player into one of eight types. All state is
 * static and shared. init must run first, because read and write both use the preferences object
 * it opens. read loads the histories. initPlayerState then trims them, updates three flags, and
 * maps the flags to playerType and GameConfig.interferenceType. The history strings start null, so
 * initPlayerState needs read (or some other assignment) before it runs.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brivinex.casino.card.solitaire.GameConfig;

/*
 * playerType
 *
 * 1 --> 若筹码不变 && 不算牌 && 不是basic玩家
 * 2 --> 若筹码变 && 不算牌 && 不是basic玩家
 * 3 --> 若筹码不变 && 算牌 && 不是basic玩家
 * 4 --> 若筹码不变 && 不算牌 && 是basic玩家
 * 5 --> 若筹码变 && 不算牌 && 是basic玩家
 * 6 --> 若筹码变 && 算牌 && 不是basic玩家
 * 7 --> 若筹码不变 && 算牌 && 是basic玩家
 * 8 --> 若筹码变 && 算牌 && 是basic玩家
 *
 */

public class InterferencePreferneces {
    /**
     * Null until init runs.
     */
    public static Preferences preferences;

    public static Long lastBet; //玩家上一次的注码
    public static float basicProbability; //玩家basic比率

    public static String last50OptimalOperationChange; //玩家最近50次操作是否最优 记0和1
    public static String last30BetChange; //玩家最近30次注码变化 记0和1
    public static boolean isChipChangePlayer; //玩家变注标志

    public static String last30CC; //玩家最近30次的算牌分数
    public static float cc30sum; //玩家最近30次的算牌分数和
    public static boolean isCountPlayer; //玩家算牌标志

    public static int playerType = 1; //玩家类型
    /**
     * Three-character code built in the order chip-change, basic, count, one '0' or '1' each.
     */
    public static String res = "";

    public static boolean isBasicPlayer; //玩家basic标志,basicProbability大于等于73%为true,否则为false

    public static void init() {
        preferences = Gdx.app.getPreferences("bj_interference_preferneces");
    }

    public static float playerCC;

    public static float currCardCount;

    /**
     * Dereferences every history string, so read must have run first. The three flags are not
     * persisted, so on each launch they start false and the hysteresis begins again from there.
     */
    public static void initPlayerState() {
        // New entries sit at the end of each history, so keeping the tail keeps the newest ones.
        if (last30BetChange.length() > 30) {   //只取最近的30次
            last30BetChange = last30BetChange.substring(last30BetChange.length() - 30);
        }

        if (last50OptimalOperationChange.length() > 50) {  //只取了最近50次
            last50OptimalOperationChange = last50OptimalOperationChange
                    .substring(last50OptimalOperationChange.length() - 50);
        }

        // Hysteresis: a player stays a chip changer while the last 30 hold at least 3 changes, but
        // becomes one only with 3 changes in the last 15. For example, two '1's among the last 30
        // clears the flag.
        if (isChipChangePlayer == true) {
            int chipChangeCount = 0;
            for (int i = 0; i < last30BetChange.length(); i++) {
                char ch = last30BetChange.charAt(i);
                if (ch == '1')
                    chipChangeCount++;
            }

            if (chipChangeCount < 3) //当前isChipChangePlayer=true 近30次变注次数小于3，则认为不变注
                isChipChangePlayer = false;
        } else {
            // Math.max lets histories shorter than 15 be counted whole.
            String temp = last30BetChange.substring(Math.max(last30BetChange.length() - 15, 0));
            int chipChangeCount = 0;
            for (int i = 0; i < temp.length(); i++) {
                char ch = temp.charAt(i);
                if (ch == '1')
                    chipChangeCount++;
            }

            if (chipChangeCount >= 3)  //当前isChipChangePlayer=false 最近15次变注次数大于等于3，则认为变注
                isChipChangePlayer = true;
        }
        int count = 0;

        for (int i = 0; i < last50OptimalOperationChange.length(); i++) {
            char ch = last50OptimalOperationChange.charAt(i);
            if (ch == '1')
                count++;
        }

        // An empty history leaves basicProbability and isBasicPlayer as they were. With 37 '1's
        // out of 50 the ratio is 0.74 and the flag is set; with 36 it is 0.72 and the flag is
        // cleared.
        if (last50OptimalOperationChange.length() != 0) {
            basicProbability = count / (float) last50OptimalOperationChange.length();
            if (basicProbability >= 0.73f) {
                isBasicPlayer = true;
            } else {
                isBasicPlayer = false;
            }
        }

        // last30CC holds floats separated by ';'. If any token fails to parse, the history is
        // cleared and cc30sum and isCountPlayer keep their old values.
        if (!last30CC.isEmpty()) {
            try {
                String temp[] = last30CC.split(";");
                float sum = 0;
                // Only the last 30 tokens are summed and empty ones are skipped. String.split
                // already drops trailing empty tokens, so a final ';' adds no entry.
                for (int i = Math.max(0, temp.length - 30); i < temp.length; i++) {
                    if(!temp[i].equals("")){
                        sum += Float.parseFloat(temp[i]);
                    }
                }

                cc30sum = sum;

                // A counting player stays one until the sum falls below 7, while a non-counting
                // one becomes one at 15.
                if (isCountPlayer == true) {
                    if (sum < 7)       //以前是算牌的，现在近30次score_count和小于7，则不是算牌的了
                        isCountPlayer = false;
                } else {
                    if (sum >= 15)       //以前不是算牌的，现在近30次score_count和大于等于15，则是算牌的了
                        isCountPlayer = true;
                }

                // The history is rebuilt only when it exceeds 30 tokens; each kept token is
                // written back followed by ';'.
                if (temp.length > 30) {
                    last30CC = "";
                    for (int i = Math.max(0, temp.length - 30); i < temp.length; i++) {
                        if(!temp[i].equals(""))
                            last30CC += temp[i] + ";";
                    }
                }
            } catch (Exception e){
                System.out.println("last30CC:"+last30CC);
                last30CC = "";
                Gdx.app.log("myk","last30CC data error!");
                e.printStackTrace();
            }
        }

        res = "";

        if (isChipChangePlayer == true)
            res += "1";
        else
            res += "0";

        if (isBasicPlayer == true)
            res += "1";
        else
            res += "0";

        if (isCountPlayer == true)
            res += "1";
        else
            res += "0";

        // Each of the eight codes gets its own type. interferenceType is 2 when the player is both
        // basic and counting (011, 111), 1 for 010, 101 and 110, and 0 otherwise. For example,
        // "101" is a chip changer who counts but is not basic, giving type 6 and level 1.
        switch (res) {
            case "000":
                playerType = 1;
                GameConfig.interferenceType = 0;
                break;
            case "001":
                playerType = 3;
                GameConfig.interferenceType = 0;
                break;
            case "010":
                playerType = 4;
                GameConfig.interferenceType = 1;
                break;
            case "011":
                playerType = 7;
                GameConfig.interferenceType = 2;
                break;
            case "100":
                playerType = 2;
                GameConfig.interferenceType = 0;
                break;
            case "101":
                playerType = 6;
                GameConfig.interferenceType = 1;
                break;
            case "110":
                playerType = 5;
                GameConfig.interferenceType = 1;
                break;
            case "111":
                playerType = 8;
                GameConfig.interferenceType = 2;
                break;
        }

        System.out.println("interferenceState:" + res);
        System.out.println("GameConfig.interferenceType:" + GameConfig.interferenceType);
    }


    /**
     * Empty-string defaults let initPlayerState run on a first launch with no saved data.
     */
    public static void read() {
        lastBet = preferences.getLong("lastBet", 0);
        last30BetChange = preferences.getString("last30BetChange", "");
        last50OptimalOperationChange = preferences.getString("last50OptimalOperationChange", "");
        last30CC = preferences.getString("last30CC", "");
        playerCC = preferences.getFloat("playerCC", 0f);
        currCardCount = preferences.getFloat("currCardCount", 0f);
    }

    /**
     * lastBet is unboxed for putLong, so it must be non-null here, which read guarantees. flush
     * commits all six values together.
     */
    public static void write() {
        preferences.putLong("lastBet", lastBet);
        preferences.putString("last30BetChange", last30BetChange);
        preferences.putString("last50OptimalOperationChange", last50OptimalOperationChange);
        preferences.putString("last30CC", last30CC);
        preferences.putFloat("playerCC", playerCC);
        preferences.putFloat("currCardCount", currCardCount);
        preferences.flush();
    }
}
