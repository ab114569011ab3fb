// Stand-in for Firebase Storage's FileDownloadTask: the Task returned by getFile; its snapshot only
// tells how many bytes were copied to the destination file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() {
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
