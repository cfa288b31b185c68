/*
 * Looks for a card whose suit repeats a card of the same number already on the table and asks
 * Card.checkChangeSuit to deal with it. check gathers the suits of matching cards from the dealer,
 * player and split groups into one reused set. It acts only if the card's suit is in that set and
 * at least one suit is still free.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.group.BaseRoleGroup;
import com.brivinex.casino.card.solitaire.group.CardGroup;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import java.util.HashSet;

public class SuitInterference {

    public static final SuitInterference singleton = new SuitInterference();

    private HashSet<Card.Suit> suitsInUse;

    private SuitInterference() {
        suitsInUse = new HashSet<>(4);
    }

    public void check(GameStage stage, Card card) {
        // Cards with number 0 are skipped.
        if (card.getNum() == 0) {
            Gdx.app.debug("SuitInterference", "num == 0");
            return;
        }

        // The set is reused across calls, so it is emptied first and holds only this call's suits
        // when it is passed on.
        suitsInUse.clear();
        collectSuits(stage.getDealerGroup(), card);
        collectSuits(stage.getPlayerGroup(), card);
        collectSuits(stage.getSplitGroup(), card);

        // If every suit in Card.SUITS is already taken, no change is attempted.
        if (suitsInUse.contains(card.getSuit())
                && suitsInUse.size() < Card.SUITS.length) {
            Card.checkChangeSuit(stage, card, suitsInUse);
        }
    }

    private void collectSuits(BaseRoleGroup roleGroup, Card card)
    {
        Card otherCard;
        // Every child of the cards group is cast to CardGroup, so the group must hold only
        // CardGroup actors.
        for(Actor cg : roleGroup.getCardsGroup().getChildren())
        {
            otherCard = ((CardGroup)cg).getCard();
            //找到了相同点数的牌，登记其花色
            if (card.getNum() == otherCard.getNum())
                suitsInUse.add(otherCard.getSuit());
        }
    }
}
