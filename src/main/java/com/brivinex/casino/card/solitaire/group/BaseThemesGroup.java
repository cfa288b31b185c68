/*
 * Lays out a three-column grid of theme tiles, nine table backgrounds or eighteen card backs, with
 * one shared highlight image placed over the selected tile. Tapping a tile moves the highlight and
 * tells the GameStage to apply the theme. show() replays an entrance animation row by row; in
 * card-back mode with pending unlocks it also slides the group, unlocks them and blocks input
 * meanwhile. lockedCardBacks is static, so every instance reads and unlocks the same list.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.DdnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LevelUnlockMessage;

import java.util.ArrayList;

public class BaseThemesGroup extends BaseSlideGroup {

    /**
     * Nine packed colour ints, indexed by table theme id minus one and applied as tints through
     * Color.set.
     */
    private final static int[] bgColors = {8738559, 1417489663, 410418431, 525901823, 1799601407, -1941992449, -1472710401,
            -2056514049, 1195853823};
    private static ArrayList<LockCardBackGroup> lockedCardBacks = new ArrayList<LockCardBackGroup>();
    private GameStage stage;
    private boolean isCardBackMode;
    private RegionImageActor selectThemeImage;

    public BaseThemesGroup(boolean isCardBackMode, GameStage gameStage) {
        super(false);
        this.stage = gameStage;
        this.isCardBackMode = isCardBackMode;

        selectThemeImage = new RegionImageActor("dialogs/img_select_theme");

        int themeSize = isCardBackMode ? 18 : 9;
        float hGap = isCardBackMode ? 4f : 8f;
        float vGap = getGap();

        String currentTheme = isCardBackMode ? GamePreferences.singleton.getCardBack() : GamePreferences.singleton.getBg();
        for (int i = 1; i <= themeSize; i++) {
            SingleThemeGroup theme = new SingleThemeGroup("" + i);
            addActor(theme);

            // Rows are counted from the bottom, so the first tile sits top-left: with 9 themes,
            // i=1 gives column 0 and row (9-1)/3 = 2, and i=9 gives column 2 and row 0.
            int h = (i - 1) % 3;
            int v = (themeSize - i) / 3;
            theme.setPosition(h * (theme.getWidth() + hGap), v * (theme.getHeight() + vGap));
            // Theme ids are the strings "1" to themeSize, matched against the stored preference.
            if (currentTheme.equals("" + i)) {
                theme.select();
            }
        }

        // The highlight must be the last child, since show() treats the final child as the
        // highlight.
        addActor(selectThemeImage);

        setSize(isCardBackMode ? 680f : 676f, isCardBackMode ? 1909f : 949f);
    }

    public void show() {
        int things = getChildren().size;
        for (int i = 0; i < things; i++) {
            Actor background = getChildren().get(i);
            background.clearActions();
            background.getColor().a = 0;
            // Zero-based index of the stored theme; Integer.valueOf throws if the preference is
            // not a number.
            int selectThemeId = Integer.valueOf(isCardBackMode ? GamePreferences.singleton.getCardBack() : GamePreferences.singleton.getBg()) - 1;
            // Integer division makes the row match the constructor: things is themeSize plus one,
            // so with 9 themes i=0 gives 8/3 = 2 and i=8 gives 0.
            float posY = (things - i - 2) / 3 * (background.getHeight() + getGap());
            if (i == things - 1) {
                // The highlight takes the selected tile's row plus 50, the same offset select()
                // uses.
                posY = (things - selectThemeId - 2) / 3 * (getChildren().get(selectThemeId).getHeight() + getGap()) + 50;
            }
            // Each child starts 150 below its target and the moveBy of 150 brings it back up.
            background.setY(posY - 150);
            // i / 3 is integer division, so each row starts 0.1 s after the one above; the
            // highlight uses its tile's row delay.
            background.addAction(Actions.delay(i == things - 1 ? (selectThemeId / 3 * 0.1f) : i / 3 * 0.1f, Actions.parallel(Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut), Actions.alpha(1, 0.4f, Interpolation.sineIn))));
        }
        // Back and touch stay disabled until the final run restores them, about 2.2 s after the
        // slide begins.
        if (isCardBackMode && hasLockedCardBacks()) {
            BaseStage.setBackOn(false);
            stage.getRoot().setTouchable(Touchable.disabled);
            addAction(Actions.sequence(Actions.moveTo(getX(), getMaxXY(), 1f, Interpolation.sineOut),
                    Actions.delay(0.2f),
                    Actions.run(() -> {
                        unlockPending();
                    }),
                    Actions.delay(1f),
                    Actions.run(() -> {
                        restoreInput();
                    })));
        }
    }

    private void restoreInput() {
        BaseStage.setBackOn(true);
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    private float getGap() {
        return isCardBackMode ? 5f : 8f;
    }

    /**
     * In table mode both bounds return the same value.
     */
    @Override
    protected float getMaxXY() {
        if (isCardBackMode) {
            return 20 - BaseStage.getBlackEdgeHeight();
        }
        return BaseStage.getBlackEdgeHeight() + 165f;
    }

    @Override
    protected float getMinXY() {
        if (isCardBackMode) {
            return BaseStage.getBlackEdgeHeight() + -795f;
        }
        return BaseStage.getBlackEdgeHeight() + 165f;
    }

    private boolean hasLockedCardBacks() {
        for (LockCardBackGroup lockedCardBack : lockedCardBacks) {
            if (lockedCardBack.needUnlock()) {
                return true;
            }
        }
        return false;
    }

    private void unlockPending() {
        for (LockCardBackGroup lockedCardBack : lockedCardBacks) {
            if (lockedCardBack.needUnlock()) {
                lockedCardBack.unlock();
            }
        }
    }

    /**
     * Single theme
     */
    public class SingleThemeGroup extends Group {

        /**
         * Theme id as a numeric string, passed to the stage and the analytics event on click.
         */
        private String themeId;
        private RegionImageActor selectionMask;
        private Actor content;

        private SingleThemeGroup(String themeId) {
            this.themeId = themeId;

            selectionMask = new RegionImageActor("dialogs/img_theme_card_mask");
            if (isCardBackMode) {

                // Card backs 10 and up map to UNLOCK_LEVELS from index 0; ids outside the table's
                // range fall through to a plain card back.
                int index = Integer.valueOf(themeId) - 10;
                if (isLocked() && index >= 0 && index < LevelUnlockMessage.UNLOCK_LEVELS.length) {
                    final int levelToUnlock = LevelUnlockMessage.UNLOCK_LEVELS[index];
                    LockCardBackGroup lockCardBackGroup = new LockCardBackGroup(levelToUnlock);
                    lockCardBackGroup.setBack(themeId);
                    lockedCardBacks.add(lockCardBackGroup);
                    content = lockCardBackGroup;
                } else {
                    CardBackGroup cardBack = new CardBackGroup();
                    cardBack.setBack(themeId);
                    // The back is drawn at 0.78 scale inside a tile sized to the mask's 224x314.
                    cardBack.setScale(0.78f);
                    cardBack.setSize(224f, 314f);
                    content = cardBack;
                }
                selectionMask.setSize(224f, 314f);

            } else {

                // Table tiles reuse the mask image tinted with the theme's colour.
                content = new RegionImageActor("dialogs/img_theme_card_mask");
                content.setSize(220f, 311f);
                selectionMask.setSize(content.getWidth(), content.getHeight());
                content.getColor().set(bgColors[Integer.valueOf(themeId) - 1]);

            }

            addActor(content);
            setSize(content.getWidth(), content.getHeight());


            // Half-dark overlay that is added on press and removed on release.
            selectionMask.setColor(0, 0, 0, 0.6f);

            addListener(new ClickListener() {

                private float downX;
                private float downY;
                private boolean moved;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer may start a selection.
                    if (event.getPointer() > 0) {
                        return false;
                    }
                    if (isLocked() && !((LockCardBackGroup) content).isUnlocked()) {
                        return false;
                    }
                    downX = x;
                    downY = y;
                    moved = false;

                    Assets.singleton.playSound("sounds/Button.ogg");
                    // The sound plays before the superclass check, and the overlay is added only
                    // if the press is accepted.
                    if (!super.touchDown(event, x, y, pointer, button)) return false;
                    addActor(selectionMask);

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    removeActor(selectionMask);
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);

                    // A drag of more than 10 units on either axis marks the press as a scroll, so
                    // the click that follows is ignored.
                    if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
                        moved = true;
                    }
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (moved) return;
                    select();
                    if (isCardBackMode) {
                        stage.setCardsBack(themeId);
                        DdnaEvent.personalFavor(themeId, "Card");
                    } else {
                        stage.setBg(themeId);
                        stage.updateNotWinBottomColor();
                        DdnaEvent.personalFavor(themeId, "Table");
                    }
                }
            });

        }

        /**
         * Returns false for every tile, so the constructor always builds a CardBackGroup and the
         * lock branches do not run.
         */
        private boolean isLocked() {
            return false;
        }


        public void select() {
            // Centres the single shared highlight over this tile, 50 above its bottom; selecting
            // another tile moves it there.
            selectThemeImage.setPosition(getX() + (getWidth() - selectThemeImage.getWidth()) / 2f, getY() + 50);
        }
    }
}
