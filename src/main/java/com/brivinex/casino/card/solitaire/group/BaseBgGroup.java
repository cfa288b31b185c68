/*
 * Wraps one atlas image as a group sized to that image, with the image centered in it, and records
 * the last position passed to setPosition in a reusable Vector2.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;

public class BaseBgGroup extends Group {
    protected RegionImageActor backGround;

    private final Vector2 vector2 = new Vector2();

    protected RegionImageActor getBackGround() {
        return backGround;
    }

    public Vector2 getVector2() {
        return vector2;
    }

    /**
     * Only this overload updates vector2, so moving the group with setX or setY leaves it stale.
     * getVector2 returns this same instance, not a copy.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        vector2.x = x;
        vector2.y = y;
    }

    public BaseBgGroup(String regionName) {
        this(regionName, "images/game.atlas", 0, 0);
    }

    public BaseBgGroup(String regionName, String atlasFile) {
        this(regionName, atlasFile, 0, 0);
    }

    public BaseBgGroup(String regionName, String atlasFile, float width, float height) {
        backGround = new RegionImageActor(regionName, atlasFile);
        // If the width cast to int is 0, the region keeps its own size, so any width below 1 is
        // ignored. Otherwise both width and height are applied.
        if ((int) width != 0) {
            backGround.setSize(width, height);
        }
        setSize(backGround.getWidth(), backGround.getHeight());
        addActor(backGround);
        BaseStage.setXYInParentCenter(backGround);
    }
}
