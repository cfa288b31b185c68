/*
 * Card stack shadow drawn as a vertically stretchable nine-patch that grows or shrinks one pixel
 * per card and can return to its texture's height.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivinex.casino.card.solitaire.util.Assets;

public class CardShadowImageActor extends NinePatchImageActor {

    private final int originHeight;

    protected CardShadowImageActor(NinePatch ninePatch, int originHeight) {
        super(ninePatch);
        this.originHeight = originHeight;
    }

    public static CardShadowImageActor newCardShadowImageActor(String atlas, String region) {
        TextureRegion textureRegion = Assets.singleton.findAtlasRegion(atlas, region);
        // Top and bottom borders leave a middle band of about 120 pixels: a 300-pixel region gives
        // m = 90 and a 120-pixel middle.
        int m = textureRegion.getRegionHeight() / 2 - 60;
        return new CardShadowImageActor(new NinePatch(textureRegion, 0, 0, m, m),
                textureRegion.getRegionHeight());
    }

    /**
     * 添加牌的张数
     */
    public void addCard() {
        // Middle height and actor height change by the same amount, one pixel per card.
        ninePatch.setMiddleHeight(ninePatch.getMiddleHeight() + 1);
        setHeight(getHeight() + 1);
    }

    /**
     * 减少牌的张数
     */
    public void removeCard() {
        ninePatch.setMiddleHeight(ninePatch.getMiddleHeight() - 1);
        setHeight(getHeight() - 1);
    }

    public void reset() {
        int height = (int) getHeight();
        // Adds the difference back to the middle: height 305 with origin 300 lowers the middle by
        // 5. The int cast truncates fractional heights.
        ninePatch.setMiddleHeight(ninePatch.getMiddleHeight() + originHeight - height);
        setHeight(originHeight);
    }
}
