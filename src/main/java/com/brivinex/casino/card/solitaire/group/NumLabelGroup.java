/*
 * Draws a number label on a small or large backing image, chosen by text length. setUp turns both
 * backings 180 degrees and lowers the label by 10 units.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class NumLabelGroup extends Group {

    private final RegionImageActor smallBottomImageActor = new RegionImageActor("rest/img_num_bottom_small");
    private final RegionImageActor bigBottomImageActor = new RegionImageActor("rest/img_num_bottom_big");
    private final Label label = LabelBuilder.Builder("fonts/smbold32.fnt").scale(0.875f).black().label();

    public NumLabelGroup() {
        // The group always has the big backing's size, even when the small one is shown.
        setSize(bigBottomImageActor.getWidth(), bigBottomImageActor.getHeight());

        label.setY(40);
    }

    public void setText(String text) {
        // Children are cleared and re-added on each call so only the backing for this text stays
        // attached. Up to two characters use the small one, e.g. "99" is small and "100" is big.
        clearChildren();

        if (text.length() > 2) {
            addActor(bigBottomImageActor);
        } else {
            addActor(smallBottomImageActor);
            BaseStage.setXInParentCenter(smallBottomImageActor);
        }
        addActor(label);
        BaseStage.setXInParentCenter(label);

        label.setText(text);
    }

    public void setUp() {
        smallBottomImageActor.setRotation(180);
        bigBottomImageActor.setRotation(180);
        label.setY(30);
    }
}
