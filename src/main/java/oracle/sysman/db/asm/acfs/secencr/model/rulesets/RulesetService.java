/*
 * Reads the ACFS security rulesets of one file system from the ASM views, builds acfsutil sec
 * ruleset command lines from ruleset models, and runs them on the host through
 * SecEncrService.executeCommand. Queries filter by the mount point and volume device of the common
 * data and join each ruleset to its rules, then fold the joined rows back into one RulesetModel
 * per ruleset. Command builders return token lists that callers join with spaces. Create, clone,
 * edit and delete add the common inputs and the security admin password, and the generate methods
 * return matching command text.
 */
package oracle.sysman.db.asm.acfs.secencr.model.rulesets;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class RulesetService {

	/**
	 * Returns all rulesets, because the empty criteria becomes the pattern "%" in
	 * getFilteredRulesets.
	 */
	public static List<RulesetModel> getAllRulesets(EMConnection conn, SecEncrCommonData commonData) throws SQLException {
		return getFilteredRulesets(conn, commonData,"");
	}
	/**
	 * Returns the rulesets whose names match the criteria as a LIKE prefix, each with its rules;
	 * an SQLException is passed on to the caller.
	 */
	public static List<RulesetModel> getFilteredRulesets(EMConnection conn, SecEncrCommonData commonData,String rulesetNameSearchCriteria) throws SQLException{
		List<RulesetModel> rulesetList= new ArrayList<RulesetModel>();
		PreparedStatement pStatement=null;
		ResultSet rs=null;

		// Blank or null criteria match every name. Otherwise a trailing % is added unless one is
		// already there, so "rs" becomes "rs%" and matches "rs1" and "rset".
		if (!SecEncrUtil.isValidString(rulesetNameSearchCriteria)) {
			rulesetNameSearchCriteria="%";
		} else if (!rulesetNameSearchCriteria.endsWith("%")) {
			rulesetNameSearchCriteria+="%";
		}

		try {
			// The left outer joins keep a ruleset that has no rules: it comes back as one row
			// whose rule columns are null. A ruleset with n rules comes back as n rows that repeat
			// the ruleset columns.
			String query="SELECT RULESETS.RULESET_NAME, RULESETS.RULESET_OPTION, "+
					"RULESET_RULE.RULE_NAME, "+
					"RULES.RULE_TYPE, RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION "+
					"FROM V$ASM_ACFS_SEC_RULESET RULESETS LEFT OUTER JOIN V$ASM_ACFS_SEC_RULESET_RULE RULESET_RULE ON "+
					"(RULESET_RULE.RULESET_NAME = RULESETS.RULESET_NAME AND RULESET_RULE.FS_NAME = RULESETS.FS_NAME AND RULESET_RULE.VOL_DEVICE = RULESETS.VOL_DEVICE) "+
					"LEFT OUTER JOIN V$ASM_ACFS_SEC_RULE RULES ON "+
					"(RULES.RULE_NAME = RULESET_RULE.RULE_NAME AND RULES.FS_NAME = RULESET_RULE.FS_NAME AND RULES.VOL_DEVICE = RULESET_RULE.VOL_DEVICE) "+
					"WHERE RULESETS.FS_NAME = ? AND RULESETS.VOL_DEVICE = ? AND RULESETS.RULESET_NAME LIKE ?";

			pStatement=conn.prepareStatement(query);
			pStatement.setString(1, commonData.getMountPoint());
			pStatement.setString(2, commonData.getVolumeDevice());
			pStatement.setString(3, rulesetNameSearchCriteria);

			rs=pStatement.executeQuery();
			// one row per ruleset/rule pair; group the rows by ruleset name
			Map<String,RulesetModel> lRetrievedList= new HashMap<String,RulesetModel>();
			while (rs.next() == true) {
				String rulesetName = rs.getString(1);

				// The first row of a ruleset creates its model and takes the name and evaluation
				// option; later rows with the same name only add rules.
				RulesetModel lRuleset=lRetrievedList.get(rulesetName);
				if (lRuleset == null) {
					lRuleset=new RulesetModel();
					lRetrievedList.put(rulesetName, lRuleset);
					lRuleset.setComponentName(rulesetName);
					lRuleset.setEvalOption(rs.getString(2));
					lRuleset.setCommonData(commonData);
				}

				String ruleName=rs.getString(3);
				// Skips the null rule columns of a ruleset without rules, so such a ruleset gets
				// no rule list from this method.
				if (SecEncrUtil.isValidString(ruleName)) {
					RuleModel lRule=new RuleModel();
					lRule.setComponentName(ruleName);
					lRule.setRuleType(rs.getString(4));
					lRule.setRuleValue1(rs.getString(5));
					lRule.setRuleValue2(rs.getString(6));
					lRule.setRuleOption((rs.getString(7)));
					lRule.setCommonData(commonData);
					// The rule list is created on the first rule that is found.
					if (lRuleset.getRules() == null) {
						lRuleset.setRules(new ArrayList<RuleModel>());
					}
					lRuleset.getRules().add(lRule);
				}
			}

			// The result follows HashMap iteration, not the row order of the query, so callers get
			// the rulesets in no particular order.
			Set<String> keys=lRetrievedList.keySet();
			for (String key: keys) {
				rulesetList.add(lRetrievedList.get(key));
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pStatement, rs);
		}

		return rulesetList;
	}

	/**
	 * Looks up one ruleset by its exact name on the common data's file system and builds it as
	 * getFilteredRulesets does. Returns null when no row matches or when the query fails; the
	 * failure is only printed.
	 */
	public static RulesetModel getRuleset(EMConnection conn, String rulesetName, SecEncrCommonData commonData) {
		RulesetModel lRuleset=null;

		PreparedStatement pStatement=null;
		ResultSet rs=null;
		try {
			pStatement=conn.prepareStatement("SELECT RULESETS.RULESET_NAME, RULESETS.RULESET_OPTION, "+
					"RULESET_RULE.RULE_NAME, "+
					"RULES.RULE_TYPE, RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION "+
					"FROM V$ASM_ACFS_SEC_RULESET RULESETS LEFT OUTER JOIN V$ASM_ACFS_SEC_RULESET_RULE RULESET_RULE ON "+
					"(RULESET_RULE.RULESET_NAME = RULESETS.RULESET_NAME AND RULESET_RULE.FS_NAME = RULESETS.FS_NAME AND RULESET_RULE.VOL_DEVICE = RULESETS.VOL_DEVICE) "+
					"LEFT OUTER JOIN V$ASM_ACFS_SEC_RULE RULES ON "+
					"(RULES.RULE_NAME = RULESET_RULE.RULE_NAME AND RULES.FS_NAME = RULESET_RULE.FS_NAME AND RULES.VOL_DEVICE = RULESET_RULE.VOL_DEVICE) "+
			"WHERE RULESETS.RULESET_NAME = ? AND RULESETS.FS_NAME = ? AND RULESETS.VOL_DEVICE = ?");

			pStatement.setString(1, rulesetName);
			pStatement.setString(2, commonData.getMountPoint());
			pStatement.setString(3, commonData.getVolumeDevice());
			rs=pStatement.executeQuery();

			while (rs.next() == true) {
				// Every row carries the same ruleset columns, so only the first row builds the
				// model.
				if (lRuleset == null) {
					lRuleset=new RulesetModel();
					lRuleset.setComponentName(rs.getString(1));
					lRuleset.setEvalOption(rs.getString(2));
					lRuleset.setCommonData(commonData);
				}

				String ruleName=rs.getString(3);
				if (SecEncrUtil.isValidString(ruleName)) {
					RuleModel lRule=new RuleModel();
					lRule.setComponentName(ruleName);
					lRule.setRuleType(rs.getString(4));
					lRule.setRuleValue1(rs.getString(5));
					lRule.setRuleValue2(rs.getString(6));
					lRule.setRuleOption((rs.getString(7)));
					lRule.setCommonData(commonData);
					if (lRuleset.getRules() == null) {
						lRuleset.setRules(new ArrayList<RuleModel>());
					}
					lRuleset.getRules().add(lRule);
				}
			}
		} catch (SQLException sqe) {
			lRuleset=null;
			sqe.printStackTrace();
		} finally {
			JDBCUtil.close(pStatement, rs);
		}


		return lRuleset;
	}

	/**
	 * Runs the create command and, when rules were chosen, an edit command that adds them, as one
	 * list under one password (CMD_N_PWD_1). The create line already sets the evaluation option,
	 * so the edit is built without it (addEvalOption false). The edit names the ruleset that the
	 * first command creates, so the create line comes first.
	 */
	public static RemoteCommandResult createRuleset(RulesetModel rulesetModel) {
		RemoteCommandResult result=null; 

		List<String> commands=new ArrayList<String>();
		List<String> createParams=makeCreateRulesetCommand(rulesetModel);
		commands.add(SecEncrUtil.listToString(createParams," "));

		if (SecEncrUtil.isValidList(rulesetModel.getAddedRules())) {
			List<String> addParams=makeEditRulesetCommand(rulesetModel,false);
			commands.add(SecEncrUtil.listToString(addParams," "));
		}
		
		Map<String,Object> inputs=SecEncrUtil.getCommonCommandInputs(rulesetModel);
		inputs.put("cmdType", "CMD_N_PWD_1");
		inputs.put("cmdList", commands);
		inputs.put("pwd", rulesetModel.getSecAdminPwd());
		result= SecEncrService.executeCommand(inputs);

		return result;
	}

	/**
	 * Runs the single clone command that generateCloneCommand also returns.
	 */
	public static RemoteCommandResult cloneRuleset(RulesetModel rulesetModel) {
		RemoteCommandResult result=null;
		Map<String,Object> inputs=SecEncrUtil.getCommonCommandInputs(rulesetModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd", generateCloneCommand(rulesetModel));
		inputs.put("pwd", rulesetModel.getSecAdminPwd());
		result= SecEncrService.executeCommand(inputs);

		return result;
	}

	/**
	 * Runs nothing and returns null when no rule was added or removed and the option is unchanged.
	 * Otherwise one edit command carries every change, including the option.
	 */
	public static RemoteCommandResult editRuleset(RulesetModel rulesetModel) {
		RemoteCommandResult result=null; 

		if (SecEncrUtil.isValidList(rulesetModel.getAddedRules()) ||
				SecEncrUtil.isValidList(rulesetModel.getRemovedRules()) ||
				rulesetModel.isOptionEdited()) {
			List<String> editParams=makeEditRulesetCommand(rulesetModel,true);

			String command=SecEncrUtil.listToString(editParams," ");

			Map<String,Object> inputs=SecEncrUtil.getCommonCommandInputs(rulesetModel);
			inputs.put("cmdType", "CMD_1_PWD_1");
			inputs.put("cmd", command);
			inputs.put("pwd", rulesetModel.getSecAdminPwd());

			result= SecEncrService.executeCommand(inputs);
		}

		return result;
	}

	/**
	 * Builds one destroy command per ruleset chosen for deletion and runs them together under one
	 * password; returns null when that list is null or empty.
	 */
	public static RemoteCommandResult deleteRuleset(RulesetListModel rulesetListModel) {
		RemoteCommandResult result=null;

		List<String> commands=new ArrayList<String>();
		List<RulesetModel> rulesets=rulesetListModel.getDeleteRulesetsList();
		if (SecEncrUtil.isValidList(rulesets)) {
			for (RulesetModel rulesetModel : rulesets) {
				// Each ruleset takes the list's OS type before its command is built, because the
				// program path and the switch prefix depend on it: /sbin/acfsutil with -m, or
				// acfsutil.exe with /m.
				rulesetModel.setOsType(rulesetListModel.getOsType());
				commands.add(SecEncrUtil.listToString(makeDeleteRulesetCommand(rulesetModel)," "));
			}
		} 

		if (SecEncrUtil.isValidList(commands)) {
			Map<String,Object> inputs=SecEncrUtil.getCommonCommandInputs(rulesetListModel);
			inputs.put("cmdType", "CMD_N_PWD_1");
			inputs.put("cmdList", commands);
			inputs.put("pwd", rulesetListModel.getSecAdminPwd());
			result= SecEncrService.executeCommand(inputs);
		}

		return result;
	}

	/**
	 * Display text of what createRuleset runs: the create line, then, when rules were added, "; "
	 * and the edit line that adds them.
	 */
	public static String generateCreateCommand(RulesetModel rulesetModel) {
		StringBuffer cmd=new StringBuffer(SecEncrUtil.listToString(makeCreateRulesetCommand(rulesetModel)," "));
	
		if (SecEncrUtil.isValidList(rulesetModel.getAddedRules())) {
			cmd.append("; ");
			cmd.append(SecEncrUtil.listToString(makeEditRulesetCommand(rulesetModel,false)," "));
		}
		
		return cmd.toString();
	}

	/**
	 * Uses the same condition as editRuleset and returns the empty string when there is nothing to
	 * edit.
	 */
	public static String generateEditCommand(RulesetModel rulesetModel) {
		if (SecEncrUtil.isValidList(rulesetModel.getAddedRules()) ||
				SecEncrUtil.isValidList(rulesetModel.getRemovedRules()) ||
				rulesetModel.isOptionEdited()) {
			return SecEncrUtil.listToString(makeEditRulesetCommand(rulesetModel,true)," ");
		}

		return "";
	}

	public static String generateCloneCommand(RulesetModel rulesetModel) {
		return SecEncrUtil.listToString(makeCloneRulesetCommand(rulesetModel)," ");
	}

	/**
	 * Example on Linux for ruleset rs1 on /acfs: /sbin/acfsutil sec ruleset create "rs1" -m
	 * "/acfs" -o "<option>". The evaluation option is quoted as given, with no case change.
	 */
	private static List<String> makeCreateRulesetCommand(RulesetModel rulesetModel) {
		List<String> cmds=new ArrayList<String>();

		cmds.add(SecEncrUtil.getAcfsutilCommand(rulesetModel.getOsType()));
		cmds.add("sec");
		cmds.add("ruleset");
		cmds.add("create");	
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT",rulesetModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getMountPoint()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_OPTION",rulesetModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getEvalOption()));

		return cmds;
	}

	/**
	 * Adds -a and -r (/a and /r on Windows), each followed by one comma-joined argument of quoted
	 * rule texts made by String.valueOf; for example, two added rules give -a "<text1>","<text2>".
	 * The option switch comes last, and only when addEvalOption is true and the option was edited.
	 */
	private static List<String> makeEditRulesetCommand(RulesetModel rulesetModel, boolean addEvalOption) {
		List<String> cmds=new ArrayList<String>();
		List<RuleModel> addedRules=rulesetModel.getAddedRules();
		List<RuleModel> removedRules=rulesetModel.getRemovedRules();

		cmds.add(SecEncrUtil.getAcfsutilCommand(rulesetModel.getOsType()));
		cmds.add("sec");
		cmds.add("ruleset");
		cmds.add("edit");
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT",rulesetModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getMountPoint()));

		if (SecEncrUtil.isValidList(addedRules)) {
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ADD", rulesetModel.getOsType()));
			cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(addedRules),","));
		}

		if (SecEncrUtil.isValidList(removedRules)) {
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_REMOVE", rulesetModel.getOsType()));
			cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(removedRules),","));
		}

		if (addEvalOption && rulesetModel.isOptionEdited()) {
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_OPTION", rulesetModel.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getEvalOption()));
		}

		return cmds;
	}

	/**
	 * The clone name is an optional positional argument after the source mount point. The -M
	 * destination is added only for a non-blank mount point that differs from the source, so
	 * cloning rs1 on /a to rs2 on /b gives clone "rs1" -m "/a" "rs2" -M "/b", while a destination
	 * of /a gives clone "rs1" -m "/a" "rs2".
	 */
	private static List<String> makeCloneRulesetCommand(RulesetModel rulesetModel) {
		List<String> cmds=new ArrayList<String>();

		cmds.add(SecEncrUtil.getAcfsutilCommand(rulesetModel.getOsType()));
		cmds.add("sec");
		cmds.add("ruleset");
		cmds.add("clone");
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_SRC_MOUNT_POINT", rulesetModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(rulesetModel.getMountPoint()));

		String cloneName=rulesetModel.getCloneName();
		if (SecEncrUtil.isValidString(cloneName)) {
			cmds.add(SecEncrUtil.enquoteDouble(cloneName));
		} 

		String cloneMountPoint=rulesetModel.getCloneMountPoint();
		if (SecEncrUtil.isValidString(cloneMountPoint) && !cloneMountPoint.equals(rulesetModel.getMountPoint())) {
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_DEST_MOUNT_POINT", rulesetModel.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(cloneMountPoint));
		}

		return cmds;
	}

	/**
	 * Example: /sbin/acfsutil sec ruleset destroy "rs1" -m "/acfs"; on Windows the program is
	 * acfsutil.exe and the switch is /m.
	 */
	private static List<String> makeDeleteRulesetCommand(RulesetModel ruleModel) {
		List<String> cmds=new ArrayList<String>();

		cmds.add(SecEncrUtil.getAcfsutilCommand(ruleModel.getOsType()));
		cmds.add("sec");
		cmds.add("ruleset");
		cmds.add("destroy");
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT",ruleModel.getOsType()));	
		cmds.add(SecEncrUtil.enquoteDouble(ruleModel.getMountPoint()));

		return cmds;
	}
}
