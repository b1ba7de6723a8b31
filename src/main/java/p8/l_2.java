package p8;

/** Copy of kotlin.coroutines' CoroutineContext.Key under its short name: the key of a context element. */
public interface l_2<E extends kotlin.coroutines.CoroutineContext.Element> extends kotlin.coroutines.CoroutineContext.Key<E> {
}
