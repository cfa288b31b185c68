/*
 * Represents one playing card that shows either its back (CardBackGroup) or its face (FaceGroup),
 * with only one of them a child at a time. open and close fake a flip: the side on show is
 * squashed horizontally while a black mask fades in over it, then on a later frame the sides are
 * swapped and the new side stretches back to full width. maskImageActor darkens the card and is
 * shared by the flip and by addMask/removeMask. transparentMaskImage sits behind a half-faded face
 * and takes the background color.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

/**
 * 游戏卡牌
 */

public class CardGroup extends Group {
    private final RegionImageActor maskImageActor;
    private final RegionImageActor transparentMaskImage_1;
    private final RegionImageActor transparentMaskImage_4;
    /**
     * Points to one of the two masks above, chosen by whether the card-face preference is "4".
     */
    private RegionImageActor transparentMaskImage;

    /**
     * Replaced by setCard; a new face is attached only when open runs.
     */
    private FaceGroup faceGroup;
    private final CardBackGroup backSpineGroup;

    private Card card;

    public CardGroup(Card card) {
        // setCard runs before the other fields are assigned; it touches only card and faceGroup.
        setCard(card);
        backSpineGroup = new CardBackGroup();
        maskImageActor = new RegionImageActor("img_card_mask", "images/card_common.atlas");
        transparentMaskImage_1 = new RegionImageActor("img_card_mask", "images/card_common.atlas");
        transparentMaskImage_4 = new RegionImageActor("img_card_mask_4", "images/card_common.atlas");
        if (GamePreferences.singleton.getCardFace().equals("4")) {
            transparentMaskImage = transparentMaskImage_4;
        } else {
            transparentMaskImage = transparentMaskImage_1;
        }
        addActor(backSpineGroup);
        backSpineGroup.setOrigin(Align.center);
        // The card takes the back group's size, 286×402.
        setSize(backSpineGroup.getWidth(), backSpineGroup.getHeight());
    }
    private void addFlipMask(float duration) {
        addFlipMask(duration, 0.05f);
    }

    /**
     * 镀上遮罩
     */
    public void addMask() {
        // Uses the same mask actor as the flip, so a flip that runs later removes this mask too.
        addActor(maskImageActor);
        maskImageActor.setColor(0,0,0,0);
        maskImageActor.addAction(Actions.alpha(0.5f, 0.3f));
    }
    public void addTransparentMask() {
        // Clearing stops a fade in progress, so the alpha change below starts from the current
        // value.
        faceGroup.clearActions();
        removeActor(transparentMaskImage);
        if (GamePreferences.singleton.getCardFace().equals("4")) {
            transparentMaskImage = transparentMaskImage_4;
        } else {
            transparentMaskImage = transparentMaskImage_1;
        }
        // Placed just before the face in child order, the mask draws under the face and shows
        // through it once the face is at alpha 0.4.
        addActorBefore(faceGroup, transparentMaskImage);
        // getBgId is 1-based: background 1 uses COLORS[0].
        transparentMaskImage.setColor(new Color(Constants.COLORS[GamePreferences.singleton.getBgId() - 1]));
        faceGroup.addAction(Actions.alpha(0.4f, 0.3f));
    }

    public void check(Runnable r) {
        backSpineGroup.check(r);
    }

    /**
     * 将卡牌翻到背面并移动到目标位置,完成后执行回调
     */
    public void close(Vector2 tartgetPos, Runnable end) {
        // The timeline: the face squashes to 0.2 width in 0.0335 s; at 0.067 s the back replaces
        // it and stretches to full width by about 0.134 s; at 0.2 s the scale-down, rotation and
        // move finish and end runs.
        addFlipMask(0.0335f, 0.2f);
        faceGroup.addAction(Actions.scaleTo(0.2f, 1f, 0.0335f, Interpolation.sineIn));
        addAction(Actions.parallel(
                Actions.scaleTo(0.7062937f, 0.7062937f, 0.2f),
                Actions.rotateTo(0, 0.2f),
                Actions.delay(0.067f, Actions.run(() -> {
                    // postRunnable puts off the child swap to a later frame instead of doing it
                    // inside this action's act.
                    Gdx.app.postRunnable(() -> {
                        removeActor(faceGroup);
                        faceGroup.clearActions();
                        faceGroup.setScaleX(1);
                        addActor(backSpineGroup);
                        backSpineGroup.setScaleX(0.2f);
                        backSpineGroup.addAction(Actions.scaleTo(1, 1, 0.067f, Interpolation.sineIn));
                    });
                })),
                Actions.sequence(
                        Actions.moveTo(tartgetPos.x, tartgetPos.y, 0.2f),
                        Actions.run(()-> {
                            if (end != null) {
                                end.run();
                            }
                        })
                )));
    }

    public Card getCard() {
        return card;
    }

    // 获取卡牌点数
    public int getCardNumWithin10() {
        return card.getNumWithin10();
    }

    /**
     * 打开卡牌
     */
    public void open(Runnable r) {
        // The timeline: the back squashes to 0.05 width over 0.15 s under the flip mask, then on a
        // later frame the face replaces it, centered, and grows from 0.05 to full width over 0.18
        // s before r runs.
        addFlipMask(0.15f);

        backSpineGroup.addAction(Actions.scaleTo(0.05f, 1f, 0.15f, Interpolation.sineIn));
        addAction(Actions.sequence(
                Actions.delay(0.15f, Actions.parallel(
                        Actions.run(() -> Gdx.app.postRunnable(() -> {
                            removeActor(backSpineGroup);
                            backSpineGroup.clearActions();
                            // Resets the back's width so the back is whole when it is shown again.
                            backSpineGroup.setScaleX(1);
                            addActor(faceGroup);
                            BaseStage.setXYInParentCenter(faceGroup);
                            faceGroup.setScaleX(0.05f);
                            faceGroup.addAction(Actions.sequence(
                                    Actions.scaleTo(1, 1, 0.18f, Interpolation.sineOut),
                                    Actions.run(() -> {
                                        if (r != null) {
                                            r.run();
                                        }
                                    })
                            ));
                        }))
                ))));

    }

    /**
     * 移除遮罩
     */
    public void removeMask() {
        // Fades the mask out over 0.3 s, then removes it on a later frame.
        maskImageActor.addAction(Actions.sequence(
                Actions.alpha(0f, 0.3f),
                Actions.run(() -> Gdx.app.postRunnable(() -> {
                    removeActor(maskImageActor);
                }))));
    }

    public void removeTransparentMask() {
        faceGroup.clearActions();
        // The face returns to full opacity over 0.3 s, and the mask behind it is removed after a
        // further 0.3 s.
        faceGroup.addAction(Actions.sequence(
                Actions.alpha(1f, 0.3f),
                Actions.delay(0.3f,
                        Actions.run(() -> removeActor(transparentMaskImage)))
        ));
    }

    public void setBack(String back) {
        backSpineGroup.setBack(back);
    }

    public void setCard(Card card) {
        this.card = card;
        // Builds a new FaceGroup from the current card-face preference; it is not added as a child
        // here.
        faceGroup = new FaceGroup(card, GamePreferences.singleton.getCardFace());
    }

    /**
     * The mask is added on top fully transparent, then scales its width to open while fading to
     * 0.5 alpha over duration. Example: the one-argument form passes 0.05, so the mask narrows to
     * 5% width. Afterwards it is removed on a later frame and its scale reset.
     */
    private void addFlipMask(float duration, float open) {
        addActor(maskImageActor);
        maskImageActor.setColor(0, 0, 0, 0);
        maskImageActor.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(open, 1, duration, Interpolation.sineIn),
                        Actions.alpha(0.5f, duration, Interpolation.sineIn)
                ),
                Actions.run(() -> Gdx.app.postRunnable(() -> {
                    removeActor(maskImageActor);
                    maskImageActor.setScaleX(1);
                }))));
    }
}
