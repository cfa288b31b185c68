/*
 * Standalone program that tallies card runs in shuffled shoes. main rebuilds a 208-card shoe (four
 * decks of 13 ranks in four suits) 100,000 times. Each shoe is shuffled with eachRandom and scored
 * by getOrderResult, and each row is printed to the console and the CSV file. Every helper works
 * on the one static cards list, so resetCards must run before each shuffle.
 */
package com.brivinex.casino.card.solitaire.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;

public class ShuffleCards {

	private static final MersenneTwister mersenneTwister = new MersenneTwister();

	private static class PlayingCard {
		private final CardSuit suit;
		private final int rank;

		private PlayingCard(CardSuit suit, int rank) {
			this.suit = suit;
			this.rank = rank;
		}

		private int getBlackjackValue() {
			return Math.min(rank, 10);
		}

		@Override
		public String toString() {
			return suit.name() + rank;
		}
	}

	private enum CardSuit {
		CLUB, DIAMOND, HEART, SPADE
	}

	private static final int DECKS = 4;
	private static final int GROUPS = 4;
	private static final int CARDS_PER_SUIT = 13;
	private static final ArrayList<PlayingCard> cards = new ArrayList<>();

	private static final String FILE_FULL_PATH = "C:\\Users\\demo\\Desktop\\洗牌一次连续性.csv";

	private static void eachRandom() {
		int size = cards.size();

		for (int i = 0; i < size; i++) {
			int j;
			// Each pass swaps slot i with a random slot at or after i, so earlier slots are final.
			// The preference flag selects MersenneTwister over Math.random. Math.random is below
			// 1, which keeps j within i..size-1.
			if (GamePreferences.singleton.isDnaSetRandomSeed()) {
				j = (int) (mersenneTwister.nextDouble(true, false) * (size - i)) + i;
			} else {
				j = (int) (Math.random() * (size - i)) + i;
			}
			PlayingCard temp = cards.get(i);
			cards.set(i, cards.get(j));
			cards.set(j, temp);
		}
	}

	private static void reShuffle() {
		shuffleOnce();

		ArrayList<PlayingCard> newCards = new ArrayList<>();
		int size = cards.size();
		// Deals the list into four stacks of size / GROUPS cards (52 of 208) and interleaves them.
		// The new order takes old positions 0, 52, 104, 156, 1, 53, and so on.
		for (int i = 0, lineSize = size / GROUPS; i < lineSize; i++) {
			for (int j = 0; j < GROUPS; j++) {
				newCards.add(cards.get(i + j * lineSize));
			}
		}
		for (int i = 0; i < size; i++) {
			cards.set(i, newCards.get(i));
		}
	}

	private static String getOrderResult() {
		// States 1 and 2 follow an ascending or descending run by stepping preValue to the
		// expected next value. orders[k] counts runs of k steps: 3, 4, 5, 9 adds one to orders[2].
		// orders[0] counts cards that start nothing. Values span 1 to 10, so a run has at most
		// nine steps and fits the ten slots.
		int[] orders = new int[10];
		int currOrder = 0;
		int preValue = -1;
		int state = 0;	// 0-首牌，1-顺序，2-逆序
		for (PlayingCard card : cards) {
			int cardValue = card.getBlackjackValue();

			if (state == 0) {
				if (cardValue == preValue + 1) {
					currOrder++;
					state = 1;
				} else if (cardValue == preValue - 1) {
					currOrder++;
					state = 2;
				} else if (preValue != -1) {
					orders[0]++;
				}
			} else if (state == 1) {
				preValue++;
				if (cardValue != preValue) {
					orders[currOrder]++;
					currOrder = 0;
					state = 0;
				} else {
					currOrder++;
				}
			} else {
				preValue--;
				if (cardValue != preValue) {
					orders[currOrder]++;
					currOrder = 0;
					state = 0;
				} else {
					currOrder++;
				}
			}
			preValue = cardValue;
		}
		orders[currOrder]++;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			builder.append(", ").append(orders[i]);
		}
		builder.delete(0, 2);
		return builder.toString();
	}

	private static String getRepeatResult() {
		// There are seventeen slots because one rank appears at most 16 times in four decks. Slot
		// 0 only takes the first card's count and is left out of the output.
		int[] repeats = new int[CardSuit.values().length * DECKS + 1];

		int repeat = 0;
		int preRank = 0;
		for (PlayingCard card : cards) {
			if (preRank == card.rank) {
				repeat++;
			} else {
				repeats[repeat++]++;
				repeat = 1;
				preRank = card.rank;
			}
		}

		repeats[repeat]++;

		StringBuilder builder = new StringBuilder();
		for (int i = 1; i < repeats.length; i++) {
			builder.append(", ").append(repeats[i]);
		}
		builder.delete(0, 2);
		return builder.toString();
	}

	private static void shuffleOnce() {
		Collections.shuffle(cards);
	}

	private static void resetCards() {
		cards.clear();
		for (int i = 0; i < DECKS; i++) {
			for (int j = 1; j <= CARDS_PER_SUIT; j++) {
				for (CardSuit suit : CardSuit.values()) {
					cards.add(new PlayingCard(suit, j));
				}
			}
		}
	}

	public static void main(String[] args) {
		File csv = new File(FILE_FULL_PATH);
		try (PrintWriter writers = new PrintWriter(csv)) {
			for (int i = 0, iterations = 100_000; i < iterations; i++) {
				resetCards();
				eachRandom();
				String result = getOrderResult();
				System.out.println(result);
				writers.println(result);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
