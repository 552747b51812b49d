/*
 * Rates the device as GOOD, AVERAGE or BAD from its total RAM in MiB and its counted CPU cores,
 * and a tier is given only when both of its thresholds are met. A null context, or an exception
 * thrown while reading memory, yields STOP.
 */
package ru.talnefen.metro.common.utils

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.Keep
import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

@Keep
object PhoneUtils {

    private const val GOOD_PHONE_MEMORY = 4000
    private const val AVERAGE_PHONE_MEMORY = 2000

    private const val GOOD_PHONE_CPU_CORES = 8
    private const val AVERAGE_PHONE_CPU_CORES = 4

    @JvmStatic
    fun getPhoneType(context: Context?): Type {
        return try {
            if (context != null) {
                val ram = getTotalMemory(context)
                val deviceCores = getNumCores()
                // Tiers are checked from the top down. A device with 6000 MiB and 6 cores fails
                // GOOD on cores and lands in AVERAGE. A memory result of -1 always falls through
                // to BAD.
                when {
                    ram >= GOOD_PHONE_MEMORY && deviceCores >= GOOD_PHONE_CPU_CORES -> Type.GOOD
                    ram >= AVERAGE_PHONE_MEMORY && deviceCores >= AVERAGE_PHONE_CPU_CORES -> Type.AVERAGE
                    else -> Type.BAD // Weak
                }
            } else {
                Type.STOP
            }
        } catch (e: Exception) {
            Type.STOP
        }
    }

    private fun getNumCores(): Int {
        return try {
            val dir = File("/sys/devices/system/cpu/")
            // Counts the sysfs entries whose whole name is cpu followed by exactly one digit. If
            // the listing is null, one core is assumed.
            val files: Array<File>? = dir.listFiles(FileFilter { pathname -> Pattern.matches("cpu[0-9]", pathname.name) })
            files?.size ?: 1
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }

    private fun getTotalMemory(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memInfo = ActivityManager.MemoryInfo()
        return if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo)
            // Dividing bytes by 1024*1024 gives MiB, the unit the thresholds are compared in.
            memInfo.totalMem / 1048576L
        } else {
            -1
        }
    }

    enum class Type { BAD, AVERAGE, GOOD, STOP }

}
