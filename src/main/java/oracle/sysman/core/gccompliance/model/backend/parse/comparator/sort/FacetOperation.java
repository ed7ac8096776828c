/*
 * Contract for comparing two values and returning the differences found.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Set;

public interface FacetOperation<T> {
	public Set<?> getFacetOperations(T t1, T t2);
}
