package oracle.sysman.db.asm.acfs.secencr.model.rules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Performs Sec Rule related operations. 
 */
public class RuleService
{
	/**
	 * Returns a list of rules.
	 * 
	 * @param conn connection to execute the query
	 * @param commonData populated SecEncrCommonData object
	 * @return  list of rules based on the criteria
	 * @throws SQLException special SQLException
	 */
	public static List<RuleModel> getAllRules(EMConnection conn, SecEncrCommonData commonData)
			throws SQLException
	{
		return getFilteredRules(conn, commonData, "");
	}

	/**
	 * Returns a list of rules filtered according to the criteria provided.
	 * 
	 * @param conn connection to execute the query
	 * @param commonData populated SecEncrCommonData object
	 * @param ruleNameSearchCriteria criteria based on which the rules list needs to be retrieved.
	 * @return  list of rules based on the criteria
	 * @throws SQLException special SQLException
	 */
	public static List<RuleModel> getFilteredRules(EMConnection conn,
			SecEncrCommonData commonData, String ruleNameSearchCriteria) throws SQLException
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<RuleModel> ruleList = new ArrayList<RuleModel>();

		// Format the rule name search criteria. If it is invalid, reset it to "%" or append a % char.
		if (!SecEncrUtil.isValidString(ruleNameSearchCriteria))
		{
			ruleNameSearchCriteria = "%";
		}
		else
		{
			if (!ruleNameSearchCriteria.endsWith("%"))
			{
				ruleNameSearchCriteria = ruleNameSearchCriteria + "%";
			}
		}

		try
		{
			String query = "SELECT RULES.RULE_NAME, RULES.RULE_TYPE, RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION FROM V$ASM_ACFS_SEC_RULE RULES "
					+ "WHERE RULES.FS_NAME = ? AND RULES.VOL_DEVICE = ? AND RULES.RULE_NAME LIKE ?";
			pStatement = conn.prepareStatement(query);
			pStatement.setString(1, commonData.getMountPoint());
			pStatement.setString(2, commonData.getVolumeDevice());
			pStatement.setString(3, ruleNameSearchCriteria);
			rs = pStatement.executeQuery();
			while (rs.next())
			{
				RuleModel rule = new RuleModel();
				rule.setComponentName(rs.getString(1));
				rule.setRuleType(rs.getString(2));
				rule.setRuleValue1(rs.getString(3));
				rule.setRuleValue2(rs.getString(4));
				rule.setRuleOption(rs.getString(5));
				rule.setCommonData(commonData);
				ruleList.add(rule);
			}
		}
		catch (SQLException e)
		{
			ruleList = null;
			e.printStackTrace();
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return ruleList;
	}

	/**
	 * Returns the rule corresponding to a rule name
	 * 
	 * @param conn connection object used for the getting RuleModel object
	 * @param ruleName name of the rule to be retrieved
	 * @param commonData populated SecEncrCommonData object
	 * @return RuleModel object detailing the requested rule
	 */
	public static RuleModel getRule(EMConnection conn, String ruleName, SecEncrCommonData commonData)
	{
		RuleModel lRule = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		try
		{
			pStatement = conn
					.prepareStatement("SELECT RULE.RULE_NAME, RULE.RULE_TYPE, RULE.RULE_VALUE, RULE.RULE_VALUE2, RULE.RULE_OPTION "
							+ "FROM V$ASM_ACFS_SEC_RULE RULE "
							+ "WHERE RULE.RULE_NAME = ? AND RULE.FS_NAME = ? AND RULE.VOL_DEVICE = ?");
			pStatement.setString(1, ruleName);
			pStatement.setString(2, commonData.getMountPoint());
			pStatement.setString(3, commonData.getVolumeDevice());
			rs = pStatement.executeQuery();
			while (rs.next())
			{
				lRule = new RuleModel();
				lRule.setComponentName(rs.getString(1));
				lRule.setRuleType(rs.getString(2));
				lRule.setRuleValue1(rs.getString(3));
				lRule.setRuleValue2(rs.getString(4));
				lRule.setRuleOption(rs.getString(5));
				lRule.setCommonData(commonData);
			}
		}
		catch (SQLException sqe)
		{
			lRule = null;
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}

		return lRule;
	}

	/**
	 * Write into acfsutils the contents of a RuleModel object
	 * 
	 * @param ruleModel contains the details of the rule to be created
	 * @return the execution result
	 */
	public static RemoteCommandResult createRule(RuleModel ruleModel)
	{
		RemoteCommandResult result = null;

		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(ruleModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd", generateCreateCommand(ruleModel));
		inputs.put("pwd", ruleModel.getSecAdminPwd());
		result = SecEncrService.executeCommand(inputs);

		return result;
	}

	/**
	 * Writes into acfsutils the modified contents of a RuleModel object
	 * 
	 * @param ruleModel contains the modified details of the rule object
	 * @return the execution result
	 */
	public static RemoteCommandResult editRule(RuleModel ruleModel)
	{
		RemoteCommandResult result = null;

		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(ruleModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd", generateEditCommand(ruleModel));
		inputs.put("pwd", ruleModel.getSecAdminPwd());
		result = SecEncrService.executeCommand(inputs);

		return result;
	}

	/**
	 * Write into acfsutils the contents of a RuleModel object
	 * 
	 * @param ruleModel contains the details of the rule to be cloned and the mount points of source and destination where the clones should be created
	 * @return the execution result
	 */
	public static RemoteCommandResult cloneRule(RuleModel ruleModel)
	{
		RemoteCommandResult result = null;

		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(ruleModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd", generateCloneCommand(ruleModel));
		inputs.put("pwd", ruleModel.getSecAdminPwd());
		result = SecEncrService.executeCommand(inputs);

		return result;
	}

	/**
	 * Removes the selected rules
	 * 
	 * @param ruleListModel list of rules to be deleted
	 * @return the execution result
	 */
	public static RemoteCommandResult deleteRule(RuleListModel ruleListModel)
	{
		RemoteCommandResult result = null;

		List<String> commands = new ArrayList<String>();
		List<RuleModel> rules = ruleListModel.getDeleteRulesList();
		if (SecEncrUtil.isValidList(rules))
		{
			for (RuleModel ruleModel : rules)
			{
				ruleModel.setOsType(ruleListModel.getOsType());
				commands.add(SecEncrUtil.listToString(makeDeleteRuleCommand(ruleModel), " "));
			}
		}

		if (SecEncrUtil.isValidList(commands))
		{
			Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(ruleListModel);
			inputs.put("cmdType", "CMD_N_PWD_1");
			inputs.put("cmdList", commands);
			inputs.put("pwd", ruleListModel.getSecAdminPwd());
			result = SecEncrService.executeCommand(inputs);
		}

		return result;
	}

	/**
	 * Returns the Create command to be run
	 *
	 * @param ruleModel the rule model
	 *
	 * @return Command to be run.
	 */
	public static String generateCreateCommand(RuleModel ruleModel)
	{
		return makeCreateRuleCommand(ruleModel);
	}

	/**
	 * Returns the Edit command to be run
	 *
	 * @param ruleModel the rule model
	 *
	 * @return Command to be run.
	 */
	public static String generateEditCommand(RuleModel ruleModel)
	{
		return makeEditRuleCommand(ruleModel);
	}

	/**
	 * Returns the Clone command to be run
	 *
	 * @param ruleModel the rule model
	 *
	 * @return Command to be run.
	 */
	public static String generateCloneCommand(RuleModel ruleModel)
	{
		return makeCloneRuleCommand(ruleModel);
	}

	/**
	 * Generates command for creating a rule.
	 * 
	 * @param ruleModel RuleModel object representing the security rule to be executed
	 * @return Command to be run.
	 */
	private static String makeCreateRuleCommand(RuleModel ruleModel)
	{
		List<String> cmds = new ArrayList<String>();

		String ruleValue = ruleModel.getRuleValue1();
		if ("TIME".equals(ruleModel.getRuleType()))
		{
			ruleValue = ruleValue + "," + ruleModel.getRuleValue2();
		}

		cmds.add(SecEncrUtil.getAcfsutilCommand(ruleModel.getOsType()));
		cmds.add("sec");
		cmds.add("rule");
		cmds.add("create");
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", ruleModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_TYPE", ruleModel.getOsType()));
		cmds.add(ruleModel.getRuleType().toLowerCase(Locale.US));
		cmds.add(SecEncrUtil.enquoteDouble(ruleValue));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_OPTION", ruleModel.getOsType()));
		cmds.add(ruleModel.getRuleOption().toUpperCase(Locale.US));
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * Generates command for editing an existing security rule.
	 * 
	 * @param ruleModel RuleModel object representing the security rule to be edited
	 * @return Command to be run.
	 */
	private static String makeEditRuleCommand(RuleModel ruleModel)
	{
		List<String> cmds = new ArrayList<String>();
		String ruleValue = ruleModel.getRuleValue1();
		if ("TIME".equals(ruleModel.getRuleType()))
		{
			ruleValue = ruleValue + "," + ruleModel.getRuleValue2();
		}

		cmds.add(SecEncrUtil.getAcfsutilCommand(ruleModel.getOsType()));
		cmds.add("sec");
		cmds.add("rule");
		cmds.add("edit");
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", ruleModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_TYPE", ruleModel.getOsType()));
		cmds.add(ruleModel.getRuleType().toLowerCase(Locale.US));
		cmds.add(SecEncrUtil.enquoteDouble(ruleValue));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_OPTION", ruleModel.getOsType()));
		cmds.add(ruleModel.getRuleOption().toUpperCase(Locale.US));
		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * Generates command for cloning the details of an existing security rule.
	 * 
	 * @param ruleModel RuleModel object representing the security rule to be cloned. This contains information about the source mount point 
	 *                  and the mount points of the clones to be created.
	 * @return Command to be run.
	 */
	private static String makeCloneRuleCommand(RuleModel ruleModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(ruleModel.getOsType()));
		cmds.add("sec");
		cmds.add("rule");
		cmds.add("clone");

		// Add existing rule name
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getComponentName()));

		// Add source mount point
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_SRC_MOUNT_POINT", ruleModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getMountPoint()));

		// Add optional clone rule name
		String cloneName = ruleModel.getCloneName();
		if (SecEncrUtil.isValidString(cloneName))
		{
			cmds.add(SecEncrUtil.enquoteDouble(cloneName));
		}

		// Add optional clone mount point. If the clone mount point is not provided or if it is
		// equal to the source mount point then it should be omitted from the command
		String cloneMountPoint = ruleModel.getCloneMountPoint();
		if (SecEncrUtil.isValidString(cloneMountPoint)
				&& !cloneMountPoint.equals(ruleModel.getMountPoint()))
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_DEST_MOUNT_POINT", ruleModel
					.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(cloneMountPoint));
		}

		return SecEncrUtil.listToString(cmds, " ");
	}

	/**
	 * Generates command for removing a security rule.
	 * 
	 * @param ruleModel RuleModel object representing the security rule to be destroyed
	 * @return Command to be run.
	 */
	private static List<String> makeDeleteRuleCommand(RuleModel ruleModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(ruleModel.getOsType()));
		cmds.add("sec");
		cmds.add("rule");
		cmds.add("destroy");
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", ruleModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getMountPoint()));
		return cmds;
	}
}
