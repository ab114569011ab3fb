/*
 * Kinds of list a checklist can be; FirestoreChecklist defaults to NOTES.
 */
package com.pp.checklist.data.model.domain

enum class ListType {
    CHECKLIST,
    NOTES
}
