/*
 * Keeps checklist tasks in Firestore, in a "tasks" subcollection under the userId() document of
 * collectionData. Creation methods take an ID from a new document reference, write without
 * awaiting and return the built task. Edits stamp modifiedTimeMillis. Reads come as a one-shot
 * getAll() or as a live listener that delivers the whole ordered list; unregister() removes the
 * latest registration.
 */
package com.pp.checklist.data.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.pp.checklist.data.model.domain.TaskType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.util.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

private const val TAG = "TaskRepository"

class TaskRepository @Inject constructor(firestore: FirebaseFirestore) :
    BaseFirestoreRepository(firestore) {

    private var listenerRegistration: ListenerRegistration? = null

    fun create(name: String, checklistId: String): FirestoreTask {
        EventLogger.logEvent(EventLogger.Event.TASK_CREATED)
        // document() with no path makes the ID locally, so the returned task already holds the ID
        // it is stored under.
        val docRef = tasksCollection().document()
        val task = FirestoreTask(
            id = docRef.id,
            parentId = checklistId,
            name = name,
            createdUnixTime = currentTimeMillis(),
            isDone = false
        )
        docRef.set(task)
        return task
    }

    fun createImage(checklistId: String, url: String): FirestoreTask {
        val docRef = tasksCollection().document()
        // Positional arguments give an empty name, not done, type IMAGE and the url.
        val task = FirestoreTask(
            docRef.id,
            checklistId,
            "",
            currentTimeMillis(),
            false,
            TaskType.IMAGE,
            url
        )
        docRef.set(task)
        return task
    }

    private fun currentTimeMillis() = System.currentTimeMillis()

    fun delete(tasks: List<FirestoreTask>) {
        tasks.forEach {
            delete(it)
        }
    }

    private fun delete(firestoreTask: FirestoreTask) {
        EventLogger.logEvent(EventLogger.Event.TASK_DELETED)
        // A task with a null id throws here, after any earlier tasks in the list were already
        // deleted.
        tasksCollection().document(firestoreTask.id!!).delete()
    }

    fun updateTask(id: String, text: String) {
        // update() takes field/value pairs and changes only those fields; it is not awaited.
        tasksCollection().document(id)
            .update("name", text, "modifiedTimeMillis", currentTimeMillis())
    }

    fun update(id: String, isDone: Boolean) {
        tasksCollection().document(id)
            .update("isDone", isDone, "modifiedTimeMillis", currentTimeMillis())
    }

    suspend fun getAll(): Result<List<FirestoreTask>> {
        var result: Result<List<FirestoreTask>> = Result.success(emptyList())

        // The listeners write into result before await() returns; a failed read's exception is
        // returned as Result.failure.
        val task = tasksCollection().get(source).addOnSuccessListener { snapshot ->
            result = Result.success(parseResult(snapshot))
        }.addOnFailureListener { exception ->
            result = Result.failure(exception)
        }
        // The await exception is dropped because the failure listener has already stored it in
        // result.
        runCatching { task.await() }

        return result
    }

    override fun parseResult(querySnapshot: QuerySnapshot?): List<FirestoreTask> {
        val result = mutableListOf<FirestoreTask>()
        // A null snapshot gives an empty list, and documents that toObject() returns as null are
        // skipped.
        querySnapshot?.documents?.forEach {
            val task = it.toObject(FirestoreTask::class.java)
            if (task != null) result.add(task)
        }
        return result
    }

    fun registerListener(dataListener: DataListener<FirestoreTask>) {
        // Only the latest registration is kept, so calling this twice leaves unregister() removing
        // just the second listener.
        listenerRegistration = tasksCollection().orderBy("createdTimeMillis", Query.Direction.ASCENDING)
            .addSnapshotListener { value, error ->
                if (error != null) {
                    // The error is only logged, and dataListener gets no call for it.
                    Log.e(TAG, "listen: error", error)
                    return@addSnapshotListener
                }
                if (value != null) {
                    dataListener.onDataUpdated(parseResult(value))
                }
            }
    }

    fun unregister() {
        listenerRegistration?.remove()
    }

    private fun tasksCollection() =
        firestore().collection(collectionData).document(userId()).collection("tasks")

}
