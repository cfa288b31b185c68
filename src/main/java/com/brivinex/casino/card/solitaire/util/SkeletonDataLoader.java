/*
 * Asset-manager loader for Spine skeletons, used in three steps. getDependencies tells the manager
 * to load the atlas named like the skeleton file. loadAsync parses the skeleton against that
 * loaded atlas, using the binary reader for a .skel extension and the JSON reader otherwise.
 * loadSync returns the parsed result. The parsed data is kept in one instance field between the
 * two load steps, so loadAsync and loadSync for one file must run before the same loader starts
 * another file.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads a Spine skeleton, JSON (.json) or binary (.skel), with the atlas of the same name beside
 * it (spine/look.json uses spine/look.atlas).
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
    /**
     * Holds the parsed skeleton only between loadAsync and the loadSync that follows it.
     */
    private SkeletonData skeletonData;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private static String atlasPath(FileHandle file) {
        return file.pathWithoutExtension() + ".atlas";
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(atlasPath(file), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        // The atlas was declared in getDependencies, so the manager has loaded it before this step
        // runs.
        TextureAtlas atlas = manager.get(atlasPath(file), TextureAtlas.class);
        // The extension check ignores case, so look.SKEL is read as binary. Any other extension,
        // including none, goes to the JSON reader.
        if (file.extension().equalsIgnoreCase("skel")) {
            skeletonData = new SkeletonBinary(atlas).readSkeletonData(file);
        } else {
            skeletonData = new SkeletonJson(atlas).readSkeletonData(file);
        }
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        SkeletonData data = skeletonData;
        // Clearing the field hands the data out once and leaves the loader empty for the next
        // skeleton.
        skeletonData = null;
        return data;
    }

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
    }
}
