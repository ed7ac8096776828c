/*
 * Supplies the English display text for agent deployment procedure names, steps and descriptions
 * as a ListResourceBundle, keyed by the string constants of AgentOpsMsgID.
 */
package oracle.sysman.core.agentops.model;

import java.util.ListResourceBundle;

public class AgentOpsMsg extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a key with its text; lookups match the constant's string value, so a key
	 * whose value differs from its constant name is still found through the constant. The
	 * AGENT_PUSH_DISPLAY_NAME row's text is the key itself.
	 */
	static final Object[][] contents = {
          {AgentOpsMsgID.AGENT_PUSH_DP_DISPLAY_NAME, "Deploy Agent Procedure"},
          {AgentOpsMsgID.AGENT_PUSH_DP_DESC, "This deployment procedure installs management agent on given hosts"},
          {AgentOpsMsgID.AGENT_PUSH_STEP, "Push Agents"},
          {AgentOpsMsgID.PDP_SETTING_STEP, "Apply PDP Settings"},
          {AgentOpsMsgID.POST_SCRIPT_PHASE_NAME, "Execute the Post Agent installation Custom Script"},
          {AgentOpsMsgID.POST_SCRIPT_PHASE_DESC, "Executes the Post Agent installation custom script provided, on the target host"},
          {AgentOpsMsgID.DIR_POST_SCRIPT_EXEC_NAME, "Execute the Post Agent installation Custom Script"},
          {AgentOpsMsgID.DIR_POST_SCRIPT_EXEC_DESC, "Executes the Post Agent installation custom script provided, on the target host."},
          {AgentOpsMsgID.AGENT_PUSH_DISPLAY_NAME, "AGENT_PUSH_DISPLAY_NAME"},
          {AgentOpsMsgID.AGENT_DP_INITIALIZE, "Initialize"},
          {AgentOpsMsgID.DEPLOY_AGENT_DP_NAME, "Deploy agent to host"},
          {AgentOpsMsgID.DEPLOY_AGENT_DP_NAME_DESC, "Deploys agent to host"},
          {AgentOpsMsgID.DB_TARGET_DP, "Add database target"},
	};
	
}
