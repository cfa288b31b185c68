/*
 * Shows an insurance bet as a chip stack that slides in with its amount and slides out later. show
 * adds chips for the amount, animates into place, and only then shows the number and calls back.
 * hide clears the number and exits either off the top or, when paying the dealer, off the bottom
 * while a copy of its chips flies in. After the exit, on the next frame, it runs the callback and
 * resets chips, visibility and touch.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.group.chip.BetGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class InsureBetGroup extends BetGroup {
    /**
     * Child stack used only during a dealer payout, to carry a copy of this stack's chips.
     */
    private final com.brivinex.casino.card.solitaire.group.chip.BetGroup dealerPayBetGroup = new BetGroup();

    private final Label labelNum = LabelBuilder.Builder("fonts/medium32.fnt").label();

    public InsureBetGroup() {
        addActor(labelNum);
        labelNum.setPosition(dealerPayBetGroup.getWidth() / 2.0f, -15f);
    }

    public void hide(boolean payDealer, Runnable listener) {
        labelNum.setText("");

        float y, duration;
        // The default exit target is 120 px past the top of the world plus the black edge, fully
        // off screen upward.
        y = BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() + 120f;
        if (payDealer) {
            duration = 0.5f;
            // Paying the dealer delays the exit 0.5 s and sends it below the bottom edge; the copy
            // starts at the screen top and moves to (-60, 80) in this group's coordinates in 0.3
            // s.
            y = -BaseStage.getBlackEdgeHeight() - dealerPayBetGroup.getHeight();

            dealerPayBetGroup.getChipsGroup().clearChildren();
            dealerPayBetGroup.addChipsBy(this);
            addActor(dealerPayBetGroup);
            BaseStage.setXInScreenCenter(dealerPayBetGroup);
            BaseStage.setScreenY(dealerPayBetGroup, BaseStage.getScreenHeight());
            dealerPayBetGroup.addAction(Actions.moveTo(-60, 80, 0.3f));
        } else {
            duration = 0.0f;
        }
        addAction(Actions.delay(duration, Actions.sequence(
                Actions.moveTo(BaseStage.getXInScreenCenter(this), y, 0.3f),
                Actions.run(() -> Gdx.app.postRunnable(() -> {
                    if (listener != null) {
                        listener.run();
                    }
                    removeActor(dealerPayBetGroup);
                    this.getChipsGroup().clearChildren();
                    setVisible(false);
                    setTouchable(Touchable.disabled);
                }))
        )));
    }

    public void labelDisplay() {
        labelNum.setVisible(true);
    }

    public void labelNotDisplay() {
        labelNum.setVisible(false);
    }

    public void show(long num, Runnable listener) {
        addChipsBy(num);
        labelNum.setText("");
        setVisible(true);
        setTouchable(Touchable.enabled);
        // getParent() must be non-null here; subtracting the parent's y makes the final height 770
        // in the parent's container rather than in the parent.
        setPosition(0.0f, -BaseStage.getBlackEdgeHeight());
        addAction(Actions.sequence(
                Actions.moveTo(BaseStage.getScreenWidth() / 2.0f - 161.0f, 770.0f - getParent().getY(), 0.3f),
                Actions.delay(0.2f, Actions.run(() -> {
                    labelNum.setText(num + "");
                    if (listener != null) {
                        listener.run();
                    }
                }))));
    }
}
