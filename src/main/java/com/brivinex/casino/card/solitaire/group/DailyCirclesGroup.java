/*
 * Lays out three betting seat circles, left, center and right, each bound to one of the daily
 * stage's player groups, and tracks which seat is selected. Tapping a circle calls its useThis,
 * which goes through replaceCircle to record the seat here and on the stage and shrink the other
 * circles back to scale 1, then grows the tapped one to 1.75. The selected seat also decides which
 * circle's remove button displayRemoveButton shows. clearAllActions and reductionCircle reset the
 * selection to null, so isSelectCenter can pick the center seat again.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.DailyGameStage;

public class DailyCirclesGroup extends Group {
    private final DailyCircleGroup leftDailyCircle;
    private final DailyCircleGroup centerDailyCircle;
    private final DailyCircleGroup rightDailyCircle;

    /**
     * Selected seat, or null when none. replaceCircle is the only method here that also passes the
     * value to the stage; the resets change only this field.
     */
    private CirclePosition circlePosition;
    private final DailyGameStage dailyGameStage;

    public DailyCirclesGroup(DailyGameStage dailyGameStage) {
        this.dailyGameStage = dailyGameStage;
        leftDailyCircle = new DailyCircleGroup(CirclePosition.left, dailyGameStage.getLeftPlayerGroup());
        centerDailyCircle = new DailyCircleGroup(CirclePosition.center, dailyGameStage.getCenterPlayerGroup());
        rightDailyCircle = new DailyCircleGroup(CirclePosition.right, dailyGameStage.getRightPlayerGroup());
        addActor(leftDailyCircle);
        addActor(centerDailyCircle);
        addActor(rightDailyCircle);
        // Circles are 88 wide, so x values of 75, 316 and 557 put their centers at 119, 360 and
        // 601. The center seat sits on the midline of 720 / 2 and 50 lower, with the side seats
        // 241 to either side.
        setSize(720, 400);
        leftDailyCircle.setPosition(75, 100);
        centerDailyCircle.setPosition(316, 50);
        rightDailyCircle.setPosition(557, 100);
    }

    /**
     * Stops any running scale animation and snaps each circle to scale 1 at once, unlike
     * reductionCircle, which animates back. The selection is dropped without telling the stage.
     */
    public void clearAllActions() {
        leftDailyCircle.circle.clearActions();
        leftDailyCircle.circle.setScale(1);
        centerDailyCircle.circle.clearActions();
        centerDailyCircle.circle.setScale(1);
        rightDailyCircle.circle.clearActions();
        rightDailyCircle.circle.setScale(1);
        circlePosition = null;
    }

    /**
     * Passes x only to the circle whose seat is selected. When circlePosition is null no circle
     * matches, since every circle holds a non-null seat, so nothing is shown.
     */
    public void displayRemoveButton(float x) {
        if (leftDailyCircle.circlePosition == circlePosition) {
            leftDailyCircle.displayButton(x);
        } else if (centerDailyCircle.circlePosition == circlePosition) {
            centerDailyCircle.displayButton(x);
        } else if (rightDailyCircle.circlePosition == circlePosition) {
            rightDailyCircle.displayButton(x);
        }
    }

    /**
     * Selects the center seat only when nothing is selected yet, so an earlier choice is kept.
     */
    public void isSelectCenter() {
        if (circlePosition == null) {
            circlePosition = CirclePosition.center;
            centerDailyCircle.useThis();
        }
    }

    public void notDisplayRemoveButton() {
        leftDailyCircle.notDisplayButton();
        centerDailyCircle.notDisplayButton();
        rightDailyCircle.notDisplayButton();
    }

    /**
     * Animates all three circles back to scale 1 over 0.2 seconds and clears the selection here
     * only.
     */
    public void reductionCircle() {
        leftDailyCircle.useOther();
        centerDailyCircle.useOther();
        rightDailyCircle.useOther();
        circlePosition = null;
    }

    /**
     * Records the seat here and on the stage, then animates every other circle back to scale 1.
     * The matching circle is left for useThis to enlarge.
     */
    public void replaceCircle(CirclePosition circlePosition) {
        this.circlePosition = circlePosition;
        dailyGameStage.setCirclePosition(circlePosition);
        if (leftDailyCircle.circlePosition != circlePosition) {
            leftDailyCircle.useOther();
        }
        if (centerDailyCircle.circlePosition != circlePosition) {
            centerDailyCircle.useOther();
        }
        if (rightDailyCircle.circlePosition != circlePosition) {
            rightDailyCircle.useOther();
        }
    }

    public enum CirclePosition {
        left,
        center,
        right
    }

    /**
     * Inner, not static: it calls the outer replaceCircle and reaches dailyGameStage from its
     * click handler.
     */
    public class DailyCircleGroup extends Group {
        private final CirclePosition circlePosition;
        private final RegionImageActor insideCircle;
        private final RegionImageActor circle;
        private final CommonButtonGroup removeButton;

        public DailyCircleGroup(CirclePosition circlePosition, PlayerGroup playerGroup) {
            this.circlePosition = circlePosition;
            insideCircle = new RegionImageActor("daily/daily_pick_bet_seat_1");
            circle = new RegionImageActor("daily/daily_pick_bet_seat");
            removeButton = new CommonButtonGroup("daily/daily_delete_bet", 36, 14);
            // Only alpha changes, to 0.6; the color channels are kept.
            circle.setColor(circle.getColor().r, circle.getColor().g, circle.getColor().b, 0.6f);
            // Add order sets drawing order: the fill is under the seat ring, and the remove button
            // is on top of both.
            addActor(insideCircle);
            addActor(circle);
            addActor(removeButton);
            // The button starts hidden and untouchable; displayButton and notDisplayButton always
            // switch both together.
            removeButton.setVisible(false);
            removeButton.setTouchable(Touchable.disabled);
            setSize(88,88);
            circle.setSize(88,88);
            removeButton.setSize(60, 64);
            // A centered origin makes the 1.75 scale in useThis grow the 88 pixel ring to 154
            // pixels around its middle rather than from its corner.
            circle.setOrigin(Align.center);
            BaseStage.setXYInParentCenter(insideCircle);
            BaseStage.setXYInParentCenter(circle);
            // A screen height below the world width puts the button above the circle at y 95;
            // otherwise it goes below at -75.
            if (MainGame.getDoodleHelper().getMobileScreenHeight() < BaseStage.getWorldWidth()) {
                removeButton.setPosition(80, 95);
            } else {
                removeButton.setPosition(80, -75);
            }
            BaseStage.clickRun(circle, this::useThis);
            // clearPileChips receives the player group's bet chips before clearChips runs, then
            // the stage rechecks its chip state and this button hides.
            removeButton.clickRun(() -> {
                dailyGameStage.clearPileChips(playerGroup.getBetChips());
                playerGroup.clearChips();
                dailyGameStage.inspectChipsClear();
                dailyGameStage.isChipNull();
                notDisplayButton();
            });
        }

        /**
         * Pops the button in from half size over 0.05 seconds only when it is hidden. The x + 35
         * placement applies on every call, so a visible button just moves; for x = 100 it lands at
         * 135.
         */
        public void displayButton(float x) {
            if (!removeButton.isVisible()) {
                removeButton.clearActions();
                removeButton.setVisible(true);
                removeButton.setTouchable(Touchable.enabled);
                removeButton.setScale(0.5f);
                removeButton.addAction(Actions.scaleTo(1, 1, 0.05f));
            }
            removeButton.setX(x + 35);
        }

        public CirclePosition getCirclePosition() {
            return circlePosition;
        }

        /**
         * Shrinks to half size over 0.05 seconds, and only then hides and disables the button.
         * Clearing actions first cancels a pop-in that is still running.
         */
        public void notDisplayButton() {
            if (removeButton.isVisible()) {
                removeButton.clearActions();
                removeButton.addAction(Actions.sequence(
                        Actions.scaleTo(0.5f, 0.5f, 0.05f),
                        Actions.run(() -> {
                            removeButton.setVisible(false);
                            removeButton.setTouchable(Touchable.disabled);
                        })
                ));
            }
        }

        /**
         * Unlike displayButton, sets x with no 35 offset and leaves visibility alone.
         */
        public void setRemoveX(float x) {
            removeButton.setX(x);
        }

        public void useOther() {
            circle.clearActions();
            circle.addAction(Actions.scaleTo(1, 1, 0.2f));
        }

        /**
         * replaceCircle skips this circle because its seat now matches, so only the others shrink.
         * This one then grows to 1.75 over 0.2 seconds.
         */
        public void useThis() {
            replaceCircle(circlePosition);
            circle.clearActions();
            circle.addAction(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 0.2f)));
        }
    }
}
