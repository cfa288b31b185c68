/*
 * Maps the stored A/B group to `GameConfig.bVersion`; test builds always use the B version.
 */
package com.brivinex.casino.card.solitaire.util;

import com.brivinex.casino.card.solitaire.GameConfig;

public class AbTest {
    public static void setGameConfig() {
        // Any other value leaves bVersion unchanged
        switch (GamePreferences.singleton.getAbTest()) {
            case "abTestNewControl_A":
                GameConfig.bVersion = false;
                break;

            case "abTestNewControl_B":
                GameConfig.bVersion = true;
                break;
        }
        // Applied after the switch, so it overrides the stored group.
        if (GameConfig.isTest) GameConfig.bVersion = true;
    }

    public static void setGameConfigTwo() {
    }
}
