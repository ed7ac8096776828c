package oracle.sysman.emInternalSDK.core.globalem.model.util;

/**
 * Generic predicated pattern for collection processing
 * 
 * 
 */
public interface Predicate<T> {
    /**
     * Returns true when the object should be included by the collection processing that uses this
     * predicate.
     */
    boolean isApplicable(T object); 
}
