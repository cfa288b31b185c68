/*
 * Builds a fixed hint panel. The background image sets the group's size, and a black three-line
 * label, its font scaled by 26/32, is placed at local (255, 120) on top of it.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class HintTextGroup extends Group {
    private RegionImageActor bottom = new RegionImageActor("rest/img_hint_text");
    private com.badlogic.gdx.scenes.scene2d.ui.Label labelText = LabelBuilder.Builder("fonts/regular32.fnt").scale(26f / 32).black().text("Press the hint button to see\nyour best option according to\nBlackjack Basic Strategy.").label();

    public HintTextGroup(){
        addActor(bottom);
        addActor(labelText);
        setSize(bottom.getWidth(),bottom.getHeight());
        labelText.setPosition(255f,120f);
    }
}
