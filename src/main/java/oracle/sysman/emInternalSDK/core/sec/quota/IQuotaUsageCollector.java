package oracle.sysman.emInternalSDK.core.sec.quota;

import java.util.List;

/**
 * The IQuotaUsageCollector interface
 * defines the methods contracts for managers (Components)
 * who provide the usage for a given quota
 */

public interface IQuotaUsageCollector
{
	/**
	 * Returns the usage of the quota for the given quota objects.
	 * @param userName -- The name of the assignee on which quota should be calculated.
	 * @param userType -- The type of assignee. Possible types are defined in QuotaAssignee
	 * @param quotaObjectList -- List of object for which calculation of quota should be done.
	 * @return List of QuotaDataObject, which contains the usage information for each quota object.
	 */
	public List<QuotaDataObject> getUsage(String userName, QuotaAssignee userType, List<QuotaDataObject> quotaObjectList);
}
