/*
 * Supplies device and app identifiers from one object, most computed once through Lazy holders
 * backed by private Function0 singletons. Package info is loaded once and reused by the
 * version-code and version-name suppliers. The IMEI is read from an in-memory field first, then
 * from a stored preference, and last from the telephony service. A non-empty result from the
 * service is written back to both the field and the preference. The OAID comes from preferences,
 * and md5 produces the lowercase hex digest used for the signing-certificate hash.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.storage.AppEventTracker
import app.prefs.PrefsHelper
import com.b.common.util.ReplaceUtils
import com.rallebex.lib.app_proxy.app.AppProxy
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceInfo {

    /**
     * Each lazy runs its supplier once under synchronization on first access; if the supplier
     * throws, nothing is cached and the next access tries again.
     */
    private val packageInfoLazy = lazy(PackageInfoSupplier)
    private val versionCodeLazy = lazy(VersionCodeSupplier)
    private val versionNameLazy = lazy(VersionNameSupplier)
    private val androidIdLazy = lazy(AndroidIdSupplier)
    private val modelLazy = lazy(ModelSupplier)
    private val manufacturerLazy = lazy(ManufacturerSupplier)
    private val sdkIntLazy = lazy(SdkIntSupplier)
    private val signatureHashLazy = lazy(SignatureHashSupplier)
    /**
     * Set only after a non-empty IMEI has been found.
     */
    private var imei: String? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getImei() :String?{
        imei?.let {
            return it
        }
        var deviceImei = AppEventTracker.getPrefs().getString("device_imei", "")
        if (deviceImei.isNullOrEmpty()) {
            deviceImei = fetchImei()
            // Only non-empty values are stored and cached, so a failed lookup is retried on every
            // later call, which then returns null or empty.
            if (!deviceImei.isNullOrEmpty()) {
                AppEventTracker.getPrefs().putString("device_imei", deviceImei)
                imei = deviceImei
            }
        }else{
            imei = deviceImei
        }
        return deviceImei
    }

    @JvmStatic
    fun getOaid(): String{
        val oaid = PrefsHelper.getString("device_oaid")
        // Both the fixed all-zero UUID and a missing value are reported as an empty string.
        if ("00000000-0000-0000-0000-000000000000" == oaid || oaid == null) {
            return ""
        }
        return oaid
    }

    fun fetchImei(): String?{
        var imei: String? = null
        val application = AppProxy.getApp()
        try {
            val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below Lollipop the device id comes through ReplaceUtils; otherwise getImei is called
            // reflectively with no arguments.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = ReplaceUtils.getDeviceId(telephonyManager)
            } else {
                // getImei is looked up reflectively
                imei = telephonyManager.javaClass.getMethod("getImei", *arrayOfNulls(0))
                    .invoke(telephonyManager, *arrayOfNulls(0))?.toString()
            }
        } catch (e: Exception) {
        }
        // Null when the lookup threw, including when the method is missing or access is denied,
        // because the catch block swallows every Exception.
        return imei
    }

    @JvmStatic
    fun getAndroidId(): String? {
        return androidIdLazy.value
    }

    @JvmStatic
    fun getPackageInfo(): PackageInfo {
        return cachedPackageInfo()
    }

    @JvmStatic
    private fun cachedPackageInfo(): PackageInfo {
        return packageInfoLazy.value
    }

    @JvmStatic
    fun getSignatureHash(): String {
        return signatureHashLazy.value
    }

    @JvmStatic
    fun md5(string: String): String {
        val hash: ByteArray
        try {
            val digest = MessageDigest.getInstance("MD5")
            hash = digest.digest(string.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }

        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            // Pads single-digit bytes, so byte 0x0A gives "0a" rather than "a"; masking with 0xFF
            // maps a negative byte such as -1 to 255, giving "ff".
            if ((b.toInt() and 0xFF) < 0x10) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(b.toInt() and 0xFF))
        }

        return hex.toString()
    }

    /**
     * Hashes only the first signature; a missing or empty list and any exception both yield "",
     * which the lazy then caches for the rest of the process.
     */
    private object SignatureHashSupplier : Function0<String> {
        override fun invoke(): String {
            return try {
                val signatures = AppProxy.getClient().applicationContext.packageManager
                    .getPackageInfo(
                        AppProxy.getApp().packageName, PackageManager.GET_SIGNATURES
                    ).signatures
                if (signatures != null && signatures.isNotEmpty()) {
                    md5(signatures[0].toCharsString())
                } else {
                    DebugLog.log("kitt", "没签名?")
                    ""
                }
            } catch (e: Exception) {
                DebugLog.logException("kitt", "", e)
                ""
            }
        }
    }

    @JvmStatic
    fun getVersionCode(): Long {
        return versionCodeLazy.value
    }

    @JvmStatic
    fun getVersionName(): String? {
        return versionNameLazy.value
    }

    private object AndroidIdSupplier : Function0<String?> {
        override fun invoke(): String? {
            return try {
                // A failure yields "", while a null returned by Settings is passed through
                // unchanged.
                Settings.Secure.getString(
                    AppProxy.getClient().applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                ""
            }

        }


    }

    private object PackageInfoSupplier : Function0<PackageInfo> {
        override fun invoke(): PackageInfo {
            val context: Context = AppProxy.getClient().applicationContext
            val packageManager = context.packageManager
            // A thrown lookup error propagates to the caller and leaves the lazy uninitialized, so
            // the load is retried on the next access.
            return packageManager.getPackageInfo(
                context.packageName,
                0
            )
        }


    }

    private object VersionCodeSupplier : Function0<Long> {
        override fun invoke(): Long {
            // From API 28 the long version code is used, which can carry high bits; earlier
            // releases widen the int code.
            return  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getPackageInfo().longVersionCode
            } else {
                getPackageInfo().versionCode.toLong()
            }
        }
    }

    private object VersionNameSupplier : Function0<String?> {
        override fun invoke(): String? {
            return getPackageInfo().versionName

        }
    }


    /**
     * Build fields are fixed for the process, so these suppliers just wrap constants.
     */
    private object ModelSupplier : Function0<String> {
        override fun invoke(): String {
            return Build.MODEL

        }
    }

    private object ManufacturerSupplier : Function0<String> {
        override fun invoke(): String {
            return Build.MANUFACTURER

        }
    }

    private object SdkIntSupplier : Function0<Int> {
        override fun invoke(): Int {
            return Build.VERSION.SDK_INT

        }
    }

}
