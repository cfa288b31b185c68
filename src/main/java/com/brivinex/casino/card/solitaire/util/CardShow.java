/*
 * Labels a two-card deal with a hand category and keeps persisted show counters per category. The
 * thirteen shares add up to 1, so each reset adds 225 in total across the counters stored in
 * GamePreferences.
 */
package com.brivinex.casino.card.solitaire.util;

public enum CardShow {
    CARDS_21(0.04789), CARDS_11(0.04874), CARDS_10(0.03604), CARDS_9(0.03628), CARDS_11_11(0.00557), CARDS_9_9(0.00562), CARDS_8_8(0.00608), CARDS_7_7(
	    0.0056), CARDS_6_6(0.00643), CARDS_5_5(0.00581), CARDS_3_3(0.0057), CARDS_2_2(0.00583), CARDS_REST(0.78441);

    private double showPercent;

    private CardShow(double showPercent) {
	this.showPercent = showPercent;
    }

    public static final int CIRCLE = 225;

    /**
     * Examples: (1,1) gives CARDS_11_11, (1,10) gives CARDS_21 and (3,6) gives CARDS_9. Pairs of 4
     * or 10, ace pairs not summing to 11, and other sums give CARDS_REST.
     */
    public static String getCards(int card1, int card2) {
	String cardName = CardShow.CARDS_REST.name();
	if (card1 == card2) {
	    if (card1 != 4 && card1 != 10) {
		cardName = CardShow.valueOf("CARDS_" + ((card1 == 1 ? 11 : card1) + "_" + (card1 == 1 ? 11 : card1)))
			.name();
	    }
	} else {
	    if (card1 == 1 || card2 == 1) {
		if (card1 + card2 == 11) {
		    cardName = CardShow.CARDS_21.name();
		}
	    } else {
		int sum = card1 + card2;
		if (sum >= 9 && sum <= 11) {
		    cardName = "CARDS_" + sum;
		}
	    }
	}
	return cardName;
    }

    public static void reset() {
	for (CardShow cardShow : values()) {
	    float showTimes = GamePreferences.singleton.getCardShowTimes(cardShow.name()) + (float) (cardShow.showPercent * CIRCLE);
	    GamePreferences.singleton.setCardsShowTimes(cardShow.name(), showTimes);
	}
    }
}
