package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer

/**
 * Holds the Java class it stands for.
 */
interface ClassHolder : ClassBasedDeclarationContainer {
    /**
     * Implementers return the class they represent, not their own runtime class.
     */
    override val jClass: Class<*>
}
