/*
 * Full-screen reward dialog: looping background and light spines, a "You Got" label, the reward
 * image with an optional ad badge, and either a chip count panel or a base-times-multiplier panel.
 * setReward fills it, show pops items in with a scale bounce and slides the top bar onto the stage
 * above the dialog. hide, run by either button, credits the reward, plays sound and particles,
 * returns the top bar to the resize group and then closes.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.group.BaseDialogGroup;
import com.brivinex.casino.card.solitaire.group.BaseSpineGroup;
import com.brivinex.casino.card.solitaire.group.CommonButtonGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.group.TopBarGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.qs.ui.ManagerUIEditor;

import java.text.DecimalFormat;

public class PurchaseDialogGroup extends BaseDialogGroup {
    private final BaseSpineGroup lightSpine;
    private final BaseSpineGroup bgSpine;
    private final CommonButtonGroup buttonClose;
    private final DialogButtonGroup buttonCollect;
    private final ChipAndNum chipAndNum;
    private final BaseParticleActor rewardParticleActor;
    private final BaseParticleActor reward2ParticleActor;
    private final BaseParticleActor bigChipsParticleActor;
    private final Label youGot;
    private RegionImageActor reward;
    private final RegionImageActor storeAD;
    /**
     * Base chip count from setReward; hide adds rewardNum * times to the top bar.
     */
    private int rewardNum;
    private Group timeGroup;

    public PurchaseDialogGroup(GameStage stage) {
        super(stage);
        lightSpine = new BaseSpineGroup("spine/level_g.json");
        bgSpine = new BaseSpineGroup("spine/beijingdonghua.json");
        youGot = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.125f).text("You Got").label();
        storeAD = new RegionImageActor("store/6_chips_ad");
        buttonClose = new CommonButtonGroup("dialogs/button_close2", 64, 17);
        buttonCollect = new DialogButtonGroup();
        chipAndNum = new ChipAndNum();
        rewardParticleActor = new BaseParticleActor("particle/spin/zp");
        reward2ParticleActor = new BaseParticleActor("particle/spin/zp_xunhuan");
        bigChipsParticleActor = new BaseParticleActor("particle/fama_duo");
        // Add order is draw order: background, reward particles, light, multiplier panel, label,
        // buttons, chip panel; bigChipsParticleActor joins only in hide, so it draws last.
        addActor(bgSpine);
        addActor(rewardParticleActor);
        addActor(reward2ParticleActor);
        addActor(lightSpine);
        initTimesGroup();
        addActor(youGot);
        addActor(buttonClose);
        addActor(buttonCollect);
        addActor(chipAndNum);

        bgSpine.setScale(1.1f);
        lightSpine.setScale(1.5f);
        // Fixed 720x1280 design size; the x positions below use its center of 360.
        setSize(720, 1280);
        setOrigin(Align.center);
        BaseStage.setXInParentCenterAndY(rewardParticleActor, 700);
        BaseStage.setXInParentCenterAndY(reward2ParticleActor, 700);
        BaseStage.setXInParentCenter(timeGroup);
        lightSpine.setPosition(720 / 2f, 760);
        BaseStage.setXInParentCenter(youGot);
        BaseStage.setXInParentCenter(buttonCollect);

        youGot.setY(580);
        chipAndNum.setY(450);
        buttonCollect.setY(250);
        bgSpine.setPosition(720 / 2f, 640);
        buttonClose.setX(720 - buttonClose.getWidth() - 15);
        bgSpine.getSpineActor().play("animation", "default", true);
        lightSpine.getSpineActor().play("animation", "default", true);
        // Both buttons route through hide, which does the crediting.
        buttonClose.clickRun(this::hide);
        buttonCollect.clickRun(this::hide);
    }

    // panel showing base reward, multiplier and total; hidden until a VIP reward is set
    private void initTimesGroup() {
        ManagerUIEditor timeManagerUI = (ManagerUIEditor) Assets.singleton.getAsset("json/reward_times.json");
        timeGroup = timeManagerUI.createGroup();
        addActor(timeGroup);
        timeGroup.setOrigin(Align.center);
        timeGroup.setVisible(false);
    }

    private void showItem(Actor actor) {
        showItem(actor, 1f);
    }

    /**
     * Multiplier on rewardNum; starts at 1 and is replaced by each setReward call.
     */
    float times = 1;

    @Override
    public float addMaskTime() {
        return 0.3f;
    }

    @Override
    public void hide() {
        // Guards against a second click crediting the reward and replaying the animation.
        if (isHide()) return;
        setHideTrue();
        buttonCollect.setVisible(false);
        buttonClose.setVisible(false);
        TopBarGroup topBarGroup = gameStage.getTopBarGroup();
        Group resizeGroup = gameStage.getResizeGroup();
        // The stage receives the base count, while the top bar below receives the multiplied
        // count.
        gameStage.setReward(rewardNum, null, false);
        // The multiplied count is added at once and truncated by the int cast, e.g. 1001 at 1.5
        // adds 1501. After 1 s the bar slides up 100 in 0.2 s, then moves back into resizeGroup.
        // It is lowered 100 to undo the slide, touch is re-enabled and the dialog's hide animation
        // runs.
        topBarGroup.addAction(Actions.sequence(Actions.run(() -> topBarGroup.addNum((int) (rewardNum * times))), Actions.delay(1, Actions.moveBy(0,
                100, 0.2f, Interpolation.sineIn)), Actions.run(() -> {
            resizeGroup.addActor(topBarGroup);
            topBarGroup.setTouchable(Touchable.enabled);
            topBarGroup.setY(topBarGroup.getY() - 100);
            dialogHide(() -> super.hide());
        })));
        Assets.singleton.playSound("sounds/Get_Coin.ogg");
        rewardParticleActor.setVisible(true);
        reward2ParticleActor.setVisible(true);
        rewardParticleActor.resetParticle();
        rewardParticleActor.startParticle();
        reward2ParticleActor.resetParticle();
        reward2ParticleActor.startParticle();
        // Removing and re-adding makes it the last child, so it draws on top; it is then
        // recentred.
        bigChipsParticleActor.remove();
        addActor(bigChipsParticleActor);
        BaseStage.setXYInParentCenter(bigChipsParticleActor);
        bigChipsParticleActor.setVisible(true);
        bigChipsParticleActor.resetParticle();
        bigChipsParticleActor.startParticle();
    }

    /**
     * Pins the close button 135 below the top edge, including the black edge. The background is
     * scaled to the screen width, e.g. width 1080 gives 1080 * 1.1 / 720 = 1.65.
     */
    public void resize() {
        float blackEdgeHeight = BaseStage.getBlackEdgeHeight();
        buttonClose.setY(BaseStage.getWorldHeight() + blackEdgeHeight - 135);
        bgSpine.setScale(BaseStage.getScreenWidth() * 1.1f / 720);
        timeGroup.setY(400);
    }

    /**
     * Both branches replace the reward image, shown at half size with y 700, and either place the
     * ad badge 30 right of and 20 below it or remove the badge. The VIP branch hides the chip
     * panel and shows the multiplier panel; the other branch shows the chip panel with the
     * formatted count.
     */
    public void setReward(String rewardName, boolean withAd, int rewardNum, float times) {
        this.times = times;
        if (RuntimeData.getInstance().vipB) {
            if (reward != null)
                removeActor(reward);
            this.rewardNum = rewardNum;
            reward = new RegionImageActor("store/shopReward_" + rewardName);
            reward.setSize(reward.getWidth() / 2, reward.getHeight() / 2);
            addActor(reward);
            BaseStage.setXInParentCenterAndY(reward, 700);
            if (withAd) {
                // Removing then adding re-parents the badge even when it is already a child and
                // moves it to the top of the draw order.
                storeAD.remove();
                addActor(storeAD);
                storeAD.setPosition(reward.getX() + 30, reward.getY() - 20);
            } else {
                storeAD.remove();
            }

            chipAndNum.setVisible(false);
            timeGroup.setVisible(true);
            ((Label) timeGroup.findActor("value_label")).setText("" + rewardNum);
            ((Label) timeGroup.findActor("times_label")).setText("" + times);
            ((Label) findActor("total_label")).setText("" + (int) (rewardNum * times));
            // The panel starts at scale 0 and grows to 1 in 0.2 s each time a reward is set.
            timeGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.2f, Interpolation.fastSlow)));
        } else {
            chipAndNum.setVisible(true);
            if (reward != null)
                removeActor(reward);
            this.rewardNum = rewardNum;
            reward = new RegionImageActor("store/shopReward_" + rewardName);
            reward.setSize(reward.getWidth() / 2, reward.getHeight() / 2);
            addActor(reward);
            BaseStage.setXInParentCenterAndY(reward, 700);
            if (withAd) {
                storeAD.remove();
                addActor(storeAD);
                storeAD.setPosition(reward.getX() + 30, reward.getY() - 20);
            } else {
                storeAD.remove();
            }
            chipAndNum.setReward(rewardNum);
            BaseStage.setXInParentCenter(chipAndNum);
        }
    }

    @Override
    public void show() {
        super.show();
        showItem(youGot);
        showItem(buttonClose);
        showItem(buttonCollect);
        showItem(chipAndNum);
        // The particles stay hidden until hide restarts them.
        rewardParticleActor.setVisible(false);
        reward2ParticleActor.setVisible(false);
        bigChipsParticleActor.setVisible(false);
        buttonCollect.setVisible(true);
        buttonClose.setVisible(true);
        // The reward image and badge pop to 1.5 instead of 1.
        if (reward != null) {
            showItem(reward, 1.5f);
            showItem(storeAD, 1.5f);
        }
        // Moves the top bar onto the stage so it draws above the dialog. It starts 100 above its
        // resting y and slides down in 0.3 s, with touch disabled until hide returns it.
        Actor topBarGroup = gameStage.getTopBarGroup();
        gameStage.addActor(topBarGroup);
        topBarGroup.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 24 - topBarGroup.getHeight() + 100);
        topBarGroup.setTouchable(Touchable.disabled);
        topBarGroup.addAction(Actions.moveBy(0, -100, 0.3f, Interpolation.sineOut));
    }

    /**
     * Scales from 0.2 to 110% of the target in 0.2 s, then settles in 0.1 s, e.g. target 1.5
     * overshoots to 1.65; clearActions stops any earlier pop still running.
     */
    private void showItem(Actor actor, float scale) {
        actor.clearActions();
        actor.setScale(0.2f);
        float overScale = scale * 1.1f;
        actor.addAction(Actions.sequence(Actions.scaleTo(overScale, overScale, 0.2f), Actions.scaleTo(scale, scale, 0.1f)));
    }

    /**
     * A centered row of a chip icon and a formatted count on a background.
     */
    public static class ChipAndNum extends BaseBgGroup {
        private final static int dis = 20;
        private final Label num;
        private final RegionImageActor chip;
        /**
         * Groups thousands using the default locale's separator, e.g. 30000 becomes 30,000 where
         * that separator is a comma.
         */
        private final DecimalFormat df = new DecimalFormat("#,###");

        public ChipAndNum() {
            super("store/num_bg");
            // 1 is Align.center, so the pop-in scaling grows from the middle.
            setOrigin(1);
            num = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.25f).label();
            chip = new RegionImageActor("store/chips_icon");
            addActor(num);
            addActor(chip);

            BaseStage.setYInParentCenter(num);
            BaseStage.setYInParentCenter(chip);
        }


        public String getFormatNumText(long num) {
            return df.format(num);
        }

        /**
         * The span is icon + 20 gap + text, centered in the background, and num gets the text
         * midpoint. For example, background 300, icon 40 and text 100 give span 160, icon x 70 and
         * num x 70+40+20+50=180.
         */
        public void setReward(int reward) {
            num.setText(getFormatNumText(reward));
            float width = chip.getWidth() + dis + num.getPrefWidth();
            float x = (getWidth() - width) / 2;
            chip.setX(x);
            num.setX(chip.getX() + chip.getWidth() + dis + num.getPrefWidth() / 2);
        }
    }
}
