/*
 * Turns dealer-player ties into swaps. When the dealer's total with a new card would stand and
 * equal the player's, the card is swapped within a rate limit, logged in statistics and in a
 * shared order string, and then offered to the active point variant for another swap. Callers must
 * supply the order builder through setOrderSB and call reset per game; increaseTotalRounds and
 * increasePushRounds feed the rate limit.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.group.CardGroup;
import com.brivinex.casino.card.solitaire.group.DealerGroup;
import com.brivinex.casino.card.solitaire.group.PlayerGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Status;

public class PushInterference {

	
	// 以下参数均为统计用
	private int pushTimes;
	private int swapTimes;
	private int winTimes;
	private int lostTimes;
	private int totalRounds;
	private int pushRounds;
	private boolean hasTriggeredThisGame;
	private String triggerFactor;
	private String swapStr;
	
	// 出牌顺序记录
	private StringBuilder orderSB;
	
	public static final PushInterference singleTon = new PushInterference();
	
	private void triggered(int from, int to, int factor) {
		swapTimes++;
		hasTriggeredThisGame = true;
		swapStr = from + "->" + to;
		// The factor is the dealer total that tied, so a swap from 7 to 3 at 20 reads "7->3, P20".
		triggerFactor = "P" + factor;
	}

	private boolean needInterference() {
		if (BalanceInterference.singleton.isPausePointPush()) {
			return false;
		}
		
		if (hasTriggeredThisGame) {
			return false;
		}

		int nextPushRounds = pushRounds + 1;
		int nextTotalRounds = totalRounds + 1;
		boolean needIt = false;
		// Two swaps take 25 rounds. The second swap is allowed by round 12, the third by 25 and
		// the fourth by 37, and a first is never allowed because the limit is 0.
		if (nextPushRounds % 2 == 0) {
			needIt = nextTotalRounds <= nextPushRounds * 25 / 2 - 13;
		} else {
			needIt = nextTotalRounds <= (nextPushRounds - 1) * 25 / 2;
		}

		return needIt;
	}

	public Card getCardAfterPush(Card originalCard, boolean isFinal, DealerGroup theDealer, PlayerGroup user) {
		if (GamePreferences.singleton.isDnaSetControlNew()) {
			// A paused point variant also blocks tie swaps.
			if (NewPointInterference.singleton.getHasBadChoiceLast10() > 0) {
				return originalCard;
			}
		} else {
			if (PointInterference.getPointInterference().getHasBadChoiceLast10() > 0) {
				return originalCard;
			}
		}

		int topCardWithin10 = originalCard.getNumWithin10();

		int addUp = theDealer.getMaxAfterAdd(topCardWithin10);

		boolean isInterfering = false;
		if (addUp == 17) {
			// 庄家在17点停牌时才调整
			isInterfering = !GamePreferences.singleton.isDealerHitsOnSoft17()
					|| !theDealer.hasA() && topCardWithin10 != 1;
		} else if (addUp > 17) {
			isInterfering = true;
		}

		if (isInterfering) {
			if (addUp == user.getNum()) {// 庄家与玩家点数相同
				PushInterference pushInterference = PushInterference.singleTon;
				if (pushInterference.needInterference()) {
					int from = topCardWithin10;
					Card newCard = Card.swapCard(originalCard, false);
					// Compares against NewPointInterference's number even when the other variant
					// is active.
					if (newCard.getNum() == NewPointInterference.singleton.getInterferenceNum()) {
						newCard = Card.swapCard(newCard, false);
					}
					pushInterference.triggered(from, newCard.getNumWithin10(), addUp);

					String pointFinal = "";
					// For the original deal, text from the fourth '_' on is cut and appended again
					// after the inserted "=n" note; with fewer than four '_' nothing is cut.
					if (!isFinal) {// 截取第4个'_'之后的部分,追加后再拼回
						int count = 0;
						for (int i = 0; i < orderSB.length(); i++) {

							if (orderSB.charAt(i) == '_') {

								count++;

								if (count == 4) {

									pointFinal = orderSB.substring(i).toString();

									orderSB = new StringBuilder(orderSB.substring(0,i).toString());

									break;
								}
							}

						}

					}


					orderSB.append("=");
					orderSB.append(newCard.getNumWithin10());

					if (GamePreferences.singleton.isDnaSetControlNew()) {
						if (!NewPointInterference.singleton.hasSwapped(isFinal)
								&& NewPointInterference.singleton.needInterference(addUp, isFinal)) {
							newCard = Card.swapCard(newCard, true);
							orderSB.append("-");
							orderSB.append(newCard.getNumWithin10());
						}
					} else {
						if (!PointInterference.getPointInterference().hasSwapped(isFinal)
								&& PointInterference.getPointInterference().needInterference(addUp, isFinal)) {
							newCard = Card.swapCard(newCard, true);
							orderSB.append("-");
							orderSB.append(newCard.getNumWithin10());
						}
					}
					orderSB.append(pointFinal);

					originalCard = newCard;
				}

			}
		}
		


		return originalCard;
	}

	public void checkSwapDealerTopCard(DealerGroup theDealer, PlayerGroup user) {
		if (GameStage.getIsDaily()) {
			return ;
		}
		CardGroup topCardGroup = theDealer.getTopCardGroup();
		Card topCardAfterGet = getCardAfterPush(topCardGroup.getCard(), false, theDealer, user);

		// The card is replaced only when its value within 10 changed.
		if (topCardGroup.getCardNumWithin10() != topCardAfterGet.getNumWithin10()) {
			topCardGroup.setCard(topCardAfterGet);
		}
	}

	public void increaseResult(Status status) {
		switch (status) {
		// Blackjack counts as a win, and bust as a loss.
		case WIN:
			winTimes++;
			break;
		case BLACKJACK:
			winTimes++;
			break;
		case PUSH:
			pushTimes++;
			break;
		case LOST:
			lostTimes++;
			break;
		case BUST:
			lostTimes++;
			break;
		default:
			break;
		}
	}

	public int getLostTimes() {
		return lostTimes;
	}

	public int getPushTimes() {
		return pushTimes;
	}

	public int getSwapTimes() {
		return swapTimes;
	}

	public int getTotalRounds() {
		return totalRounds;
	}

	public int getWinTimes() {
		return winTimes;
	}
	
	public boolean hasTriggeredThisGame() {
		return hasTriggeredThisGame;
	}

	public void increasePushRounds() {
		// Both round counters freeze while pushes are paused, so the rate limit is not consumed.
		if (BalanceInterference.singleton.isPausePointPush()) {
			return ;
		}
		pushRounds++;
	}
	
	public void increaseTotalRounds() {
		if (BalanceInterference.singleton.isPausePointPush()) {
			return ;
		}
		totalRounds++;
	}
	
	public void reset() {
		// Clearing the flag allows one more trigger in the next game.
		hasTriggeredThisGame = false;
		swapStr = "";
		triggerFactor = "";
	}
	
	private PushInterference() {
		totalRounds = 0;
		pushRounds = 0;
		hasTriggeredThisGame = false;
	}

	public String getInfo() {
		return swapStr + ", " + triggerFactor;
	}

	public StringBuilder getOrderSB() {
		return orderSB;
	}

	public void setOrderSB(StringBuilder orderSB) {
		this.orderSB = orderSB;
	}
	
}
