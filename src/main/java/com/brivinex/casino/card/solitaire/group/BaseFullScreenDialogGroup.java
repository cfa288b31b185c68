/*
 * A dialog covering the 720×1280 design area, with a close button near the top right that hides it
 * directly. Its closing animation fades out while growing to 1.1 instead of shrinking. resize()
 * places the close button 135 units below the top of the world height plus the black edge.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

/**
 * 全屏的Dialog
 */

public class BaseFullScreenDialogGroup extends BaseDialogGroup {

    protected final CommonButtonGroup buttonClose;

    protected BaseFullScreenDialogGroup(GameStage gameStage) {
        super(gameStage);

        setSize(720, 1280);
        setOrigin(Align.center);

        buttonClose = new CommonButtonGroup("dialogs/button_close2", 64, 17);
        buttonClose.clickRun(this::hide);
        // Right-aligns the button with a 15-unit margin: x = 720 − width − 15.
        buttonClose.setX(720 - buttonClose.getWidth() - 15);
    }

    @Override
    public void dialogHide(Runnable r) {
        changeMaskForHide();
        addAction(Actions.parallel(
                Actions.alpha(0, 0.2f, Interpolation.fastSlow),
                Actions.scaleTo(1.1f, 1.1f, 0.2f),
                Actions.delay(0.3f, Actions.run(r))
        ));
    }

    public void resize() {
        buttonClose.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 135);
    }

}
