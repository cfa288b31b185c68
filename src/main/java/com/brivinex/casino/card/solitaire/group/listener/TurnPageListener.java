/*
 * Turns scene2d gestures into horizontal page-turn signals for a UseTurnPageListener. touchDown
 * records the starting x and clears the fling flag and offset. pan reports the running horizontal
 * offset from that start, and fling reports a clamped horizontal speed. touchUp then passes on
 * whether a fling happened, together with the last offset, so the receiver can choose between a
 * fling turn and a drag-distance turn.
 */
package com.brivinex.casino.card.solitaire.group.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class TurnPageListener extends ActorGestureListener {
    public static final float FLING_VELOCITY = 500;
    public static final float MAX_VELOCITY = 2000;
    UseTurnPageListener useTurnPageListener;
    private boolean isFilingTurnPage;
    private float touchDownX;
    private float lastDisX;

    public TurnPageListener(UseTurnPageListener useTurnPageListener) {
        this.useTurnPageListener = useTurnPageListener;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // Swipes slower than 500 either way are ignored here, so for example -300 leaves the
        // release to be judged by lastDisX alone.
        if (Math.abs(velocityX) < FLING_VELOCITY) return;
        // Clamps the speed to the range ±2000, so 3500 becomes 2000 and -2600 becomes -2000.
        if (velocityX > MAX_VELOCITY) {
            velocityX = MAX_VELOCITY;
        } else if (velocityX < -MAX_VELOCITY) {
            velocityX = -MAX_VELOCITY;
        }
        useTurnPageListener.fling(velocityX);
        // Set after notifying so that touchUp reports the release as part of a fling.
        isFilingTurnPage = true;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        useTurnPageListener.pan(x - touchDownX);
        lastDisX = x - touchDownX;
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touchDownX = x;
        lastDisX = 0;
        isFilingTurnPage = false;
        useTurnPageListener.touchDown();
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        useTurnPageListener.touchUp(isFilingTurnPage, lastDisX);
    }
}
