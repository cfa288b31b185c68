/*
 * Builds the lock overlay laid over a theme thumbnail: a lock icon on a backing image, plus a
 * translucent label reading "Unlocks at level N". The constructor lays these parts out for the
 * subject and then hides them. For card backs and tables they are stacked vertically; for the wide
 * card-face row they sit side by side. setSingleThemeGroupStatus later decides whether the overlay
 * is visible, whether it takes touches, and whether its lock parts show.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.UpgradeUnlock;

public class LockCardBackGroup extends Group {

    private final Group lockGroup;
    private final Label labelLock;
    private RegionImageActor lock;
    private RegionImageActor lockBackGround;


    private SubjectStatus subjectStatus;
    private SingleThemeGroupStatus singleThemeGroupStatus;

    /**
     * level indexes the list that UpgradeUnlock.allThemeUnlockLevel holds for this subject; that
     * entry becomes N in the label text.
     */
    public LockCardBackGroup(SubjectStatus subjectStatus, int level) {
        this.subjectStatus = subjectStatus;

        labelLock = LabelBuilder.Builder("fonts/regular22.fnt").label();
        lock = new RegionImageActor("daily/lock");
        lockBackGround = new RegionImageActor("daily/bg222");

        lockGroup = new Group();
        lockGroup.addActor(lockBackGround);
        lockGroup.addActor(lock);
        // The inner group takes the backing image's size, so the lock and backing centering below
        // works against those bounds.
        lockGroup.setSize(lockBackGround.getWidth(), lockBackGround.getHeight());

        BaseStage.setXInParentCenter(lock);
        lock.setY(35);
        BaseStage.setXYInParentCenter(lockBackGround);

        addActor(lockGroup);
        addActor(labelLock);

        // These sizes match the thumbnails that host this overlay: 224x314 for card backs, 660x244
        // for card faces and 220x311 for tables. The centering calls come after setSize so they
        // use the new bounds. CASINO has no case here, so the overlay keeps a zero size and the
        // default child positions.
        switch (subjectStatus) {
            case CARD_BACK:
                setSize(224, 314);
                BaseStage.setXInParentCenter(lockGroup);
                BaseStage.setXInParentCenter(labelLock);
                lockGroup.setY(60);
                labelLock.setY(220);
                break;
            case CARD_FACE:
                setSize(660, 244);
                // x 360 and 270 line up with where LongSingleThemeGroup places its download circle
                // and "Download" label, so those replace the lock in the same spot.
                lockGroup.setX(360);
                labelLock.setX(270);
                BaseStage.setYInParentCenter(lockGroup);
                BaseStage.setYInParentCenter(labelLock);
                break;
            case TABLE:
                setSize(220, 311);
                BaseStage.setXInParentCenter(lockGroup);
                BaseStage.setXInParentCenter(labelLock);
                lockGroup.setY(60);
                labelLock.setY(220);
                break;
        }

        labelLock.getColor().a = 0.8f;
        labelLock.setText("Unlocks at\nlevel " + UpgradeUnlock.allThemeUnlockLevel.get(subjectStatus).get(level));

        // Both parts stay hidden until the HAS_LOCK status turns them on.
        lockGroup.setVisible(false);
        labelLock.setVisible(false);
    }

    /**
     * Only the visibility and touchability of this group change here, except NOT_DOWNLOAD, which
     * empties it.
     */
    public void setSingleThemeGroupStatus(SingleThemeGroupStatus singleThemeGroupStatus) {
        this.singleThemeGroupStatus = singleThemeGroupStatus;
        switch (singleThemeGroupStatus) {
            case UNLOCK:
            case NOT_DISPLAY:
                setVisible(false);
                setTouchable(Touchable.disabled);
                break;
            // clearChildren detaches the lock group and label for good. The overlay becomes an
            // empty, touchable area that receives the download click wired by promptDownload.
            case NOT_DOWNLOAD:
                clearChildren();
                setVisible(true);
                setTouchable(Touchable.enabled);
                break;
            case HAS_LOCK:
                setVisible(true);
                setTouchable(Touchable.enabled);
                lockGroup.setVisible(true);
                labelLock.setVisible(true);
                break;
            // The overlay stays visible but passes touches through and hides its lock parts.
            case AFTER_LOCK:
                setVisible(true);
                setTouchable(Touchable.disabled);
                lockGroup.setVisible(false);
                labelLock.setVisible(false);
                break;
        }

    }

}
