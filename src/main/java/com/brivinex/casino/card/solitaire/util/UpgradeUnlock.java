/*
 * Builds two static lookup tables from the rows of Constants.csvLevelUnlock and uses them to grant
 * unlocks for levels the player has reached. setAllUpgradeUnlock groups entries by unlock level,
 * and setAllThemeUnlockLevel indexes the unlock level by subject status and theme. checkUnlock
 * reads only the level-grouped table, so setAllUpgradeUnlock must run before it or nothing is
 * granted.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;

import java.util.ArrayDeque;

public class UpgradeUnlock {
    /**
     * Maps an unlock level to the entries that become available at that level. It is empty until
     * setAllUpgradeUnlock fills it.
     */
    public static ArrayMap<Integer, ArrayDeque<UpgradeUnlock>> allUpgradeUnlock = new ArrayMap<>();
    /**
     * Maps a subject status to a map from theme number to unlock level. If a later row has the
     * same status and theme, its level replaces the earlier one.
     */
    public static ArrayMap<SubjectStatus, ArrayMap<Integer, Integer>> allThemeUnlockLevel = new ArrayMap<>();
    private final SubjectStatus subjectStatus;
    private final int theme;

    public UpgradeUnlock(int subjectStatus, int theme) {
        // The status is an ordinal into SubjectStatus.values(), so a value outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.subjectStatus = SubjectStatus.values()[subjectStatus];
        this.theme = theme;
    }

    public static void checkUnlock() {
        // The bound is inclusive. At player level 3, levels 0 through 3 are all checked, so every
        // unlock reached so far is granted, not only the newest.
        for (int level = 0; level <= GamePreferences.singleton.getLevel(); level++) {
            ArrayDeque<UpgradeUnlock> arrayDeque = allUpgradeUnlock.get(level);
            // Levels that no row names have no queue and are skipped.
            if (arrayDeque == null) continue;
            for (int i = 0; i < arrayDeque.size(); i++) {
                // ArrayDeque has no indexed access, so each element is read by position from an
                // array taken from the deque.
                UpgradeUnlock upgradeUnlock = (UpgradeUnlock) arrayDeque.toArray()[i];
                switch (upgradeUnlock.getSubjectStatus()) {
                    case CARD_FACE:
                        // The preference key is the theme number as text, so theme 5 becomes "5".
                        // The flag is written only when it is not already set.
                        if (!GamePreferences.singleton.getCardFaceUnlock("" + upgradeUnlock.getTheme())) {
                            GamePreferences.singleton.setCardFaceUnlock("" + upgradeUnlock.getTheme(), true);
                        }
                        break;
                    case CARD_BACK:
                        if (!GamePreferences.singleton.getCardBackUnlock("" + upgradeUnlock.getTheme())) {
                            GamePreferences.singleton.setCardBackUnlock("" + upgradeUnlock.getTheme(), true);
                        }
                        break;
                    case CASINO:
                        if (!GamePreferences.singleton.getCasinoUnlock("" + upgradeUnlock.getTheme())) {
                            GamePreferences.singleton.setCasinoUnlock("" + upgradeUnlock.getTheme(), true);
                        }
                        break;
                    // Statuses other than the three handled above grant nothing.
                    default:
                        break;
                }
            }
        }
    }

    public static void setAllThemeUnlockLevel() {
        // Row 0 is never read. Column 1 holds the theme, column 2 the status ordinal and column 3
        // the level, and any non-numeric cell throws NumberFormatException.
        for (int i = 1; i < Constants.csvLevelUnlock.length; i++) {
            int theme = Integer.parseInt(Constants.csvLevelUnlock[i][1]);
            int status = Integer.parseInt(Constants.csvLevelUnlock[i][2]);
            int level = Integer.parseInt(Constants.csvLevelUnlock[i][3]);
            SubjectStatus subjectStatus = SubjectStatus.values()[status];
            // The inner theme map is created the first time a status appears.
            if (allThemeUnlockLevel.get(subjectStatus) == null) {
                ArrayMap<Integer, Integer> arrayMap = new ArrayMap<>();
                allThemeUnlockLevel.put(subjectStatus, arrayMap);
            }
            allThemeUnlockLevel.get(subjectStatus).put(theme, level);
        }
    }

    public static void setAllUpgradeUnlock() {
        for (int i = 1; i < Constants.csvLevelUnlock.length; i++) {
            int theme = Integer.parseInt(Constants.csvLevelUnlock[i][1]);
            int status = Integer.parseInt(Constants.csvLevelUnlock[i][2]);
            int level = Integer.parseInt(Constants.csvLevelUnlock[i][3]);
            // The queue for a level is created the first time that level appears, and rows are
            // appended in table order.
            if (allUpgradeUnlock.get(level) == null) {
                ArrayDeque<UpgradeUnlock> arrayDeque = new ArrayDeque<>();
                allUpgradeUnlock.put(level, arrayDeque);
            }
            allUpgradeUnlock.get(level).add(new UpgradeUnlock(status, theme));
        }
    }

    public SubjectStatus getSubjectStatus() {
        return subjectStatus;
    }

    public int getTheme() {
        return theme;
    }
}
