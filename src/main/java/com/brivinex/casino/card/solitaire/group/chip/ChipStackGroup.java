/*
 * Shows the current theme's chip denominations as a horizontal row, one ChipWithShadowGroup every
 * SPACE units, which the player pages through by dragging or flinging. The static offset is the
 * index of the first chip on the shown page and is shared by every instance. getOffset derives the
 * furthest page allowed from the player's chip balance. setChips builds the row and checkUpdate
 * snaps it to offset; the gesture listener drags chipsGroup, and turnPage animates it to a page
 * boundary. The row is clipped to the tray unless the stage is blurred.
 */
package com.brivinex.casino.card.solitaire.group.chip;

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
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class ChipStackGroup extends Group {
    public static final int SHOW_CHIPS = 5;
    private final TextureImageActor bottomImageActor;
    private final Group chipsGroup;
    private final RegionImageActor leftMaskImageActor;
    private final RegionImageActor rightMaskImageActor;
    /**
     * When true, the unblurred draw stops resetting chip visibility and leaves whatever callers
     * set.
     */
    public boolean isLock = false;
    private CasinoData casinoType;
    private static final float SPACE = 128;
    private static final float START_X = 42;
    /**
     * Stays -1 until the first checkUpdate, which setChips calls from the constructor.
     */
    private static int offset = -1;

    public ChipStackGroup(GameStage stage) {
        this.bottomImageActor = new TextureImageActor("images/img_chips_stack_bottom.png");

        Group chipsGroup2 = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (getStage() == null) return;
                // When blurred, only the five chips of the current page show and no clip is
                // applied. Both branches index children by the theme's chip count, which matches
                // the row only after setChips.
                if (stage.getGaussianControl().isBlur()) {
                    for (int i = 0; i < casinoType.getChip().length; i++) {
                        chipsGroup.getChildren().get(i).setVisible(i >= offset && i < offset + 5);
                    }
                    super.draw(batch, parentAlpha);
                } else {
                    // Pending sprites are flushed first so the clip rectangle applies only to this
                    // row.
                    batch.flush();
                    if (!isLock) {
                        for (int i = 0; i < casinoType.getChip().length; i++) {
                            // Every chip up to the furthest allowed page stays visible, so panning
                            // reveals chips without gaps.
                            chipsGroup.getChildren().get(i).setVisible(i < getOffset() + 5);
                        }
                    }

                    // Clips to an area 696 wide and 300 high that starts 12 units in.
                    boolean scissors = clipBegin(12, 0, 63 + 570 + 63, 300);
                    super.draw(batch, parentAlpha);
                    if (scissors) {
                        clipEnd();
                    }
                }

            }
        };
        this.chipsGroup = new Group();
        chipsGroup2.addActor(chipsGroup);
        setChips();
        this.leftMaskImageActor = new RegionImageActor("rest/img_stack_mask_left");
        this.rightMaskImageActor = new RegionImageActor("rest/img_stack_mask_right");

        addActor(bottomImageActor);
        addActor(chipsGroup2);
        addActor(leftMaskImageActor);
        addActor(rightMaskImageActor);

        setSize(720, bottomImageActor.getHeight());
        chipsGroup.setY(34);

        // The first tap on the row, while the bet preference is still unset, sends a Guide event
        // and sets that preference.
        BaseStage.clickRun(chipsGroup, () -> {
            if (!GamePreferences.singleton.isBet()) {
                MainGame.getDoodleHelper().flurry("Guide", "Guide", "Bet");
                GamePreferences.singleton.setBetTrue();
            }
        });
        // The listener sits on the wrapper, which does not move, so touch x stays steady while
        // chipsGroup slides under it.
        chipsGroup2.addListener(new PageGestureListener());
    }

    /**
     * Returns the first index i from 5 on where the balance is below ten of that chip, minus 5,
     * otherwise length - 5. With chips 1, 5, 25, 100, 500, 1000, 5000, a balance of 3000 gives 0,
     * while 20000 fails at index 5 (10000) and passes at index 6 (50000), giving 1.
     */
    public static int getOffset() {
        long chips = GamePreferences.singleton.getChips();
        CasinoData casinoData = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
        for (int i = 5; i < casinoData.getChip().length; i++) {
            if (chips < casinoData.getChip()[i] * 10L) {
                return i - 5;
            }
        }
        return casinoData.getChip().length - 5;
    }

    private void turnPage() {
        chipsGroup.clearActions();
        // Duration is 0.1 s per page of distance. For example, x = -200 toward offset 0 is 1.5625
        // pages, about 0.16 s.
        float v = Math.abs(chipsGroup.getX() / (-SPACE) - offset);
        chipsGroup.addAction(Actions.moveTo(-SPACE * offset, chipsGroup.getY(), v * 0.1f));
    }

    /**
     * Resyncs offset with the balance, shows chips up to the end of the allowed page and gives the
     * first chip the left shadow, the last visible chip the mirrored one and the rest the centre
     * shadow. It then jumps the row to -SPACE * offset without animation.
     */
    public void checkUpdate() {
        offset = getOffset();
        for (int i = 0; i < chipsGroup.getChildren().size; i++) {
            ChipWithShadowGroup chipWithShadowGroup = (ChipWithShadowGroup) chipsGroup.getChildren().get(i);
            if (i < offset + SHOW_CHIPS) {
                chipWithShadowGroup.setVisible(true);
                if (i == 0) {
                    chipWithShadowGroup.setLeft();
                } else if (i == offset + SHOW_CHIPS - 1) {
                    chipWithShadowGroup.setRight();
                } else {
                    chipWithShadowGroup.setCenter();
                }
            } else {
                chipWithShadowGroup.setVisible(false);
            }
        }
        chipsGroup.clearActions();
        chipsGroup.setX(-SPACE * offset);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.flush();
    }

    public SnapshotArray<Actor> getChipImageActors() {
        return this.chipsGroup.getChildren();
    }

    public void resize() {
        BaseStage.setXInParentCenter(this.bottomImageActor);
        leftMaskImageActor.setX(bottomImageActor.getX());
        // Lines the left mask up with the tray's left edge and the right mask with its right edge.
        rightMaskImageActor.setX(bottomImageActor.getX() + bottomImageActor.getWidth() - rightMaskImageActor.getWidth());
    }

    /**
     * Needs to run again after the theme changes, because draw indexes children by the theme's
     * chip count.
     */
    public void setChips() {
        casinoType = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
        chipsGroup.clearChildren();
        for (int i = 0; i < casinoType.getChip().length; i++) {
            ChipWithShadowGroup chipWithShadowGroup = new ChipWithShadowGroup(casinoType.getChip()[i]);
            this.chipsGroup.addActor(chipWithShadowGroup);
            chipWithShadowGroup.setX(i * SPACE + START_X);
        }
        checkUpdate();
    }

    private class PageGestureListener extends ActorGestureListener {
        private float minFlingVelocity = 500;
        private float touchStartX;
        private float startChipsX;
        private boolean flinged;

        @Override
        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            // Flings slower than 500 are ignored. A leftward fling jumps to the furthest allowed
            // page, a rightward one jumps to page 0, and a fling toward the page already shown
            // does nothing.
            if (Math.abs(velocityX) < minFlingVelocity) return;
            int newOffset = getOffset();
            if (velocityX < 0 && offset == newOffset) return;
            if (velocityX > 0 && offset == 0) return;

            if (velocityX < 0) {
                offset = newOffset;
            } else if (velocityX > 0) {
                offset = 0;
            }
            turnPage();

            // Marks the gesture so touchUp does not snap it again.
            flinged = true;
        }

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Drags the row by the finger's travel since touch down and ignores moves that would
            // pass x 0 or -SPACE * getOffset().
            if (startChipsX + x - touchStartX > 0 || startChipsX + x - touchStartX < -SPACE * getOffset()) return;
            chipsGroup.setX(startChipsX + x - touchStartX);
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            touchStartX = x;
            startChipsX = chipsGroup.getX();
            flinged = false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (flinged) return;
            // Snaps to the nearest page. For example, x = -200 gives round(1.5625) = 2.
            offset = Math.round(chipsGroup.getX() / (-SPACE));
            turnPage();
        }
    }
}
