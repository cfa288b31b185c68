package com.brivinex.casino.card.solitaire;

/**
 * Lets the game send the app to the background (the exit dialog's "leave" path).
 */
public interface ActivityReduce {
    void reduceActivity();
}
