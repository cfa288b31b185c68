/*
 * Display states a theme thumbnail and its lock overlay switch between.
 */
package com.brivinex.casino.card.solitaire.group.theme;

public enum SingleThemeGroupStatus {
    UNLOCK, NOT_DOWNLOAD, HAS_LOCK, AFTER_LOCK, NOT_DISPLAY,
}
