/*
 * Blackjack basic-strategy advisor. A static table maps hand keys to ten actions, indexed by
 * dealer up card from 2 through 11 (ace). getStrategy builds a hard, soft or pair key from the
 * player's hand and looks up the action. It then adjusts the result for whether doubling is
 * allowed and for the dealer-hits-soft-17 preference.
 */
package com.brivinex.casino.card.solitaire.util;

import java.util.HashMap;

public enum Strategy {
	STAND,
	HIT,
	DOUBLE,
	SPLIT
	;

	/**
	 * Index 0 is the dealer's 2 and index 9 the ace. For example, "16" against a 7 reads slot 5,
	 * which is HIT.
	 */
	private static final HashMap<String, Strategy[]> strategyHashMap = new HashMap<>();

	static {
		strategyHashMap.put("20", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("19", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("18", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("17", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("16", new Strategy[]{STAND, STAND, STAND, STAND, STAND, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("15", new Strategy[]{STAND, STAND, STAND, STAND, STAND, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("14", new Strategy[]{STAND, STAND, STAND, STAND, STAND, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("13", new Strategy[]{STAND, STAND, STAND, STAND, STAND, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("12", new Strategy[]{HIT, HIT, STAND, STAND, STAND, HIT, HIT, HIT, HIT, HIT});

		strategyHashMap.put("20soft", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("19soft", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("18soft", new Strategy[]{STAND, DOUBLE, DOUBLE, DOUBLE, DOUBLE, STAND, STAND, HIT, HIT, HIT});
		strategyHashMap.put("17soft", new Strategy[]{HIT, DOUBLE, DOUBLE, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("16soft", new Strategy[]{HIT, HIT, DOUBLE, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("15soft", new Strategy[]{HIT, HIT, DOUBLE, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("14soft", new Strategy[]{HIT, HIT, HIT, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("13soft", new Strategy[]{HIT, HIT, HIT, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});

		strategyHashMap.put("11", new Strategy[]{DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, HIT});
		strategyHashMap.put("10", new Strategy[]{DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, HIT, HIT});
		strategyHashMap.put("9", new Strategy[]{HIT, DOUBLE, DOUBLE, DOUBLE, DOUBLE, HIT, HIT, HIT, HIT, HIT});

		strategyHashMap.put("11-11", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT});
		strategyHashMap.put("10-10", new Strategy[]{STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND, STAND});
		strategyHashMap.put("9-9", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, STAND, SPLIT, SPLIT, STAND, STAND});
		strategyHashMap.put("8-8", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT});
		strategyHashMap.put("7-7", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("6-6", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("5-5", new Strategy[]{DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE, HIT, HIT});
		strategyHashMap.put("4-4", new Strategy[]{HIT, HIT, HIT, SPLIT, SPLIT, HIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("3-3", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, HIT, HIT, HIT, HIT});
		strategyHashMap.put("2-2", new Strategy[]{SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, SPLIT, HIT, HIT, HIT, HIT});
	}

	public static Strategy getStrategy(int playerValue, int dealerUpCard, boolean isAce, boolean isPair, boolean canDouble, boolean canSplit) {
		String key;
		// playerValue counts an ace as 1, so ace-seven (8) becomes "18soft". An ace pair that may
		// split uses "11-11", and one that may not is hit at once.
		if (isAce) {
			if (isPair) {
				if (!canSplit) {
					return HIT;
				}
				key = "11-11";
			} else {
				key = "" + (10 + playerValue) + "soft";
			}
		} else {
			// A splittable pair halves its total, so 8-8 (16) gives "8-8". Any other hand below 9
			// is hit, and from 9 up the total itself is the key.
			if (isPair && canSplit) {
				int value = playerValue / 2;
				key = value + "-" + value;
			} else {
				if (playerValue < 9) {
					return HIT;
				} else {
					key = "" + playerValue;
				}
			}
		}
		// An ace up card arrives as 1 and is moved to 11, so it reads the last slot.
		dealerUpCard = dealerUpCard == 1 ? 11 : dealerUpCard;

		Strategy strategy;
		// A key missing from the table, such as soft or hard 21, gives a null array. An up card
		// outside 2..11 gives an out-of-range index. Either case is reported through
		// DDnaEvent.strategyCrash and returns null, so callers must handle null.
		try {
			strategy = strategyHashMap.get(key)[dealerUpCard - 2];
		} catch (Exception e) {
			DDnaEvent.strategyCrash(key, playerValue, dealerUpCard, isAce, isPair, canDouble, canSplit);
			return null;
		}
		if (canDouble) {
			// When the dealer hits soft 17, three cells become DOUBLE: 11 against an ace, soft 18
			// against a 2, and soft 19 against a 6.
			if (GamePreferences.singleton.isDealerHitsOnSoft17()
					&& (("11".equals(key) && dealerUpCard == 11) || ("18soft".equals(key) && dealerUpCard == 2) || ("19soft".equals(key) && dealerUpCard == 6))) {
				strategy = Strategy.DOUBLE;
			}
		} else {
			// Without a double, a DOUBLE cell falls back to STAND for soft 18 and to HIT
			// otherwise. For example, 11 against a 5 becomes HIT.
			if (strategy == DOUBLE) {
				if ("18soft".equals(key)) {
					strategy = STAND;
				} else {
					strategy = HIT;
				}
			}
		}
		return strategy;
	}
}
