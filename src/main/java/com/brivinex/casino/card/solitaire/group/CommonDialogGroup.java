/*
 * Provides shared dialog behavior: a background, a close button, a scale-up on show, and a
 * one-time hide. The background is built as a region or a texture image depending on the region
 * flag, and the dialog takes its size. hide is guarded by the hide state so that several triggers
 * run the closing animation and callback once.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.BaseImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class CommonDialogGroup extends BaseDialogGroup {
    protected BaseImageActor bgImageActor;
    protected CommonButtonGroup buttonClose;

    protected CommonDialogGroup(String bgTextureRegionName, GameStage gameStage,
            boolean region, boolean darkClose) {
        super(gameStage);

        if (region) {
            bgImageActor = new RegionImageActor(bgTextureRegionName);
        } else {
            bgImageActor = new TextureImageActor(bgTextureRegionName);
        }

        buttonClose = new CommonButtonGroup("dialogs/button_close1", 60, 10);

        addActor(bgImageActor);
        addActor(buttonClose);

        // The centered origin makes the scale-in on show grow from the dialog's middle.
        setSize(bgImageActor.getWidth(), bgImageActor.getHeight());
        setOrigin(Align.center);

        if (darkClose) {
            buttonClose.setButtonImageActorColor(Color.BLACK);
        }

        // 关闭按钮调用hide来隐藏dialog
        buttonClose.clickRun(this::hide);
    }

    protected CommonDialogGroup(String bgTextureRegionName,
            GameStage gameStage) {
        this(bgTextureRegionName, gameStage, true, true);
    }

    @Override
    public float addMaskTime() {
        return 0.3f;
    }

    @Override
    public void hide(Runnable runnable) {
        // A second hide is ignored, so the callback passed to the first call runs only once.
        if (isHide()) {
            return;
        }
        setHideTrue();
        // Touch is disabled and running actions are cleared so a half-finished scale-in cannot
        // fight the closing animation.
        setTouchable(Touchable.disabled);
        clearActions();
        dialogHide(() -> super.hide(runnable));
    }

    @Override
    public void show(float offsetY) {
        super.show(offsetY);
        clearActions();
        // The dialog is centered horizontally, and vertically with offsetY added. It then scales
        // from 0 to 1 over 0.3 s.
        BaseStage.setXInParentCenter(this);
        setY(BaseStage.getYInParentCenter(this) + offsetY);
        setScale(0);
        addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.sineOut));
        // 关闭按钮放到最上层
        int i = getChildren().size - 1;
        if (i >= 0) {
            buttonClose.setZIndex(i);
        }
    }

    protected void showItem(Actor actor) {
        // After 0.1 s the item grows from 0.9 to 1.08 over 0.2 s, then settles to 1 in 0.1 s.
        actor.setScale(0.9f);
        actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1.08f, 1.08f, 0.2f),
                Actions.scaleTo(1f, 1f, 0.1f)));
    }

}
