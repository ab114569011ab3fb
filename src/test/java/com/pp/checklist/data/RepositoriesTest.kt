/*
 * Exercises CheckListRepository, TaskRepository and UsersRepository directly against
 * FirebaseFirestore.getInstance(), after an anonymous sign-in before each test. Writes are
 * followed by idle() so that listeners and callbacks run, and suspending reads go through
 * AppDriver.call and come back as Result. Recorder keeps every list a DataListener receives, so a
 * test can count snapshots as well as read the newest one. The last test cuts the network while
 * reads are in flight and expects each of them to fail.
 */
package com.pp.checklist.data

import android.net.ConnectivityManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pp.checklist.AppDriver.app
import com.pp.checklist.AppDriver.call
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.later
import com.pp.checklist.AppDriver.result
import com.pp.checklist.AppDriver.uid
import com.pp.checklist.AppDriver.users
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.domain.TaskType
import com.pp.checklist.data.model.firestore.FirestoreChecklist
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.DataListener
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.data.repository.UsersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    /**
     * A getter, so every use fetches the current instance instead of one captured at construction.
     */
    private val firestore get() = FirebaseFirestore.getInstance()

    /** Every list a listener was handed, in order. */
    private class Recorder<T> : DataListener<T> {
        // Each delivery is one element, so size counts snapshots and last() is the newest.
        val deliveries = mutableListOf<List<T>>()
        override fun onDataUpdated(documents: List<T>) {
            deliveries += documents
        }
    }

    @Before
    fun signIn() {
        // result idles until the sign-in task completes, so uid() has a current user.
        result(FirebaseAuth.getInstance().signInAnonymously())
    }

    @Test
    fun checklistsAreKeptOldestFirstAndTheListenerIsToldOfEachChange() {
        val lists = CheckListRepository(firestore)
        val recorder = Recorder<FirestoreChecklist>()
        lists.registerListener(recorder)
        idle()
        // Registering alone delivers once, with the empty collection.
        assertEquals(listOf(emptyList<FirestoreChecklist>()), recorder.deliveries)

        later()
        val second = lists.create("Second", "#1BAF4E")
        // Written straight to data/<uid>/checklists with a fixed id and a created time 1000 ms
        // before Second's. Although it is written after Second, it sorts first: Second is at T and
        // First is at T-1000, giving First, Second.
        firestore.collection("data").document(uid()).collection("checklists").document("0-older")
            .set(FirestoreChecklist("0-older", "First", second.createdTimeMillis - 1000, "#3386C7"))
        idle()
        assertEquals(listOf("First", "Second"), recorder.deliveries.last().map { it.name })

        lists.update(second.id!!, "Renamed", "#F16FA8")
        lists.updateType(second.id!!, ListType.CHECKLIST)
        idle()
        val renamed = recorder.deliveries.last().last()
        assertEquals(Triple("Renamed", "#F16FA8", ListType.CHECKLIST), Triple(renamed.name, renamed.color, renamed.type))

        lists.delete("0-older")
        idle()
        assertEquals(listOf("Renamed"), recorder.deliveries.last().map { it.name })
        // Six deliveries: the empty one plus one for each write, namely create, set, update,
        // updateType and delete.
        assertEquals(6, recorder.deliveries.size)

        lists.unregister()
        // After unregister, this create reaches no listener, so the count stays at six while
        // getAll still finds Renamed and Unheard.
        lists.create("Unheard", "#1BAF4E")
        idle()
        assertEquals(6, recorder.deliveries.size)
        assertEquals(2, call { lists.getAll() }.getOrThrow().size)
    }

    @Test
    fun tasksBelongToTheirListAndAreUpdatedAndDeleted() {
        val tasks = TaskRepository(firestore)
        val recorder = Recorder<FirestoreTask>()
        tasks.registerListener(recorder)
        val milk = tasks.create("Milk", "list-1")
        // later() between the creates makes the created times strictly increase, which fixes the
        // delivered order as Milk, the image, then Call.
        later()
        val photo = tasks.createImage("list-1", "file:///photo.png")
        later()
        val other = tasks.create("Call", "list-2")
        idle()
        // The image task has an empty name; what it carries is the image URL.
        assertEquals(listOf("Milk", "", "Call"), recorder.deliveries.last().map { it.name })
        assertEquals(listOf("list-1", "list-1", "list-2"), recorder.deliveries.last().map { it.parentId })
        assertEquals(TaskType.IMAGE, recorder.deliveries.last()[1].taskType)
        assertEquals("file:///photo.png", recorder.deliveries.last()[1].imageUrl)

        tasks.update(milk.id!!, true)
        tasks.updateTask(other.id!!, "Call mom")
        idle()
        val (doneMilk, _, called) = recorder.deliveries.last()
        assertTrue(doneMilk.isDone)
        assertEquals("Call mom", called.name)
        // updateTask stamps a modified time, which is checked to be positive.
        assertTrue(called.modifiedTimeMillis > 0)

        // One call deletes both tasks, leaving only Call mom both in the listener and in getAll.
        tasks.delete(listOf(milk, photo))
        idle()
        assertEquals(listOf("Call mom"), recorder.deliveries.last().map { it.name })
        assertEquals(listOf("Call mom"), call { tasks.getAll() }.getOrThrow().map { it.name })
    }

    @Test
    fun usersAreRegisteredAndTheirProOrBetaFlagsRead() {
        // Before registerUser there is no user document: isRegistered is false and the other two
        // reads fail.
        val repository = UsersRepository(firestore)
        // A user without a document is not found.
        assertFalse(call { repository.isRegistered("ann@example.com") }.getOrThrow())
        assertTrue(call { repository.isProOrBetaUser() }.isFailure)
        assertTrue(call { repository.getUserDocumentId(uid()) }.isFailure)

        repository.registerUser(uid(), "ann@example.com")
        idle()
        assertTrue(call { repository.isRegistered("ann@example.com") }.getOrThrow())
        assertFalse(call { repository.isProOrBetaUser() }.getOrThrow())

        // Beta alone, with no pro flag set, makes isProOrBetaUser true.
        repository.markAsBetaUser()
        idle()
        assertTrue(call { repository.isProOrBetaUser() }.getOrThrow())

        // The document id comes from a lookup by uid; updateToken is suspending, so it goes
        // through call.
        val docId = call { repository.getUserDocumentId(uid()) }.getOrThrow()
        repository.updateUserEmail(docId, "bob@example.com")
        repository.updateOrderId(docId, "GPA.1")
        call { repository.updateToken("token-1") }
        idle()
        val user = users().single()
        assertEquals(listOf("bob@example.com", "GPA.1", "token-1"), listOf(user.email, user.orderId, user.token))
    }

    @Test
    fun aReadThatFailsOnTheWayComesBackAsAFailure() {
        val users = UsersRepository(firestore)
        users.registerUser(uid(), "ann@example.com")
        idle()
        val manager = app().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The network in use now; it is restored before each read so that every read starts
        // online.
        val network = manager.activeNetworkInfo
        val reads = listOf<suspend () -> Result<*>>(
            { CheckListRepository(firestore).getAll() },
            { TaskRepository(firestore).getAll() },
            { users.getUserDocumentId(uid()) },
            { users.isProOrBetaUser() },
        )
        val answers = reads.map { read ->
            connectivity.setActiveNetworkInfo(network)
            var answer: Result<*>? = null
            // Main.immediate starts the read at once, up to its first suspension, so it is already
            // on its way when the network goes; call() would start it only at idle.
            GlobalScope.launch(Dispatchers.Main.immediate) { answer = read() }
            // The connection drops while the read is on its way to the server.
            connectivity.setActiveNetworkInfo(null)
            // idle lets the interrupted read finish and store its Result.
            idle()
            answer
        }
        // Every answer is non-null and a failure: all four reads finished, and none of them
        // returned data.
        assertEquals(List(reads.size) { true }, answers.map { it!!.isFailure })
    }
}
