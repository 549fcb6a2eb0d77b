/*
 * A closed integer range with step one, where any range whose first exceeds its last is empty, and
 * all empty ranges are equal and share one hash.
 */
package app.ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * 1..0 is empty because first exceeds last.
         */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
