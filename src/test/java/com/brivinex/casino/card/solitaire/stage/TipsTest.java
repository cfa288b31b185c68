/*
 * Checks the notices for a chip tap the table or the balance cannot take. Each test writes a chip
 * balance into the saved game before start(), finds a stack chip of the given value with chip(),
 * taps it, and reads the picture of the tip on screen through tipShown.
 */
package com.brivinex.casino.card.solitaire.stage;

import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.chip;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.savedGame;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.start;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.tipShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notices for a bet the table or the balance cannot take.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void chipOverTheCasinoMaximumShowsTheMaxChipTipForAWhile() {
        // 60,000 is enough for three 5,000 chips, so only the table's limit can stop the third
        // tap.
        savedGame().putLong("chips", 60_000).commit();
        TableRun run = start();
        GameStage stage = run.stage();
        ChipImageGroup chip = chip(run, 5000);

        run.tap(chip);
        // Two taps make a bet of 10,000, which is exactly the maximum and shows no tip.
        run.tap(chip);
        assertNull(tipShown(stage));
        // London takes at most 10,000.
        run.tap(chip);

        assertEquals(TipsType.MAX_CHIP.getPath(), tipShown(stage));
        // The third chip, which would have made 15,000, is refused and the bet stays at the
        // maximum.
        assertEquals(10_000, stage.getOurRoleGroup().getBetChips());
        // The balance still covers the chip, so the store is not opened.
        assertFalse(stage.storeDialogGroup.isShow());
        // It closes by itself after two seconds.
        assertTrue(run.runUntil(() -> tipShown(stage) == null, 5_000));
    }

    @Test
    public void chipOverTheBalanceOpensTheStoreInsteadOfATip() {
        savedGame().putLong("chips", 500).commit();
        TableRun run = start();
        GameStage stage = run.stage();

        // A 1,000 chip against a balance of 500 is more than the player can pay.
        run.tap(chip(run, 1000));

        assertSame(stage.storeDialogGroup, stage.dialogs.peek());
        assertNull(tipShown(stage));
        // The refused chip leaves the bet at zero.
        assertEquals(0, stage.getOurRoleGroup().getBetChips());
    }
}
