/*
 * Full-screen overlay with a centered loading image: the black mask covers the screen but starts
 * at alpha 0, show spins the image a full turn every 2 seconds forever, and hide stops the spin
 * and detaches the overlay from its parent.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;

public class LoadMask extends Group {
    private final TextureImageActor mask;
    private final RegionImageActor loading;
    public LoadMask() {
        mask = new TextureImageActor("images/img_square.png");
        mask.setSize(BaseStage.getScreenWidth(), BaseStage.getScreenHeight());
        loading = new RegionImageActor("store/6_loading");

        setSize(mask.getWidth(), mask.getHeight());
        mask.setColor(Color.BLACK);
        mask.getColor().a = 0;
        addActor(mask);
        addActor(loading);
        BaseStage.setXYInParentCenter(mask);
        BaseStage.setXYInParentCenter(loading);
    }

    public void hide() {
        loading.clearActions();
        this.remove();
    }

    public void show() {
        // Clearing first keeps repeated show calls from stacking rotations and speeding up the
        // spin.
        loading.clearActions();
        loading.addAction(Actions.forever(Actions.rotateBy(360, 2f)));
    }

}
