/*
 * Moves an actor along a quadratic or cubic Bezier curve over the action's duration. One of the
 * setBezier overloads must run first to build the curve and choose the alignment point.
 * TemporalAction then calls update with the interpolated progress, and the actor's aligned point
 * is placed on the curve at that progress.
 */
package com.brivinex.casino.card.solitaire.actions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class BezierMoveAction extends TemporalAction {
    private Bezier<Vector2> vector2Bezier;
    private int align;

    public BezierMoveAction() {
    }

    public BezierMoveAction(float duration) {
        super(duration);
    }

    public BezierMoveAction(float duration, Interpolation interpolation) {
        super(duration, interpolation);
    }


    /**
     * Quadratic curve from three points with alignment 12, which is Align.bottomLeft (bottom 4
     * plus left 8), so the actor's lower-left corner follows the curve.
     */
    public void setBezier(float p1X, float p1Y, float p2X, float p2Y, float p3X, float p3Y) {
        this.setBezier(new Vector2(p1X, p1Y), new Vector2(p2X, p2Y), new Vector2(p3X, p3Y), 12);
    }

    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, int align) {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(p0, p1, p2);
        this.align = align;
    }

    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3) {
        this.setBezier(p0, p1, p2, p3, 12);
    }

    public void setBezier(float p1X, float p1Y, float p2X, float p2Y, float p3X, float p3Y, float p4X, float p4Y) {
        this.setBezier(new Vector2(p1X, p1Y), new Vector2(p2X, p2Y), new Vector2(p3X, p3Y), new Vector2(p4X, p4Y));
    }

    /**
     * Each call replaces the curve with a new Bezier, so the same action can take a new path
     * before it is reused.
     */
    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3, int align) {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(p0, p1, p2, p3);
        this.align = align;
    }

    public void setBezier(float p1X, float p1Y, float p2X, float p2Y, float p3X, float p3Y, float p4X, float p4Y, int align) {
        this.setBezier(new Vector2(p1X, p1Y), new Vector2(p2X, p2Y), new Vector2(p3X, p3Y), new Vector2(p4X, p4Y), align);
    }


    /**
     * Reused every frame so that update allocates nothing.
     */
    Vector2 tempPositon = new Vector2();

    @Override
    protected void update(float percent) {
        // percent runs from 0 to 1, where 0 gives the first point and 1 the last.
        vector2Bezier.valueAt(tempPositon, percent);
        actor.setPosition(tempPositon.x, tempPositon.y, align);
    }
}
