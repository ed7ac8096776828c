/*
 * Contract for splitting a result's change flags into critical and non-critical sets, with a quick
 * test for any critical ones.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.Set;

public interface CriticalCompareResult<T>
{
	boolean hasCriticalOperations();

	Set<T> getCriticalOperations();

	Set<T> getNonCriticalOperations();

}
