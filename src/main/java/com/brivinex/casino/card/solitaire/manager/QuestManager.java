/*
 * Tracks per-casino and daily quests whose progress counters live in GamePreferences under the key
 * names below. init() creates the instance, and loadQuestData() builds the Quest objects from a
 * CSV. Callers then raise counters with addValue and refresh with update or updateQuest before
 * asking for a quest ready for reward. newDay() resets the daily entries in preferences.
 */
package com.brivinex.casino.card.solitaire.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.brivinex.casino.card.solitaire.data.Quest;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class QuestManager {
    /**
     * Order matters: position i here is position i in quests and in the regular CSV rows.
     */
    public static final String[] QUEST_KEY = {"win_hands_london", "hit_blackjacks_london", "win_hands_monteCarlo", "hit_blackjacks_monteCarlo", "win_hands_atlanticCity",
            "hit_blackjacks_atlanticCity", "win_hands_singapore", "hit_blackjacks_singapore", "win_hands_macau", "hit_blackjacks_macau", "win_hands_lasVegas", "hit_blackjacks_lasVegas"};
    public static final String[] DAILY_QUEST_KEY = {"daily_win_hands", "daily_hit_blackjacks", "daily_complete_hands"};
    public static final int QUEST = 1;
    public static final int DAILY_QUEST = 2;
    private static QuestManager instance;
    private Array<Quest> quests;//quest信息
    private Array<Quest> dailyQuests;

    public QuestManager() {
        quests = new Array<>();
        dailyQuests = new Array<>();
    }

    /**
     * Returns null until init() runs.
     */
    public static QuestManager getInstance() {
        return instance;
    }

    public static void init() {
        instance = new QuestManager();
    }

    //自动加1
    public void addValue(String key) {
        // A missing key reads as 0, so the first call stores 1.
        int value = GamePreferences.singleton.getInteger(key, 0);
        value++;
        GamePreferences.singleton.putInteger(key, value);
    }

    /**
     * Refreshes each quest and returns the first that can claim a reward, checking regular quests
     * before daily ones; returns null when none can.
     */
    public Quest getAchieveQuest() {
        for (int i = 0; i < quests.size; i++) {
            Quest quest = quests.get(i);
            quest.update();
            if (quest.canGetReward()) {
                return quest;
            }
        }
        for (int i = 0; i < dailyQuests.size; i++) {
            dailyQuests.get(i).update();
            Quest quest = dailyQuests.get(i);
            quest.update();
            if (quest.canGetReward()) {
                return quest;
            }
        }
        return null;
    }

    /**
     * Same search as getAchieveQuest, but it also skips quests already shown.
     */
    public Quest getAchieveQuestUnShown() {
        for (int i = 0; i < quests.size; i++) {
            Quest quest = quests.get(i);
            quest.update();
            if (quest.canGetReward() && !quest.hasShown()) {
                return quest;
            }
        }
        for (int i = 0; i < dailyQuests.size; i++) {
            dailyQuests.get(i).update();
            Quest quest = dailyQuests.get(i);
            quest.update();
            if (quest.canGetReward() && !quest.hasShown()) {
                return quest;
            }
        }
        return null;
    }

    public Quest getDailyQuest(int index) {
        return dailyQuests.get(index);
    }

    /**
     * Maps a key to its position in the matching key array; an unknown key or type returns null.
     */
    public Quest getQuest(String key, int type) {
        if (type == QUEST) {
            for (int i = 0; i < QUEST_KEY.length; i++) {
                if (QUEST_KEY[i].equals(key)) {
                    return getQuest(i);
                }
            }
        } else if (type == DAILY_QUEST) {
            for (int i = 0; i < DAILY_QUEST_KEY.length; i++) {
                if (DAILY_QUEST_KEY[i].equals(key)) {
                    return dailyQuests.get(i);
                }
            }
        }
        return null;
    }

    public void loadQuestData() {
        String[] strs = Gdx.files.internal("csv/blackjack_quest.csv").readString("UTF-8").split("\\n");
        int size = QUEST_KEY.length;
        int dailySize = DAILY_QUEST_KEY.length;
        for (int i = 0; i < dailySize; i++) {
            Quest dailyQuest = new Quest(strs[i + 2],DAILY_QUEST_KEY[i]);
            dailyQuests.add(dailyQuest);
        }
        for (int i = 0; i < size; i++) {
            Quest quest = new Quest(strs[dailySize+2+i],QUEST_KEY[i]);
            quests.add(quest);
        }
    }

    /**
     * For each daily key, zeroes the counter and its "Index" entry and clears its "HasShown" flag.
     */
    public void newDay() {
        for (int i = 0; i < DAILY_QUEST_KEY.length; i++) {
            GamePreferences.singleton.putInteger(DAILY_QUEST_KEY[i], 0);
            GamePreferences.singleton.putInteger(DAILY_QUEST_KEY[i] + "Index", 0);
            GamePreferences.singleton.putBoolean(DAILY_QUEST_KEY[i] + "HasShown", false);
        }
    }

    public void updateQuest() {
        for (int i = 0; i < quests.size; i++) {
            quests.get(i).update();
        }
        for (int i = 0; i < dailyQuests.size; i++) {
            dailyQuests.get(i).update();
        }
    }

    public Quest getQuest(int index) {
        // Throws IndexOutOfBoundsException for any index outside the loaded quests, including
        // every index before loadQuestData.
        return quests.get(index);
    }
}
