/*
 * Builds a placeholder button that shows a spinning loading icon next to a black "Loading" label,
 * with an empty button text.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ADLoadButtonGroup extends DialogButtonGroup {
    private final Label labelChips;

    public ADLoadButtonGroup() {
        super("");
        labelText.setFontScale(0.875f);
        labelChips = LabelBuilder.Builder("fonts/smbold32.fnt").black().scale(0.875f).label();
        x2ImageActor = new RegionImageActor("dialogs/3_1_button_loading");
        // Each loop turns the icon one full turn in one second and then resets its rotation to 0,
        // so the angle stays bounded.
        x2ImageActor.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 1), Actions.rotateTo(0))));
        addActor(labelChips);
        addActor(x2ImageActor);
        BaseStage.setYInParentCenter(labelChips);
        // Centers the label vertically in this group, then raises it 6 units.
        labelChips.setY(labelChips.getY() + 6);
        x2ImageActor.setPosition(120, 40);
        x2ImageActor.setColor(Color.BLACK);
        setLabelColorBlack();
        labelChips.setText("Loading");
        labelChips.setColor(Color.BLACK);
        labelChips.setX(230);
    }

    private RegionImageActor x2ImageActor;
}
