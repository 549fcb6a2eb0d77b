/*
 * Mutable box for one non-null value shared with a listener. bundle is an alias of value, and
 * reading either one before a set throws.
 */
package app.reflect

/**
 * A mutable box for one value, so a listener can replace the value it shares with its creator.
 * Callers name the value `value` or, when it holds a Bundle, `bundle`.
 */
class BundleHolder<T : Any> {
    lateinit var value: T

    var bundle: T
        get() = value
        set(v) {
            value = v
        }
}
