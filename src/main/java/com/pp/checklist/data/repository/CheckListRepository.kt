/*
 * Reads and writes the signed-in user's checklists in a "checklists" subcollection under a
 * per-user document. create, update, updateType and delete start Firestore writes without awaiting
 * them. Live updates come through one snapshot listener kept in listenerRegistration, so
 * registerListener pairs with unregister. getAll instead does a one-shot read from the source the
 * base class picks. Both paths turn snapshots into records through parseResult.
 */
package com.pp.checklist.data.repository

import android.util.Log

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.firestore.FirestoreChecklist

import kotlinx.coroutines.tasks.await

private const val TAG = "CheckListRepository"

class CheckListRepository(
    firestore: FirebaseFirestore
) : BaseFirestoreRepository(
    firestore
) {
    private var listenerRegistration: ListenerRegistration? = null

    /**
     * document() makes the ID locally, so the record is returned with its id before the write
     * reaches the server; its type stays at the NOTES default.
     */
    fun create(name: String, hex: String): FirestoreChecklist {
        val docRef = checkListsCollection().document()
        val checklist = FirestoreChecklist(
            id = docRef.id,
            name = name,
            createdTimeMillis = System.currentTimeMillis(),
            color = hex
        )
        docRef.set(checklist)
        return checklist
    }

    /**
     * Only name and color change, and Firestore rejects an update to a document that does not
     * exist.
     */
    fun update(id: String, name: String, color: String) {
        checkListsCollection().document(id).update(
            FirestoreChecklist.FIELD_NAME, name,
            FirestoreChecklist.FIELD_COLOR, color
        )
    }

    fun updateType(id: String, type: ListType) {
        checkListsCollection().document(id).update(
            FirestoreChecklist.FIELD_TYPE, type
        )
    }

    fun delete(id: String) {
        checkListsCollection().document(id).delete()
    }

    /**
     * Snapshots arrive oldest first by creation time. An error is only logged, so the listener
     * gets no call for it.
     */
    fun registerListener(dataListener: DataListener<FirestoreChecklist>) {
        val query = checkListsCollection()
            .orderBy(FirestoreChecklist.FIELD_CREATED_TIME, Query.Direction.ASCENDING)
        listenerRegistration = query.addSnapshotListener { value, e ->
            if (e != null) {
                Log.e(TAG, "listen: error", e)
                return@addSnapshotListener
            }

            if (value == null) {
                return@addSnapshotListener
            }

            dataListener.onDataUpdated(parseResult(value))
        }
    }

    fun unregister() {
        listenerRegistration?.remove()
    }

    suspend fun getAll(): Result<List<FirestoreChecklist>> {
        var result: Result<List<FirestoreChecklist>> = Result.success(emptyList())
        val task = checkListsCollection()
            .get(getSource())
            .addOnSuccessListener { snapshot ->
                result = Result.success(parseResult(snapshot))
            }
            .addOnFailureListener { exception ->
                result = Result.failure(exception)
            }
        // A failed read is returned as the failure set above, not thrown.
        runCatching { task.await() }
        return result
    }

    override fun parseResult(querySnapshot: QuerySnapshot?): List<FirestoreChecklist> {
        val result = mutableListOf<FirestoreChecklist>()
        // A null snapshot gives an empty list, and documents that fail to map are dropped.
        querySnapshot?.documents?.forEach {
            val firestoreChecklist = it.toObject(FirestoreChecklist::class.java)
            if (firestoreChecklist != null) {
                result.add(firestoreChecklist)
            }
        }
        return result
    }

    private fun checkListsCollection(): CollectionReference {
        // The path is collection/userId/checklists, so each user's lists sit under their own
        // document.
        return firestore().collection(getCollectionData()).document(userId()).collection("checklists")
    }
}
