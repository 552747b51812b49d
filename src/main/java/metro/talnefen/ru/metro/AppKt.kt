package metro.talnefen.ru.metro

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * With SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
 */
object AppKt {

    /**
     * Создание корутин скоупа
     * CoroutineScope со своим SupervisorJob и диспетчером
     */
    fun createAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

}
