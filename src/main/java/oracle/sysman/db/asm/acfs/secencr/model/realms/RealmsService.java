/*
 * Reads security realm data from the ASM ACFS realm views over JDBC and builds the "sec realm"
 * command lines that SecEncrService runs remotely. On the read side, the queries outer-join the
 * realm view with its user and group views (and, for one realm, its filter view). Each joined row
 * is folded into one RealmModel per realm name, and user and group names are gathered in sets
 * before being joined with commas. On the write side, create, edit, clone and delete each turn a
 * model into argument lists, join them with spaces, and pass them to SecEncrService.executeCommand
 * along with the common inputs and the security admin password. Edit commands come from comparing
 * the model with its original model, and are emitted in this order: enable or disable, delete,
 * add, then a key-length re-add.
 */
package oracle.sysman.db.asm.acfs.secencr.model.realms;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class is the interface to database to retrieve and modify data about
 * security realms
 */
public class RealmsService
{
	/**
	 * Gets the list of security realms
	 * @param conn The database connection to use
	 * @return List of security realms
	 */
	public static final List<RealmModel> getAllRealms(EMConnection conn,
			SecEncrCommonData commonData)
	{
		// Delegates with an empty filter; getFilteredRealms replaces any filter that isValidString
		// rejects with "%", which matches every realm name on the mount point and volume device.
		return RealmsService.getFilteredRealms(conn, commonData, "");
	}

	/**
	 * Gets the list of security realms based on the provided filter string
	 * @param conn The database connection to use
	 * @param realmSearchCriteria The filter to apply
	 * @return List of security realms
	 */
	public static final List<RealmModel> getFilteredRealms(EMConnection conn,
			SecEncrCommonData commonData, String realmSearchCriteria)
	{
		// On SQLException this list is replaced by null, so callers must tell null (query failure)
		// apart from an empty list (no matching realms).
		List<RealmModel> lRealms = new ArrayList<RealmModel>();
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		
		// Turn the search criteria into a LIKE pattern
		if(!SecEncrUtil.isValidString(realmSearchCriteria))
		{
			// No usable filter is given, so the LIKE pattern matches all names.
			realmSearchCriteria = "%";
		}
		else if(!realmSearchCriteria.endsWith("%"))
		{
			// Turns the filter into a prefix match: "fin" becomes "fin%" and matches "finance";
			// "fin%" is left as it is. Any "%" or "_" the user types still acts as a LIKE
			// wildcard.
			realmSearchCriteria = realmSearchCriteria + "%";
		}
		
		try
		{
			// Because of the outer joins, a realm with no users or groups still yields one row
			// with null USER_NAME and GROUP_NAME. A realm with 2 users and 3 groups yields 2 x 3 =
			// 6 rows, one per pair. Each join also matches FS_NAME and VOL_DEVICE, so a realm of
			// the same name on another file system is not mixed in.
			String query = 
				"SELECT REALMS.REALM_NAME, REALMS.REALM_DESC, REALMS.REALM_STATUS, REALMS.REALM_ENCR_STATUS, "
					+ "USERS.USER_NAME, GROUPS.GROUP_NAME "
					+ "FROM V$ASM_ACFS_SEC_REALM REALMS "
					+ "LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_USER USERS "
					+ "ON (USERS.REALM_NAME = REALMS.REALM_NAME AND USERS.FS_NAME = REALMS.FS_NAME AND "
					+ "USERS.VOL_DEVICE = REALMS.VOL_DEVICE) "
					+ "LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_GROUP GROUPS "
					+ "ON (GROUPS.REALM_NAME = REALMS.REALM_NAME AND GROUPS.FS_NAME = REALMS.FS_NAME AND "
					+ "GROUPS.VOL_DEVICE = REALMS.VOL_DEVICE) "
					+ "WHERE REALMS.FS_NAME = ? AND REALMS.VOL_DEVICE = ? "
					+ "AND REALMS.REALM_NAME LIKE ?"; 

			pStatement = conn.prepareStatement(query);
			// FS_NAME is compared against the mount point held in commonData.
			pStatement.setString(1, commonData.getMountPoint());
			pStatement.setString(2, commonData.getVolumeDevice());
			pStatement.setString(3, realmSearchCriteria);
			rs = pStatement.executeQuery();
			
			// Maps to collect each realm's model, users and groups by realm name
			Map<String, RealmModel> lRetrievedList = new HashMap<String, RealmModel>();
			// Sets are used because each user name comes back once per group row, and each group
			// name once per user row.
			Map<String, HashSet<String>> lUsers = new HashMap<String, HashSet<String>>();
			Map<String, HashSet<String>> lGroups = new HashMap<String, HashSet<String>>();
			
			while(rs.next())
			{
				// Return results: REALM_NAME, DESC, REALM_STATUS, REALM_ENCR_STATUS, USER_NAME, GROUP_NAME
				String realmName = rs.getString(1);
				// Only the first row seen for a realm creates its model; later rows for that realm
				// add only their user and group names.
				RealmModel lRealm = lRetrievedList.get(realmName);

				if(lRealm == null)
				{
					lRealm = new RealmModel();
					lRetrievedList.put(realmName, lRealm);
					lUsers.put(realmName, new HashSet<String>());
					lGroups.put(realmName, new HashSet<String>());
					lRealm.setComponentName(realmName);
					lRealm.setDescription(rs.getString(2));
					// A status of 1 means enabled. Any other value maps to false, including SQL
					// NULL, which getInt returns as 0.
					lRealm.setRealmSecurityEnabled((rs.getInt(3) == 1));
					lRealm.setRealmEncryptionEnabled((rs.getInt(4) == 1));
					String user = rs.getString(5);
					// Skips the null user that the outer join gives for a realm without users,
					// along with any value isValidString rejects.
					if(SecEncrUtil.isValidString(user))
					{
						lUsers.get(realmName).add(user);
					}
					String group = rs.getString(6);
					if(SecEncrUtil.isValidString(group))
					{
						lGroups.get(realmName).add(group);
					}
					// The same commonData object is shared by every returned model, which keeps
					// the mount point and volume device used by later commands.
					lRealm.setCommonData(commonData);
				}
				else
				{
					String user = rs.getString(5);
					if(SecEncrUtil.isValidString(user))
					{
						lUsers.get(realmName).add(user);
					}
					String group = rs.getString(6);
					if(SecEncrUtil.isValidString(group))
					{
						lGroups.get(realmName).add(group);
					}
				}
			}

			// Iteration follows HashMap order, so the returned list is sorted neither by realm
			// name nor by query order.
			Set<String> keys = lRetrievedList.keySet();
			for(String key : keys)
			{
				RealmModel lRealm = lRetrievedList.get(key);
				HashSet<String> users = lUsers.get(key);
				HashSet<String> groups = lGroups.get(key);
				
				// With no users collected, setUsers is not called and the model keeps whatever
				// default it has.
				if(users.size() > 0)
				{
					// Example: the set {u1, u2} becomes "u1,u2" or "u2,u1", because the order
					// follows HashSet iteration.
					lRealm.setUsers(SecEncrUtil.listToString(new ArrayList<String>(users), ","));
				}
				if(groups.size() > 0)
				{
					lRealm.setGroups(SecEncrUtil.listToString(new ArrayList<String>(groups), ","));
				}
				lRealms.add(lRealm);
			}
		}
		catch(SQLException e)
		{
			// A failure discards any realms already built rather than returning a partial list.
			lRealms = null;
			e.printStackTrace();
		}
		finally
		{
			// Runs on both success and failure, so the statement and result set are released even
			// when the query throws.
			JDBCUtil.close(pStatement, rs);
		}
		return lRealms;
	}

	/**
	 * Gets the security realm that matches the provided name
	 * @param conn The database connection to use
	 * @return The security realm, or null if none was found or the query failed
	 */
	public static RealmModel getRealm(EMConnection conn, String realmName,
			SecEncrCommonData commonData)
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		RealmModel lModel = null;
		Set<String> users = new HashSet<String>();
		Set<String> groups = new HashSet<String>();

		try
		{
			// Compared with the list query, this one also reads the algorithm, the key length and
			// the filter view's command rules, and it matches the realm name exactly rather than
			// with LIKE. Rows multiply as users x groups x rules.
			pStatement = conn.prepareStatement("SELECT REALMS.REALM_NAME, REALMS.REALM_DESC, "
					+ "REALMS.REALM_STATUS, REALMS.REALM_ENCR_STATUS, REALMS.REALM_ENCR_ALGO, "
					+ "REALMS.REALM_ENCR_KEYLEN, USERS.USER_NAME, GROUPS.GROUP_NAME, "
					+ "AUTH.CMD_RULE_NAME, AUTH.RULESET_NAME "
					+ "FROM V$ASM_ACFS_SEC_REALM REALMS LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_USER "
					+ "USERS ON (USERS.REALM_NAME = REALMS.REALM_NAME AND USERS.FS_NAME = REALMS.FS_NAME "
					+ "AND USERS.VOL_DEVICE = REALMS.VOL_DEVICE) LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_GROUP "
					+ "GROUPS ON (GROUPS.REALM_NAME = REALMS.REALM_NAME AND GROUPS.FS_NAME = REALMS.FS_NAME "
					+ "AND GROUPS.VOL_DEVICE = REALMS.VOL_DEVICE) LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_FILTER "
					+ "AUTH ON (AUTH.REALM_NAME = REALMS.REALM_NAME AND AUTH.FS_NAME = REALMS.FS_NAME "
					+ "AND AUTH.VOL_DEVICE = REALMS.VOL_DEVICE) "
					+ "WHERE REALMS.REALM_NAME = ? AND REALMS.FS_NAME = ? AND REALMS.VOL_DEVICE = ?");

			pStatement.setString(1, realmName);
			pStatement.setString(2, commonData.getMountPoint());
			pStatement.setString(3, commonData.getVolumeDevice());
			rs = pStatement.executeQuery();
			
			while(rs.next())
			{
				// Return results: REALM_NAME, DESC, REALM_STATUS, REALM_ENCR_STATUS, 
				// REALM_ENCR_ALGO, REALM_ENCR_KEYLEN, USER_NAME, GROUP_NAME, 
				// CMD_RULE_NAME, RULESET_NAME
				if(lModel == null)
				{
					// Built from the first row only. If no row matches, lModel stays null and both
					// sets stay empty, so the method returns null.
					lModel = new RealmModel();
					lModel.setComponentName(rs.getString(1));
					lModel.setDescription(rs.getString(2));
					lModel.setRealmSecurityEnabled((rs.getInt(3) == 1));
					lModel.setRealmEncryptionEnabled((rs.getInt(4) == 1));
					lModel.setRealmEncryptionAlgorithm(rs.getString(5));
					// The key length is read as an int and turned into text, for example 256
					// becomes "256"; a NULL column becomes "0".
					lModel.setRealmEncryptionKeyLength(rs.getInt(6) + "");
					lModel.setCommonData(commonData);
				}
				String user = rs.getString(7);
				if (SecEncrUtil.isValidString(user))
				{
					users.add(user);
				}
				String group = rs.getString(8);
				if (SecEncrUtil.isValidString(group))
				{
					groups.add(group);
				}
				String commandRule = rs.getString(9);
				if (SecEncrUtil.isValidString(commandRule))
				{
					// The rule list is created only when at least one rule row exists, so a null
					// list means the realm has no authorization rules.
					if(lModel.getRealmAuthorizationRules() == null)
					{
						lModel.setRealmAuthorizationRules(new ArrayList<RealmAuthModel>());
					}
					RealmAuthModel lAuthModel = new RealmAuthModel();
					lAuthModel.setCommandRule(commandRule);
					lAuthModel.setRuleSetName(rs.getString(10));
					// contains uses RealmAuthModel.equals. The check stops a rule from being added
					// again when it repeats once per user and group row.
					if (!lModel.getRealmAuthorizationRules().contains(lAuthModel))
					{
						lModel.getRealmAuthorizationRules().add(lAuthModel);
					}
				}
			}

			// The sets can be non-empty only if at least one row was read, so lModel is non-null
			// whenever these setters run.
			if(users.size() > 0)
			{
				lModel.setUsers(SecEncrUtil.listToString(new ArrayList<String>(users), ","));
			}
			if(groups.size() > 0)
			{
				lModel.setGroups(SecEncrUtil.listToString(new ArrayList<String>(groups), ","));
			}
		}
		catch (SQLException sqe)
		{
			// On failure the result is null, the same as when no realm is found.
			lModel= null;
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(pStatement, rs);
		}
		return lModel;
	}
	
	/**
	 * Creates a security realm
	 * @param realmModel The model with details to create
	 */
	public static RemoteCommandResult createRealm(RealmModel realmModel)
	{
		RemoteCommandResult result = null;
		
		// Generate the inputs
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(realmModel);
		// This command type carries a list of commands under "cmdList"; cloneRealm instead sends
		// one command under "cmd".
		inputs.put("cmdType", "CMD_N_PWD_1");
		inputs.put("cmdList", generateCreateRealmCommands(realmModel));
		// The security admin password travels with the inputs rather than inside the command text.
		inputs.put("pwd", realmModel.getSecAdminPwd());

		result = SecEncrService.executeCommand(inputs);
		return result;
	}

	/**
	 * Generates a list of commands to create a security realm
	 */
	public static List<String> generateCreateRealmCommands(RealmModel realmModel)
	{
		// Builds at most two commands: a "create" with the encryption, option and description
		// arguments, then an "add" for users, groups, rules and files. A realm without members
		// gives only the create command.
		List<String> createParams = getCreateParams(realmModel);
		List<String> addParams = getAddParams(realmModel);
		List<String> commands = new ArrayList<String>();
		List<String> createCommand = new ArrayList<String>();
		
		// Generate and add the create command
		createCommand.addAll(getBasicCommand(realmModel, "create"));
		createCommand.addAll(createParams);
		// Example: tool, "sec realm create", "r1", mount switch, "/mnt", encr switch, off, option
		// switch, enable, desc switch, 'text', all joined with spaces.
		commands.add(SecEncrUtil.listToString(createCommand, " "));
		
		// Generate and add the add command if necessary
		if(SecEncrUtil.isValidList(addParams))
		{
			List<String> addCommand = new ArrayList<String>();
			addCommand.addAll(getBasicCommand(realmModel, "add"));
			addCommand.addAll(addParams);
			commands.add(SecEncrUtil.listToString(addCommand, " "));
		}
		
		return commands;
	}
	
	/**
	 * Applies the changes to an existing security realm
	 * @param realmModel The model with changes
	 */
	public static RemoteCommandResult editRealm(RealmModel realmModel)
	{
		RemoteCommandResult result = null;
		// Built first so that an edit with no differences makes no remote call.
		List<String> commands = generateEditRealmCommands(realmModel);
		
		if(SecEncrUtil.isValidList(commands))
		{	// Generate the inputs
			Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(realmModel);
			inputs.put("cmdType", "CMD_N_PWD_1");
			inputs.put("cmdList", commands);
			inputs.put("pwd", realmModel.getSecAdminPwd());


			result = SecEncrService.executeCommand(inputs);
		}
		else
		{	// If no change was made return a no-changes result
			result = new RemoteCommandResult(-5, 
					"", null);
		}
		
		return result;
	}
	
	/**
	 * Generates a list of commands to modify a security realm
	 */
	public static List<String> generateEditRealmCommands(RealmModel realmModel)
	{
		// Commands are ordered: security enable or disable, then one delete, then one add, then a
		// re-add when only the key length changed.
		List<String> secParams = getSecurityParams(realmModel);
		List<String> addParams = getAddParams(realmModel);
		List<String> removeParams = getRemoveParams(realmModel);
		List<String> commands = new ArrayList<String>();
		
		if(SecEncrUtil.isValidList(secParams))
		{
			// secParams is already a complete command that starts with the tool name, so it is
			// joined as is without getBasicCommand.
			commands.add(SecEncrUtil.listToString(secParams, " "));
		}
		
		// Encryption removal and member removals share one delete command. For removal,
		// getEncryptionParams supplies only the encryption switch.
		if(isEncryptionRemoved(realmModel) || SecEncrUtil.isValidList(removeParams))
		{
			// Encryption removal and other removals use the delete command
			List<String> removeCommand = new ArrayList<String>();
			removeCommand.addAll(getBasicCommand(realmModel, "delete"));
			if(isEncryptionRemoved(realmModel))
			{
				removeCommand.addAll(getEncryptionParams(realmModel));
			}
			if(SecEncrUtil.isValidList(removeParams))
			{
				removeCommand.addAll(removeParams);
			}
			commands.add(SecEncrUtil.listToString(removeCommand, " "));
		}
		
		// If we are adding encryption or have other params to add
		if(isEncryptionAdded(realmModel) || SecEncrUtil.isValidList(addParams))
		{
			// Encryption addition and other additions use the add command
			List<String> addCommand = new ArrayList<String>();
			addCommand.addAll(getBasicCommand(realmModel, "add"));
			if(isEncryptionAdded(realmModel))
			{
				addCommand.addAll(getEncryptionParams(realmModel));
			}
			if(SecEncrUtil.isValidList(addParams))
			{
				addCommand.addAll(addParams);
			}
			commands.add(SecEncrUtil.listToString(addCommand, " "));
		}
		
		// When encryption stays on and only the key length differs, neither block above includes
		// encryption arguments. A separate add carries the full parameters, through the third
		// branch of getEncryptionParams. Example: original on/128 and new on/256 gives this
		// command; original off and new on/256 is handled by isEncryptionAdded instead.
		if(!isEncryptionAdded(realmModel) && !isEncryptionRemoved(realmModel) 
				&& wasEncryptionEnabled(realmModel) && isEncryptionKeyLengthChanged(realmModel))
		{
			// If only the key length changed, add the encryption again with the new parameters
			List<String> addCommand = new ArrayList<String>();
			addCommand.addAll(getBasicCommand(realmModel, "add"));
			addCommand.addAll(getEncryptionParams(realmModel));
			commands.add(SecEncrUtil.listToString(addCommand, " "));
		}
		
		return commands;
	}
	
	/**
	 * Sends the clone as one command string under "cmd", with a different command type than the
	 * list-based operations.
	 */
	public static RemoteCommandResult cloneRealm(RealmModel realmModel)
	{
		RemoteCommandResult result = null;

		// Generate the inputs
		Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(realmModel);
		inputs.put("cmdType", "CMD_1_PWD_1");
		inputs.put("cmd", generateCloneCommand(realmModel));
		inputs.put("pwd", realmModel.getSecAdminPwd());
		result = SecEncrService.executeCommand(inputs);
		return result;
	}
	
	/**
	 * Deletes the list of security realms provided
	 * @param realmListModel The model holding the realms to delete
	 * @return The command result, or null if there was nothing to delete
	 */
	public static RemoteCommandResult deleteRealm(RealmListModel realmListModel)
	{
		RemoteCommandResult result = null;
		List<String> commands = new ArrayList<String>();

		// Each realm takes its OS type from the list model before its destroy command is built,
		// because getDestroyParams reads the switch syntax and tool path from the realm's own OS
		// type.
		List<RealmModel> realms = realmListModel.getDeleteRealmsList();
		if(SecEncrUtil.isValidList(realms))
		{
			for(RealmModel realmModel : realms)
			{
				realmModel.setOsType(realmListModel.getOsType());
				commands.add(SecEncrUtil.listToString(getDestroyParams(realmModel), " "));
			}
			
		}
		if(SecEncrUtil.isValidList(commands))
		{	// Generate the inputs
			// The common inputs and password come from the list model, so every destroy command
			// runs in one remote call.
			Map<String, Object> inputs = SecEncrUtil.getCommonCommandInputs(realmListModel);
			inputs.put("cmdType", "CMD_N_PWD_1");
			inputs.put("cmdList", commands);
			inputs.put("pwd", realmListModel.getSecAdminPwd());

			result = SecEncrService.executeCommand(inputs);
		}
		return result;
	}
	
	/**
	 * Generates the clone security realm command
	 */
	public static String generateCloneCommand(RealmModel realmModel)
	{
		return SecEncrUtil.listToString(getCloneParams(realmModel), " ");
	}
	
	/**
	 * Gets the basic command arguments
	 */
	private static List<String> getBasicCommand(RealmModel realmModel, String action)
	{
		// Shared prefix for create, add and delete: tool, "sec", "realm", the action, the
		// double-quoted realm name, the mount-point switch and the double-quoted mount point.
		// Switch text is looked up per OS type.
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
		cmds.add("sec");
		cmds.add("realm");
		cmds.add(action);
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", realmModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
		return cmds;
	}
	
	/**
	 * The encryption switch is always followed by "on" or "off". The algorithm and key-length
	 * pairs are added only when encryption is on.
	 */
	private static List<String> getCreateParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR", realmModel.getOsType()));
		if(realmModel.isRealmEncryptionEnabled())
		{
			cmds.add("on");
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionAlgorithm());
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionKeyLength());
		}
		else
		{
			cmds.add("off");
		}
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_OPTION", realmModel.getOsType()));
		cmds.add(realmModel.isRealmSecurityEnabled()? "enable" : "disable");
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_DESC", realmModel.getOsType()));
		// The description is single-quoted so that spaces and quotes stay one argument.
		cmds.add(enquoteSingle(realmModel.getDescription()));
		return cmds;
	}

	/**
	 * Wraps the value in single quotes, ending the quoted text around each
	 * embedded single quote and inserting it as an escaped character
	 */
	private static String enquoteSingle(String value)
	{
		// Example: it's becomes 'it'\''s', and null becomes ''. The closing quote, an escaped
		// quote and a reopening quote rebuild the text as one argument.
		return "'" + (value == null ? "" : value).replace("'", "'\\''") + "'";
	}
	
	private static List<String> getSecurityParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		
		// The original model is the state before editing, and it must be set for any edit. The
		// cast is needed because getOriginalModel is not typed as RealmModel.
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		
		if(isSecurityChanged(realmModel))
		{
			// This runs only when the flag changed, so enabled equals the new state. Example:
			// original false and new true gives "enable".
			boolean enabled = ((!originalModel.isRealmSecurityEnabled()) && realmModel.isRealmSecurityEnabled());
			cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
			cmds.add("sec");
			cmds.add(enabled? "enable" : "disable");
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", realmModel.getOsType()));
			// Unlike getBasicCommand, this command puts the mount point before the realm name.
			cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
			cmds.add(SecEncrUtil.enquoteDouble(realmModel.getComponentName()));
		}
		return cmds;
	}
	
	/**
	 * Picks one of three argument sets: full parameters when encryption is added, the bare switch
	 * when it is removed, and full parameters again when only the key length changed. Otherwise it
	 * returns an empty list.
	 */
	private static List<String> getEncryptionParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		if(isEncryptionAdded(realmModel))
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR", realmModel.getOsType()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionAlgorithm());
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionKeyLength());
		}
		else if(isEncryptionRemoved(realmModel))
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR", realmModel.getOsType()));
		}
		else if(   wasEncryptionEnabled(realmModel) 
				&& isEncryptionKeyLengthChanged(realmModel))
		{
			// Only the key length changed: pass the full encryption parameters again
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR", realmModel.getOsType()));
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_ALGO", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionAlgorithm());
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR_KEYLENGTH", realmModel.getOsType()));
			cmds.add(realmModel.getRealmEncryptionKeyLength());
		}
		return cmds;
	}
	
	private static List<String> getAddParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		
		List<String> addedUsers = realmModel.getAddedUsers();
		List<String> addedGroups = realmModel.getAddedGroups();
		List<RealmAuthModel> addedAuths = realmModel.getAddedAuths();
		List<RealmFileModel> addedFiles = realmModel.getAddedObjects();

		// If nothing was added, the list stays empty, and callers test it with isValidList before
		// building an add command.
		if(SecEncrUtil.isValidList(addedUsers) || SecEncrUtil.isValidList(addedGroups) || 
				SecEncrUtil.isValidList(addedAuths) || SecEncrUtil.isValidList(addedFiles))
		{
			if(SecEncrUtil.isValidList(addedUsers))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_USER", realmModel.getOsType()));
				// Each name is double-quoted, then the names are joined with commas, for example
				// "u1","u2", into a single argument.
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(addedUsers), ","));
			}
			if(SecEncrUtil.isValidList(addedGroups))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_GROUP", realmModel.getOsType()));
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(addedGroups), ","));
			}
			if(SecEncrUtil.isValidList(addedAuths))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_AUTH", realmModel.getOsType()));
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(addedAuths), ","));
			}
			if(SecEncrUtil.isValidList(addedFiles))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_FILE", realmModel.getOsType()));
				// The recursive switch goes between the file switch and the file list.
				if(realmModel.isRecursive())
				{
					cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_RECURSIVE", realmModel.getOsType()));
				}
				// File objects are joined with spaces and, unlike names, are not quoted here.
				cmds.add(SecEncrUtil.listToString(addedFiles, " "));
			}
		}

		return cmds;
	}
	
	private static List<String> getRemoveParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();

		List<String> removedUsers = realmModel.getRemovedUsers();
		List<String> removedGroups = realmModel.getRemovedGroups();
		List<RealmAuthModel> removedAuths = realmModel.getRemovedAuths();
		List<RealmFileModel> removedFiles = realmModel.getRemovedObjects();

		if(SecEncrUtil.isValidList(removedUsers) || SecEncrUtil.isValidList(removedGroups) || 
				SecEncrUtil.isValidList(removedAuths) || SecEncrUtil.isValidList(removedFiles))
		{
			if(SecEncrUtil.isValidList(removedUsers))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_USER", realmModel.getOsType()));
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(removedUsers), ","));
			}
			if(SecEncrUtil.isValidList(removedGroups))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_GROUP", realmModel.getOsType()));
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(removedGroups), ","));
			}
			if(SecEncrUtil.isValidList(removedAuths))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_AUTH", realmModel.getOsType()));
				cmds.add(SecEncrUtil.listToString(SecEncrUtil.enquoteDoubleList(removedAuths), ","));
			}
			if(SecEncrUtil.isValidList(removedFiles))
			{
				cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_FILE", realmModel.getOsType()));
				// Removal uses its own recursive flag, isRemoveRecursive, separate from the one
				// used for additions.
				if(realmModel.isRemoveRecursive())
				{
					cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_RECURSIVE", realmModel.getOsType()));
				}
				cmds.add(SecEncrUtil.listToString(removedFiles, " "));
			}
		}

		return cmds;
	}
	
	/**
	 * Same shape as getBasicCommand with the "destroy" action.
	 */
	private static List<String> getDestroyParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
		cmds.add("sec");
		cmds.add("realm");
		cmds.add("destroy");
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getComponentName()));
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_MOUNT_POINT", realmModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
		return cmds;
	}

	private static List<String> getCloneParams(RealmModel realmModel)
	{
		List<String> cmds = new ArrayList<String>();
		cmds.add(SecEncrUtil.getAcfsutilCommand(realmModel.getOsType()));
		cmds.add("sec");
		cmds.add("realm");
		cmds.add("clone");
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getComponentName()));
		// Cloning names the source with a source-mount-point switch instead of the plain
		// mount-point switch.
		cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_SRC_MOUNT_POINT", realmModel.getOsType()));
		cmds.add(SecEncrUtil.enquoteDouble(realmModel.getMountPoint()));
		String cloneName = realmModel.getCloneName();
		if(SecEncrUtil.isValidString(cloneName))
		{
			// The clone name is a positional argument after the source mount point, and it is
			// added only when it is set.
			cmds.add(SecEncrUtil.enquoteDouble(cloneName));
		}
		String cloneMountPoint = realmModel.getCloneMountPoint();
		// The destination switch is omitted when no clone mount point is set or when it equals the
		// source, which leaves the clone on the same mount point.
		if(   SecEncrUtil.isValidString(cloneMountPoint)
		   && !cloneMountPoint.equals(realmModel.getMountPoint()))
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_DEST_MOUNT_POINT", realmModel.getOsType()));
			cmds.add(SecEncrUtil.enquoteDouble(cloneMountPoint));
		}
		// These flags append bare switches with no values; each selects one kind of realm content
		// to copy into the clone.
		if(realmModel.isCloneUsers())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_USER", realmModel.getOsType()));
		}
		if(realmModel.isCloneGroups())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_GROUP", realmModel.getOsType()));
		}
		if(realmModel.isCloneCommandRulesAndRulesets())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_AUTH", realmModel.getOsType()));
		}
		if(realmModel.isCloneEncryptionParameters())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_ENCR", realmModel.getOsType()));
		}
		if(realmModel.isCloneFileObjects())
		{
			cmds.add(SecEncrUtil.getCommandSwitch("SWITCH_TYPE_FILE", realmModel.getOsType()));
		}
		return cmds;
	}
	
	/**
	 * Each helper below compares the edited model with its original model, so the original must be
	 * present before edit commands are generated.
	 */
	private static boolean isSecurityChanged(RealmModel realmModel)
	{
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		return originalModel.isRealmSecurityEnabled() != realmModel.isRealmSecurityEnabled();
	}
	
	private static boolean isEncryptionAdded(RealmModel realmModel)
	{
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		return (!originalModel.isRealmEncryptionEnabled() && realmModel.isRealmEncryptionEnabled());
	}
	
	private static boolean isEncryptionRemoved(RealmModel realmModel)
	{
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		return (originalModel.isRealmEncryptionEnabled() && !realmModel.isRealmEncryptionEnabled());
	}
	
	private static boolean isEncryptionKeyLengthChanged(RealmModel realmModel)
	{
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		// Key lengths are compared as strings, for example "128" against "256", so they must use
		// the same text form.
		return !originalModel.getRealmEncryptionKeyLength()
				.equals(realmModel.getRealmEncryptionKeyLength());
	}
	
	private static boolean wasEncryptionEnabled(RealmModel realmModel)
	{
		RealmModel originalModel = (RealmModel) realmModel.getOriginalModel();
		return originalModel.isRealmEncryptionEnabled();
	}
}
