/*
 * Shows a bet as a stack of chip actors over a shadow, with the bet total held in num apart from
 * the images. Chips come from a single tapped chip, a copy of another BetGroup, or a total split
 * by ChipStackGroup.getChipsNumBy. Animations drop chips from above and, for single adds, trim the
 * stack to ten.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.ChipImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Assets;

public class BetGroup extends Group {

    private long num = 0;
    private RegionImageActor shadow = new RegionImageActor("rest/img_chips_shadow");
    private Group chipsGroup = new Group();

    public BetGroup() {
        addActor(shadow);
        addActor(chipsGroup);
        setSize(shadow.getWidth(), shadow.getHeight());
        // The chip area is centred in the shadow, then raised 2 units.
        chipsGroup.setSize(124f, 124f);
        BaseStage.setXYInParentCenter(chipsGroup);
        chipsGroup.setY(chipsGroup.getY() + 2);
        hideShadow();

    }

    /**
     * Replaces num with the other group's total rather than adding it, and copies its chips at the
     * same positions onto any chips already here.
     */
    public void addChipsBy(BetGroup anotherChip) {
        setNum(anotherChip.getNum());
        for (int i = 0; i < anotherChip.getChipsGroup().getChildren().size; i++) {
            ChipImageActor image = (ChipImageActor) anotherChip.getChipsGroup().getChildren().get(i);
            ChipImageActor chip = new ChipImageActor(image.getNum());
            chipsGroup.addActor(chip);
            chip.setPosition(image.getX(), image.getY());
        }
        showShadow();
    }

    public void addChipBy(ChipImageActor chipImage) {
        // The new chip starts at (0, 50) scaled 1.2 and drops into place in 0.15 s; getChipY
        // counts it already, so a third chip lands at 3 * 2 - 2 = 4.
        setNum(getNum() + chipImage.getNum());
        ChipImageActor chip = new ChipImageActor(chipImage.getNum());
        getChipsGroup().addActor(chip);
        chip.setPosition(0, 50);
        chip.setScale(1.2f);
        Assets.singleton.playChipSound();
        chip.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.15f),
                Actions.moveBy(randomOffsetX(), getChipY(true) - 50, 0.15f, Interpolation.sineIn)),
                Actions.run(() -> {
                    trimOldChips();
                })));
    }

    /**
     * Past ten chips the bottom one is dropped, the rest move down 2 and the new bottom is pinned
     * to the origin.
     */
    private void trimOldChips() {
        showShadow();

        if (getChipsGroup().getChildren().size > getMaxChipSize()) {
            getChipsGroup().getChildren().removeIndex(0);

            for (Actor actor : getChipsGroup().getChildren()) {
                actor.setY(actor.getY() - 2);
            }
            getChipsGroup().getChildren().get(0).setPosition(0, 0);
        }
    }

    public void addChipsBy(long num) {
        setNum(num);
        int[] chips = ChipStackGroup.getChipsNumBy(num);
        // getChipsNumBy puts the largest value first, so walking backwards stacks the smallest
        // chips at the bottom; zero entries are empty slots.
        for (int i = chips.length - 1; i >= 0; i--) {
            if (chips[i] != 0) {
                ChipImageActor chip = new ChipImageActor(chips[i]);
                getChipsGroup().addActor(chip);
                chip.setPosition(randomOffsetX(), getChipY(true));
            }
        }
        showShadow();
    }

    public void clearChips() {
        setNum(0);
        hideShadow();
        getChipsGroup().clearChildren();
    }

    /**
     * Rebuilds the stack from num, then animates every chip from (0, 50) back to its slot; each
     * landing shows the shadow again.
     */
    public void useLastChips() {
        if (!getChipsGroup().hasChildren()) return;

        getChipsGroup().clearChildren();

        addChipsBy(getNum());
        hideShadow();
        Assets.singleton.playChipSound();

        for (int i = 0; i < getChipsGroup().getChildren().size; i++) {
            Actor chip = getChipsGroup().getChildren().get(i);
            float x = chip.getX();
            float y = chip.getY();
            chip.setPosition(0, 50);
            chip.setScale(1.2f);
            chip.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.15f),
                    Actions.moveTo(x, y, 0.15f, Interpolation.sineIn)), Actions.run(() -> {
                        showShadow();
                    })));
        }
    }

    public void showShadow() {
        shadow.setVisible(true);
    }

    public void hideShadow() {
        shadow.setVisible(false);
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getNum() {
        return num;
    }

    public Group getChipsGroup() {
        return chipsGroup;
    }

    /**
     * Random x offset for chip image
     *
     * @return float x offset
     */
    private float randomOffsetX() {
        // The first chip sits centred; later ones shift by a random amount in [-5, 5).
        return getChipsGroup().getChildren().size == 1 ? 0 : (float) (Math.random() * 10) - 5f;
    }

    public float getChipY(boolean hasRaiseBet) {
        // Two units per chip, less 2 when the chip just added is counted.
        return getChipsGroup().getChildren().size * 2f + (hasRaiseBet ? -2 : 0);
    }

    public static int getMaxChipSize() {
        return 10;
    }

}
