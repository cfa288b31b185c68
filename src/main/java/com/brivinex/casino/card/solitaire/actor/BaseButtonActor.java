/*
 * Image button that runs a callback on click and shrinks to 0.8 scale while pressed, going back to
 * full scale on release.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.brivinex.casino.card.solitaire.util.SingleClickListener;

/**
 * 按键
 */
public class BaseButtonActor extends RegionImageActor {

    /**
     * onClick may be null, in which case the button only plays the press effect.
     */
    public BaseButtonActor(String name, final Runnable onClick) {
        super(name);
        addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (onClick != null) onClick.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //已经有一个手指按着的时候，再按下就不用触发事件了
                if (event.getPointer() > 0) {
                    // Returning false for a second finger keeps that touch from reaching touchUp,
                    // so it neither changes the scale nor triggers a click.
                    return false;
                } else {
                    BaseButtonActor.this.setScale(0.8f);
                    return super.touchDown(event, x, y, pointer, button);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                BaseButtonActor.this.setScale(1);
            }
        });
    }
}
