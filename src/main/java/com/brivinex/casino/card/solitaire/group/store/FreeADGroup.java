/*
 * Builds a fixed store row with an image, a black chip icon, a "2,000" label and a Free button,
 * each placed at a fixed x and vertically centered. No click handler is attached here; callers
 * reach the button through getButtonFree.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class FreeADGroup extends BaseBgGroup {

    private RegionImageActor adImage;
    private RegionImageActor chipImage;
    private Label chipLabel;
    private final DialogButtonGroup buttonFree;

    public FreeADGroup() {
        super("store/6_store_bg2");
        adImage = new RegionImageActor("store/6_chips_free");
        chipImage = new RegionImageActor("store/bi_2");
        chipImage.setColor(Color.BLACK);
        chipLabel = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.125f).text("2,000").black().label();
        buttonFree = new DialogButtonGroup("Free", 286);
        addActor(adImage);
        addActor(chipImage);
        addActor(chipLabel);
        addActor(buttonFree);

        // Net text scale is 0.7 * 1.3 = 0.91, so the label stays close to its normal size while
        // the button shrinks.
        buttonFree.setScale(0.7f);
        buttonFree.getLabelText().setFontScale(1.3f);

        // The centering helpers measure against this group, so they run after every actor has been
        // added.
        BaseStage.setYInParentCenterAndX(adImage, 20);
        BaseStage.setYInParentCenterAndX(chipImage, 200);
        BaseStage.setYInParentCenterAndX(chipLabel, 300);
        BaseStage.setYInParentCenterAndX(buttonFree, 330);
    }

    public DialogButtonGroup getButtonFree() {
        return buttonFree;
    }
}
