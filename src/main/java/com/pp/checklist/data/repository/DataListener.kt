/*
 * Receives the whole parsed list on every snapshot, not just the changes.
 */
package com.pp.checklist.data.repository

interface DataListener<T> {
    fun onDataUpdated(documents: List<T>)
}
