/*
 * Builds stretchable image actors from a libGDX NinePatch, whose borders stay fixed while the
 * middle scales. Static factories fetch a whole texture or an atlas region through the Assets
 * singleton, wrap it in a NinePatch, and hand it to the protected constructor. The constructor
 * draws the patch through a NinePatchDrawable and keeps a reference to it for later edits such as
 * setLeft.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.brivinex.casino.card.solitaire.util.Assets;

public class NinePatchImageActor extends BaseImageActor 
{
    protected NinePatch ninePatch;
    
    protected NinePatchImageActor(NinePatch ninePatch)
    {
        super(new NinePatchDrawable(ninePatch));
        this.ninePatch = ninePatch;
    }
    
    public static NinePatchImageActor newByTextureName(String textureName)
    {
        // Uses a one-pixel border on every side.
        return newByTextureName(textureName, 1, 1, 1, 1);
    }
    
    /**
     * Takes bottom before top, but NinePatch expects left, right, top, bottom, so the two are
     * swapped in the call below.
     */
    public static NinePatchImageActor newByTextureRegionName(String regionName, 
            int regionLeft, int regionRight, int regionBottom, int regionTop)
    {
        return new NinePatchImageActor(
            new NinePatch(Assets.singleton.findAtlasRegion(regionName), 
                    regionLeft, regionRight, regionTop, regionBottom));
    }
    
    public NinePatch getNinePatch()
    {
        return ninePatch;
    }
    
    /**
     * After the left border changes, the width is reset to the patch's total width, so the actor
     * grows or shrinks by the same amount as the border.
     */
    public void setLeft(float left)
    {
        ninePatch.setLeftWidth(left);
        setWidth(ninePatch.getTotalWidth());
    }
    
    public static NinePatchImageActor newByTextureName(String textureName, 
            int left, int right, int top, int bottom)
    {
        return new NinePatchImageActor(new NinePatch(
                Assets.singleton.getAsset(textureName, Texture.class, false), 
                left, right, top, bottom));
    }

    public static NinePatchImageActor newByTextureRegionName(
            String atlasPath, String regionName,
            int regionLeft, int regionRigth, int regionTop, int regionButtom) 
    {
        return new NinePatchImageActor(new NinePatch(
                Assets.singleton.findAtlasRegion(atlasPath, regionName),
                    regionLeft, regionRigth, regionTop, regionButtom));
    }
}
