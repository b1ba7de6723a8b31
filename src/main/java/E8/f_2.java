/*
 * Empty public, non-final class with no members.
 */
package E8;

public class f_2 {
}
