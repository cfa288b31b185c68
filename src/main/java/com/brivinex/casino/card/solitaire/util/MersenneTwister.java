package com.brivinex.casino.card.solitaire.util;

import org.scijava.util.MersenneTwisterFast;

/**
 * Mersenne Twister random numbers, with nextDouble(includeZero, includeOne).
 */
public class MersenneTwister extends MersenneTwisterFast {
    public MersenneTwister() {
        super();
    }

    public MersenneTwister(long seed) {
        super(seed);
    }
}
