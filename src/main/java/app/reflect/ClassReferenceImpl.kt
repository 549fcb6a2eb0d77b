package app.reflect

import kotlin.reflect.KCallable

/**
 * Class reference used when Kotlin reflection is not available.
 */
class ClassReferenceImpl(
  override val jClass: Class<*>
) : ClassHolder {
  /** Without Kotlin reflection a class lists no members: asking is an error. */
  override val members: Collection<KCallable<*>>
      get() = throw KotlinReflectionNotSupportedError()

  /**
   * Equality and hash use only the wrapped class, so two references to one class match.
   */
  override fun equals(other: Any?): Boolean =
      other is ClassReferenceImpl && jClass == other.jClass

  override fun hashCode(): Int =
      jClass.hashCode()

  override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
