/*
 * Base for modal dialogs kept in the game stage's dialogs collection, used as a stack through
 * push, peek and pop. show pushes the dialog, moves the previous top into the blurred background,
 * and draws a one- or two-layer mask. hide pops the top and either restores the dialog beneath or
 * turns the blur off. Dialogs are inserted below the tips dialog while that is on screen.
 * dialogHide only plays a fade-and-shrink and then runs its callback, which is where a subclass
 * can call hide.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.stage.GameStage;

/**
 * 弹窗基类
 * 1.使用 show() / hide() 控制显示与隐藏
 */

public class BaseDialogGroup extends Group {

    /**
     * Cleared right after it runs in hide, so it fires for a single hide only.
     */
    protected Runnable runOnceAfterHide = null;
    /**
     * Changed only through setHideTrue/setHideFalse and reset by show; hide itself leaves it as it
     * is.
     */
    private boolean isHide;
    protected boolean isShow = false;
    //隐藏时是否同时关闭其余弹窗
    protected boolean isCloseAll = false;
    protected boolean canBack = false;
    protected GameStage gameStage;

    protected BaseDialogGroup(GameStage gameStage) {
        this.gameStage = gameStage;
    }

    private void addDialog() {
        if (gameStage.getTipsDialog().hasParent()) {
            // addActorBefore puts this dialog just under the tips dialog in the root's draw order,
            // so the tips stay on top.
            gameStage.getRoot().addActorBefore(gameStage.getTipsDialog(), this);
        } else {
            gameStage.addActor(this);
        }
    }

    public void changeMaskForHide() {
        // With at most one dialog in the stack the mask fades away; with more, it drops to the
        // one-layer mask.
        if (gameStage.dialogs.size() <= 1) {
            gameStage.hideDialogMask(0.2f);
        } else {
            gameStage.showOneLayerDialogMask(0.2f);
        }
    }

    public void dialogHide(Runnable r) {
        changeMaskForHide();
        Interpolation powOut = Interpolation.fastSlow;
        // The three run together: fade to transparent and shrink to 0.6 over 0.2 s, with the
        // callback firing at 0.3 s, after both are done.
        addAction(Actions.parallel(
                Actions.alpha(0, 0.2f, powOut),
                Actions.scaleTo(0.6f, 0.6f, 0.2f, powOut),
                Actions.delay(0.3f, Actions.run(r))
        ));
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    public void hide() {
        hide(null);
    }

    public boolean isCanBack() {
        return canBack;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setHideFalse() {
        isHide = false;
    }

    public void setHideTrue() {
        isHide = true;
    }

    public void setRunOnceAfterHide(Runnable runOnceAfterHide) {
        this.runOnceAfterHide = runOnceAfterHide;
    }

    public void show() {
        show(0);
    }

    protected void useNoBlurMask() {
        useNoBlurMask(0.5f);
    }

    public void hide(Runnable hintDialogRun) {
        isShow = false;
        setTouchable(Touchable.disabled);

        // pop removes whatever is on top, which is taken to be this dialog.
        gameStage.dialogs.pop();
        gameStage.removeDialogMask();
        gameStage.getRoot().removeActor(this);

        if (gameStage.dialogs.isEmpty()) {
            gameStage.getGaussianControl().setBlur(false);
        } else {
            // The dialog now on top is taken back out of the blurred background.
            gameStage.removeBottomDialogInGaussian(gameStage.dialogs.peek());

            // When set, the flag is reset and the dialog now on top is hidden too instead of being
            // restored; that dialog's own flag decides whether the chain goes on.
            if (isCloseAll) {
                isCloseAll = false;
                gameStage.getGaussianControl().setBlur(false);
                if (gameStage.dialogs.peek() != null) {
                    gameStage.dialogs.peek().hide();
                }
            } else {
                // Otherwise the mask returns and the previous dialog is re-added, so it is drawn
                // above the mask again.
                gameStage.addDialogMask();
                gameStage.addActor(gameStage.dialogs.peek());
            }
        }

        // The caller's runnable runs before the one-shot runOnceAfterHide.
        if (hintDialogRun != null) {
            hintDialogRun.run();
        }

        if (runOnceAfterHide != null) {
            runOnceAfterHide.run();
            runOnceAfterHide = null;
        }
    }

    public void show(float delay) {
        isShow = true;
        setHideFalse();
        setTouchable(Touchable.enabled);
        // Scale and alpha are reset because dialogHide leaves the dialog at scale 0.6 and alpha 0.
        setScale(1);
        getColor().a = 1;

        // The current top moves into the blurred background before this dialog is pushed over it.
        if (!gameStage.dialogs.isEmpty()) {
            gameStage.addBottomDialogInGaussian(gameStage.dialogs.peek());
        }

        gameStage.dialogs.push(this);

        // Both branches differ only in the mask: two-layer when another dialog lies beneath,
        // single otherwise.
        if (gameStage.dialogs.size() > 1) {
            gameStage.removeDialogMask();
            gameStage.showTwoLayerDialogMask(addMaskTime());
            addDialog();

            gameStage.getGaussianControl().setBlur(true);
        } else {
            gameStage.removeDialogMask();
            gameStage.showDialogMask(addMaskTime());
            addDialog();

            gameStage.getGaussianControl().setBlur(true);
        }
    }

    /**
     * Replaces the blur with a plain mask at the given alpha, 0.5 in the no-argument form.
     */
    protected void useNoBlurMask(float alpha) {
        gameStage.getGaussianControl().setBlur(false);
        gameStage.addDialogMask();
        gameStage.getDialogMask().getColor().a = alpha;
        gameStage.setBgZIndex0();
    }

    /**
     * Fade-in time of the mask in show; subclasses can override it.
     */
    public float addMaskTime() {
        return 0.3f;
    }

}
