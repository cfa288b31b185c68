/*
 * Shows the table printing region picked from the dealer-hits-on-soft-17 preference, with suffix 1
 * when the preference is on and 2 when it is off.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class TableTextImageActor extends RegionImageActor
{
    public TableTextImageActor()
    {
        super(getRegionName());
    }
    
    private static String getRegionName()
    {
        return "casino/table_printing_" 
                + (GamePreferences.singleton.isDealerHitsOnSoft17() ? "1" : "2");
    }
    
    /**
     * The region is chosen only at construction, so this must be called after the preference
     * changes; it swaps the region inside the existing drawable.
     */
    public void upDateDealerHitsOnSoft17()
    {
        ((TextureRegionDrawable) (this.getDrawable())).setRegion(
                Assets.singleton.findAtlasRegion(getRegionName()));
    }
    
}
