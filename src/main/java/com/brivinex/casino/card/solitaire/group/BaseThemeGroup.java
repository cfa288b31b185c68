/*
 * Subclass of BaseSlideGroup that only forwards the orientation flag.
 */
package com.brivinex.casino.card.solitaire.group;

public class BaseThemeGroup extends BaseSlideGroup {

    protected BaseThemeGroup(boolean isLandscape) {
        super(isLandscape);
    }

}
