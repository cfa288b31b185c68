/*
 * Base dialog for a daily bonus: a title, text, a spinning light behind a chip image, a reward
 * label and a collect button, all centered horizontally. Subclasses pass in the chip image and the
 * reward amount. Collecting hides the dialog and, once it is hidden, grants the reward on the
 * stage and plays the chip animation.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class DailyDialogGroup extends CommonDialogGroup {
    protected Label labelTitle = LabelBuilder.Builder("fonts/bold40.fnt").black().label();
    protected Label labelContent = LabelBuilder.Builder("fonts/regular32.fnt").label();
    private RegionImageActor lightImageActor = new RegionImageActor("dialogs/img_daily_bonus_light");
    protected RegionImageActor chipImageActor;
    protected Label labelReward;
    protected DialogButtonGroup buttonFreeCollect;

    /**
     * Protected, so it is built only through subclasses or this package, each with its own chip
     * image and amount.
     */
    protected DailyDialogGroup(GameStage stage, String chipImageName, int reward) {
        super("dialogs/dialog_daily_common", stage);
        chipImageActor = new RegionImageActor(chipImageName);
        labelReward = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.25f).label();
        buttonFreeCollect = new DialogButtonGroup();
        addActor(labelTitle);
        addActor(labelContent);
        addActor(lightImageActor);
        addActor(chipImageActor);
        addActor(labelReward);
        addActor(buttonFreeCollect);
        BaseStage.setXInParentCenter(labelTitle);
        BaseStage.setXInParentCenter(labelContent);
        BaseStage.setXInParentCenter(lightImageActor);
        BaseStage.setXInParentCenter(chipImageActor);
        BaseStage.setXInParentCenter(labelReward);
        BaseStage.setXInParentCenter(buttonFreeCollect);
        labelTitle.setY(710);
        labelContent.setY(600);
        lightImageActor.setY(180);
        // The reward label sits 5 pixels left of center.
        labelReward.setPosition(labelReward.getX() - 5, 240);
        buttonFreeCollect.setY(100);
        buttonClose.setPosition(530, 671);
        // libGDX angles grow counterclockwise, so -360 over 10 seconds turns the light clockwise
        // once every 10 seconds, forever.
        lightImageActor.addAction(Actions.forever(Actions.rotateBy(-360, 10f)));
        buttonFreeCollect.setFontScale(1.125f);
        // The reward is granted inside hide's callback, so chips are added only after the dialog
        // has closed.
        buttonFreeCollect.clickRun(() -> hide(() -> {
            stage.setReward(reward, null, false);
            stage.addRewardChips();
            stage.playAddRewardChipsAction();
        }));
    }

    @Override
    public void show(float animateTime) {
        // The collect button gets its own entrance through showItem after the base dialog appears.
        super.show(animateTime);
        showItem(buttonFreeCollect);
    }
}
