package com.brivinex.casino.card.solitaire.util;

import com.brivinex.casino.card.solitaire.stage.GameStage;

import java.util.ArrayDeque;

/**
 * Every GameStage created, so a casino change reaches the normal and the daily table alike.
 */
public class Monitor {
    public static final ArrayDeque<GameStage> gameStageArrayDeque = new ArrayDeque<>();
}
