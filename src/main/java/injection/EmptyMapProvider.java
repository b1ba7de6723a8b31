package injection;

/**
 * Provider that returns whatever h8.g_2.a() returns on each get call.
 */
public final class EmptyMapProvider implements k8.d_2 {
    @Override
    public final Object get() {
        return h8.g_2.a();
    }
}
