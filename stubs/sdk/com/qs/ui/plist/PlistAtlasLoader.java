// Replacement for com.qs.ui.plist.PlistAtlasLoader (an outside UI library that no registry serves):
// loads a cocos2d .plist sprite sheet, its page texture going through the AssetManager.
package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;

public class PlistAtlasLoader extends AsynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

    public PlistAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
        TextureParameter textureParameter = new TextureParameter();
        if (parameter != null) {
            textureParameter.minFilter = parameter.minFilter;
        }
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(pageFile(file), Texture.class, textureParameter));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
    }

    @Override
    public PlistAtlas loadSync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
        return new PlistAtlas(file, manager.get(pageFile(file).path(), Texture.class));
    }

    /**
     * The page image named by metadata/textureFileName, next to the plist.
     */
    private static FileHandle pageFile(FileHandle plistFile) {
        String page = PlistAtlas.dict(PlistAtlas.readRoot(plistFile).get("metadata")).get("textureFileName").getText();
        return plistFile.sibling(page);
    }

    public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
        public TextureFilter minFilter = TextureFilter.Nearest;
    }
}
