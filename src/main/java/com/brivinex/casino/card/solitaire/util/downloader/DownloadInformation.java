/*
 * Per-folder counters for a batch download, covering tasks queued, completed and failed plus a
 * separate taskDoneS count. Each counter is bumped by an insert method or overwritten by a setter.
 */
package com.brivinex.casino.card.solitaire.util.downloader;

public class DownloadInformation {
    private final String folderName;
    private int toDownTasks;
    private int doneTasks;
    private int errorTasks;
    /**
     * This counter starts at 0 by field default, since the constructor does not assign it.
     */
    private int taskDoneS;


    public DownloadInformation(String folderName) {
        this.folderName = folderName;
        this.toDownTasks = 0;
        this.doneTasks = 0;
        this.errorTasks = 0;
    }

    /**
     * Resets the queued, done and error counts but leaves taskDoneS as it was.
     */
    public void clear() {
        this.toDownTasks = 0;
        this.doneTasks = 0;
        this.errorTasks = 0;
    }


    public int getDoneTasks() {
        return doneTasks;
    }


    public int getErrorTasks() {
        return errorTasks;
    }

    public String getFolderName() {
        return folderName;
    }


    public int getTaskDoneS() {
        return taskDoneS;
    }

    public int getToDownTasks() {
        return toDownTasks;
    }

    public void insertDoneTasks() {
        this.doneTasks++;
    }

    public void insertErrorTasks() {
        this.errorTasks++;
    }

    public void insertTaskDoneS() {
        this.taskDoneS++;
    }

    public void insertToDownTasks() {
        this.toDownTasks++;
    }

    public void setDoneTasks(int doneTasks) {
        this.doneTasks = doneTasks;
    }

    public void setErrorTasks(int errorTasks) {
        this.errorTasks = errorTasks;
    }

    public void setTaskDoneS(int taskDoneS) {
        this.taskDoneS = taskDoneS;
    }

    public void setToDownTasks(int toDownTasks) {
        this.toDownTasks = toDownTasks;
    }
}
