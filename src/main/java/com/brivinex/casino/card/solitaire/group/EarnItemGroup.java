/*
 * Row showing a caption, a chip icon and an amount. The isWatchVideo flag picks "Watch Video" with
 * "+ 2,000", or "Mini Bonus" with "+ 200". The 516-wide nine-patch background fixes the group
 * size. Only the chip icon is positioned here, and the protected labels are left for subclasses or
 * callers to place.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class EarnItemGroup extends Group {
    private NinePatchImageActor bottomImageActor = NinePatchImageActor.newByTextureRegionName("dialogs/img_earn_item", 40, 40, 1, 1);
    protected Label labelText, labelMoney;
    protected RegionImageActor chipImageActor;

    public EarnItemGroup(boolean isWatchVideo) {
        labelText = LabelBuilder.Builder("fonts/regular32.fnt").black().scale(0.8125f).text(isWatchVideo ? "Watch Video" : "Mini Bonus").label();
        chipImageActor = new RegionImageActor("rest/img_chip");
        labelMoney = LabelBuilder.Builder("fonts/smbold32.fnt").black().scale(0.9375f).text(isWatchVideo ? "+ 2,000" : "+ 200").label();

        addActor(bottomImageActor);
        addActor(labelText);
        addActor(chipImageActor);
        addActor(labelMoney);

        bottomImageActor.setWidth(516);
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        // Origin is centred so scale or rotation actions pivot on the row's middle.
        setOrigin(Align.center);

        chipImageActor.setPosition(45, 45);
    }
}
