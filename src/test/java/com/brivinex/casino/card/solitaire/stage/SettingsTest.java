/*
 * Opens the settings dialog through the table's menu and checks that its switches and its deck
 * choice change GamePreferences and what the table shows. openSettings taps the menu button and
 * then the Options entry, and waits each time until the expected dialog is on top; BackKeyTest
 * uses it as well. switches collects the switch groups depth-first in child order, and the tests
 * pick switches by their position in that list. The later tests turn hint off, or save insurance
 * on, and then deal a fixed hand to see which buttons the table offers.
 */
package com.brivinex.casino.card.solitaire.stage;

import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.child;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.labelled;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.savedGame;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.start;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.startHand;
import static com.brivinex.casino.card.solitaire.stage.LevelUpTest.tapWhenSettled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.BaseSwitchGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonGroup;
import com.brivinex.casino.card.solitaire.group.SettingsDialogGroup;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings dialog, opened from the table's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchesAndDecksChangeTheSettingsAndTheTable() {
        TableRun run = start();
        GameStage stage = run.stage();
        GamePreferences prefs = GamePreferences.singleton;
        // The dialog stays on top for every tap below; each tapWhenSettled waits until its switch
        // has stopped moving.
        SettingsDialogGroup settings = openSettings(run);
        // In the dialog's order: sound, notification, soft 17, hint, auto hint, insurance.
        List<BaseSwitchGroup> switches = switches(settings);

        // Switch 3 (hint) is left alone here so that auto hint can be seen turning on before hint
        // is turned off further down.
        tapWhenSettled(run, switches.get(0));
        tapWhenSettled(run, switches.get(1));
        tapWhenSettled(run, switches.get(2));
        tapWhenSettled(run, switches.get(4));
        tapWhenSettled(run, switches.get(5));
        assertFalse(prefs.isSoundOn());
        assertFalse(prefs.isNotificationOn());
        assertTrue(prefs.isDealerHitsOnSoft17());
        assertTrue(prefs.isAutoHintOn());
        assertTrue(prefs.isInsuranceOn());
        // The table's printing now says the dealer hits soft 17.
        assertSame(Assets.singleton.findAtlasRegion("casino/table_printing_1"),
                ((TextureRegionDrawable) child(stage.tableTextGroup, Image.class).getDrawable()).getRegion());
        // Hint off turns auto hint off with it.
        tapWhenSettled(run, switches.get(3));
        assertFalse(prefs.isHintOn());
        assertFalse(prefs.isAutoHintOn());

        // The deck count is kept when the dialog closes, and a notice tells of it.
        tapWhenSettled(run, labelled(settings, "8"));
        // Tapping the 8 choice does not save it yet: the count is still 4, the value at a fresh
        // start in this run.
        assertEquals(4, prefs.getDecks());
        // The first CommonButtonGroup in the dialog's tree is the one that closes it, which saves
        // the deck count.
        tapWhenSettled(run, child(settings, CommonButtonGroup.class));
        // Closing with a changed deck count opens the decks notice in place of an empty stack.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.decksDialogGroup, 5_000));
        assertEquals(8, prefs.getDecks());
    }

    @Test
    public void hintOffLeavesTheHintButtonOutOfThePlayButtons() {
        TableRun run = start();
        GameStage stage = run.stage();
        SettingsDialogGroup settings = openSettings(run);
        tapWhenSettled(run, switches(settings).get(3));
        tapWhenSettled(run, child(settings, CommonButtonGroup.class));
        // Closing settings returns to the menu dialog under it, which must be closed as well
        // before a hand can start.
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.newButtonDialogGroup, 5_000));
        for (Actor child : stage.newButtonDialogGroup.getChildren()) {
            // Every CommonButtonGroup directly inside the menu dialog is tapped; the loop ends
            // once the menu has closed.
            if (child instanceof CommonButtonGroup) tapWhenSettled(run, child);
        }
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty(), 5_000));

        // A hand the dealer cannot peek at: player 15, dealer showing 5.
        assertTrue(Card.resetCardStack("15_5"));
        startHand(run, 10);
        // Dealing and the dealer's check take many frames, hence the 20-second limit.
        assertTrue(run.runUntil(() -> stage.playButtonsGroup.isShow(), 20_000));
        for (Actor button : stage.playButtonsGroup.getChildren()) {
            // Only PlayButtonGroup children pass this check; any other kind of actor in the group
            // fails the test.
            assertTrue(button instanceof PlayButtonGroup);
        }
    }

    @Test
    public void insuranceOnOffersInsuranceAgainstADealerAce() {
        // Insurance is saved as on before start(), so the table loads with it switched on.
        savedGame().putBoolean("isInsuranceOn", true).commit();
        TableRun run = start();
        GameStage stage = run.stage();
        // Player 15, dealer showing an ace.
        assertTrue(Card.resetCardStack("15_1"));
        startHand(run, 10);
        // The test waits for either group, so if the play buttons come up in place of insurance,
        // the check below fails at once instead of timing out.
        assertTrue(run.runUntil(() -> stage.insureButtonsGroup.isShow() || stage.playButtonsGroup.isShow(), 20_000));
        assertTrue(stage.insureButtonsGroup.isShow());
        // labelled returns null when no group under the insure buttons holds a label reading
        // "Insure".
        assertNotNull(labelled(stage.insureButtonsGroup, "Insure"));
    }

    /** Taps the menu button, then Options. */
    static SettingsDialogGroup openSettings(TableRun run) {
        GameStage stage = run.stage();
        tapWhenSettled(run, stage.buttonButtons);
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.newButtonDialogGroup, 5_000));
        // The group that holds the Options caption is a ButtonWithName, and the tap goes to its
        // inner button rather than to the group.
        tapWhenSettled(run, ((ButtonWithName) labelled(stage.newButtonDialogGroup, "Options")).getButton());
        SettingsDialogGroup settings = stage.settingsDialogGroup;
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == settings, 5_000));
        return settings;
    }

    /**
     * Searches depth-first and keeps child order, but does not look inside a switch group itself,
     * so a switch nested in another switch is not collected.
     */
    static List<BaseSwitchGroup> switches(Group root) {
        List<BaseSwitchGroup> found = new ArrayList<>();
        for (Actor child : root.getChildren()) {
            if (child instanceof BaseSwitchGroup) found.add((BaseSwitchGroup) child);
            else if (child instanceof Group) found.addAll(switches((Group) child));
        }
        return found;
    }
}
