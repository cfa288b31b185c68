/*
 * Declares the operations the game needs from a platform-specific loader. These cover downloading
 * a theme's files into a folder, reporting overall and per-folder progress, and initialising,
 * loading or unloading theme textures by SubjectStatus and folder. Loaded images are fetched by
 * combined folder and name.
 */
package com.brivinex.casino.card.solitaire.util.downloader;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;

public interface DownloadInterface {

    void downloadThemeAll(String urlPart, String folder, ArrayMap<String, DownloadFileInfo> files, Key key, Runnable success, Runnable fail);

    float getLoadingPercent();

    float getProgress(String folderName);

    boolean getIsAndroid();

    TextureImageActor getTextureImageActor(String folderAndName);

    TextureRegion getTextureRegion(String folderAndName, boolean flippedY);

    void initTheme(SubjectStatus sht, String folder);

    boolean loadTheme(SubjectStatus sht, String folder, boolean flippedY);

    void pause();

    void unloadTheme(SubjectStatus sht, String folder);

    void updateLoadingProcess();
}
