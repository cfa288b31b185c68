/*
 * Shows one tip banner at a time. It slides down 180 units from the top of the screen in 0.4 s and
 * slides back up after a delay. While a tip is on screen, any different tip waits in storage in
 * the slot for its priority, so a later tip with the same priority replaces it. When a tip closes,
 * the waiting tip with the lowest slot index is shown next.
 */
package com.brivinex.casino.card.solitaire.group.tips;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class TipsDialogGroup extends BaseBgGroup {

    public static final int TWO_SECONDS_CLOSE = 1, CLICK_ANYWHERE_CLOSE = 2;
    public static final float MOVE_TIME = 0.4f;
    private final GameStage gameStage;
    private TipsType nowTipsType;
    /**
     * Has one slot per priority value 0 to 12. Every TipsType priority falls in that range.
     */
    private final TipsType[] storage = new TipsType[13];
    private RegionImageActor dialogContent;
    private boolean alreadyShow,
            showing;

    public TipsDialogGroup(GameStage gameStage) {
        super("newDialog/bg");
        this.gameStage = gameStage;
    }

    /**
     * Acts only after the slide-in has finished, and closes at once only for tips whose close type
     * is CLICK_ANYWHERE_CLOSE.
     */
    public void click() {
        if (!alreadyShow || showing) return;

        if (nowTipsType.getCloseType() == CLICK_ANYWHERE_CLOSE) {
            hide(0);
        }
    }

    public void hide(float delay) {
        addAction(Actions.delay(delay, Actions.parallel(
                Actions.moveBy(0, 180, MOVE_TIME),
                Actions.delay(MOVE_TIME, Actions.run(() -> {
                    remove();
                    alreadyShow = false;
                    // Scans from slot 0, so the smallest priority number is shown next, and shows
                    // only one tip before breaking.
                    for (int i = 0; i < storage.length; i++) {
                        final TipsType storageDate = storage[i];
                        if (storageDate != null) {
                            setDialog(storageDate);
                            storage[i] = null;
                            break;
                        }
                    }
                }))
        )));
    }

    public void resize() {
        BaseStage.setXInParentCenterAndY(this, BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight());
        setPosition(getX(), getY());
    }

    public void setDialog(TipsType type) {
        if (alreadyShow) {
            // A repeat of the tip already on screen is dropped rather than queued.
            if (nowTipsType != type) {
                storage[type.getPriority()] = type;
            }
            return;
        }

        gameStage.addActor(this);
        resize();
        nowTipsType = type;
        clearActions();
        setY(getVector2().y);

        if (dialogContent != null)
            dialogContent.remove();

        addActor( dialogContent = new RegionImageActor(type.getPath()));
        BaseStage.setXYInParentCenter(dialogContent);
        dialogContent.setY(dialogContent.getY() + 8);

        alreadyShow = true;
        showing = true;
        // showing stays true until the slide-in ends, and click checks it.
        addAction(Actions.sequence(Actions.moveBy(0, -180, MOVE_TIME), Actions.run(() -> showing = false)));
        // Every tip schedules its own close here. It starts sliding up 2 s after it appears, which
        // is 1.6 s after the slide-in ends.
        hide(2);
    }
}
