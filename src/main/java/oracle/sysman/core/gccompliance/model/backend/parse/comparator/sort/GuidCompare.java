/*
 * Declares compareGuid, an int-returning comparison of two values of type T.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

public interface GuidCompare<T> {

	public int compareGuid(T t1, T t2);
}
