// Replacement for Firebase Storage (not served here): serves gs://BUCKET/PATH from the local file <dir>/BUCKET/PATH, dir from -Dfirebase.storage.dir or FIREBASE_STORAGE_DIR.
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(bucket,
                path.isEmpty() || path.endsWith("/") ? path + name : path + "/" + name);
    }

    public FileDownloadTask getFile(Uri destination) {
        String dir = System.getProperty("firebase.storage.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("FIREBASE_STORAGE_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            return new FileDownloadTask(null, new StorageException(
                    "Storage not configured: set firebase.storage.dir or FIREBASE_STORAGE_DIR"));
        }
        File source = new File(new File(dir, bucket), path);
        if (!source.isFile()) {
            // Unlike Firebase, the failure carries no error code, only a message.
            return new FileDownloadTask(null,
                    new StorageException("Object not found: gs://" + bucket + "/" + path));
        }
        String target = destination.getPath();
        if (target == null) {
            return new FileDownloadTask(null, new StorageException("No file path in: " + destination));
        }
        try {
            // The copy runs synchronously on the calling thread, unlike Firebase, which downloads
            // in the background after getFile returns.
            Files.copy(source.toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return new FileDownloadTask(null, new StorageException("I/O error: " + e));
        }
        return new FileDownloadTask(new FileDownloadTask.TaskSnapshot(), null);
    }
}
