/*
 * Mutable string holder that can be passed around and updated in place. The int setter stores its
 * decimal text, so 7 becomes "7".
 */
package com.brivinex.casino.card.solitaire.util.downloader;

public class Key {
    String key = "";

    public String getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = "" + key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
