// Replacement for com.doodle.libgdx.particle.ParticleEffectLoader (an outside particle library that
// no registry serves): loads an effect saved by libGDX's particle editor, its images read from the
// effect file's directory, as libGDX's own ParticleEffectLoader does without an atlas.
package com.doodle.libgdx.particle;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, AssetLoaderParameters<ParticleEffect>> {

    public ParticleEffectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ParticleEffect load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ParticleEffect> parameter) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(file, file.parent());
        return effect;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ParticleEffect> parameter) {
        return null;
    }
}
