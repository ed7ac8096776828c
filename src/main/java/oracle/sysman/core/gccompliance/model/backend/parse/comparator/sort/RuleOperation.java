/*
 * Contract for reporting, as a set, the kinds of change between two values.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Set;

public interface RuleOperation<T> {
	public Set<?> getRuleOperations(T atd1, T atd2);
}
