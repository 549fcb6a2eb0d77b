/*
 * Int progression: the constructor rejects a zero step and moves the end back to the last value
 * the step actually reaches, and the iterator and isEmpty then use that value.
 */
package app.ranges

/**
 * The ints from first to last by step, as IntRange's base: last is the last value the step
 * reaches, not past the given end.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    val first: Int = start

    val last: Int = when {
        // For 1 to 9 by 3: floorMod(9,3)=0 and floorMod(1,3)=1, then floorMod(-1,3)=2, so last is
        // 7. Going 10 down to 1 by -4 gives last 2.
        step > 0 && start < endInclusive -> endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(start, step), step)
        step < 0 && start > endInclusive -> endInclusive + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(endInclusive, -step), -step)
        else -> endInclusive
    }

    override fun iterator(): IntIterator = IntRangeIterator(first, last, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
