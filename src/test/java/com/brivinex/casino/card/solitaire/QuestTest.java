package com.brivinex.casino.card.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonsGroup;
import com.brivinex.casino.card.solitaire.group.QuestDialogGroup;
import com.brivinex.casino.card.solitaire.group.QuestItem;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Quests: progress counted from hands played, claimed for chips in the quest dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    @Test
    public void handCompletesDailyQuestAndClaimPaysChips() {
        // A saved game that played 9 hands today.
        savedGame().putInt("daily_complete_hands", 9).putLong("lastPlayDayZero", Day.getTodayZero()).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        GameStage stage = run.stage();

        playHandUntil(run, () -> stage.dialogs.peek() instanceof QuestDialogGroup);
        QuestItem item = questItem(stage, "daily_complete_hands");
        assertTrue(item.canGetReward());
        assertTrue(run.runUntil(() -> !stage.dialogs.peek().hasActions(), 3_000));
        long chips = GamePreferences.singleton.getChips();
        run.tap(item.findActor("button"));
        // A daily quest pays once a day.
        run.tap(item.findActor("button"));

        assertEquals(chips + 300, GamePreferences.singleton.getChips());
        assertTrue(item.findActor("complete").isVisible());
        assertEquals(1, GamePreferences.singleton.getInteger("daily_complete_handsIndex", 0));

        // Closing the quests lets the table go on: the last bet is offered again.
        QuestDialogGroup quests = (QuestDialogGroup) stage.dialogs.peek();
        run.tap(find(quests, CommonButtonGroup.class, b -> b.getParent() == quests));
        assertTrue(run.runUntil(() -> stage.dialogs.isEmpty() && onTable(stage, DealButtonsGroup.class) != null, 5_000));
    }

    @Test
    public void careerQuestClaimedFromMenuPaysAndDoublesItsTarget() {
        savedGame().putInt("win_hands_london", 20).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        QuestItem item = openQuests(run, "win_hands_london");
        assertTrue(item.canGetReward());
        long chips = GamePreferences.singleton.getChips();
        run.tap(item.findActor("button"));

        assertEquals(chips + 1000, GamePreferences.singleton.getChips());
        // Career quests go on: the next step needs twice as many wins.
        assertEquals("20/40", ((Label) item.findActor("text")).getText().toString());
        assertEquals("Win 40 hands in London", ((Label) item.findActor("desc")).getText().toString());
        run.tap(item.findActor("button"));
        assertEquals(chips + 1000, GamePreferences.singleton.getChips());
    }

    @Test
    public void newDayClearsClaimedDailyQuest() {
        // Yesterday's save: the daily hands quest done and claimed.
        savedGame().putInt("daily_complete_hands", 10).putInt("daily_complete_handsIndex", 1)
                .putLong("lastPlayDayZero", Day.getTodayZero() - 24 * 3600 * 1000L).commit();
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        QuestItem item = openQuests(run, "daily_complete_hands");

        assertFalse(item.canGetReward());
        assertFalse(item.findActor("complete").isVisible());
        assertEquals("0/10", ((Label) item.findActor("text")).getText().toString());
    }

    /** Opens the quest dialog from the menu and returns the quest's item once the dialog is still. */
    static QuestItem openQuests(TableRun run, String key) {
        GameStage stage = run.stage();
        run.tap(menuButton(run, "Quests").getButton());
        assertTrue(run.runUntil(() -> stage.dialogs.peek() instanceof QuestDialogGroup
                && !stage.dialogs.peek().hasActions(), 3_000));
        return questItem(stage, key);
    }

    // ---- helpers shared by the menu-job tests ----

    /** The preferences of a game saved by this version (its level migration already done). */
    static SharedPreferences.Editor savedGame() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com_brivinex_casino_card_solitaire.prefs", 0).edit()
                .putBoolean("isOldLevelToNew", true);
    }

    /** Bets the first chip, deals and stands on every hand offered until the condition holds. */
    static void playHandUntil(TableRun run, BooleanSupplier done) {
        GameStage stage = run.stage();
        ChipStackGroup chips = stage.getChipStackGroup();
        assertTrue(run.runUntil(() -> !chips.hasActions(), 10_000));
        run.tap(((ChipWithShadowGroup) chips.getChipImageActors().first()).getChipImageGroup());
        assertTrue(run.runUntil(() -> onTable(stage, DealButtonsGroup.class) != null, 5_000));
        run.tap(labelled(onTable(stage, DealButtonsGroup.class), "Deal"));
        long end = System.currentTimeMillis() + 40_000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            PlayButtonsGroup play = onTable(stage, PlayButtonsGroup.class);
            if (play != null && play.isShow() && !labelled(play, "Stand").hasActions()) {
                run.tap(labelled(play, "Stand"));
            }
            run.runUntil(() -> false, 20);
        }
    }

    /** Opens the table's menu and returns its button with the given name, ready for a tap. */
    static ButtonWithName menuButton(TableRun run, String name) {
        GameStage stage = run.stage();
        assertTrue(run.runUntil(() -> !stage.getButtonButtons().hasActions(), 5_000));
        run.tap(stage.getButtonButtons());
        assertTrue(run.runUntil(() -> stage.dialogs.peek() == stage.getNewButtonDialogGroup()
                && !stage.getNewButtonDialogGroup().hasActions(), 3_000));
        return find(stage.getNewButtonDialogGroup(), ButtonWithName.class,
                b -> find(b, Label.class, l -> l.getText().toString().equals(name)) != null);
    }

    static <T extends Actor> T onTable(GameStage stage, Class<T> type) {
        for (Actor actor : stage.getResizeGroup().getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    /** The first actor under the group, depth first, that matches. */
    static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The group holding a label that reads the text. */
    static Group labelled(Group group, String text) {
        Label label = find(group, Label.class, l -> l.getText().toString().equals(text));
        if (label == null) throw new AssertionError("no " + text);
        return label.getParent();
    }

    static QuestItem questItem(GameStage stage, String key) {
        return find(stage.getRoot(), QuestItem.class, q -> q.getQuest().getKey().equals(key));
    }
}
