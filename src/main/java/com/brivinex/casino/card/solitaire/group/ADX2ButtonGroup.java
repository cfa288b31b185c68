/*
 * Builds a double-reward ad button with an ad icon, a chip amount label and a fixed X2 image.
 * show(chips) replaces the "Double" placeholder with the formatted amount.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ADX2ButtonGroup extends DialogButtonGroup {
    private final RegionImageActor ADImageActor;
    private final Label labelChips;

    public ADX2ButtonGroup() {
        super("");
        labelText.setFontScale(0.875f);
        ADImageActor = new RegionImageActor("dialogs/img_ads");
        labelChips = LabelBuilder.Builder("fonts/smbold32.fnt").black().scale(0.875f).label();
        x2ImageActor = new RegionImageActor("dialogs/img_X2");
        addActor(ADImageActor);
        addActor(labelChips);
        addActor(x2ImageActor);
        ADImageActor.setY(35);
        BaseStage.setYInParentCenter(labelChips);
        // Centers the label vertically in this group, then raises it 6 units.
        labelChips.setY(labelChips.getY() + 6);
        x2ImageActor.setPosition(343, 51);
        setLabelColorBlack();
        ADImageActor.setX(128);
        labelChips.setText("Double");
        labelChips.setX(230);
    }

    private RegionImageActor x2ImageActor;

    public void show(long chips) {
        super.show();
        labelChips.setText(GamePreferences.singleton.getFormatNumText(chips));
        // A three-character amount keeps the icon at 105, the amount at 193 and labelText at 275.
        // Each extra character moves the icon 12 left, the amount 4 left and labelText 3 right.
        int offset = labelChips.getText().length - 3;
        ADImageActor.setX(105 - 12 * offset);
        labelChips.setX(193 - 4 * offset);
        labelText.setX(275 + 3 * offset);
    }
}
