/*
 * Shows one atlas region as an image actor. The region is looked up by name through the Assets
 * singleton, either in the default atlas or in the atlas at the given path.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.util.Assets;

public class RegionImageActor extends BaseImageActor 
{

    public RegionImageActor(String regionName) 
    {
        super(new TextureRegionDrawable(
                Assets.singleton.findAtlasRegion(regionName)));
    }
    
    public RegionImageActor(String atlasPath, String regionName)
    {
        super(new TextureRegionDrawable(
        Assets.singleton.findAtlasRegion(atlasPath, regionName)));
    }
}
