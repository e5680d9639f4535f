// Replacement for Firebase Storage (not served here): serves gs://BUCKET/PATH from the local file <dir>/BUCKET/PATH, dir from -Dfirebase.storage.dir or FIREBASE_STORAGE_DIR.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String gsUrl) {
        if (gsUrl == null || !gsUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// URL: " + gsUrl);
        }
        String rest = gsUrl.substring(5);
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("No bucket in: " + gsUrl);
        }
        return new StorageReference(bucket, slash < 0 ? "" : rest.substring(slash + 1));
    }
}
