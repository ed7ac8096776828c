package oracle.sysman.emSDK.tv;

import java.util.HashMap;

/**
 * If you have some expensive logic to gather metric values when that may be needed,
 * you can use this interface on the server to do that. The client will call this callback to synchronously gather
 * and display metric values for a group on demand
 */
public interface TVLazyGroupMetricProvider 
{
	/**
	 * This callback will be called as the UI is dataloading the group contents
	 * @param groupName - The name of the group whos metric values have been requested for
	 * @return A hashmap containing key-value pairs of every group member and its TVMetrics[] array
	 * 
	 */
	public HashMap<String, TVMetrics[]> getGroupMemberMetrics(String groupName);
}
