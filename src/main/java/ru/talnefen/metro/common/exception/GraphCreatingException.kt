package ru.talnefen.metro.common.exception

import androidx.annotation.Keep

/**
 * Исключение, возникающее при попытке создания графа.
 *
 * То есть тогда, когда полученные данные не позволяют его сформировать.
 */
@Keep
class GraphCreatingException(message: String?): RuntimeException(message)
