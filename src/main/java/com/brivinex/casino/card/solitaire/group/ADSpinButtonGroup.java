/*
 * Builds a dialog button with an ad icon, where the positions of the icon and label depend on the
 * button text.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.actor.RegionImageActor;

public class ADSpinButtonGroup extends DialogButtonGroup {
    private final RegionImageActor ADImageActor;
    private final String text;

    public ADSpinButtonGroup(String text) {
        // Uses a default button width of 426.
        this(text, 426);
    }

    public void setButtonLabelScale(float scale) {
        ADImageActor.setScale(scale);
        labelText.setFontScale(scale);
    }

    /**
     * Restores the label to the text given at construction.
     */
    public void update() {
        labelText.setText(text);
    }

    public ADSpinButtonGroup(String text, float width) {
        super(text, width);
        this.text = text;
        ADImageActor = new RegionImageActor("dialogs/img_ads");
        addActor(ADImageActor);
        // Only "Free", "Spin Again" and "Replay" get preset positions; any other text leaves the
        // icon and label at their default positions.
        switch (text) {
            case "Free":
                labelText.setX(185);
                ADImageActor.setPosition(65, 35);
                break;
            case "Spin Again":
                labelText.setX(245);
                ADImageActor.setPosition(75, 35);
                break;
            case "Replay":
                labelText.setX(245);
                ADImageActor.setPosition(115, 35);
                break;

        }
    }
}
