// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the handle
// returned for a registered listener.
package registration;

public final class RegistrationToken {
}
