/*
 * Draws a toggle switch from two images: a frame tinted by the state and a knob at the left or
 * right edge. newCheckBoxSwitch builds the clickable version: it sets the starting state without
 * animation through setIsCheck, registers through BaseStage.clickRun a runnable that flips between
 * check and uncheck, and adds a listener that plays a button sound. check and uncheck update
 * isChecked at once and animate the color and knob over 0.1 s.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Assets;

/**
 * <p>
 *     开关
 * </p>
 */

public class BaseSwitchGroup extends Group {

    private final RegionImageActor bottomImageActor; //底部图框
    private final RegionImageActor circleImageActor; // 圆圈图片
    /**
     * Changed only by check, uncheck or the factory; setIsCheck leaves it unchanged.
     */
    private boolean isChecked;

    private final static Color COLOR_CHECK = new Color(0x34c759ff);
    private final static Color COLOR_UNCHECK = new Color(1,1,1,0.2f);

    public BaseSwitchGroup() {
        bottomImageActor = new RegionImageActor("dialogs/img_switch_bottom");
        circleImageActor = new RegionImageActor("dialogs/img_switch_check");
        addActor(bottomImageActor);
        addActor(circleImageActor);
        // The group takes the frame's size, so the knob's checked x is the width minus the knob
        // width.
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
    }

    /**
     * 创建可点击切换的switchGroup
     */
    public static BaseSwitchGroup newCheckBoxSwitch(boolean isChecked) {
        BaseSwitchGroup group = new BaseSwitchGroup();
        group.isChecked = isChecked;
        setIsCheck(group, isChecked);
        group.clickRun(() -> {
            if (group.isChecked()) {
                group.uncheck();
            } else {
                group.check();
            }
        });

        group.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches from any pointer other than the first are rejected, so they play no
                // sound and the ClickListener does not track them.
                if (event.getPointer() > 0) {
                    return false;
                }
                Assets.singleton.playSound("sounds/Button.ogg");
                return super.touchDown(event, x, y, pointer, button);
            }

        });
        return group;
    }

    /**
     * Jumps straight to the look of the given state with no animation and does not set isChecked,
     * so callers set the field too, as the factory does.
     */
    public static void setIsCheck(BaseSwitchGroup group, boolean isChecked) {
        if (isChecked) {
            group.bottomImageActor.setColor(COLOR_CHECK);
            group.circleImageActor.setX(group.getWidth() - group.circleImageActor.getWidth());
        } else {
            group.bottomImageActor.setColor(COLOR_UNCHECK);
            group.circleImageActor.setX(0);
        }
    }

    public void check() {
        isChecked = true;
        // Clearing first lets a fast second toggle start from the current color and position
        // rather than wait for the old tween.
        bottomImageActor.clearActions();
        bottomImageActor.addAction(Actions.color(COLOR_CHECK, 0.1f));
        circleImageActor.clearActions();
        // The knob keeps its y and slides only horizontally.
        circleImageActor.addAction(Actions.moveTo(getWidth() - circleImageActor.getWidth(),
                circleImageActor.getY(), 0.1f));
    }

    public void clickRun(Runnable runnable) {
        BaseStage.clickRun(this, runnable);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void uncheck() {
        isChecked = false;
        bottomImageActor.clearActions();
        bottomImageActor.addAction(Actions.color(COLOR_UNCHECK, 0.1f));
        circleImageActor.clearActions();
        circleImageActor.addAction(Actions.moveTo(0, circleImageActor.getY(), 0.1f));
    }
}
