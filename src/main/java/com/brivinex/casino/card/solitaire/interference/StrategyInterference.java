/*
 * Swaps a card about to be dealt for the highest or lowest of several fresh draws from
 * Card.getCard(), and writes the candidates to on-screen labels. checkDouble and checkHit only
 * interfere after the shared canStrategy gate passes. ccAction, winAction and loseAction choose
 * without that gate. checkHit sizes its candidate pool from per-round counters that grow with each
 * qualifying hit, so update() must run between rounds to reset them and hasInterference.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.group.OurRoleGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowLevel15InterferenceGroup;
import com.brivinex.casino.card.solitaire.group.show.ShowPointInterferenceGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;

/**
 * 策略干扰strategyInterference
 */
public class StrategyInterference {
   /**
    * Single shared instance, so all callers read and change the same counters and flags.
    */
   public static StrategyInterference singleton = new StrategyInterference();
   /**
    * Set only by checkDouble when it interferes, and cleared by update().
    */
   private boolean hasInterference = false;
   /**
    * Set when a drawn candidate has num 0 and is redrawn; update() leaves it, so only setHasJoker
    * clears it.
    */
   private boolean hasJoker = false;
   /**
    * Pool size for the first qualifying hit of a round: the dealt card plus one extra draw.
    */
   private final static int HIT_CARD_NUM = 2;
   /**
    * Pool size of the latest qualifying non-split hit this round; 0 means there has been none yet.
    */
   private int cardNum;
   /**
    * Same as cardNum but for the split hand, so the two hands grow their pools separately.
    */
   private int splitCardNum;

   private StrategyInterference() {
   }

   /**
    * Any check can veto, in this order: daily challenge, insurance, the DNA-control preference
    * being off, or a positive bad-choice count over the last ten hands.
    */
   private boolean canStrategy(boolean isInsurance) {
      //每日挑战不能干扰
      if (GameStage.getIsDaily()) {
         return false;
      }
      //insurance时不能干扰
      if (isInsurance) {
         return false;
      }
      //干扰dna控制测试版
      if (!GamePreferences.singleton.isDnaSetControlNew()) {
         return false;
      }
      //最近十局是否有坏的选择
      return NewPointInterference.singleton.getHasBadChoiceLast10() <= 0;
   }

   /**
    * With CC active, keeps the highest getNumWithin8_5 card among oldCard and the extra draws, and
    * writes them as "a-b-... s:x" to the level-15 label; otherwise returns oldCard unchanged.
    */
   public Card ccAction(Card oldCard, boolean isPlayer) {
      if (GameConfig.isCCActivate) {
         StringBuilder ccStrategy = new StringBuilder();
         if (isPlayer) {
            //对于player
            Card newCard = oldCard;
            // Below 2 the player path draws nothing, and the label shows only " s:" and the kept
            // card.
            if (InterferencePreferneces.currCardCount >= 2.0F) {
               System.out.println("ccAction-Player");
               ccStrategy.append(oldCard.getNumWithin8_5()).append("-");
               // i is compared with a float count, so 2.5 runs i = 0, 1, 2, giving three extra
               // draws; only a strictly higher card replaces the choice, so a tie keeps the
               // earlier card.
               for (int i = 0; i < InterferencePreferneces.currCardCount; i++) {
                  Card another = Card.getCard();
                  ccStrategy.append(another.getNumWithin8_5()).append("-");
                  if (another.getNumWithin8_5() > newCard.getNumWithin8_5()) {
                     newCard = another;
                  }
               }
            }
            oldCard = newCard;
         } else {
            //对于dealer
            System.out.println("ccAction-Dealer");
            ccStrategy.append(oldCard.getNumWithin8_5()).append("-");
            Card newCard = oldCard;
            // The dealer path has no minimum, so a count of 0 draws nothing and keeps oldCard.
            for (int i = 0; i < InterferencePreferneces.currCardCount; i++) {
               Card another = Card.getCard();
               ccStrategy.append(another.getNumWithin8_5()).append("-");
               if (another.getNumWithin8_5() > newCard.getNumWithin8_5()) {
                  newCard = another;
               }
            }
            oldCard = newCard;
         }
         ccStrategy.append(" s:").append(oldCard.getNumWithin8_5());
         ShowLevel15InterferenceGroup.getShowPointInterferenceGroup().setLabelCCSelectCard(ccStrategy.toString());
      }
      return oldCard;
   }

   /**
    * Outside high-rate play, keeps the highest getNum card among newCard and the extra draws,
    * while the label shows getNumWithin10 values.
    */
   public Card checkDouble(Card newCard, boolean isInsurance) {
      //可干扰&没有身处高倍率
      if (canStrategy(isInsurance) && !NewPointInterference.singleton.isHighRate()) {
         hasInterference = true;
         int line = NewPointInterference.singleton.getLine();
         // Column 10 of the current hierarchy row is the pool size including newCard: a value of 3
         // runs i = 1, 2 for two extra draws, and 1 or less draws none.
         int cardNumOfNextRow = Integer.parseInt(Constants.csvPlayerHierarchyNew[line][10]);
         StringBuilder randomCard = new StringBuilder();
         randomCard.append(newCard.getNumWithin10());
         randomCard.append("-");
         for (int i = 1; i < cardNumOfNextRow; i++) {
            Card another = Card.getCard();
            // A num of 0 marks a joker; it is replaced by exactly one more draw, and hasJoker is
            // recorded.
            if (another.getNum() == 0) {
               another = Card.getCard();
               hasJoker = true;
            }
            randomCard.append(another.getNumWithin10()).append("-");
            if (newCard.getNum() < another.getNum()) {
               newCard = another;
            }
         }
         ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy(randomCard.toString(), true);
      } else {
         //无
         ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", true);
      }
      return newCard;
   }

   /**
    * Keeps the lowest getNumWithin5 card among newCard and the extra draws, but only when the gate
    * passes, the player's best total exceeds 11 and the bust rate reaches column 9 of the
    * hierarchy row; every other path clears the label.
    */
   public Card checkHit(Card newCard, OurRoleGroup ourRoleGroup, boolean isInsurance, boolean isSplit) {
      if (canStrategy(isInsurance)) {
         //玩家点数大于11点
         if (ourRoleGroup.getMaxNum() > 20 - 9) {
            //爆牌率>=设置
            if (NewPointInterference.singleton.getNowBustRateToInt() >= Integer.parseInt(Constants.csvPlayerHierarchyNew[NewPointInterference.singleton.getLine()][9])) {
               int cardNumOfNextRow;
               StringBuilder randomCard = new StringBuilder();
               randomCard.append(newCard.getNumWithin10());
               randomCard.append("-");
               // The first qualifying hit uses a pool of 2, the next 3, then 4, until update();
               // for example, a third qualifying hit draws three extra cards.
               if (isSplit) {
                  if (splitCardNum == 0) {
                     splitCardNum = HIT_CARD_NUM;
                  } else {
                     splitCardNum++;
                  }
                  cardNumOfNextRow = splitCardNum;
               } else {
                  if (cardNum == 0) {
                     cardNum = HIT_CARD_NUM;
                  } else {
                     cardNum++;
                  }
                  cardNumOfNextRow = cardNum;
               }

               for (int i = 1; i < cardNumOfNextRow; i++) {
                  Card another = Card.getCard();
                  if (another.getNum() == 0) {
                     another = Card.getCard();
                     hasJoker = true;
                  }
                  randomCard.append(another.getNumWithin10()).append("-");

                  // getSmall keeps the running choice on ties, so only a strictly lower card
                  // replaces it.
                  newCard = getSmall(newCard, another);
               }
               ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy(randomCard.toString(), false);
            } else {
               //无
               ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", false);
            }
         } else {
            //无
            ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", false);
         }
      } else {
         //无
         ShowPointInterferenceGroup.getShowPointInterferenceGroup().setLabelMiddleStrategy("", false);
      }
      return newCard;
   }

   public boolean getHasInterference() {
      return hasInterference;
   }

   public boolean getHasJoker() {
      return hasJoker;
   }

   /**
    * Returns card2 only when card1 is strictly higher by getNumWithin5.
    */
   public Card getSmall(Card card1, Card card2) {
      return card1.getNumWithin5() > card2.getNumWithin5() ? card2 : card1;
   }

   /**
    * Draws four extra cards; for a sum from 7 to 12 it keeps the lowest getNumWithin6 of the five,
    * otherwise the highest, so a sum of 6 or 13 keeps the highest.
    */
   public Card loseAction(Card newCard, int sum) {
      System.out.println("loseAction");
      if (sum <= 12 && sum > 6) {
         for (int i = 0; i < 4; i++) {
            Card another = Card.getCard();
            if (another.getNumWithin6() < newCard.getNumWithin6()) {
               newCard = another;
            }
         }
      } else {
         for (int i = 0; i < 4; i++) {
            Card another = Card.getCard();
            if (another.getNumWithin6() > newCard.getNumWithin6()) {
               newCard = another;
            }
         }
      }
      return newCard;
   }

   public void setHasJoker(boolean hasJoker) {
      this.hasJoker = hasJoker;
   }

   /**
    * Per-round reset, meant to run before the next hand's hits; hasJoker is not touched.
    */
   public void update() {
      hasInterference = false;
      splitCardNum = 0;
      cardNum  = 0;
   }

   /**
    * Mirrors loseAction with a different cut: a sum of 11 or less keeps the highest getNumWithin6
    * of five cards, and anything above keeps the lowest.
    */
   public Card winAction(Card newCard, int sum) {
      System.out.println("winAction");
      if (sum <= 11) {
         for (int i = 0; i < 4; i++) {
            Card another = Card.getCard();
            if (another.getNumWithin6() > newCard.getNumWithin6()) {
               newCard = another;
            }
         }
      } else {
         for (int i = 0; i < 4; i++) {
            Card another = Card.getCard();
            if (another.getNumWithin6() < newCard.getNumWithin6()) {
               newCard = another;
            }
         }
      }
      return newCard;
   }
}
