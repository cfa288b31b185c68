/*
 * Draws a locked casino panel: the first location background tinted black at 60% opacity, a fixed
 * "Unlocks at levelXX" label, and a lock icon on a badge. No method here changes the label, so the
 * text stays as set.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class LockCasinoGroup extends BaseBgGroup {
    private final Group lockGroup;
    private final Label labelLock;
    private RegionImageActor lock;

    private RegionImageActor lockBackGround;

    public LockCasinoGroup() {
        super("5_location1", "images/casino.atlas");
        backGround.setColor(Color.BLACK);
        backGround.getColor().a = 0.6f;
        labelLock = LabelBuilder.Builder("fonts/regular22.fnt").scale(1.6f)
                .text("Unlocks at levelXX").alpha(0.8f).label();

        lock = new RegionImageActor("daily/lock");
        lockBackGround = new RegionImageActor("daily/bg222");

        lockGroup = new Group();
        lockGroup.addActor(lockBackGround);
        lockGroup.addActor(lock);

        // The group takes the badge's size so its center origin is the badge's middle and the 2x
        // scale grows both badge and icon evenly in place.
        lockGroup.setSize(lockBackGround.getWidth(), lockBackGround.getHeight());
        lockGroup.setOrigin(Align.center);
        lockGroup.setScale(2);

        addActor(labelLock);
        addActor(lockGroup);
        BaseStage.setXInParentCenterAndY(labelLock, 500);
        BaseStage.setXInParentCenterAndY(lockGroup, 300);
        // The icon is centered across the badge and raised 35 units from its bottom.
        BaseStage.setXInParentCenterAndY(lock, 35);
        BaseStage.setXYInParentCenter(lockBackGround);
    }
}
