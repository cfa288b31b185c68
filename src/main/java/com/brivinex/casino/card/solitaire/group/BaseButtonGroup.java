/*
 * Builds a pressable button from a button image, with a mask image on top that turns
 * half-transparent black while the button is pressed. The constructor sizes the group to the
 * button image, centers its origin and attaches a click listener. On touch down the listener plays
 * an optional sound and raises the mask alpha; on touch up it clears the alpha. clickRun attaches
 * the click action through BaseStage.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Assets;

public class BaseButtonGroup extends Group {
    private final RegionImageActor buttonImageActor;
    private final RegionImageActor maskImageActor;

    private boolean isUseMask = true;

    public BaseButtonGroup(String buttonName, float maskSize, float maskY, String soundName) {
        this(buttonName, maskSize, maskY, soundName, "rest/img_button_mask");
    }

    public void addPattern(Actor patternActor, float x, float y) {
        // Inserting the pattern before the mask keeps it underneath, so it is shaded too while the
        // button is pressed.
        addActorBefore(maskImageActor, patternActor);
        patternActor.setPosition(x, y);
    }

    public void clickRun(Runnable runnable) {
        BaseStage.clickRun(this, runnable);
    }

    public RegionImageActor getMaskImageActor() {
        return maskImageActor;
    }

    public void setButtonImageActorColor(Color color) {
        buttonImageActor.setColor(color);
    }

    public void setUseMask(boolean useMask) {
        isUseMask = useMask;
    }

    public BaseButtonGroup(String buttonName, float maskSize, float maskY, String soundName, String maskName) {
        buttonImageActor = new RegionImageActor(buttonName);
        maskImageActor = new RegionImageActor(maskName);
        addActor(buttonImageActor);
        addActor(maskImageActor);
        setSize(buttonImageActor.getWidth(), buttonImageActor.getHeight());
        setOrigin(Align.center);
        // A mask size of 0 keeps the mask image's own size; any other size makes it a square of
        // that side.
        if (maskSize != 0) maskImageActor.setSize(maskSize, maskSize);
        BaseStage.setXInParentCenter(maskImageActor);
        maskImageActor.setY(maskY);
        // The mask starts black and fully transparent, and only its alpha changes later.
        maskImageActor.setColor(0, 0, 0, 0);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer reacts, so a second finger neither plays the sound nor
                // presses the button.
                if (event.getPointer() > 0) return false;
                // The sound plays before ClickListener accepts the touch, so it also sounds when
                // super.touchDown rejects it.
                if (soundName != null) Assets.singleton.playSound(soundName);
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                if (isUseMask)
                    maskImageActor.getColor().a = 0.5f;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The alpha is cleared regardless of isUseMask, so a mask raised before
                // setUseMask(false) still resets.
                maskImageActor.getColor().a = 0;
            }
        });
    }
}
