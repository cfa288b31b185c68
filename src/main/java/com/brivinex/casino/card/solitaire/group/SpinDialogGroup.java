/*
 * Runs the prize-wheel dialog: show() reads GamePreferences.isSpinTodayFirst into isNotShowSpin,
 * which picks either the plain wheel with its Spin button or the ad wheel, whose button spins only
 * after a video ad starts. spin() selects the matching SpinResult table, decides a big win, picks
 * the prize and its angle, then attaches a per-frame Action that speeds bottomGroup up and brakes
 * it onto that angle before calling showResult(). showResult() credits the reward and slides the
 * top bar in, and collect() adds the coins and either closes, re-offers the ad spin, or rolls the
 * ad wheel in. Shared fields carry state between these steps, so spin(), showResult() and
 * collect() must run in that order.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.MersenneTwister;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.qs.ui.ManagerUIEditor;

import java.util.ArrayList;

//转盘
public class SpinDialogGroup extends BaseDialogGroup {
    /**
     * Set true when spin() starts and false when the wheel stops; the delayed step in collect()
     * re-enables close and back only while this is false.
     */
    private boolean isSpinning; //是否正在旋转
    /**
     * Set true only during collect()'s wheel-swap animation; while true, the per-frame actions
     * hide the plate shine and the button shine.
     */
    private boolean isRollPlate; //转盘是否在旋转
    /**
     * The prize chosen by spin(), read by showResult() for the credited amount and by collect()
     * for the coin count and particle size.
     */
    private SpinResult result;
    /**
     * True when show() found today's first spin; it selects the plain wheel, the free table and a
     * stricter big-win rule, and becomes false once collect() has rolled in the ad wheel.
     */
    private boolean isNotShowSpin;
    /**
     * Cached result of isBigWin() for the current spin; it lengthens the spin motion and makes
     * showResult() reset the big-win counters.
     */
    private boolean isBigWin;
    private double randomNum;

    private final RegionImageActor topImageActor = new RegionImageActor("dialogs/img_spin_top");
    private final RegionImageActor ADTopImageActor = new RegionImageActor("dialogs/img_spin_top_ad");

    private final Group spinGroup = new Group();
    private final Group scaleGroup = new Group();
    private final BaseParticleActor rewardParticleActor = new BaseParticleActor("particle/spin/zp");
    private final BaseParticleActor reward2ParticleActor = new BaseParticleActor("particle/spin/zp_xunhuan"); //循环播放的奖励粒子
    private final BaseParticleActor smallChipsParticleActor = new BaseParticleActor("particle/fama_shao"); //筹码奖励的粒子
    private final BaseParticleActor bigChipsParticleActor = new BaseParticleActor("particle/fama_duo"); //筹码奖励的粒子
    private final Group bottomGroup = new Group();
    private final RegionImageActor bottomImageActor = new RegionImageActor("dialogs/dialog_spin"); //非广告转盘
    private final RegionImageActor ADBottomImageActor = new RegionImageActor("dialogs/dialog_spin_ad"); //广告转盘
    private final RegionImageActor mask = new RegionImageActor("dialogs/img_spin_mask");
    private final BaseSpineGroup resultSpineGroup = new BaseSpineGroup("spine/zp_glow.json");
    private final BaseSpineActor ADBottomSpineActor = new BaseSpineActor("spine/spin/spin3.json");
    private final BaseSpineGroup ADCircleSpineGroup = new BaseSpineGroup("spine/spin/spin2.json");
    private final BaseSpineActor lightSpineActor = new BaseSpineActor("spine/spin/spin1.json");
    private final BaseSpineActor plateSpineActor = new BaseSpineActor("spine/jmsg.json");
    private final BaseSpineActor btnLightSpineActor = new BaseSpineActor("spine/jmsg.json");
    private final DialogButtonGroup buttonCollect;
    private final DialogButtonGroup buttonSpin; //非广告spin按钮
    private final ADSpinButtonGroup buttonSpinAD; //广告spin按钮
    private final CommonButtonGroup buttonClose;
    /**
     * Used only in the spin action's initializer, and only when
     * GamePreferences.isDnaSetRandomSeed() is true; otherwise Math.random() is used.
     */
    private final MersenneTwister mersenneTwister = new MersenneTwister();
    private Group timeGroup;
    /**
     * Reward multiplier applied to result.amount; showResult() resets it to 1 and raises it from
     * RuntimeData only when vipB is set, so collect() and the chip particles see the same total.
     */
    float times = 1;

    public SpinDialogGroup(GameStage stage) {
        super(stage);
        // Children of a scene2d Group draw in the order added, so the reward particles sit behind
        // the wheel and the chip particles, added last, burst on top of it.
        spinGroup.addActor(rewardParticleActor);
        spinGroup.addActor(reward2ParticleActor);
        // Draw order inside the scaled wheel: face, plate shine, result mask, glow, ad spine, ad
        // circle, and the light ring on top; the swap in collect() restores this order with
        // addActorBefore.
        scaleGroup.addActor(bottomGroup);
        scaleGroup.addActor(plateSpineActor);
        scaleGroup.addActor(mask);
        scaleGroup.addActor(resultSpineGroup);
        scaleGroup.addActor(ADBottomSpineActor);
        scaleGroup.addActor(ADCircleSpineGroup);
        scaleGroup.addActor(lightSpineActor);
        spinGroup.addActor(scaleGroup);
        spinGroup.addActor(smallChipsParticleActor);
        spinGroup.addActor(bigChipsParticleActor);
        buttonClose = new CommonButtonGroup("dialogs/button_close2", 64, 17);
        buttonCollect = new DialogButtonGroup();
        buttonSpin = new DialogButtonGroup("Spin");
        buttonSpinAD = new ADSpinButtonGroup("Spin Again");

        // The button shine is added last so it draws over the buttons it follows.
        addActor(topImageActor);
        addActor(ADTopImageActor);
        addActor(spinGroup);
        // Must run before the centering of timeGroup below, since timeGroup is created here.
        initTimesGroup();
        addActor(buttonCollect);
        addActor(buttonSpin);
        addActor(buttonSpinAD);
        addActor(buttonClose);
        addActor(btnLightSpineActor);

        setSize(720, 1280);
        setOrigin(Align.center);
        BaseStage.setXInParentCenter(topImageActor);
        BaseStage.setXInParentCenter(ADTopImageActor);
        bottomGroup.setSize(406, 406);
        spinGroup.setSize(440, 440);
        scaleGroup.setSize(440, 440);
        // Default wheel scale; resize() sets it to 1 instead when vipB is set, to make room for
        // the multiplier group.
        scaleGroup.setScale(1.2f);
        bottomGroup.setOrigin(Align.center);
        spinGroup.setOrigin(Align.center);
        scaleGroup.setOrigin(Align.center);
        BaseStage.setXYInParentCenter(spinGroup);
        BaseStage.setXYInParentCenter(scaleGroup);
        BaseStage.setXYInParentCenter(rewardParticleActor);
        BaseStage.setXYInParentCenter(reward2ParticleActor);
        BaseStage.setXYInParentCenter(bottomGroup);
        BaseStage.setXYInParentCenter(mask);
        BaseStage.setXYInParentCenter(resultSpineGroup);
        BaseStage.setXYInParentCenter(ADBottomSpineActor);
        BaseStage.setXYInParentCenter(ADCircleSpineGroup);
        BaseStage.setXYInParentCenter(lightSpineActor);
        BaseStage.setXYInParentCenter(smallChipsParticleActor);
        BaseStage.setXYInParentCenter(bigChipsParticleActor);
        BaseStage.setXInParentCenter(buttonCollect);
        BaseStage.setXInParentCenter(buttonSpin);
        BaseStage.setXInParentCenter(buttonSpinAD);
        BaseStage.setXInParentCenter(timeGroup);
        // Pins the close button 15 units from the right edge of the 720-wide dialog.
        buttonClose.setX(720 - buttonClose.getWidth() - 15);

        btnLightSpineActor.setSkin("default");
        // Returning false keeps this Action attached forever, so it also runs every frame to sync
        // the shine's visibility and position with the buttons. Starting at 3.5 makes the first
        // shine play about half a second after the dialog appears, then every 4 seconds.
        btnLightSpineActor.addAction(new Action() {
            float elapsed = 3.5f; //每隔4秒播放一次按钮动画

            @Override
            public boolean act(float delta) {
                elapsed += delta;
                if(elapsed > 4) {
                    btnLightSpineActor.setAnimation(0, "anniu",false);
                    elapsed = 0;
                }
                // Shines under either the ad button or the collect button, but not while the wheel
                // swap is rolling.
                btnLightSpineActor.setVisible((buttonSpinAD.isVisible() || buttonCollect.isVisible()) && !isRollPlate);
                btnLightSpineActor.setPosition(buttonSpinAD.getX(Align.center), buttonSpinAD.getY(Align.center) + 5);
                return false;
            }
        });

        plateSpineActor.setSkin("default");
        // Same never-ending timer pattern as the button shine: the plate animation replays every 4
        // seconds and is shown only beside the ad button, offset by (+3, -3) from the wheel
        // centre.
        plateSpineActor.addAction(new Action() {
            float elapsed = 3.5f; //每隔4秒播放一次转盘动画
            @Override
            public boolean act(float delta) {
                elapsed += delta;
                if(elapsed > 4) {
                    plateSpineActor.setAnimation(0, "zhuanoan",false);
                    elapsed = 0;
                }
                plateSpineActor.setVisible(buttonSpinAD.isVisible() && !isRollPlate);
                plateSpineActor.setPosition(bottomGroup.getX(Align.center) + 3, bottomGroup.getY(Align.center) - 3);
                return false;
            }
        });
        // These looping animations start once here; show() and spin() only toggle visibility and
        // alpha. The ad circle stays hidden until a paid spin fades it in.
        resultSpineGroup.getSpineActor().play("animation", "default", true);
        ADBottomSpineActor.play("1", "2", true);
        ADCircleSpineGroup.getSpineActor().play("2", "2", true);
        ADCircleSpineGroup.setVisible(false);

        buttonClose.clickRun(this::hide);
        buttonCollect.clickRun(()->collect());
        // Hiding the button first stops a second tap from starting a second spin action.
        buttonSpin.clickRun(()-> {
            buttonSpin.setVisible(false);
            spin();
        });

        // Only when a video ad is ready: the callback registered before showing it hides the
        // button, registers spin() as the stage's reward callback with a zero amount and logs an
        // ad-show event. With no ad ready, a tips dialog explains instead.
        buttonSpinAD.clickRun(()->{
            if (MainGame.getDoodleHelper().isVideoAdsReady()) {
                stage.setRunAfterVideoStart(()->{
                    buttonSpinAD.setVisible(false);
                    stage.setReward(0L, ()->spin(), false);
                    DDnaEvent.adShow("show", "video", "spinVideo");
                });
                MainGame.getDoodleHelper().showVideoAds();
            }
            else {
                stage.getTipsDialog().setDialog(TipsType.NOT_AD);
            }
        });
    }

    /**
     * Hides the result overlay, then runs the top bar's sequence: add the coins at once, wait 1 s,
     * slide the bar up 100 over 0.2 s while shrinking the multiplier group away, then return the
     * bar to resizeGroup at its slid-in y and re-enable touch.
     */
    private void collect() {
        buttonCollect.setVisible(false);
        mask.setVisible(false);
        resultSpineGroup.setVisible(false);

        TopBarGroup topBarGroup = gameStage.getTopBarGroup();
        Group resizeGroup = gameStage.getResizeGroup();
        // Captured before the slide-up so the bar can be put back where showResult() left it.
        float y = topBarGroup.getY();
        topBarGroup.addAction(Actions.sequence(
                Actions.run(()->{
                    topBarGroup.addNum((int) (result.amount * times));
                }),
                Actions.delay(1,
                        Actions.parallel(
                                Actions.moveBy(0,100, 0.2f, Interpolation.sineIn),
                                Actions.run(() -> {
                                    if (RuntimeData.getInstance().vipB) {
                                        timeGroup.addAction(Actions.sequence(
                                                Actions.scaleTo(0, 0, 0.2f, Interpolation.slowFast),
                                                Actions.visible(false)));
                                    }
                                }))),
                Actions.run(()->{
                    resizeGroup.addActor(topBarGroup);
                    topBarGroup.setY(y);
                    topBarGroup.setTouchable(Touchable.enabled);

                    if(!isNotShowSpin){
                        // Ad spins only: spin() has already decremented the remaining count, so 0
                        // (or below) or a multiple of 5 closes the whole dialog; for example 5 or
                        // 0 closes, while 3 shows the ad button again.
                        if(GamePreferences.singleton.getSpinADAgainTimes() <= 0 || GamePreferences.singleton.getSpinADAgainTimes() % 5 == 0) {
                            isCloseAll = true;
                            hide();
                            gameStage.getNewButtonDialogGroup().setSpinIsShow();
                        }else{
                            buttonSpinAD.setVisible(true);
                        }

                        BaseStage.setBackOn(true);
                        buttonClose.setVisible(true);
                    }
                })));

        Assets.singleton.playSound("sounds/Get_Coin.ogg");
        rewardParticleActor.setVisible(true);
        reward2ParticleActor.setVisible(true);
        rewardParticleActor.resetParticle();
        rewardParticleActor.startParticle();
        reward2ParticleActor.resetParticle();
        reward2ParticleActor.startParticle();
        // The chip burst size follows the credited total: 700×1 uses the small burst, while 1200,
        // or 500 with a multiplier of 2 (1000), uses the big one.
        if (result.amount * times > 900){
            bigChipsParticleActor.setVisible(true);
            bigChipsParticleActor.resetParticle();
            bigChipsParticleActor.startParticle();
        }else{
            smallChipsParticleActor.setVisible(true);
            smallChipsParticleActor.resetParticle();
            smallChipsParticleActor.startParticle();
        }

        // After a plain spin, swap to the ad wheel. isRollPlate hides the shines, and clearActions
        // drops any pending dialog actions. At 1.5 s the top images cross-fade and the ad button
        // fades in, becoming touchable only once fully opaque at 3.5 s. A temporary flyGroup
        // holding the ad wheel then rolls in from the right while the plain wheel rolls off to the
        // left.
        if (isNotShowSpin) {
            isRollPlate = true;
            clearActions();
            addAction(Actions.sequence(
                    Actions.delay(1.5f,
                            Actions.run(()->{
                                rewardParticleActor.setVisible(false);
                                reward2ParticleActor.setVisible(false);
                                mask.setVisible(false);
                                resultSpineGroup.setVisible(false);
                                topImageActor.addAction(Actions.alpha(0,0.5f));
                                ADTopImageActor.setVisible(true);
                                ADTopImageActor.getColor().a = 0;
                                ADTopImageActor.addAction(Actions.delay(1,Actions.alpha(1,1)));
                                buttonSpinAD.setVisible(true);
                                buttonSpinAD.getColor().a = 0;
                                buttonSpinAD.setTouchable(Touchable.disabled);
                                buttonSpinAD.addAction(Actions.delay(1,
                                        Actions.sequence(
                                        Actions.alpha(1,1),Actions.run(()-> {
                                            buttonSpinAD.setTouchable(Touchable.enabled);
                                        }
                                ))));

                                Group flyGroup = new Group();
                                spinGroup.addActorAfter(scaleGroup, flyGroup);

                                flyGroup.addActor(ADBottomImageActor);
                                flyGroup.addActor(ADBottomSpineActor);
                                ADBottomSpineActor.setVisible(true);
                                BaseSpineActor light = new BaseSpineActor("spine/spin/spin1.json");
                                light.play("1", "2", true);
                                flyGroup.addActor(light);
                                flyGroup.setSize(scaleGroup.getWidth(), scaleGroup.getHeight());
                                flyGroup.setScale(scaleGroup.getScaleX());
                                flyGroup.setOrigin(Align.center);
                                BaseStage.setXYInParentCenter(ADBottomImageActor);
                                BaseStage.setXYInParentCenter(ADBottomSpineActor);
                                BaseStage.setXYInParentCenter(light);
                                flyGroup.setY(scaleGroup.getY());
                                float x = scaleGroup.getX();
                                // Distance from the wheel's centred x to just past the right
                                // screen edge: half the world width, plus the black edge, plus
                                // half the scaled wheel. With a 720 world, no edge and 440×1.2,
                                // that is 360 + 264 = 624.
                                float deX = BaseStage.getWorldWidth() / 2 + BaseStage.getBlackEdgeWidth() +
                                        scaleGroup.getWidth() * scaleGroup.getScaleX() / 2;
                                flyGroup.setX(x + deX);
                                // Degrees a wheel of this scaled circumference turns when rolling
                                // deX: 624 / (528·π/360 ≈ 4.61) ≈ 135°. The rotation therefore
                                // matches the slide and looks like rolling.
                                float turnAngle = (float) (deX / (scaleGroup.getWidth() * Math.PI * scaleGroup.getScaleX() / 360));

                                scaleGroup.addAction(Actions.parallel(
                                        Actions.moveBy(-deX, 0f, 1.0f),
                                        Actions.rotateBy(turnAngle,1)));
                                // Pre-rotated by the opposite amount so the incoming wheel ends
                                // its roll at rotation 0.
                                flyGroup.setRotation(-turnAngle);
                                flyGroup.addAction(Actions.sequence(
                                        Actions.parallel(
                                                Actions.moveBy(-deX, 0f, 1.0f),
                                                Actions.rotateBy(turnAngle,1)),
                                        Actions.run(()->{
                                            // Moves the ad image and ad spine back into the real
                                            // wheel (adding an actor to a group detaches it from
                                            // its old parent), then resets the wheel's position
                                            // and rotation and discards flyGroup with its
                                            // temporary light.
                                            isNotShowSpin = false;
                                            bottomGroup.clearChildren();
                                            bottomGroup.addActor(ADBottomImageActor);
                                            BaseStage.setXYInParentCenter(ADBottomImageActor);
                                            scaleGroup.addActorBefore(ADCircleSpineGroup, ADBottomSpineActor);
                                            BaseStage.setXYInParentCenter(ADBottomSpineActor);
                                            lightSpineActor.play("2", "2", true);
                                            lightSpineActor.play("1", "2", true);

                                            scaleGroup.setX(x);
                                            scaleGroup.setRotation(0);
                                            bottomGroup.setRotation(0);
                                            showSpinADAni();
                                            flyGroup.remove();
                                        })));
                            })),
                    Actions.delay(2.5f,
                            Actions.run(()->{
                                // Runs 4 s after collect() (1.5 + 2.5). If the player has not
                                // already started the ad spin, close and back are restored and the
                                // shines come back.
                                if(!isSpinning){
                                    buttonClose.setVisible(true);
                                    BaseStage.setBackOn(true);
                                    isRollPlate = false;
                                }
                            }))));

        }
    }

    /**
     * The light ring skin follows the wheel: "1" for the plain wheel, "2" for the ad wheel.
     */
    private String getLightSkinName() {
        return isNotShowSpin ? "1" : "2";
    }

    private void initTimesGroup() {
        // Built from an editor layout asset and kept hidden until a vipB result; the centre origin
        // lets showResult() and collect() scale it in and out from its middle.
        addActor(timeGroup = ((ManagerUIEditor) Assets.singleton.getAsset("json/reward_times.json"))
                .createGroup());
        timeGroup.setOrigin(Align.center);
        timeGroup.setVisible(false);
    }

    /**
     * Decides whether this spin is forced to a jackpot slot. The thresholds are looser for the
     * first spin of the day and stricter for ad spins. Enough chip-refill prompts win at once.
     * Otherwise at least 36 hours since the last big win are needed, plus either 128+ hours since
     * the big win, 48+ since the last spin and enough games, or a spin within 25 hours with enough
     * videos or games.
     */
    private boolean isBigWin() {
        int freeTimes = 3;
        int freeVideoTimes = 15;
        int freeGameTimes = 120;
        int freeIntervalHour = 50;
        if (!isNotShowSpin) {
            freeTimes = 2;
            freeVideoTimes = 25;
            freeGameTimes = 150;
            freeIntervalHour = 70;
        }
        if (GamePreferences.singleton.getShowChipRefillTimes() >= freeTimes) return true;

        long betweenBigWin = GamePreferences.singleton.getLastBigWinHour();
        if (betweenBigWin >= 36){
            long betweenSpin = GamePreferences.singleton.getLastSpinHour();
            int betweenGames = GamePreferences.singleton.getLastSpinGames();
            // freeIntervalHour is compared with the games-since-spin count here. For example, an
            // ad spin after 130 hours since the big win, 50 since the spin and 80 games wins,
            // since 80 ≥ 70.
            if (betweenBigWin >= 128 && betweenSpin >= 48 && betweenGames >= freeIntervalHour) return true;
            if (betweenSpin <= 25){
                // Example for an ad spin: 40 hours since the big win, 10 since the last spin and
                // 25 videos shown gives true. A last spin 26–47 hours ago never wins here.
                return (GamePreferences.singleton.getShowVideoTimes() >= freeVideoTimes || betweenGames >= freeGameTimes);
            }
        }
        return false;
    }

    /**
     * The entry button appears from level 3 onward.
     */
    public static boolean isShowSpinButton() {
        return GamePreferences.singleton.getLevel() >= 3;
    }

    public static boolean isShowSpinMessage() {
        // Shown once: only while the flag is unset, for installs whose first version code is above
        // 22, after at least 7 games.
        return (!GamePreferences.singleton.isShowSpinMessage()
                && Constants.getFirstInstallVersionCode() > 22
                && GamePreferences.singleton.getTotalGames() >= 7);
    }

    //转盘停止后显示结果
    private void showResult() {
        // Reset first so a multiplier from an earlier spin never carries into a non-vipB one.
        times = 1;
        if(RuntimeData.getInstance().vipB){
            times = RuntimeData.getInstance().getSpinRewardTime();
            ((Label)timeGroup.findActor("value_label")).setText(result.amount + "");
            ((Label)timeGroup.findActor("times_label")).setText(RuntimeData.getInstance().getSpinRewardTime() + "");
            ((Label)findActor("total_label")).setText((int) (result.amount * times) + "");
            timeGroup.addAction(Actions.sequence(Actions.scaleTo(0,0), Actions.visible(true),
                    Actions.scaleTo(1,1,0.2f, Interpolation.fastSlow)));
        }

        // The stage receives the multiplied total as an int, the same value collect() shows, for
        // example 700 × 2 = 1400.
        gameStage.setReward((int) (result.amount * times), null, false);
        gameStage.addRewardChips();

        // A big win restarts the counters that isBigWin() checks.
        if(isBigWin) {
            GamePreferences.singleton.updateLastBigWinTime();
            GamePreferences.singleton.resetShowVideoTimes();
            GamePreferences.singleton.resetShowChipRefillTimes();
        }

        lightSpineActor.play("3", getLightSkinName(), true);
        mask.setVisible(true);
        resultSpineGroup.setVisible(true);

        // Java's % keeps the sign, and the wheel's rotation lies in (-360, 0], so this gives (-45,
        // 0]. Adding 45 below -22.5 maps it to the offset from the nearest 45° slice centre: -100
        // gives -10, and -130 gives -40 and then 5. The mask and glow then sit over the winning
        // slice.
        float actorRotation = bottomGroup.getRotation() % 45F; //寻找绝对旋转角度
        if(actorRotation < -22.5F) actorRotation += 45;
        mask.setRotation(actorRotation);
        resultSpineGroup.setRotation(actorRotation);

        buttonCollect.setVisible(true);

        // The top bar is moved onto the game stage so it draws above the dialog. It starts 100
        // above its resting spot and slides down over 0.3 s. Touch stays off until collect()
        // returns it.
        Group group = gameStage.getTopBarGroup();
        gameStage.addActor(group);
        group.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 24
                - group.getHeight() + 100);
        group.setTouchable(Touchable.disabled);
        group.addAction(Actions.moveBy(0, -100, 0.3f, Interpolation.sineOut));
    }

    /**
     * Pop-in: clears earlier actions, then grows from 0.2 to 1.1 over 0.2 s and settles to 1 over
     * 0.1 s.
     */
    private void showItem(Actor actor) {
        actor.clearActions();
        actor.setScale(0.2f);
        actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),Actions.scaleTo(1f, 1f, 0.1f)));
    }

    /**
     * After 0.5 s the ad title pulses forever between scale 1 and 1.02 (0.4 s out, 0.5 s back).
     */
    private void showSpinADAni(){
        ADTopImageActor.addAction(Actions.delay(0.5f,
                Actions.forever(Actions.sequence(Actions.scaleTo(1.02f,1.02f, 0.4f),
                        Actions.scaleTo(1f,1f, 0.5f)))));
    }

    private void spin() { //开始转盘
        timeGroup.setVisible(false);
        canBack = false;
        isSpinning = true;
        GamePreferences.singleton.updateSpinDayZero(); //记录spin天初始为0点
        if(!isNotShowSpin) {
            // Only ad spins use up one of the remaining ad spins; the button then refreshes its
            // displayed count.
            int adSpinLeftTimes = GamePreferences.singleton.getSpinADAgainTimes();
            GamePreferences.singleton.setSpinADAgainTimes(--adSpinLeftTimes);
            buttonSpinAD.update();
        }
        BaseStage.setBackOn(false);
        buttonClose.setVisible(false);
        ADCircleSpineGroup.setVisible(!isNotShowSpin);
        ADCircleSpineGroup.getColor().a = 0;
        ADCircleSpineGroup.addAction(Actions.alpha(1,0.5f));
        lightSpineActor.play("2", getLightSkinName(), true);
        reward2ParticleActor.setVisible(false);
        mask.setVisible(false);
        resultSpineGroup.setVisible(false);

        // Must come first: pickBigWin, pickRandom and angleFor all read the static table set here.
        SpinResult.selectTable(isNotShowSpin); //选择获奖区间
        isBigWin = isBigWin(); //大奖判断
        if(isBigWin) result = SpinResult.pickBigWin(isNotShowSpin); //大奖
        else result = SpinResult.pickRandom(); //常规奖励

        GamePreferences.singleton.updateLastSpinTime(); //记录spin时间
        GamePreferences.singleton.resetLastSpinGames(); //重置spin间隔的局数
        Gdx.app.debug("Spin Result", "" + result.amount);
        // The prize is fixed before the wheel moves; the motion below is tuned to land on this
        // angle.
        final float angle = SpinResult.angleFor(result.slot); //数字对应角度
        bottomGroup.clearActions();
        // Per-frame state machine. Until accelTime the speed grows by accel per frame, then it
        // holds until brakeTime. After that it trims down to cruiseSpeed and finally brakes to a
        // stop on the target. Steps are per frame, not scaled by delta: at 60 fps a normal spin
        // gains 60 × 0.3 to reach about 19°/frame, and a big win gains 90 × 0.2 to about 19 as
        // well.
        bottomGroup.addAction(new Action() {
            float accelTime = 1.0f; //加速时间
            float brakeTime = 3.0f; //开始减速的时间
            final float cruiseSpeed = 20f; //匀速状态的转速
            float accel = 0.3f; //每帧加速量
            final float slowStep = 0.2f; //减到匀速状态（常速）的每帧减速量
            final float spinLimit = 350.0f;
            float elapsed = 0.0f; //经过的时间
            float speed = 1.0f; //每帧转动的角度
            boolean decelStarted = false;// 标记减速阶段是否开始，避免重复计算角加速度
            float decel = 0.0f; // 减速阶段保持恒定的角加速度，对应标记decelStarted
            int laps = 2; //最小旋转圈数

            {
                // The instance initializer runs once per spin, when this action is created, and
                // applies the longer big-win profile with at least 5 laps instead of 2.
                if (GamePreferences.singleton.isDnaSetRandomSeed())
                    randomNum = mersenneTwister.nextDouble(true, false);
                else
                    randomNum = Math.random();
                if(isBigWin) {
                    accelTime = 1.5f;
                    accel = 0.2f;
                    brakeTime = 4.5f;
                    laps = 5;
                }
            }
            @Override
            public boolean act(float delta) {
                elapsed += delta;
                if (elapsed <= accelTime) {
                    speed += accel;//加速阶段
                }
                else if (elapsed >= brakeTime) {
                    // During braking, the ad circle fades 0.01 per frame; once faded it is hidden
                    // and its alpha restored for the next spin.
                    if(ADCircleSpineGroup.getColor().a > 0.01) ADCircleSpineGroup.getColor().a -= 0.01f;
                    else{
                        ADCircleSpineGroup.getColor().a = 1;
                        ADCircleSpineGroup.setVisible(false);
                    }
                    if (speed > cruiseSpeed) {//减速到匀速
                        speed -= slowStep;//减速步进不能太大，避免直接跳到匀速阶段
                    } else {
                        //计算目标角度
                        float endAngle = bottomGroup.getRotation() + angle;
                        //增加旋转圈数，达到最少转动的圈
                        while (endAngle < laps * 360) {
                            endAngle += 360;
                        }
                        //标记decelStarted，只计算一次角加速度
                        if (!decelStarted) {
                            // The wheel turns in the negative direction, so turning endAngle more
                            // leaves rotation ≡ −angle (mod 360), which puts the prize slot at the
                            // top. The braking constant comes from v² = 2·a·d. Example: rotation
                            // −100, angle 90 gives −10, raised to 1070 (1070 % 360 = 350, in the
                            // window). At speed 19, decel = 361/2140 ≈ 0.169, and the wheel stops
                            // near −1170 ≡ −90.
                            float endZeroAngle = endAngle % 360;
                            //目标角度在330到370度范围内才开始减速
                            if (endZeroAngle >= 330 && endZeroAngle <= 370) {
                                decelStarted = true;
                                decel = speed * speed / 2.0f / endAngle;
                            }
                        }
                        // decel stays 0 until the window is reached, so the wheel keeps its cruise
                        // speed until braking begins.
                        speed -= decel;
                        if (speed <= 0) {//停止转动，并显示结果
                            lightSpineActor.setTimeScale(1);
                            isSpinning = false;
                            showResult();
                            // Returning true removes this action from bottomGroup.
                            return true;
                        }
                    }
                }
                //每120度产生刮擦声
                bottomGroup.setRotation((bottomGroup.getRotation() - speed) % 360);
                if((bottomGroup.getRotation() % 120 + 120 <= speed)){
                        Assets.singleton.playSpinSound();
                }
                return false;
            }
        });
    }

    @Override
    public void hide(Runnable r) {
        // Repeated hide calls are ignored. Clearing actions also cancels collect()'s pending swap
        // timers before the closing animation runs.
        if (isHide()) return;
        setHideTrue();
        clearActions();
        setScale(1);
        dialogHide(()->{
            super.hide(r);
            gameStage.getNoADInfoGroup().hide();
        });
    }

    public void resize() {
        // Half the black edge is added above the title and taken from below the buttons. With no
        // edge the title sits at 920 and the buttons at 200, or 150 when vipB is set.
        float blackBorder = BaseStage.getBlackEdgeHeight();
        topImageActor.setY(920 + blackBorder / 2);
        ADTopImageActor.setY(topImageActor.getY());
        buttonClose.setY(BaseStage.getWorldHeight() + blackBorder - 135);
        buttonSpin.setY(200 - blackBorder / 2);
        buttonSpinAD.setY(buttonSpin.getY());
        buttonCollect.setY(buttonSpin.getY());

        // With vipB set, the wheel is unscaled and raised 50, the buttons are lowered 50, and the
        // multiplier group is centred between the wheel's bottom and the Spin button's top.
        if(RuntimeData.getInstance().vipB){
            scaleGroup.setScale(1);
            BaseStage.setXYInParentCenter(spinGroup);
            spinGroup.setY(spinGroup.getY() + 50);
            buttonSpin.setY(buttonSpin.getY() + -50);
            buttonSpinAD.setY(buttonSpin.getY());
            buttonCollect.setY(buttonSpin.getY());
            timeGroup.setY((spinGroup.getY(Align.bottom) + buttonSpin.getY(Align.top))/2, Align.center);
        }else{
            scaleGroup.setScale(1.2f);
        }
    }

    @Override
    public void show(float maskTime) {
        super.show(maskTime);
        canBack = true;
        clearActions();
        setScale(1);

        bottomGroup.setRotation(0);
        // Read once per open; spin() and collect() rely on it staying fixed until the wheel swap
        // clears it.
        isNotShowSpin = GamePreferences.singleton.isSpinTodayFirst();
        buttonCollect.setVisible(false);
        bottomGroup.clearChildren();
        if(isNotShowSpin) {
            bottomGroup.addActor(bottomImageActor);
            ADBottomSpineActor.setVisible(false);
            lightSpineActor.play("1", "1", true);
            topImageActor.setVisible(true);
            ADTopImageActor.setVisible(false);
            showItem(topImageActor);
            showItem(buttonSpin);
        } else {
            bottomGroup.addActor(ADBottomImageActor);
            ADBottomSpineActor.setVisible(true);
            lightSpineActor.play("1", "2", true);
            topImageActor.setVisible(false);
            ADTopImageActor.setVisible(true);
            showItem(ADTopImageActor);
            showItem(buttonSpinAD);
            showSpinADAni();
        }
        buttonSpinAD.update();
        showButtonSpin();
        showItem(spinGroup);
        showItem(buttonClose);
        rewardParticleActor.setVisible(false);
        reward2ParticleActor.setVisible(false);
        mask.setVisible(false);
        resultSpineGroup.setVisible(false);
        smallChipsParticleActor.setVisible(false);
        bigChipsParticleActor.setVisible(false);
    }

    /**
     * Exactly one spin button is visible, matching the current mode.
     */
    public void showButtonSpin() {
        buttonSpin.setVisible(false);
        buttonSpinAD.setVisible(false);

        if(isNotShowSpin) {
            buttonSpin.setVisible(true);
        }else{
            buttonSpinAD.setVisible(true);
        }
    }

    @Override
    public float addMaskTime(){
        return 0.3f;
    }

    /**
     * One slice of the wheel. slot is its index (slice angle = 45° × slot for eight entries),
     * amount is the coin prize, and weight is its relative chance in pickRandom. Each table's
     * weights sum to 1.0, and slots 3 and 7 have weight 0, so they are reached only through
     * pickBigWin. activeTable is shared static state set by selectTable.
     */
    private static class SpinResult {
        private final int slot;
        private final int amount;
        private final float weight;
        private static ArrayList<SpinResult> activeTable;

        private static final ArrayList<SpinResult> freeSpinTable = new ArrayList<SpinResult>();
        static {
            freeSpinTable.add(new SpinResult(0, 300, 0.25f));
            freeSpinTable.add(new SpinResult(1, 6000, 0.01f));
            freeSpinTable.add(new SpinResult(2, 2500, 0.15f));
            freeSpinTable.add(new SpinResult(3, 30000, 0));
            freeSpinTable.add(new SpinResult(4, 700, 0.3f));
            freeSpinTable.add(new SpinResult(5, 4000, 0.04f));
            freeSpinTable.add(new SpinResult(6, 1200, 0.25f));
            freeSpinTable.add(new SpinResult(7, 10000, 0));
        }
        private static final ArrayList<SpinResult> adSpinTable = new ArrayList<SpinResult>();
        static {
            adSpinTable.add(new SpinResult(0, 500, 0.25f));
            adSpinTable.add(new SpinResult(1, 8500, 0.05f));
            adSpinTable.add(new SpinResult(2, 3000, 0.2f));
            adSpinTable.add(new SpinResult(3, 100000, 0));
            adSpinTable.add(new SpinResult(4, 900, 0.2f));
            adSpinTable.add(new SpinResult(5, 5500, 0.1f));
            adSpinTable.add(new SpinResult(6, 1500, 0.2f));
            adSpinTable.add(new SpinResult(7, 30000, 0));
        }

        private SpinResult(int slot, int amount, float weight) {
            this.slot = slot;
            this.amount = amount;
            this.weight = weight;
        }

        //大奖
        private static SpinResult pickBigWin(boolean isFreeSpin) {
            // A per-mode counter: the first two big wins return slot 7 and the third returns slot
            // 3 and resets the counter (0→1 slot 7, 1→2 slot 7, 2→0 slot 3). That gives 10000,
            // 10000, 30000 on the plain table, or 30000, 30000, 100000 on the ad table.
            int wimTickets = 0;
            if (isFreeSpin) wimTickets = GamePreferences.singleton.getBigWinTimes10K();
            else wimTickets = GamePreferences.singleton.getBigWinTimes30K();
            if (wimTickets >= 2) {
                if (isFreeSpin) GamePreferences.singleton.setBigWinTimes10K(0);
                else GamePreferences.singleton.setBigWinTimes30K(0);
                return activeTable.get(3);
            }
            else {
                wimTickets++;
                if (isFreeSpin) GamePreferences.singleton.setBigWinTimes10K(wimTickets);
                else GamePreferences.singleton.setBigWinTimes30K(wimTickets);
                return activeTable.get(7);
            }

        }

        //奖励
        private static SpinResult pickRandom() {
            MersenneTwister mersenneTwister = new MersenneTwister();
            float totalWeight = 0;
            for (SpinResult i : activeTable) {
                totalWeight += i.weight;
            }

            double randomValue;
            if (GamePreferences.singleton.isDnaSetRandomSeed())
                randomValue = mersenneTwister.nextDouble(true, false);
            else
                randomValue = Math.random();
            // A cumulative-weight pick: sample lies in [0, total). On the plain table, 0.62 passes
            // the running sums 0.25, 0.26, 0.41, 0.41 and stops at 0.71, giving slot 4 (700).
            // Zero-weight slots never match because their sum equals the previous one.
            float sample = (float) (randomValue * totalWeight);
            float weightSum = 0.0f;
            for (SpinResult spinResult : activeTable) {
                weightSum += spinResult.weight;
                if (sample < weightSum) {
                    return spinResult;
                }
            }
            // Reached only if float rounding leaves the sample at or above the final sum.
            return activeTable.get(0);
        }

        //结果对应的角度
        private static float angleFor(int slot) {
            MersenneTwister mersenneTwister = new MersenneTwister();
            // With eight slots each slice is 45°, and maxOffset 25 keeps the landing point within
            // ±12.5° of the slice centre, 10° from either edge. For slot 2 the result lies in
            // [77.5, 102.5).
            float slice = 360.0f / activeTable.size();
            float slotStart = slice * slot;
            float maxOffset = slice - 20;
            float deviation = 0;
            if (GamePreferences.singleton.isDnaSetRandomSeed())
                 deviation = (float) (mersenneTwister.nextDouble(true, false) * maxOffset);
            else
                deviation = (float) (Math.random() * maxOffset);

            float deviatedAngle = slotStart - maxOffset / 2.0f + deviation;
            // Only slot 0 can go negative, down to -12.5, which wraps to 347.5.
            if (deviatedAngle < 0) {
                deviatedAngle += 360.0f;
            }
            return deviatedAngle;
        }

        private static void selectTable(boolean isFreeSpin) {
            // The plain first spin of the day uses the free table, and every ad spin uses the ad
            // table.
            if (isFreeSpin) {
                activeTable = freeSpinTable;
            }
            else {
                activeTable = adSpinTable;
            }
        }
    }
}
