/*
 * Runs the StationsFileHandler on the listener's own thread once the download completes. The
 * snapshot is ignored, since the handler already holds the file to read.
 */
package data;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import download.StationsFileHandler;

/**
 * Hands a downloaded station list to its file handler.
 */
public final class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final StationsFileHandler handler;
    public final int mode;

    public DownloadSuccessListener(StationsFileHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        handler.run();
    }
}
