// Stand-in for the Google mediation adapter for Vungle (not served by any registry): the helper that the adapter's ads
// are built with.
package initialization;

public class VungleAdapterHelper {
}
