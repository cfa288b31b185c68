/*
 * Callbacks driven by TurnPageListener; v and lastDisX are x offsets from the touch-down point.
 */
package com.brivinex.casino.card.solitaire.group.listener;

public interface UseTurnPageListener {
    void touchDown();

    void fling(float velocityX);

    void pan(float v);

    void touchUp(boolean isFilingTurnPage, float lastDisX);
}
