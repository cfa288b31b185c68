/*
 * Plays a short result banner for a losing hand. A background tinted by the current table id fades
 * in and out while the text pops in and fades, and then the optional callback runs. The text is
 * PUSH, BUST, INSURANCE LOST at three-quarter size, or LOST for any other status.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.Status;

public class NotWinGroup extends Group {

    /**
     * Indexed by bgId minus 1, so background id 1 maps to the first entry and ids 1 to 13 are
     * covered.
     */
    private static final int COLORS[] = new int[]{
            0x59B895FF, 0x77B857FF, 0x58B2B8FF, 0x6A98D7FF, 0x8D74DFFF, 0xA572DEFF, 0xDE7272FF,
            0xCCAD64FF, 0x989DA3FF, 0xF2C78DFF, 0xEAA856FF, 0x5FC466FF, 0xDE7272FF
    };

    private final RegionImageActor bottom = new RegionImageActor("rest/img_feather_bottom");
    private final LabelBuilder.BaseLabelGroup labelText = LabelBuilder.Builder("fonts/montserratbold80.fnt").group();

    public NotWinGroup() {
        addActor(bottom);
        addActor(labelText);

        setSize(bottom.getWidth(), bottom.getHeight());
        BaseStage.setXYInParentCenter(labelText);
    }

    private void updateBottomColor() {
        int bgId = GamePreferences.singleton.getBgId();
        bottom.getColor().set(COLORS[bgId - 1]);
    }

    public void play(Status status, Runnable after) {

        updateBottomColor();

        // The font scale is reset to 1 on every call because the insurance case shrinks it.
        labelText.getLabel().setFontScale(1);

        String t;
        switch (status) {
            case PUSH:
                t = "PUSH";
                break;
            case BUST:
                t = "BUST";
                break;
            case INSURANCE_LOST:
                labelText.getLabel().setFontScale(0.75f);
                t = "INSURANCE LOST";
                break;
            default:
                t = "LOST";
                break;
        }

        bottom.clearActions();
        labelText.clearActions();
        labelText.getLabel().setText(t);

        // The background starts invisible and the text starts fully opaque at a fifth of its size,
        // whatever a previous play left behind.
        bottom.getColor().a = 0.0f;
        labelText.getColor().a = 1.0f;
        labelText.setScale(0.2f);

        // Background: fades in over about 0.33 s, holds for 0.9 s, then fades out over 0.3 s,
        // ending near 1.53 s.
        bottom.addAction(Actions.sequence(
                Actions.alpha(1, 0.33333334f, Interpolation.sineOut),
                Actions.delay(0.9f, Actions.alpha(0, 0.3f, Interpolation.sineOut))
        ));
        // Text: grows from 0.2 to 1.15 and settles at 1 by 0.6 s, waits 0.6 s, then fades over 0.3
        // s, so the callback runs at about 1.5 s, just before the background finishes fading.
        labelText.addAction(Actions.sequence(
                Actions.scaleTo(1.15f, 1.15f, 0.23333333f, Interpolation.sineOut),
                Actions.scaleTo(1, 1, 0.36666667f, Interpolation.sineOut),
                Actions.delay(0.6f, Actions.alpha(0, 0.3f)),
                Actions.run(() -> {
                    if (after != null) {
                        after.run();
                    }
                })
        ));
    }
}
