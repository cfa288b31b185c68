/*
 * Draws a card back with the Spine skeleton in spine/look.json, using a back id that starts from
 * the preferences: setBack plays "animation2" with that id, and check plays "animation" with it
 * and hands on the callback.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.util.GamePreferences;

/**
 * <p>
 *     游戏卡牌的背面
 * </p>
 */

public class CardBackSpineGroup extends BaseSpineGroup {
    private String back;
    public CardBackSpineGroup() {
        super("spine/look.json");
        setSize(246, 362);
        setBack(GamePreferences.singleton.getCardBack());
    }
    public void check(Runnable r) {
        getSpineActor().play("animation", back, 1, r, null, null);
    }
    public void setBack(String back) {
        this.back = back;
        getSpineActor().play("animation2", back, false);
    }
}
