package com.pp.checklist.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.model.firestore.FirestoreUser
import kotlinx.coroutines.tasks.await

class UsersRepository(firestore: FirebaseFirestore) : BaseFirestoreRepository(firestore) {

    /**
     * Writes to a new auto-id document with no check for an existing profile, so calling it twice
     * for one uid leaves two documents, and the lookups then use the first one the query returns.
     */
    fun registerUser(uid: String?, email: String?) {
        val user = FirestoreUser()
        user.id = uid
        user.email = email

        val document = userCollection().document()
        document.set(user)
    }

    fun updateUserEmail(docId: String?, email: String?) {
        // A null docId throws a NullPointerException here before any write starts.
        userCollection().document(docId!!).update("email", email)
    }

    fun updatePro(docId: String, pro: Boolean) {
        val collections = userCollection()

        collections.document(docId).update("proUser", pro)
    }

    fun updateOrderId(docId: String, order: String) {
        val collections = userCollection()

        collections.document(docId).update("orderId", order)
    }

    /**
     * Looks up the profile by the signed-in user id. If no document id is found, the error is only
     * printed and no write happens.
     */
    suspend fun updateToken(token: String?) {
        val uid = AuthManager.getUserId()

        val documentId = getUserDocumentId(uid)

        documentId.exceptionOrNull()?.let {
            it.printStackTrace()
        } ?: run {
            userCollection().document(documentId.getOrThrow()).update("token", token)
        }
    }

    fun markAsBetaUser() {
        // Does nothing when no user is signed in. When several profiles share the id, only the
        // first returned document is marked.
        AuthManager.getUserId()?.let {
            userCollection().whereEqualTo("id", it)
                .get(
                    source
                ).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let {
                            if (it.documents.size > 0) {
                                val documentSnapshot = it.documents[0]

                                userCollection().document(documentSnapshot.id).update("betaUser", true)
                            }
                        }
                    }
                }
        }

    }

    /**
     * Returns success(false) when no document has this email, success(true) when at least one
     * does, and a failure when the query fails.
     */
    suspend fun isRegistered(email: String?): Result<Boolean> {
        var isRegistered: Result<Boolean> = Result.success(false)
        val task = userCollection().whereEqualTo("email", email)
            .get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let {
                        if (it.documents.size > 0) {
                            isRegistered = Result.success(true)
                        }
                    }

                } else {
                    isRegistered = Result.failure(task.exception!!)
                }
            }
            .addOnFailureListener {
                isRegistered = Result.failure(it)
            }

        // runCatching keeps a failed await from throwing, so the failure recorded by the listeners
        // is returned instead.
        runCatching { task.await() }
        return isRegistered
    }

    suspend fun getUserDocumentId(uid: String?): Result<String> {
        // The starting value stays only if no listener assigns a result. Each listener branch
        // replaces it with the first matching document's id or with a failure.
        var result: Result<String> = Result.success("")
        val task = userCollection().whereEqualTo("id", uid)
            .get(
                source
            ).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let {
                        if (it.documents.size > 0) {
                            val documentSnapShot = it.documents[0]
                            result = Result.success(documentSnapShot.id)
                        } else {
                            result =Result.failure(Throwable("user not found"))
                        }
                    }?: run {
                        result =Result.failure(Throwable("user not found"))
                    }

                } else {
                    result =Result.failure(Throwable("Operation failed user document id not found"))
                }
            }
            .addOnFailureListener {
                result = Result.failure(Throwable("user not found"))
            }
        runCatching { task.await() }
        return result
    }

    suspend fun isProOrBetaUser(): Result<Boolean> {
        // Starts as isIsBetaUser (false), which is returned if the first matching document can't
        // be converted to a FirestoreUser.
        var result: Result<Boolean> = Result.success(isIsBetaUser)
        val uid = AuthManager.getUserId()
        val task = userCollection().whereEqualTo("id", uid)
            .get(
                source
            ).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let {
                        if (it.documents.size > 0) {
                            val documentSnapShot = it.documents[0]
                            documentSnapShot.toObject(FirestoreUser::class.java)?.let {
                                // For example, betaUser false and proUser true gives
                                // success(true).
                                result =Result.success(
                                    it.betaUser || it.proUser
                                )
                            }

                        } else {
                            result =Result.failure(Throwable("user not found"))
                        }
                    } ?: run {
                        result =Result.failure(Throwable("user not found"))
                    }

                } else {
                    result =Result.failure(Throwable("Operation failed validate"))
                }
            }
            .addOnFailureListener {
                result =Result.failure(it)
            }

        runCatching { task.await() }
        return result
    }

    private fun userCollection(): CollectionReference = firestore().collection(collectionUsers)

    companion object {
        const val isIsBetaUser: Boolean = false
    }
}
