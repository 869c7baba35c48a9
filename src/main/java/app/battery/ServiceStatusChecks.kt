/*
 * Reports whether the app's permissions, app-ops and accessibility service are in place, each a
 * one-shot query of system services or settings with no state kept between calls. The
 * accessibility status combines the secure-settings list of enabled services with the connection,
 * initialization and error state that SecureAccessibilityService reports. Settings entries, and
 * AccessibilityManager infos lacking a resolved ServiceInfo, are reduced to a package/class pair
 * by matchesServiceEntry, which parses with ComponentName or splits by hand depending on
 * flagEnabled.
 */
package app.battery

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.pelretix.app.service.SecureAccessibilityService
import util.MiscUtils

/**
 * System-state probe helpers (permission / service-state checks).
 */
object ServiceStatusChecks {

    // When true, entries are parsed with ComponentName.unflattenFromString instead of manual splitting.
    @JvmField
    val componentProbe = lazy(ComponentProbe.instance)

    /**
     * Get accessibility service status (reflects connection + health state).
     */
    @JvmStatic
    fun getAccessibilityStatus(context: Context): app.guard.AccessibilityStatus {
        // Canonical check: is the service enabled in system settings?
        val enabledInSettings = isServiceEnabledInSettings(context)

        // Runtime state from the service itself.
        val isConnected = SecureAccessibilityService.isServiceConnected()
        val isInitialized = SecureAccessibilityService.isServiceInitialized()
        val lastError = SecureAccessibilityService.getLastError()

        // Cases are tried in order: being disabled in settings outranks any runtime state, and for
        // a connected service a non-blank error outranks unfinished initialization. E.g. enabled,
        // connected, lastError "" and not initialized gives CONNECTED_INITIALIZING, because a
        // blank error is ignored.
        return when {
            !enabledInSettings -> {
                app.guard.AccessibilityStatus.DISABLED_IN_SETTINGS
            }

            isConnected -> {
                when {
                    lastError != null && lastError.isNotBlank() -> app.guard.AccessibilityStatus.CONNECTED_ERROR

                    !isInitialized -> app.guard.AccessibilityStatus.CONNECTED_INITIALIZING

                    else -> app.guard.AccessibilityStatus.CONNECTED_HEALTHY
                }
            }

            else -> {
                app.guard.AccessibilityStatus.ENABLED_DISCONNECTED
            }
        }
    }

    /**
     * Check if notification permission is granted
     */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices count as
        // granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Check if usage stats permission is granted
     */
    @JvmStatic
    fun hasUsageStatsAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            context.packageName
        )
        // Only MODE_ALLOWED counts; every other mode reports no access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Check if WRITE_SECURE_SETTINGS permission is granted.
     */
    @JvmStatic
    fun hasSecureSettingsPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if battery optimization is disabled
     */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Check if our service is enabled in accessibility settings
     */
    @JvmStatic
    fun isServiceEnabledInSettings(context: Context): Boolean {
        // The value is a colon-separated list of flattened component names and can be null;
        // containsServiceEntry treats null and blank as no match.
        val enabledServices = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        return containsServiceEntry(
            services = enabledServices,
            targetPackage = context.packageName,
            targetClass = SecureAccessibilityService::class.java.name
        )
    }

    /**
     * Check if accessibility service is currently running
     * Uses AccessibilityManager for a system-level check.
     */
    @JvmStatic
    fun isServiceRunning(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return false

        val targetPackage = context.packageName
        val targetClass = SecureAccessibilityService::class.java.name

        // FEEDBACK_ALL_MASK returns enabled services of every feedback type.
        val enabledServices = runCatching {
            // Any exception from the query yields an empty list, so the method then returns false.
            accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
            )
        }.getOrDefault(emptyList())

        return enabledServices.any { serviceInfo ->
            val serviceInfoRes = serviceInfo.resolveInfo?.serviceInfo
            // A resolved ServiceInfo is compared exactly; only without one does the info's id
            // string go through the same parsing as the settings entries.
            if (serviceInfoRes != null) {
                serviceInfoRes.packageName == targetPackage &&
                    serviceInfoRes.name == targetClass
            } else {
                matchesServiceEntry(
                    entry = serviceInfo.id,
                    targetPackage = targetPackage,
                    targetClass = targetClass
                )
            }
        }
    }

    private fun matchesServiceEntry(entry: String?, targetPackage: String, targetClass: String): Boolean {
        // Null, empty and whitespace-only entries all become "" and are rejected, which also
        // covers empty segments from "::" in the settings string.
        val normalized = entry?.trim().orEmpty()
        if (normalized.isEmpty()) return false

        val component = normalized.trim().takeIf(String::isNotEmpty)?.let { value ->
            val resolved = if (componentProbe.value) {
                val componentName = runCatching {
                    // unflattenFromString returns null when there is no '/', and prefixes the
                    // package onto a class starting with '.'; runCatching turns a thrown error
                    // into the same rejection.
                    ComponentName.unflattenFromString(value)
                }.getOrNull()
                if (componentName == null || componentName.packageName.isBlank() || componentName.className.isBlank()) {
                    null
                } else if (componentName.className.any { MiscUtils.isInvalidChar(it) }) {
                    null
                } else if (componentName.packageName.any { MiscUtils.isInvalidChar(it) }) {
                    null
                } else {
                    Pair(componentName.packageName, componentName.className)
                }
            } else {
                // The first '/' splits package from class; a slash at index 0 (empty package), a
                // missing slash, or one at the very end (empty class) rejects the entry.
                val slashIndex = value.indexOf('/')
                if (slashIndex <= 0 || slashIndex + 1 >= value.length) {
                    null
                } else {
                    val packageName = value.substring(0, slashIndex)
                    val rawClassName = value.substring(slashIndex + 1)
                    if (packageName.isBlank() || rawClassName.isBlank()) {
                        null
                    } else if (rawClassName.any { MiscUtils.isInvalidChar(it) }) {
                        null
                    } else if (packageName.any { MiscUtils.isInvalidChar(it) }) {
                        null
                    } else if (rawClassName.indexOf('/') >= 0) {
                        null
                    } else {
                        val resolvedClassName = when {
                            // A leading '.' marks a class relative to the package: "com.x/.Svc"
                            // resolves to ("com.x", "com.x.Svc"), while "com.x/com.y.Svc" keeps
                            // "com.y.Svc".
                            rawClassName.startsWith(".") -> when {
                                // A bare "." has no class name; this return exits
                                // matchesServiceEntry itself with false, not just the let block.
                                rawClassName.length == 1 -> return false
                                else -> packageName + rawClassName
                            }

                            else -> rawClassName
                        }

                        Pair(packageName, resolvedClassName)
                    }
                }
            }
            resolved
        } ?: return false

        return component.first == targetPackage && component.second == targetClass
    }

    private fun containsServiceEntry(services: String?, targetPackage: String, targetClass: String): Boolean {
        return if (services.isNullOrBlank()) {
            false
        } else {
            val split = services.split(':')
            if (split.isEmpty()) {
                false
            } else {
                // Stops at the first matching entry; for package p, "p/.Other:p/.service.Svc"
                // matches the target class "p.service.Svc" on its second entry.
                split.any { entry ->
                    matchesServiceEntry(entry, targetPackage, targetClass)
                }
            }
        }
    }
}
