/*
 * A labeled action button that can show a looping hint animation. hint attaches the spine actor
 * and plays it, and cancelHint detaches it. A static flag shared by every instance is set by any
 * button's hint and cleared by any button's cancelHint, so after a cancel it reads false even if
 * another button is still hinting.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class PlayButtonGroup extends BaseButtonGroup {

    private boolean isHint = false;

    protected BaseSpineGroup hintSpineGroup;

    private final static int TEXT_Y = -8;
    /**
     * Shared by all instances and read through hasButtonHinting.
     */
    private static boolean hasButtonHinting;

    private Label labelText;

    public PlayButtonGroup(String buttonName, String text) {
        super(buttonName, 96, 17, "sounds/Main button.ogg");

        labelText = LabelBuilder.Builder("fonts/smbold32.fnt").text(text).scale(0.8125f).label();

        hintSpineGroup = new BaseSpineGroup("spine/hint.json");

        addActor(labelText);

        hintSpineGroup.setPosition(61, 64);

        // The label is added before it is centered, so that its parent is set when the centering
        // runs.
        BaseStage.setXInParentCenter(labelText);

        labelText.setY(TEXT_Y);
    }

    public static boolean hasButtonHinting() {
        return hasButtonHinting;
    }

    public void cancelHint() {
        hasButtonHinting = false;
        isHint = false;
        removeActor(hintSpineGroup);
    }

    public void hint() {
        hasButtonHinting = true;
        isHint = true;
        addActor(hintSpineGroup);

        hintSpineGroup.getSpineActor().play("animation", "default", true);
    }

    public boolean isHint() {
        return isHint;
    }
}
