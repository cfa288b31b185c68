/*
 * Stacks a chip image over a shadow in one of two shapes, plus a dark overlay that can be switched
 * on. The group takes the chip's size, and the shadows and overlay are centred on it. setLeft and
 * setRight share the left shadow image, with setRight mirroring it horizontally, while setCenter
 * shows the centre shadow instead. addMask and removeMask only toggle the overlay's visibility.
 */
package com.brivinex.casino.card.solitaire.group.chip;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;

public class ChipWithShadowGroup extends Group {

    private final RegionImageActor leftShadowImageActor;
    private final RegionImageActor centerShadowImageActor;
    private final ChipImageGroup chipImageGroup;
    private final RegionImageActor chipMask;

    public ChipWithShadowGroup(int chipNum) {
        this.leftShadowImageActor = new RegionImageActor("rest/img_chips_shadow_left");
        this.centerShadowImageActor = new RegionImageActor("rest/img_chips_shadow_center");


        this.chipImageGroup = new ChipImageGroup(chipNum);
        this.chipMask = new RegionImageActor("rest/img_button_mask");

        addActor(leftShadowImageActor);
        addActor(centerShadowImageActor);
        addActor(chipImageGroup);
        addActor(chipMask);

        setSize(chipImageGroup.getWidth(), chipImageGroup.getHeight());
        chipMask.setSize(getWidth(), getHeight());

        BaseStage.setXYInParentCenter(leftShadowImageActor);
        BaseStage.setXYInParentCenter(centerShadowImageActor);
        BaseStage.setXYInParentCenter(chipMask);

        // The overlay takes no touches, so taps reach the chip beneath it. It starts hidden and is
        // tinted black at half alpha.
        chipMask.setTouchable(Touchable.disabled);
        chipMask.setVisible(false);
        chipMask.setColor(0,0,0,0.5f);
    }

    public void addMask() {
        this.chipMask.setVisible(true);
    }

    public ChipImageGroup getChipImageGroup() {
        return chipImageGroup;
    }

    public void removeMask() {
        this.chipMask.setVisible(false);
    }

    public void setCenter() {
        this.leftShadowImageActor.setVisible(false);
        this.centerShadowImageActor.setVisible(true);
    }

    public void setLeft() {
        this.leftShadowImageActor.setVisible(true);
        this.centerShadowImageActor.setVisible(false);
        this.leftShadowImageActor.setScaleX(1);
    }

    public void setRight() {
        this.leftShadowImageActor.setVisible(true);
        this.centerShadowImageActor.setVisible(false);
        // A scale of -1 mirrors the left shadow for the right end of the row.
        this.leftShadowImageActor.setScaleX(-1);
    }
}
