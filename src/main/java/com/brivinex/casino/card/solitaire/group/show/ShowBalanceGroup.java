/*
 * Shows three debug labels, read from the interference singletons: a target balance, a suit
 * comparison and a state string. The constructor places the labels, fills in the balance once and
 * hides the group. The caller must make the group visible and call the update methods, because the
 * labels do not refresh on their own.
 */
package com.brivinex.casino.card.solitaire.group.show;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.interference.BalanceInterference;
import com.brivinex.casino.card.solitaire.interference.CardTypeInterference;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowBalanceGroup extends Group {
    private final Label labelBalance = LabelBuilder.Builder().label();
    private final Label labelSuit = LabelBuilder.Builder().label();
    private final Label labelState = LabelBuilder.Builder().label();

    public ShowBalanceGroup() {
        addActor(labelBalance);
        addActor(labelSuit);
        addActor(labelState);
        labelBalance.setPosition(90 * 4, BaseStage.getBlackEdgeHeight() + 1170);
        labelSuit.setPosition(25 * 4, 165 * 4);
        labelState.setPosition(150 * 4, 950);

        updateBalance();
        // Hidden only after the balance text is set, so the first time the group is shown it
        // already has a value.
        setVisible(false);
    }

    /**
     * Maps a suit to its one-letter code; a suit not matched by any case falls through to an empty
     * string.
     */
    private String getStrBySuit(Card.Suit suit) {
        switch (suit) {
            case SPADE:
                return "S";
            case CLUB:
                return "C";
            case HEART:
                return "H";
            case DIAMOND:
                return "D";
        }
        return "";
    }

    public void updateBalance() {
        labelBalance.setText(BalanceInterference.singleton.getTargetBalance() + "");
    }

    public void updateState() {
        // Starts from the card-type info and replaces it only for normal cards; there balance
        // state 1 takes precedence over state 2, and the general interference state type is the
        // fallback.
        String str = CardTypeInterference.singleton.getCardInfo() + "";

        if (CardTypeInterference.singleton.isNormalCards()) {
            if (BalanceInterference.singleton.isState1())
                str = "STATE_1";
            else if (BalanceInterference.singleton.isState2())
                str = "STATE_2";
            else
                str = Interference.singleton.getStateType();
        }
        labelState.setText(str);
    }

    public void updateSuit(int point, Card.Suit suit1, Card.Suit suit2) {
        // The same point is printed on both sides, e.g. point 7 with SPADE and HEART shows 7S=7H.
        labelSuit.setText(point + getStrBySuit(suit1) + "=" + point + getStrBySuit(suit2));
    }
}
