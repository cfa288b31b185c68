/*
 * Keeps static per-rank, per-suit tables of the cards left in the configured number of decks and
 * draws cards at random, weighted by those counts. currentCardNumS points either at
 * randomCardNumS, whose changes are written to GamePreferences, or at tmpCardNumS, a scratch copy
 * made by reset; isTmpCards tells which. resetCardStack turns a hand-type string into ranks queued
 * on cardNumStack, and getCard serves those ranks before falling back to a plain random draw. Draw
 * methods return a new Card without lowering any count; deleteSelectCard does the removal.
 * currentCardNumS stays null until init, reset or setCurrentCardsRandom assigns it.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.group.show.ShowLevel15InterferenceGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 1 means A, 10 means 10, 11 means J, 12 means Q, and 13 means K. 2 to 10 are 2 to
 * 10
 */

public class Card {

	private static final String TAG = "Card";

	private final int num;

	private Suit suit;

	private static final int[] FIRST_ALERT_UP = { 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000,
			6500, 7000, 7500, 8000, 8500, 9000, 9500, 10000, 10000 };
	private static final int[] FIRST_ALERT_DOWN = { -400, -600, -800, -1000, -1200, -1400, -1600, -1800, -2000, -2200,
			-2400, -2600, -2800, -3000, -3200, -3400, -3600, -3800, -4000, -4000 };
	private static final int[] SECOND_ALERT_UP = { 1000, 2000, 3600, 5600, 8000, 10800, 14000, 17600, 21600, 26000,
			30800, 36000, 41600, 47600, 54000, 60800, 68000, 75600, 83600, 91600 };
	private static final int[] SECOND_ALERT_DOWN = { -400, -900, -1620, -2520, -3600, -4860, -6300, -7920, -9720, -11700,
			-13860, -16200, -18720, -21420, -24300, -27360, -30600, -34020, -37620, -41220 };

	public static final Suit[] SUITS = { Suit.CLUB, Suit.DIAMOND, Suit.HEART, Suit.SPADE };

	private static final int NUM_PER_SUIT = 13;

	/**
	 * Remaining copies indexed [rank - 1][suit ordinal]; every change is mirrored to
	 * GamePreferences.
	 */
	private static final int[][] randomCardNumS = new int[NUM_PER_SUIT][SUITS.length];

	/**
	 * Snapshot filled by setCurrentCardNumSTmp; changes made while it is current are not
	 * persisted.
	 */
	private static final int[][] tmpCardNumS = new int[NUM_PER_SUIT][SUITS.length];

	/**
	 * Compared by identity in isTmpCards, so it must always alias one of the two tables above.
	 */
	private static int[][] currentCardNumS;

	/**
	 * Sum of the current table, lowered by one for each card deleteSelectCard removes.
	 */
	private static int totalCardsNum = 0;

	/**
	 * When totalCardsNum equals this, the next draw yields the joker once.
	 */
	private static int jokerRestNum;

	private static boolean hasShowJoker = false;

	public static int reRandomTimes;

	/**
	 * Rank 0 marks the joker; deleteSelectCard returns any card of rank 0 or lower unchanged, so
	 * drawing it never touches the counts.
	 */
	private static final Card JOKER_CARD = new Card(0, Suit.HEART);

	/**
	 * resetCardStack pushes otherNum, useTimes, then resultNum, so pops come back as resultNum
	 * first, then useTimes, then otherNum.
	 */
	private static final ArrayDeque<Integer> cardNumStack = new ArrayDeque<Integer>();

	private static boolean isStrongLose = false;

	public static int cardStackLayers = 0;

	private static final ArrayList<Object> cardRankList = new ArrayList<Object>();

	private static final ArrayList<Integer> tmpCardNumList = new ArrayList<Integer>();

	/**
	 * Used for draws when isDnaSetRandomSeed is set, otherwise Math.random; the nextInt fallbacks
	 * always use it.
	 */
	private static final MersenneTwister mersenneTwister = new MersenneTwister();

	public enum Suit {
		CLUB, DIAMOND, HEART, SPADE
	}

	public Card(int num, Suit suit) {
		this.num = num;
		this.suit = suit;
	}

	/**
	 * Moves the card to another suit of the same rank, weighted by the remaining copies of suits
	 * not in tmpSuitSet. Example: rank 5 counts {club 2, diamond 0, heart 1, spade 3} with HEART
	 * excluded gives a total of 5; randomIndex 2 fails against the running sums 2 and 2, then
	 * passes at 5, so the card becomes SPADE. If no copies remain outside the excluded suits, the
	 * suit stays as it is.
	 */
	public static void checkChangeSuit(GameStage stage, Card card, HashSet<Card.Suit> tmpSuitSet) {
		int num = card.getNum();

		// get total card num with the suit included
		int totalCardNum = 0;
		for (int i = 0; i < SUITS.length; i++) {
			if (!tmpSuitSet.contains(SUITS[i])) {
				totalCardNum += currentCardNumS[num - 1][i];
			}
		}
		if (totalCardNum == 0) {
			return;
		}

		// Get curr suit order
		int currSuitOrder = card.getSuit().ordinal();

		// change to another suit
		int randomIndex = (int) ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true,
				false) : Math.random()) * totalCardNum);

		// Here the index is zero-based and tested with strict less-than, unlike the one-based
		// walks elsewhere.
		int tmpRandomIndex = 0;
		for (int i = 0; i < SUITS.length; i++) {
			if (!tmpSuitSet.contains(SUITS[i])) {
				tmpRandomIndex += currentCardNumS[num - 1][i];
				if (randomIndex < tmpRandomIndex) {
					card.setSuit(SUITS[i]);
					if (!isTmpCards()) {
						GamePreferences.singleton.setCardNum(num, SUITS[currSuitOrder],
								currentCardNumS[num - 1][currSuitOrder]);
						GamePreferences.singleton.setCardNum(num, SUITS[i], currentCardNumS[num - 1][i]);
					}
					stage.getShowBalanceGroup().updateSuit(num, SUITS[currSuitOrder], SUITS[i]);
					Gdx.app.debug(TAG, "change num " + num + ", suit " + SUITS[currSuitOrder] + " to " + SUITS[i]);
					return;
				}
			}
		}
	}

	/**
	 * Target for the summed getCC values of the cards that deleteOhterCard removes.
	 */
	private static int needDeleteCardCC = -8;

	private static void dealCC(Card card) {
		float cardCC = getCC(card.getNum());
		ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelLeft(cardCC);
	}

	/**
	 * Picks a target from five options, with 0 twice as likely as the rest.
	 */
	private static void deleteOhterCard() {
		switch (mersenneTwister.nextInt(5)) {
		case 0:
			needDeleteCardCC = -8;
			break;
		case 1:
			needDeleteCardCC = 0;
			break;
		case 2:
			needDeleteCardCC = 10;
			break;
		case 3:
			needDeleteCardCC = 0;
			break;
		case 4:
			needDeleteCardCC = -12;
			break;
		default:
			needDeleteCardCC = -8;
			break;
		}

		float totalCardCC = 0;
		// Removes a fifth of all cards first; one deck gives i < 10.4, which is 11 cards.
		for (int i = 0; i < getAllDecksTotalCardsNum() * 0.2f; i++) {
			Card card = getCard();
			totalCardCC += getCC(card.getNum());
			deleteSelectCard(card);
		}

		if (totalCardCC == needDeleteCardCC) {
			return;

		} else if (totalCardCC > needDeleteCardCC) {
			// Draws until the total drops to the target or below; only cards with negative values
			// are removed, and other draws are left in the stock.
			while (totalCardCC > needDeleteCardCC) {
				Card card = getCard();
				float cardCC = getCC(card.getNum());
				if (cardCC < 0) {
					totalCardCC += cardCC;
					deleteSelectCard(card);
				}
			}

		} else {
			while (totalCardCC < needDeleteCardCC) {
				Card card = getCard();
				float cardCC = getCC(card.getNum());
				if (cardCC > 0) {
					totalCardCC += cardCC;
					deleteSelectCard(card);
				}
			}
		}
	}

	// remove card from output stack
	public static Card deleteSelectCard(Card card) {
		if (card.getNum() <= 0) {
			return card;
		}
		int suitOrder = 0;
		// Maps the suit to the same index as its ordinal.
		switch (card.getSuit()) {
		case CLUB:
			suitOrder = 0;
			break;
		case DIAMOND:
			suitOrder = 1;
			break;
		case HEART:
			suitOrder = 2;
			break;
		case SPADE:
			suitOrder = 3;
			break;
		default:
			break;
		}

		// No copy of this exact card is left, so a random card from the remaining stock is removed
		// in its place.
		if (currentCardNumS[card.getNum() - 1][suitOrder] <= 0) {
			System.out.println("deleteSelectCard in stack is empty");
			// currentCardNumS is empty

			if (totalCardsNum > 0) {
				Card backupCard = new Card(card.getNum(), card.getSuit());
				card = getRandomCard();
				// A rank of 0 or less means the joker or the uniform fallback card came back; the
				// original card is returned and nothing is removed.
				if (card.getNum() <= 0) {
					card = backupCard;
					return card;
				}
				System.out.println("swapFromRandomCard:" + card.getNum() + "," + card.getSuit());
				currentCardNumS[card.getNum() - 1][card.getSuit().ordinal()]--;
				totalCardsNum--;
			}

		} else {
			currentCardNumS[card.getNum() - 1][suitOrder]--;
			totalCardsNum--;
		}
		// Writes the new count to GamePreferences and reports the card's getCC value.
		if (!isTmpCards()) {
			GamePreferences.singleton.setCardNum(card.getNum(), card.getSuit(),
					currentCardNumS[card.getNum() - 1][card.getSuit().ordinal()]);
		}
		dealCC(card);
		return card;
	}

	private static int getAllDecksTotalCardsNum() {
		// For example, 2 decks give 4 * 13 * 2 = 104.
		return SUITS.length * NUM_PER_SUIT * GamePreferences.singleton.getDecks();
	}

	public static Card getCard() {
		Card card;
		// With no queued ranks the draw is fully random; otherwise the popped number is used as
		// the rank.
		if (cardNumStack.isEmpty()) {
			card = getRandomCard();
			System.out.println("getRandomCard:" + card.getNum() + "," + card.getSuit());
		} else {
			card = getRandomSuitCard((int) cardNumStack.pop());
			System.out.println("getRandomSuitCard:" + card.getNum() + "," + card.getSuit());
		}
		return card;
	}

	/**
	 * Counts remaining copies of a rank across all suits. For 10 the loop covers 16 cells: row i /
	 * 4 + 9 walks ranks 10 to 13.
	 */
	private static int getNumRest(int num) {
		// 10 also counts J, Q and K
		int the = num == 10 ? 4 : 1;
		int sum = 0;
		for (int i = 0; i < SUITS.length * the; i++) {
			sum += currentCardNumS[i / SUITS.length + num - 1][i % SUITS.length];
		}
		return sum;
	}

	public static Card getRandomCard() {
		// The joker check comes first; reset then snapshots the counts into the scratch table and
		// refills the persisted ones.
		if (totalCardsNum == jokerRestNum && !hasShowJoker) {
			reset();
			hasShowJoker = true;
			return JOKER_CARD;
		}

		if (totalCardsNum <= 0) {
			// No tracked cards are left, so an untracked uniform card is returned.
			return new Card(mersenneTwister.nextInt(NUM_PER_SUIT) + 1, SUITS[mersenneTwister.nextInt(SUITS.length)]);
		}

		// One-based index up to totalCardsNum, matched against running sums in rank-major order.
		// Example: counts {A♣ 1, A♦ 0, A♥ 2} with index 2 give running sums 1, 1, 3, which picks
		// A♥.
		int randomIndex = (int) ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true,
				false) : Math.random()) * totalCardsNum) + 1;

		int tmpRandomIndex = 0;
		for (int i = 0; i < currentCardNumS.length; i++) {
			for (int j = 0; j < currentCardNumS[0].length; j++) {
				tmpRandomIndex += currentCardNumS[i][j];
				if (randomIndex <= tmpRandomIndex) {
					if (!isTmpCards()) {
						// The count is written back unchanged; this method does not remove the
						// card.
						GamePreferences.singleton.setCardNum(i + 1, SUITS[j], currentCardNumS[i][j]);
					}
					return new Card(i + 1, SUITS[j]);
				}
			}
		}

		// in case
		return new Card(mersenneTwister.nextInt(NUM_PER_SUIT) + 1, SUITS[mersenneTwister.nextInt(SUITS.length)]);
	}

	private static Card getRandomSuitCard(int curNum) {
		if (totalCardsNum == jokerRestNum && !hasShowJoker) {
			reset();
			hasShowJoker = true;
			return JOKER_CARD;
		}
		// Builds prefix sums over the suits of curNum, or over ranks 10 to 13 when curNum is 10.
		// Cell i stands for rank curNum + i / 4 and suit i % 4; for curNum 10, i = 9 gives rank 12
		// in DIAMOND.
		int the = curNum == 10 ? 4 : 1;
		int[] tmpCardNum = new int[SUITS.length * the];
		int tmpTotalCardNum = 0;
		for (int i = 0; i < tmpCardNum.length; i++) {
			tmpTotalCardNum += currentCardNumS[i / SUITS.length + curNum - 1][i % SUITS.length];
			tmpCardNum[i] = tmpTotalCardNum;
		}

		int randomIndex = (int) ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true,
				false) : Math.random()) * tmpTotalCardNum) + 1;

		for (int i = 0; i < tmpCardNum.length; i++) {
			if (randomIndex <= tmpCardNum[i]) {
				int retNum = curNum + i / SUITS.length;
				if (!isTmpCards()) {
					GamePreferences.singleton.setCardNum(retNum, SUITS[i % SUITS.length],
							currentCardNumS[retNum - 1][i % SUITS.length]);
				}
				return new Card(retNum, SUITS[i % SUITS.length]);
			}
		}
		// in case
		return getRandomCard();
	}

	public static Card getShowCard(int num, Suit suit) {
		return new Card(num, suit);
	}

	// to make sure that there are same card type rest
	private static boolean hasCardTypeRest(int n1, int n2, int useNum, int useTimes) {
		if (n1 == useNum || n2 == useNum) {
			if (useTimes < 2) {
				// not enough card
				return false;
			} else if (n1 == n2) {
				if (useTimes < 3) {
					// not enough card
					return false;
				}
			}
		}
		return getNumRest(n1) != 0 && (n1 != n2 || getNumRest(n1) >= 2) && getNumRest(n2) != 0;
	}

	/**
	 * Loads the joker threshold and the persisted counts, creating the threshold first if none is
	 * stored.
	 */
	public static void init() {
		// initialize card num
		if (GamePreferences.singleton.getJokerRestNum() <= 0) {
			// jokerRestNum not initialized
			resetJokerRestNum();
		}
		updateJokerRestNum();
		for (int i = 0; i < NUM_PER_SUIT; i++) {
			for (int j = 0; j < SUITS.length; j++) {
				randomCardNumS[i][j] = GamePreferences.singleton.getCardNum(i + 1, SUITS[j]);
				totalCardsNum += randomCardNumS[i][j];
			}
		}

		// Example: with one deck, a threshold of 15 and only 10 cards stored, the counts are
		// refilled to 52.
		if (totalCardsNum < jokerRestNum) {
			resetRandomCardNumS();
			updateTotalCardsNum();
		}
		currentCardNumS = randomCardNumS;
	}

	public static boolean isRandomCards() {
		return cardNumStack.isEmpty();
	}

	public static boolean isStrongLose() {
		return Card.isStrongLose;
	}

	public static boolean isTmpCards() {
		return currentCardNumS == tmpCardNumS;
	}

	/**
	 * Moves the stored cardStackLayers into the static field and clears the stored value.
	 */
	public static void reset() {
		setCurrentCardNumSTmp();
		resetRandomCardNumS();
		resetJokerRestNum();
		cardStackLayers = GamePreferences.singleton.getCardStackLayers();
		GamePreferences.singleton.setCardStackLayers(0);
	}

	public static boolean resetCardStack(String cardTypeWithCardNum) {
		// Expects "<type>_<number>"; the number is also used as a rank for getNumRest.
		String[] tmpStrings = cardTypeWithCardNum.split("[_]");
		int useTimes = Integer.parseInt(tmpStrings[1]);
		// not enough card to use
		int numRest = getNumRest(useTimes);
		if (numRest == 0) {
			return false;
		}
		int resultNum, otherNum = 0;
		// Soft totals such as "17soft" become an ace plus 6, in random order.
		if (tmpStrings[0].endsWith("soft")) {
			resultNum = Integer.parseInt(tmpStrings[0].substring(0, 2));
			if ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true, false) : Math
					.random()) > 0.5f) {
				otherNum = resultNum - 11;
				resultNum = 1;
			} else {
				otherNum = 1;
				resultNum -= 11;
			}

		} else {
			String[] split = tmpStrings[0].split("[-]");
			// A hyphenated type such as "8-8" queues a pair; 11 stands for the ace.
			if (split.length == 2) {
				otherNum = Integer.parseInt(split[0]);
				if (otherNum == 11) {
					otherNum = 1;
				}
				resultNum = otherNum;

			} else {
				resultNum = Integer.parseInt(tmpStrings[0]);
				// 21 is an ace plus a 10-valued card, in random order.
				if (resultNum == 21) {
					if ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true, false) :

					Math.random()) > 0.5f) {
						otherNum = 10;
						resultNum = 1;
					} else {
						otherNum = 1;
						resultNum = 10;
					}
				} else {
					tmpCardNumList.clear();
					// Collects rank pairs summing to the total, with the smaller rank below half.
					// For 12, i runs 2 to 5, giving (2,10), (3,9), (4,8) and (5,7), so (6,6) is
					// never chosen. For 13, i = 2 is skipped because its partner 11 exceeds 10.
					for (int i = 2; i < resultNum / 2 + resultNum % 2; i++) {
						int tmp = resultNum - i;
						if (tmp > 10) {
							// jump to KQ situation
							continue;
						}

						if (getNumRest(i) > 0 && getNumRest(tmp) > 0) {
							tmpCardNumList.add(i);
							tmpCardNumList.add(tmp);
						}
					}

					if (tmpCardNumList.isEmpty()) {
						return false;
					} else {
						// Picks either member of a pair, and otherNum becomes its partner.
						resultNum = tmpCardNumList
								.get((int) ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister
										.nextDouble(true, false) : Math.random()) * tmpCardNumList.size()));

						otherNum = Integer.parseInt(tmpStrings[0]) - resultNum;
					}

				}

			}
		}

		// useTimes is passed as useNum, and numRest as useTimes.
		if (!hasCardTypeRest(resultNum, otherNum, useTimes, numRest)) {
			return false;
		}

		cardNumStack.push(otherNum);
		cardNumStack.push(useTimes);
		cardNumStack.push(resultNum);

		return true;
	}

	private static void resetJokerRestNum() {
		int restNum;
		if (GamePreferences.singleton.isDnaSetRandomSeed()) {
			// 25% to 35% of all cards; one deck gives 13 to 18.
			restNum = (int) (getAllDecksTotalCardsNum() * (0.25f + mersenneTwister.nextDouble(true, false) * 0.1f));
		} else {
			restNum = (int) (getAllDecksTotalCardsNum() * (0.25f + Math.random() * 0.1f));
		}
		// In this configuration the threshold is stored as 0.
		if (GameConfig.bVersion && GameConfig.interferenceType == 2) {
			GamePreferences.singleton.setJokerRestNum(0);
		} else {
			GamePreferences.singleton.setJokerRestNum(restNum);
		}
	}

	private static void resetRandomCardNumS() {
		int decksLocal = GamePreferences.singleton.getDecks();
		for (int i = 0; i < NUM_PER_SUIT; i++) {
			for (int j = 0; j < SUITS.length; j++) {
				randomCardNumS[i][j] = decksLocal;
				GamePreferences.singleton.setCardNum(i + 1, SUITS[j], decksLocal);
			}
		}
	}

	private static void setCurrentCardNumSTmp() {
		for (int i = 0; i < randomCardNumS.length; i++) {
			for (int j = 0; j < randomCardNumS[0].length; j++) {
				tmpCardNumS[i][j] = randomCardNumS[i][j];
			}
		}
		currentCardNumS = tmpCardNumS;
	}

	/**
	 * Switches back to the persisted counts and lets the joker appear again.
	 */
	public static void setCurrentCardsRandom() {
		currentCardNumS = randomCardNumS;
		if (GameConfig.bVersion && GameConfig.interferenceType == 2) {
			deleteOhterCard();
		}
		hasShowJoker = false;
	}

	// draws a random card from the current stack in place of the given one
	public static Card swapCard(Card card, boolean isPush) {
		if (!isPush) {
			if (!cardNumStack.isEmpty()) {
				int peekNum = cardNumStack.peek();
				int the = peekNum == 10 ? 4 : 0;
				int tmpSuitOrder = -1;
				for (int i = 0; i < the; i++) {
					for (int j = 0; j < currentCardNumS[peekNum - 1 + i].length; j++) {
						if (currentCardNumS[peekNum - 1 + i][j] > 0) {
							tmpSuitOrder = j;
							break;
						}
					}
					if (tmpSuitOrder != -1) {
						break;
					}
				}
			}
		}

		int randomIndex = (int) ((GamePreferences.singleton.isDnaSetRandomSeed() ? mersenneTwister.nextDouble(true,
				false) : Math.random()) * totalCardsNum) + 1;

		int tmpRandomIndex = 0;
		for (int i = 0; i < currentCardNumS.length; i++) {
			for (int j = 0; j < currentCardNumS[0].length; j++) {
				tmpRandomIndex += currentCardNumS[i][j];
				if (randomIndex <= tmpRandomIndex) {
					if (isPush) {
						cardNumStack.push(card.getNum());
					}
					if (!isTmpCards()) {
						GamePreferences.singleton.setCardNum(i + 1, SUITS[j], currentCardNumS[i][j]);
						GamePreferences.singleton.setCardNum(card.getNum(), card.getSuit(),
								currentCardNumS[card.getNum() - 1][card.getSuit().ordinal()]);
					}
					return new Card(i + 1, SUITS[j]);
				}
			}
		}
		// if wrong, return
		return card;
	}

	public static void updateJokerRestNum() {
		jokerRestNum = GamePreferences.singleton.getJokerRestNum();
	}

	public static void updateTotalCardsNum() {
		totalCardsNum = getAllDecksTotalCardsNum();
	}

	public int getNum() {
		return num;
	}

	/**
	 * Ranks 10 to 13 count 10 and the ace counts 5.5.
	 */
	public float getNumWithin5() {
		if (num >= 10) {
			return 10;
		} else if (num == 1) {
			return 5.5f;
		}
		return num;
	}

	/**
	 * Ranks 10 to 13 count 8 and the ace counts 7.
	 */
	public float getNumWithMustLose() {
		if (num >= 10) {
			return 8;
		} else if (num == 1) {
			return 7;
		}
		return num;
	}
	
	public float getNumWithin6() {
		if (num >= 10) {
			return 10;
		} else if (num == 1) {
			return 6;
		}
		return num;
	}

	public float getNumWithin8_5() {
		if (num >= 10) {
			return 10;
		} else if (num == 1) {
			return 8.5f;
		}
		return num;
	}

	/**
	 * The ace counts 10, the same as ranks 10 to 13.
	 */
	public float getNumWithin21() {
		if (num >= 10) {
			return 10;
		} else if (num == 1) {
			return 10;
		}
		return num;
	}

	/**
	 * Blackjack value with the ace counted as 1: ranks 10 to 13 count 10.
	 */
	public int getNumWithin10() {
		return num >= 10 ? 10 : num;
	}

	public Suit getSuit() {
		return suit;
	}

	public void setSuit(Suit suit) {
		this.suit = suit;
	}

	/**
	 * Per-rank weight summed by deleteOhterCard and shown by dealCC: 3, 4 and 6 give 1, 5 gives
	 * 1.5, 9 gives -0.5, and aces and ranks 10 to 13 give -1.
	 */
	public static float getCC(int cardNum) {
		float cc;
		switch (cardNum) {
		case 1:
			cc = -1;
			break;
		case 2:
		case 7:
			cc = 0.5f;
			break;
		case 3:
		case 4:
		case 6:
			cc = 1;
			break;
		case 5:
			cc = 1.5f;
			break;
		case 8:
			cc = 0;
			break;
		case 9:
			cc = -0.5f;
			break;
		default:
			cc = -1;
			break;
		}
		return cc;
	}
}
