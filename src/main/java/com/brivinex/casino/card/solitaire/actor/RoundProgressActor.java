/*
 * Draws a texture region as a pie-style reveal, where progress in degrees sets how much of the
 * region shows, sweeping counter-clockwise from the top centre around the actor's centre.
 * setRegion caches the texture and its UV bounds. draw builds one to three quads per frame from
 * those cached values and uses tanDeg to place the moving edge on the actor's border. Each quad is
 * 20 floats: four vertices of x, y, packed colour, u and v. A quad with a repeated vertex acts as
 * a triangle.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.util.Assets;

public class RoundProgressActor extends Actor
{
    /**
     * Angle in degrees; any value is accepted, and draw stores it back wrapped into [0, 360).
     */
    float progress;

    TextureRegion region;
    
    private Texture regionTexture;
    /**
     * Cached texture coordinates of the region. V is the top edge and V2 the bottom, so vertices
     * at the actor's top use regionV. UWidth and VHeight are the UV spans that turn a tangent into
     * a texture offset.
     */
    private float regionU, regionV, regionU2, regionV2, UWidth;
    private float VHeight;

    public RoundProgressActor(TextureRegion region) 
    {
        setRegion(region);
    }

    public RoundProgressActor(String regionName) 
    {
        setRegion(region = Assets.singleton.findAtlasRegion(regionName));
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        final TextureRegion region = this.region;
        // Nothing is drawn without a region. In the wrap below, -90 gives (-90 + 360) % 360 = 270
        // and 450 gives 90, while 360 itself becomes 0, which draws an empty slice.
        if (region == null) 
            return;
        
        // Normalize progress (degrees) into [0, 360)
        progress = ((progress % 360) + 360) % 360;
        
        // Copies the batch colour so it can be restored at the end. The actor's tint times
        // parentAlpha is set first because every vertex below reads it back through
        // getPackedColor.
        Color batchColor = new Color(batch.getColor());
        Color color = this.getColor();
        float alpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, alpha);
        
        // From 0 to 45 this is one triangle from the centre up to the top centre, then left along
        // the top edge by w/2 * tan(progress). At 45 the tangent is 1 and the point reaches the
        // top-left corner. The first vertex is repeated to turn the quad into a triangle.
        if (progress < 45)
        {
            float tg = tanDeg(progress);
            batch.draw(regionTexture, 
                    new float[] 
            {
                getX() + getWidth() / 2
                - (getWidth() / 2 * tg),
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2 - (UWidth / 2) * tg, 
                regionV,
                
                getX() + getWidth() / 2
                - (getWidth() / 2 * tg),
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2 - (UWidth / 2) * tg, 
                regionV,
                
                getX() + getWidth() / 2,
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                regionV,
                
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                (regionV2 + regionV) / 2
            }, 0, 20);
        }
        else if (progress < 135)
        {
            // From 45 to 135 the edge point runs down the left side, h/2 * tan(90 - progress)
            // above the centre line. At 90 (tangent 0) the upper-left quadrant is full, and at 135
            // (tangent -1) the point sits at the bottom-left corner.
            float tg = tanDeg(90 - progress);
            batch.draw(regionTexture, 
                    new float[] 
            {
                getX(),
                getY() + getHeight() / 2
                + (getHeight() / 2 * tg),
                batch.getPackedColor(), 
                regionU,
                (regionV2 + regionV) / 2 - (VHeight / 2) * tg,
                
                getX(),
                getY() + getHeight(),
                batch.getPackedColor(), 
                regionU,
                regionV,
                
                getX() + getWidth() / 2,
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                regionV,
                
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                (regionV2 + regionV) / 2
            }, 0, 20);
        }
        else if (progress < 225)
        {
            // Part 1 Retangular part
            batch.draw(regionTexture, 
                new float[] 
            {
                    getX(),
                    getY() + getHeight() / 2,
                    batch.getPackedColor(), 
                    regionU,
                    (regionV2 + regionV) / 2,
                    
                    getX(),
                    getY() + getHeight(),
                    batch.getPackedColor(), 
                    regionU,
                    regionV,
                    
                    getX() + getWidth() / 2,
                    getY() + getHeight(),
                    batch.getPackedColor(), 
                    (regionU2 + regionU) / 2,
                    regionV,
                    
                    getX() + getWidth() / 2,
                    getY() + getHeight() / 2,
                    batch.getPackedColor(), 
                    (regionU2 + regionU) / 2,
                    (regionV2 + regionV) / 2
            }, 0, 20);
            
            // Part 2 Triangular part
            float tg = tanDeg(progress - 180);
            // From 135 to 225, after the full upper-left quadrant, this quad's last corner moves
            // right along the bottom edge by w/2 * tan(progress - 180). At 135 it lands on the
            // bottom-left corner and the quad collapses to a triangle; at 180 it fills the
            // lower-left quadrant; at 225 it reaches the bottom-right corner.
            batch.draw(regionTexture, 
                    new float[] 
            {
                getX(),
                getY(),
                batch.getPackedColor(), 
                regionU, 
                regionV2,
                
                getX(),
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                regionU,
                (regionV + regionV2) / 2,
                
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                (regionV + regionV2) / 2,
                
                getX() + getWidth() / 2
                    + getWidth() * tg / 2,
                getY(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2 + (UWidth / 2) * tg,
                regionV2
            }, 0, 20);
        }
        else if (progress < 315)
        {
            // Part 1 Retangular part
            batch.draw(regionTexture, 
                new float[] 
            {
                    getX(),
                    getY(),
                    batch.getPackedColor(), 
                    regionU, 
                    regionV2,
                    
                    getX(),
                    getY() + getHeight(),
                    batch.getPackedColor(), 
                    regionU, 
                    regionV,
                    
                    getX() + getWidth() / 2,
                    getY() + getHeight(),
                    batch.getPackedColor(), 
                    (regionU2 + regionU) / 2,
                    regionV,
                    
                    getX() + getWidth() / 2,
                    getY(),
                    batch.getPackedColor(), 
                    (regionU2 + regionU) / 2,
                    regionV2
            }, 0, 20);
            
            // Part 2 Triangular part
            float tg = tanDeg(progress - 270);
            // From 225 to 315 the left half is full, and the edge point climbs the right side to
            // h/2 * tan(progress - 270) from the centre line. For example, progress 300 gives tan
            // 30 ≈ 0.577, so the point sits about 29% of the height above the middle, and V shifts
            // by the same fraction of VHeight.
            batch.draw(regionTexture, 
                new float[] 
            {
                getX() + getWidth() / 2,
                getY(),
                batch.getPackedColor(), 
                (regionU + regionU2) / 2,
                regionV2,
                
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU + regionU2) / 2,
                (regionV + regionV2) / 2,
                
                getX() + getWidth(),
                getY() + getHeight() / 2
                    + getHeight() / 2 * tg,
                batch.getPackedColor(), 
                regionU2,
                (regionV + regionV2) / 2 - (VHeight / 2) * tg,
                
                getX() + getWidth(),
                getY(),
                batch.getPackedColor(), 
                regionU2,
                regionV2,
            }, 0, 20);
        }
        else// Progress is between 315 and 360
        {
            // Retangular Part
            batch.draw(regionTexture, 
                new float[] 
            {
                getX(),
                getY(),
                batch.getPackedColor(), 
                regionU, 
                regionV2,
                
                getX(),
                getY() + getHeight(),
                batch.getPackedColor(), 
                regionU, 
                regionV,
                
                getX() + getWidth() / 2,
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                regionV,
                
                getX() + getWidth() / 2,
                getY(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                regionV2
            }, 0, 20);
            
            // Lower-right rectangular part
            batch.draw(regionTexture, 
                new float[] 
            {
                getX() + getWidth() / 2,
                getY(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                regionV2,
                
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                (regionV + regionV2) / 2,
                
                getX() + getWidth(),
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                regionU2,
                (regionV + regionV2) / 2,
                
                getX() + getWidth(), getY(),
                batch.getPackedColor(), 
                regionU2,
                regionV2
            }, 0, 20);
            
            // Upper-right triangular part
            float tg = tanDeg(360 - progress);
            // From 315 to 360 the left half and the lower-right quadrant are full. This last
            // quad's top corner moves from the top-right corner (tangent 1 at 315) back to the top
            // centre as 360 - progress falls toward 0, closing the circle.
            batch.draw(regionTexture, 
                new float[] 
            {
                getX() + getWidth() / 2,
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2,
                (regionV + regionV2) / 2,
                
                getX() + getWidth() / 2
                    + (getWidth() / 2 * tg),
                getY() + getHeight(),
                batch.getPackedColor(), 
                (regionU2 + regionU) / 2 + (UWidth / 2) * tg,
                regionV,
                
                getX() + getWidth(),
                getY() + getHeight(),
                batch.getPackedColor(), 
                regionU2,
                regionV,
                
                getX() + getWidth(), 
                getY() + getHeight() / 2,
                batch.getPackedColor(), 
                regionU2,
                (regionV + regionV2) / 2,
            }, 0, 20);
        }
        
        // Restores the saved colour so later actors drawn with this batch are not tinted by this
        // one.
        batch.setColor(batchColor);
    }
    
    public float getProgress() 
    {
        return progress;
    }

    public void setProgress(float progress) 
    {
        this.progress = progress;
    }

    /**
     * Must be called whenever the region changes, because draw reads only the cached texture and
     * UVs, not the region. It also resizes the actor to the region's pixel size, replacing any
     * earlier setSize.
     */
    public void setRegion(TextureRegion region) 
    {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
        regionTexture = region.getTexture();
        regionU = region.getU();
        regionV = region.getV();
        regionU2 = region.getU2();
        regionV2 = region.getV2();
        
        UWidth = regionU2 - regionU;
        VHeight = regionV2 - regionV;
    }
    
    /**
     * Every call in draw passes an angle between -45 and 45, so the result stays within -1 to 1
     * and the moving edge never leaves the actor's bounds. MathUtils.sinDeg and cosDeg are
     * lookup-table approximations, so the result is approximate too.
     */
    public float tanDeg(float degree)
    {
        return MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree);
    }
}
