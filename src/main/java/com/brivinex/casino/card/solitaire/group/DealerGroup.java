/*
 * Dealer hand: it reveals the hidden top card, checks for a dealer blackjack and says when the
 * dealer may stop drawing. checkBlackjack tests whether the visible total plus the top card's
 * value is 11. The first call waits for the top card's check callback and then sets hasCheck, so
 * later calls in the round answer at once. setNum counts an ace as 11 under the soft-17
 * preference, and reset clears the flag and hides the total label.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class DealerGroup extends BaseRoleGroup {
    /**
     * Set true inside the first check callback and cleared by reset, so the top card is checked
     * once per round.
     */
    private boolean hasCheck = false;

    public DealerGroup() {
        numLabelGroup.setY(-50);
        numLabelGroup.setUp();
    }

    public boolean canStopHit() {
        return num >= 17;
    }

    /**
     * okRun must not be null, but noRun may be. An ace counted as 1 plus a top card worth 10 gives
     * 11.
     */
    public void checkBlackjack(Runnable okRun, Runnable noRun) {
        final CardGroup topCardGroup = getTopCardGroup();
        if (hasCheck) {
            if (getNum() + topCardGroup.getCardNumWithin10() == 11) {
                GameConfig.affectDealer = "dealer_blackjack_random";
                okRun.run();
            } else if (noRun != null) {
                noRun.run();
            }
        } else {
            topCardGroup.check(() -> {
                hasCheck = true;
                if (getNum() + topCardGroup.getCardNumWithin10() == 11) {
                    GameConfig.affectDealer = "dealer_blackjack_random";
                    okRun.run();
                } else if (noRun != null) {
                    noRun.run();
                }
            });
        }
    }

    public void openDealerCard(Runnable run) {
        getTopCardGroup().setCard(Card.deleteSelectCard(getTopCardGroup().getCard()));
        openCard("sounds/DealCard.ogg", getTopCardGroup(), () -> {
            // The total is shown only after the open animation, so it is not revealed early.
            numLabelGroup.setVisible(true);
            if (run != null) run.run();
        });
    }

    @Override
    public void reset() {
        super.reset();
        hasCheck = false;
        numLabelGroup.setVisible(false);
    }

    @Override
    public void setNum(int num) {
        super.setNum(num);
        if (hasA) {
            // A total of 7 with an ace gives 17, which is promoted only if the dealer stands on
            // soft 17. A total of 9 gives 19 and is always promoted. Totals below 7 stay hard, so
            // the dealer keeps drawing.
            int numA = num + 10;
            if ((numA == 17 && !GamePreferences.singleton.isDealerHitsOnSoft17()) || (numA > 17 && numA < 21)) {
                this.num += 10;
                numLabelGroup.setText(this.num + "");
            }
        }
    }
}
