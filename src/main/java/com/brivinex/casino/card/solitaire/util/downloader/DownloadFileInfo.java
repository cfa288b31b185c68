/*
 * Holds a downloadable file's site and byte size. md5 and version stay null until assigned, and
 * toString prints "null" for them until then.
 */
package com.brivinex.casino.card.solitaire.util.downloader;

public class DownloadFileInfo {
    public String md5, version, site;
    public long size;

    public DownloadFileInfo(String site, long size) {
        this.site = site;
        this.size = size;
    }

    @Override
    public String toString() {
        return "" + md5 + " " + size + " " + version + " " + site;
    }
}
