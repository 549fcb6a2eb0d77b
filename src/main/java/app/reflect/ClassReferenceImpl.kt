package app.reflect

/**
 * Class reference used when Kotlin reflection is not available.
 */
class ClassReferenceImpl(
  override val javaClass: Class<*>
) : ClassHolder {
  /**
   * Equality and hash use only the wrapped class, so two references to one class match.
   */
  override fun equals(other: Any?): Boolean =
      other is ClassReferenceImpl && javaClass == other.javaClass

  override fun hashCode(): Int =
      javaClass.hashCode()

  override fun toString(): String = "$javaClass (Kotlin reflection is not available)"
}
