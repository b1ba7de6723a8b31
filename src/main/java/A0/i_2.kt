package A0

/** String building shared by the copies of library code. */
object i_2 {
    /** A builder that starts with [start]. */
    @JvmStatic
    fun r(start: String): StringBuilder = StringBuilder(start)
}
