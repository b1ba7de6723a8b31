package app.ui.callback;

/**
 * Listener that receives a pair of integer values.
 */
public interface IntPairListener {
    /**
     * Called when the integer pair value is updated.
     *
     * @param first  The first integer value.
     * @param second The second integer value.
     */
    void onIntPair(int first, int second);
}
