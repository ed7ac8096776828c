/*
 * Holds the shared constants of the discovery UI: page ids, navigation outcomes, activity type
 * keys and status codes. Each outcome is a page or task flow id with "goto_" in front, so changing
 * a page id here also changes the outcome built from it.
 */
package oracle.sysman.core.discovery.ui;

import oracle.jbo.domain.Number;

public class DiscoveryConstants
{

	private DiscoveryConstants()
	{
	}

	//Page IDs
	public static final String DISCOVERY_RETURN_PARAM = "returnPageId";
	public static final String DISCOVERY_HOME_ADD_MANUALLY_PAGE_ID = "sdk-core-discovery-home-addTargetsManually";
	public static final String DISCOVERY_HOME_ADD_MANUALLY_OUTCOME = "goto_" + DISCOVERY_HOME_ADD_MANUALLY_PAGE_ID;
	public static final String DISCOVERY_UNMANAGED_TARGETS_PAGE_ID = "sdk-core-discovery-unmanagedTargets-stickyFilter";
	public static final String DISCOVERY_UNMANAGED_TARGETS_OUTCOME = "goto_" + DISCOVERY_UNMANAGED_TARGETS_PAGE_ID;
	public static final String GENERIC_ADD_TARGET_OUTCOME = "goto_sdk-core-discovery-home-genericAddTarget";
	public static final String AGENT_PUSH_TASK_FLOW_OUTCOME = "goto_core-agentpush-task-flow";

	//Activity Type
	public static final String ADD_TARGET_MANUALLY = "ADD_TARGET_MANUALLY";
	public static final String GENERIC_CONFIGURE = "GENERIC_CONFIGURE";
	public static final String GENERIC_CONFIGURE_PAGE_TYPE = "ADF";
	public static final String GENERIC_PROMOTE = "GENERIC_PROMOTE";
	public static final String AGENT_PUSH_TASK_FLOW = "AGENT_PUSH_TASK_FLOW";

	//Statuses
	public static final Number STATUS_SUCCEEDED = new Number(5);
	public static final Number STATUS_FAILED = new Number(4);
	public static final Number STATUS_SCHEDULED = new Number(1);
	public static final Number STATUS_RUNNING = new Number(2);
	public static final Number STATUS_DOESNTEXIST = new Number(99);


}
