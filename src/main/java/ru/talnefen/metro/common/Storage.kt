/*
 * Holds mutable process-wide session and selection state, which starts at these defaults until
 * assigned.
 */
package ru.talnefen.metro.common

import androidx.annotation.Keep

@Keep
object Storage {
    var mapId = -1
    var languageId = 0
    var countryId = 0
    var selectedLanguageId = 0
    var sessionID: Long = 0
    var prevSessionID: Long = 0
}
