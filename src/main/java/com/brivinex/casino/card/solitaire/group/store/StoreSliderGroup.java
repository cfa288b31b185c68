/*
 * A vertically scrolling grid holding a free-chips ad panel above six purchase items, and their
 * intro and outro animations. The constructor lays the items in two columns and three rows,
 * filling the top row first. The ad panel goes above the top row. Scroll limits come from the
 * black edge height around a 1080-high world. show() fades every child upward in staggered pairs,
 * then plays each item's in and show spine animations, keeping touch off until the show step.
 * After the dialog closes, inspectAfterHide() puts a stored item back where a special-offer item
 * sat.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.group.BaseSlideGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class StoreSliderGroup extends BaseSlideGroup {
    public static final int num = 6;
    public static final int spaceHeight = 20;
    public static final int spaceWidth = 16;
    private final CommodityGroup[] commodityGroups = new CommodityGroup[num];
    private final FreeADGroup freeADGroup;
    private final StoreDialogGroup storeDialogGroup;
    /**
     * Item placed back into the grid by inspectAfterHide() in place of the special-offer item.
     */
    private CommodityGroup temporaryStorageCommodityGroup;
    private CommodityGroup specialOfferCommodityGroup;
    private int specialOfferNum;//本次特惠礼包的序号
    /**
     * Guards show() against starting again while its animations are still running.
     */
    private boolean isMove = false;
    public int width;
    public int height;

    protected StoreSliderGroup(StoreDialogGroup storeDialogGroup) {
        super(false);
        this.storeDialogGroup = storeDialogGroup;
        isStore = true;
        freeADGroup = new FreeADGroup();
        addActor(freeADGroup);
        for (int i = 0; i < num; i++) {
            // Index 0 lands at column 0, row 2 (the top), and index 5 at column 1, row 0; y is row
            // times item height plus 20.
            int column = i % 2;
            int line = 2 - i / 2;
            NormalCommodityGroup commodityGroup = new NormalCommodityGroup(i + 1, storeDialogGroup);
            addActor(commodityGroup);
            commodityGroups[i] = commodityGroup;
            commodityGroup.setPosition(column * (commodityGroup.getWidth() + spaceWidth), line * (commodityGroup.getHeight() + spaceHeight));
        }
        // The panel sits at row index 3, above the top item row and outside the height set below,
        // which spans only the three item rows.
        freeADGroup.setPosition(2, 3 * (commodityGroups[0].getHeight() + spaceHeight));
        width = 640;
        height = (int) ((commodityGroups[0].getHeight() + spaceHeight) * 3);
        setSize(width, height);
    }

    public DialogButtonGroup getButtonFree() {
        return freeADGroup.getButtonFree();
    }

    @Override
    protected float getMaxXY() {
        // If the content is taller than the visible 1080 plus both edges, the upper limit is 20 -
        // edge; otherwise it equals the minimum and leaves no scroll range. With edge 0 and height
        // 1300 the range is -165 to 20.
        return height > BaseStage.getBlackEdgeHeight() * 2 + 1080 ? (20 - BaseStage.getBlackEdgeHeight()) : -165 + BaseStage.getBlackEdgeHeight();
    }

    @Override
    protected float getMinXY() {
        return -165 + BaseStage.getBlackEdgeHeight();
    }

    @Override
    protected float getTouchMaxXY() {
        // Touch tracking spans the whole screen height, black edges included.
        return BaseStage.getBlackEdgeHeight() * 2 + 1080;
    }

    @Override
    protected float getTouchMinXY() {
        return -BaseStage.getBlackEdgeHeight();
    }

    public void hide() {
        for (int i = 0; i < num; i++) {
            commodityGroups[i].getSpineGroup().getSpineActor().play("out", commodityGroups[i].getSkinName(), false);
        }
    }

    public void inspectAfterHide() {
        if (specialOfferCommodityGroup != null) {
            // The stored item takes the offer's z-order, position and 1-based array slot before
            // the offer is removed, so the grid keeps its order.
            addActorAt(specialOfferCommodityGroup.getZIndex(), temporaryStorageCommodityGroup);
            temporaryStorageCommodityGroup.setPosition(specialOfferCommodityGroup.getX(), specialOfferCommodityGroup.getY());
            commodityGroups[specialOfferNum - 1] = temporaryStorageCommodityGroup;
            removeActor(specialOfferCommodityGroup);
            specialOfferCommodityGroup = null;
        }
    }



    public void show() {
        if (isMove) return;
        // Touch stays off until the first item's delayed show step turns it back on.
        setTouchable(Touchable.disabled);
        isMove = true;
        clearActions();
        if (GamePreferences.singleton.isFreeAD()) {
            for (int i = 0; i < num; i++) {
                commodityGroups[i].setADFree();
            }
        }
        int temp;
        for (int i = 0; i < getChildren().size; i++) {
            // Delays come in pairs: child 0 gets 0 s, children 1 and 2 get 0.1 s, and children 3
            // and 4 get 0.2 s. Each child starts 150 below its resting y and moves up 150 in 0.3 s
            // while fading in.
            temp = (i + 1) / 2;
            float delay = 0.1f * (temp);
            Actor actor = getChildren().get(i);
            actor.clearActions();
            actor.getColor().a = 0f;
            ((BaseBgGroup) actor).setY(((BaseBgGroup) actor).getVector2().y - 150);
            actor.addAction(Actions.delay(delay, Actions.parallel(Actions.moveBy(0, 150, 0.30f, Interpolation.sineOut),
                    Actions.alpha(1f, 0.30f, Interpolation.sineIn))));
        }

        float showSkinDelay = 1.38f;

        for (int i = 0; i < num; i++) {
            int finalI = i;

            // The in animation plays at once for every item, and the looping show animation
            // follows 1.38 s later. Each item's delayed step re-enables touch and clears isMove,
            // so the first one to fire unlocks the grid.
            addAction(Actions.parallel(Actions.run(() -> {
                        commodityGroups[finalI].getSpineGroup().getSpineActor().play("in", commodityGroups[finalI].getSkinName(), false);
                        commodityGroups[finalI].in();
                    }),
                    Actions.delay(showSkinDelay,
                            Actions.run(() -> {
                                commodityGroups[finalI].getSpineGroup().getSpineActor().play("show", commodityGroups[finalI].getSkinName(), true);
                                commodityGroups[finalI].show();
                                setTouchable(Touchable.enabled);
                                isMove = false;
                            }))));

        }
    }

    public void resize() {

    }
}
