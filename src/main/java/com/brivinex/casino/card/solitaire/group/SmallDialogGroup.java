/*
 * Builds a small dialog from the dialog_small art, with a bold title above a regular content line,
 * both centered horizontally, and moves the inherited close button to a fixed corner position.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class SmallDialogGroup extends CommonDialogGroup {
    private Label labelTitle;
    /**
     * Protected, unlike the title, so subclasses can reach it to change the body text.
     */
    protected Label labelContent;

    protected SmallDialogGroup(GameStage gameStage, String title, String content) {
        super("dialogs/dialog_small", gameStage);

        labelTitle = LabelBuilder.Builder("fonts/bold40.fnt").text(title).black().label();
        labelContent = LabelBuilder.Builder("fonts/regular32.fnt").text(content).black().label();
        addActor(labelTitle);
        addActor(labelContent);
        buttonClose.setPosition(530, 410);

        //手动水平居中并设置文字的高度
        BaseStage.setXInParentCenter(labelTitle);
        BaseStage.setXInParentCenter(labelContent);
        // Vertical positions are fixed values, not derived from the label heights.
        labelTitle.setY(450);
        labelContent.setY(315);
    }
}
