/*
 * Declares the analytics calls the app makes through the instance from Analytics.getInstance.
 * These cover switching logging on, recording events, reading device and user ids, and starting
 * the logging and tracking back ends. They also cover login and logout, thrown errors, payment
 * outcomes, ad request, fill, show, click and failure events, and numbered key events. The
 * interface holds no behaviour; what each call does is left to the implementation.
 */
package com.rallebex.lib.app_proxy.analytics

/**
 * The analytics back end behind [Analytics.getInstance] (implemented by [AnalyticsImp]).
 */
interface IAnalytics {
    fun enable(applog: Boolean, log: Boolean)
    fun record(key: String)
    /**
     * The params map may be null here, while recordEvent below takes keys and values that are
     * non-null.
     */
    fun record(key: String, params: Map<String, Any>?)
    /**
     * The pairs are the varargs form of the map overload below; both carry non-null keys and
     * values.
     */
    fun recordEvent(key: String, vararg args: Pair<String, Any>)
    fun recordEvent(key: String, map: Map<String, Any>)
    fun getRyDeviceId(): String
    fun getUUid(): String
    /**
     * Each init call returns a Boolean outcome, whose meaning is set by the implementation.
     */
    fun initAppLog(appId: String, channelId: String): Boolean
    fun initFinderAndTracking(reyunAppKey: String, appId: String): Boolean
    fun initTracking(reyunAppKey: String, channelId: String): Boolean
    fun log(tag: String, info: String?)
    fun onLogin(userId: Long)
    fun onLogout(userId: Long)
    fun onThrowable(throwable: Throwable)
    fun paymentCancel(amount: Float, sourceFrom: String, paymentType: PaymentType, currencyType: CurrencyType)
    fun paymentSuccess(
        transactionId: String,
        amount: Float,
        sourceFrom: String,
        paymentType: PaymentType,
        currencyType: CurrencyType
    )
    /**
     * The numbered key events accept a null map. The ad and layer events further down require a
     * non-null one.
     */
    fun reyunKeyEvent1(params: Map<String, Any>?)
    fun reyunKeyEvent2(params: Map<String, Any>?)
    fun reyunKeyEvent3(params: Map<String, Any>?)
    fun reyunKeyEvent4(params: Map<String, Any>?)
    fun reyunRelatedAdShow(adPlatform: String, sourceId: String)
    fun reyunRelatedAdClick(adPlatform: String, sourceId: String)
    fun reyunLayerRequest(map: Map<String, Any>)
    fun reyunLayerFailed(map: Map<String, Any>)
    fun reyunPlacmentRequest(map: Map<String, Any>)
    fun reyunPlacmentFailed(map: Map<String, Any>)
    fun reyunAdIdRequest(map: Map<String, Any>)
    fun reyunAdIdFill(map: Map<String, Any>)
    fun reyunAdIdShow(map: Map<String, Any>)
    fun reyunAdIdClick(map: Map<String, Any>)
    fun reyunAdIdFailed(map: Map<String, Any>)
    fun reyunLifeAvailable(map: Map<String, Any>)
    fun reyunKeyEvent9(params: Map<String, Any>?)
    fun reyunKeyEvent10(params: Map<String, Any>?)
    fun reyunKeyEvent11(params: Map<String, Any>?)
    fun reyunKeyEvent12(params: Map<String, Any>?)
    fun reyunKeyEvent13(params: Map<String, Any>?)
    fun reyunKeyEvent14(params: Map<String, Any>?)
    fun reyunKeyEvent15(params: Map<String, Any>?)
    fun reyunKeyEvent16(params: Map<String, Any>?)
    fun reyunKeyEvent17(params: Map<String, Any>?)
    fun reyunKeyEvent18(params: Map<String, Any>?)
    fun reyunKeyEvent19(params: Map<String, Any>?)
}

/** How a payment was made. */
enum class PaymentType

/** The currency of a payment. */
enum class CurrencyType
