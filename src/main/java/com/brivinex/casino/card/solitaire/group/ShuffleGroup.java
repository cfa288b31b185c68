/*
 * Plays the shuffle animation: two side piles slide in, one from near the top-left and one from
 * the mirrored spot, then their cards fly one at a time into the center pile, left and right in
 * turn, before a callback runs. Each pile is a Group holding a shadow, a fixed stack of MAX_LAYERS
 * thin edge images and a card back. The animation hides side edges and reveals center edges by
 * child index, so the child order set up in the constructor matters. shuffle first calls reset,
 * which sets the shared static layers from the deck count and restores visibility. setBack changes
 * the art on all five backs.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.brivinex.casino.card.solitaire.actor.CardShadowImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class ShuffleGroup extends Group {
    private static final float CENTER_OFFSET_Y = 10;
    private static final float SIDE_OFFSET_Y = 20;
    /**
     * Number of edge images built per pile; getLayers never returns more, because the shuffle
     * reaches edges by child index 1..layers and a larger value would reach the card back.
     */
    private static final int MAX_LAYERS = 20;
    /**
     * Static, so every instance shares it; each reset overwrites it from getLayers, and the queued
     * shuffle callbacks read it while they run.
     */
    private static int layers;

    private GameStage gameStage;

    //左中右三个牌堆的Group
    private final Group leftGroup;
    private final Group centerGroup;
    private final Group rightGroup;

    //牌的阴影
    private final CardShadowImageActor leftShadow;
    private final CardShadowImageActor centerShadow;
    private final CardShadowImageActor rightShadow;

    //左右两侧牌堆的牌背，中间牌堆的牌背
    private final CardBackSpineGroup leftBack;
    private final CardBackSpineGroup centerBack;
    private final CardBackSpineGroup rightBack;
    private final CardBackSpineGroup centerLeftBack;//从左侧飞到中间牌堆的牌背
    private final CardBackSpineGroup centerRightBack;//从右侧飞到中间牌堆的牌背

    public ShuffleGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        this.leftGroup = new Group();
        this.centerGroup = new Group();
        this.rightGroup = new Group();
        addActor(leftGroup);
        addActor(centerGroup);
        addActor(rightGroup);
        //两侧用侧面阴影，中间用中间阴影
        leftShadow = CardShadowImageActor.newCardShadowImageActor("img_card_shadow_side", "images/card_common.atlas");
        centerShadow = CardShadowImageActor.newCardShadowImageActor("img_card_shadow_center", "images/card_common.atlas");
        rightShadow = CardShadowImageActor.newCardShadowImageActor("img_card_shadow_side", "images/card_common.atlas");

        // Each shadow is added first, so it is child 0 of its pile and draws beneath the edges and
        // back.
        leftGroup.addActor(leftShadow);
        centerGroup.addActor(centerShadow);
        rightGroup.addActor(rightShadow);
        //先设置宽度，高度在后面设置
        leftGroup.setWidth(leftShadow.getWidth());
        centerGroup.setWidth(centerShadow.getWidth());
        rightGroup.setWidth(rightShadow.getWidth());

        // Later code relies on the child order built here: in a side pile, edge i is child i+1; in
        // the center pile, the two edges of layer i are children 2i+1 and 2i+2, and the back comes
        // last.
        for (int i = 0; i < MAX_LAYERS; i++) {
            //每层四条边：左侧一条，中间两条，右侧一条
            Actor leftEdge1 = new RegionImageActor("img_card_edge", "images/card_common.atlas");
            Actor leftEdge2 = new RegionImageActor("img_card_edge", "images/card_common.atlas");
            Actor rightEdge1 = new RegionImageActor("img_card_edge", "images/card_common.atlas");
            Actor rightEdge2 = new RegionImageActor("img_card_edge", "images/card_common.atlas");
            leftGroup.addActor(leftEdge1);
            centerGroup.addActor(leftEdge2);
            centerGroup.addActor(rightEdge1);
            rightGroup.addActor(rightEdge2);
            //两侧的边颜色逐层交替，中间两条边各用一种颜色
            if (i % 2 == 0) {
                leftEdge1.getColor().set(-1987474945);
                rightEdge2.getColor().set(-1987474945);
            } else {
                leftEdge1.getColor().set(-1482184705);
                rightEdge2.getColor().set(-1482184705);
            }
            leftEdge2.getColor().set(-1987474945);
            rightEdge1.getColor().set(-1482184705);
            //手动水平居中
            BaseStage.setXInParentCenter(leftEdge1);
            BaseStage.setXInParentCenter(leftEdge2);
            BaseStage.setXInParentCenter(rightEdge1);
            BaseStage.setXInParentCenter(rightEdge2);
            //两侧每层间隔1，中间每层间隔2
            leftEdge1.setY(i + SIDE_OFFSET_Y);
            rightEdge2.setY(i + SIDE_OFFSET_Y);
            leftEdge2.setY(i * 2 + CENTER_OFFSET_Y);
            // The center pair sits at 10+2i and 11+2i. For i=0 that is y 10 and 11, so the two
            // colors interleave with a step of 2.
            rightEdge1.setY(i * 2 + 1 + CENTER_OFFSET_Y);
        }

        leftBack = new CardBackSpineGroup();
        centerBack = new CardBackSpineGroup();
        rightBack = new CardBackSpineGroup();
        //牌背塞进各自的牌堆
        leftGroup.addActor(leftBack);
        centerGroup.addActor(centerBack);
        rightGroup.addActor(rightBack);

        centerLeftBack = new CardBackSpineGroup();
        centerRightBack = new CardBackSpineGroup();
        // The two flying backs are children of this group, not of a pile, so their positions are
        // computed as pile position plus back position.
        addActor(centerLeftBack);
        addActor(centerRightBack);

        leftBack.setScale(0.699187f);
        centerBack.setScale(0.699187f);
        rightBack.setScale(0.699187f);
        centerLeftBack.setScale(0.699187f);
        centerRightBack.setScale(0.699187f);

        leftBack.setSize(172, 254);
        centerBack.setSize(172, 254);
        rightBack.setSize(172, 254);
        centerLeftBack.setSize(172, 254);
        centerRightBack.setSize(172, 254);

        //设置牌堆的高度
        leftGroup.setHeight(leftShadow.getHeight());
        centerGroup.setHeight(centerShadow.getHeight());
        rightGroup.setHeight(rightShadow.getHeight());

        //手动水平居中
        BaseStage.setXInParentCenter(leftBack);
        BaseStage.setXInParentCenter(centerBack);
        BaseStage.setXInParentCenter(rightBack);
        //先放到位，不用动画
        centerGroup.setX(leftGroup.getWidth() + 7);
    }

    /**
     * 根据牌的副数获取洗牌动画的层数
     * @return 层数
     */
    public static int getLayers() {
        int decks = GamePreferences.singleton.getDecks();
        //2 副牌 10层
        if (decks == 2) {
            return 10;
        }

        // Any deck count other than 2, 4 or 6 falls through to the full MAX_LAYERS.
        if (decks == 4 || decks == 6) {
            return 15;
        }

        return MAX_LAYERS;
    }

    private void reset() {
        layers = getLayers();

        leftGroup.setVisible(true);
        rightGroup.setVisible(true);

        // The back sits one pixel above the top visible edge: with layers 10, the edges fill y 20
        // to 29 and the back goes to y 30.
        leftBack.setY(layers + SIDE_OFFSET_Y);
        rightBack.setY(layers + SIDE_OFFSET_Y);

        leftShadow.reset();
        centerShadow.reset();
        rightShadow.reset();
        // The loop starts at 0, so the shadow (child 0) is shown along with edges 1 to layers;
        // addCard runs layers+1 times, and the single removeCard after the loop leaves layers net
        // additions.
        for (int i = 0; i <= layers; i++) {
            leftGroup.getChildren().get(i).setVisible(true);
            rightGroup.getChildren().get(i).setVisible(true);
            leftShadow.addCard();
            rightShadow.addCard();
        }
        leftShadow.removeCard();
        rightShadow.removeCard();
        // Hides the unused edges above layers and stops before the last child, so the back stays
        // visible; with layers 20 the loop does nothing.
        for (int i = layers + 1; i < leftGroup.getChildren().size - 1; i++) {
            leftGroup.getChildren().get(i).setVisible(false);
            rightGroup.getChildren().get(i).setVisible(false);
        }
        // The center pile starts empty, shadow and back included, and fills edge by edge during
        // the shuffle.
        for (Actor child : centerGroup.getChildren()) {
            child.setVisible(false);
        }
        centerLeftBack.setVisible(false);
        centerRightBack.setVisible(false);
    }

    public Group getCenterGroup() {
        return this.centerGroup;
    }

    public void setBack(String back) {
        // The same back name goes to all five CardBackSpineGroups, so the side, center and flying
        // cards match.
        leftBack.setBack(back);
        centerBack.setBack(back);
        rightBack.setBack(back);
        centerLeftBack.setBack(back);
        centerRightBack.setBack(back);
    }

    public void shuffle(Runnable runnable) {
        reset();

        //屏幕左上方的位置转换为本地坐标
        Vector2 vector2 = leftGroup.getParent().stageToLocalCoordinates(new Vector2(20, BaseStage.getScreenHeight()));
        //然后左右牌堆移到起始位置
        leftGroup.setPosition(vector2.x, vector2.y);
        // Mirrors the left start about the center pile's vertical axis: the right pile's right
        // edge ends up as far right of that axis as the left pile's left edge is to its left.
        rightGroup.setPosition((centerGroup.getX() + centerGroup.getWidth() / 2) * 2 - vector2.x -
                leftGroup.getWidth(), vector2.y);
        //左侧区域移动到屏幕内
        leftGroup.addAction(Actions.moveTo(0, 30, 0.3f, Interpolation.fastSlow));

        // Card transfers begin only after the right pile's 0.3 s slide and a further 0.2 s delay,
        // so both piles have settled at y 30 first.
        rightGroup.addAction(Actions.sequence(
                Actions.moveTo(centerGroup.getX() + centerGroup.getWidth() + 7, 30, 0.3f, Interpolation.fastSlow),
                Actions.delay(0.2f, Actions.run(() -> {
                    SequenceAction actionLeft = Actions.sequence();
                    SequenceAction actionRight = Actions.sequence();
                    // Index counts from 1, so each step hides side child layers-index+1, the top
                    // visible edge, and lowers the back onto its spot; with layers 10 and index 1,
                    // child 10 at y 29 is hidden and the back moves to y 29.
                    for (int i = 1; i <= layers; i++) {
                        final int index = i;
                        //最后一张牌的移动时间更短
                        actionLeft.addAction(Actions.sequence(
                                Actions.run(() -> {
                                    // The last two left cards play no shuffle-in sound.
                                    if (index < layers - 1) {
                                        Assets.singleton.playSound("sounds/Shuffle-in.ogg");
                                    }
                                    centerLeftBack.setVisible(true);
                                    // The flying back starts where the side back currently sits,
                                    // expressed in this group's coordinates.
                                    centerLeftBack.setPosition(leftGroup.getX() + leftBack.getX(), leftGroup.getY() + leftBack.getY());
                                    leftGroup.getChildren().get(layers - index + 1).setVisible(false);
                                    leftShadow.removeCard();
                                    leftBack.setY(layers + SIDE_OFFSET_Y - index);
                                    if (index == layers) {
                                        leftGroup.setVisible(false);
                                    }
                                }),
                                Actions.moveTo(centerGroup.getX() + centerBack.getX(),
                                        centerGroup.getY() + CENTER_OFFSET_Y + index * 2,
                                        index == layers ? 0.06f : 0.08f),
                                Actions.run(() -> {
                                    centerBack.setVisible(true);
                                    centerShadow.setVisible(true);
                                    // Reveals the left-colored edge of the layer (child 2*index-1,
                                    // at y 2*index+8) and puts the back one pixel above it; for
                                    // index 1 that is the edge at y 10 and the back at y 11.
                                    centerGroup.getChildren().get(index * 2 - 1).setVisible(true);
                                    centerShadow.addCard();
                                    centerBack.setY(index * 2 + CENTER_OFFSET_Y - 1);
                                })
                        ));

                        actionRight.addAction(Actions.sequence(
                                Actions.run(() -> {
                                    centerRightBack.setVisible(true);
                                    centerRightBack.setPosition(rightGroup.getX() + rightBack.getX(), rightGroup.getY() + rightBack.getY());
                                    rightGroup.getChildren().get(layers - index + 1).setVisible(false);
                                    rightShadow.removeCard();
                                    rightBack.setY(layers + SIDE_OFFSET_Y - index);
                                    if (index == layers) {
                                        rightGroup.setVisible(false);
                                    }
                                }),
                                Actions.moveTo(centerGroup.getX() + centerBack.getX(),
                                        centerGroup.getY() + CENTER_OFFSET_Y + index * 2,
                                        index == layers ? 0.06f : 0.08f),
                                Actions.run(() -> {
                                    // Reveals the matching right-colored edge one pixel higher
                                    // (child 2*index, at y 2*index+9) and lifts the back to y
                                    // 2*index+10, so each left/right pair adds two pixels to the
                                    // center stack.
                                    centerGroup.getChildren().get(index * 2).setVisible(true);
                                    centerShadow.addCard();
                                    centerBack.setY(index * 2 + CENTER_OFFSET_Y);
                                })
                        ));
                    }

                    // Both sequences are built in full before either starts and run on the flying
                    // backs; each step takes 0.08 s, or 0.06 s for the last, and the right
                    // sequence trails the left by 0.1 s.
                    centerLeftBack.addAction(actionLeft);
                    //右侧比左侧晚0.1秒开始
                    centerRightBack.addAction(Actions.delay(0.1f, Actions.sequence(actionRight,
                            Actions.run(() -> {
                                Assets.singleton.playSound("sounds/Shuffle-end.ogg");
                            }),
                            Actions.delay(0.4f), Actions.run(() -> {
                                // A null runnable is allowed; the animation still plays in full.
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }))));
                }))
        ));
    }

}
