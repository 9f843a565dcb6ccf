/*
 * Copies a collection's elements into an array, tolerating an iterator that yields more or fewer
 * elements than size reports. Both functions size the first array from size, grow it by about half
 * while the iterator still has elements, and trim or terminate it when the iterator ends early.
 * toArrayImpl always returns a fresh array or the shared empty one, while toArrayInto reuses the
 * caller's array when it is big enough.
 */
package runtime.support

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

public fun toArrayImpl(collection: Collection<*>): Array<Any?> {
    var numResult = collection.size
    if (numResult == 0)
        return EMPTY_ARRAY;

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(numResult)

    var i =0 ;
    while (true){
        result[i++] = iterator.next()
        if ( i>= result.size){
            if (!iterator.hasNext()) return result
            // With i = 10 this gives 31 ushr 1 = 15; ushr keeps the halved value non-negative even
            // when i * 3 + 1 exceeds the Int range.
            var newCapacity = (i * 3 + 1) ushr 1
            if (newCapacity <= i) {
                // growth overflowed: cap at the largest allocatable size
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        }else if (!iterator.hasNext()){
            // The iterator ended before the array was full, so only the i elements actually
            // written are kept.
            return result.copyOf(i)
        }
    }

}

public fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val len = size
    if (len == 0) {
        // An empty source writes null at index 0 of a supplied non-empty array to mark where the
        // data ends.
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    val iterator: Iterator<*> = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (len <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, len) as Array<Any?>
    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result

            var newCapacity = (i * 3 + 1) ushr 1
            if (newCapacity <= i) {
                // growth overflowed: cap at the largest allocatable size
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            // A newly allocated array is trimmed to i. When the caller's array is reused, its
            // later slots keep their old contents, so the null written next marks the end.
            if (result !== array) return result.copyOf(i)

            result[i] = null // null-terminate
            return result
        }
    }
}
