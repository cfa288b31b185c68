/*
 * Enumerates exactly two constants, NORMAL and DAILY.
 */
package com.brivinex.casino.card.solitaire.stage;

public enum AllGameStage {
    NORMAL, DAILY
}
