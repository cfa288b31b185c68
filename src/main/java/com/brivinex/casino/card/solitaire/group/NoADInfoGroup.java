/*
 * Shows a one-line notice banner that slides down from the top edge, stays for two seconds and
 * slides back up. isShow makes show do nothing while a banner is up or still leaving, and it is
 * cleared only once the group is actually removed from the stage. resize gives the banner the full
 * screen width and shifts it left by the black edge, so it has to run before the first show.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class NoADInfoGroup extends Group {
    private boolean isShow = false;
    private final GameStage gameStage;
    private final TextureImageActor bottom;
    private final Label labelText;

    public NoADInfoGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        bottom = new TextureImageActor("images/img_square.png");
        labelText = LabelBuilder.Builder("fonts/regular32.fnt")
                .black().scale(0.875f).label();
        addActor(bottom);
        addActor(labelText);

        bottom.setHeight(104);
        setHeight(bottom.getHeight());
        BaseStage.setYInParentCenter(labelText);

        // Touches pass through the banner to the game beneath it.
        setTouchable(Touchable.disabled);
    }

    private void show(String text) {
        if (isShow) {
            return;
        }
        isShow = true;

        labelText.setText(text);

        gameStage.addActor(this);

        clearActions();
        setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight());
        // Starts just above the visible top, moves down by its 104-unit height in 0.1 seconds,
        // then closes itself after 2 seconds.
        addAction(Actions.sequence(
                Actions.moveTo(getX(), getY() - getHeight(), 0.1f),
                Actions.delay(2, Actions.run(this::hide))
        ));

    }

    public void hide() {
        // Without a parent there is nothing to slide away, e.g. when a dialog closes while no
        // banner is up.
        if (!hasParent()) {
            return;
        }

        clearActions();
        addAction(Actions.sequence(
                Actions.moveTo(getX(), BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight(), 0.1f),
                Actions.run(() -> Gdx.app.postRunnable(() -> {
                    gameStage.getRoot().removeActor(this);
                    isShow = false;
                }))
        ));
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Drops any banner that is currently showing, so the next show builds it at the new width.
     */
    public void resize() {
        clearActions();
        gameStage.getRoot().removeActor(this);
        isShow = false;

        bottom.setWidth(BaseStage.getScreenWidth());
        setWidth(bottom.getWidth());
        setX(-BaseStage.getBlackEdgeWidth());
        BaseStage.setXInParentCenter(labelText);
    }

    public void showADMax() {
        show("Maximum number of videos watched already !");
    }

    public void showADUnReady() {
        show("Ad didn't load, please try again.");
    }

    public void showDownloadFailed() {
        show("Network connection failed!");
    }

    public void showLockTheme() {
        show("Complete the daily challenge to unlock it!");
    }
}
