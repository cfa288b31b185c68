/*
 * Builds the Daily Challenge panel: a stretched nine-patch background, a large daily button and a
 * small Play button, a title, a horn and four twinkling light images. Both buttons open the daily
 * screen, but only when the stage is a MainGameStage. Placement uses fixed coordinates inside the
 * panel. The group's size is copied from the background after it is stretched, so the centring
 * calls that follow depend on that order.
 */
package com.brivinex.casino.card.solitaire.group.newButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseButtonGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.stage.MainGameStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class DownBackGroup extends Group {
    private static final float STAR_TIME = 0.9f;
    private final NinePatchImageActor backGround;
    private final BaseButtonGroup dailyButton;
    private final Label title;
    private GameStage gameStage;
    private DialogButtonGroup smallDailyButton;

    /**
     * Holds the four light actors so they can be positioned once all are created.
     */
    private RegionImageActor[] stars = new RegionImageActor[4];

    public DownBackGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        backGround = NinePatchImageActor.newByTextureRegionName("dialogs/dialog_small",0,0,100,100);
        dailyButton = new BaseButtonGroup("casino/3_9_daily", 0, 0, null, "casino/3_9_daily");
        smallDailyButton = new DialogButtonGroup("Play",400);
        title = LabelBuilder.Builder("fonts/bold40.fnt")
                .text("Daily Challenge")
                .black()
                .label();

        Actor horn = new RegionImageActor("casino/3_9_horn");

        dailyButton.setUseMask(false);

        addActor(backGround);
        addActor(dailyButton);
        addActor(smallDailyButton);
        addActor(title);
        addActor(horn);

        for (int i = 0; i < 4; i++) {
            RegionImageActor regionImageActor = new RegionImageActor("casino/3_9_light");
            // A centred origin makes the scale pulse shrink and grow around the middle of the
            // image.
            regionImageActor.setOrigin(Align.center);
            stars[i] = regionImageActor;
            addActor(regionImageActor);
            // i % 2 gives delays of 0 and 0.9 s, so lights 0 and 2 pulse together and lights 1 and
            // 3 pulse half a cycle later.
            setStar(regionImageActor,i % 2);
        }

        stars[0].setPosition(220,210);
        stars[1].setPosition(560,220);
        stars[2].setPosition(540,150);
        stars[3].setPosition(250,130);

        // Stretches the middle region and then fixes the height at 420; setSize must come after
        // this so the group matches the final background.
        backGround.getNinePatch().setMiddleHeight(220);
        backGround.setHeight(420);
        setSize(backGround.getWidth(), backGround.getHeight());

        dailyButton.setScale(1.05f);
        smallDailyButton.setScale(0.6f);
        smallDailyButton.getLabelText().setFontScale(1.5f);

        BaseStage.setXYInParentCenter(backGround);
        BaseStage.setXInParentCenterAndY(dailyButton,85);
        BaseStage.setXInParentCenterAndY(title,310);
        smallDailyButton.setPosition(200,80);
        horn.setPosition(getWidth() - horn.getWidth() -56,68);

        // Clicks do nothing when the stage is not a MainGameStage.
        dailyButton.clickRun(()->{
            if (gameStage instanceof MainGameStage){
                ((MainGameStage)gameStage).goDailyScreen();
            }
        });

        smallDailyButton.clickRun(()->{
            if (gameStage instanceof MainGameStage){
                ((MainGameStage)gameStage).goDailyScreen();
            }
        });
    }

    /**
     * Starts an endless twinkle after a delay of i × 0.9 s. In each cycle, scale and alpha fall to
     * 0.5 over 0.9 s, then the delayed branches bring them back to 1 over the next 0.9 s. The
     * parallel waits for its longest child, so one cycle lasts 1.8 s.
     */
    public void setStar(RegionImageActor actor,int i){
        actor.addAction(
                Actions.delay(i * STAR_TIME,
                Actions.repeat(-1,
                        Actions.parallel(
                                Actions.scaleTo(0.5f,0.5f,STAR_TIME),
                                Actions.alpha(0.5f, STAR_TIME),
                                Actions.delay(STAR_TIME,
                                        Actions.scaleTo(1,1,STAR_TIME)),
                                Actions.delay(STAR_TIME,
                                        Actions.alpha(1, STAR_TIME))))));

    }
}
