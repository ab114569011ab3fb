/*
 * Caches in proOrBetaUser whether the signed-in user is pro or beta. validate does nothing when
 * logged out; otherwise it asks UsersRepository on the main thread. A failed lookup keeps the old
 * value, so the flag stays false until a lookup succeeds.
 */
package com.pp.checklist.data.repository

import com.pp.checklist.data.auth.AuthManager

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Singleton
class RestrictionManager @Inject constructor(
    private val usersRepository: UsersRepository
) {
    var proOrBetaUser: Boolean = false
        private set

    fun validate() {
        if (!AuthManager.isLoggedIn()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val result = usersRepository.isProOrBetaUser()
            result.onSuccess {
                proOrBetaUser = it
            }
        }
    }
}
