/*
 * Button that passes through its image, label position and a fixed click sound.
 */
package com.brivinex.casino.card.solitaire.group;

public class CommonButtonGroup extends BaseButtonGroup {

    public CommonButtonGroup(String imageTextureRegionName, float labelX, float labelY) {
        super(imageTextureRegionName, labelX, labelY, "sounds/Button.ogg");
    }
}
