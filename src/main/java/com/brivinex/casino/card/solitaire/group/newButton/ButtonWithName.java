/*
 * A button with a black caption below it. The group is 1.3 times the button's height, the button
 * is raised by 0.3 of its height, and the label sits at the bottom, both centred horizontally.
 */
package com.brivinex.casino.card.solitaire.group.newButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ButtonWithName extends Group {
    protected final Label nameLabel;
    private final CommonButtonGroup button;

    public ButtonWithName(String backImage,float x,float y,String buttonName) {
        button = new CommonButtonGroup(backImage,x,y);
        nameLabel = LabelBuilder.Builder("fonts/regular22.fnt")
                .scale(1.2f * (20.0f/22.0f))
                .black()
                .text(buttonName)
                .label();
        addActor(button);
        addActor(nameLabel);
        setSize(button.getWidth(), button.getHeight() * 1.3f);
        BaseStage.setXInParentCenterAndY(button,button.getHeight()* 0.3f);
        BaseStage.setXInParentCenterAndY(nameLabel, 0);
    }

    public CommonButtonGroup getButton() {
        return button;
    }
}
