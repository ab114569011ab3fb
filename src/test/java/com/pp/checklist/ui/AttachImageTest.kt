/*
 * Drives attaching an image to a list under Robolectric. attachPicture first clicks the attach
 * button without READ_MEDIA_IMAGES and then with it. It answers the pick request with a red PNG
 * file, builds and sets up the requested CropImageActivity, and hands that activity's result back
 * to the list activity. Both tests start from the Notes list. The first idles at once and checks
 * the stored IMAGE task and its row. The second leaves the list before idling and checks that the
 * task is still stored.
 */
package com.pp.checklist.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.view
import com.pp.checklist.R
import com.pp.checklist.child
import com.pp.checklist.data.model.domain.TaskType
import com.pp.checklist.ui.checklistcontent.Adapter
import com.pp.checklist.ui.checklists.CheckListsFragment
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachImageTest {

    /** Picks and crops a red picture, up to the crop's result reaching the list; nothing idles after it. */
    private fun attachPicture(list: ListScreen) {
        val activity = list.activity
        // Without the permission nothing is picked.
        view<View>(activity, R.id.attach_image_button).performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // The grant goes to the application's shadow, so the second click on the same button
        // reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        view<View>(activity, R.id.attach_image_button).performClick()
        idle()
        // The picker intent is carried as the EXTRA_INTENT extra of the intent the activity
        // started, so its action is read from that extra rather than from pick.intent.
        val pick = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_PICK, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        // Writes a real 300 by 200 PNG into the cache dir, so the file Uri returned as the pick
        // result points at data that can be decoded and cropped.
        val picture = File(activity.cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Passing the started intent back lets the shadow route the result to the request the
        // activity made.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()

        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop request's own intent builds the CropImageActivity. The result code and intent
        // that activity set are then delivered to the list activity, as if the cropper had
        // returned.
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get())
        shadowOf(activity).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
    }

    @Test
    fun aPickedImageIsCroppedUploadedAndShownInItsRow() {
        val list = ListScreen("Notes")
        attachPicture(list)
        idle()

        val task = list.stored().single { it.taskType == TaskType.IMAGE }
        // The stored imageUrl is parsed as a Uri and its path is decoded straight from disk.
        val uploaded = BitmapFactory.decodeFile(Uri.parse(task.imageUrl).path)
        // The picked picture was 300 by 200, so a 200 by 200 file shows that the cropped result
        // was stored, not the picked file.
        assertEquals(200 to 200, uploaded.width to uploaded.height)

        val row = list.rows().single { it.itemViewType == Adapter.VIEW_TYPE_IMAGE_TASK }
        val image = row.itemView.child<ImageView>(R.id.task_image)
        // Polls at most 100 times, sleeping 50 ms and idling each time, so about 5 seconds pass
        // before the assertion gives up.
        repeat(100) {
            if (image.drawable == null) {
                Thread.sleep(50)
                idle()
            }
        }
        assertNotNull(image.drawable)
    }

    @Test
    fun anUploadThatEndsAfterTheListIsLeftStillAddsItsImage() {
        val list = ListScreen("Notes")
        attachPicture(list)
        // The back press and the pending fragment transaction both run before idle(). Whatever the
        // crop result started therefore completes only after the list screen has been left.
        list.activity.onBackPressedDispatcher.onBackPressed()
        list.activity.supportFragmentManager.executePendingTransactions()
        idle()

        assertTrue(screen(list.activity) is CheckListsFragment)
        assertEquals(1, list.stored().count { it.taskType == TaskType.IMAGE })
    }
}
