/*
 * Mutable, serializable record of one download: an id, a status taken from the three STATUS_
 * constants, a progress value and a save path. The constructor sets all four, and the setters
 * change them. toString prints every field for logging.
 */
package ai.cyvato.dub.bean;

import java.io.Serializable;

public class DownloadTask implements Serializable {

    /**
     * setStatus accepts any int and does not check it against these three values.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_DONE = 2;

    private int taskId;

    // 0-未开始 1-进行中 2-已完成
    private int status;

    /**
     * No range is enforced; setProgress stores whatever int it is given.
     */
    private int progress;

    private String savePath;

    public DownloadTask(int taskId, int status, int progress, String savePath) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
        this.savePath = savePath;
    }

    public int getProgress() {
        return progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        // taskId is printed in quotes like a string, so id 5 appears as taskId='5'.
        return "DownloadTask{" +
                "taskId='" + taskId + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", savePath='" + savePath + '\'' +
                '}';
    }
}
