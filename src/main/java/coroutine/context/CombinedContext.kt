/*
 * Stores a coroutine context as a left-leaning chain: each node holds its newest element plus the
 * context to its left, and the chain ends in a bare element, never in a node or the empty context.
 * plus folds the added context over this one, dropping any entry with the same key before
 * appending, so keys stay unique. get and minusKey walk from the newest element leftward, while
 * fold and toString visit elements oldest first. Equality ignores order: it compares sizes, then
 * checks each element of one chain against the other by key.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext
import java.io.Serializable

public class CombinedContext(@JvmField public val left: CoroutineContext, @JvmField public val element: Element)
  : CoroutineContext, Serializable {


    /**
     * An empty addition returns the receiver itself. Otherwise each added element is appended in
     * turn after any entry with its key is removed, and if that removal leaves nothing the element
     * stands alone instead of wrapping the empty context. For example, adding B to [A, B'], where
     * B' shares B's key, gives [A, B].
     */
    public override fun plus(context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) {
                operation, next ->
                val removed = operation.minusKey(next.key)
                if (removed === EmptyCoroutineContext) next else CombinedContext(removed, next)
            }




    // equality is by size and equality of all elements
    override fun equals(other: Any?): Boolean =
            this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Recursion makes this the sum of every element's hash, which does not depend on order,
     * matching equals.
     */
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    /**
     * Checks nodes iteratively from newest to oldest and returns the first match; at the bare end
     * element it delegates to that element's own get.
     */
    public override fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            var value: E? = cur.element.get(key);
            if (value != null) return value
            var next: CoroutineContext = cur.left
            if (next is CombinedContext) cur = next
            else return next.get(key)
        }
    }


    private fun contains(element: Element): Boolean = get(element.key) == element

    /**
     * Looks up every element of the given chain in this one by key and compares it, including the
     * bare end element; with equal sizes and unique keys this means both hold the same elements.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!this.contains(cur.element)) return false
            var next = cur.left
            if (next is CombinedContext) cur = next
            else return this.contains(next as Element)
        }
    }

    fun size(): Int {
        // Two covers this node's element and the bare end element; each further node on the left
        // adds one, so [A, B, C], built as two nodes, gives 3.
        var size = 2
        var cur = this.left
        while (true) {
            if (cur !is CombinedContext) return size
            size++
            cur = cur.left
        }
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(left.fold(initial, operation), element)

    /**
     * If this node's element has the key, dropping it leaves exactly left. Otherwise removal goes
     * leftward: an unchanged left returns this same instance, and an emptied left collapses to the
     * lone element, so no node ever wraps the empty context.
     */
    public override fun minusKey(key: Key<*>): CoroutineContext {
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    public override fun toString(): String =
            "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
