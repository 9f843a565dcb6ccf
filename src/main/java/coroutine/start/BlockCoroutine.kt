/*
 * Runs a block that takes a receiver as a one-shot state machine on a restricted continuation, and
 * label records how far it has got. The first call starts the block with this object as its
 * continuation. A later resume returns the result, and any call after that throws.
 */
package coroutine.start

import coroutine.context.Continuation
import runtime.context.jvm.impl.RestrictedContinuationImpl

// Label 0 runs the block with its receiver, label 1 hands the resumed result through.
class BlockCoroutine(
    @JvmField val completion: Continuation<*>,
    continuation: Continuation<Any?>,
    @JvmField val block: Function2<*, *, *>,
    @JvmField val receiver: Any?
) : RestrictedContinuationImpl(continuation) {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first call is rethrown before the block ever runs.
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as (Any?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
