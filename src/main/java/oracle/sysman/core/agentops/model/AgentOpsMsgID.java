/*
 * Holds the string keys under which AgentOpsMsg stores display text, so callers and the bundle
 * share one spelling.
 */
package oracle.sysman.core.agentops.model;

public class AgentOpsMsgID 
{

	public static final String AGENT_PUSH_DP_DISPLAY_NAME = "AGENT_PUSH_DP_DISPLAY_NAME";
	public static final String AGENT_PUSH_DP_DESC = "AGENT_PUSH_DP_DESC";
	public static final String AGENT_PUSH_STEP = "AGENT_PUSH_STEP";
	public static final String PDP_SETTING_STEP = "PDP_SETTING_STEP";
	/**
	 * The value carries a DB_ prefix that the constant name lacks, so a lookup by the literal text
	 * POST_SCRIPT_PHASE_NAME would miss; use the constant. The same holds for the next line.
	 */
	public static final String POST_SCRIPT_PHASE_NAME = "DB_POST_SCRIPT_PHASE_NAME";
	public static final String POST_SCRIPT_PHASE_DESC = "DB_POST_SCRIPT_PHASE_DESC";
	public static final String DIR_POST_SCRIPT_EXEC_NAME = "DIR_POST_SCRIPT_EXEC_NAME";
	public static final String DIR_POST_SCRIPT_EXEC_DESC = "DIR_POST_SCRIPT_EXEC_DESC";
	public static final String AGENT_PUSH_DISPLAY_NAME = "AGENT_PUSH_DISPLAY_NAME";
	public static final String AGENT_DP_INITIALIZE = "AGENT_DP_INITIALIZE";
	public static final String DEPLOY_AGENT_DP_NAME = "DEPLOY_AGENT_DP_NAME";
	public static final String DEPLOY_AGENT_DP_NAME_DESC = "DEPLOY_AGENT_DP_NAME_DESC";
	public static final String DB_TARGET_DP = "DB_TARGET_DP";
}
