/*
 * Fluent builder for scene2d Labels. The private constructor makes a zero-size, centred white
 * label whose font comes from Assets. Chained setters then adjust it, and label() or group() hands
 * it out. Each builder owns one style and one label, so setters called after handing the label out
 * still change it.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelBuilder {

    private final Label label;

    private LabelBuilder(String fontName) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = (BitmapFont) Assets.singleton.getAsset(fontName);
        // A copy of WHITE, so color and alpha change only this style's colour and not the shared
        // constant.
        style.fontColor = new Color(Color.WHITE);
        label = new Label("", style);
        label.setSize(0, 0);
        label.setAlignment(Align.center);
    }

    public static LabelBuilder Builder(){
        return new LabelBuilder("fonts/font_num.fnt");
    }

    public static LabelBuilder Builder(String fontName) {
        return new LabelBuilder(fontName);
    }

    public LabelBuilder black() {
        // As RGBA8888, 0xFF gives red, green and blue of 0 and alpha of 1, which is opaque black.
        return color(0xFF);
    }

    /**
     * The int is RGBA8888 and replaces alpha too, so call alpha after color.
     */
    public LabelBuilder color(int color) {
        label.getStyle().fontColor.set(color);
        return this;
    }

    public LabelBuilder alpha(float alpha) {
        label.getStyle().fontColor.a = alpha;
        return this;
    }

    public LabelBuilder text(String str) {
        label.setText(str);
        return this;
    }

    public LabelBuilder scale(float scale) {
        label.setFontScale(scale);
        return this;
    }

    public LabelBuilder align(int align) {
        label.setAlignment(align);
        return this;
    }


    public Label label() {
        return label;
    }

    public BaseLabelGroup group() {
        return new BaseLabelGroup(label);
    }

    public static class BaseLabelGroup extends Group {

        private final Label label;

        private BaseLabelGroup(Label label) {
            this.label = label;
            addActor(label);
        }

        public Label getLabel() {
            return label;
        }

        @Override
        protected void sizeChanged() {
            super.sizeChanged();
            // Moves the label's position to the group's centre whenever the group is resized.
            label.setPosition(getWidth()/2f, getHeight()/2f);
        }
    }
}
