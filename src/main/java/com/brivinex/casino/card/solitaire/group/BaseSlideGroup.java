/*
 * Makes a group draggable along one axis, horizontal or vertical as chosen at construction,
 * through a gesture listener that callers get from getSlideListener and attach themselves.
 * touchDown records the group's start position and the touch point and sets isTouch; pan moves the
 * group only while isTouch is set; touchUp clears it and calls slide to animate the group back
 * inside the getMinXY..getMaxXY range. Dragging past that range is damped by a square-root curve
 * in applyResistance. Subclasses override the bound methods; with the defaults both bounds are 0,
 * so the group always settles back to 0 on its axis.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * <p>
 *     可以水平或垂直滑动的Group
 * </p><p>
 *     <b>重写getMaxXY()和getMinXY()方法对边界值进行描述,确定滑动边界;</b>
 * </p>
 */

public class BaseSlideGroup extends Group {
    /**
     * pan follows the finger only while its target stays within 900 units beyond either position
     * bound; a target further out is skipped and the group stays where it was.
     */
    protected static final int EXCEED = 900;

    protected final EventListener slideListener;
    /**
     * When true and the group is not Touchable.enabled, every gesture handler below returns at
     * once.
     */
    protected boolean isStore = false;

    protected boolean isTouch = false; // 是否被触摸，一般在 downTouch 中设定为 true，upTouch 中设定为 false，但不是绝对
    protected boolean isHorizontal;

    protected BaseSlideGroup(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        slideListener = new SlideGestureListener();
    }

    /**
     * 放开手指时的处理
     */
    private void slide(float v) {
        // Clearing first makes a new settle animation replace one still running instead of
        // competing with it.
        clearActions();
        ParallelAction parallelAction = Actions.sequence();
        if (isHorizontal) {
            // The target is the position plus v, clamped into [min, max], and the duration is
            // 0.0005 s per unit. Example: min 0, x -200, v 0 gives a move to 0 over (0 - (-200) -
            // 0) * 0.0005 = 0.1 s.
            if (getX() + v < getMinXY()) {
                parallelAction.addAction(Actions.moveTo(getMinXY(), getY(), (getMinXY() - getX() - v) * 0.0005f));
            } else if (getX() + v > getMaxXY()) {
                parallelAction.addAction(Actions.moveTo(getMaxXY(), getY(), (getX() + v - getMaxXY()) * 0.0005f));
            } else {
                // Inside the bounds the group moves by v; with v of 0 this is a zero-length,
                // zero-duration move.
                parallelAction.addAction(Actions.moveTo(getX() + v, getY(), Math.abs(v) * 0.0005f));
            }
        } else {
            if (getY() + v < getMinXY()) {
                parallelAction.addAction(Actions.moveTo(getX(), getMinXY(), (getMinXY() - getY() - v) * 0.0005f));
            } else if (getY() + v > getMaxXY()) {
                parallelAction.addAction(Actions.moveTo(getX(), getMaxXY(), (getY() + v - getMaxXY()) * 0.0005f));
            } else {
                parallelAction.addAction(Actions.moveTo(getX(), getY() + v, Math.abs(v) * 0.0005f));
            }
        }
        addAction(parallelAction);
    }

    public EventListener getSlideListener() {
        return slideListener;
    }

    /**
     * Tests a touch coordinate, not the group position, against the touch range, which is ±12345
     * unless a subclass overrides it.
     */
    public boolean isOutOfBounds(float tx) {
        return tx > getTouchMaxXY() || tx < getTouchMinXY();
    }

    public boolean isTouch() {
        return isTouch;
    }

    /**
     * Upper limit for the group's x (or y) position; it and getMinXY both default to 0.
     */
    protected float getMaxXY() {
        return 0;
    }

    protected float getMinXY() {
        return 0;
    }

    /**
     * Touch coordinates above this, or below getTouchMinXY, are ignored by touchDown and pan.
     */
    protected float getTouchMaxXY() {
        return 12345;
    }

    protected float getTouchMinXY() {
        return -12345;
    }

    private class SlideGestureListener extends ActorGestureListener {
        private float touchDownX; // touchDown时提供的x
        private float startX; // group在touchDown时的x坐标
        private float touchDownY; // touchDown时提供的y
        private float startY; // group在touchDown时的y坐标
        private float flingThreshold = 2000; // 惯性滑动的速度阈值
        private boolean flung; // 是否为惯性滑动

        /**
         * Returns x unchanged inside the bounds; past the max it returns max + 15 *
         * sqrt(overshoot), past the min it returns min - 10 * sqrt(overshoot). Example: max 0 and
         * x 400 give 0 + 20 * 15 = 300; min 0 and x -400 give -200.
         */
        public float applyResistance(float x) {
            float rx = x;
            if (x > getMaxXY() || x < getMinXY()) {
                if (x > getMaxXY()) {
                    rx = getMaxXY() + ((x - getMaxXY()) > 0 ? (float)Math.sqrt(x - getMaxXY()) * 15 : 0);
                } else if (x < getMinXY()) {
                    rx = getMinXY() - ((getMinXY() - x) > 0 ? (float)Math.sqrt(getMinXY() - x) * 10 : 0);
                }
            }
            return rx;
        }

        @Override
        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            if (getTouchable() != Touchable.enabled && isStore) {
                return;
            }
            float velocity = isHorizontal ? velocityX : velocityY;
            if (velocity >  flingThreshold || velocity == flingThreshold) {
           }
            // flung is set by any fling that passes the guard, whatever its velocity, and is
            // cleared again in touchDown.
            flung = true;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if (getTouchable() != Touchable.enabled && isStore) {
                return;
            }
            // Only the coordinate on the slide axis is checked against the touch range.
            if(isHorizontal) {
                if (x > getTouchMaxXY() || x < getTouchMinXY()) {
                    return;
                }
            } else {
                if (y > getTouchMaxXY() || y < getTouchMinXY()) {
                    return;
                }
            }
            // isTouch is set only by a touchDown that passed the same checks, so a pan without
            // such a touchDown moves nothing.
            if (!isTouch) {
                return;
            }
            if(isHorizontal) {
                // The target is the start position plus the finger's travel since touchDown.
                // Example: startX 0, touchDownX 100, x 40 give -60; with min 0, applyResistance
                // turns that into 0 - sqrt(60) * 10 ≈ -77.5.
                if (startX + x - touchDownX < getMaxXY() + EXCEED && startX + x - touchDownX > getMinXY() - EXCEED) {
                    setX(applyResistance(startX + x - touchDownX));
                }
            } else {
                if (startY + y - touchDownY < getMaxXY() + EXCEED && startY + y - touchDownY > getMinXY() - EXCEED) {
                    setY(applyResistance(startY + y - touchDownY));
                }
            }
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (getTouchable() != Touchable.enabled && isStore) {
                return;
            }
            if(isHorizontal) {
                if (x > getTouchMaxXY() || x < getTouchMinXY()) {
                    return;
                }
            } else {
                if (y > getTouchMaxXY() || y < getTouchMinXY()) {
                    return;
                }
            }
            // These values are the reference pan measures from.
            isTouch = true;
            startX =  getX();
            startY =  getY();
            touchDownX = x;
            touchDownY = y;
            flung = false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (getTouchable() != Touchable.enabled && isStore) {
                return;
            }
            // touchUp does not check the touch range, so it always clears isTouch and settles the
            // group, and slide(0) just brings it back inside the bounds.
            isTouch = false;
            slide(0);
        }
    }

}
