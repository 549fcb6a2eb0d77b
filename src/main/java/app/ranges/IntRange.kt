package app.ranges

import app.ranges.a_2

class IntRange(start: Int, endInclusive: Int) : a_2(start, endInclusive, 1) {

    fun contains(value: Int): Boolean = a <= value && value <= b

    override fun isEmpty(): Boolean = a > b

    /**
     * All empty ranges compare equal whatever their bounds, and all of them hash to -1.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                a == other.a && b == other.b)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * a + b

    override fun toString(): String = "$a..$b"

    companion object {
        /**
         * Empty because start 1 exceeds end 0.
         */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
