/*
 * Builds a dialog button that, when clicked, hides its dialog and plays a video ad that pays a
 * chip reward. If no video is ready, it shows a no-ad tip instead. The reward amount is held here
 * and can be replaced through setReward before the click.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;

public class ADCollectButtonGroup extends DialogButtonGroup {
    private final RegionImageActor ADImageActor;
    private long reward;

    /**
     * When isUnlock is true, the ad icon is added and the label moves right to make room.
     * Otherwise the icon is created but never added, and only setFontScale(1.125f) is applied.
     */
    public ADCollectButtonGroup(BaseDialogGroup context, long chipReward, boolean isUnlock) {
        reward = chipReward;
        ADImageActor = new RegionImageActor("dialogs/img_ads");
        if (isUnlock) {
            addActor(ADImageActor);
            ADImageActor.setPosition(133, 35);
            labelText.setX(243);
        } else {
            setFontScale(1.125f);
        }
        clickRun(() -> clicked(context));
    }

    protected void clicked(BaseDialogGroup context) {
        if (MainGame.getDoodleHelper().isVideoAdsReady()) {
            // The work runs in the hide callback, so the reward is registered with the stage after
            // the dialog closes and before the video starts.
            context.hide(() -> {
                MainGame.getDoodleHelper().flurry("Ads", "Ads_video", "FreeChips_Play");

                DDnaEvent.adShow("show", "video", "shopVideo");

                context.gameStage.setReward(reward, context.runOnceAfterHide, false);
                // The dialog's after-hide runnable is handed to setReward and then cleared, so the
                // dialog no longer holds it.
                context.runOnceAfterHide = null;
                MainGame.getDoodleHelper().showVideoAds();
            });
            return;
        }
        context.gameStage.getTipsDialog().setDialog(TipsType.NOT_AD);
    }

    public RegionImageActor getADImageActor() {
        return ADImageActor;
    }

    public void setADImageOffsetX(float offsetX) {
        ADImageActor.setX(ADImageActor.getX() + offsetX);
    }

    public void setLabelCenter() {
        BaseStage.setXInParentCenter(labelText);
    }

    public void setReward(long chipReward) {
        reward = chipReward;
    }
}
