/*
 * Rating prompt with an image and a green "Rate" button, built on the small dialog. Each show()
 * issues a new popup id and a start time, and every analytics event (show, rate or close click,
 * close) carries that id and the whole seconds since the dialog opened.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class RateDialogGroup extends SmallDialogGroup {
    private RegionImageActor rateImageActor;
    private final DialogButtonGroup buttonRate;
    private boolean clicked;
    long popupTime;
    int uniqueId;

    public RateDialogGroup(GameStage stage) {
        super(stage, "Having Fun?", "Please tell us what you think");

        rateImageActor = new RegionImageActor("dialogs/img_rate");
        addActor(rateImageActor);
        buttonRate = DialogButtonGroup.newGreenButton("Rate");

        addActor(buttonRate);

        labelContent.setFontScale(0.875f);
        labelContent.setY(275);
        BaseStage.setXInParentCenter(rateImageActor);
        BaseStage.setXInParentCenter(buttonRate);

        rateImageActor.setY(300);
        buttonRate.setY(100);

        buttonRate.clickRun(() -> {
            clicked = true;
            // stage.showRateDialog runs only after the hide animation completes.
            hide(stage::showRateDialog);
            GamePreferences.singleton.setHasRate();
            // The millisecond difference is cast to int and then integer-divided, so 4500 ms is
            // logged as 4.
            DDnaEvent.popupClick("rate", 1, uniqueId, (int) (System.currentTimeMillis() - popupTime) / 1000);
        });

        // A close click is logged with 0, whereas the rate button logs 1.
        buttonClose.clickRun(() -> DDnaEvent.popupClick("rate", 0, uniqueId, (int) (System.currentTimeMillis() - popupTime) / 1000));
    }

    @Override
    public void hide(Runnable runnable) {
        // Logs "success" only if Rate was pressed since the last show().
        DDnaEvent.popupClosed("rate", clicked ? "success" : "failure", uniqueId,
                (int) (System.currentTimeMillis() - popupTime) / 1000);
        // The caller's runnable, which may be null, runs before the stage rechecks its buttons and
        // chips.
        super.hide(() -> {
            if (runnable != null) {
                runnable.run();
            }
            gameStage.checkButtonsChipsAutoDeal();
        });
    }

    @Override
    public void show(float delay) {
        super.show(delay);
        // Resets the click flag and start time for each showing, so earlier clicks do not affect
        // the next close event.
        clicked = false;
        popupTime = System.currentTimeMillis();
        GamePreferences.singleton.addPopupUniqueId();
        // The id is incremented first and then read, and is stored so that later click and close
        // events reuse it.
        DDnaEvent.popupShow("rate", uniqueId = GamePreferences.singleton.getPopupUniqueId());
        showItem(buttonRate);
    }
}
