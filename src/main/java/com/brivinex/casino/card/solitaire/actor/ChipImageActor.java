/*
 * Chip image looked up as region rest/chip_ followed by num, keeping num for callers.
 */
package com.brivinex.casino.card.solitaire.actor;

/**
 * 筹码actor
 */
public class ChipImageActor extends RegionImageActor {
    private final int num;

    public ChipImageActor(int num) {
        super("rest/chip_" + num);
        this.num = num;
    }

    public int getNum() {
        return num;
    }

}
