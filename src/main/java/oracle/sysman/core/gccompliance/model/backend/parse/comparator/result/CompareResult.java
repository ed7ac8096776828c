/*
 * Contract for a comparison outcome: an overall operation type plus a set of detailed change
 * flags.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.Set;

public interface CompareResult<T>
{
	OperationTypeEnum getOperationTypeEnum();

	void setOperationTypeEnum(OperationTypeEnum operationTypeEnum);

	Set<T> getOperationEnums();

	void setOperationEnums(Set<T> type);
}
