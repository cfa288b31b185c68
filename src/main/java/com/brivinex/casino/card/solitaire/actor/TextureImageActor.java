/*
 * Builds image actors from a whole texture loaded through the Assets singleton, or from a ready
 * TextureRegion, each wrapped in a TextureRegionDrawable. The one-argument texture form passes
 * false as the mipmap flag.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.util.Assets;

public class TextureImageActor extends BaseImageActor 
{
    public TextureImageActor(String textureName) 
    {
        super(new TextureRegionDrawable(
            Assets.singleton.getAsset(textureName, Texture.class, false)));
    }
    
    public TextureImageActor(TextureRegion region)
    {
        super(new TextureRegionDrawable(region));
    }
    
    /**
     * Forwards the caller's mipmap flag to Assets.getAsset instead of false.
     */
    public TextureImageActor(String textureName, boolean mipmap) 
    {
        super(new TextureRegionDrawable(
                Assets.singleton.getAsset(textureName, Texture.class, mipmap)));
    }
    
}
