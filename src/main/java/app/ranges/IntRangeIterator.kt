/*
 * Walks from start toward end by step and stops after returning a value equal to end.
 */
package app.ranges

import kotlin.collections.IntIterator

class IntRangeIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    private var hasMoreValues = if (step > 0) start <= end else start >= end
    /**
     * When empty, nextValue is end and hasMoreValues is false, so nextInt throws at once.
     */
    private var nextValue = if (hasMoreValues) start else end

    override fun hasNext() = hasMoreValues

    override fun nextInt(): Int {
        val value = nextValue
        // For example, start 1, end 5, step 2 yields 1, 3 and 5, then ends.
        if (value == end) {
            if (!hasMoreValues) throw NoSuchElementException()
            hasMoreValues = false
        } else {
            nextValue += step
        }
        return value
    }
}
