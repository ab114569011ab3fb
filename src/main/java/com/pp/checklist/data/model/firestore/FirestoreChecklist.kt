package com.pp.checklist.data.model.firestore

import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType

import java.io.Serializable

open class FirestoreChecklist: Serializable {

    companion object {
        const val FIELD_NAME = "name"
        const val FIELD_COLOR = "color"
        const val FIELD_CREATED_TIME = "createdTimeMillis"
        const val FIELD_TYPE = "type"
    }

    var id: String? = null
    var name: String? = null
    var createdTimeMillis: Long = -1
    var color: String = ""
    var type: ListType = ListType.NOTES

    /**
     * Firestore's toObject needs this constructor, because it builds the object first and then
     * sets each property.
     */
    constructor() {

    }

    constructor(id: String, name: String, createdTimeMillis: Long, color: String, type: ListType = ListType.NOTES) {
        this.id = id
        this.name = name
        this.createdTimeMillis = createdTimeMillis
        this.color = color
        this.type = type
    }

    fun toDomain() : Checklist {
        return Checklist(this)
    }
}
