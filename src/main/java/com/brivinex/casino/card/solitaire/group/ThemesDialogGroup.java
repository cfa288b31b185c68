/*
 * Runs a dialog with Card and Table tabs, each putting its own themes group into a clipped
 * container. Only one themes group is in the container at a time, though the slide listeners of
 * both stay on the dialog. show resets full opacity, places the tab marker and opens the Card tab.
 * hide cancels running actions and fades to 0.1 alpha over 0.3 seconds before running the base
 * hide with the callback. resize places the tabs, marker and close button from the world and
 * black-edge heights and resets both scroll positions.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

/**
 * The card themes dialog, when the class extends {@link BaseDialogGroup}, we implement the {@link #show()} and {@link #hide(Runnable)} methods
 */

public class ThemesDialogGroup extends BaseDialogGroup {
    /**
     * Clips to a 720-wide area that starts one black-edge height below 0 and is 1150 plus two
     * black-edge heights tall. The flush keeps earlier draws out of the clip, and clipEnd runs
     * only when clipBegin returned true.
     */
    private Group themesContainer = new Group() {
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // clipBegin works from the stage's camera, so nothing is drawn while the container is
            // off the stage.
            if (getStage() == null) {
                return;
            }
            batch.flush();
            boolean clipBegin = clipBegin(0, -BaseStage.getBlackEdgeHeight(), 720, 1150 + BaseStage.getBlackEdgeHeight() * 2);
            super.draw(batch, parentAlpha);
            if (clipBegin) clipEnd();
        }
    };
    private ThemeTab cardTab = new ThemeTab(180, 128, "Card");
    private ThemeTab tableTab = new ThemeTab(180, 128, "Table");
    private RegionImageActor selectPageImage = new RegionImageActor("dialogs/img_select_page");
    private CommonButtonGroup closeButton = new CommonButtonGroup("dialogs/button_close2", 64, 17);

    private BaseThemesGroup cardThemesGroup;// themes, for card
    private BaseThemesGroup tableThemesGroup;// themes, for table


    public ThemesDialogGroup(GameStage stage) {
        super(stage);

        cardThemesGroup = new BaseThemesGroup(true, stage);
        tableThemesGroup = new BaseThemesGroup(false, stage);

        addActor(themesContainer);
        addActor(cardTab);
        addActor(tableTab);
        addActor(selectPageImage);
        addActor(closeButton);

        cardTab.setX(180);
        tableTab.setX(cardTab.getX() + cardTab.getWidth());

        // Right-aligns the close button with a 15-pixel margin inside the 720-wide layout.
        closeButton.setX(720 - closeButton.getWidth() - 15);
        cardThemesGroup.setX(20);
        tableThemesGroup.setX(22);

        closeButton.clickRun(this::hide);
        cardTab.onClick(this::showCardThemes);
        tableTab.onClick(this::showTableThemes);

        // Both slide listeners stay on the dialog for its whole life, not only while their tab is
        // shown.
        addListener(cardThemesGroup.getSlideListener());
        addListener(tableThemesGroup.getSlideListener());
    }

    @Override
    public void show() {
        super.show();
        // The marker is placed at once here; activate in showCardThemes then animates it to the
        // same x.
        selectPageImage.setX(cardTab.getX() + 80);
        getColor().a = 1;
        showCardThemes();
    }

    @Override
    public void hide(Runnable dismissCallback) {
        // Clearing actions stops an earlier fade, so two hides in a row do not queue two base
        // hides.
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0.1f, 0.3f, Interpolation.slowFast), Actions.run(() -> hideBase(dismissCallback))));
    }

    /**
     * The delayed action calls this wrapper so the base hide runs and not this override, which
     * would start another fade.
     */
    private void hideBase(Runnable dismissCallback) {
        super.hide(dismissCallback);
    }

    private void showCardThemes() {
        cardTab.activate();
        tableTab.deactivate();
        themesContainer.addActor(cardThemesGroup);
        themesContainer.removeActor(tableThemesGroup);
        // Each tab switch resets the group's scroll to getMinXY, so a tab always opens at its
        // start.
        cardThemesGroup.setY(cardThemesGroup.getMinXY());
        cardThemesGroup.show();
    }

    private void showTableThemes() {
        tableTab.activate();
        cardTab.deactivate();
        themesContainer.addActor(tableThemesGroup);
        themesContainer.removeActor(cardThemesGroup);
        tableThemesGroup.setY(tableThemesGroup.getMinXY());
        tableThemesGroup.show();
    }

    public void resize() {
        // The tabs sit 150 below the top of the world plus the black edge, and the marker sits 36
        // above the tabs.
        cardTab.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 150);
        tableTab.setY(cardTab.getY());
        selectPageImage.setY(cardTab.getY() + 36);
        closeButton.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 135);

        cardThemesGroup.setY(cardThemesGroup.getMinXY());
        tableThemesGroup.setY(tableThemesGroup.getMinXY());
    }


    /**
     * An inner, non-static class so activate can move the dialog's selectPageImage marker.
     */
    private class ThemeTab extends Group {
        private TextureImageActor background;
        private Label titleLabel;

        public ThemeTab(float width, float height, String text) {

            background = new TextureImageActor("images/img_square.png");
            titleLabel = LabelBuilder.Builder("fonts/bold40.fnt").scale(0.9f).text(text).label();

            addActor(background);
            addActor(titleLabel);

            background.setSize(width, height);

            // setSize gives the tab its touch area, since the background is fully transparent and
            // only the label is seen.
            setSize(width, height);
            BaseStage.setXYInParentCenter(titleLabel);
            background.getColor().a = 0;
            titleLabel.setColor(1, 1, 1, 0.7f);

            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer reacts; a second finger's press returns false, so it
                    // plays no sound and starts no click.
                    if (event.getPointer() > 0) {
                        return false;
                    }
                    Assets.singleton.playSound("sounds/Button.ogg");
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        public void activate() {
            // set(int) reads the value as an RGBA8888 colour.
            titleLabel.getColor().set(0xfec638ff);
            selectPageImage.clearActions();
            // The marker slides to 80 pixels right of this tab in 0.1 seconds; clearActions stops
            // a slide still running so the moves do not overlap.
            selectPageImage.addAction(Actions.moveTo(getX() + 80, selectPageImage.getY(), 0.1f));
        }

        public void deactivate() {
            titleLabel.setColor(1, 1, 1, 0.7f);
        }

        public void onClick(Runnable action) {
            BaseStage.clickRun(this, action);
        }
    }
}
