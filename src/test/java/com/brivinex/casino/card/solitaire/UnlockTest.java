/*
 * Plays a hand that crosses a level boundary and checks the unlock dialog that follows the
 * level-up reward. It checks the dialog's message, where its View button leads, and the unlock
 * flags written to GamePreferences. Each save is seeded with totalExperience 50 below
 * DealReward.getTotalExp for its level, so the next hand levels up. levelUpAndCollect plays until
 * the level-up dialog shows, taps Collect, and returns the unlock dialog once its View button has
 * stopped moving. tableCardBack reads the back shown on the table's shoe so it can be compared
 * with the saved choice. The last test checks the unlocks granted at start for a save whose unlock
 * flags were never written.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.QuestTest.find;
import static com.brivinex.casino.card.solitaire.QuestTest.labelled;
import static com.brivinex.casino.card.solitaire.QuestTest.onTable;
import static com.brivinex.casino.card.solitaire.QuestTest.playHandUntil;
import static com.brivinex.casino.card.solitaire.QuestTest.savedGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.CardBackGroup;
import com.brivinex.casino.card.solitaire.group.CardsBootGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.LevelUpDialogGroup;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.group.UnlockDialogGroup;
import com.brivinex.casino.card.solitaire.group.theme.LongSingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.theme.SingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.theme.ThemesDialogGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unlock announcement after a level-up that unlocks something, and the unlock levels it
 * rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Test
    public void levelUpAnnouncesNewCardBackAndViewLetsItBeUsed() {
        // A saved game just short of level 2, which unlocks card back 7.
        savedGame().putLong("totalExperience", DealReward.getTotalExp(1) - 50).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();
        // Back 7 is still locked before the hand, so the later true comes from the level-up.
        assertFalse(GamePreferences.singleton.getCardBackUnlock("7"));

        UnlockDialogGroup unlock = levelUpAndCollect(run);
        assertEquals(2, GamePreferences.singleton.getLevel());
        assertTrue(GamePreferences.singleton.getCardBackUnlock("7"));
        // The unlock message must match this text exactly.
        assertNotNull(find(unlock, Label.class, l -> l.getText().toString().equals("You unlocked new card back!")));

        run.tap(labelled(unlock, "View"));
        // View brings the themes dialog to the top of the stack.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof ThemesDialogGroup, 5_000));
        SingleThemeGroup back7 = find(stage.dialogs.peek(), SingleThemeGroup.class, t -> t.getTheme().equals("7"));
        // The tap on back 7 waits until its page is touchable.
        assertTrue(run.runUntil(() -> back7.getParent().isTouchable(), 5_000));
        run.tap(back7);
        assertEquals("7", GamePreferences.singleton.getCardBack());
        // The choice appears both in the preferences and on the table's shoe.
        assertEquals("7", tableCardBack(stage));

        // Closing the themes ends the announcement: the table offers the last bet again, and the
        // hand is counted once.
        ThemesDialogGroup themes = (ThemesDialogGroup) stage.dialogs.peek();
        // The close button is the CommonButtonGroup that is a direct child of the themes dialog.
        // The parent check skips any button nested deeper.
        run.tap(find(themes, CommonButtonGroup.class, b -> b.getParent() == themes));
        // An empty dialog stack together with a DealButtonsGroup on the table is the state once
        // the announcement is over.
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty() && onTable(stage, DealButtonsGroup.class) != null, 5_000));
        // Only the one hand that levelled up is counted, even though the flow passed through three
        // dialogs.
        assertEquals(1, GamePreferences.singleton.getTotalGames());
    }

    @Test
    public void levelThreeAnnouncesDailySpinAndViewOpensTheWheel() {
        // The save is at level 2 with experience 50 below getTotalExp(2), so one hand reaches
        // level 3.
        savedGame().putInt("level", 2).putLong("totalExperience", DealReward.getTotalExp(2) - 50).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();

        UnlockDialogGroup unlock = levelUpAndCollect(run);
        assertEquals(3, GamePreferences.singleton.getLevel());
        // Level 3 unlocks the daily spin rather than a theme, so only the message and View's
        // target are checked.
        assertNotNull(find(unlock, Label.class, l -> l.getText().toString().equals("You unlocked daily spin!")));
        run.tap(labelled(unlock, "View"));
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof SpinDialogGroup, 5_000));
    }

    @Test
    public void levelSevenAnnouncesNewCardFaceAndViewOpensTheFacePage() {
        // Same setup one step higher: level 6 with experience 50 below getTotalExp(6), so one hand
        // reaches level 7, which unlocks face 2.
        savedGame().putInt("level", 6).putLong("totalExperience", DealReward.getTotalExp(6) - 50).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();

        UnlockDialogGroup unlock = levelUpAndCollect(run);
        assertEquals(7, GamePreferences.singleton.getLevel());
        assertTrue(GamePreferences.singleton.getCardFaceUnlock("2"));
        assertNotNull(find(unlock, Label.class, l -> l.getText().toString().equals("You unlocked new card face!")));
        run.tap(labelled(unlock, "View"));
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof ThemesDialogGroup, 5_000));
        LongSingleThemeGroup face2 = find(stage.dialogs.peek(), LongSingleThemeGroup.class, t -> t.getTheme().equals("2"));
        assertTrue(run.runUntil(() -> face2.getStage() != null && face2.getParent().isTouchable(), 5_000));
        // View opens the themes dialog on the Card Face page, so no card back tile is on a stage.
        assertNull(find(stage.dialogs.peek(), SingleThemeGroup.class, t -> t.getStage() != null));
    }

    @Test
    public void startGrantsEveryUnlockUpToTheSavedLevelAndNoneAbove() {
        // A level-12 save whose unlock flags were never written (levelUnlock.csv: back 20 at 11,
        // back 21 at 13, face 4 at 12, face 3 at 17, casino 3 at 10, casino 4 at 15).
        savedGame().putInt("level", 12).putLong("totalExperience", DealReward.getTotalExp(11)).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        // The unlocks are read right after start, so they come from the saved level and not from a
        // level-up.
        GamePreferences prefs = GamePreferences.singleton;

        // Each pair checks one unlock at or below 12 that is granted and the next one above 12
        // that is withheld. Face 4 at exactly 12 shows the bound is inclusive.
        assertTrue(prefs.getCardBackUnlock("20"));
        assertFalse(prefs.getCardBackUnlock("21"));
        assertTrue(prefs.getCardFaceUnlock("4"));
        assertFalse(prefs.getCardFaceUnlock("3"));
        assertTrue(prefs.getCasinoUnlock("3"));
        assertFalse(prefs.getCasinoUnlock("4"));
    }

    /** Plays a hand that levels up, collects the reward and returns the unlock dialog then shown. */
    static UnlockDialogGroup levelUpAndCollect(TableRun run) {
        GameStage stage = run.stage();
        // playHandUntil keeps playing until the level-up dialog is on top.
        playHandUntil(run, () -> stage.dialogs.peek() instanceof LevelUpDialogGroup);
        // Waits for the dialog's entrance actions to end before Collect is tapped.
        assertTrue(run.runUntil(() -> !stage.dialogs.peek().hasActions(), 3_000));
        run.tap(labelled(stage.dialogs.peek(), "Collect"));
        // Collecting the reward brings up the unlock dialog within five seconds.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof UnlockDialogGroup, 5_000));
        UnlockDialogGroup unlock = (UnlockDialogGroup) stage.dialogs.peek();
        // The dialog is returned only once View is still, so callers can tap it directly.
        assertTrue(run.runUntil(() -> !labelled(unlock, "View").hasActions(), 3_000));
        return unlock;
    }

    /** The back shown on the table's card shoe. */
    static String tableCardBack(GameStage stage) {
        // The shoe is searched for under the resize group, and the first card back group inside it
        // gives the back's name.
        CardsBootGroup shoe = find(stage.getResizeGroup(), CardsBootGroup.class, b -> true);
        return find(shoe, CardBackGroup.class, b -> true).getBack();
    }
}
