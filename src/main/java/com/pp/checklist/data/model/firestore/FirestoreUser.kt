package com.pp.checklist.data.model.firestore

/**
 * A document of the "users" collection. UsersRepository queries and updates these fields by
 * name, so the property names are the stored field names.
 */
class FirestoreUser {
    var id: String? = null
    var email: String? = null
    /**
     * BillingManager sets this through updatePro when a pro purchase is recorded.
     */
    var proUser: Boolean = false
    var betaUser: Boolean = false
    var token: String? = null
    var orderId: String? = null
}
