/*
 * Deployment status names, plus a table that pairs each action button id with a set of those
 * statuses.
 */
package oracle.sysman.as.wlsc.model.deployment;

public class DeploymentConstants {

    //Tuning using bulk connections
    public static final boolean bulkConnProfiling= false; 
	
	//Deployment Status Ex: Running 
	public static final String DS_STATE_RUNNING = "Running";
	public static final String DS_STATE_SUSPENDED = "Suspended";
	public static final String DS_STATE_SHUTDOWN = "Shutdown";
	public static final String DS_STATE_OVERLOADED = "Overloaded";
	public static final String DS_STATE_UNHEALTHY = "Unhealthy";
   	public static final String DS_STATE_UNKNOWN = "Unknown";

	/**
	 * Each row is {button id, String[] of states}, and callers must cast both elements because the
	 * type is Object[][]. For example, the startBtn row lists Running and Suspended, and the last
	 * three rows list only Shutdown.
	 */
	public static final Object[][] DS_BTN_ID_ACTION_MAP = {
	  {"startBtn", new String[] {DS_STATE_RUNNING, DS_STATE_SUSPENDED}},
	  {"stopBtn", new String[] {DS_STATE_SHUTDOWN, DS_STATE_SUSPENDED}},
	  {"forceStopBtn", new String[] {DS_STATE_SHUTDOWN, DS_STATE_SUSPENDED}},
	  {"resumeBtn", new String[] {DS_STATE_RUNNING, DS_STATE_SHUTDOWN}},
	  {"suspendBtn", new String[] {DS_STATE_SHUTDOWN, DS_STATE_SUSPENDED}},
	  {"forceSuspendBtn", new String[] {DS_STATE_SHUTDOWN, DS_STATE_SUSPENDED}},
	  {"shrinkBtn", new String[] {DS_STATE_SHUTDOWN}},
	  {"resetBtn", new String[] {DS_STATE_SHUTDOWN}},
	  {"clearCacheBtn", new String[] {DS_STATE_SHUTDOWN}}
	};
}
