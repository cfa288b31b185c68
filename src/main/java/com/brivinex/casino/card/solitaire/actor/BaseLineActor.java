/*
 * Draws a straight segment between two points from three atlas regions, a tiled middle plus a cap
 * at each end. set stores the points, keeps the vector from start to end, and sizes the actor to
 * that length by the middle region's height. draw lays an unrotated strip centered on the segment
 * midpoint and rotates every piece about that midpoint by the vector's angle.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.util.Assets;

/**
 * 线段actor
 */
public class BaseLineActor extends Actor {

    private final Vector2 start = new Vector2();
    private final Vector2 end = new Vector2();
    /**
     * Vector from start to end; its length is the actor width and its angle the drawing rotation.
     */
    private final Vector2 to = new Vector2();

    private final TextureRegion regionLeft;
    private final TextureRegion regionMid;
    private final TextureRegion regionRight;

    public BaseLineActor(String regionLeft, String regionMid, String regionRight) {
        Assets assets = Assets.singleton;
        this.regionLeft = assets.findAtlasRegion(regionLeft);
        this.regionMid = assets.findAtlasRegion(regionMid);
        this.regionRight = assets.findAtlasRegion(regionRight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;
        Color color = batch.getColor().cpy();
        Color actorColor = getColor();
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, actorColor.a * parentAlpha);

        // Lower-left corner of the unrotated strip centered on the segment's midpoint.
        float x = (start.x + end.x) / 2 - getWidth() / 2;
        float y = (start.y + end.y) / 2 - getHeight() / 2;
        float angle = to.angle();
        // Number of whole middle tiles: width 250 with tiles 100 wide gives 2 tiles at offsets 0
        // and 100, and the call after the loop fills the remaining 50.
        int n = (int) (getWidth() / regionMid.getRegionWidth());
        for (int i = 0; i < n; i++) {
            // The origin is shifted back by the tile's offset so every piece rotates around the
            // same midpoint, and one extra pixel of width overlaps the next tile to hide seams.
            batch.draw(regionMid, x + regionMid.getRegionWidth() * i, y,
                    getWidth() / 2 - regionMid.getRegionWidth() * i,
                    getHeight() / 2, regionMid.getRegionWidth() + 1, getHeight(),
                    getScaleX(), getScaleY(), angle);
        }
        batch.draw(regionMid, x + regionMid.getRegionWidth() * n, y,
                getWidth() / 2 - regionMid.getRegionWidth() * n,
                getHeight() / 2, getWidth() - regionMid.getRegionWidth() * n + 1, getHeight(),
                getScaleX(), getScaleY(), angle);

        // The left cap sits just before the strip, its origin pushed right by its own width to
        // keep the shared pivot.
        batch.draw(regionLeft, x - regionLeft.getRegionWidth(), y,
                getWidth() / 2 + regionLeft.getRegionWidth(), getHeight() / 2,
                regionLeft.getRegionWidth(), regionLeft.getRegionHeight(),
                getScaleX(), getScaleY(), angle);

        batch.draw(regionRight, x + getWidth(), y,
                -getWidth() / 2, getHeight() / 2,
                regionRight.getRegionWidth(), regionRight.getRegionHeight(),
                getScaleX(), getScaleY(), angle);
        // The batch color was copied at the start, since this actor tints the batch with its own
        // color and alpha.
        batch.setColor(color);
    }

    public float getStartX() {
        return start.x;
    }

    public float getStartY() {
        return start.y;
    }

    /**
     * Width follows the length: from (0,0) to (30,40) gives width 50 and an angle of about 53
     * degrees.
     */
    public void set(float startX, float startY, float endX, float endY) {
        start.set(startX, startY);
        end.set(endX, endY);
        to.set(end.x, end.y);
        to.sub(start);

        setSize(to.len(), regionMid.getRegionHeight());
    }

    public void setEnd(float x, float y) {
        set(start.x, start.y, x, y);
    }

    /**
     * Collapses both ends onto one point without touching to or the size, so the previous length
     * and angle stay until set or setEnd runs.
     */
    public void setStart(float x, float y) {
        start.set(x, y);
        end.set(x, y);
    }

    /**
     * 设置线段粗细
     */
    public void setThick(float thick) {
        // Thickness is a Y scale around the line's center, so 2 doubles the drawn height of every
        // piece.
        setScaleY(thick);
    }
}
