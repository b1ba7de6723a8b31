package injection;

/**
 * Base type for ViewModelImpl, which must satisfy these two interfaces.
 */
public abstract class ViewModelComponentBase implements g8.e_2, j8.a_2 {

}
