// Replacement for Firebase Storage (not served here): serves gs://BUCKET/PATH from the local file <dir>/BUCKET/PATH, dir from -Dfirebase.storage.dir or FIREBASE_STORAGE_DIR.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
