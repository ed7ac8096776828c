package oracle.sysman.emInternalSDK.core.sec.quota;

import java.util.List;
import java.util.Map;

/**
 * The IQuotaFutureUsageCollector interface
 * defines the methods contracts for managers (Components)
 * who provide the future usage for a given quota
 */

public interface IQuotaFutureUsageCollector
{
	/**
	 * Returns the future usage of the quota for the given quota objects.
	 * @param unitName -- name of the assignee to be checked for quota usage.
	 * @param unitType -- type of the assignee. Possible values are defined in QuotaAssignee
	 * @param quotaObjects -- the objects on which usage is defined.
	 * @return Map of lists of QuotaDataObject, which contain the future usage for the quota objects.
	 */
	public Map<String, List<QuotaDataObject>> getUsage(String unitName, QuotaAssignee unitType, List<QuotaDataObject> quotaObjects);
}
