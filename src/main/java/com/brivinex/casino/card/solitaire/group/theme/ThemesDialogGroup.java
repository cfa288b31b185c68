/*
 * Builds the full-screen theme picker, with two tab buttons that switch between a card-back list
 * and a card-face list inside a clipped area. Each ThemeButton reports clicks through clickRun,
 * and showCardBack or showCardFace highlights that tab, resets the other and swaps which
 * BaseThemesGroup sits in clipGroup. show resets the lists and always opens on the card-back tab.
 * The static map baseThemesGroups lets startDownload pass a download to every other registered
 * group of the same SubjectStatus.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.BaseFullScreenDialogGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class ThemesDialogGroup extends BaseFullScreenDialogGroup {

    private final Group clipGroup;
    private final ThemeButton buttonCardBack, buttonCardFace;
    private final RegionImageActor selectImageActor;
    private final BaseThemesGroup cardBackThemesGroup, cardFaceThemesGroup;
    public static ArrayMap<String, BaseThemesGroup> baseThemesGroups = new ArrayMap<>();

    public ThemesDialogGroup(GameStage gameStage) {
        super(gameStage);
        canBack = true;

        // Clips the theme lists so they scroll only inside the area between the banner and the top
        // of the dialog.
        clipGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Skips drawing while detached, since clipping needs the stage's camera.
                if (getStage() == null)
                    return;
                // Flushes first so sprites already batched by earlier actors are drawn before the
                // scissor is set and are not cut off.
                batch.flush();
                final boolean clipBegin = clipBegin(0, -BaseStage.getBlackEdgeHeight() + gameStage.getBannerHeight(), 720, BaseStage.getBlackEdgeHeight() * 2 + 1150 - gameStage.getBannerHeight());
                super.draw(batch, parentAlpha);
                // clipEnd runs only when clipBegin returned true, which is when a clip area was
                // actually pushed.
                if (clipBegin)
                    clipEnd();
            }
        };
        buttonCardBack = new ThemeButton(180, 128, "Card Back");
        buttonCardFace = new ThemeButton(180, 128, "Card Face");
        selectImageActor = new RegionImageActor("dialogs/img_select_page");
        cardBackThemesGroup = new BaseThemesGroup(SubjectStatus.CARD_BACK, gameStage);
        cardFaceThemesGroup = new BaseThemesGroup(SubjectStatus.CARD_FACE, gameStage);

        addActor(clipGroup);
        addActor(buttonCardBack);
        addActor(buttonCardFace);
        addActor(selectImageActor);
        addActor(buttonClose);

        buttonCardBack.setX(110);
        // The card-face tab sits one button width plus a 70 gap to the right: 110 + 180 + 70 =
        // 360.
        buttonCardFace.setX(buttonCardBack.getX() + buttonCardFace.getWidth() + 70);
        cardBackThemesGroup.setX(20);
        cardFaceThemesGroup.setX(20);

        buttonCardBack.clickRun(this::showCardBack);
        buttonCardFace.clickRun(this::showCardFace);

        // Both slide listeners sit on the dialog itself, so a drag anywhere on the dialog reaches
        // both lists and not just the one in clipGroup.
        addListener(cardBackThemesGroup.getSlideListener());
        addListener(cardFaceThemesGroup.getSlideListener());
    }

    /**
     * Clears both tab highlights and takes both lists out of clipGroup, so no list is shown.
     */
    private void showTable() {
        buttonCardFace.deselect();
        buttonCardBack.deselect();
        clipGroup.removeActor(cardFaceThemesGroup);
        clipGroup.removeActor(cardBackThemesGroup);
    }


    /**
     * Forwards the download to every group in the static map that has the given type. A null
     * sender means all of them, and otherwise every one except the sender, so the group that
     * started it is not told twice.
     */
    public static void startDownload(SubjectStatus type, String title, Key key, BaseThemesGroup sender) {
        for (int i = 0; i < baseThemesGroups.size; i++) {
            final String name = baseThemesGroups.getKeyAt(i);
            if (baseThemesGroups.get(name).getSubjectStatus() == type) {
                if (sender == null)
                    baseThemesGroups.get(name).startDownload(title, key);
                else if (baseThemesGroups.get(name) != sender)
                    baseThemesGroups.get(name).startDownload(title, key);
            }
        }
    }

    @Override
    public void hide(Runnable action) {
        // Returns early on a repeat call so the closing animation and the callback run only once.
        if (isHide()) return;
        setHideTrue();
        // Cancels running actions so an open animation cannot fight the close animation.
        clearActions();

        dialogHide(() -> super.hide(action));
    }

    @Override
    public void resize() {
        super.resize();
        // Places the tabs 150 units below the top of the visible area, including the black edge,
        // and puts the select marker 36 above them.
        buttonCardBack.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 150);
        buttonCardFace.setY(buttonCardBack.getY());
        selectImageActor.setY(buttonCardBack.getY() + 36);
        cardBackThemesGroup.setY(cardBackThemesGroup.getMinXY());
        cardFaceThemesGroup.setY(cardFaceThemesGroup.getMinXY());
    }

    @Override
    public void show() {
        super.show();
        // Puts the marker under the card-back tab at once, with no animation, because showCardBack
        // below would otherwise slide it there from wherever it was last left.
        selectImageActor.setX(buttonCardBack.getX() + 80);
        getColor().a = 1;
        cardBackThemesGroup.selectPosition();
        cardFaceThemesGroup.selectPosition();
        cardBackThemesGroup.setSingleThemeGroupStatus();
        cardFaceThemesGroup.setSingleThemeGroupStatus();
        showCardBack();
    }

    /**
     * Tab button with a fully transparent background that still gives it its touch size. Only the
     * label is visible.
     */
    private class ThemeButton extends Group {
        private TextureImageActor background;
        private final LabelBuilder.BaseLabelGroup label;

        public ThemeButton(float width, float height, String title) {
            background = new TextureImageActor("images/img_square.png");
            label = LabelBuilder.Builder("fonts/bold40.fnt").scale(0.7f).text(title).group();
            addActor(background);
            addActor(label);
            background.setSize(width, height);
            setSize(width, height);
            BaseStage.setXYInParentCenter(label);
            background.getColor().a = 0;
            label.getLabel().setColor(1, 1, 1, 0.7f);

            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Ignores any touch from a second or later finger, so only the first pointer
                    // can press the tab and play its sound.
                    if (event.getPointer() > 0)
                        return false;
                    Assets.singleton.playSound("sounds/Button.ogg");
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        // 还原动画
        public void deselect() {
            label.clearActions();
            label.addAction(Actions.scaleTo(1, 1, 0.1f));
            label.getLabel().setColor(1, 1, 1, 0.7f);
        }

        public void clickRun(Runnable runnable) {
            BaseStage.clickRun(this, runnable);
        }

        // 被选中的动画
        public void select() {
            // Recolors the label, grows it, and slides the shared select marker to 80 units right
            // of this button in 0.1 s.
            label.getLabel().getColor().set(-20563713);
            label.clearActions();
            label.addAction(Actions.scaleTo(1.2857143f, 1.2857143f, 0.1f));
            selectImageActor.clearActions();
            selectImageActor.addAction(Actions.moveTo(getX() + 80, selectImageActor.getY(), 0.1f));
        }
    }

    /**
     * Adds the card-back list and removes the card-face list, so clipGroup holds just one list. It
     * then resets the list to its getMinXY position before show.
     */
    public void showCardBack() {
        buttonCardBack.select();
        buttonCardFace.deselect();
        clipGroup.addActor(cardBackThemesGroup);
        clipGroup.removeActor(cardFaceThemesGroup);
        cardBackThemesGroup.setY(cardBackThemesGroup.getMinXY());
        cardBackThemesGroup.show();
    }

    /**
     * The card-face twin of showCardBack, with the roles of the two tabs and lists reversed.
     */
    public void showCardFace() {
        buttonCardFace.select();
        buttonCardBack.deselect();
        clipGroup.addActor(cardFaceThemesGroup);
        clipGroup.removeActor(cardBackThemesGroup);
        cardFaceThemesGroup.setY(cardFaceThemesGroup.getMinXY());
        cardFaceThemesGroup.show();
    }
}
