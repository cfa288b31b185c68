/*
 * Stops a newly dealt card from repeating a rank and suit already on the table. check gathers the
 * suits of every visible card with the same num into the shared suitHashSet. When the new card's
 * suit is among them and a suit is still free, it passes the set to Card.checkChangeSuit.
 */
package com.brivinex.casino.card.solitaire.interference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.brivinex.casino.card.solitaire.group.BaseRoleGroup;
import com.brivinex.casino.card.solitaire.group.CardGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Card;

import java.util.HashSet;

public class SuitInterference {
    public static final SuitInterference singleton = new SuitInterference();
    private static final String TAG = "SuitInterference";
    /**
     * Reused between calls and cleared at the start of each check, so it only reflects the latest
     * card.
     */
    private final HashSet<Card.Suit> suitHashSet;

    private SuitInterference() {
        suitHashSet = new HashSet<>(4);
    }

    private void find(BaseRoleGroup roleGroup, Card cardToAdd) {
        SnapshotArray<Actor> array = roleGroup.getCardsGroup().getChildren();
        for (Actor actor : array) {
            // Every child of the cards group is cast to CardGroup, so any other actor there would
            // throw ClassCastException.
            CardGroup cardGroup = (CardGroup) actor;
            Card card = cardGroup.getCard();
            if (cardToAdd.getNum() == card.getNum()) {
                suitHashSet.add(card.getSuit());
            }
        }
    }

    /**
     * 检查其他牌中是否有同样的，如果有的话，就要更改花色
     * @param stage GameStage
     * @param cardToAdd 要加入玩家手牌的牌
     */
    public void check(GameStage stage, Card cardToAdd) {
        // Jokers (num 0) skip the check entirely.
        if (cardToAdd.getNum() == 0) { // 小丑牌
            Gdx.app.debug(TAG, "num == 0");
            return;
        }

        suitHashSet.clear();
        find(stage.getDealerGroup(), cardToAdd);
        find(stage.getCenterPlayerGroup(), cardToAdd);
        find(stage.getCenterPlayerGroup().getSplitGroup(), cardToAdd);
        // Daily mode also fills the left and right seats, so their hands and split hands are
        // scanned too.
        if (GameStage.getIsDaily()) {
            find(stage.getLeftPlayerGroup(), cardToAdd);
            find(stage.getRightPlayerGroup(), cardToAdd);
            find(stage.getLeftPlayerGroup().getSplitGroup(), cardToAdd);
            find(stage.getRightPlayerGroup().getSplitGroup(), cardToAdd);
        }

        // Example: adding a seven whose suit matches one of two sevens already out gives a
        // two-suit set below Card.SUITS.length, so a change is requested; if every suit is taken,
        // the card stays as is.
        if (suitHashSet.contains(cardToAdd.getSuit()) && suitHashSet.size() < Card.SUITS.length) {
            Card.checkChangeSuit(stage, cardToAdd, suitHashSet);
        }
    }
}
