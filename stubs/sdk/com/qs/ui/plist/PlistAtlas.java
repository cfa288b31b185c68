// Replacement for com.qs.ui.plist.PlistAtlas (an outside UI library that no registry serves):
// the frames of a cocos2d sprite sheet (.plist) cut from one page texture.
package com.qs.ui.plist;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

public class PlistAtlas {

    /**
     * Frames by name, the plist key without its ".png" ending ("quest/win.png" is "quest/win").
     */
    private final ObjectMap<String, TextureRegion> regions = new ObjectMap<>();

    public PlistAtlas(FileHandle plistFile, Texture texture) {
        ObjectMap<String, Element> frames = dict(readRoot(plistFile).get("frames"));
        for (ObjectMap.Entry<String, Element> frame : frames) {
            Element rect = dict(frame.value).get("frame");
            if (rect == null) {
                throw new GdxRuntimeException("No frame rectangle for " + frame.key + " in " + plistFile);
            }
            // "{{x,y},{w,h}}", measured from the top left of the page like a TextureRegion.
            String[] n = rect.getText().replaceAll("[{}\\s]", "").split(",");
            regions.put(regionName(frame.key), new TextureRegion(texture, Integer.parseInt(n[0]),
                    Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3])));
        }
    }

    /**
     * A new sprite of the named frame, or null when the sheet has no such frame.
     */
    public Sprite createSprite(String name) {
        TextureRegion region = regions.get(regionName(name));
        return region == null ? null : new Sprite(region);
    }

    static String regionName(String key) {
        return key.endsWith(".png") ? key.substring(0, key.length() - 4) : key;
    }

    /**
     * The top dictionary of the plist: "frames" and "metadata" (whose textureFileName names the page).
     */
    static ObjectMap<String, Element> readRoot(FileHandle plistFile) {
        Element plist = new XmlReader().parse(plistFile);
        return dict(plist.getChildByName("dict"));
    }

    /**
     * A plist dict holds key elements, each followed by its value element.
     */
    static ObjectMap<String, Element> dict(Element dict) {
        ObjectMap<String, Element> entries = new ObjectMap<>();
        for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
            entries.put(dict.getChild(i).getText(), dict.getChild(i + 1));
        }
        return entries;
    }
}
