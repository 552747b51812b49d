package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An operator on a given [upstream] flow.
 *
 * @param S the type of the flow this operator can collect.
 * @param T the type of the flow this operator emits to its downstream [FlowCollector].
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path, don't create extra objects if the result flow stream is unconfined
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // The merged context adds nothing, so upstream runs inline in the caller's coroutine
            // with no channel and no context switch.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // Don't dispatch the upstream flow if we can avoid it
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Only non-dispatcher elements differ, so the context is switched in place without
                // dispatching, which avoids creating a producer coroutine.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // slow path -- produce in a separate coroutine
        super.collect(collector)
    }

    /**
     * The collector is wrapped with the caller's context, so downstream emissions run back in that
     * context rather than in newContext.
     */
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        /* "Undispatched" execution of the collector */
        withContextUndispatched(newContext, collector.withUndispatchedContextCollector(coroutineContext), block = {
            flowCollect(it)
        })
    }


    /**
     * The child implementations should implement this method instead
     * of [collect].
     */
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /*
     * Here we know that flow is already in the correct context, downstream does not matter,
     * and since we are going 'collect' to it, we can reuse channel and other receiver-dependent stuff
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    override fun toString(): String = "$upstream -> ${super.toString()}"
}
