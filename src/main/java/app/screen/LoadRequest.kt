package app.screen

/**
 * State of a load or delete request that a view model publishes to its screen: nothing yet
 * ([Initial]), running ([Loading]), or done with its result ([DeletedFilesResource]).
 */
abstract class LoadRequest {

    /** No result yet; [id] tells requests of the same screen apart and is 0 by default. */
    class Initial(val id: Int = 0) : LoadRequest()

    /** The request is running. */
    object Loading : LoadRequest()
}
