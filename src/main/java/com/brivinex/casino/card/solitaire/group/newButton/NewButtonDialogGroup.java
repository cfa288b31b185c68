/*
 * A menu dialog that stacks the menu panel (UpBackGroup) over an optional Daily Challenge panel
 * (DownBackGroup). show() picks three or four menu buttons and adds or removes the daily panel and
 * two divider lines. It then places the close button relative to the menu panel and grows the
 * dialog from scale 0 to 1. The static isDailyButtonShow records which layout was applied last.
 * hide() blocks touch and plays dialogHide before the base hide runs.
 */
package com.brivinex.casino.card.solitaire.group.newButton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class NewButtonDialogGroup extends BaseDialogGroup {
    /**
     * Static, so it is shared by every instance; only showDailyButton and notShowDailyButton write
     * it.
     */
    public static boolean isDailyButtonShow;
    private final boolean isDaily;
    private final UpBackGroup upBackGround;
    private final DownBackGroup downBackGround;
    private final RegionImageActor leftLine, rightLine;

    protected CommonButtonGroup buttonClose;

    public NewButtonDialogGroup(GameStage gameStage, boolean isDaily) {
        super(gameStage);
        this.isDaily = isDaily;
        // A fixed 720×1280 space with a centred origin, so the scale animation grows from the
        // middle.
        setSize(720, 1280);
        setOrigin(Align.center);

        upBackGround = new UpBackGroup(gameStage);
        downBackGround = new DownBackGroup(gameStage);
        leftLine = new RegionImageActor("casino/3_9_line");
        rightLine = new RegionImageActor("casino/3_9_line");

        buttonClose = new CommonButtonGroup("dialogs/button_close1",60,10);

        addActor(upBackGround);
        // Only the menu panel and close button are added here; showDailyButton adds the daily
        // panel and the lines when they are needed.
        addActor(buttonClose);

        buttonClose.setButtonImageActorColor(Color.BLACK);

        buttonClose.clickRun(this::hide);
    }

    @Override
    public void hide(Runnable finish) {
        // Returns early if a hide is already under way, so the closing animation and super.hide
        // run once per hide.
        if (isHide()) return;
        setHideTrue();
        // With touch disabled, buttons can't be clicked while the dialog closes.
        setTouchable(Touchable.disabled);
        clearActions();
        dialogHide(()->{
            super.hide(finish);
        });
    }

    public void resize() {

    }

    public void notShowDailyButton(){
        isDailyButtonShow = false;
        BaseStage.setXYInParentCenter(upBackGround);
        removeActor(downBackGround);
        removeActor(leftLine);
        removeActor(rightLine);
        // Puts the close button 140 in from the menu panel's top-right corner.
        buttonClose.setPosition(upBackGround.getX() + upBackGround.getWidth() - 140,
                upBackGround.getY() + upBackGround.getHeight() - 140);
    }

    public void setDailyIsShow(){
        // The daily panel is left out when isDaily was passed as true or when preferences say not
        // to show it.
        if (isDaily || !GamePreferences.singleton.isDailyShow()){
            notShowDailyButton();
        }else {
            showDailyButton();
        }
    }

    public void setSpinIsShow(){
        if (SpinDialogGroup.isShowSpinButton()){
            upBackGround.fourButton();
        }else {
            upBackGround.threeButton();
        }
    }

    @Override
    public void show() {
        super.show();
        setSpinIsShow();
        setDailyIsShow();
        clearActions();
        // Grows from zero scale to full size over 0.3 s with sine ease-out, the same length as
        // addMaskTime.
        setScale(0);
        addAction(Actions.scaleTo(1,1,0.3f, Interpolation.sineOut));
        // Recomputes the spin countdown each time the menu opens.
        upBackGround.update();
    }

    @Override
    public float addMaskTime() {
        return 0.3f;
    }

    public void showDailyButton(){
        isDailyButtonShow = true;
        addActor(downBackGround);
        addActor(leftLine);
        addActor(rightLine);

        // Stacks the menu panel at y 590 above the daily panel at y 250, with the divider lines
        // vertically centred at x 130 and x 562.
        BaseStage.setXInParentCenterAndY(upBackGround,590);
        BaseStage.setXInParentCenterAndY(downBackGround,250);

        BaseStage.setYInParentCenterAndX(leftLine,130);
        BaseStage.setYInParentCenterAndX(rightLine,562);

        buttonClose.setPosition(upBackGround.getX() + upBackGround.getWidth() - 140,
                upBackGround.getY() + upBackGround.getHeight() - 140);
    }
}
