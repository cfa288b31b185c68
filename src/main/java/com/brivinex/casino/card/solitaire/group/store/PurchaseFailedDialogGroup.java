/*
 * Small dialog with a fixed failure title and message and a green ok button at y 100 that closes
 * it. show runs the base dialog's show and then pops the button in.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.group.SmallDialogGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class PurchaseFailedDialogGroup extends SmallDialogGroup {
    private final DialogButtonGroup buttonOk;

    public PurchaseFailedDialogGroup(GameStage stage) {
        super(stage, "Purchase Failed", "Purchase canceled");
        buttonOk = DialogButtonGroup.newGreenButton("ok", 306);
        addActor(buttonOk);
        BaseStage.setXInParentCenterAndY(buttonOk, 100);
        buttonOk.clickRun(this::hide);
    }

    @Override
    public void show(float height) {
        super.show(height);
        showItem(buttonOk);
    }

}
