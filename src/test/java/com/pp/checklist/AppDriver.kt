package com.pp.checklist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.pp.checklist.data.repository.UsersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pp.checklist.data.model.firestore.FirestoreChecklist
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.data.model.firestore.FirestoreUser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the app as a user would: start it, tap, and let the main looper run. */
object AppDriver {

    fun start(): MainActivity {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // that posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Runs everything posted to the main looper: task results, snapshots, coroutines. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the clock (the app reads the wall clock) move on, so that what is created next is newer. */
    fun later() {
        // Five milliseconds gives the next item a later creation time, so ordering by that time
        // has no ties.
        Thread.sleep(5)
        idle()
    }

    fun screen(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    fun <T : Any> result(task: Task<T>): T {
        idle()
        // idle() first, so the task has completed; the !! throws if the task failed or its result
        // is null.
        return task.result!!
    }

    private fun documents(path: String): List<DocumentSnapshot> =
        result(FirebaseFirestore.getInstance().collection(path).get()).documents

    fun users(): List<FirestoreUser> = documents("users").map { it.toObject(FirestoreUser::class.java)!! }

    fun checklists(uid: String = uid()): List<FirestoreChecklist> =
        documents("data/$uid/checklists").map { it.toObject(FirestoreChecklist::class.java)!! }

    fun tasks(uid: String = uid()): List<FirestoreTask> =
        documents("data/$uid/tasks").map { it.toObject(FirestoreTask::class.java)!! }

    /**
     * Throws when nobody is signed in, and so do checklists() and tasks() with their default uid.
     */
    fun uid(): String = FirebaseAuth.getInstance().currentUser!!.uid

    /** Runs a suspending call of the app's on the main thread, as its screens do, and returns its answer. */
    fun <T> call(block: suspend () -> T): T {
        var answer: T? = null
        GlobalScope.launch(Dispatchers.Main) { answer = block() }
        // If the block is still suspended once the looper is idle, answer is still null and that
        // null is returned unchecked.
        idle()
        @Suppress("UNCHECKED_CAST")
        return answer as T
    }

    /** Signs in anonymously with Skip, which lands on the lists screen. */
    fun skipSignIn(): MainActivity {
        val activity = start()
        click(activity, R.id.btn_skip)
        return activity
    }

    /** Taps Google's sign-in button, whose own button inside takes the tap. */
    fun signIn(activity: MainActivity) {
        // The tap goes to the first child view, because that inner button is the one that handles
        // it.
        activity.findViewById<ViewGroup>(R.id.btn_sign_in)!!.getChildAt(0).performClick()
        idle()
    }

    /** What the Google sign-in screen returns: an account whose ID token is a JWT with the email, or [idToken]. */
    fun accountResult(email: String, idToken: String? = null): Intent {
        val claims = """{"sub":"google-$email","email":"$email"}"""
        // Three base64url parts, no padding or line breaks, joined by dots; the third is not a
        // real signature.
        val token = idToken ?: listOf("""{"alg":"RS256"}""", claims, "signature").joinToString(".") {
            Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        // The email is used for the id and sub alike, so one email always yields the same Google
        // user.
        val account = GoogleSignInAccount.zaa(
            """{"id":"google-$email","tokenId":"$token","email":"$email","expirationTime":"4102444800",
               "grantedScopes":["email"],"obfuscatedIdentifier":"$email"}"""
        )
        return Intent().putExtra("googleSignInAccount", account)
    }

    /** Signs in with a Google account, which lands on the lists screen. */
    fun googleSignIn(email: String = "ann@example.com"): MainActivity {
        val activity = start()
        signIn(activity)
        // Hands back the result for the intent just started, as the Google screen would on
        // success.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, accountResult(email)
        )
        idle()
        return activity
    }

    /** Creates and binds the row of each position, as the RecyclerView would when showing them. */
    fun rows(recycler: RecyclerView): List<RecyclerView.ViewHolder> {
        val adapter = recycler.adapter!!
        // Binds every position without laying out the RecyclerView, so rows off screen are bound
        // too; each call makes new holders.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also {
                @Suppress("UNCHECKED_CAST")
                (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(it, position)
            }
        }
    }

    fun <T : View> view(activity: MainActivity, id: Int): T = activity.findViewById<T>(id)!!

    /** The dialog on screen now, as the user sees it. */
    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    fun confirm() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun app(): App = RuntimeEnvironment.getApplication() as App

    /** Makes the signed-in user pro on their document and lets the app check it, as after a purchase. */
    fun makePro() {
        val users = UsersRepository(FirebaseFirestore.getInstance())
        // single() throws unless exactly one users document carries the signed-in uid.
        val docId = result(FirebaseFirestore.getInstance().collection("users").whereEqualTo("id", uid()).get())
            .documents.single().id
        users.updatePro(docId, true)
        app().restrictionManager.validate()
        idle()
    }
}

/** The view with that id inside this one. */
fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

/** The text of the TextView with that id inside this one. */
fun View.text(id: Int): String = child<TextView>(id).text.toString()
