package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

/**
 * This defines a contract of Predicate class.
 *
 * @param <T> type of item this predicate accepts
 */
public interface Predicate<T>
{
   /**
    * Checks the predicate.
    *
    * @param item item being tested
    *
    * @return <code>true</code> if the predicate applies to the provided item
    */
   boolean apply(T item);
}
