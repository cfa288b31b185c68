/*
 * Runs the level-up reward dialog. show(int) plays the progress-bar fill, picks a chip image by
 * reward size and offers two exits: a video button and a Collect button. Both exits end in
 * hide(Runnable), which refreshes the level bar once the base close has finished. Collect then
 * grants the reward through the stage with false, while the video path grants it with true before
 * the ad starts and passes no callback. rewardChips and runAfterHide are stored here and forwarded
 * to GameStage.setReward, so setRunAfterHide and show must come before either button is clicked.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class LevelUpDialogGroup extends CommonDialogGroup {

    /**
     * Chip amount of the current show, read by both buttons and by the close callback, so show
     * must set it before any click.
     */
    private int rewardChips;
    /**
     * Set by setRunAfterHide and handed unchanged to GameStage.setReward on either exit; it is not
     * cleared between shows.
     */
    private Runnable runAfterHide;

    private BaseSpineActor levelSpineActor = new BaseSpineActor("spine/level_g.json");
    private final BaseParticleActor particleActor = new BaseParticleActor("particle/gd");
    private final LevelProgressGroup levelProgressGroup = new LevelProgressGroup(true);
    private final BaseSpineActor levelUpSpineActor = new BaseSpineActor("spine/level_an.json");
    private final RegionImageActor lightImageActor = new RegionImageActor("dialogs/img_daily_bonus_light");
    private final RegionImageActor bigChipsImageActor = new RegionImageActor("dialogs/img_chips_big");
    private final RegionImageActor mediumChipsImageActor = new RegionImageActor("dialogs/img_chips_medium");
    private final Label labelChips = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.125f).label();
    private final ADX2ButtonGroup buttonADX2 = new ADX2ButtonGroup();
    private final DialogButtonGroup buttonCollect = DialogButtonGroup.newGreenButton("Collect");

    public LevelUpDialogGroup(GameStage stage) {
        super("dialogs/dialog_level_up", stage);

        // Inserted before the background image so the looping glow and the particles draw behind
        // the dialog body.
        addActorBefore(bgImageActor, levelSpineActor);
        addActorBefore(bgImageActor, particleActor);

        addActor(levelProgressGroup);
        addActor(levelUpSpineActor);
        addActor(lightImageActor);
        addActor(labelChips);
        addActor(buttonADX2);
        addActor(buttonCollect);

        BaseStage.setXInParentCenter(levelSpineActor);
        BaseStage.setXInParentCenter(particleActor);
        BaseStage.setXInParentCenter(levelProgressGroup);
        levelSpineActor.setY(800);
        particleActor.setY(800);
        levelProgressGroup.setY(690);

        levelUpSpineActor.setPosition(330, 797);
        buttonClose.setPosition(530, 725);
        bigChipsImageActor.setX(30);
        mediumChipsImageActor.setX(50);

        BaseStage.setXInParentCenter(buttonADX2);
        BaseStage.setXInParentCenter(buttonCollect);

        buttonADX2.setY(210);
        buttonCollect.setY(100);

        // With an ad ready the steps run in this order: log the view, register the reward with
        // true before the video starts, turn off back handling and touches on the whole stage
        // root, show the video, then close without a callback so the chip animation in hide() is
        // not played. With no ad ready only a tip appears and the dialog stays open.
        buttonADX2.clickRun(() -> {
            if (MainGame.getDoodleHelper().isVideoAdsReady()) {
                MainGame.getDoodleHelper().flurry("Ads", "Ads_video", "LevelUp_Play");
                DDnaEvent.adShow("show","video","levelVideo");
                stage.setReward(rewardChips, runAfterHide, true);
                BaseStage.setBackOn(false);
                getStage().getRoot().setTouchable(Touchable.disabled);
                MainGame.getDoodleHelper().showVideoAds();
                hide(null);
            } else {
                stage.getTipsDialog().setDialog(TipsType.NOT_AD);
            }
        });

        buttonCollect.clickRun(this::hide);

        levelSpineActor.play("animation", "default", true);

        // Turns the light a full turn clockwise every 10 seconds, 36 degrees per second, for as
        // long as the dialog exists.
        lightImageActor.addAction(Actions.forever(Actions.rotateBy(-360, 10)));

    }

    /**
     * Collect path: this callback runs after the base close and the level refresh in
     * hide(Runnable), granting the reward with false and then playing the chip animation.
     */
    @Override
    public void hide() {
        hide(() -> {
            gameStage.setReward(rewardChips, runAfterHide, false);
            gameStage.playAddRewardChipsAction(true, false);
        });
    }

    public void setRunAfterHide(Runnable runAfterHide) {
        this.runAfterHide = runAfterHide;
    }

    public void show(int rewardChips) {
        super.show();
        BaseStage.setBackOn(true);

        // When the day's video check passes, the video button is hidden and the chip images and
        // amount label drop 50 units into its space, e.g. the label sits at 390 instead of 440.
        if (GamePreferences.singleton.isTodayVideoMoreThan76()) {
            buttonADX2.setVisible(false);
            bigChipsImageActor.setY(275);
            mediumChipsImageActor.setY(280);
            labelChips.setY(390);
        } else {
            buttonADX2.setVisible(true);
            bigChipsImageActor.setY(325);
            mediumChipsImageActor.setY(330);
            labelChips.setY(440);
        }

        this.rewardChips = rewardChips;

        particleActor.resetParticle();
        particleActor.startParticle();
        // The level-up spine is made visible only from the fill's callback, and it hides itself
        // again in its own completion callback.
        levelProgressGroup.levelUpPercent(() -> {
            levelUpSpineActor.setVisible(true);
            levelUpSpineActor.play("animation", "default", 1,
                    () -> levelUpSpineActor.setVisible(false), null, null);
        });
        // Both chip images are removed first, so repeated shows never leave the other size
        // attached.
        removeActor(bigChipsImageActor);
        removeActor(mediumChipsImageActor);

        // 2000 chips or more use the big stack at x 30 with the label at 480, while 1999 uses the
        // medium stack at x 50 with the label at 460. The light is centred on whichever stack was
        // added.
        if (rewardChips >= 2000) {
            addActor(bigChipsImageActor);
            lightImageActor.setPosition(
                    bigChipsImageActor.getX() + bigChipsImageActor.getWidth() / 2.0f,
                    bigChipsImageActor.getY() + bigChipsImageActor.getHeight() / 2.0f,
                    Align.center);
            labelChips.setX(480);
        } else {

            addActor(mediumChipsImageActor);
            lightImageActor.setPosition(
                    mediumChipsImageActor.getX() + mediumChipsImageActor.getWidth() / 2.0f,
                    mediumChipsImageActor.getY() + mediumChipsImageActor.getHeight() / 2.0f,
                    Align.center);
            labelChips.setX(460);
        }

        String formatNumText = GamePreferences.singleton.getFormatNumText(rewardChips);
        labelChips.setText("+" + formatNumText);

        showItem(levelProgressGroup);
        showItem(buttonADX2);
        showItem(buttonCollect);
    }

    public void updateLevelProgress() {
        levelProgressGroup.updatePercent();
    }

    @Override
    public void hide(Runnable action) {
        // Returns at once when isHide() is already true, so a repeated close does not run the
        // reward callback a second time.
        if (isHide()) {
            return;
        }
        // The level number and bar are refreshed only after the base close completes; the caller's
        // action runs after that, and null is accepted.
        super.hide(() -> {
            levelUpSpineActor.setVisible(false);
            levelProgressGroup.updateLevel();
            levelProgressGroup.updateLevelUpPercent();
            if (action != null) {
                action.run();
            }
        });
        // Any banner from NoADInfoGroup is dismissed together with the dialog.
        gameStage.getNoADInfoGroup().hide();
    }
}
