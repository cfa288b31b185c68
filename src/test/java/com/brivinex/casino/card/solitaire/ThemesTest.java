/*
 * Checks the themes dialog opened from the menu. Tapping an unlocked card back saves it in
 * GamePreferences and shows it on the table's card shoe. Tapping a locked back or face leaves the
 * saved choice alone. openThemes taps the menu's Themes button and waits until the dialog is on
 * top of the stage's dialog stack. tile finds a theme tile by class and name, then waits until its
 * page takes taps and nothing covers it, so each tap in these tests lands on the tile itself.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.QuestTest.find;
import static com.brivinex.casino.card.solitaire.QuestTest.labelled;
import static com.brivinex.casino.card.solitaire.UnlockTest.tableCardBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.group.theme.BaseSingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.theme.LongSingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.theme.SingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.theme.ThemesDialogGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Themes: card backs and card faces that are unlocked, chosen from the menu and applied to
 * the table. Downloads of faces belong to the downloads tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    @Test
    public void chosenCardBackIsSavedAndShownOnTheTable() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();
        ThemesDialogGroup themes = openThemes(run);

        // Card back tiles are SingleThemeGroup. Face tiles are LongSingleThemeGroup and sit on the
        // Card Face page.
        BaseSingleThemeGroup back3 = tile(run, themes, SingleThemeGroup.class, "3");
        run.tap(back3);

        assertEquals("3", GamePreferences.singleton.getCardBack());
        assertEquals("3", tableCardBack(stage));
    }

    @Test
    public void lockedTilesRejectTapsAndFaceOneStaysInUse() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        ThemesDialogGroup themes = openThemes(run);
        String back = GamePreferences.singleton.getCardBack();

        // Card back 8 unlocks at level 4.
        BaseSingleThemeGroup back8 = tile(run, themes, SingleThemeGroup.class, "8");
        // A locked tile shows this label, and the text must match exactly, line break included.
        assertNotNull(find(back8, Label.class, l -> l.getText().toString().equals("Unlocks at\nlevel 4")));
        run.tap(back8);
        // Comparing with the back read before the tap shows the tap changed nothing, whatever the
        // starting back is.
        assertEquals(back, GamePreferences.singleton.getCardBack());

        // The tab is found by its label, but the tap goes to the label's parent so that the whole
        // tab receives it.
        run.tap(labelled(themes, "Card Face").getParent());
        // Face 2 unlocks at level 7; face 1 is the bundled one, unlocked from the start.
        BaseSingleThemeGroup face2 = tile(run, themes, LongSingleThemeGroup.class, "2");
        run.tap(face2);
        // Face 1 is still chosen after the tap on locked face 2, and tapping face 1 again keeps
        // it.
        assertEquals("1", GamePreferences.singleton.getCardFace());
        BaseSingleThemeGroup face1 = tile(run, themes, LongSingleThemeGroup.class, "1");
        run.tap(face1);
        assertEquals("1", GamePreferences.singleton.getCardFace());
    }

    static ThemesDialogGroup openThemes(TableRun run) {
        ButtonWithName themes = QuestTest.menuButton(run, "Themes");
        GameStage stage = run.stage();
        run.tap(themes.getButton());
        // The wait polls the top of the dialog stack for up to three seconds while the dialog
        // comes in.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof ThemesDialogGroup, 3_000));
        return (ThemesDialogGroup) stage.dialogs.peek();
    }

    /** The theme's tile, once its page has finished showing and takes taps. */
    static <T extends BaseSingleThemeGroup> T tile(TableRun run, ThemesDialogGroup themes, Class<T> type, String theme) {
        T tile = find(themes, type, t -> t.getTheme().equals(theme));
        // The tile must be on a stage and its parent touchable. The parent is the page, which
        // becomes touchable once it has finished showing.
        assertTrue(run.runUntil(() -> tile.getStage() != null && tile.getParent().isTouchable(), 5_000));
        // A tap at its centre reaches the tile, not whatever lies over it.
        Vector2 centre = tile.localToStageCoordinates(new Vector2(tile.getWidth() / 2, tile.getHeight() / 2));
        // hit with touchable set returns the topmost touchable actor at that point. isAscendantOf
        // holds only if that actor is the tile or lies inside it, so anything covering the tile
        // fails the check.
        assertTrue(tile.isAscendantOf(tile.getStage().hit(centre.x, centre.y, true)));
        return tile;
    }
}
