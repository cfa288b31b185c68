/*
 * A strip of pages that scrolls along one axis, counting one page per child and numbering pages
 * from 1. The group's own X or Y is set to −pageSize·(page−1) plus an offset. setPage jumps there
 * at once, while turnPage slides there over a time that grows with the distance, and both run an
 * optional callback. Gesture listeners attached to other actors drag the strip while panning. On a
 * fling or release they move to the neighbouring page or snap back.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class BasePagesGroup extends Group {

    protected float pageSize;
    /**
     * 1-based; starts at 1, and the listener only moves it within 1..getTotalPage.
     */
    protected int page;
    protected boolean isHorizontal;
    protected Runnable runAfterChangePage;

    /**
     * pageSize must be set here or through setPageSize before paging; with 0 every page maps to
     * the offset.
     */
    protected BasePagesGroup(boolean isHorizontal, float pageSize) {
        this(isHorizontal);
        this.pageSize = pageSize;
    }

    private float getXYByPage(int page) {
        // Example: pageSize 720, page 3 and offset 0 give −1440.
        return -pageSize * (page - 1) + getOffsetXY();
    }

    /**
     * One listener is shared by all the given actors; instant makes fling jump without animation
     * and turns off dragging and release handling.
     */
    public void addTurnPageListener(boolean instant, Actor... actors) {
        TurnPageListener turnPageListener = new TurnPageListener(instant);
        for (Actor actor : actors) {
            actor.addListener(turnPageListener);
        }
    }

    public int getPage() {
        return page;
    }

    protected int getTotalPage() {
        return getChildren().size;
    }

    /**
     * Re-applies the position for the current page without animation, e.g. after pageSize or the
     * offset changes.
     */
    public void resize() {
        if (isHorizontal) {
            setX(getXYByPage(page));
        } else {
            setY(getXYByPage(page));
        }
    }

    public void setPage(int page) {
        this.page = page;
        // Clearing actions stops a running slide, so it cannot move the group away from the page
        // just set.
        clearActions();
        resize();
        if (runAfterChangePage != null) {
            runAfterChangePage.run();
        }
    }

    public void setPageSize(float pageSize) {
        this.pageSize = pageSize;
    }

    public void setRunAfterChangePage(Runnable runAfterChangePage) {
        this.runAfterChangePage = runAfterChangePage;
    }

    protected void turnPage(int page) {
        float xy = getXYByPage(page);
        if (isHorizontal) {
            // 0.001 s per unit of distance: sliding from −720 to 0 takes 0.72 s, and a group
            // already in place gets 0 s.
            turnPage(page, Math.abs(xy - getX()) * 0.001f);
        } else {
            turnPage(page, Math.abs(xy - getY()) * 0.001f);
        }
    }

    protected BasePagesGroup(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        page = 1;
    }

    protected void turnPage(int page, float duration) {
        // page and the callback update at once, before the slide finishes.
        this.page = page;
        clearActions();
        float xy = getXYByPage(page);
        if (isHorizontal) {
            addAction(Actions.moveTo(xy, getY(), duration, Interpolation.sineOut));
        } else {
            addAction(Actions.moveTo(getX(), xy, duration, Interpolation.sineOut));
        }
        if (runAfterChangePage != null) {
            runAfterChangePage.run();
        }
    }

    protected float getOffsetXY() {
        return 0;
    }

    private class TurnPageListener extends ActorGestureListener {

        private float downX;
        private float downY;
        private boolean turned;
        /**
         * Minimum speed along the paging axis; slower flings are left to touchUp.
         */
        private float flingVelocity = 500;
        private boolean instant;

        @Override
        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            float velocity = isHorizontal ? velocityX : velocityY;
            if (Math.abs(velocity) < flingVelocity) {
                return;
            }

            // Positive velocity goes back a page and negative goes forward; past either end the
            // fling is ignored.
            int nextPage = page + (velocity > 0 ? -1 : 1);
            if (nextPage < 1 || nextPage > getTotalPage()) {
                return;
            }

            if (instant) {
                setPage(nextPage);
            } else {
                turnPage(nextPage);
            }
            // Marks the gesture as handled, so touchUp does not turn a second time.
            turned = true;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if (instant) {
                return;
            }

            if (isHorizontal) {
                // The strip follows the finger from the page's resting position by the distance
                // moved since touchDown.
                setX(getXYByPage(page) + x - downX);
            } else {
                setY(getXYByPage(page) + y - downY);
            }
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            downX = x;
            downY = y;
            turned = false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (instant) {
                return;
            }

            if (turned) {
                return;
            }

            // A drag of less than half a page, or one past either end, slides back to the current
            // page; with pageSize 720, a −400 drag goes forward and −300 snaps back.
            float dis = isHorizontal ? x - downX : y - downY;
            int nextPage = page + (dis > 0 ? -1 : 1);
            if (Math.abs(dis) < pageSize / 2 || nextPage < 1 || nextPage > getTotalPage()) {
                turnPage(page);
            } else {
                turnPage(nextPage);
            }
        }

        private TurnPageListener(boolean instant) {
            this.instant = instant;
        }
    }

}
