/*
 * Stacks a chip image on top of two shadow images, sizes the group to the chip and centres both
 * shadows inside it. setLeft, setRight and setCenter then choose which shadow shows, and the
 * right-hand shadow is the left image mirrored. Both shadows stay visible after construction until
 * one of the three is called.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.actor.ChipImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;

/**
 * 带阴影的筹码
 */


public class ChipWithShadowGroup extends Group {
    private RegionImageActor shadowLeft = new RegionImageActor("rest/img_chips_shadow_left");
    private RegionImageActor shadowCenter = new RegionImageActor("rest/img_chips_shadow_center");
    private ChipImageActor chipImageActor;

    public ChipWithShadowGroup(int chip) {
        chipImageActor = new ChipImageActor(chip);

        addActor(shadowLeft);
        addActor(shadowCenter);
        addActor(chipImageActor);

        // The group takes the chip's size first because the centring calls below place the shadows
        // against the parent's size, so they must run after this.
        setSize(chipImageActor.getWidth(), chipImageActor.getHeight());
        BaseStage.setXYInParentCenter(shadowLeft);
        BaseStage.setXYInParentCenter(shadowCenter);
    }

    public ChipImageActor getChipImageActor() {
        return chipImageActor;
    }

    public void setLeft() {
        shadowLeft.setVisible(true);
        shadowCenter.setVisible(false);
        shadowLeft.setScaleX(1.0f);
    }

    public void setRight() {
        shadowLeft.setVisible(true);
        shadowCenter.setVisible(false);
        // A negative X scale mirrors the left shadow so it serves as the right one; setLeft sets
        // it back to 1 so a later left call is not left mirrored.
        shadowLeft.setScaleX(-1);
    }

    public void setCenter() {
        shadowLeft.setVisible(false);
        shadowCenter.setVisible(true);
    }
}
