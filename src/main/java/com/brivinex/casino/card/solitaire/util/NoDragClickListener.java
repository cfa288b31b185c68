/*
 * Turns a scene2d click into three callbacks. touchDown runs onPress once the base listener
 * accepts the press, and records where the press began. touchDragged marks the press as dragged
 * once the pointer moves more than 10 units on either axis. touchUp runs onRelease. clicked runs
 * onClick only if the press was never marked as dragged.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * A click that ignores presses that moved more than 10 units (a scroll), with callbacks on press
 * and release.
 */
public class NoDragClickListener extends SingleClickListener {
    private final Runnable onClick;
    private final Runnable onPress;
    private final Runnable onRelease;
    private float pressX;
    private float pressY;
    private boolean dragged;

    public NoDragClickListener(Runnable onClick, Runnable onPress, Runnable onRelease) {
        this.onClick = onClick;
        this.onPress = onPress;
        this.onRelease = onRelease;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // If the base listener rejects the press, this returns false without recording a position
        // or running onPress.
        if (!super.touchDown(event, x, y, pointer, button)) return false;
        pressX = x;
        pressY = y;
        dragged = false;
        onPress.run();
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        // Either axis alone is enough: moving 11 units in x with no movement in y marks a drag.
        // The flag stays set until the next press, even if the finger comes back to where it
        // started.
        if (Math.abs(pressX - x) > 10.0f || Math.abs(pressY - y) > 10.0f) {
            dragged = true;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // onRelease runs on every release, whether or not the press was dragged.
        onRelease.run();
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (dragged) return;
        onClick.run();
    }
}
