/*
 * Builds an ad button with an ad icon, a chip amount label and four multiplier images (X2 to X5)
 * stacked at the same spot, with only X2 visible at first. setTimes chooses which multiplier
 * shows. show(chips) displays the formatted amount and shifts the icon and both labels as the text
 * length changes.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ADButtonGroup extends DialogButtonGroup {
    private final RegionImageActor ADImageActor;
    private final Label labelChips;

    public ADButtonGroup() {
        super("");
        labelText.setFontScale(0.875f);
        ADImageActor = new RegionImageActor("dialogs/img_ads");
        labelChips = LabelBuilder.Builder("fonts/smbold32.fnt").black().scale(0.875f).label();
        x2ImageActor = new RegionImageActor[4];
        for (int i = 0; i < x2ImageActor.length; i++) {
            x2ImageActor[i] = new RegionImageActor("dialogs/img_X" + (i + 2));
            addActor(x2ImageActor[i]);
            x2ImageActor[i].setPosition(343, 51);
            x2ImageActor[i].setVisible(false);
        }
        x2ImageActor[0].setVisible(true);
        addActor(ADImageActor);
        addActor(labelChips);
        ADImageActor.setY(35);
        BaseStage.setYInParentCenter(labelChips);
        labelChips.setY(labelChips.getY() + 6);
        setLabelColorBlack();
        ADImageActor.setX(128);
        labelChips.setText("Claim");
        labelChips.setX(230);
    }

    private RegionImageActor[] x2ImageActor;

    /**
     * Accepts only 2 to 5 and ignores other values; for example, times 4 shows array index 2, the
     * img_X4 image.
     */
    public void setTimes(int times) {
        if (times < 2 || times > 5) {
            return;
        }
        for (int i = 0; i < x2ImageActor.length; i++) {
            x2ImageActor[i].setVisible(false);
        }
        x2ImageActor[times - 2].setVisible(true);
    }

    public void show(long chips) {
        super.show();
        labelChips.setText(GamePreferences.singleton.getFormatNumText(chips));
        // The offset is the text length minus three. A five-character amount gives offset 2, which
        // moves the icon to 81, the amount to 185 and labelText to 281.
        int offset = labelChips.getText().length - 3;
        ADImageActor.setX(105 - 12 * offset);
        labelChips.setX(193 - 4 * offset);
        labelText.setX(275 + 3 * offset);
    }
}
