/*
 * Wraps one actor or image in a Group that eases up to a larger scale while pressed and back to 1
 * when released or dragged off. The group takes over the child's position and size and centres its
 * origin, so the zoom grows around the middle. The property value chooses the pressed scale, and
 * the state field records whether the button is at rest, animating, or held enlarged. This lets
 * the touch handlers avoid restarting an animation already heading the same way.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ZoomButton extends Group {

    /**
     * This is the pressed target scale. Property 0 gives 1.0, so there is no visible zoom; 1 or 2
     * gives 1.15; 3 gives 1.05; any other value gives 1.0.
     */
    public float BUTTON0_SCALE = 1.0f;
    final float BUTTON0_SCALE_TIME = 0.15f;
    int property = 0;
    Actor group;
    Image img;
    /**
     * 0 means at rest, 1 means a scale animation is running, and 2 means the enlarged scale has
     * been reached, which happens only for properties 1 to 3.
     */
    int state;
    /**
     * While true, touchDown refuses the press, so no zoom or click follows.
     */
    private boolean isDisable;
    protected ClickListener clickListener;

    public ZoomButton(Actor group, int property, String name) {
        super();
        setName(name);
        img = null;
        this.group = group;
        // The child moves to (0,0) inside the group and the group takes the child's old position,
        // so the button stays where the child was placed.
        this.addActor(this.group);
        this.setPosition(this.group.getX(), this.group.getY());
        this.group.setPosition(0, 0);
        this.setSize(this.group.getWidth(), this.group.getHeight());
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        this.property = property;
        initialize();
    }

    public ZoomButton(Image img, int property, String name) {
        super();
        setName(name);
        this.img = img;
        group = null;
        this.addActor(this.img);
        this.setPosition(this.img.getX(), this.img.getY());
        this.img.setPosition(0, 0);
        this.setSize(this.img.getWidth(), this.img.getHeight());
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        this.property = property;

        if (property == 0)
            BUTTON0_SCALE = 1.0f;
        else if (property == 1 || property == 2)
            BUTTON0_SCALE = 1.15f;
        else if (property == 3)
            BUTTON0_SCALE = 1.05f;
        else
            BUTTON0_SCALE = 1.0f;
        initialize();
    }

    @Override
    public void clearActions() {
        // Resetting scale here means stopping all actions never leaves the button stuck enlarged.
        super.clearActions();
        this.setScale(1.0f);
    }

    /**
     * Unlike clearActions, this keeps the current scale. A new scaleTo can then continue smoothly
     * from wherever an interrupted animation stopped.
     */
    public void clearMyActions() {
        for (Action action : getActions()) {
            action.setActor(null);
        }
        getActions().clear();
    }

    public boolean getDisable() {
        return isDisable;
    }

    public int getProperty() {
        return property;
    }

    public void initialize() {
        if (property == 0) BUTTON0_SCALE = 1.0f;
        else if (property == 1 || property == 2) BUTTON0_SCALE = 1.15f;
        else if (property == 3) BUTTON0_SCALE = 1.05f;
        else BUTTON0_SCALE = 1.0f;
        state = 0;
        isDisable = false;
        this.addListener(this.clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isDisable) {
                    return false;
                }
                // Only the first pointer zooms the button, and extra fingers are ignored.
                if (pointer > 0) return false;
                // The zoom starts only when ClickListener itself accepts the press.
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                setScaleAction(BUTTON0_SCALE, BUTTON0_SCALE_TIME);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (isDisable)
                    return;
                // When the finger leaves the button, it shrinks unless already at rest. When the
                // finger returns, it grows unless already held enlarged, so repeated drag events
                // do not restart the same animation.
                if (state != 0 && !isPressed()) {
                    setScaleAction(1.0f, BUTTON0_SCALE_TIME);
                } else if (state != 2 && isPressed())
                    setScaleAction(BUTTON0_SCALE, BUTTON0_SCALE_TIME);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                super.touchUp(event, x, y, pointer, button);
                if (isDisable)
                    return;
                // super.touchUp runs first, so ClickListener handles the release before the shrink
                // starts.
                if (state != 0) {
                    setScaleAction(1.0f, BUTTON0_SCALE_TIME);
                }
            }
        });
    }

    public void setDisableWithoutAction(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public void setScaleAction(final float scale, float time) {
        // State becomes 1 immediately, so handlers see the button as not at rest for the whole
        // animation.
        state = 1;
        clearMyActions();
        this.addAction(Actions.sequence(Actions.scaleTo(scale, scale, time, Interpolation.pow2Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (property == 1 || property == 2 || property == 3) {
                    // For property 1, growing to 1.15 ends in state 2 and shrinking to 1.0 ends in
                    // state 0.
                    state = (scale > 1f) ? 2 : 0;
                } else {
                    state = 0;
                }

            }
        })));
    }


}
