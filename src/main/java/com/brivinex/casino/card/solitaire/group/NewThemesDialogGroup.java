/*
 * Adds a three-tab header (Card Back, Card Face, Table) to a full-screen dialog, with a highlight
 * image that slides under the selected tab. Each tab registers itself in buttonGroupList when it
 * is built, and select() on any tab resets every tab in that list before highlighting itself.
 * resize places the row near the top edge and show selects Card Back, so the highlight takes its y
 * from resize and its x from the selection.
 */
package com.brivinex.casino.card.solitaire.group;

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

import java.util.ArrayList;

public class NewThemesDialogGroup extends BaseFullScreenDialogGroup {

    /**
     * Declared before the tabs so the list already exists when each tab's constructor adds itself
     * to it.
     */
    private final ArrayList<ThemeButtonGroup> buttonGroupList = new ArrayList<>();
    private final ThemeButtonGroup buttonCardBack = new ThemeButtonGroup(200, "Card Back");
    private final ThemeButtonGroup buttonCardFace = new ThemeButtonGroup(200, "Card Face");
    private final ThemeButtonGroup buttonTable = new ThemeButtonGroup(110, "Table");

    private final RegionImageActor selectImageActor = new RegionImageActor("dialogs/img_select_page");

    public NewThemesDialogGroup(GameStage stage) {
        super(stage);

        addActor(buttonCardBack);
        addActor(buttonCardFace);
        addActor(buttonTable);
        addActor(selectImageActor);


        // Tabs sit edge to edge: Card Back at 105, Card Face at 305 and Table at 505.
        buttonCardBack.setX(105);
        buttonCardFace.setX(buttonCardBack.getX() + buttonCardBack.getWidth());
        buttonTable.setX(buttonCardFace.getX() + buttonCardFace.getWidth());
    }

    @Override
    public void resize() {
        super.resize();

        // The row sits 150 units below the top of the world plus the black edge, and the highlight
        // sits 36 units above the row's y.
        buttonCardBack.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 150);
        buttonCardFace.setY(buttonCardBack.getY());
        buttonTable.setY(buttonCardBack.getY());

        selectImageActor.setY(buttonCardBack.getY() + 36);
    }

    @Override
    public void show(float top) {
        super.show(top);

        buttonCardBack.select();
    }

    private class ThemeButtonGroup extends Group {

        private TextureImageActor squareImageActor;
        private Label labelText;

        public ThemeButtonGroup(float width, String text) {
            squareImageActor = new TextureImageActor("images/img_square.png");
            labelText = LabelBuilder.Builder("fonts/bold40.fnt").scale(0.9f).text(text).label();
            addActor(squareImageActor);
            addActor(labelText);

            squareImageActor.setSize(width, 128);
            setSize(width, 128);
            BaseStage.setXYInParentCenter(labelText);

            // The square stays fully transparent, but at its full 200 or 110 by 128 size it gives
            // the tab a touch area over the whole cell.
            squareImageActor.getColor().a = 0.0f;
            labelText.setColor(1, 1, 1, 0.7f);

            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Touches from any pointer but the first are refused; accepted touches play
                    // the button sound.
                    if (event.getPointer() > 0) {
                        return false;
                    }
                    Assets.singleton.playSound("sounds/Button.ogg");
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            clickRun(this::select);

            buttonGroupList.add(this);
        }

        public void deselect() {
            labelText.setColor(1, 1, 1, 0.7f);
        }

        public void clickRun(Runnable run) {
            BaseStage.clickRun(this, run);
        }

        public void select() {
            for (ThemeButtonGroup buttonGroup : buttonGroupList) {
                buttonGroup.deselect();
            }
            labelText.getColor().set(0xFEC638FF);
            selectImageActor.clearActions();
            // Centres the highlight over this tab in 0.1 seconds and keeps its y; clearActions
            // first stops any slide still running from an earlier tap. For Card Face the target x
            // is 305 plus half of 200 minus the highlight's width.
            selectImageActor.addAction(Actions.moveTo(getX() + (getWidth() - selectImageActor.getWidth()) / 2,
                    selectImageActor.getY(), 0.1f));
        }
    }


}
