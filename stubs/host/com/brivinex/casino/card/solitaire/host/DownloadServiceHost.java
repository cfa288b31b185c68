/*
 * The device's part for FileDownloader's download service under Robolectric. The game downloads
 * through FileDownloader, which (process.non-separate=true in assets/filedownloader.properties)
 * asks the system to start the service the manifest declares, FileDownloadService's
 * SharedMainProcessService, and talks to it once it runs. Robolectric only records a started
 * service; this class does what the system does: it creates and starts that service for the run.
 * Robolectric keeps the library's statics from one test to the next in a JVM, where a device
 * would start a new process: so the previous run's service is first destroyed (the library then
 * sees it gone), and the messages the library's UI-thread station still held for that run are
 * dropped (Robolectric empties the main thread's queue between tests, and a station whose
 * hand-over message was dropped with it would wait for that message for good).
 */
package com.brivinex.casino.card.solitaire.host;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collection;

public final class DownloadServiceHost {
    private static ServiceController<FileDownloadService.SharedMainProcessService> running;

    private DownloadServiceHost() {}

    /**
     * Starts the download service for this run (call before the activity is built).
     */
    public static synchronized void start() {
        if (running != null) {
            running.destroy();
            for (String queue : new String[] {"waitingQueue", "disposingList"}) {
                try {
                    Field field = FileDownloadMessageStation.class.getDeclaredField(queue);
                    field.setAccessible(true);
                    ((Collection<?>) field.get(FileDownloadMessageStation.getImpl())).clear();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        running = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }
}
