/*
 * Abstract tile for one theme inside a BaseThemesGroup. The tile can be a card back, a card face
 * or a table. The owner pushes a status through setSingleThemeGroupStatus, which re-reads the
 * downloaded flag from preferences and then sets visibility, the lock overlay and the mask, or
 * asks for a download. A click listener accepts only single-pointer presses on UNLOCK tiles and
 * shows a press mask while the finger is down. A click that did not drag, made while the owner is
 * not animating, applies the theme through setThemeLoad. Subclasses supply the mask, selection and
 * download steps.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.RoundProgressActor;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public abstract class BaseSingleThemeGroup extends Group {
    private final BaseThemesGroup baseThemesGroup;
    protected final RegionImageActor downloadCircle;
    protected final RoundProgressActor downloadProgress;
    protected final Group downloadGroup;
    protected final Group mirrorGroup;
    protected final Label downloadLabel;
    protected final Label downloadProgressLabel;
    protected final Key key;

    /**
     * Cached copy of the per-subject downloaded preference; setIsDownload refreshes it on every
     * status change.
     */
    protected boolean isDownload;
    /**
     * Only set to true here, by synchronizationEndDownloading.
     */
    protected boolean synchronizationDownload;
    protected boolean isDownloading = false;

    protected SingleThemeGroupStatus singleThemeGroupStatus;

    protected Actor themeActor;
    protected Actor maskImageActor;
    protected LockCardBackGroup lockCardBackGroup;
    protected int order;
    protected String theme;
    /**
     * failDownload resets this to true; nothing in this class reads it.
     */
    protected boolean isAddListener = true;

    /**
     * Cycles the label through zero to three dots, 0.3 s apart, so one cycle lasts 1.2 s and
     * repeats until failDownload clears the label's actions.
     */
    public void downloadLabelAddAction() {
        downloadLabel.addAction(
                Actions.repeat(
                        RepeatAction.FOREVER,
                        Actions.sequence(
                                Actions.delay(0.3f, Actions.run(() -> downloadLabel.setText("Download"))),
                                Actions.delay(0.3f, Actions.run(() -> downloadLabel.setText("Download."))),
                                Actions.delay(0.3f, Actions.run(() -> downloadLabel.setText("Download.."))),
                                Actions.delay(0.3f, Actions.run(() -> downloadLabel.setText("Download...")))
                        )
                )
        );
    }

    public BaseSingleThemeGroup(BaseThemesGroup themesGroup, String theme, int order) {
        this.baseThemesGroup = themesGroup;

        this.order = order;
        this.theme = theme;
        // The theme string must parse as a decimal integer, or Integer.parseInt throws
        // NumberFormatException and the tile is never built.
        lockCardBackGroup = new LockCardBackGroup(themesGroup.getSubjectStatus(), Integer.parseInt(theme));
        this.downloadCircle = new RegionImageActor("daily/2_2_download_2");
        this.downloadProgress = new RoundProgressActor("daily/2_2_download_1");

        downloadGroup = new Group();
        mirrorGroup = new Group();

        downloadLabel = LabelBuilder.Builder("fonts/regular22.fnt").label();
        downloadProgressLabel = LabelBuilder.Builder("fonts/regular22.fnt").label();

        key = new Key();

        // Inside the anonymous listener `this` is the listener, so the tile is captured here for
        // use in the callbacks.
        BaseSingleThemeGroup group = this;

        addListener(new ClickListener(){
            private float pressX;
            private float pressY;
            private boolean dragged;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A press that moved more than 10 units, or any click while the owner's show()
                // animation runs, does not apply the theme.
                if(dragged)return;
                if(themesGroup.isMove())return;
                group.setThemeLoad();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false from touchDown means scene2d sends this listener no drag or up
                // events for that touch, so a second finger never gets a mask.
                if(event.getPointer() >0)return false;
                // Local y plus the tile's Y and the owner's Y puts the press in the owner's parent
                // space before the owner's isOutOfBounds check.
                if(themesGroup.isOutOfBounds(group.getY()+y+themesGroup.getY()))return false;
                // Every status other than UNLOCK rejects the press here, including NOT_DOWNLOAD
                // and the locked states.
                if(group.singleThemeGroupStatus != SingleThemeGroupStatus.UNLOCK)return false;
                pressX = x;
                pressY = y;
                dragged = false;
                // The sound plays before the base listener is asked, so it also plays when
                // super.touchDown then rejects the press.
                Assets.singleton.playSound("sounds/Button.ogg");

                if (!super.touchDown(event, x, y, pointer, button)) return false;
                // The mask is added only after the base listener accepts, which pairs it with the
                // removeMask in touchUp.
                group.addMask();

                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                // The 10-unit test applies to either axis, and the flag stays set until the next
                // touchDown clears it.
                if(Math.abs(pressX-x)>10.0f || Math.abs(pressY-y) > 10.0f) {
                    dragged = true;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // ClickListener's touchUp calls clicked() when the pointer is still over the tile,
                // so the theme is applied before the mask is removed.
                super.touchUp(event, x, y, pointer, button);
                group.removeMask();
            }
        });
    }
    public String getTheme() {
        return theme;
    }

    public void setIsDownload(){
        // There is no default branch, so any other subject keeps the previous flag.
        switch (baseThemesGroup.getSubjectStatus()) {
            case CARD_BACK:
                isDownload = GamePreferences.singleton.getCardBackDownload(theme);
                break;
            case CARD_FACE:
                isDownload = GamePreferences.singleton.getCardFaceDownload(theme);
                break;
            case TABLE:
                isDownload = GamePreferences.singleton.getBackGroundDownload(theme);
                break;
        }
    }
    public void setSingleThemeGroupStatus(SingleThemeGroupStatus singleThemeGroupStatus) {
        // The flag is refreshed first so that the UNLOCK branch sees the current preference.
        setIsDownload();
        this.singleThemeGroupStatus = singleThemeGroupStatus;
        switch (singleThemeGroupStatus) {
            case UNLOCK:
                themeActor.setVisible(true);
                if(isDownload){
                    setVisible(true);
                    removeActor(downloadLabel);
                    lockCardBackGroup.setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
                    setUnlockMask();
                }else {
                    promptDownload();
                    this.singleThemeGroupStatus = SingleThemeGroupStatus.NOT_DOWNLOAD;
                    lockCardBackGroup.setSingleThemeGroupStatus(SingleThemeGroupStatus.NOT_DOWNLOAD);
                }
                break;
            case HAS_LOCK:
                setVisible(true);
                themeActor.setVisible(true);
                lockCardBackGroup.setSingleThemeGroupStatus(SingleThemeGroupStatus.HAS_LOCK);
                setLockMask();
                break;
            case AFTER_LOCK:
                setVisible(true);
                // In AFTER_LOCK the tile stays visible but the theme image is hidden, leaving only
                // the lock overlay.
                themeActor.setVisible(false);
                lockCardBackGroup.setSingleThemeGroupStatus(SingleThemeGroupStatus.AFTER_LOCK);
                break;
            case NOT_DISPLAY:
                setVisible(false);
                lockCardBackGroup.setSingleThemeGroupStatus(SingleThemeGroupStatus.NOT_DISPLAY);
                break;
        }
    }

    public void setThemeLoad(){
        // select() runs first, then the subject decides the side effects: card backs are saved,
        // applied to the stage and reported; card faces are only saved; tables refresh the stage
        // colour and are reported.
        select();
        if(baseThemesGroup.getSubjectStatus() == SubjectStatus.CARD_BACK) {
            GamePreferences.singleton.setCardBack(theme);
            baseThemesGroup.getGameStage().setCardsBack(theme);
            DDnaEvent.personalFavor(theme,"Card");
        } else if(baseThemesGroup.getSubjectStatus() == SubjectStatus.CARD_FACE){
            GamePreferences.singleton.setCardFace(theme);
        } else if(baseThemesGroup.getSubjectStatus() == SubjectStatus.TABLE){
            baseThemesGroup.getGameStage().updateNotWinBottomColor();
            DDnaEvent.personalFavor(theme,"Table");
        }


    }

    public abstract void beforeDownloading();
    public abstract void startDownloading();
    public abstract void synchronizationDownloading(Key key);
    public abstract void promptDownload();
    public abstract void endDownload();
    public void synchronizationEndDownloading() {
        synchronizationDownload = true;
    }
    /**
     * Clears the dot animation before the label is removed, then resets the flags. Re-applying
     * UNLOCK re-reads the downloaded preference, so a theme still not downloaded goes back through
     * promptDownload and ends as NOT_DOWNLOAD.
     */
    public void failDownload() {
        downloadLabel.clearActions();
        removeActor(downloadGroup);
        removeActor(downloadLabel);
        isDownloading = false;
        isDownload = false;
        isAddListener = true;
        setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
    }
    public abstract void addMask();
    public abstract void removeMask();
    public abstract void setUnlockMask();
    public abstract void setLockMask();
    public abstract void select();
}
