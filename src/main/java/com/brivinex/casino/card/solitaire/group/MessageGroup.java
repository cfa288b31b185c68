/*
 * Draws a small hint bubble with one of three backgrounds and a text line. show chooses between a
 * daily-task reminder and a next-deck unlock message, and showDaily switches to a daily-challenge
 * note. Each entry point sets the visibility of the backgrounds, the card image and the level
 * label itself, so the calls can follow one another in any order.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.LevelUnlockMessage;

public class MessageGroup extends Group {

    private final RegionImageActor bottom1 = new RegionImageActor("rest/img_message_bottom1");
    private final RegionImageActor bottom2 = new RegionImageActor("rest/img_message_bottom2");
    private final RegionImageActor bottom3 = new RegionImageActor("rest/img_message_bottom1");
    /**
     * Shared by all three messages; only its text and position change, and show never hides it.
     */
    private final Label labelText = LabelBuilder.Builder("fonts/regular32.fnt")
            .scale(0.8125f).black().align(Align.left).label();
    private final RegionImageActor cardImageActor = new RegionImageActor("rest/img_message_card");
    private final Label labelLevel = LabelBuilder.Builder("fonts/smbold32.fnt")
            .scale(0.9375f).align(Align.left).color(0x13B344FF).label();

    public MessageGroup() {

        addActor(bottom1);
        addActor(bottom2);
        addActor(bottom3);
        addActor(labelText);
        addActor(cardImageActor);
        addActor(labelLevel);

        // The group takes bottom1's size; the other backgrounds are not measured.
        setSize(bottom1.getWidth(), bottom1.getHeight());

        cardImageActor.setPosition(75, 56);
        labelLevel.setPosition(150, 80);
    }

    /**
     * isNormal picks bottom1 or bottom2 as the background, and isTask picks the task reminder over
     * the unlock message.
     */
    public void show(boolean isTask, boolean isNormal) {
        bottom1.setVisible(false);
        bottom2.setVisible(false);
        bottom3.setVisible(false);
        if (isNormal) {
            bottom1.setVisible(true);
        } else {
            bottom2.setVisible(true);
        }
        if (isTask) {
            cardImageActor.setVisible(false);
            labelText.setText("Keep playing to complete\nDaily Task!");
            labelText.setPosition(83, 97);
            labelLevel.setVisible(false);
        } else {
            cardImageActor.setVisible(true);
            // The second line is padded with spaces so the green "level N" label, placed at the
            // same x as the text, fills the gap before the "!". The padding is shortest for level
            // 5, longer for level 10 and longest for any other level.
            int nextLevel = LevelUnlockMessage.singleton.getNextUnlockLevel();
            String t;
            switch (nextLevel) {
                case 5:
                    t = "Unlock new deck at\n                " +
                            "!";
                    break;
                case 10:
                    t = "Unlock new deck at\n                " +
                            "  !";
                    break;
                default:
                    t = "Unlock new deck at\n                " +
                            "   !";
                    break;
            }
            labelText.setText(t);
            labelText.setPosition(150, 95);
            labelLevel.setVisible(true);
            labelLevel.setText("level " + nextLevel);
        }
    }

    public void showDaily() {
        bottom1.setVisible(false);
        bottom2.setVisible(false);
        bottom3.setVisible(true);
        cardImageActor.setVisible(false);
        // Sets labelText visible explicitly and hides the card and level label, since show may
        // have left them on.
        labelText.setText("Multi-hand play is allowed\nin Daily Challenge");
        labelText.setPosition(83, 97);
        labelText.setVisible(true);
        labelLevel.setVisible(false);
    }

}
