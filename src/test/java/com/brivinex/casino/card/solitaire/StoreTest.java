package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.DailyChallengeTest.button;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.ready;
import static com.brivinex.casino.card.solitaire.DailyChallengeTest.tapWhenReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.group.store.StoreDialogGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** Starts at the table and opens the store from the top chip bar. */
    public static StoreDialogGroup openStore(TableRun run) {
        GameStage table = run.stage();
        assertTrue(run.runUntil(() -> ready(table.getTopBarGroup()), 10_000));
        run.tap(table.getTopBarGroup());
        StoreDialogGroup store = table.getStoreDialogGroup();
        assertSame(store, table.dialogs.peek());
        return store;
    }

    /** The store's X: its third child, after the background and the slider's clip. */
    public static Actor closeButton(StoreDialogGroup store) {
        return store.getChildren().get(2);
    }

    @Test
    public void unpaidPurchaseFailsAndStoreRecovers() {
        TableRun run = new TableRun();
        StoreDialogGroup store = openStore(run);
        int shown = store.getChildren().size;
        long chips = GamePreferences.singleton.getChips();

        tapWhenReady(run, store, "$2.99");
        // The payment spinner and its mask cover the store while the store is asked.
        assertEquals(shown + 2, store.getChildren().size);
        assertTrue(run.runUntil(() -> store.getChildren().size == shown, 3_000));

        assertEquals(chips, GamePreferences.singleton.getChips());
        assertFalse(GamePreferences.singleton.isFreeAD());
        assertEquals(0, GamePreferences.singleton.getPurchaseFrequency());
        assertSame(store, run.stage().dialogs.peek());
        // The store still answers: its close button closes it.
        run.tap(closeButton(store));
        assertTrue(run.runUntil(() -> !run.stage().dialogs.contains(store), 3_000));
    }
}
