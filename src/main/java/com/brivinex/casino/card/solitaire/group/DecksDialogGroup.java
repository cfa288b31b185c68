/*
 * Notice dialog saying a new deck applies next round; its single green Ok button, centred at y
 * 100, hides it.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class DecksDialogGroup extends SmallDialogGroup {

    private final DialogButtonGroup buttonOK;

    public DecksDialogGroup(GameStage gameStage) {
        super(gameStage, "Decks Changed", "New deck will be used in\nyour next round.");
        buttonOK = DialogButtonGroup.newGreenButton("Ok");
        addActor(buttonOK);
        BaseStage.setXInParentCenter(buttonOK);
        buttonOK.setY(100);
        buttonOK.clickRun(this::hide);
    }

    @Override
    public void show(float stateTime) {
        super.show(stateTime);
        // The button is revealed through showItem on every show, not just on the first.
        showItem(buttonOK);
    }
}
