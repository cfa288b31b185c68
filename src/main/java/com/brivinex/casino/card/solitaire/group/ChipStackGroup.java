/*
 * Shows a strip of eleven chip values, spaced 128 apart and clipped to a window, that the player
 * drags or flings between slots. How many chips are visible depends on the stored chip total:
 * level 0 to 6 shows 5 to 11 chips. stackLevel and appliedLevel are static, so the scroll slot and
 * the last applied level are shared by all instances. getChipsNumBy uses the same level to split a
 * bet total into at most ten chip values for BetGroup.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class ChipStackGroup extends Group {

    /**
     * Ascending chip values; index i sits at x = 42 + i * 128.
     */
    private static int[] chipValues = new int[]{5, 10, 25, 50, 100, 250, 500, 1000, 2500, 5000, 10000};
    /**
     * Static, so it persists across instances. Holds the chip slot currently scrolled to.
     */
    private static int stackLevel = -1;
    /**
     * Level last applied by checkUpdate. The initial -1 makes the first checkUpdate always apply.
     */
    private static int appliedLevel = -1;

    private TextureImageActor bottomImage;
    private Group chipsGroup;
    private RegionImageActor leftMask, rightMask;

    public ChipStackGroup() {
        bottomImage = new TextureImageActor("images/img_chips_stack_bottom.png");
        chipsGroup = new Group();
        leftMask = new RegionImageActor("rest/img_stack_mask_left");
        rightMask = new RegionImageActor("rest/img_stack_mask_right");

        Group clipGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushing first keeps sprites already batched out of the clip; clipEnd runs only
                // when clipBegin reports an active clip.
                if (getStage() == null) return;
                batch.flush();
                boolean clip = clipBegin(12f, 0f, 696f, 300f);
                super.draw(batch, parentAlpha);
                if (clip) clipEnd();
            }
        };
        clipGroup.addActor(chipsGroup);

        for (int i = 0; i < chipValues.length; i++) {
            ChipWithShadowGroup chip = new ChipWithShadowGroup(chipValues[i]);
            chipsGroup.addActor(chip);
            chip.setX(42 + i * 128f);
        }

        addActor(bottomImage);
        addActor(clipGroup);
        addActor(leftMask);
        addActor(rightMask);

        setSize(720, bottomImage.getHeight());
        chipsGroup.setY(34);
        // A tap on the chips records the bet guide once.
        BaseStage.clickRun(chipsGroup, () -> {
            trackBetGuide();
        });

        clipGroup.addListener(new StackGestureListener());

        checkUpdate();
    }

    private static void trackBetGuide() {
        if (!GamePreferences.singleton.isBet()) {
            MainGame.getDoodleHelper().flurry("Guide", "Guide", "Bet");
            GamePreferences.singleton.setBetTrue();
        }
    }

    private void scrollToLevel() {
        chipsGroup.clearActions();
        // Duration is 0.1 s per slot travelled, for example from x = -256 to level 0 is 2 slots
        // and 0.2 s.
        float duration = Math.abs(chipsGroup.getX() / -128f - stackLevel);
        chipsGroup.addAction(Actions.moveTo(stackLevel * -128f, chipsGroup.getY(), duration * 0.1f));
    }

    public void checkUpdate() {
        int newStackLevel = getLevelForChips();
        // The early return also skips the chip styling below, so it runs only when the level
        // changes.
        if (appliedLevel == newStackLevel) return;

        appliedLevel = newStackLevel;
        stackLevel = newStackLevel;

        for (int i = 0; i < chipsGroup.getChildren().size; i++) {
            ChipWithShadowGroup chip = (ChipWithShadowGroup) chipsGroup.getChildren().get(i);
            // At level 2 the first seven chips show, with index 0 as the left end, index 6 as the
            // right end and the rest as centre pieces.
            if (i < stackLevel + 5) {
                chip.setVisible(true);
                if (i == 0) {
                    chip.setLeft();
                } else if (i == stackLevel + 5 - 1) {
                    chip.setRight();
                } else {
                    chip.setCenter();
                }
            } else {
                chip.setVisible(false);
            }
        }
        chipsGroup.clearActions();
        // Jumps to the top slot, for example level 2 gives x = -256 and brings chips 2 to 6 into
        // view.
        chipsGroup.setX(stackLevel * -128f);


    }

    private static int getLevelForChips() {
        long chips = GamePreferences.singleton.getChips();
        if (chips < 2500) {
            return 0;
        } else if (chips < 5000) {
            return 1;
        } else if (chips < 10000) {
            return 2;
        } else if (chips < 25000) {
            return 3;
        } else if (chips < 50000) {
            return 4;
        } else if (chips < 100000) {
            return 5;
        }
        return 6;
    }

    public static int[] getChipsNumBy(long num) {
        // Starts at the highest visible value, index 4 + level, and steps down while num is below
        // it; 380 at level 0 stays at index 4, value 100.
        int level = 5 + getLevelForChips() - 1;
        while (level > 0 && num < chipValues[level]) level--;

        // A total under 5 still shows one 5 chip.
        if (level == 0 && num < chipValues[level]) {
            return new int[]{chipValues[level]};
        }

        int maxChipSize = BetGroup.getMaxChipSize();
        int[] chips = new int[maxChipSize];
        // From 10000 * 10 = 100000 up, the result is ten 10000 chips.
        if (num >= chipValues[chipValues.length - 1] * maxChipSize) {
            for (int i = 0; i < maxChipSize; i++) {
                chips[i] = chipValues[chipValues.length - 1];
            }
            return chips;
        } else {
            for (int i = 0; i < maxChipSize; i++) {
                chips[i] = 0;
            }
        }

        int startSize = 0;
        // Greedy split from the largest value down: 380 gives 100, 100, 100, 50, 25, 5 followed by
        // zeros. Anything under 5 is dropped, and chips beyond ten slots are cut off.
        while (startSize < maxChipSize && num > 0 && level >= 0) {
            int number = (int) (num / chipValues[level]);
            int limitedNum = (int) (num % chipValues[level]);
            for (int i = startSize; i < startSize + number && i < maxChipSize; i++) {
                chips[i] = chipValues[level];
            }
            num = limitedNum;
            startSize += number;
            level--;
        }
        return chips;
    }

    public SnapshotArray<Actor> getChipImageActors() {
        return chipsGroup.getChildren();
    }

    private class StackGestureListener extends ActorGestureListener {

        private float startX;
        private float startChipsX;
        private boolean flung;
        private float flingThreshold = 500f;

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            startX = x;
            startChipsX = chipsGroup.getX();
            flung = false;
        }

        @Override
        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            // Slower swipes are left to touchUp, which snaps to the nearest slot.
            if (Math.abs(velocityX) < flingThreshold) return;

            int endLevel = getLevelForChips();
            // A leftward fling jumps to the top slot and a rightward one to slot 0; a fling that
            // is already at that end does nothing.
            if (velocityX < 0f && stackLevel == endLevel) return;
            if (velocityX > 0f && stackLevel == 0) return;

            if (velocityX < 0f) {
                stackLevel = endLevel;
            } else if (velocityX > 0f) {
                stackLevel = 0;
            }
            scrollToLevel();
            flung = true;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Moves that would pass 0 or -128 * level are dropped rather than clamped, so the
            // strip stays at its last valid offset.
            if (startChipsX + x - startX > 0 || startChipsX + x - startX < -128f * getLevelForChips()) {
                return;
            }

            chipsGroup.setX(startChipsX + x - startX);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (flung) return;
            // Snaps to the nearest slot, for example x = -300 gives 2.34 and then 2.
            stackLevel = Math.round(chipsGroup.getX() / -128f);
            scrollToLevel();
        }
    }

    public void resize() {
        // Centres the base image and lines the masks up with its left and right edges.
        BaseStage.setXInParentCenter(bottomImage);
        leftMask.setX(bottomImage.getX());
        rightMask.setX(bottomImage.getX() + bottomImage.getWidth() - rightMask.getWidth());
    }
}
