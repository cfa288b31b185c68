/*
 * Singleton that finds the next level unlock from a fixed ascending table and the player's level
 * in GamePreferences, and counts down a trigger cooldown.
 */
package com.brivinex.casino.card.solitaire.util;

import java.util.Arrays;

public class LevelUnlockMessage {
    public static final int[] UNLOCK_LEVELS = {5, 10, 15, 20, 25, 30, 40, 50, 60};
    public static final LevelUnlockMessage singleton = new LevelUnlockMessage();

    private static final int MAX_UNLOCK_LEVEL = UNLOCK_LEVELS[UNLOCK_LEVELS.length-1];

    private float triggerCD = 0;
    private int lastLevelUnlocked = 0;

    private LevelUnlockMessage() {
    }

    public int getNextUnlockCardID() {
        //find next unlock card
        return Arrays.binarySearch(UNLOCK_LEVELS, getNextUnlockLevel()) + 10;
    }

    /**
     * Returns the first table entry above the level, or 60 once the level reaches or passes it.
     */
    public int getNextUnlockLevel() {
        int level = GamePreferences.singleton.getLevel();
        for (int lv : UNLOCK_LEVELS) {
            if (level < lv) {
                return lv;
            }
        }
        return MAX_UNLOCK_LEVEL;
    }

    public void updateTriggerCD(float dt){
        // Clamps at zero rather than going negative.
        if(triggerCD >= dt) {
            triggerCD -= dt;
        }
        else {
            triggerCD = 0;
        }
    }

    public boolean needShow(boolean startPlay) {
     return false;
    }
}
