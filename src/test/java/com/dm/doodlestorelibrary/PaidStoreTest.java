/*
 * Makes DoodleStore.checkout return a Purchase for the goods asked for, so that a buy completes.
 * It then opens the store with StoreTest.openStore, taps the $9.99 pack and checks the chips,
 * ad-free flag and purchase totals that the purchase records. The @After method sets checkout back
 * to returning null.
 */
package com.dm.doodlestorelibrary;

import static com.brivinex.casino.card.solitaire.DailyChallengeTest.tapWhenReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.brivinex.casino.card.solitaire.StoreTest;
import com.brivinex.casino.card.solitaire.TableRun;
import com.brivinex.casino.card.solitaire.group.store.PurchaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.store.StoreDialogGroup;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one place the store stand-in is paid: a test of what a paid purchase gives. */
@RunWith(RobolectricTestRunner.class)
public class PaidStoreTest {

    @After
    public void unpaid() {
        // Robolectric keeps statics from one test to the next, so checkout is reset here, or later
        // tests in the same JVM would also get paid purchases.
        DoodleStore.checkout = goods -> null;
    }

    @Test
    public void paidAdFreePackCreditsChipsAndRemovesAds() {
        // The Purchase carries one sku, the one for the requested goods, with an empty JSON object
        // as its data.
        DoodleStore.checkout = goods -> new Purchase("order-1", java.util.List.of(goods.getSku()), "{}", "signature");
        TableRun run = new TableRun();
        StoreDialogGroup store = StoreTest.openStore(run);
        long chips = GamePreferences.singleton.getChips();

        // Pack 3 (shop_chip3): 300,000 chips and no more ads, times 1 below level 8.
        tapWhenReady(run, store, "$9.99");
        // The credit is checked only after the purchase dialog is on top.
        assertTrue(run.runUntil(() -> run.stage().dialogs.peek() instanceof PurchaseDialogGroup, 5_000));
        assertEquals(chips + 300_000, GamePreferences.singleton.getChips());
        assertTrue(GamePreferences.singleton.isFreeAD());
        // The count is 1 after this one purchase.
        assertEquals(1, GamePreferences.singleton.getPurchaseFrequency());
        // 999 matches the $9.99 price counted in hundredths.
        assertEquals(999, GamePreferences.singleton.getPurchaseMoney());
    }
}
