/*
 * Whether a task holds text or an image; FirestoreTask defaults to TEXT.
 */
package com.pp.checklist.data.model.domain

enum class TaskType {
    TEXT,
    IMAGE
}
