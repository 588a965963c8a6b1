/*
 * Stand-in for the three billing-ktx 5.1.0 suspend calls the app uses (the billing-ktx artifact is
 * not served here; the billing library itself is the real one). Each wraps the real async call of
 * BillingClient and resumes with its answer, as billing-ktx does. No purchase is made here.
 */
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val result = CompletableDeferred<SkuDetailsResult>()
    querySkuDetailsAsync(params) { billingResult, list -> result.complete(SkuDetailsResult(billingResult, list)) }
    return result.await()
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val result = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { billingResult -> result.complete(billingResult) }
    return result.await()
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult {
    val result = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(skuType) { billingResult, list -> result.complete(PurchasesResult(billingResult, list)) }
    return result.await()
}
