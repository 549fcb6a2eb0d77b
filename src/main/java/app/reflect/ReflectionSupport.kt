/*
 * Picks the reflection factory once, when the object initializes: the full kotlin-reflect
 * implementation if it can be loaded and constructed, otherwise the plain standard-library
 * factory. @JvmField exposes it to Java as a static field.
 */
package app.reflect

import kotlin.jvm.internal.ReflectionFactory

/**
 * The reflection factory that lambdas render through: kotlin-reflect's when it is on the class
 * path, else the standard library's plain one.
 */
object ReflectionSupport {
    @JvmField
    val instance: ReflectionFactory = try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
            .getDeclaredConstructor().newInstance() as ReflectionFactory
    } catch (e: ReflectiveOperationException) {
        ReflectionFactory()
    }
}
