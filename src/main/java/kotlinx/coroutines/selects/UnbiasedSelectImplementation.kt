/*
 * Queues each declared clause and registers the whole set in random order when doSelect runs, so
 * no clause wins just by being listed first.
 */
package kotlinx.coroutines.selects

@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor() : SelectImplementation<R>(null) {

    private val clauses: MutableList<ClauseData> = mutableListOf()

    /**
     * The finally block empties the list even when a registration throws, so no stale clauses are
     * left behind.
     */
    private fun runClauses() {
        try {
            clauses.shuffle()
            clauses.forEach { clause ->
                clause.register()
            }
        } finally {
            clauses.clear()
        }
    }

    override fun SelectClause0.invoke(block: suspend () -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, PARAM_CLAUSE_0, block, onCancellationConstructor)
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, null, block, onCancellationConstructor)
    }

    override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        clauses += ClauseData(clauseObject, regFunc, processResFunc, param, block, onCancellationConstructor)
    }

    /**
     * Clauses have to be registered before the base selection waits on them.
     */
    override suspend fun doSelect(): R {
        runClauses()
        return super.doSelect()
    }
}
