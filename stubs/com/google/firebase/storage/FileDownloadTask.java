// Replacement for Firebase Storage (not served here): serves gs://BUCKET/PATH from the local file <dir>/BUCKET/PATH, dir from -Dfirebase.storage.dir or FIREBASE_STORAGE_DIR.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Outcome is settled at construction, unlike Firebase's asynchronous task; matching listeners are
 * posted to the main thread.
 */
public class FileDownloadTask {
    private final TaskSnapshot snapshot;
    private final StorageException error;

    FileDownloadTask(TaskSnapshot snapshot, StorageException error) {
        this.snapshot = snapshot;
        this.error = error;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
        }
        return this;
    }

    public static class TaskSnapshot {
    }
}
