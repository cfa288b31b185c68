/*
 * Displays a count over a background image with a chip icon, starting from the chip total in
 * GamePreferences. addNum changes the count at once and animates the label toward the new total in
 * up to 20 steps. Subclasses draw the number by overriding setLabelNum, which does nothing here.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class BaseBarGroup extends Group {
    private RegionImageActor bottomImageActor;
    protected RegionImageActor labelImageActor;
    protected Label label;
    protected long num;

    public BaseBarGroup(String bottomName) {
        bottomImageActor = new RegionImageActor(bottomName);
        labelImageActor = new RegionImageActor("rest/img_chip");
        label = LabelBuilder.Builder("fonts/smbold32.fnt").label();
        addActor(bottomImageActor);
        addActor(labelImageActor);
        addActor(label);
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        updateLabelNum();
    }

    public void addNum(long value) {
        addNum(value, 0);
    }

    public void updateLabelNum() {
        label.clearActions();
        // Reloads the stored count from preferences and redraws the label.
        num = GamePreferences.singleton.getChips();
        setLabelNum(num);
    }

    public void addNum(long value, float delay) {
        addNum(value, delay, 0.4f);
    }

    public void addNum(long value, float delay, float time) {
        // The count is capped at 9999999999999999. Once it reaches the cap, zero or positive
        // additions return without animating, while negative ones still apply.
        if (num >= 9999999999999999L && value >= 0) return;
        // the label counts up from the value before the change
        long number = num;
        num += value;
        if (num >= 9999999999999999L) num = 9999999999999999L;
        // Clearing stops any unfinished count-up, so an older animation cannot overwrite the new
        // total.
        label.clearActions();
        // Actions.sequence() returns a SequenceAction, so these steps run one after another even
        // though the variable is typed as ParallelAction.
        ParallelAction action = Actions.sequence();
        action.addAction(Actions.delay(delay));
        // For example, adding 100 over 0.4 seconds gives 20 steps of 5, spaced 0.02 seconds apart,
        // with the first step shown right after the delay. A value of 0 skips straight to the
        // final set.
        long count = Math.min(20, Math.abs(value));
        for (int i = 1; i <= count; i++) {
            float duration = time / count;
            int finalI = i;
            // value / count is integer division, so intermediate numbers can fall short. Adding 30
            // shows steps of 1 up to 20, and the final run then sets the exact num.
            action.addAction(Actions.delay(finalI == 1 ? 0 : duration
                    , Actions.run(() -> setLabelNum(number + value / count * finalI))));
        }
        action.addAction(Actions.run(() -> setLabelNum(num)));
        label.addAction(action);
    }

    protected void setLabelNum(long num) {
    }
}
