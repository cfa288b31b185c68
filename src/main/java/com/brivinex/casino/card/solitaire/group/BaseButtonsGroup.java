/*
 * A button panel that the stage shows and hides. show() adds it to the resize group, and hide()
 * shrinks every child before detaching the panel on a later frame. When built with a hint, the
 * panel owns a hint button. Clicking that button, or a two-second auto-hint timer, calls hint(),
 * which spends a hint through the shared preferences. Each show re-adds or removes the button
 * according to the hint preference, and removeHint() hands it to another parent.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class BaseButtonsGroup extends Group {

    /**
     * Set true by show and false at the very start of hide, so it already reads false while the
     * hide animation is still playing.
     */
    protected boolean isShow = false;
    protected GameStage gameStage;
    private final boolean hasHint;
    /**
     * Only created when hasHint is true; checkHint and removeHint use it without a null check, so
     * they rely on hasHint.
     */
    protected BaseButtonGroup buttonHint;

    protected BaseButtonsGroup(GameStage gameStage, boolean hasHint) {
        this.gameStage = gameStage;
        this.hasHint = hasHint;

        if (hasHint) {
            //hint
            buttonHint = new BaseButtonGroup("rest/button_hint", 72, 17, "sounds/Hint.ogg");
            addActor(buttonHint);
            buttonHint.setPosition(602, getHintButtonY());
            buttonHint.clickRun(this::hint);
        }
    }

    public void checkAutoHint() {
        // Clearing the group's own actions drops an earlier pending timer, so repeated calls
        // restart the two-second wait instead of stacking hints.
        clearActions();
        addAction(Actions.delay(2f, Actions.run(() -> {
            // Checked after the delay, so a panel hidden within those two seconds, or auto-hint
            // switched off meanwhile, gets no hint.
            if (isShow() && GamePreferences.singleton.isAutoHintOn()) {
                hint();
            }
        })));
    }

    public void checkHint() {
        if (GamePreferences.singleton.isHintOn()) {
            buttonHint.setY(getHintButtonY());
            // Adding again brings the button back under this group, for example after removeHint
            // gave it away, and places it last among the children.
            addActor(buttonHint);
            showButton(buttonHint);
        } else {
            removeActor(buttonHint);
        }
    }

    public void hide() {
        clearActions();
        // Touch stays off until the deferred removal turns it back on, so taps during the 0.18 s
        // delay and the shrink are ignored.
        setTouchable(Touchable.disabled);
        isShow = false;

        addAction(Actions.sequence(
                Actions.delay(0.18f),
                Actions.run(() -> {
                    for (Actor child : getChildren()) {
                        child.clearActions();
                        child.setScale(1);
                        // Only the last child carries the removal step, so the group is detached
                        // once; all shrinks start together with the same 0.02 s length. With no
                        // children nothing is scheduled and the group stays attached.
                        if (child == getChildren().get(getChildren().size - 1)) {
                            child.addAction(Actions.sequence(
                                    //最后一个元素
                                    Actions.scaleTo(0.5f, 0.5f, 0.02f),
                                    Actions.run(() -> {
                                        // Posting the removal runs it on a later frame instead of
                                        // inside the action that is currently running.
                                        Gdx.app.postRunnable(() -> {
                                            gameStage.getResizeGroup().removeActor(this);
                                            setTouchable(Touchable.enabled);
                                        });
                                    })
                            ));
                        } else {
                            child.addAction(Actions.scaleTo(0.5f, 0.5f, 0.02f));
                        }
                    }
                })
        ));
    }

    public void hint() {
        GamePreferences.singleton.useHint();
    }

    public boolean isShow() {
        return isShow;
    }

    public BaseButtonGroup removeHint() {
        // Converts the local Y into the parent's space by adding the group's Y, e.g. a group at
        // y=40 puts the button at 175.
        buttonHint.setY(getY() + getHintButtonY());
        removeActor(buttonHint);
        return buttonHint;
    }

    public void show() {
        gameStage.getResizeGroup().addActor(this);
        isShow = true;
        setTouchable(Touchable.enabled);

        if (hasHint) {
            checkHint();
            checkAutoHint();
        }
    }

    /**
     * Starts at half size, grows to 1.2 over 0.2 s, then settles at 1 over another 0.2 s.
     */
    protected void showButton(Actor button) {
        button.clearActions();
        button.setScale(0.5f);
        button.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.2f),
                Actions.scaleTo(1f, 1f, 0.2f)
        ));
    }

    public static float getHintButtonY() {
        return 135f;
    }

}
