/*
 * Wraps the chip table texture in a group sized to the image, so the group's width and height
 * match the picture for layout.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;

public class TableGroup extends Group {
    private TextureImageActor tableImageActor;

    public TableGroup() {
        tableImageActor = new TextureImageActor("images/img_chips_table.png");
        addActor(tableImageActor);
        setSize(tableImageActor.getWidth(), tableImageActor.getHeight());
    }
}
