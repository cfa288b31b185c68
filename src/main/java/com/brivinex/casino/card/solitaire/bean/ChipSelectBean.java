/*
 * Holds an id, an integer chip rank and an animation group name as public fields, all set by the
 * constructor.
 */
package com.brivinex.casino.card.solitaire.bean;

public class ChipSelectBean {
    public String id, animationGroup;
    public int chipRank;

    public ChipSelectBean(String id, int chipRank, String animationGroup) {
        this.id = id;
        this.chipRank = chipRank;
        this.animationGroup = animationGroup;
    }
}
