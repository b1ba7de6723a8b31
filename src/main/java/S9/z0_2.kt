package S9

/**
 * The dispatcher that runs a resumed coroutine in place, on whatever thread resumes it; it is the
 * one z_2 for which o() answers that no dispatch is needed.
 */
abstract class z0_2 : z_2()
