/*
 * Circular day counter that fills a ring in ten steps of 36 degrees and shows a month name and a
 * day number. setProgress snaps the ring to a stored count through updatePercent. growDaily adds
 * one step, animates the ring up to it, and then runs a callback.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Day;

public class DailyProgressGroup extends CommonProgressGroup {
    /**
     * Count of filled steps; 10 fills the ring, at progress * 360 / 10 degrees.
     */
    private int progress;

    public DailyProgressGroup() {
        bottomImageActor.setSize(166, 166);
        roundProgressActor.setSize(166, 166);
        maskImageActor.setSize(166, 166);
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        setOrigin(Align.center);
        mirrorGroup.setSize(roundProgressActor.getWidth(), roundProgressActor.getHeight());
        mirrorGroup.setOrigin(Align.center);
        // A negative x scale about the centered origin flips the mirror group's contents
        // horizontally.
        mirrorGroup.setScaleX(-1);
        BaseStage.setXYInParentCenter(roundProgressActor);
        BaseStage.setXInParentCenter(labelLevelText);
        labelLevelText.setFontScale(0.8125f);
        labelLevelText.setY(113);
        labelLevelNum.setY(70);
    }

    public int getProgress() {
        return progress;
    }

    public void growDaily(Runnable run) {
        progress++;
        float progressTemp;
        // Target angle: going from 3 to 4 steps, this is 144 degrees.
        progressTemp = progress * 360f / 10f;

        float progressNowAdd = roundProgressActor.getProgress();

        float animatePro = (progressTemp - progressNowAdd);

        // When the ring is already at or past the target, the method returns here. progress stays
        // incremented, no animation or mask runs, and run is never called.
        if (animatePro <= 0) {
            return;
        }
        // Each act adds a sixtieth of the gap; from 108 to 144 degrees that is 0.6 degrees per
        // frame.
        final float every = animatePro / 60;

        final float targetAngle = progressTemp;

        roundProgressActor.clearActions();
        // After a 0.5 second delay, the custom action steps the ring every frame in light green
        // until it is within one degree of the target. It then turns the ring dark green and ends,
        // letting the sequence call run; the final value is not snapped to the target.
        roundProgressActor.addAction(Actions.sequence(Actions.delay(0.5f, new Action() {
            @Override
            public boolean act(float delta) {
                // 检查是否达到目标值
                if (roundProgressActor.getProgress() < targetAngle - 1) {
                    roundProgressActor.getColor().set(0xA8FFA7FF);
                    float newProg = roundProgressActor.getProgress() + every;
                    // The clamp keeps the ring at 360 degrees at most.
                    newProg = newProg > 360 ? 360 : newProg;
                    roundProgressActor.setProgress(newProg);
                    return false;
                } else {
                    roundProgressActor.getColor().set(0x248421FF);
                    return true; // 表示Action已完成
                }
            }
        }), Actions.run(run)));
        // The mask shows right away, while the ring is still waiting on its delay.
        showMask();
    }

    public void setDate(int month, int date) {
        // month indexes the abbreviated name table directly.
        labelLevelText.setText(Day.abridgeMonthName[month]);
        labelLevelNum.setText(date);
        BaseStage.setXInParentCenter(labelLevelNum);
        if (date == 1) {
            // Day 1 is moved 3 pixels left of center.
            labelLevelNum.setX(labelLevelNum.getX() - 3);
        }
        // Text longer than two characters shrinks by 0.15 per extra character. "12" keeps 0.875,
        // while a three-character text gets 0.875 * 0.85 = 0.74375.
        int len = labelLevelNum.getText().length - 2;
        float factor = 1;
        if (len > 0) {
            factor -= (len * 0.15f);
        }
        labelLevelNum.setFontScale(0.875f * factor);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updatePercent();
    }

    @Override
    public void updatePercent() {
        // Snaps without animation: hides the mask, sets the finished dark green and jumps the ring
        // to progress * 36 degrees.
        maskImageActor.getColor().a = 0;
        float progressTemp = getProgress() * 360f / 10f;
        roundProgressActor.getColor().set(0x248421FF);
        roundProgressActor.setProgress(progressTemp);
    }
}
