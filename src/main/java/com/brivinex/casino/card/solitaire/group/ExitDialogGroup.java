/*
 * Exit confirmation with a red Exit button that calls Gdx.app.exit and a green Not Now button that
 * only hides the dialog.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class ExitDialogGroup extends SmallDialogGroup {

    private final DialogButtonGroup buttonExit, buttonNot;

    public ExitDialogGroup(GameStage gameStage) {
        super(gameStage, "Exit", "Do you want to exit?");
        canBack = true;
        buttonExit = DialogButtonGroup.newButton(true, "images/button_red", "Exit");
        buttonNot = DialogButtonGroup.newButton(true, "images/button_green", "Not Now");
        addActor(buttonNot);
        addActor(buttonExit);
        // Both buttons are 206 wide, so one at x 122 ending at 328 and one at x 344 leave a 16px
        // gap between them at y 100.
        buttonExit.setPosition(122, 100);
        buttonNot.setPosition(344, 100);
        buttonExit.clickRun(() -> Gdx.app.exit());
        buttonNot.clickRun(this::hide);
    }

    @Override
    public void show(float stateTime) {
        super.show(stateTime);
        showItem(buttonExit);
        showItem(buttonNot);
    }
}
