/*
 * Holds a snapshot of an actor's position, scale, size, origin (kept in original), alpha and
 * rotation. record overwrites the existing vectors in place, so each call replaces the previous
 * snapshot without allocating new ones.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Transform {
    public Vector2 position = new Vector2();
    public Vector2 scale = new Vector2();
    public Vector2 size = new Vector2();
    public Vector2 original = new Vector2();
    public float alpha;
    public float rotation;

    public void record(Actor actor) {
        position.x = actor.getX();
        position.y = actor.getY();
        scale.x = actor.getScaleX();
        scale.y = actor.getScaleY();
        size.x = actor.getWidth();
        size.y = actor.getHeight();
        original.x = actor.getOriginX();
        original.y = actor.getOriginY();
        alpha = actor.getColor().a;
        rotation = actor.getRotation();
    }


}
