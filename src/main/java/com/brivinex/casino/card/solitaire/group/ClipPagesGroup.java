/*
 * Draws the paging content through a clip rectangle held in four fields, set by the long
 * constructor or setClip. The one-argument constructor leaves all four at zero.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.g2d.Batch;

public class ClipPagesGroup extends BasePagesGroup {
    private float clipX;
    private float clipY;
    private float clipWidth;
    private float clipHeight;

    protected ClipPagesGroup(boolean all) {
        super(all);
    }

    protected ClipPagesGroup(boolean all, float space, float clipX, float clipY,
            float clipWidth, float clipHeight) {
        super(all, space);
        setClip(clipX, clipY, clipWidth, clipHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // clipBegin needs the stage, so nothing is drawn while the group is detached.
        if (getStage() == null) {
            return;
        }
        // Flushing first keeps sprites queued earlier from being cut by this group's clip.
        batch.flush();
        boolean drawn = clipBegin(clipX, clipY, clipWidth, clipHeight);
        super.draw(batch, parentAlpha);
        // clipEnd is only paired with a clipBegin that reported success.
        if (drawn) {
            clipEnd();
        }
    }

    public void setClip(float clipX, float clipY, float clipWidth, float clipHeight) {
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

}
