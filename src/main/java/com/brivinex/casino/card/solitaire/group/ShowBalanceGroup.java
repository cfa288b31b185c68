/*
 * Keeps a hidden panel of three labels fed from the BalanceInterference and Interference
 * singletons: a target balance, a card change and a state name. Callers refresh each label with
 * updateBalance, updateState or updateSuit. The constructor fills only the balance and then hides
 * the group.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.BalanceInterference;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Interference;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowBalanceGroup extends Group {
    private Label targetBalanceLabel;
    private Label cardLabel;
    private Label stateLabel;

    public ShowBalanceGroup() {
        targetBalanceLabel = LabelBuilder.Builder().label();
        cardLabel = LabelBuilder.Builder().label();
        stateLabel = LabelBuilder.Builder().label();

        addActor(targetBalanceLabel);
        addActor(cardLabel);
        addActor(stateLabel);

        // The black edge height is added so the top label stays near the top of the screen on tall
        // screens.
        targetBalanceLabel.setPosition(360, 1170 + BaseStage.getBlackEdgeHeight());
        cardLabel.setPosition(100, 660);
        stateLabel.setPosition(600, 950);

        updateBalance();
        setVisible(false);
    }

    public void updateBalance() {
        targetBalanceLabel.setText(BalanceInterference.singleton.getTargetBalance() + "");
    }

    public void updateState() {

        // getCardInfo takes priority. Only when it is null does the state fall back, in order, to
        // STATE_1, then STATE_2, then Interference's state type.
        String state=BalanceInterference.singleton.getCardInfo();
        if (state == null) {
            if (BalanceInterference.singleton.isState1()) state = "STATE_1";
            else if (BalanceInterference.singleton.isState2()) state = "STATE_2";
            else state = Interference.singleton.getStateType();
        }
        stateLabel.setText(state);
    }

    public void updateSuit(int rankAfter, Card.Suit suitBefore, Card.Suit suitAfter) {
        // The same rank is printed on both sides and only the suit changes; rank 7 from HEART to
        // SPADE gives "7H=7S".
        cardLabel.setText(rankAfter + suitCode(suitBefore) + "=" + rankAfter + suitCode(suitAfter));
    }

    /**
     * Any suit outside the four cases gives an empty string; a null suit throws
     * NullPointerException at the switch.
     */
    private String suitCode(Card.Suit suit) {
        switch (suit) {
            case HEART:
                return "H";
            case SPADE:
                return "S";
            case CLUB:
                return "C";
            case DIAMOND:
                return "D";
        }
        return "";
    }
}
