/*
 * Shows a card back with a shadow. It stacks a shadow Spine actor, a static shadow image and a
 * CardBackSpineGroup with the back art, in that order, so the back draws on top. The back id
 * decides which shadow shows at rest: the static image for id 22, the Spine shadow for any other
 * id. check plays the back and shadow animations, and setBack swaps the back and resets the
 * shadow.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

/**
 * <p>
 *     游戏卡牌的背面
 * </p>
 */

public class CardBackGroup extends Group {
    /**
     * Stays null until check or setBack; check fills it from the preferences.
     */
    private String back;
    private final BaseSpineActor shadowSpineActor;
    private final CardBackSpineGroup cardBackSpineGroup;
    private final RegionImageActor shadow;
    public CardBackGroup() {
        shadowSpineActor = new BaseSpineActor("spine/look_shadow.json");
        cardBackSpineGroup = new CardBackSpineGroup();
        shadow = new RegionImageActor("img_card_shadow_4", "images/card_common.atlas");
        addActor(shadowSpineActor);
        addActor(shadow);
        addActor(cardBackSpineGroup);

        // parseInt throws NumberFormatException if the stored back is not an integer string.
        if (Integer.parseInt(GamePreferences.singleton.getCardBack()) == 22) {
            shadow.setVisible(true);
            shadowSpineActor.setVisible(false);
        } else {
            shadow.setVisible(false);
            shadowSpineActor.setVisible(true);
        }

        // The group is 286×402 and the 246×362 back art is inset by (20, 21).
        setSize(286, 402);
        cardBackSpineGroup.setPosition(20, 21);
        shadowSpineActor.play("animation2", "shadow", false);
    }
    public void check(Runnable r) {
        cardBackSpineGroup.check(r);
        // 设定默认 card背面
        if (back == null) {
            back = GamePreferences.singleton.getCardBack();
        }
        // For id 22 the Spine shadow shows only while it animates, and after 1 s the static image
        // returns; clearActions cancels a swap still pending from an earlier check.
        if (Integer.parseInt(back) == 22) {
            shadow.setVisible(false);
            shadowSpineActor.setVisible(true);
            shadowSpineActor.play("animation", "shadow", false);
            shadow.clearActions();
            shadow.addAction(Actions.delay(1.0f, Actions.run(
                    () -> {
                        shadow.setVisible(true);
                        shadowSpineActor.setVisible(false);
                    })));
        } else {
            shadow.setVisible(false);
            shadowSpineActor.setVisible(true);
            shadowSpineActor.play("animation", "shadow", false);
        }
    }
    public String getBack() {
        return back;
    }
    public void setBack(String back) {
        this.back = back;
        if (Integer.parseInt(back) == 22) {
            shadow.setVisible(true);
            shadowSpineActor.setVisible(false);
        } else {
            shadow.setVisible(false);
            shadowSpineActor.setVisible(true);
        }
        // The new back id goes to the Spine back, and the shadow replays "animation2".
        cardBackSpineGroup.setBack(back);
        shadowSpineActor.play("animation2", "shadow", false);
    }
}
