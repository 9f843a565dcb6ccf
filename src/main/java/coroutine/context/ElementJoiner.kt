/*
 * Fold step that appends an element's text to the accumulator, adding a comma separator unless the
 * accumulator is still empty.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext.Element

object ElementJoiner : (String, Element) -> String {
    override fun invoke(acc: String, element: Element): String =
            (if (acc.isEmpty()) element.toString() else acc + ", " + element).toString()
}
