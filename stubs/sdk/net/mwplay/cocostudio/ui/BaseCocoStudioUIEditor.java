// Replacement for net.mwplay.cocostudio.ui.BaseCocoStudioUIEditor (a CocoStudio UI library that no
// registry serves): builds scene2d actors from a CocoStudio-style JSON layout. A node is
// {"ctype", "Name", "Position":{"X","Y"} (lower left corner in the parent), "Size":{"X","Y"},
// "CColor":{"R","G","B","A"}, "Children":[...]}; ctype PanelObjectData or ButtonObjectData is a
// Group, ImageViewObjectData an Image (FileData), TextObjectData a Label (FontResource, LabelText,
// HorizontalAlignmentType HT_Left/HT_Center/HT_Right, VerticalAlignmentType VT_Top/VT_Center/VT_Bottom).
package net.mwplay.cocostudio.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;

public abstract class BaseCocoStudioUIEditor {

    /**
     * The layout's root node, "ObjectData" of the JSON file.
     */
    protected final JsonValue objectData;

    protected BaseCocoStudioUIEditor(JsonValue objectData) {
        this.objectData = objectData;
    }

    /**
     * Builds new actors on every call, so one layout can back several groups.
     */
    public Group createGroup() {
        Group root = new Group();
        build(root, objectData);
        return root;
    }

    /**
     * The image a FileData entry names.
     */
    protected abstract Sprite findSprite(JsonValue fileData);

    /**
     * The font a FontResource entry names.
     */
    protected abstract BitmapFont findFont(JsonValue fontResource);

    private Actor create(JsonValue node) {
        String type = node.getString("ctype");
        switch (type) {
            case "PanelObjectData":
            case "ButtonObjectData":
                return build(new Group(), node);
            case "ImageViewObjectData":
                return build(new Image(new SpriteDrawable(findSprite(node.get("FileData")))), node);
            case "TextObjectData":
                Label label = new Label(node.getString("LabelText", ""),
                        new Label.LabelStyle(findFont(node.get("FontResource")), Color.WHITE));
                label.setAlignment(alignment(node));
                return build(label, node);
            default:
                throw new GdxRuntimeException("Unknown ctype " + type + " of " + node.getString("Name", ""));
        }
    }

    private <T extends Actor> T build(T actor, JsonValue node) {
        actor.setName(node.getString("Name", null));
        JsonValue size = node.get("Size");
        if (size != null) {
            actor.setSize(size.getFloat("X", 0), size.getFloat("Y", 0));
        }
        JsonValue position = node.get("Position");
        if (position != null) {
            actor.setPosition(position.getFloat("X", 0), position.getFloat("Y", 0));
        }
        JsonValue color = node.get("CColor");
        if (color != null) {
            actor.setColor(color.getInt("R", 255) / 255f, color.getInt("G", 255) / 255f,
                    color.getInt("B", 255) / 255f, color.getInt("A", 255) / 255f);
        }
        // Scaling and rotation turn about the centre, as a CocoStudio widget does about its anchor.
        actor.setOrigin(Align.center);
        JsonValue children = node.get("Children");
        if (children != null) {
            for (JsonValue child : children) {
                ((Group) actor).addActor(create(child));
            }
        }
        return actor;
    }

    private static int alignment(JsonValue node) {
        String h = node.getString("HorizontalAlignmentType", "HT_Left");
        String v = node.getString("VerticalAlignmentType", "VT_Top");
        int align = h.equals("HT_Center") ? Align.center : h.equals("HT_Right") ? Align.right : Align.left;
        if (v.equals("VT_Top")) {
            align |= Align.top;
        } else if (v.equals("VT_Bottom")) {
            align |= Align.bottom;
        }
        return align;
    }
}
