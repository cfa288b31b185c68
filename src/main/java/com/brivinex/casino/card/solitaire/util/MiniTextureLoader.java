/*
 * Decodes the texture file into a pixmap, redraws it with bilinear filtering into a pixmap sized
 * by the constructor's scale, and passes that smaller pixmap to libGDX's own texture loading as
 * ready-made texture data. The uploaded texture is the shrunk one. The caller's TextureParameter
 * is not passed on, so its settings are not used.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * Loads textures shrunk by a scale, for devices with little memory.
 */
public class MiniTextureLoader extends TextureLoader {
    private final float scale;

    public MiniTextureLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        Pixmap pixmap = new Pixmap(file);
        // The size is truncated, then raised to at least 1 pixel. At scale 0.5 a 3x5 image becomes
        // 1x2, and a 1x1 image stays 1x1 for any scale below 1.
        int width = Math.max(1, (int) (pixmap.getWidth() * scale));
        int height = Math.max(1, (int) (pixmap.getHeight() * scale));
        Pixmap small = new Pixmap(width, height, pixmap.getFormat());
        small.setFilter(Pixmap.Filter.BiLinear);
        small.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, width, height);
        // The full-size pixmap is freed once it has been copied. The texture data owns the small
        // pixmap and disposes of it, because its last constructor argument is true.
        pixmap.dispose();
        TextureParameter mini = new TextureParameter();
        mini.textureData = new PixmapTextureData(small, null, false, true);
        super.loadAsync(manager, fileName, file, mini);
    }
}
