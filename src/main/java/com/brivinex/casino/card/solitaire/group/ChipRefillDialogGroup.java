/*
 * Shows a chip refill dialog that works in one of two modes, depending on whether a video ad is
 * ready. With an ad, a big chip image and an ad collect button carry the reward set by
 * setRefillChips. Without one, the inherited free collect button and small chip image show a fixed
 * 777 reward. Closing the dialog also asks the game stage to recheck its buttons, chips and auto
 * deal.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class ChipRefillDialogGroup extends DailyDialogGroup {
    private final ADCollectButtonGroup buttonADCollect;
    private final RegionImageActor bigChipImageActor;

    /**
     * Static, so the value is shared by every instance and outlives any single dialog; only the
     * accessors below touch it.
     */
    private static boolean hasShow500;

    public ChipRefillDialogGroup(GameStage gameStage) {
        // The inherited chip image actor is laid out below; 777 matches the fixed reward shown in
        // no-ad mode.
        super(gameStage, "dialogs/img_refill_chip_small", 777);

        buttonADCollect = new ADCollectButtonGroup(this, 0L, false);
        bigChipImageActor = new RegionImageActor("dialogs/img_refill_chip_big");

        addActor(buttonADCollect);
        addActor(bigChipImageActor);

        BaseStage.setXInParentCenter(buttonADCollect);
        BaseStage.setXInParentCenter(bigChipImageActor);
        buttonADCollect.setY(100);
        chipImageActor.setY(300);
        bigChipImageActor.setY(280);
    }

    public static boolean isHasShow500() {
        return hasShow500;
    }

    public static void setHasShow500(boolean hasShow500) {
        ChipRefillDialogGroup.hasShow500 = hasShow500;
    }

    @Override
    public void hide(Runnable runnable) {
        // runnable runs before the stage check, and it may be null.
        super.hide(() -> {
            if (runnable != null) {
                runnable.run();
            }
            gameStage.checkButtonsChipsAutoDeal();
        });
    }

    /**
     * The reward is clamped to the range 3,000 to 450,000. For example, 1,200 becomes 3,000 and
     * 500,000 becomes 450,000.
     */
    public void setRefillChips(long addChips) {
        if (addChips < 3_000) {
            addChips = 3_000;
        } else if (addChips > 450_000) {
            addChips = 450_000;
        }
        buttonADCollect.setReward(addChips);
        String chips = GamePreferences.singleton.getFormatNumText(addChips);
        labelReward.setText("+ " + chips);
        // The label offset is the formatted text's length minus 5. A 5 character text gives 0 and
        // a 7 character text gives 2.
        float length = chips.length() - 5;
        buttonADCollect.setLabelOffsetX(length);
    }

    @Override
    public void show() {
        super.show();
        showItem(buttonADCollect);
        updateADState();

        // The show counter only increases while the spin button is shown.
        if (SpinDialogGroup.isShowSpinButton()) {
            GamePreferences.singleton.increaseShowChipRefillTimes();
        }
    }

    /**
     * The two branches show opposite button and chip images. Only the no-ad branch rewrites the
     * reward label, to "+ 777", which replaces any text set by setRefillChips.
     */
    public void updateADState() {
        if (MainGame.getDoodleHelper().isVideoAdsReady()) {
            labelTitle.setText("Chip Refill");
            labelContent.setText("Watch a video\nand get your chips !");
            buttonADCollect.setVisible(true);
            buttonFreeCollect.setVisible(false);
            chipImageActor.setVisible(false);
            bigChipImageActor.setVisible(true);
        } else {
            labelTitle.setText("Good Luck");
            labelContent.setText("What a bummer !\nHere's a Chip Refill !");
            buttonFreeCollect.setVisible(true);
            buttonADCollect.setVisible(false);
            chipImageActor.setVisible(true);
            bigChipImageActor.setVisible(false);
            labelReward.setText("+ 777");
        }
    }
}
