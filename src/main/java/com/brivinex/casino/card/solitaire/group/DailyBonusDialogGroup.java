/*
 * Shows a fixed 1,000 chip bonus dialog. While it is open, the stage's arrow animation is paused
 * by setting its time scale to 0, and hide sets it back to 1.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.stage.GameStage;

public class DailyBonusDialogGroup extends DailyDialogGroup {

    public DailyBonusDialogGroup(GameStage gameStage) {
        super(gameStage, "dialogs/img_daily_bonus_chips", 1000);

        labelTitle.setText("Congratulations");

        labelContent.setText("Blackjack has gifted\nyou Chips !");
        labelReward.setText("+ 1,000");

        chipImageActor.setY(270);
    }

    @Override
    public void hide(Runnable runnable) {
        // The guard stops a repeated hide from running the close logic again.
        if (isHide()) {
            return;
        }
        super.hide(runnable);
        gameStage.getSpineArrow().setTimeScale(1);
    }

    @Override
    public void show(float offsetY) {
        super.show(offsetY);
        gameStage.getSpineArrow().setTimeScale(0);
    }
}
