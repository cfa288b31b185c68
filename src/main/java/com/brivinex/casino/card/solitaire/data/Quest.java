/*
 * Represents a quest parsed from a comma-separated row, with its progress stored in
 * GamePreferences under keys built from key. The key itself holds the progress value, key+"Index"
 * holds the claim count, and key+"shown_level" or key+"HasShown" records display. Non-daily quests
 * repeat, and their target grows by needNum with each claim. Daily quests (type 2) keep a fixed
 * target and can be claimed only while index is at most 0. The constructor calls update so the
 * object starts from stored state; value is refreshed only by update or setIndex.
 */
package com.brivinex.casino.card.solitaire.data;

import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class Quest {
    private String
            questId;//任务id
    public String questDescribe;
    private int
            questType;//"daily" 为 2，其他为 1
    private String icon, key;
    int count;
    private int
            value, needNum;
    private int chipReward;

    public Quest(String str, String key) {
        String[] strings = str.split(",");
        questId = strings[0];
        questType = strings[1].equals("daily") ? 2 : 1;
        questDescribe = strings[2];
        icon = strings[3];
        needNum = Integer.parseInt(strings[4]);
        // Column index 5 is skipped. The reward column is trimmed so trailing whitespace does not
        // make Integer.parseInt throw.
        chipReward = Integer.parseInt(strings[6].trim());
        this.key = key;
        update();
    }

    /**
     * Non-daily quests always return true; a daily quest continues only while its claim count is
     * at most 0.
     */
    public boolean canContinue() {
        return questType != 2 || index <= 0;
    }

    /**
     * Compares stored progress with the current target; for example, a non-daily quest with
     * needNum 10 claimed twice needs value 30.
     */
    public boolean canGetReward() {
        int needNum = getNeedNum();
        if (value >= needNum) {
            if (questType == 2) {
                return canContinue();
            }
            return true;
        }
        return false;
    }

    public void claim() {
        index++;
        GamePreferences.singleton.putInteger(key + "Index", index);
        GamePreferences.singleton.flush();
    }

    public int getChipReward() {
        return chipReward;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    /**
     * Uses integer division, so value 25 with needNum 10 gives level 2; a needNum of 0 throws
     * ArithmeticException.
     */
    public int getLevel() {
        return value / needNum;
    }

    public int getNeedNum() {
        return questType == 2 ? needNum : needNum * (index + 1);
    }

    public String getQuestDescribe() {
        return questDescribe.replace("[]", "" + (questType == 2 ? needNum : needNum * (index + 1)));
    }

    public String getQuestId() {
        return questId;
    }

    public int getQuestType() {
        return questType;
    }

    public int getValue() {
        return value;
    }

    /**
     * A non-daily quest counts as shown once the recorded shown level reaches its current level,
     * so reaching a new level makes it unshown again.
     */
    public boolean hasShown() {
        if (questType == 1) {
            return GamePreferences.singleton.getInteger(key + "shown_level", 0) >= getLevel();
        }
        return GamePreferences.singleton.getBoolean(key + "HasShown", false);
    }

    public int index = -1;//任务完成次数

    public void setIndex(int index, int value) {
        this.index = index;
        this.value = value;
        GamePreferences.singleton.putInteger(key + "Index", index);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Only ever raises the stored shown level, then flushes preferences.
     */
    public void shown() {
        if (questType == 1) {
            int historyLevel = GamePreferences.singleton.getInteger(key + "shown_level", 0);
            if (getLevel() > historyLevel) {
                GamePreferences.singleton.putInteger(key + "shown_level", getLevel());
            }
        } else {
            GamePreferences.singleton.putBoolean(key + "HasShown", true);
        }
        GamePreferences.singleton.flush();
    }

    public void update() {
        index = GamePreferences.singleton.getInteger(key + "Index", 0);
        value = GamePreferences.singleton.getInteger(key, 0);
    }
}
