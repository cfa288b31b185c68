/*
 * Provides one shared instance that steers the next deal toward a hand code picked at random from
 * one of three fixed tables, and records whether the deal is normal, good or bad. Each setRandom
 * method passes its table to setRandomCardType, which offers shuffled codes to Card.resetCardStack
 * until one is accepted. cardInfo changes only after a code is accepted, so if every code is
 * rejected the previous state stays. setNormalCards is the only way back to NORMAL_CARDS.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.util.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CardTypeInterference {
    private static final String[] GOOD_CARD_TYPES = new String[]{
            "21_1", "20soft_1", "10-10_1",
            "21_2", "19_2", "11_2", "10_2", "20soft_2", "19soft_2", "11-11_2", "10-10_2", "5-5_2",
            "21_3", "19_3", "11_3", "10_3", "20soft_3", "19soft_3", "11-11_3", "10-10_3", "5-5_3",
            "21_4", "19_4", "11_4", "10_4", "20soft_4", "19soft_4", "11-11_4", "10-10_4", "5-5_4",
            "21_5", "19_5", "11_5", "10_5", "20soft_5", "19soft_5", "11-11_5", "10-10_5", "5-5_5",
            "21_6", "19_6", "11_6", "10_6", "20soft_6", "19soft_6", "11-11_6", "10-10_6", "5-5_6", "9-9_6",
            "21_7", "19_7", "18_7", "11_7", "10_7", "20soft_7", "19soft_7", "18soft_7", "11-11_7", "10-10_7", "9-9_7", "5-5_7",
            "21_8", "19_8", "11_8", "20soft_8", "19soft_8", "11-11_8", "10-10_8",
            "21_9", "20soft_9", "10-10_9",
            "21_10", "20soft_10", "10-10_10"
    };
    /**
     * This table has the same entries as GOOD_CARD_TYPES minus every code starting with 21.
     */
    private static final String[] GOOD_CARD_TYPES_NO21 = new String[]{
            "20soft_1", "10-10_1",
            "19_2", "11_2", "10_2", "20soft_2", "19soft_2", "11-11_2", "10-10_2", "5-5_2",
            "19_3", "11_3", "10_3", "20soft_3", "19soft_3", "11-11_3", "10-10_3", "5-5_3",
            "19_4", "11_4", "10_4", "20soft_4", "19soft_4", "11-11_4", "10-10_4", "5-5_4",
            "19_5", "11_5", "10_5", "20soft_5", "19soft_5", "11-11_5", "10-10_5", "5-5_5",
            "19_6", "11_6", "10_6", "20soft_6", "19soft_6", "11-11_6", "10-10_6", "5-5_6", "9-9_6",
            "19_7", "18_7", "11_7", "10_7", "20soft_7", "19soft_7", "18soft_7", "11-11_7", "10-10_7", "9-9_7", "5-5_7",
            "19_8", "11_8", "20soft_8", "19soft_8", "11-11_8", "10-10_8",
            "20soft_9", "10-10_9",
            "20soft_10", "10-10_10"
    };
    private static final String[] BAD_CARD_TYPES = new String[]{
            "17_1", "16_1", "15_1", "14_1", "13_1", "12_1", "8-8_1", "7-7_1", "6-6_1", "3-3_1", "2-2_1",
            "16_2", "15_2", "14_2", "13_2", "12_2", "6-6_2",
            "16_3", "15_3", "14_3", "13_3", "12_3",
            "16_7", "15_7", "14_7", "13_7",
            "17_8", "16_8", "15_8", "14_8", "13_8", "12_8", "7-7_8", "6-6_8",
            "17_9", "16_9", "15_9", "14_9", "13_9", "12_9", "8-8_9", "7-7_9", "6-6_9", "3-3_9", "2-2_9",
            "17_10", "16_10", "15_10", "14_10", "13_10", "12_10", "8-8_10", "7-7_10", "6-6_10", "4-4_10", "3-3_10", "2-2_10"
    };

    public static final CardTypeInterference singleton = new CardTypeInterference();

    private CardTypeInterference() {
    }

    /**
     * This working copy is refilled on every call, so codes removed after a rejection never carry
     * over into the next call.
     */
    private final ArrayList<String> cardTypeList = new ArrayList<>();

    private boolean setRandomCardType(String[] cts) {
        cardTypeList.clear();
        cardTypeList.addAll(Arrays.asList(cts));
        // Each pass reshuffles the remaining codes and tries the one at index 0. A rejected code
        // is removed, so there is at most one try per table entry, and the method returns false
        // once the list is empty.
        while (!cardTypeList.isEmpty()) {
            Collections.shuffle(cardTypeList);
            if (Card.resetCardStack(cardTypeList.get(0))) {
                return true;
            }
            cardTypeList.remove(0);
        }
        return false;
    }

    public enum CardInfo {
        NORMAL_CARDS, GOOD_CARDS, BAD_CARDS
    }

    /**
     * Starts as NORMAL_CARDS and changes only through the three setters.
     */
    private CardInfo cardInfo = CardInfo.NORMAL_CARDS;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean isNormalCards() {
        return cardInfo == CardInfo.NORMAL_CARDS;
    }

    public boolean isGoodCards() {
        return cardInfo == CardInfo.GOOD_CARDS;
    }

    public boolean isBadCards() {
        return cardInfo == CardInfo.BAD_CARDS;
    }

    public void setNormalCards() {
        cardInfo = CardInfo.NORMAL_CARDS;
    }

    public void setGoodCards() {
        cardInfo = CardInfo.GOOD_CARDS;
    }

    public void setBadCards() {
        cardInfo = CardInfo.BAD_CARDS;
    }

    public void setRandomBadCardType() {
        // A failed pick leaves cardInfo as it was instead of marking bad cards; the two good-card
        // methods below behave the same way.
        if (setRandomCardType(BAD_CARD_TYPES)) {
            setBadCards();
        }
    }

    public void setRandomGoodCardType() {
        if (setRandomCardType(GOOD_CARD_TYPES)) {
            setGoodCards();
        }
    }

    public void setRandomGoodCardTypeNo21() {
        if (setRandomCardType(GOOD_CARD_TYPES_NO21)) {
            setGoodCards();
        }
    }
}
