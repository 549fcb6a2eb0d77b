package app.reflect

import java.util.NoSuchElementException

/**
 * An iterator over an array of objects.
 *
 * This iterator does not support `remove()`.
 *
 * @param T the type of element being iterated over.
 */
class ArrayIterator<T>(val array: Array<T>) : MutableIterator<T> {

    /** The current iterator index.  */
    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    /**
     * Past the end, the index is stepped back and the error becomes NoSuchElementException. The
     * iterator stays at array.size, so hasNext stays false.
     */
    override fun next(): T {
        return try {
            array[index++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(ex.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
