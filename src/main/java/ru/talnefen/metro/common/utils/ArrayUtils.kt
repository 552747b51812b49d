package ru.talnefen.metro.common.utils

import androidx.annotation.Keep

@Keep
object ArrayUtils {
    /**
     * Функция, возвращающая true, если массив [array] содержит значение [value] и false, если не содержит
     */
    @JvmStatic
    fun contains(array: IntArray, value: Int): Boolean {
        // Linear scan: stops at the first match; an empty array always gives false.
        for (element in array) {
            if (element == value) return true
        }
        return false
    }
}
