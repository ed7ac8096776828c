/*
 * Extends subscriber details with the database agent that receives the events. newInstance copies
 * the subscription id, event namespace and name, consistency level and XPath filter, and gives the
 * copy its own AgentInfo, so editing the copy's agent leaves the source's agent unchanged.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class DBSubscriberInfo extends SubscriberInfo {
	private AgentInfo _agentInfo = new AgentInfo();

	public AgentInfo getAgentInfo() {
		return _agentInfo;
	}

	public static DBSubscriberInfo newInstance(
			DBSubscriberInfo aDBSubscriberInfo) {
		DBSubscriberInfo newInstance = new DBSubscriberInfo();
		newInstance
				.setSubscriptionID(aDBSubscriberInfo.getSubscriptionID());
		newInstance
				.setEventNamespace(aDBSubscriberInfo.getEventNamespace());
		newInstance.setEventName(aDBSubscriberInfo.getEventName());
		newInstance.setConsistencyLevel(aDBSubscriberInfo
				.getConsistencyLevel());
		newInstance.setXPathFilter(aDBSubscriberInfo.getXPathFilter());
		newInstance._agentInfo = AgentInfo
				.newInstance(aDBSubscriberInfo.getAgentInfo());
		return newInstance;
	}
}
