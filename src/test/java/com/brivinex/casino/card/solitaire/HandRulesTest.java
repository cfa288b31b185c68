/*
 * Plays real rounds on the running table through the shared helpers of HandPlayTest. Each test
 * loads a shoe of one rank, bets a chip, deals, taps play buttons found by their labels, and then
 * checks hand values, the dealer's draws and the chip balance held in GamePreferences.singleton.
 * The balance is read before the deal, so the deal's deduction and the payout both show in the
 * final assertion. Preference switches a test flips are flipped back in finally blocks, and
 * cleanup after each test goes to HandPlayTest.restore, because the singleton outlives the test.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.HandPlayTest.button;
import static com.brivinex.casino.card.solitaire.HandPlayTest.deal;
import static com.brivinex.casino.card.solitaire.HandPlayTest.firstChip;
import static com.brivinex.casino.card.solitaire.HandPlayTest.loadShoe;
import static com.brivinex.casino.card.solitaire.HandPlayTest.only;
import static com.brivinex.casino.card.solitaire.HandPlayTest.playButtons;
import static com.brivinex.casino.card.solitaire.HandPlayTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.DealerGroup;
import com.brivinex.casino.card.solitaire.group.InsureButtonsGroup;
import com.brivinex.casino.card.solitaire.group.OurRoleGroup;
import com.brivinex.casino.card.solitaire.group.PlayButtonsGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a hand rests on, played at the running table with a shoe stored as the game stores
 * it: hand values with aces, the dealer's soft 17, each outcome's payout and the chip checks.
 */
@RunWith(RobolectricTestRunner.class)
public class HandRulesTest {

    @Test
    public void equalTotalsPushAndDrawingPastTwentyOneBusts() {
        TableRun run = new TableRun();
        ChipImageGroup chip = firstChip(run);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        // With tens only, player and dealer both hold 20, so standing pushes and the stake taken
        // at the deal comes back whole.
        loadShoe(10);

        deal(run, chip);
        run.tap(button(playButtons(run), "Stand"));
        roundOver(run);
        assertEquals(balance, GamePreferences.singleton.getChips());

        deal(run, chip);
        // Hitting 20 with a ten makes 30, and the bust settles the hand with the bet kept.
        run.tap(button(playButtons(run), "Hit"));
        assertTrue(run.runUntil(() -> run.stage().getOurRoleGroup().isBust(), 10_000));
        roundOver(run);
        // Over the two rounds one bet is lost: the push returned its stake and the bust did not.
        assertEquals(balance - bet, GamePreferences.singleton.getChips());
    }

    @Test
    public void dealerStandsOnSoft17UnlessSetToHitIt() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        // Aces only: the player holds A-A, the dealer draws aces one by one.
        loadShoe(1);
        DealerGroup dealer = stage.getDealerGroup();
        OurRoleGroup player = stage.getOurRoleGroup();

        deal(run, chip);
        PlayButtonsGroup play = playButtons(run);
        // A-A counts 2 hard, 12 soft, until the hand stands.
        assertEquals(2, player.getNum());
        assertTrue(player.isSoft());
        run.tap(button(play, "Stand"));
        // Each of the dealer's aces counts 1, plus 10 for one soft ace, so seven aces make 7 + 10
        // = 17, where this dealer stops.
        assertTrue(run.runUntil(() -> dealer.getNum() >= 17, 20_000));
        assertEquals(12, player.getNum());
        assertEquals(17, dealer.getNum());
        // The two dealt aces plus five drawn make the seven cards.
        assertEquals(7, dealer.getCardsNum());
        roundOver(run);
        // The player's 12 against 17 loses the bet.
        assertEquals(balance - bet, GamePreferences.singleton.getChips());

        // The switch toggles a stored preference, so the finally block toggles it again for later
        // tests in this JVM.
        GamePreferences.singleton.switchDealerHitsOnSoft17();
        try {
            deal(run, chip);
            run.tap(button(playButtons(run), "Stand"));
            assertTrue(run.runUntil(() -> dealer.getNum() >= 17, 20_000));
            // Hitting soft 17 draws an eighth ace: 8 + 10 = 18.
            assertEquals(18, dealer.getNum());
            assertEquals(8, dealer.getCardsNum());
            roundOver(run);
        } finally {
            GamePreferences.singleton.switchDealerHitsOnSoft17();
        }
        // Both rounds lose, one bet each.
        assertEquals(balance - 2 * bet, GamePreferences.singleton.getChips());
    }

    @Test
    public void lowerTotalLosesAndDoubleStakesASecondBetOnOneCard() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup chip = firstChip(run);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        // Sixes: 12 against a dealer who draws to 18.
        loadShoe(6);

        deal(run, chip);
        // A 12 stands against the dealer's 6-6 plus a drawn 6, which makes 18, so it loses.
        run.tap(button(playButtons(run), "Stand"));
        roundOver(run);
        assertEquals(balance - bet, GamePreferences.singleton.getChips());

        deal(run, chip);
        run.tap(button(playButtons(run), "Double"));
        // Three bets are out before settlement: the first round's lost bet, the second bet taken
        // at the deal, and an equal stake for the double.
        assertEquals(balance - 3 * bet, GamePreferences.singleton.getChips());
        assertTrue(run.runUntil(() -> stage.getDealerGroup().getNum() == 18, 20_000));
        // The double takes exactly one card: 6 + 6 + 6 = 18.
        assertEquals(3, stage.getOurRoleGroup().getCardsNum());
        assertEquals(18, stage.getOurRoleGroup().getNum());
        // 18 against 18: both stakes come back.
        roundOver(run);
        // The push returns both stakes, which leaves only the first round's loss.
        assertEquals(balance - bet, GamePreferences.singleton.getChips());
    }

    @Test
    public void insuranceCostsHalfTheBetAndIsLostWithoutDealerBlackjack() {
        TableRun run = new TableRun();
        ChipImageGroup chip = firstChip(run);
        long bet = chip.getNum();
        long balance = GamePreferences.singleton.getChips();
        loadShoe(1);
        // Insurance is toggled for this test only, and the finally block toggles it back.
        GamePreferences.singleton.switchInsurance();
        try {
            deal(run, chip);
            assertTrue(run.runUntil(() -> shown(run.stage(), InsureButtonsGroup.class) != null, 20_000));
            run.tap(button(shown(run.stage(), InsureButtonsGroup.class), "Insure"));
            // Half the bet, rounded up: a bet of 5 costs ceil(2.5) = 3.
            long insurance = (long) Math.ceil(bet / 2f);
            assertEquals(balance - bet - insurance, GamePreferences.singleton.getChips());
            // A-A under the ace is no blackjack: the stake is lost and play goes on.
            run.tap(button(playButtons(run), "Stand"));
            roundOver(run);
            // Nothing comes back: the player's 12 loses to the dealer's 17, and the insurance
            // stake stays lost.
            assertEquals(balance - bet - insurance, GamePreferences.singleton.getChips());
        } finally {
            GamePreferences.singleton.switchInsurance();
        }
    }

    @Test
    public void blackjackPaysThreeToTwo() {
        TableRun run = new TableRun();
        ChipImageGroup chip = firstChip(run);
        long bet = chip.getNum();
        // A won round first: right after a win the engine sets up no hand of its own.
        loadShoe(8);
        long balance = GamePreferences.singleton.getChips();
        deal(run, chip);
        run.tap(button(playButtons(run), "Stand"));
        roundOver(run);
        // With eights, 16 stands, and the dealer's 8-8 draws a third 8 to 24 and busts, so the
        // round gains one bet.
        assertEquals(balance + bet, GamePreferences.singleton.getChips());

        // One ace among tens, stacked by the shoe's own hand set-up as ace and ten against a ten.
        int[] shoe = only(10, 16);
        // The 16 tens from only(10, 16), with the first of them turned into the single ace.
        shoe[0] = 1;
        loadShoe(shoe, 4);
        // The named set-up has to be accepted before the deal, or the assertion fails.
        assertTrue(Card.resetCardStack("21_10"));
        deal(run, chip);
        assertTrue(run.runUntil(() -> run.stage().getOurRoleGroup().isBlackjack(), 20_000));
        roundOver(run);
        // Blackjack returns the stake plus 1.5 times it, 2.5 bets in all, rounded up. With a bet
        // of 10: +10 from the first round, −10 at the deal and +25 from the payout, ending 25
        // above the start.
        assertEquals(balance + (long) Math.ceil(bet * 2.5), GamePreferences.singleton.getChips());
    }

    @Test
    public void chipBeyondTheBalanceOpensTheStoreAndAddsNothing() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        // Tapping chips only raises the bet, so the balance read next still holds the full amount.
        ChipImageGroup big = betUpToBalance(run);
        long balance = GamePreferences.singleton.getChips();
        long bet = stage.getOurRoleGroup().getBetChips();
        assertFalse(stage.getStoreDialogGroup().isShow());

        // One more chip would pass the balance, so the store opens instead and the bet stays as it
        // was.
        run.tap(big);
        assertTrue(stage.getStoreDialogGroup().isShow());
        assertEquals(bet, stage.getOurRoleGroup().getBetChips());
        assertEquals(balance, GamePreferences.singleton.getChips());
    }

    @Test
    public void doubleBeyondTheBalanceOpensTheStoreAndTakesNothing() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        ChipImageGroup big = betUpToBalance(run);
        long balance = GamePreferences.singleton.getChips();
        long bet = stage.getOurRoleGroup().getBetChips();
        // The balance cannot cover a second equal stake, so the double has to be refused.
        assertTrue(2 * bet > balance);
        loadShoe(6);

        deal(run, big);
        run.tap(button(playButtons(run), "Double"));
        assertTrue(stage.getStoreDialogGroup().isShow());
        // Only the deal's bet has left the balance, and no third card was dealt.
        assertEquals(balance - bet, GamePreferences.singleton.getChips());
        assertEquals(2, stage.getOurRoleGroup().getCardsNum());
    }

    /** Bets the largest chip shown until one more would pass the balance; returns that chip. */
    private static ChipImageGroup betUpToBalance(TableRun run) {
        GameStage stage = run.stage();
        firstChip(run);
        ChipStackGroup chips = stage.getChipStackGroup();
        // The actor at index getOffset() + SHOW_CHIPS - 1 of the stack, the last of the chips on
        // show.
        ChipImageGroup big = ((ChipWithShadowGroup) chips.getChipImageActors().get(ChipStackGroup.getOffset() + ChipStackGroup.SHOW_CHIPS - 1)).getChipImageGroup();
        long balance = GamePreferences.singleton.getChips();
        // The loop is capped at 20 taps. The balance is read once, because tapping chips does not
        // deduct it.
        for (int i = 0; i < 20 && stage.getOurRoleGroup().getBetChips() + big.getNum() <= balance; i++) run.tap(big);
        return big;
    }

    @After
    public void restoreBalanceAndShoe() {
        HandPlayTest.restore();
    }

    /**
     * Runs until the round is settled and the table offers Deal again. A dialog the game opens at
     * the round's end (level up, quest, rate) holds the Deal buttons back; the message names it.
     */
    static void roundOver(TableRun run) {
        // The Deal buttons alone are not enough: the player's card count must also be back to 0,
        // which marks a cleared table.
        assertTrue("round not over, dialogs shown: " + run.stage().dialogs,
                run.runUntil(() -> shown(run.stage(), DealButtonsGroup.class) != null
                        && run.stage().getOurRoleGroup().getCardsNum() == 0, 30_000));
    }
}
