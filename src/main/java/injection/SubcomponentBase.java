package injection;

/**
 * Base type for ActivityRetainedComponentImpl, which must satisfy these three interfaces.
 */
public abstract class SubcomponentBase implements h8.a_2, h8.e_2, j8.a_2 {
}
