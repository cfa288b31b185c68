/*
 * Downloads a theme's files with the FileDownloader library and tracks each theme's progress in a
 * DownloadInformation record stored under a numeric string key. downloadThemeAll finds or creates
 * the record through hasDownload, builds one task per file and runs them in parallel as one queue.
 * The queue's listener updates that record, found again from each task's path by
 * getDownloadInformation, and this object's counters, then posts the completion or error runnable
 * to the libGDX thread. getProgress reads the records, and pause stops the last batch. The
 * remaining methods pass theme loading and textures through to Assets.singleton.
 */
package com.brivinex.casino.card.solitaire;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInformation;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloaderAndroid implements DownloadInterface {
    Context mContext;
    ArrayMap<String, DownloadInformation> downloadInformationArrayMap = new ArrayMap<>();
    /**
     * These counters belong to the instance, so each downloadThemeAll call restarts them even
     * while an earlier queue is still running. Completion is counted by each queue itself.
     */
    private int toDownTasks;
    private int doneTasks;
    Array<BaseDownloadTask> downloadTasks;

    public DownloaderAndroid(Context context) {
        this.mContext = context;

        // The library is set up here, before downloadThemeAll calls FileDownloader.getImpl().
        FileDownloader.setup(mContext);
    }

    /**
     * Maps a task's local path back to its record. It keeps the text after the first "//", joins
     * that text's first two "/"-separated segments and returns the record whose folder name equals
     * them, or null. For example, "a//blue/back.png" gives "blue/back.png". A path without "//",
     * or with fewer than two segments after it, throws; the listener's try blocks catch that.
     */
    private DownloadInformation getDownloadInformation(String path) {
        String[] onfly = path.split("//");
        String[] sites = onfly[1].split("/");
        String folder = sites[0] + "/" + sites[1];
        for (int i = 0; i < downloadInformationArrayMap.size; i++) {
            String key = downloadInformationArrayMap.getKeyAt(i);
            if (downloadInformationArrayMap.get(key).getFolderName().equals(folder)) {
                return downloadInformationArrayMap.get(key);
            }
        }
        return null;
    }


    @Override
    public void downloadThemeAll(String baseSite, String themeName, ArrayMap<String, DownloadFileInfo> downloadFileInfoArrayMap, Key key, Runnable completeDownload, Runnable errorDownloadd) {
        toDownTasks = 0;
        doneTasks = 0;
        taskSuccess = 0;

        downloadTasks = new Array<>();

        List<BaseDownloadTask> tasks = new ArrayList<>();
        DownloadInformation information;
        if (!hasDownload(themeName, key)) { //check if download or downloading
            information = new DownloadInformation(themeName);
            // A new record's key is one more than the map size, so with two records the new one is
            // stored under "3". After the put the size is 3, so the same number is handed back
            // through key.
            downloadInformationArrayMap.put(downloadInformationArrayMap.size + 1 + "", information);
            key.setKey(downloadInformationArrayMap.size);
        } else {
            // hasDownload has already written the found record's key into key, so this reuses that
            // record and clears it before counting again.
            information = downloadInformationArrayMap.get(key.getKey());
            information.clear();
        }
        for (int i = 0; i < downloadFileInfoArrayMap.size; i++) {
            String downloadKey = downloadFileInfoArrayMap.getKeyAt(i);
            DownloadFileInfo downloadFileInfo = downloadFileInfoArrayMap.get(downloadKey);

            try {
                final BaseDownloadTask task = FileDownloader.getImpl().create(baseSite + downloadFileInfo.site)
                        .setPath(Gdx.files.getLocalStoragePath() + "/" + themeName + "/" + downloadKey)
                        .setTag(i + 1);
                tasks.add(task);
                downloadTasks.add(task);
                information.insertToDownTasks();
                toDownTasks++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final int queueToDown = toDownTasks;
        FileDownloadSampleListener queueTarget = new FileDownloadSampleListener() {
            private int queueDone;

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);

                try {
                    // Both increments go to the record. If the record can't be found, the
                    // exception is printed and only the counters below advance.
                    getDownloadInformation(task.getPath()).insertTaskDoneS();
                    getDownloadInformation(task.getPath()).insertDoneTasks();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doneTasks++;
                queueDone++;
                taskSuccess++;
                // Completed and paused tasks both advance queueDone, so the completion runnable is
                // posted when the last task of this batch ends either way; error never posts it.
                if (queueDone == queueToDown) {
                    Gdx.app.postRunnable(completeDownload);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                System.out.println(soFarBytes + " / " + totalBytes);
                super.progress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);

                try {
                    getDownloadInformation(task.getPath()).insertTaskDoneS();
                    getDownloadInformation(task.getPath()).insertErrorTasks();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                doneTasks++;
                queueDone++;

                System.out.println("asd:  error");
                System.out.println("asd:  " + doneTasks + "/" + toDownTasks);
                // The error runnable is posted only when this record's error count is exactly 1,
                // that is on its first error. This lookup sits outside the try block.
                if (getDownloadInformation(task.getPath()).getErrorTasks() == 1) {
                    Gdx.app.postRunnable(errorDownloadd); //only call once
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                try {
                    // A paused task, including one stopped by pause(), goes through the same
                    // record calls as an error but can still post the completion runnable.
                    getDownloadInformation(task.getPath()).insertTaskDoneS();
                    getDownloadInformation(task.getPath()).insertErrorTasks();
                } catch (Exception e1) {
                }
                doneTasks++;
                queueDone++;
                if (queueDone == queueToDown) {
                    Gdx.app.postRunnable(completeDownload);
                }
            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        queueSet.disableCallbackProgressTimes();
        // Each task gets one automatic retry, and downloadTogether starts the tasks in parallel
        // rather than one after another.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();

    }

    /**
     * Reset by each downloadThemeAll and incremented only by completed callbacks; volatile, so a
     * read from another thread sees the latest write.
     */
    public volatile int taskSuccess;

    @Override
    public void updateLoadingProcess() {
        Assets.singleton.updateAbsoluteLoadingProcess();
    }

    @Override
    public float getLoadingPercent() {
        return Assets.singleton.getAbsoluteLoadingPercent();
    }

    @Override
    public float getProgress(String key) {
        // Returns -1 once the record has any error tasks and 1 while none is done. Otherwise it
        // returns the done share as a percentage: 3 of 12 done gives 25.0.
        DownloadInformation information = downloadInformationArrayMap.get(key);
        if (information.getErrorTasks() > 0) {
            return -1;
        } else {
            if (information.getDoneTasks() == 0) {
                return 1;
            } else {
                return information.getDoneTasks() * 100f / information.getToDownTasks();
            }
        }
    }

    @Override
    public void initTheme(SubjectStatus ss, String themeName) {
        Assets.singleton.initTheme(ss, themeName);
    }

    @Override
    public boolean loadTheme(SubjectStatus ss, String themeName, boolean loadFront) {
        return Assets.singleton.loadTheme(ss, themeName, loadFront);
    }

    @Override
    public void unloadTheme(SubjectStatus ss, String themeName) {
        Assets.singleton.unloadTheme(ss, themeName);
    }

    @Override
    public boolean getIsAndroid() {
        return true;
    }

    @Override
    public TextureRegion getTextureRegion(String path, boolean sharp) {
        return new TextureRegion(Assets.singleton.getAsset(path, Texture.class, sharp));
    }

    @Override
    public TextureImageActor getTextureImageActor(String path) {
        return new TextureImageActor(path, true);
    }

    /**
     * Scans the records linearly by folder name. On a match it writes that record's map key into
     * key as a side effect; a miss leaves key unchanged.
     */
    public boolean hasDownload(String downloadFolderName, Key key) {
        for (int i = 0; i < downloadInformationArrayMap.size; i++) {
            String keyAt = downloadInformationArrayMap.getKeyAt(i);
            DownloadInformation information = downloadInformationArrayMap.get(keyAt);
            if (information.getFolderName().equals(downloadFolderName)) {
                key.setKey(keyAt);
                return true;
            }
        }
        return false;
    }

    @Override
    public void pause() {
        // Holds only the tasks from the most recent downloadThemeAll, since that call replaces the
        // list. Clearing it means a second pause finds nothing.
        for (BaseDownloadTask task : downloadTasks) {
            task.pause();
        }
        downloadTasks.clear();
    }
}
