package app.reflect

import declarations.DeclarationContainer

/**
 * Holds the Java class it stands for.
 */
interface ClassHolder : DeclarationContainer {
    /**
     * Implementers return the class they represent, not their own runtime class.
     */
    val javaClass: Class<*>
}
