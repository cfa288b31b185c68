/*
 * Shows the player's level inside a circular ring whose progress is kept in degrees, 360 times the
 * level-up fraction from DealReward. Growth animations advance the ring a fixed step per act call,
 * 60 calls in total, rather than by elapsed time. They recolour it while moving and restore
 * 0x248421ff when done. levelUpPercent fills the ring, wraps to zero, refreshes the level label
 * and calls back, then fills toward the next level's share.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class LevelProgressGroup extends CommonProgressGroup {
    private final boolean big;

    public LevelProgressGroup(boolean big) {
        super();
        this.big = big;
        // The small variant shrinks the three ring layers to 166x166; either way the group takes
        // the bottom image's size.
        if (!this.big) {
            float smallRound = 166.0f;
            bottomImageActor.setSize(smallRound, smallRound);
            roundProgressActor.setSize(smallRound, smallRound);
            maskImageActor.setSize(smallRound, smallRound);
        }

        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        setOrigin(Align.center);

        mirrorGroup.setSize(roundProgressActor.getWidth(), roundProgressActor.getHeight());
        mirrorGroup.setOrigin(Align.center);
        // A negative x scale about the centre mirrors this group horizontally.
        mirrorGroup.setScaleX(-1);

        BaseStage.setXYInParentCenter(roundProgressActor);

        BaseStage.setXInParentCenter(labelLevelText);
        labelLevelText.setFontScale((this.big ? 32 : 26) / 32f);
        labelLevelText.setText("Level");
        labelLevelText.setY(this.big ? 146 : 113);
        labelLevelNum.setY(this.big ? 93 : 70);

        updateLevel();

        updatePercent();
    }

    public void clickRun(Runnable listener) {
        BaseStage.clickRun(this, listener);
    }

    public void growPercent() {
        // Example: fraction 0.5 and current progress 90 give target 180, remaining 90 and a step
        // of 1.5 degrees per act call; if the ring is already at or past the target, nothing
        // animates.
        float targetAngle = DealReward.getLevelUpPercent() * 360.0f;
        float lastAngle = targetAngle - roundProgressActor.getProgress();
        if (lastAngle <= 0.0f) {
            return;
        }
        float each = lastAngle / 60.0f;

        roundProgressActor.clearActions();

        roundProgressActor.addAction(Actions.delay(0.5f, new Action() {
            @Override
            public boolean act(float delta) {
                if (roundProgressActor.getProgress() < targetAngle) {
                    roundProgressActor.getColor().set(0xa8ffa7ff);
                    float nextProgress = roundProgressActor.getProgress() + each;
                    // Clamped at a full turn.
                    if (nextProgress > 360.0f) {
                        nextProgress = 360.0f;
                    }
                    roundProgressActor.setProgress(nextProgress);
                    return false;
                } else {
                    roundProgressActor.getColor().set(0x248421ff);
                    return true;
                }
            }
        }));

        showMask();
    }

    public void levelUpPercent(Runnable runnable) {
        float percent = DealReward.getLevelUpPercent();
        // A fraction of 1 or more ends the animation at 0 right after the wrap, instead of filling
        // into the next level.
        boolean willDisappear = percent >= 1.0f;

        float percentOfNextLevel = percent * 360f;

        roundProgressActor.clearActions();
        roundProgressActor.setScale(1);
        roundProgressActor.addAction(Actions.delay(0.5f, new Action() {
            float progress;
            float target = 360;

            final float step;

            {
                progress = roundProgressActor.getProgress();
                // One step covers both the remaining fill and the next level's share over 60
                // calls, e.g. progress 270 and fraction 0.25 give (90 + 90) / 60 = 3, so 30 calls
                // to full and 30 more to 90.
                step = (360f - progress + (willDisappear ? 0f : percentOfNextLevel)) / 60.0f;
            }

            @Override
            public boolean act(float delta) {
                if (progress < target) {
                    roundProgressActor.getColor().set(0xa8ffa7ff);
                    progress += step;
                    if (progress > 360.0f) {
                        progress = 360.0f;
                    }

                    roundProgressActor.setProgress(progress);
                    return false;
                } else if (progress >= 360.0f) {
                    target = percentOfNextLevel;
                    progress = 0.0f;
                    roundProgressActor.setProgress(progress);
                    roundProgressActor.addAction(Actions.delay(0.1f, Actions.sequence(
                            Actions.scaleTo(1.05f, 1.05f, 1 / 6f),
                            Actions.scaleTo(1, 1, 1 / 6f)
                    )));

                    updateLevel();
                    runnable.run();

                    if (willDisappear) {
                        roundProgressActor.getColor().set(0x248421ff);
                        return true;
                    }
                    return false;
                } else {
                    roundProgressActor.getColor().set(0x248421ff);
                }
                return true;
            }
        }));
        showMask();
    }

    public void updateLevel() {
        int level = GamePreferences.singleton.getLevel();
        labelLevelNum.setText(level + "");

        BaseStage.setXInParentCenter(labelLevelNum);
        // Level 1 is shifted 3 px left after centring.
        if (level == 1) {
            labelLevelNum.setX(labelLevelNum.getX() - 3.0f);
        }
        int length = labelLevelNum.getText().length;
        int c = length - 2;

        // Shrink the number for each digit beyond two
        float fontScaleNext = 1.0f;
        if (c > 0) {
            fontScaleNext -= c * 0.15f;
        }

        // Example: level 123 on the big ring has three digits, so the scale is 72/64 × (1 - 0.15)
        // ≈ 0.956.
        labelLevelNum.setFontScale((big ? 72 : 56) / 64f * fontScaleNext);
    }

    public void updateLevelUpPercent() {
        roundProgressActor.clearActions();
        updatePercent();

        // updatePercent would set a full turn or more here, so a fraction of 1 or more instead
        // shows an empty ring.
        if (DealReward.getLevelUpPercent() >= 1.0f) {
            roundProgressActor.setProgress(0.0f);
        }
    }

    @Override
    public void updatePercent() {
        // Resting state: mask fully transparent, ring in its resting colour, progress set straight
        // from the current fraction with no animation.
        maskImageActor.getColor().a = 0.0f;
        roundProgressActor.getColor().set(0x248421ff);
        roundProgressActor.setProgress(DealReward.getLevelUpPercent() * 360.0f);
    }
}
