/*
 * A full-screen store dialog that shows a scrolling grid of purchase items, a free-chips video ad
 * button and a payment-waiting overlay. show() starts the slider's intro and clears isHide only
 * after a delay, so hide() does nothing until then. hide() restores the banner, drops any overlay
 * and plays the slider's out animation before the base hide runs. startPay() adds a dimming mask
 * and a spinning loading image, and exitPay() removes them. The ad button sets isADHide so that no
 * chips-offer dialog is queued after that hide.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.BaseFullScreenDialogGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.RuntimeData;

public class StoreDialogGroup extends BaseFullScreenDialogGroup {
    public static final float delayTime = 1.38f;
    private final TextureImageActor bgImageActor;
    private final Group clipGroup;
    private final StoreSliderGroup storeSliderGroup;
    /**
     * Starts true so hide() is a no-op until show() has run and its delayed action has cleared the
     * flag.
     */
    private boolean isHide = true;
    /**
     * While true, the hide callback skips queuing the earn-chips dialog; the callback resets it to
     * false at its end.
     */
    private boolean isADHide = false;
    /**
     * Becomes true three seconds after startPay(); only then does a tap on the mask call
     * exitPay().
     */
    private boolean isMask = false;
    private boolean isOpen = false;
    private static final int bgOffsetY = 0;
    private final RegionImageActor loading;
    private final TextureImageActor mask;
    private final BaseSpineActor titleSpine;

    public StoreDialogGroup(GameStage gameStage) {
        super(gameStage);
        canBack = true;
        bgImageActor = new TextureImageActor("bg/store/table.png");
        clipGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // clipBegin needs the stage to compute the scissor area, so a detached group draws
                // nothing.
                if (getStage() == null) {
                    return;
                }
                // Flushing first keeps sprites already batched from being cut by the scissor that
                // follows.
                batch.flush();
                // Clips to the 720-wide world and its full height plus the black edges, e.g. an
                // edge of 60 gives y from -60 with height 1200; clipEnd runs only when clipBegin
                // reported a non-empty area.
                boolean rectangle = clipBegin(0, -BaseStage.getBlackEdgeHeight(), 720, 1080 + 2 * BaseStage.getBlackEdgeHeight());
                super.draw(batch, parentAlpha);
                if (rectangle) {
                    clipEnd();
                }
            }
        };

        storeSliderGroup = new StoreSliderGroup(this);
        loading = new RegionImageActor("store/6_loading");

        titleSpine = new BaseSpineActor("spine/store.json");


        mask = new TextureImageActor("images/img_square.png");
        mask.setSize(BaseStage.getScreenWidth(), BaseStage.getScreenHeight());
        mask.setColor(Color.BLACK);
        // Black at half alpha dims everything under the overlay.
        mask.getColor().a = 0.5f;
        BaseStage.clickRun(mask, () -> {
            if (isMask) {
                exitPay();
            }
        });
        addActor(bgImageActor);
        addActor(clipGroup);
        addActor(buttonClose);
        addActor(titleSpine);
        titleSpine.play("animation", "default", true);
        clipGroup.addActor(storeSliderGroup);
        storeSliderGroup.setX(40);
        // The listener sits on the whole dialog, so a drag anywhere on it scrolls the slider.
        addListener(storeSliderGroup.getSlideListener());

        storeSliderGroup.getButtonFree().clickRun(() -> {
            if (!storeSliderGroup.isTouch()) return;
            isADHide = true;
            // With an ad ready, the store closes first and the reward is set before the ad plays;
            // VIP players get 0 chips plus a follow-up purchase dialog for 2000, others get 2000
            // directly. Without an ad, a tips dialog is shown instead.
            if (MainGame.getDoodleHelper().isVideoAdsReady()) {
                hide(() -> {
                    if (RuntimeData.getInstance().vipB) {
                        gameStage.setReward(0, () -> gameStage.showPurchaseDialog(2000), false);
                    } else {
                        gameStage.setReward(2000, null, false);
                    }
                    MainGame.getDoodleHelper().showVideoAds();
                });
            } else {
                gameStage.getTipsDialog().setDialog(TipsType.NOT_AD);
            }
        });


    }

    public void exitPay() {
        isMask = false;
        mask.remove();
        loading.remove();
    }

    @Override
    public void hide(Runnable afterRun) {
        if (isHide) return;
        setHideTrue();
        // Brings back the banner that show() hid, unless ads have been removed.
        if (gameStage.isBannerShow() && !GamePreferences.singleton.isFreeAD()) {
            MainGame.getDoodleHelper().showBanner(true);
        }
        exitPay();
        isHide = true;
        isShow = false;
        storeSliderGroup.hide();
        // Drops actions still queued on the dialog before the hide animation starts.
        clearActions();
        dialogHide(() -> {
            // The earn-chips dialog is queued only when this hide was not for an ad and an ad is
            // available.
            if (!isADHide && MainGame.getDoodleHelper().isVideoAdsReady())
                setRunOnceAfterHide(gameStage::showEarnChipsDialogGroup);
            super.hide(afterRun);
            // Runs after the base hide so the special-offer swap is not seen on screen.
            storeSliderGroup.inspectAfterHide();
            isADHide = false;
        });

    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void resize() {
        super.resize();
        gameStage.adaptSize(bgImageActor);
        // When the screen is shorter, the background's top is aligned with the screen top: height
        // 1400, screen 1200, edge 60 gives y -260, so the top lands at 1140 = -60 + 1200.
        if (BaseStage.getScreenHeight() > bgImageActor.getHeight()) {
            bgImageActor.setY(-126);
        } else {
            bgImageActor.setY(-BaseStage.getBlackEdgeHeight() - (bgImageActor.getHeight() + bgOffsetY - BaseStage.getScreenHeight()));
        }
        bgImageActor.setScaleY(1.05f);
        // Scrolls the slider back to its lowest limit.
        storeSliderGroup.setY(storeSliderGroup.getMinXY());
        mask.setSize(BaseStage.getScreenWidth(), BaseStage.getScreenHeight());
        // Offsetting by the black edges makes the mask cover the whole screen, not only the world
        // area.
        mask.setPosition(-BaseStage.getBlackEdgeWidth(), -BaseStage.getBlackEdgeHeight());

        loading.setPosition((BaseStage.getWorldWidth() - loading.getWidth()) / 2f,
                (BaseStage.getWorldHeight() - loading.getHeight()) / 2f);
        // Centres the title horizontally, 100 units below the top of the screen.
        BaseStage.setXInParentCenterAndY(titleSpine, BaseStage.getWorldHeight()
                + BaseStage.getBlackEdgeHeight() - 100);
    }

    public void setADHide(boolean isADHide) {
        this.isADHide = isADHide;
    }

    @Override
    public void show() {
        super.show();
        isOpen = true;
        if (gameStage.isBannerShow())
            MainGame.getDoodleHelper().showBanner(false);
        useNoBlurMask(0f);
        storeSliderGroup.setY(storeSliderGroup.getMinXY());
        storeSliderGroup.show();
        getColor().a = 1f;
        clearActions();
        float showDelay = 1.58f;
        // 1.58 s is longer than the slider's 1.38 s skin delay, so hide() cannot cut into the
        // intro.
        addAction(Actions.delay(showDelay, Actions.run(() -> isHide = false)));

    }

    public void startPay() {
        addActor(mask);
        addActor(loading);
        // Clearing first keeps a repeated startPay() from stacking rotations or extra delayed
        // actions.
        loading.clearActions();
        mask.clearActions();
        RotateByAction rotateByAction = Actions.rotateBy(360, 2f);
        // One full turn every 2 s, repeated until the image is removed.
        loading.addAction(Actions.forever(rotateByAction));
        mask.addAction(Actions.delay(3, Actions.run(() -> {
            isMask = true;
        })));
    }
}
