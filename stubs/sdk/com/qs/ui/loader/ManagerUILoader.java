// Replacement for com.qs.ui.loader.ManagerUILoader (an outside CocoStudio UI library that no
// registry serves): loads a CocoStudio-style JSON layout ({"Name", "ObjectData": root node}, see
// BaseCocoStudioUIEditor) into a ManagerUIEditor, with the plist atlases, textures and fonts it
// names loaded first as dependencies.
package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectSet;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader.PlistAtlasParameter;

public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {

    /**
     * Parameters of the resources every layout loads, shared by all loaders.
     */
    public static PlistAtlasParameter plistAtlasParameter = new PlistAtlasParameter();
    public static BitmapFontParameter bitmapFontParameter = new BitmapFontParameter();
    public static TextureParameter textureParameter = new TextureParameter();

    public ManagerUILoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
        String dirName = parameter == null ? "" : parameter.dirName;
        Array<AssetDescriptor> dependencies = new Array<>();
        addDependencies(readObjectData(file), dirName, dependencies, new ObjectSet<>());
        return dependencies;
    }

    private void addDependencies(JsonValue node, String dirName, Array<AssetDescriptor> dependencies, ObjectSet<String> seen) {
        JsonValue fileData = node.get("FileData");
        if (fileData != null) {
            if ("PlistSubImage".equals(fileData.getString("Type", "Normal"))) {
                String path = dirName + fileData.getString("Plist");
                if (seen.add(path)) {
                    dependencies.add(new AssetDescriptor<>(path, PlistAtlas.class, plistAtlasParameter));
                }
            } else {
                String path = dirName + fileData.getString("Path");
                if (seen.add(path)) {
                    dependencies.add(new AssetDescriptor<>(path, Texture.class, textureParameter));
                }
            }
        }
        JsonValue font = node.get("FontResource");
        if (font != null) {
            String path = dirName + font.getString("Path");
            if (seen.add(path)) {
                dependencies.add(new AssetDescriptor<>(path, BitmapFont.class, bitmapFontParameter));
            }
        }
        JsonValue children = node.get("Children");
        if (children != null) {
            for (JsonValue child : children) {
                addDependencies(child, dirName, dependencies, seen);
            }
        }
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
    }

    @Override
    public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
        return new ManagerUIEditor(readObjectData(file), parameter == null ? "" : parameter.dirName, manager);
    }

    private static JsonValue readObjectData(FileHandle file) {
        return new JsonReader().parse(file).get("ObjectData");
    }

    public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
        /**
         * Prefix of the resource paths named in the layout ("" for the assets root).
         */
        public final String dirName;

        /**
         * assetManager is the manager the layout is queued on; the layout's resources are loaded
         * into, and fetched from, the manager that runs this loader, which is that one.
         */
        public ManagerUIParameter(String dirName, AssetManager assetManager) {
            this.dirName = dirName;
        }
    }
}
