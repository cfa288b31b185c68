/*
 * Scene2d button stacked from a shadow, an up image, a pressed image and a label. Its click
 * listener plays a sound and swaps the up and pressed images while it is held. Every constructor
 * and factory ends in the five-argument constructor. That constructor loads either whole textures
 * ("name.png", "name_push.png") or atlas regions ("name", "name_push"). It also picks large (50px
 * nine-patch borders, full font) or small (40px borders, 0.8125 font scale) styling. Callers
 * attach behaviour with clickRun.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class DialogButtonGroup extends Group {
    private final NinePatchImageActor shadowImageActor;
    private final NinePatchImageActor upImageActor;
    private final NinePatchImageActor downImageActor;

    protected Label labelText;

    public DialogButtonGroup() {
        this("Collect");
    }

    public DialogButtonGroup(String text) {
        this("dialogs/button_adx2", text);
        setLabelColorBlack();
    }

    /**
     * Fixed width of 206 in the large style, used for the side-by-side buttons in the exit dialog.
     */
    public static DialogButtonGroup newButton(boolean fromTexture, String name, String text) {
        return new DialogButtonGroup(fromTexture, name, text, 206, true);
    }

    public static DialogButtonGroup newGreenButton(String str) {
        return newGreenButton(str, 426);
    }

    public static DialogButtonGroup newGreenButton(String str, int width) {
        return new DialogButtonGroup(true, "images/button_green", str, width, true);
    }

    public DialogButtonGroup(String text, float width) {
        this("dialogs/button_adx2", text, width, true);
        setLabelColorBlack();
    }

    public DialogButtonGroup(String name, String text) {
        this(name, text, 426, true);
    }

    public DialogButtonGroup(String name, String text, float width, boolean isLarge) {
        this(false, name, text, width, isLarge);
    }

    public void clickRun(Runnable run) {
        BaseStage.clickRun(this, run);
    }

    /**
     * Whichever source is chosen, a pressed image must exist under the same name with "_push"
     * appended.
     */
    public DialogButtonGroup(boolean fromTexture, String name, String text, float width, boolean isLarge) {
        int size = isLarge ? 50 : 40;
        shadowImageActor = NinePatchImageActor.newByTextureRegionName("dialogs/button_shadow" + (isLarge ? "_high" : "_low"),
                size, size, 1, 1);
        if (fromTexture) {
            upImageActor = NinePatchImageActor.newByTextureName(name + ".png", size, size, 1, 1);
            downImageActor = NinePatchImageActor.newByTextureName(name + "_push" + ".png", size, size, 1, 1);
        } else {
            upImageActor = NinePatchImageActor.newByTextureRegionName(name, size, size, 1, 1);
            downImageActor = NinePatchImageActor.newByTextureRegionName(name + "_push", size, size, 1, 1);
        }
        labelText = LabelBuilder.Builder("fonts/smbold32.fnt").text(text).scale(isLarge ? 1 : 0.8125f).label();
        addActor(shadowImageActor);
        addActor(upImageActor);
        addActor(downImageActor);
        addActor(labelText);
        // All three images get the same width so they overlap exactly. The group size is copied
        // from the up image, which makes it the touch and centring area.
        shadowImageActor.setWidth(width);
        upImageActor.setWidth(width);
        downImageActor.setWidth(width);
        setSize(upImageActor.getWidth(), upImageActor.getHeight());
        setOrigin(Align.center);

        // The label is centred and then raised 6px (large) or 4px (small).
        BaseStage.setXYInParentCenter(labelText);
        labelText.setY(labelText.getY() + (isLarge ? 6 : 4));

        downImageActor.setVisible(false);

        this.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches from any pointer but the first are refused, so a second finger cannot
                // press the button. The sound plays before the ClickListener check, so a touch
                // that check rejects still makes the sound.
                if (event.getPointer() > 0) return false;
                Assets.singleton.playSound("sounds/Button.ogg");
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                upImageActor.setVisible(false);
                downImageActor.setVisible(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The up image comes back on every release, whether or not the release counted as
                // a click.
                super.touchUp(event, x, y, pointer, button);
                upImageActor.setVisible(true);
                downImageActor.setVisible(false);
            }
        });
    }

    public void setFontScale(float scale) {
        labelText.setFontScale(scale);
    }

    public void setLabelColorBlack() {
        labelText.getStyle().fontColor = Color.BLACK;
    }

    public void setLabelOffsetX(float offX) {
        labelText.setX(labelText.getX() + offX);
    }

    public void setLabelText(String text) {
        labelText.setText(text);
    }

    public Label getLabelText() {
        return labelText;
    }

    /**
     * Hidden and untouchable together, so the invisible button cannot take input; setButtonUse
     * reverses both.
     */
    public void setButtonNotUse() {
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void setButtonUse() {
        setVisible(true);
        setTouchable(Touchable.enabled);
    }

    public void show() {

    }
}
