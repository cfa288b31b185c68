/*
 * Deal button built on PlayButtonGroup, with a circle image, a small "(Hold to Auto)" line under
 * it and a spine hint group. hint is called once construction is finished.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class DealButtonGroup extends PlayButtonGroup {
    private RegionImageActor circleImageActor = new RegionImageActor("rest/img_deal_circle");
    private Label labelText2 = LabelBuilder.Builder("fonts/medium32.fnt").scale(0.6875f).text("(Hold to Auto)").label();

    public DealButtonGroup() {
        super("rest/button_hit", "Deal");
        hintSpineGroup = new BaseSpineGroup("spine/deal_anniu.json");
        addActor(circleImageActor);
        addActor(labelText2);
        BaseStage.setXInParentCenter(circleImageActor);
        BaseStage.setXInParentCenter(labelText2);
        circleImageActor.setY(16);
        // The negative y places the hold hint below the button.
        labelText2.setY(-36);
        hintSpineGroup.setPosition(61, 64);
        hint();
    }

}
