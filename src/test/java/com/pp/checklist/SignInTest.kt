/*
 * Checks sign-in through the UI under Robolectric: the first screen, anonymous Skip, Google
 * sign-in with a new and a known email, a cancelled sign-in, and an ID token that Firebase
 * refuses. Each test starts a fresh activity and either taps buttons or answers the sign-in intent
 * it started. It then idles the main looper and reads back FirebaseAuth's current user, the stored
 * users, checklists and tasks, and which fragment fills the container.
 */
package com.pp.checklist

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.pp.checklist.AppDriver.click
import com.pp.checklist.AppDriver.checklists
import com.pp.checklist.AppDriver.googleSignIn
import com.pp.checklist.AppDriver.tasks
import com.pp.checklist.AppDriver.users
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.accountResult
import com.pp.checklist.AppDriver.signIn
import com.pp.checklist.AppDriver.start
import com.pp.checklist.ui.checklists.CheckListsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Names of the lists a new account gets; they are compared as sets, so the write order does
     * not matter.
     */
    private val defaultLists = setOf(
        "Tutorial", "Shopping Checklist", "Thoughts", "Plans", "Notes", "My affirmations"
    )

    @Test
    fun startShowsSignInAndSkip() {
        val activity = start()
        assertTrue(screen(activity) is AuthFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_skip)!!.visibility)
        // Before any tap, both buttons show and the progress bar is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar)!!.visibility)
    }

    @Test
    fun skipRegistersAnAnonymousUserWithTheDefaultLists() {
        val activity = start()
        // click idles the looper, so sign-in, registration and default-list creation have run
        // before the reads below.
        click(activity, R.id.btn_skip)

        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        // Exactly one user document exists for this uid, so registration ran once.
        assertEquals(1, users().count { it.id == user.uid })
        val lists = checklists()
        assertEquals(defaultLists, lists.map { it.name }.toSet())
        val tasks = tasks()
        val tutorial = lists.single { it.name == "Tutorial" }
        assertEquals(5, tasks.count { it.parentId == tutorial.id })
        // Tutorial holds 5 of the 13 default tasks, and the other lists hold the remaining 8.
        assertEquals(13, tasks.size)
        assertTrue(screen(activity) is CheckListsFragment)
    }

    @Test
    fun googleSignInRegistersANewEmailWithTheDefaultLists() {
        val activity = start()
        signIn(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        // The sign-in intent is started for a result with request code 23, and the next step
        // answers it.
        assertEquals(23, started.requestCode)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, accountResult("ann@example.com"))
        idle()

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("ann@example.com", user.email)
        // There is one document with this email, and its id is the signed-in uid.
        assertEquals(listOf(user.uid), users().filter { it.email == "ann@example.com" }.map { it.id })
        assertEquals(defaultLists, checklists().map { it.name }.toSet())
        assertTrue(screen(activity) is CheckListsFragment)
    }

    @Test
    fun googleSignInOfARegisteredEmailAddsNothing() {
        googleSignIn("ann@example.com")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Signing out makes the second googleSignIn start from a signed-out state.
        FirebaseAuth.getInstance().signOut()

        val again = googleSignIn("ann@example.com")

        assertEquals(1, users().count { it.email == "ann@example.com" })
        // There are still six lists under the first uid, so the repeat sign-in added no second
        // set.
        assertEquals(6, checklists(uid).size)
        assertTrue(screen(again) is CheckListsFragment)
    }

    @Test
    fun failedGoogleSignInShowsTheErrorAndTheButtonsAgain() {
        val activity = start()
        signIn(activity)
        val started = shadowOf(activity).nextStartedActivityForResult

        // RESULT_CANCELED with an empty intent, as when the user backs out of Google's screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, Intent())
        idle()

        assertNull(FirebaseAuth.getInstance().currentUser)
        // Only that a toast appeared is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in)!!.visibility)
        assertTrue(screen(activity) is AuthFragment)
        // The sign-in can be started again.
        signIn(activity)
        // A new sign-in intent goes out with the same code, and the activity stays open.
        assertEquals(23, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aGoogleAccountThatFirebaseRefusesShowsItsErrorOnce() {
        val activity = start()
        signIn(activity)
        val started = shadowOf(activity).nextStartedActivityForResult

        // The account itself is well formed, but its ID token is not a JWT, so Firebase refuses
        // the credential.
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK, accountResult("ann@example.com", idToken = "not-a-token")
        )
        idle()

        assertNull(FirebaseAuth.getInstance().currentUser)
        // Exactly one toast appears, so the error is not reported twice.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in)!!.visibility)
        assertTrue(screen(activity) is AuthFragment)
    }
}
