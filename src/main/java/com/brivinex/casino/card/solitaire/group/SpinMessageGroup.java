/*
 * Shows a message bubble telling the player the free spin comes back every day; it is built
 * hidden, and show reveals it after a 0.4 s delay.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class SpinMessageGroup extends Group {
    private RegionImageActor bottom;
    private Label label;

    public SpinMessageGroup() {
        bottom = new RegionImageActor("rest/img_message_bottom1");
        label = LabelBuilder.Builder("fonts/regular32.fnt")
                .scale(0.8125f)
                .align(Align.left)
                .black().text("Your Free Spin will be\nhere every day !")
                .label();
        addActor(bottom);
        addActor(label);
        // The text is placed at a fixed offset inside the bottom image.
        label.setPosition(105, 97);
        setVisible(false);
    }

    public void show() {
        // show does not clear earlier actions, so calling it twice schedules two reveals; either
        // way the group just ends up visible.
        addAction(Actions.delay(0.4f, Actions.run(() -> {
            setVisible(true);
        })));
    }
}
