/*
 * Base for serializable lambdas. Its toString first requires ReflectionSupport.instance to be
 * non-null, then returns the first generic interface with the 21-character kotlin.jvm.functions.
 * prefix removed.
 */
package app.reflect

import java.io.Serializable
import java.util.Objects

abstract class LambdaBase<R> : Serializable {
    // Renders the implemented function interface, without the kotlin.jvm.functions prefix
    final override fun toString(): String {
        Objects.requireNonNull(ReflectionSupport.instance)
        var str = javaClass.genericInterfaces[0].toString()
        if (str.startsWith("kotlin.jvm.functions.")) {
            str = str.substring(21)
        }
        return str
    }
}
