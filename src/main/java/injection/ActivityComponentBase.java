package injection;

/**
 * Base type for SingletonComponentImpl, which must satisfy AppInjector and these three interfaces.
 */
public abstract class ActivityComponentBase implements AppInjector, d8.a_2.a_3, h8.c_2, j8.a_2 {
}
