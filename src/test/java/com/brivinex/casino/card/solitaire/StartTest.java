/*
 * Starts the program at the table and checks that tapping a chip in the chip stack places a bet of
 * that chip's value. The saved chip balance stays the same. The test runs frames until the stack's
 * slide-in actions end before it reads the stack or taps.
 */
package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.stage.MainGameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesTableAndChipTapPlacesBet() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();
        assertTrue(stage instanceof MainGameStage);
        ChipStackGroup chips = stage.getChipStackGroup();
        // The chip stack slides in when the table shows.
        assertTrue(run.runUntil(() -> !chips.hasActions(), 10_000));

        // The stack holds chip-with-shadow wrappers. The first wrapper's inner image group is the
        // one that is tapped, and it carries the chip's value.
        ChipImageGroup chip = ((ChipWithShadowGroup) chips.getChipImageActors().first()).getChipImageGroup();
        long balance = GamePreferences.singleton.getChips();
        assertEquals(0, stage.getOurRoleGroup().getBetChips());
        run.tap(chip);

        assertEquals(chip.getNum(), stage.getOurRoleGroup().getBetChips());
        // The balance read before the tap is unchanged after it, so placing the bet does not alter
        // the stored chips.
        assertEquals(balance, GamePreferences.singleton.getChips());
    }
}
