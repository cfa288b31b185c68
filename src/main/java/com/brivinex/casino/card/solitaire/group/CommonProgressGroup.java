/*
 * Base for a circular level progress display: a background, level text and number labels, a mask
 * image, and a round progress actor placed inside its own child group. Children are added in that
 * order, so the progress group draws last. Subclasses supply updatePercent.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.RoundProgressActor;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public abstract class CommonProgressGroup extends Group {
    protected static final int COLOR_NORMAL = 0x248421ff;
    protected static final int COLOR_GROW = 0xa8ffa7ff;
    /**
     * A full ring in degrees.
     */
    protected static final float FULL = 360f;

    protected RegionImageActor bottomImageActor;
    protected Label labelLevelText;
    protected Label labelLevelNum;
    protected RoundProgressActor roundProgressActor;
    protected RegionImageActor maskImageActor;

    /**
     * Holds only the round progress actor, so transforms on this group affect the ring alone.
     */
    protected Group mirrorGroup;

    public CommonProgressGroup() {
        bottomImageActor = new RegionImageActor("rest/img_level_bottom");
        labelLevelText = LabelBuilder.Builder("fonts/medium32.fnt").label();
        labelLevelNum = LabelBuilder.Builder("fonts/smbold64.fnt").label();
        maskImageActor = new RegionImageActor("rest/img_level_mask");
        mirrorGroup = new Group();

        roundProgressActor = new RoundProgressActor("rest/img_level_progress");
        mirrorGroup.addActor(roundProgressActor);

        addActor(bottomImageActor);
        addActor(labelLevelText);
        addActor(labelLevelNum);
        addActor(maskImageActor);
        addActor(mirrorGroup);
    }

    protected abstract void updatePercent();

    protected void showMask() {
        // Clearing first restarts the flash. After 0.5 s the mask fades in over 0.1 s, stays 0.8
        // s, then fades out over 0.1 s.
        maskImageActor.clearActions();
        maskImageActor.addAction(Actions.delay(0.5f, Actions.sequence(Actions.alpha(1f, 0.1f),
                Actions.delay(0.8f),
                Actions.alpha(0, 0.1f))));
    }
}
