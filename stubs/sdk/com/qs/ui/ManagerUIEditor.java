// Replacement for com.qs.ui.ManagerUIEditor (an outside CocoStudio UI library that no registry
// serves): a CocoStudio-style layout whose images and fonts come from an AssetManager. Loaded by
// com.qs.ui.loader.ManagerUILoader.
package com.qs.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.ui.plist.PlistAtlas;

import net.mwplay.cocostudio.ui.BaseCocoStudioUIEditor;

public class ManagerUIEditor extends BaseCocoStudioUIEditor {

    private final String dirName;
    private final AssetManager assetManager;

    /**
     * Resource paths in the layout are relative to dirName and already loaded into assetManager.
     */
    public ManagerUIEditor(JsonValue objectData, String dirName, AssetManager assetManager) {
        super(objectData);
        this.dirName = dirName;
        this.assetManager = assetManager;
    }

    /**
     * A "PlistSubImage" FileData names a frame ("Path") of a plist atlas ("Plist"); a "Normal" one
     * names a texture ("Path").
     */
    @Override
    protected Sprite findSprite(JsonValue fileData) {
        String path = fileData.getString("Path");
        if ("PlistSubImage".equals(fileData.getString("Type", "Normal"))) {
            PlistAtlas atlas = assetManager.get(dirName + fileData.getString("Plist"), PlistAtlas.class);
            Sprite sprite = atlas.createSprite(path);
            if (sprite == null) {
                throw new GdxRuntimeException("No frame " + path + " in " + fileData.getString("Plist"));
            }
            return sprite;
        }
        return new Sprite(assetManager.get(dirName + path, Texture.class));
    }

    @Override
    protected BitmapFont findFont(JsonValue fontResource) {
        return assetManager.get(dirName + fontResource.getString("Path"), BitmapFont.class);
    }
}
