/*
 * Runs the popup shown when the player unlocks the daily spin, a new card back or a new card face.
 * show pops the title, label and buttons in with a scale animation, then calls setReward.
 * setReward consumes the pending unlock from RuntimeData, fills rewardGroup with the matching
 * pictures and logs an unlock event. The View button hides this dialog and opens the spin or
 * themes dialog, handing over the callback this dialog was holding. hide ignores repeat calls and
 * animates out before the base hide runs.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.UpgradeUnlock;

public class UnlockDialogGroup extends BaseDialogGroup {
    private final RegionImageActor topImageActor;
    private BaseSpineGroup lightSpine;
    private BaseSpineGroup bgSpine;
    private final Label youGot;
    private final CommonButtonGroup buttonClose;
    private final DialogButtonGroup buttonView;
    private final BaseParticleActor rewardParticleActor;
    private final BaseParticleActor reward2ParticleActor;
    private final BaseParticleActor bigChipsParticleActor;

    /**
     * These are the target angles for the fanned cards: three for card backs and five for card
     * faces, matched by index to the loop counters in setReward.
     */
    private float[] rotationBack = {15f, 0, -15f};
    private float[] rotationFace = {30f, 15f, 0, -15f, -30f};
    /**
     * suitName[i] and num[i] together name the i-th face region. For example, theme 3 with i 0
     * gives "poker_03/diamonds_10".
     */
    private String[] suitName = {"diamonds", "spades", "hearts", "clubs", "diamonds"};
    private int[] num = {10, 13, 12, 11, 1};


    private Group rewardGroup;

    private int rewardNum;

    private boolean spinUnlock;
    private UpgradeUnlock upgradeUnlock;

    public UnlockDialogGroup(GameStage gameStage) {
        super(gameStage);
        canBack = true;

        topImageActor = new RegionImageActor("dialogs/img_unlock_top");
        lightSpine = new BaseSpineGroup("spine/level_g.json");
        bgSpine = new BaseSpineGroup("spine/beijingdonghua.json");

        youGot = LabelBuilder.Builder("fonts/regular32.fnt").scale(0.875f).text("You Got").label();

        buttonClose = new CommonButtonGroup("dialogs/button_close2", 64, 17);

        buttonView = new DialogButtonGroup("View");

        rewardParticleActor = new BaseParticleActor("particle/spin/zp");
        reward2ParticleActor = new BaseParticleActor("particle/spin/zp_xunhuan");
        bigChipsParticleActor = new BaseParticleActor("particle/fama_duo");

        rewardGroup = new Group();

        // The order of addActor calls is the draw order, from the background spine at the back to
        // the buttons on top.
        addActor(bgSpine);
        addActor(topImageActor);
        addActor(rewardParticleActor);
        addActor(reward2ParticleActor);
        addActor(lightSpine);
        addActor(rewardGroup);
        addActor(youGot);
        addActor(buttonClose);
        addActor(buttonView);
        bgSpine.setScale(1.1f);
        lightSpine.setScale(1.9f);
        setSize(720, 1280);
        setOrigin(Align.center);

        rewardGroup.setSize(400, 400);
        rewardGroup.setOrigin(Align.center);

        BaseStage.setXInParentCenter(topImageActor);
        // Both particle actors, the light spine and rewardGroup share the reward centre at (360,
        // 700) in the 720x1280 layout.
        BaseStage.setXInParentCenterAndY(rewardParticleActor, 700);
        BaseStage.setXInParentCenterAndY(reward2ParticleActor, 700);
        lightSpine.setPosition(360, 700);
        rewardGroup.setPosition(360, 700, Align.center);

        BaseStage.setXInParentCenter(youGot);
        BaseStage.setXInParentCenter(buttonView);
        youGot.setY(400);
        buttonView.setY(250);

        bgSpine.setPosition(360, 640);

        buttonClose.setX(720 - buttonClose.getWidth() - 15f);

        bgSpine.getSpineActor().play("animation", "default", true);
        lightSpine.getSpineActor().play("animation", "default", true);

        buttonClose.clickRun(this::hide);
        buttonView.clickRun(this::view);
    }

    private void showItem(Actor actor) {
        showItem(actor, 1);
    }

    private void view() {
        // The pending after-hide callback is taken and the field is cleared before hiding. This
        // moves the callback onto the dialog opened next instead of leaving it on this one.
        Runnable runOnceAfterHide = this.runOnceAfterHide;
        this.runOnceAfterHide = null;
        if (spinUnlock) {
            hide(() -> {
                gameStage.getSpinDialogGroup().show();
                gameStage.getSpinDialogGroup().setRunOnceAfterHide(runOnceAfterHide);
            });
        } else {
            hide(() -> {
                gameStage.getThemesDialogGroup().show();
                gameStage.getThemesDialogGroup().setRunOnceAfterHide(runOnceAfterHide);
                // The themes dialog switches to its card-face view only for a face unlock, judged
                // by the upgradeUnlock kept from the last setReward.
                if (upgradeUnlock != null && upgradeUnlock.getSubjectStatus() == SubjectStatus.CARD_FACE) {
                    gameStage.getThemesDialogGroup().showCardFace();
                }
            });
        }
    }

    @Override
    public float addMaskTime() {
        return 0.3f;
    }


    @Override
    public void hide() {
        // Repeat calls during hiding return early. The buttons are hidden at once, so they cannot
        // be clicked again during the closing animation.
        if (isHide()) {
            return;
        }
        setHideTrue();
        buttonView.setVisible(false);
        buttonClose.setVisible(false);
        dialogHide(() -> super.hide());
    }

    public void resize() {
        float blackEdgeHeight = BaseStage.getBlackEdgeHeight();
        // The top image and close button are pinned against the world height plus the black-edge
        // height, so they track the visible top on taller screens. The background spine scales
        // with screen width; for example, a width of 1080 gives 1.65.
        topImageActor.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 150f, Align.top);
        buttonClose.setY(BaseStage.getWorldHeight() + blackEdgeHeight - 135f);
        bgSpine.setScale(BaseStage.getScreenWidth() * 1.1f / 720);
    }

    public void setReward(int rewardNum) {
        // The unlock state is read from RuntimeData and then cleared below, so each unlock is
        // shown once. If neither is pending, the method returns and leaves rewardGroup and the
        // label as they were.
        spinUnlock = RuntimeData.getInstance().spinUnlock;
        upgradeUnlock = RuntimeData.getInstance().upgradeUnlock;

        if (!spinUnlock && upgradeUnlock == null) {
            return;
        }

        RuntimeData.getInstance().spinUnlock = false;
        RuntimeData.getInstance().upgradeUnlock = null;

        this.rewardNum = rewardNum;
        // The previous reward pictures are removed and the scale is reset before the new ones are
        // built.
        rewardGroup.clear();
        rewardGroup.setScale(1f);

        buttonView.setLabelText("View");
        if (spinUnlock) {
            Actor spin = new TextureImageActor(Assets.singleton.findAtlasRegion("dialogs/spin_unlock"));
            spin.setPosition(rewardGroup.getWidth() / 2f, rewardGroup.getHeight() / 2f, Align.center);
            rewardGroup.addActor(spin);
            youGot.setText("You unlocked daily spin!");
            // Only the spin branch pops rewardGroup through showItem. The card branches set its
            // scale to 0.6 instead.
            showItem(rewardGroup);
            DDnaEvent.unLock("spin", "spin");
        } else {
            if (upgradeUnlock.getSubjectStatus() == SubjectStatus.CARD_BACK) {
                youGot.setText("You unlocked new card back!");
                int theme = upgradeUnlock.getTheme();
                // Finds the unlocked theme in cardBackDataNew. If the theme is absent, index stays
                // 0.
                int index = 0;
                for (int i = 0; i < Constants.cardBackDataNew.length; i++) {
                    if (theme == Constants.cardBackDataNew[i]) {
                        index = i;
                        break;
                    }
                }
                int[] indexs = new int[3];
                // The three backs are the two preceding themes plus the new one, clamped at 0.
                // Index 1 gives {0, 0, 1}, and index 0 shows the first back three times.
                int back1 = index - 2;
                indexs[0] = back1 < 0 ? 0 : back1;
                back1 = index - 1;
                indexs[1] = back1 < 0 ? 0 : back1;
                indexs[2] = index;
                for (int i = 0; i < 3; i++) {
                    CardBackGroup cardBackImageActor = new CardBackGroup();
                    cardBackImageActor.setBack("" + Constants.cardBackDataNew[indexs[i]]);
                    cardBackImageActor.setPosition(rewardGroup.getWidth() / 2f, rewardGroup.getHeight() / 2f, Align.center);
                    // The origin lies below the card's bottom edge (negative y), so rotation
                    // swings each card around a point beneath it and the cards fan out.
                    cardBackImageActor.setOrigin(0.3f * cardBackImageActor.getWidth(), -0.6f * cardBackImageActor.getHeight());
                    // Each card starts at a third of its target angle and swings out to the full
                    // angle over 0.3 s. For example, a target of 15 starts at 5.
                    cardBackImageActor.setRotation(rotationBack[i] / 3f);

                    rewardGroup.setScale(0.6f);
                    cardBackImageActor.addAction(Actions.rotateTo(rotationBack[i], 0.3f, Interpolation.swingOut));
                    rewardGroup.addActor(cardBackImageActor);
                }
                DDnaEvent.unLock("back", "back_lv" + GamePreferences.singleton.getLevel());
            } else if (upgradeUnlock.getSubjectStatus() == SubjectStatus.CARD_FACE) {
                youGot.setText("You unlocked new card face!");
                for (int i = 0; i < 5; i++) {
                    // Each face is built with theme "2", so it gets the first shadow, and then
                    // fans out the same way as the backs.
                    Actor faceActor = new ThemeFaceGroup(Assets.singleton.findAtlasRegion("poker_0" + upgradeUnlock.getTheme() + "/" + suitName[i] + "_" + num[i], "images/card_common.atlas"), "2");
                    faceActor.setPosition(rewardGroup.getWidth() / 2f, rewardGroup.getHeight() / 2f, Align.center);
                    faceActor.setOrigin(0.3f * faceActor.getWidth(), -0.6f * faceActor.getHeight());
                    rewardGroup.addActor(faceActor);

                    rewardGroup.setScale(0.6f);
                    faceActor.setRotation(rotationFace[i] / 3f);

                    faceActor.addAction(Actions.rotateTo(rotationFace[i], 0.3f, Interpolation.swingOut));
                }
                DDnaEvent.unLock("face", "face_lv" + GamePreferences.singleton.getLevel());
            }
        }

    }

    @Override
    public void show() {
        super.show();
        showItem(youGot);
        showItem(buttonClose);
        showItem(buttonView);
        rewardParticleActor.setVisible(false);
        reward2ParticleActor.setVisible(false);
        bigChipsParticleActor.setVisible(false);
        buttonView.setVisible(true);
        buttonClose.setVisible(true);

        showItem(topImageActor);

        // setReward runs after the other items have started their pops, so for a spin unlock the
        // rewardGroup pop starts alongside them. The argument 1 is stored as rewardNum.
        setReward(1);
        BaseStage.setBackOn(true);
    }

    private void showItem(Actor actor, float scale) {
        actor.clearActions();
        // The actor starts at 0.2, overshoots to 1.1 times scale in 0.2 s and settles at scale in
        // 0.1 s. Clearing the actions first lets a second show restart the pop.
        actor.setScale(0.2f);
        actor.addAction(Actions.sequence(Actions.scaleTo(1.1f * scale, 1.1f * scale, 0.2f), Actions.scaleTo(scale, scale, 0.1f)));
    }

    @Override
    public void hide(Runnable runOnceAfterHide) {
        // Always hands the base a non-null runnable, which runs the given callback only when one
        // was passed.
        super.hide(() -> {
            if (runOnceAfterHide != null) runOnceAfterHide.run();
        });

    }
}
