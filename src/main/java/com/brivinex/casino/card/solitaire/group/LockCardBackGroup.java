/*
 * Shows a card back with a lock animation and an "Unlocks at / Level N" caption until the player
 * reaches the given level. The constructor holds the Spine animation still with a time scale of 0.
 * If preferences already record this level as unlocked, it hides the animation and both captions
 * at once. Callers check needUnlock and then call unlock. unlock fades the captions, runs the
 * animation once and saves the unlock. isUnlocked turns true only when the finishUnlock callback
 * passed to the animation runs.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

/**
 * 锁的牌背，角色等级不够的无法查看
 */

public class LockCardBackGroup extends Group {
    private int level;
    private boolean unlocked;
    private CardBackGroup cardBackGroup;
    private Label titleLabel;
    private Label levelLabel;
    private BaseSpineActor unlockAnimation;

    public LockCardBackGroup(int level) {
        this.level = level;

        cardBackGroup = new CardBackGroup();
        titleLabel = LabelBuilder.Builder("fonts/regular22.fnt").label();
        levelLabel = LabelBuilder.Builder("fonts/smbold32.fnt").scale(0.875f).label();
        unlockAnimation = new BaseSpineActor("spine/unlock.json");
        addActor(cardBackGroup);
        addActor(unlockAnimation);
        addActor(titleLabel);
        addActor(levelLabel);

        // The back is drawn at 0.78 scale, but its unscaled 224x314 size sets the group size, so
        // the centring and the fixed label heights below work in unscaled units.
        cardBackGroup.setScale(0.78f);
        cardBackGroup.setSize(224, 314);
        setSize(cardBackGroup.getWidth(), cardBackGroup.getHeight());

        unlockAnimation.setPosition(16, 16);
        BaseStage.setXInParentCenter(titleLabel);
        BaseStage.setXInParentCenter(levelLabel);
        titleLabel.setY(220);
        levelLabel.setY(190);
        titleLabel.getColor().a = 0.6f;
        titleLabel.setText("Unlocks at");
        levelLabel.setText("Level " + level);
        unlockAnimation.play("animation2", "default", false);
        // With a time scale of 0 the animation stays at its starting pose until unlock sets it
        // back to 1.
        unlockAnimation.setTimeScale(0);
        unlocked = false;

        if (GamePreferences.singleton.isCardLevelUnlocked(level)) {
            unlocked = true;
            unlockAnimation.setVisible(false);
            titleLabel.setVisible(false);
            levelLabel.setVisible(false);
        }
    }

    /**
     * True only when the level has been reached but not yet saved as unlocked; with player level
     * 5, a lock at level 5 gives true and a lock at level 6 gives false.
     */
    public boolean needUnlock() {
        return !GamePreferences.singleton.isCardLevelUnlocked(level) && GamePreferences.singleton.getLevel() >= level;
    }

    public void unlock() {

        titleLabel.addAction(Actions.alpha(0, 0.5f));
        levelLabel.addAction(Actions.alpha(0, 0.5f));
        unlockAnimation.setTimeScale(1);
        unlockAnimation.play("animation2", "default", 1, this::finishUnlock, "", null);
        // The unlock is saved as soon as unlock is called, before the animation ends, so a group
        // built later starts unlocked even if this animation never completes.
        GamePreferences.singleton.setCardLevelUnlocked(level);
    }

    private void finishUnlock() {
        unlockAnimation.setVisible(false);
        unlocked = true;
    }

    public void setBack(String back) {
        cardBackGroup.setBack(back);
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
