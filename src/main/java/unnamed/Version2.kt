/*
 * Version with components limited to 0..255, packed into one Int so that ordering, equality and
 * hashing all compare that single number.
 */
package unnamed

internal class Version2(
  val major: Int,
  val minor: Int,
  val patch: Int
) : Comparable<Version2> {

  private val code: Int

  companion object {
    val CURRENT = Version2(major = 1, minor = 4, patch = 30)
  }

  init {
    require(
        value = major in 0..255 && minor in 0..255 && patch in 0..255,
        lazyMessage = { "Version components are out of range: $major.$minor.$patch" })
    // One byte per part keeps the order part by part: 1.4.30 gives 65536 + 1024 + 30 = 66590.
    code = (major shl 16) + (minor shl 8) + patch
  }

  /**
   * Codes stay below 2^24, so the subtraction cannot overflow.
   */
  override fun compareTo(other: Version2): Int = code - other.code

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Version2) return false
    return code == other.code
  }

  override fun hashCode(): Int = code

  override fun toString(): String = "$major.$minor.$patch"
}
