package com.pp.checklist.data.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.repository.RestrictionManager
import com.pp.checklist.data.repository.UsersRepository
import com.pp.checklist.util.EventLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Product ID of the pro version. It is queried as a one-time (INAPP) product, so the store must
 * list it under that ID.
 */
private const val PRO_SKU = "pro_version"

/**
 * Sells the pro version through Google Play Billing. The price is known once the store has
 * answered; a bought pro version is written to the user's document (proUser, orderId) and
 * RestrictionManager checks it again. Without a store nothing is bought and pro stays off.
 */
@Singleton
class BillingManager @Inject constructor(
    private val usersRepository: UsersRepository,
    private val restrictionManager: RestrictionManager
) : PurchasesUpdatedListener {

    /**
     * Null until init; before that every call through it does nothing.
     */
    private var billingClient: BillingClient? = null
    private var proDetails: SkuDetails? = null
    /**
     * Callback of the latest launchBillingFlow; a later launch replaces it.
     */
    private var onSuccess: (() -> Unit)? = null

    fun init(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        connect()
    }

    private fun connect() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Without details, getProPrice returns empty and launchBillingFlow reconnects
                // instead of buying over a lost connection.
                proDetails = null
            }
        })
    }

    private fun queryProDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(PRO_SKU))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient?.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Null if the store returned no item with this SKU; then there is still nothing to
                // buy.
                proDetails = details?.firstOrNull { it.sku == PRO_SKU }
            }
        }
    }

    /**
     * The store's price of the pro version, or an empty string while the store has not answered.
     */
    fun getProPrice(): String = proDetails?.price ?: ""

    /**
     * Opens the store's purchase screen; onSuccess runs once the purchase is recorded. Before the
     * store has answered there is nothing to buy, so the connection is tried again instead.
     */
    fun launchBillingFlow(activity: Activity, onSuccess: () -> Unit) {
        val details = proDetails
        if (details == null) {
            connect()
            return
        }
        this.onSuccess = onSuccess
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        billingClient?.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Canceled or failed flows and a null list record nothing.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        // Only completed purchases are recorded; pending ones are skipped.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .forEach { recordPurchase(it) }
    }

    private fun recordPurchase(purchase: Purchase) {
        // Play refunds purchases left unacknowledged. The acknowledgement result is ignored.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(params) { }
        }
        // Runs on the main dispatcher, outside any screen's lifecycle, so the writes go on even if
        // the pro screen has closed.
        GlobalScope.launch(Dispatchers.Main) {
            // If no document is found for the current user, nothing is written and onSuccess does
            // not run.
            usersRepository.getUserDocumentId(AuthManager.getUserId()).onSuccess { docId ->
                usersRepository.updatePro(docId, true)
                usersRepository.updateOrderId(docId, purchase.orderId)
                restrictionManager.validate()
                EventLogger.purchaseEvent()
                onSuccess?.invoke()
            }
        }
    }
}
