package com.pp.checklist

import android.os.Looper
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
import java.time.Duration

/** Drives the app as a user would: start it, tap, and let the main looper run. */
object AppDriver {

    fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Runs everything posted to the main looper: task results, snapshots, coroutines. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the clock move on, so that what is created next is newer. */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun screen(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    fun <T : Any> result(task: Task<T>): T {
        idle()
        return task.result!!
    }

    private fun documents(path: String): List<DocumentSnapshot> =
        result(FirebaseFirestore.getInstance().collection(path).get()).documents

    fun users(): List<FirestoreUser> = documents("users").map { it.toObject(FirestoreUser::class.java)!! }

    fun checklists(uid: String = uid()): List<FirestoreChecklist> =
        documents("data/$uid/checklists").map { it.toObject(FirestoreChecklist::class.java)!! }

    fun tasks(uid: String = uid()): List<FirestoreTask> =
        documents("data/$uid/tasks").map { it.toObject(FirestoreTask::class.java)!! }

    fun uid(): String = FirebaseAuth.getInstance().currentUser!!.uid

    /** Signs in anonymously with Skip, which lands on the lists screen. */
    fun skipSignIn(): MainActivity {
        val activity = start()
        click(activity, R.id.btn_skip)
        return activity
    }
}
