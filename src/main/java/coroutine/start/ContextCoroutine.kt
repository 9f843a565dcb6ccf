/*
 * Same one-shot state machine as the receiver-block coroutine, but built on a continuation
 * implementation that also carries a coroutine context. That context is passed to the base
 * separately from the stored context field, and label steps from starting the block, to passing
 * the result through, to rejecting further calls.
 */
package coroutine.start

import coroutine.context.Continuation
import coroutine.context.CoroutineContext
import runtime.context.jvm.impl.ContinuationImpl

// Label 0 runs the block with its receiver, label 1 hands the resumed result through.
class ContextCoroutine(
    @JvmField val completion: Continuation<*>,
    @JvmField val context: CoroutineContext,
    continuation: Continuation<Any?>,
    continuationContext: CoroutineContext,
    @JvmField val block: Function2<*, *, *>,
    @JvmField val receiver: Any?
) : ContinuationImpl(continuation, continuationContext) {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                // The label advances before the block runs, so if the block suspends and is
                // resumed later, the next call takes the pass-through branch instead of
                // restarting.
                label = 1
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as (Any?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                // Moving to 2 makes every further call throw.
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
