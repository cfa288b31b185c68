/*
 * Shows a Clear and a Deal button together and hides both once either is used. A tap on Deal runs
 * one callback and a long press runs another. isTap blocks further taps until setIsTap(false) is
 * called from outside. hide also moves this group within the stage's resize group and turns off
 * touch on the chip stack, restoring it when its animation ends.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class DealButtonsGroup extends BaseButtonsGroup {
    /**
     * Set by the first Deal tap and reset only through setIsTap, so later taps are ignored.
     */
    private boolean isTap = false;
    private final DealButtonGroup buttonDeal = new DealButtonGroup();
    private final PlayButtonGroup buttonClear = new PlayButtonGroup("rest/button_clear", "Clear");

    public DealButtonsGroup(GameStage gameStage) {
        super(gameStage, false);
        addActor(buttonDeal);
        addActor(buttonClear);
        buttonClear.setX(120);
        buttonDeal.setX(486);
    }

    public void clearClickRun(Runnable run) {
        buttonClear.clickRun(() -> {
            hide();
            run.run();
        });
    }

    /**
     * Each call adds a new gesture listener to the Deal button.
     */
    public void dealClickRun(Runnable runTap, Runnable runLong) {
        buttonDeal.addListener(new ActorGestureListener() {
            private boolean longPressed = false;

            @Override
            public boolean longPress(Actor actor, float x, float y) {
                hide();
                runLong.run();
                longPressed = true;
                return super.longPress(actor, x, y);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // isTap is set before the long press check, so a tap that follows a long press
                // also uses up the guard.
                if (isTap) {
                    return;
                }
                isTap = true;
                super.tap(event, x, y, count, button);
                // A tap reported after a long press runs neither hide nor runTap.
                if (longPressed) {
                    return;
                }
                hide();
                runTap.run();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The long press flag is cleared only on release, after the base handling.
                super.touchUp(event, x, y, pointer, button);
                longPressed = false;
            }
        });
    }

    @Override
    public void hide() {
        // A call while already hidden does nothing.
        if (!isShow) {
            return;
        }
        clearActions();
        setTouchable(Touchable.disabled);
        gameStage.getChipStackGroup().setTouchable(Touchable.disabled);
        isShow = false;
        // Calling addActor on the current parent moves the group to the end of its children, so it
        // draws on top during the shrink.
        gameStage.getResizeGroup().addActor(this);
        // After 0.08 seconds both buttons snap to full size and shrink to half over 0.05 seconds.
        // The end of the Clear shrink triggers removal, about 0.13 seconds after hide.
        addAction(Actions.sequence(Actions.delay(0.08f), Actions.run(() -> {
            buttonDeal.clearActions();
            buttonClear.clearActions();
            buttonDeal.setScale(1);
            buttonClear.setScale(1);
            buttonDeal.addAction(Actions.scaleTo(0.5f, 0.5f, 0.05f));
            buttonClear.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.05f), Actions.run(() -> {
                // Posting defers removal and the touch restore to the next frame, outside the
                // action that is running.
                Gdx.app.postRunnable(() -> {
                    gameStage.getResizeGroup().removeActor(this);
                    setTouchable(Touchable.enabled);
                    gameStage.getChipStackGroup().setTouchable(Touchable.enabled);
                });
            })));
        })));
    }

    public void setIsTap(boolean isTap) {
        this.isTap = isTap;
    }

    @Override
    public void show() {
        // Clearing actions cancels any hide sequence that has not yet reached its removal step.
        clearActions();
        setTouchable(Touchable.enabled);
        gameStage.getResizeGroup().addActor(this);
        isShow = true;
        showButton(buttonDeal);
        showButton(buttonClear);
    }
}
