package com.pp.checklist.data.model.domain

/**
 * A category as FirestoreCategory.toDomain() gives it.
 */
data class Category(val id: String, val name: String, val color: String)
