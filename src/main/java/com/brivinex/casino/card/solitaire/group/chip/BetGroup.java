/*
 * Shows a bet as a small stack of chip images in chipsGroup with a shadow under it, while num
 * holds the bet amount apart from the images. Chips sit CHIP_OFFSET_Y apart with a small random x
 * jitter, and their count is capped at MAX_CHIP_SIZE. getChipsNumBy splits an amount into chips
 * using the current theme's denominations. posArray records each chip's resting spot by index, so
 * resetPos has to run after the chips change before setPos0 and resumePos can gather the chips and
 * put them back.
 */
package com.brivinex.casino.card.solitaire.group.chip;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;

public class BetGroup extends Group {
    private static final float CHIP_OFFSET_Y = 2;
    private static final int MAX_CHIP_SIZE = 10;

    private final Group chipsGroup;
    private final RegionImageActor shadowImageActor;
    private final RegionImageActor transparentMaskImage;
    /**
     * Bet amount. addChipBy adds to it, both addChipsBy overloads replace it and clearChips sets
     * it to zero.
     */
    private long num = 0;
    private boolean isMask;
    /**
     * Resting position per chip index, filled by resetPos and read by resumePos. It only grows, so
     * entries past the current chip count are stale.
     */
    private Array<Vector2> posArray = new Array<>();

    public BetGroup() {
        this.shadowImageActor = new RegionImageActor("rest/img_chips_shadow");
        this.chipsGroup = new Group();
        this.transparentMaskImage = new RegionImageActor("dialogs/img_switch_check");
        this.isMask = false;

        addActor(shadowImageActor);
        addActor(chipsGroup);

        setSize(shadowImageActor.getWidth(), shadowImageActor.getHeight());
        chipsGroup.setSize(124, 124);
        transparentMaskImage.setSize(144, 144);

        // The chip area is centred on the shadow and then lifted by one chip step.
        BaseStage.setXYInParentCenter(chipsGroup);
        chipsGroup.setY(chipsGroup.getY() + CHIP_OFFSET_Y);

        transparentMaskImage.setPosition(-10, -10);

        // The shadow stays hidden until a chip lands.
        hideShadow();
    }

    public void addChipBy(ChipImageGroup chipImageGroup) {
        this.setNum(this.getNum() + chipImageGroup.getNum());

        ChipImageGroup chipImageGroup2 = new ChipImageGroup(chipImageGroup.getNum());

        this.getChipsGroup().addActor(chipImageGroup2);
        // The new chip starts 50 above the base at 1.2 times its size and shrinks while it drops.
        // getChipY is read after the chip was added, so with n chips it lands at y = (n - 1) * 2;
        // the third chip, for example, lands at 4.
        chipImageGroup2.setPosition(0, 50);
        chipImageGroup2.setScale(1.2f);

        Assets.singleton.playChipSound();
        chipImageGroup2.addAction(sequence(parallel(
                scaleTo(1, 1, 0.15f),
                Actions.moveBy(getChipRandomX(), getChipY(true) - 50, 0.15f, Interpolation.sineIn)),
                run(() -> {
                    showShadow();
                    // Past MAX_CHIP_SIZE the bottom chip is dropped, the rest move down one step
                    // and the new bottom is pinned to the origin, so the stack never grows taller
                    // than ten chips.
                    if (this.getChipsGroup().getChildren().size > MAX_CHIP_SIZE) {
                        this.getChipsGroup().getChildren().removeIndex(0);
                        for (Actor actor : this.getChipsGroup().getChildren()) {
                            actor.setY(actor.getY() - CHIP_OFFSET_Y);
                        }
                        this.getChipsGroup().getChildren().get(0).setPosition(0,0);
                    }
                        // Positions are recorded only after the drop finishes, because the chip is
                        // still moving until then.
                        resetPos();
                }))
        );
    }

    public void addChipsBy(long num) {
        this.setNum(num);

        int[] chipsNum = this.getChipsNumBy(num);

        // getChipsNumBy puts the largest denominations first, so walking backwards stacks the
        // smallest chips at the bottom and the largest on top. Empty slots (0) are skipped.
        for (int i = chipsNum.length - 1; i >= 0; i--) {
            int n = chipsNum[i];
            if (n == 0) continue;
            ChipImageGroup chipImageGroup = new ChipImageGroup(n);
            this.getChipsGroup().addActor(chipImageGroup);
            chipImageGroup.setPosition(getChipRandomX(), getChipY(true));
        }

        resetPos();
        showShadow();
    }

    private void resetPos() {
        // Copies each chip's current x and y into posArray by index, adding vectors only when
        // there are more chips than entries.
        for (int i = 0; i < chipsGroup.getChildren().size; i++) {
            Actor actor = chipsGroup.getChildren().get(i);
            if (i >= posArray.size) {
                Vector2 vector2 = new Vector2();
                posArray.add(vector2);
            }
            posArray.get(i).set(actor.getX(), actor.getY());
        }
    }

    public void setPos0(float time) {
        for (int i = 0; i < chipsGroup.getChildren().size; i++) {
            Actor actor = chipsGroup.getChildren().get(i);
            actor.addAction(moveTo(0, 0, time));
        }
    }

    /**
     * Needs one posArray entry per chip, which holds once resetPos has run after the last chip was
     * added.
     */
    public void resumePos(float time) {
        for (int i = 0; i < chipsGroup.getChildren().size; i++) {
            Actor actor = chipsGroup.getChildren().get(i);
            actor.addAction(moveTo(posArray.get(i).x, posArray.get(i).y, time));
        }
    }

    /**
     * Appends copies of another bet's chips at the same positions and takes over its amount. Every
     * child of that bet's chip group must be a ChipImageGroup, or the cast fails.
     */
    public void addChipsBy(BetGroup betGroup) {
        this.setNum(betGroup.getNum());
        for (int i = 0; i < betGroup.getChipsGroup().getChildren().size; i++) {
            ChipImageGroup chipImageGroup = (ChipImageGroup) betGroup.getChipsGroup().getChildren().get(i);
            ChipImageGroup chipImageGroup2 = new ChipImageGroup(chipImageGroup.getNum());
            this.chipsGroup.addActor(chipImageGroup2);
            chipImageGroup2.setPosition(chipImageGroup.getX(), chipImageGroup.getY());
        }
        resetPos();

        showShadow();
    }

    public int[] getChipsNumBy(long num) {
        long tempN = num;
        // The search starts at the highest of the five denominations on the page getOffset allows
        // and steps down to the largest one not above the amount.
        int chipIndex = ChipStackGroup.getOffset() + 5 - 1;
        CasinoData casinoData = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
        while (chipIndex > 0) {
            if (tempN < casinoData.getChip()[chipIndex]) {
                chipIndex--;
            } else {
                break;
            }
        }
        // An amount below the smallest denomination still yields one smallest chip.
        if (chipIndex == 0 && tempN < casinoData.getChip()[0]) return new int[]{casinoData.getChip()[0]};
        int maxChipSize = getMaxChipSize();
        int[] res = new int[maxChipSize];
        // Amounts worth at least ten of the largest denomination become ten of those.
        if (num >= (long) casinoData.getChip()[casinoData.getChip().length - 1] * maxChipSize) {
            for (int i = 0; i < maxChipSize; i++) {
                res[i] = casinoData.getChip()[casinoData.getChip().length - 1];
            }
            return res;
        }
        for (int i = 0; i < maxChipSize; i++) {
            res[i] = 0;
        }

        int nowChipsNum = 0;

        // Greedy split from the chosen denomination downwards, filling at most ten slots; any
        // remainder beyond that is not drawn. With denominations 1, 5, 25, 100, 500 at offset 0
        // and an amount of 130, the search stops at 100, and this loop writes one 100, one 25 and
        // one 5, giving [100, 25, 5, 0, ...].
        while (nowChipsNum < maxChipSize && tempN > 0 && chipIndex >= 0) {
            long nextChipsNum = nowChipsNum + tempN / casinoData.getChip()[chipIndex];
            tempN %= casinoData.getChip()[chipIndex];
            for (int j = nowChipsNum; j < nextChipsNum && j < maxChipSize; j++) {
                res[j] = casinoData.getChip()[chipIndex];
            }
            nowChipsNum = (int) nextChipsNum;
            chipIndex--;
        }
        return res;
    }

    /**
     * A lone chip sits at x 0. Otherwise a random value is scaled by 10 and shifted by -5, which
     * gives [-5, 5) with Math.random. The seeded generator is used only when that preference is
     * on.
     */
    private float getChipRandomX() {
        MersenneTwister mersenneTwister = new MersenneTwister();
        return this.getChipsGroup().getChildren().size != 1 ?
                (GamePreferences.singleton.isDnaSetRandomSeed() ? (float) (mersenneTwister.nextDouble(true,false) * 10) :
                        (float) (Math.random() * 10)) - 5
                : 0;
    }

    public void clearChips() {
        this.setNum(0);
        this.hideShadow();
        this.getChipsGroup().clearChildren();
    }

    /**
     * Rebuilds the chips from the stored amount and drops each one in from (0, 50) at 1.2 scale to
     * its computed spot. Each landing shows the shadow and records positions again. Nothing
     * happens when there are no chips.
     */
    public void useLastChips() {
        if (!this.getChipsGroup().hasChildren()) return;
        this.getChipsGroup().clearChildren();

        this.addChipsBy(this.getNum());
        this.hideShadow();

        Assets.singleton.playChipSound();
        for (int i = 0; i < this.getChipsGroup().getChildren().size; i++) {
            Actor actor = this.getChipsGroup().getChildren().get(i);
            float x = actor.getX();
            float y = actor.getY();
            actor.setPosition(0, 50);
            actor.setScale(1.2f);
            actor.addAction(sequence(parallel(
                    scaleTo(1, 1, 0.15f),
                    moveTo(x, y, 0.15f, Interpolation.sineIn)), run(() -> {
                        showShadow();
                        resetPos();
                    }))
            );
        }
    }

    public static int getMaxChipSize() {
        return MAX_CHIP_SIZE;
    }

    public void force() {
        isMask = false;
    }

    public void addTransparentMask() {
    }

    public void removeTransparentMask() {
    }

    /**
     * Height of the stack top: 4 chips give 8, or 6 with the flag set. Callers pass true after
     * adding a chip, so the first chip sits at 0.
     */
    public float getChipY(boolean needRemoveOffset) {
        float chipY = this.getChipsGroup().getChildren().size * CHIP_OFFSET_Y;
        return (needRemoveOffset ? chipY - CHIP_OFFSET_Y : chipY );
    }

    public Group getChipsGroup() {
        return chipsGroup;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public boolean getIsMask() {
        return isMask;
    }

    public void hideShadow() {
        shadowImageActor.setVisible(false);
    }

    public void showShadow() {
        shadowImageActor.setVisible(true);
    }
}
