/*
 * Dialog offering 2,000 chips for watching a video ad, or, once today's video count passes its
 * limit, a countdown to the next reward. Both buttons sit at y 100, and show makes just one of
 * them visible. The ad button hides the dialog before starting the reward-and-ad flow, or shows a
 * tip when no ad is ready. The wait button runs an action every frame that writes the time left
 * until 24 hours after today's zero as "HH : MM : SS".
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.RuntimeData;

public class EarnChipsDialogGroup extends CommonDialogGroup {
    /**
     * Refreshed on each countdown tick; the countdown targets 24 hours after this value.
     */
    private long todayZero = Day.getTodayZero();

    private RegionImageActor lightImageActor, rewardChipsImageActor;

    private final ADCollectButtonGroup buttonADCollect;
    private final DialogButtonGroup buttonWait;
    private final Label labelText;

    public EarnChipsDialogGroup(GameStage gameStage) {
        super("dialogs/dialog_earn_chips", gameStage);

        lightImageActor = new RegionImageActor("dialogs/img_daily_bonus_light");
        rewardChipsImageActor = new RegionImageActor("dialogs/img_chips_medium");

        buttonADCollect = new ADCollectButtonGroup(this, 2000L, true) {
            @Override
            protected void clicked(BaseDialogGroup dialogGroup) {
                if (MainGame.getDoodleHelper().isVideoAdsReady()) {
                    // The reward flow is passed as the hide callback, so it starts only after the
                    // dialog has closed.
                    EarnChipsDialogGroup.this.hide(() -> showVideoAdReward(gameStage));
                } else {
                    gameStage.getTipsDialog().setDialog(TipsType.NOT_AD);
                }
            }

            // The reward is registered before the ad is shown. VIP players get 0 chips plus a
            // follow-up that opens the purchase dialog with 2000, and everyone else gets 2000
            // chips directly.
            private static void showVideoAdReward(GameStage gameStage) {
                MainGame.getDoodleHelper().flurry("Ads", "Ads_video", "FreeChips_Play");
                DDnaEvent.adShow("show", "video", "shopVideo");
                if (RuntimeData.getInstance().vipB) {
                    gameStage.setReward(0L, () -> openPurchaseDialog(gameStage), false);
                } else {
                    gameStage.setReward(2000L, null, false);
                }
                MainGame.getDoodleHelper().showVideoAds();
            }

            private static void openPurchaseDialog(GameStage gameStage) {
                gameStage.showPurchaseDialog(2000);
            }
        };
        buttonWait = new DialogButtonGroup("dialogs/button_wait", "");
        labelText = LabelBuilder.Builder("fonts/regular32.fnt").label();

        addActor(lightImageActor);
        addActor(rewardChipsImageActor);
        addActor(buttonADCollect);
        addActor(buttonWait);
        addActor(labelText);

        rewardChipsImageActor.setPosition(110, 260);
        // The light is centred on the chip image's centre and turns a full circle every 10
        // seconds, forever.
        lightImageActor.setPosition(rewardChipsImageActor.getX() + rewardChipsImageActor.getWidth() / 2, rewardChipsImageActor.getY() + rewardChipsImageActor.getHeight() / 2, Align.center);
        BaseStage.setXInParentCenter(buttonADCollect);
        BaseStage.setXInParentCenter(buttonWait);
        BaseStage.setXInParentCenter(labelText);
        buttonWait.setY(100);
        buttonADCollect.setY(100);
        labelText.setY(570);
        buttonADCollect.getADImageActor().setVisible(false);
        buttonADCollect.setLabelCenter();
        buttonClose.setPosition(530, 650);

        lightImageActor.addAction(Actions.forever(Actions.rotateBy(-360, 10)));

        // Returning false keeps the action alive for the next frame. It returns true, and so
        // removes itself for good, only when the remaining time is negative.
        buttonWait.addAction(new Action() {
            @Override
            public boolean act(float f) {
                long restSec = getTodayRestSec();
                if (restSec < 0) return true;
                // Each field is zero-padded to two digits. For example, 3725 seconds gives h "01",
                // then 125 left gives m "02", then 5 left gives s "05", so the label reads "01 :
                // 02 : 05".
                String h = (restSec >= 36000 ? "" : "0") + restSec / 3600;
                restSec = restSec % 3600;
                String m = (restSec >= 600 ? "" : "0") + restSec / 60;
                restSec = restSec % 60;
                String s = (restSec >= 10 ? "" : "0") + restSec;
                buttonWait.setLabelText(h + " : " + m + " : " + s);
                return false;
            }
        });
        buttonWait.clickRun(() -> gameStage.getTipsDialog().setDialog(TipsType.AD_MAX));
    }

    private long getTodayRestSec() {
        // todayZero is re-read on every tick, so after midnight the countdown aims at the new day.
        // 86400000 ms is 24 hours, and the division drops the leftover milliseconds.
        todayZero = Day.getTodayZero();
        return (todayZero + 86400000L - System.currentTimeMillis()) / 1000;
    }

    @Override
    public void show(float stateTime) {
        super.show(stateTime);
        buttonADCollect.setVisible(false);
        buttonWait.setVisible(false);
        // The over-limit path also pops the AD_MAX tip as soon as the dialog opens.
        if (GamePreferences.singleton.isTodayVideoMoreThan76()) {
            buttonWait.setVisible(true);
            gameStage.getTipsDialog().setDialog(TipsType.AD_MAX);
            labelText.setText("Next reward video\navailable in");
        } else {
            buttonADCollect.setVisible(true);
            showItem(buttonADCollect);
            labelText.setText("Watch a video and get\n2,000 chips !");
        }
    }

    @Override
    public void hide(Runnable run) {
        // A second hide returns early, so the callback and the no-ad info hide do not run twice.
        if (isHide()) return;
        super.hide(run);
        gameStage.getNoADInfoGroup().hide();
    }
}
