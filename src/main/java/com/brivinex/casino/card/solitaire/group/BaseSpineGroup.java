/*
 * Hosts a Spine skeleton actor and lets other actors be pinned to its slots or bones. replace
 * wraps an actor in a new child group and gives that wrapper an action that never finishes; every
 * frame the action copies the bone's position, rotation and scale onto the wrapper, and the slot's
 * color when bound through a slot, so the actor follows the animation. Each name can be bound
 * once: a name that findActor already finds is refused with null.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

/**
 * <p>
 *     将Group绑定到Spine上的Group
 * </p>
 */
public class BaseSpineGroup extends Group {
    /**
     * Added as the first child in the constructor, so groups added later by replace draw above it.
     */
    protected BaseSpineActor spineActor;

    public BaseSpineGroup(String spinePath) {
        addActor(spineActor = new BaseSpineActor(spinePath));
    }

    public BaseSpineActor getSpineActor() {
        return spineActor;
    }

    /**
     * 将actor以name命名并绑定到Spine插槽或者骨骼上，并位于骨骼位置，旋转角度
     * 插槽优先级高于骨骼
     * @param name 插槽或者骨骼的名字
     * @param actor 被绑定到的Actor
     * @return 创建并返回一个新的绑定到插槽或骨骼上的Group，若已存在同名Actor，返回null
     */
    public Group replace(String name, Actor actor) {
        // Binds with no offset and a scale of 1.
        return replace(name, actor, 0,0, 1);
    }

    /**
     * 将actor以name命名并绑定到Spine插槽或者骨骼上，并位于骨骼位置+(ox,oy)，旋转角度
     * 插槽优先级高于骨骼
     * @param name 插槽或者骨骼的名字
     * @param actor 被绑定到的Actor
     * @param ox 骨骼x坐标的偏移
     * @param oy 骨骼y坐标的偏移
     * @return 创建并返回一个新的绑定到插槽或骨骼上的Group，若已存在同名Actor，返回null
     */
    public Group replace(String name, Actor actor, float ox, float oy) {
        return replace(name, actor, ox, oy, 1);
    }

    /**
     * 将actor以name命名并绑定到Spine插槽或者骨骼上，并位于骨骼位置+(ox,oy)，旋转角度
     * 插槽优先级高于骨骼
     * @param name 插槽或者骨骼的名字
     * @param actor 被绑定到的Actor
     * @param ox 骨骼x坐标的偏移
     * @param oy 骨骼y坐标的偏移
     * @param scale 额外的缩放
     * @return 创建并返回一个新的绑定到插槽或骨骼上的Group，若已存在同名Actor，返回null
     */
    public Group replace(String name, Actor actor, float ox, float oy, float scale) {
        // The bound actor is given this name below, so a second replace with the same name returns
        // null here.
        if (findActor(name) != null) {
            return null;
        }
        // Centering the actor on the wrapper's origin makes the wrapper's position the point where
        // the actor's center lands.
        actor.setPosition(0, 0, Align.center);
        actor.setOrigin(Align.center);
        Skeleton skeleton = spineActor.getSkeleton();
        Slot slot = skeleton.findSlot(name);
        // A slot is looked up first and a bone second; the name must match one of them, or bone is
        // null and the next line throws a NullPointerException.
        final Bone bone = slot == null ? skeleton.findBone(name) : slot.getBone();
        final Bone parentBone = bone.getParent();
        actor.setName(name);
        // The root scale is read once here and used as the divisor in every later frame.
        final float rootScaleX = bone.getSkeleton().getRootBone().getScaleX();
        final float rootScaleY = bone.getSkeleton().getRootBone().getScaleY();
        final Vector2 tmp = new Vector2();
        Group group = new Group();
        // 每帧让所在的Group跟随骨骼的位置、旋转和缩放
        group.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Inside the action, this.actor is the wrapper group, not the actor that was
                // passed in.
                this.actor.setVisible(true);
                if (parentBone != null) {
                    // With a parent, the bone's local x and y are turned into skeleton coordinates
                    // through the parent, then the offset is added.
                    Vector2 p = bone.getParent().localToWorld(tmp.set(bone.getX(), bone.getY()));
                    this.actor.setPosition(p.x + ox, p.y + oy, Align.center);
                    this.actor.setRotation(parentBone.localToWorldRotation(bone.getRotation()));
                }else {
                    this.actor.setPosition(bone.getWorldX() + ox, bone.getWorldY() + oy, Align.center);
                    this.actor.setRotation(bone.localToWorldRotation(bone.getRotation()));
                }
                // Example: bone world scale 2, root scale 2 and scale 1 give a wrapper scale of 1.
                this.actor.setScale(scale * bone.getWorldScaleX() / rootScaleX, scale * bone.getWorldScaleY() / rootScaleY);
                if (slot != null) {
                    this.actor.setColor(slot.getColor());
                }
                // Returning false keeps the action alive for as long as the wrapper is on stage.
                return false;
            }
        });
        group.addActor(actor);
        addActor(group);
        return group;
    }
}
