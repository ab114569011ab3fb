/*
 * Wraps ImageRepository for image upload and download. It adds a Firestore-generated id for new
 * uploads and uses WorkManager tags to cancel uploads or check their state.
 */
package com.pp.checklist.util

import android.graphics.Bitmap
import androidx.work.WorkManager
import com.google.firebase.firestore.FirebaseFirestore
import com.pp.checklist.App
import java.util.concurrent.ExecutionException

class ImageManager(private val imageRepository: ImageRepository) {
    fun uploadImage(cloudId: String, filePath: String,callbackResult: CallbackResult<String>) {
        // document() with no path only generates a new random id locally; nothing is written, and
        // the id names the uploaded image.
        val cloudImageId = FirebaseFirestore.getInstance().collection("image").document().id


        imageRepository.uploadImage(filePath,cloudImageId,
            object : CallbackResult<String> {
                // On failure the stack trace is printed and deleteImage is called with the local
                // path before the caller's callback receives the error.
                override fun onFailure(e: Exception) {
                    e.printStackTrace()
                    deleteImage(filePath)
                    callbackResult.onFailure(e)
                }

                override fun onResult(result: String?) {
                    callbackResult.onResult(result)
                }
            }
        )
    }

    fun deleteImage(imageUrl: String?) {

    }

    fun cancelUpload(tag: String?) {
        // A null tag returns at once without cancelling any work.
        if (tag == null) return
        WorkManager.getInstance(App.get()).cancelAllWorkByTag(tag)
    }

    fun isWorkFinished(id: String?): Boolean {
        try {
            // get() blocks the calling thread until WorkManager returns the list for this tag.
            val workInfos = WorkManager.getInstance(App.get()).getWorkInfosByTag(id!!).get()
            // No work under this tag counts as finished. Otherwise only the first WorkInfo is
            // checked: with two tagged works, first SUCCEEDED and second RUNNING, the result is
            // true. Either caught exception leads to false.
            if (workInfos.size == 0) {
                return true
            }
            return workInfos[0].state.isFinished
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return false
    }

    fun downLoadToFile(fileName: String?): String {
        return imageRepository.downLoadToFile(fileName)
    }


    fun uploadImageFromBitmap(bitmap: Bitmap?,newFileName : String?): String {
       return imageRepository.uploadImageFromBitmap(bitmap,newFileName)

    }
}
