/*
 * Firestore-mapped task tied to a checklist through parentId, holding text or an image URL, a done
 * flag, and created and modified times. The empty constructor lets Firestore deserialize it. The
 * full constructor fills every field except modifiedTimeMillis, which stays at -1.
 */
package com.pp.checklist.data.model.firestore

import com.pp.checklist.data.model.domain.TaskType

import java.io.Serializable

class FirestoreTask: Serializable {
    companion object {
        const val FIELD_NAME = "name"
        const val FIELD_IS_DONE = "isDone"
        const val FIELD_CREATED_TIME = "createdTimeMillis"
        const val FIELD_MODIFIED_TIME = "modifiedTimeMillis"
    }

    var id: String? = null
    var parentId: String? = null
    var name: String? = null
    var taskType: TaskType = TaskType.TEXT
    var createdTimeMillis: Long = -1
    var modifiedTimeMillis: Long = -1
    var imageUrl: String? = null
    // Exposed as a plain field so Firestore maps it under "isDone"
    @JvmField
    var isDone = false

    constructor()

    /**
     * createdUnixTime is stored unchanged in createdTimeMillis.
     */
    constructor(
        id: String,
        parentId: String,
        name: String,
        createdUnixTime: Long,
        isDone: Boolean,
        taskType: TaskType = TaskType.TEXT,
        imageUrl: String? = null
    ) {
        this.id = id
        this.name = name
        this.createdTimeMillis = createdUnixTime
        this.isDone = isDone
        this.parentId = parentId
        this.taskType = taskType
        this.imageUrl = imageUrl
    }
}
