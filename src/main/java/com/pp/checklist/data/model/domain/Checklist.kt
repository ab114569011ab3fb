/*
 * Domain checklist copied from a Firestore checklist when it is built. A null id or name becomes
 * an empty string, and the done and total counts start at zero for callers to fill.
 */
package com.pp.checklist.data.model.domain

import com.pp.checklist.data.model.firestore.FirestoreChecklist

import java.io.Serializable

data class Checklist(private val firestoreChecklist: FirestoreChecklist): Serializable {
    var id = firestoreChecklist.id ?: ""
    var name = firestoreChecklist.name ?: ""
    var createdTimeStamp = firestoreChecklist.createdTimeMillis
    var color = firestoreChecklist.color
    var type = firestoreChecklist.type
    var doneCount: Int = 0
    var totalCount: Int = 0
}
