/*
 * Holds five string fields for one chip animation group entry, all set by the constructor and kept
 * as public, mutable fields.
 */
package com.brivinex.casino.card.solitaire.bean;

public class ChipAGBean {
    public String animationGroup, pileNo, animation, value, triggerParticles;

    public ChipAGBean(String animationGroup, String pileNo, String animation, String value, String triggerParticles) {
        this.animationGroup = animationGroup;
        this.pileNo = pileNo;
        this.animation = animation;
        this.value = value;
        this.triggerParticles = triggerParticles;
    }
}
