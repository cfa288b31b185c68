/*
 * Provides the button shown while auto deal runs: show adds it to the stage's resize group and
 * slides it in from the right, and a click hides it again. The flag exposed by isAutoDeal records
 * whether show or hide was called last.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class StopAutoDealButtonGroup extends CommonButtonGroup {
    private boolean isAutoDeal = false;
    private final GameStage gameStage;
    private RegionImageActor circleImageActor;


    public StopAutoDealButtonGroup(GameStage gameStage) {
        super("rest/button_stop_auto_deal", 72F, 17F);
        this.gameStage = gameStage;

        circleImageActor = new RegionImageActor("rest/img_stop_auto_deal_circle");
        addActor(circleImageActor);
        BaseStage.setXInParentCenter(circleImageActor);
        circleImageActor.setY(25);
        // The spinner turns one full circle every 1.6 s for as long as it exists; the action sits
        // on the child, so clearActions in show leaves it running.
        circleImageActor.addAction(Actions.forever(Actions.rotateBy(-360f, 1.6f)));

        // A click goes through hide, so stopping auto deal shows up only as the flag turning false
        // and the button leaving the resize group.
        clickRun(this::hide);
    }

    public void hide() {
        this.isAutoDeal = false;
        gameStage.getResizeGroup().removeActor(this);
    }

    public boolean isAutoDeal() {
        return this.isAutoDeal;
    }

    public void show() {
        this.isAutoDeal = true;
        gameStage.getResizeGroup().addActor(this);
        // Clearing first cancels an unfinished slide from an earlier show; the button then
        // restarts at the right edge of the world and moves to x 602 over 0.2 s, keeping its
        // current y.
        clearActions();
        setX(BaseStage.getWorldWidth());
        addAction(Actions.moveTo(602, getY(), 0.2f));
    }
}
