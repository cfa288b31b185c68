/*
 * Image base class that re-centers its origin whenever its size changes, so scaling and rotation
 * pivot around the middle.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * 简单的Image
 */
public class BaseImageActor extends Image {

    protected BaseImageActor(Drawable drawable) {
        super(drawable);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();

        setOrigin(Align.center);
    }
}
