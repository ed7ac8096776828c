/*
 * Runs commands and Perl scripts on the host of a monitored database target through a
 * remote-control client, and starts, stops, restarts or runs SQL on databases through DBStateUtil.
 * Most public methods follow one path. They resolve target info and credentials, build a Perl
 * script or SQL list, and send it to the remote side. A null result becomes a REMOTE_OP_ERROR
 * exception. A non-zero exit is passed through processOutput and then mapError, which always
 * throws. Callers that build scripts from dgutil_o.pl must pass the local Perl directory that
 * holds that file.
 */
package oracle.sysman.db.dg.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Holds only static helpers and keeps no state between calls, so each call resolves its own target
 * info, credentials and connect descriptor.
 */
public class DGRemoteCtrl {
	/**
	 * File name of the Perl library that is read from the local Perl path and placed at the head
	 * of each generated script, so the script can call the functions it defines.
	 */
	public static final String DG_UTIL_O_PL = "dgutil_o.pl";

	/**
	 * Returns a remote-control client for the target, or throws the localized REMOTE_OP_ERROR
	 * message when the name or the type is null, so the lookup is never attempted with partial
	 * identity.
	 */
	public static RemoteCtrl createRemoteCtrlClient(Connection repconn,
			String targetname, String targettype, ResourceBundle bundle)
			throws VxxStandbyException, SQLException
	{
		if (targetname != null && targettype != null)
		{
			return DBVerifyRemoteOp.createRemoteEMDClient(repconn, targetname,
					targettype);
		}
		else
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("RemoteCtrl.createRemoteCtrlClient: null targetname or type");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}
	}

	/**
	 * A null client leads to a null return instead of an exception, and every caller in this class
	 * turns that null into REMOTE_OP_ERROR.
	 */
	public static RemoteOperationResult remoteOp(Connection repconn,
			String target, String type, EMCredentialReference ecr,
			String command, String[] args, String stdin, ResourceBundle bundle)
			throws VxxStandbyException, SQLException
	{
		RemoteCtrl remoteCtrl = createRemoteCtrlClient(repconn, target, type,
				bundle);
		if (remoteCtrl == null)
			return null;

		return remoteOp(remoteCtrl, ecr, command, args, stdin);
	}

	/**
	 * Looks up the host target info first and fails with NO_DISCOVERED_ERROR if the target is
	 * unknown. It then delegates and converts every VxxStandbyException into a ConnectException,
	 * so web callers see a single exception type.
	 */
	public static boolean verifyDBACredentials(OracleConnection repconn,
			HttpServletRequest request, String target, String type,
			String[] creds, ResourceBundle bundle) throws SQLException,
			ConnectException
	{
		StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(
				repconn, target);
		if (info == null)
		{
			Object[] args =
			{ target };
			throw new ConnectException(StandbyUtil.getMessage(
					"NO_DISCOVERED_ERROR", args, bundle));
		}

		try
		{
			return verifyDBACredentials(repconn, info, creds, bundle);
		} catch (VxxStandbyException e)
		{
			// A message that is literally the text null carries no information, so it is replaced
			// with the generic REMOTE_OP_ERROR text. Any other message is passed on unchanged.
			// ConnectException from the delegate propagates untouched.
			if (e.getMessage().equals("null"))
				throw new ConnectException(StandbyUtil.getMessage(
						"REMOTE_OP_ERROR", bundle));
			else
				throw new ConnectException(e.getMessage());
		}
	}

	/**
	 * Runs a small Perl snippet on the host that calls isDBAMember for the host user of the
	 * credential and prints the result. The method returns true only when the whole output is
	 * exactly OK, and false for any other output with exit 0.
	 */
	public static boolean verifyDBACredentials(Connection repconn,
			StandbyTargetInfo info, Object[] oscreds, ResourceBundle bundle)
			throws VxxStandbyException, SQLException, ConnectException
	{
		String command = "%perlbin%/perl";
		EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
		// The dash makes Perl read its program from stdin, and the host user name becomes $ARGV[0]
		// inside the snippet.
		String[] args =
		{ "-", DBCloneUtil.getHostUserName(ecr) };

		String stdin = new StringBuffer()
				.append("require \"db/db_common.pl\";\n")
				.append("$dba = isDBAMember($ARGV[0]);\n").append
				("print $dba;\n")
				.append("exit(0);\n").toString();

		RemoteOperationResult result = remoteOp(repconn, info.targetName,
				info.targetType, ecr, command, args, stdin, bundle);
		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}

		if (result.getExitVal() != 0)
		{
			String errmsg = result.getOutput();
			// An agent error of the form "Error from external process: ... 6" or "... 7" is
			// reported as bad host credentials. Any other failure output becomes a
			// VxxStandbyException carrying the raw output.
			if (errmsg.startsWith("Error from external process: ")
					&& (errmsg.endsWith(" 6") || errmsg.endsWith(" 7")))
				throw new ConnectException(StandbyUtil.getMessage(
						"BAD_HOST_CREDENTIALS_ERROR", bundle));
			throw new VxxStandbyException(result.getOutput());
		}

		if (result.getOutput().equals("OK"))
			return true;
		return false;
	}

	/**
	 * Builds a script from the contents of dgutil_o.pl followed by a call to DGstartObserver with
	 * single-quoted arguments, and runs it on the target host. Exit 0 means success. Otherwise the
	 * output is localized and mapped to an exception.
	 */
	public static void startObserver(String perlpath, Connection repconn,
			StandbyTargetInfo info, EMCredentialReference ecr, String[] dbcreds,
			String tns, String home, String oraBaseHome, ResourceBundle bundle,
			String dbUniqueName, String ohVersion, String obsName,String dg_admin)
			throws VxxStandbyException, SQLException
	{
		String dgutil_pl = "";
		try
		{
			// A missing or unreadable Perl library stops the operation before anything is sent to
			// the host, and the IOException message is reused as the error.
			dgutil_pl = DBVerifyRemoteOp.getFileContent(new StringBuffer(perlpath)
					.append(System.getProperty("file.separator")).append(
							DG_UTIL_O_PL).toString());
		} catch (IOException e)
		{
			throw new VxxStandbyException(e.getMessage());
		}

		// Passed to the Perl function as the string 1 or 0, following StandbyUtil debug mode.
		String debug = "0";
		if (StandbyUtil.getDebugMode())
		{
			debug = "1";
		}

		String command = "%perlbin%/perl";
		String[] args =
		{ "-" };
		// Autoflush ($|=1) makes printed output reach stdout before POSIX::_exit, which ends the
		// process without flushing buffers. A false return from DGstartObserver becomes exit code
		// 1.
		String stdin = new StringBuffer()
				.append(dgutil_pl)
				.append("use POSIX qw[_exit];")
				.append("$|=1;\n")
				.append("if(!DGstartObserver('")
				.append(DBVerifyRemoteOp.escapeSingleQuotes(dbcreds[0]))
				.append("' ,'")
				.append(DBVerifyRemoteOp.escapeSingleQuotes(dbcreds[1]))
				.append("' ,'")
				.append(quoteArg(tns))
				.append("','")
				.append(quoteArg(home))
				.append("','")
				.append(debug)
				.append("' ,'")
				.append(quoteArg(dbUniqueName))
				.append("','")
				.append(quoteArg(oraBaseHome))
				.append("','")
				.append(quoteArg(ohVersion))
				.append("','")
				.append(StandbyUtil.checkEmpty(obsName) ? "" : quoteArg(obsName))
				.append("','")
				.append(StandbyUtil.checkEmpty(dg_admin) ? "" : quoteArg(dg_admin))
				.append("')){\n")
				.append("POSIX::_exit(1);\n").append("}\n")
				.append("POSIX::_exit(0);\n").toString();

		RemoteOperationResult result = remoteOp(repconn, info.targetName,
				info.targetType, ecr, command, args, stdin, bundle);
		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}

	/**
	 * Returns a connect descriptor only when the database is not 10i or static registration mode
	 * is on. Otherwise it returns null, and the callers pass that null on to DBStateUtil.
	 */
	public static String getTNS(boolean is10i, StandbyTargetInfo info)
	{
		String tns = null;
		String targetName = null;
		String targetType = null;
		if (!is10i || StandbyUtil.getStaticRegMode())
		{
			try
			{
				// Instance info is preferred when it carries both a name and a type. Otherwise the
				// descriptor is built for the target itself.
				if (info.instInfo != null
						&& info.instInfo.getTargetName() != null
						&& info.instInfo.getTargetType() != null)
				{
					targetName = info.instInfo.getTargetName();
					targetType = info.instInfo.getTargetType();
				}
				else
				{
					targetName = info.getTargetName();
					targetType = info.getTargetType();
				}
	
				tns = DBConnectionUtil.getConnectDescriptorAgent(targetName,
						targetType, DBConnectionUtil.getReposConnection());
	
				// The empty anonymous class is used only so getEnclosingMethod can supply the name
				// getTNS for the descriptor log entry.
				StandbyUtil.logConnectDescriptor(StandbyUtil.class.getName(),

						new Object()
						{
						}.getClass().getEnclosingMethod().getName(), tns,
						" Constructed using DBConnectionUtil.getConnectDescriptorAgent API",
						targetName + " , " + targetType);
				if (StandbyUtil.logger.isInfoEnabled())
				{
					StandbyUtil.logger.info("Using instance TNS: " + tns);
				}
	
			} catch (InvalidArgumentException | SQLException e)
			{
				StandbyUtil.logger.error(
						"Exception occurred while fetching Connect Descriptor for DB target having target name "
								+ targetName + " and target type "
								+ targetType, e);
			}
		}
		return tns;
	}

	/**
	 * Restart without extra SQL and without a lock name space change.
	 */
	public static void bounceDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds,
			String instanceList, ResourceBundle bundle, String omsPerlPath,
			String emUser) throws VxxStandbyException, SQLException
	{
		bounceDB(repconn, is10i, info, oscreds, dbcreds, null, instanceList,
				bundle, omsPerlPath, emUser);
	}

	/**
	 * Restart with an optional lock name space but no caller-supplied pre-shutdown or post-startup
	 * SQL.
	 */
	public static void bounceDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds,
			String lns, String instanceList, ResourceBundle bundle,
			String omsPerlPath, String emUser) throws VxxStandbyException,
			SQLException
	{
		bounceDB(repconn, is10i, info, oscreds, dbcreds, null, null, lns,
				instanceList, bundle, omsPerlPath, emUser);
	}

	/**
	 * Restarts the database or RAC instance with an immediate shutdown and then a startup in the
	 * chosen mode. Optional SQL runs before the shutdown and after the startup. Oracle home and
	 * SID must both be present.
	 */
	public static void bounceDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds,
			String[] preShutdownSQL, String[] postStartupSQL, String lns,
			String instanceList, ResourceBundle bundle, String omsPerlPath,
			String emUser) throws VxxStandbyException, SQLException
	{
		if (info.oHome == null || info.SID == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("One or more args for remote script are null");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}

		String tns = getTNS(is10i, info);

		// Construct SQL statements to be executed
		if (!is10i && lns != null)
		{
			// For non-10i databases, the lock_name_space change is written to the spfile before
			// shutdown so that it takes effect on the restart. For example, with two existing
			// pre-shutdown statements, a new array of length 3 is built with this statement at
			// index 2.
			String lsql = new StringBuffer("alter system set lock_name_space='")
					.append(lns).append("' scope=spfile").toString();
			if (preShutdownSQL == null)
				preShutdownSQL = new String[]
				{ lsql };
			else
			{
				String[] newsql = new String[preShutdownSQL.length + 1];
				int i;
				for (i = 0; i < preShutdownSQL.length; i++)
					newsql[i] = preShutdownSQL[i];
				newsql[i] = lsql;
				preShutdownSQL = newsql;
			}
		}

		// The startup mode follows a fixed order. An explicit info.startupMode wins. Otherwise it
		// is mount for 10i and nomount for everything else.
		String startupOption = "nomount";
		if (info.startupMode != null)
		{
			startupOption = info.startupMode;
		}
		else
		{
			if (is10i)
			{
				startupOption = "mount";
			}
		}
		if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger
					.debug("DGRemoteCtrl.bounceDatabase: startup mode = "
							+ startupOption);

		// These flags are fixed for every restart from this class. Post-startup SQL runs in mount
		// state, the prior DB state is not restored, there is no second bounce after the SQL, and
		// errors from SQL run at shutdown are ignored.
		String sqlRunState = "mount";
		boolean restoreDBState = false;
		boolean bounceAfterPostSQL = false;
		boolean ignoreSQLShutdownError = true;

		// if RAC, use the instance info when available
		StandbyTargetInfo instinfo = null;
		// For a RAC database the instance-level info replaces the database info when it exists.
		// The later type test then uses whichever info is now in use.
		if (info.targetType.equals("rac_database"))
		{
			instinfo = info.instInfo;
		}
		if (instinfo != null)
		{
			info = instinfo;
		}

		DBStateResult result = null;
		EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
		// The RAC call omits Oracle home, SID and TNS, while the single-instance call passes them.
		// In both, dbcreds[0] to dbcreds[2] go in the positions that
		// attemptDBConnectWithConnectStr fills with user name, password and role.
		if (info.targetType.equals("rac_database"))
		{
			result = DBStateUtil.doDatabaseRestart(repconn, omsPerlPath,
					info.targetName, info.targetType, dbcreds[0], dbcreds[1],
					dbcreds[2], ecr, instanceList, is10i, "immediate",
					preShutdownSQL, startupOption, postStartupSQL, sqlRunState,
					restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError,
					bundle.getLocale(), emUser, false);
		}
		else
		{
			result = DBStateUtil.doDatabaseRestart(repconn, omsPerlPath,
					info.targetName, info.targetType, info.oHome, info.SID,
					dbcreds[0], dbcreds[1], dbcreds[2], tns, ecr,
					instanceList, is10i, "immediate", preShutdownSQL,
					startupOption, postStartupSQL, sqlRunState, restoreDBState,
					bounceAfterPostSQL, ignoreSQLShutdownError,
					bundle.getLocale(), emUser, false);
		}

		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
		}

		if (StandbyUtil.logger.isInfoEnabled())
		{
			StandbyUtil.logger.info("DGRemoteCtrl.bounceDB(): "
					+ result.getOutput());
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}

	/**
	 * Treats the trimmed output as a message key. If the bundle has that key, the localized text
	 * is returned. A missing key, or a null bundle, leaves the raw output. For example, output "
	 * ERR_X\n" is looked up as ERR_X.
	 */
	private static String processOutput(String out, ResourceBundle bundle)
	{
		if (bundle == null)
			return out;

		String convert = null;

		try
		{
			convert = bundle.getString(out.trim());
		} catch (MissingResourceException e)
		{
		}

		if (convert != null)
		{
			return convert;
		}
		else
		{
			return out;
		}
	}

	/**
	 * Resolves everything a shutdown needs from the Data Guard model. For RAC it uses the actual
	 * apply instance's host and SID, and otherwise the database's own. It then finds the target
	 * info, database credentials and host credentials, and delegates with no pre-shutdown SQL.
	 */
	public static void shutdownDB(OracleConnection repSess, DBInfo dbInfo,
			ConfigBean configBean, String credsUserName,
			String shutdownOption, String instanceList, ResourceBundle bundle,
			String omsPerlPath) throws VxxStandbyException, SQLException
	{
		String name = dbInfo.getName();

		InstanceInfo instInfo = null;
		String host;
		String sid;
		if (dbInfo.isRAC())
		{
			instInfo = dbInfo.getActualApplyInstanceInfo();
			host = instInfo.getHostName();
			sid = instInfo.getSid();
		}
		else
		{
			host = dbInfo.getHostName();
			sid = dbInfo.getSid();
		}

		String errname = null;
		StandbyTargetInfo sinfo;
		// The name shown in error messages is the instance SID for RAC and the database name
		// otherwise.
		if (dbInfo.isRAC())
		{
			sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);
			errname = instInfo.getSid();
		}
		else
		{
			sinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);
			errname = dbInfo.getName();
		}

		if (sinfo == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("DGRemoteCtrl.runRemoteDBOp: could not find targetInfo for "
								+ sid);
			}
			Object[] args =
			{ errname };
			throw new VxxStandbyException(StandbyUtil.getMessage(
					"DB_NOT_DISCOVERED", args, bundle));
		}

		// Database credentials are first looked up by the model's database name. If none are
		// stored, the discovered target name is tried before NO_CREDENTIALS_ERROR is raised.
		String[] dbCreds = (String[]) configBean.getDBCredMgr().getCredentials(
				name);
		if (dbCreds == null)
		{
			// fall back to the target name of the looked-up target info
			dbCreds = (String[]) configBean.getDBCredMgr().getCredentials(
					sinfo.getTargetName());
			if (dbCreds == null)
			{
				if (StandbyUtil.logger.isInfoEnabled())
				{
					StandbyUtil.logger
							.info("DGRemoteCtrl.runRemoteDBOp: skipping agent check: no DB creds for "
									+ dbInfo.getName());
				}
				throw new VxxStandbyException(StandbyUtil.getMessage(
						"NO_CREDENTIALS_ERROR", bundle) + " " + errname);
			}
		}

		// The host name, not the database name, is appended to the error when host credentials are
		// missing, because these are credentials for that host.
		Object[] osCreds = configBean.getHostCredMgr().getCredentials(dbInfo,
				configBean, repSess, credsUserName, false);
		if (osCreds == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("DGRemoteCtrl.runRemoteDBOp: skipping agent check: no host creds for "
								+ dbInfo.getName());
			}
			throw new VxxStandbyException(StandbyUtil.getMessage(
					"NO_CREDENTIALS_ERROR", bundle) + " " + host);
		}

		shutdownDB(repSess, dbInfo.is10i(), shutdownOption, sinfo, osCreds,
				dbCreds, null, instanceList, bundle, omsPerlPath, credsUserName);
	}

	/**
	 * Shutdown that always uses the immediate option.
	 */
	public static void shutdownDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds,
			String[] preShutdownSQL, String instanceList, ResourceBundle bundle, String omsPerlPath,
			String emUser) throws VxxStandbyException, SQLException
	{
		shutdownDB(repconn, is10i, "immediate", info, oscreds, dbcreds,
				preShutdownSQL, instanceList, bundle, omsPerlPath, emUser);
	}

	/**
	 * Shuts down the database or RAC instance with the given option. It uses the same RAC instance
	 * swap as bounceDB, ignores errors from the pre-shutdown SQL, and does not restore the prior
	 * state.
	 */
	public static void shutdownDB(Connection repconn, boolean is10i,
			String shutdownOption, StandbyTargetInfo info, Object[] oscreds,
			String[] dbcreds, String[] preShutdownSQL, String instanceList,
			ResourceBundle bundle, String omsPerlPath, String emUser)
			throws VxxStandbyException, SQLException
	{
		String tns = getTNS(is10i, info);
		boolean restoreDBState = false;
		boolean ignoreSQLShutdownError = true;

		// if RAC, use the instance info when available
		StandbyTargetInfo instinfo = null;
		if (info.targetType.equals("rac_database"))
		{
			instinfo = info.instInfo;
		}
		if (instinfo != null)
		{
			info = instinfo;
		}

		DBStateResult result = null;
		EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
		if (info.targetType.equals("rac_database"))
		{
			result = DBStateUtil.doDatabaseShutdown(repconn, omsPerlPath,
					info.targetName, info.targetType, dbcreds[0], dbcreds[1],
					dbcreds[2], ecr, instanceList, is10i, shutdownOption,
					preShutdownSQL, restoreDBState,
					ignoreSQLShutdownError, bundle.getLocale(), emUser, false);
		}
		else
		{
			result = DBStateUtil.doDatabaseShutdown(repconn, omsPerlPath,
					info.targetName, info.targetType, info.oHome, info.SID,
					dbcreds[0], dbcreds[1], dbcreds[2], tns, ecr,
					instanceList, is10i, shutdownOption, preShutdownSQL, restoreDBState,
					ignoreSQLShutdownError, bundle.getLocale(), emUser, false);
		}

		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}

	/**
	 * Picks the default startup mode, mount for 10i and nomount otherwise, then delegates.
	 */
	public static void startupDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds, String [] postStartupSQL, String instanceList,
			ResourceBundle bundle, String omsPerlPath, String emUser) throws VxxStandbyException, SQLException
	{
		String startupOption = "nomount";
		if (is10i)
		{
			startupOption = "mount";
		}
		startupDB(repconn, is10i, info, oscreds, dbcreds, postStartupSQL, startupOption, instanceList,
				bundle, omsPerlPath, emUser);
	}

	/**
	 * Starts the database or RAC instance in the given mode and then runs any post-startup SQL in
	 * mount state.
	 */
	public static void startupDB(Connection repconn, boolean is10i,
			StandbyTargetInfo info, Object[] oscreds, String[] dbcreds, String [] postStartupSQL, String startupOption,
			String instanceList, ResourceBundle bundle, String omsPerlPath, String emUser) throws VxxStandbyException,
			SQLException
	{
		String tns = getTNS(is10i, info);
		boolean restoreDBState = false;
		boolean bounceAfterPostSQL = false;
		String sqlRunState = "mount";

		// if RAC, use the instance info when available
		StandbyTargetInfo instinfo = null;
		if (info.targetType.equals("rac_database"))
		{
			instinfo = info.instInfo;
		}
		if (instinfo != null)
		{
			info = instinfo;
		}

		DBStateResult result = null;
		EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);

		// Kerberos/RADIUS credentials with SYSDBA or SYSDG role are passed
		// without user name and password
		if (dbcreds.length == 5
				&& (dbcreds[4].equalsIgnoreCase("DBKerberosCreds")
						|| dbcreds[4].equalsIgnoreCase("DBKerberosKeytabCreds")
						|| dbcreds[4].equalsIgnoreCase("DBRadiusCreds"))
				&& (dbcreds[2].equalsIgnoreCase("SYSDBA") || dbcreds[2]
						.equalsIgnoreCase("SYSDG")))
		{
			dbcreds[0] = "";
			dbcreds[1] = "";
		}

		if (info.targetType.equals("rac_database"))
		{
			result = DBStateUtil.doDatabaseStartup(repconn, omsPerlPath,
					info.targetName, info.targetType, dbcreds[0], dbcreds[1],
					dbcreds[2], ecr, instanceList, is10i, startupOption, postStartupSQL,
					sqlRunState, restoreDBState, bounceAfterPostSQL, bundle
							.getLocale(), emUser, false);
		}
		else
		{
			result = DBStateUtil.doDatabaseStartup(repconn, omsPerlPath,
					info.targetName, info.targetType, info.oHome, info.SID,
					dbcreds[0], dbcreds[1], dbcreds[2], tns, ecr,
					instanceList, is10i, startupOption, postStartupSQL, sqlRunState, restoreDBState,
					bounceAfterPostSQL, bundle.getLocale(), emUser, false);
		}

		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}

	/**
	 * Resolves the target info and credentials the same way as the model-based shutdownDB, then
	 * runs a single SQL command on the database through the agent.
	 */
	public static void runRemoteDBOp(OracleConnection repSess,
			DBInfo dbInfo, ConfigBean configBean, String credsUserName, String cmd,
			ResourceBundle bundle, String omsPerlPath) throws VxxStandbyException,
			SQLException
	{
		String name = dbInfo.getName();

		InstanceInfo instInfo = null;
		String host;
		String sid;
		if (dbInfo.isRAC())
		{
			instInfo = dbInfo.getActualApplyInstanceInfo();
			host = instInfo.getHostName();
			sid = instInfo.getSid();
		}
		else
		{
			host = dbInfo.getHostName();
			sid = dbInfo.getSid();
		}

		String errname = null;
		StandbyTargetInfo sinfo;
		if (dbInfo.isRAC())
		{
			sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);
			errname = instInfo.getSid();
		}
		else
		{
			sinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);
			errname = dbInfo.getName();
		}

		if (sinfo == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("DGRemoteCtrl.runRemoteDBOp: could not find targetInfo for "
								+ sid);
			}
			Object[] args =
			{ errname };
			throw new VxxStandbyException(StandbyUtil.getMessage(
					"DB_NOT_DISCOVERED", args, bundle));
		}

		String[] dbCreds = (String[]) configBean.getDBCredMgr().getCredentials(
				name);
		if (dbCreds == null)
		{
			// fall back to the target name of the looked-up target info
			dbCreds = (String[]) configBean.getDBCredMgr().getCredentials(
					sinfo.getTargetName());
			if (dbCreds == null)
			{
				if (StandbyUtil.logger.isInfoEnabled())
				{
					StandbyUtil.logger
							.info("DGRemoteCtrl.runRemoteDBOp: skipping agent check: no DB creds for "
									+ dbInfo.getName());
				}
				throw new VxxStandbyException(StandbyUtil.getMessage(
						"NO_CREDENTIALS_ERROR", bundle) + " " + errname);
			}
		}

		Object[] osCreds = configBean.getHostCredMgr().getCredentials(dbInfo,
				configBean, repSess, credsUserName, false);
		if (osCreds == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("DGRemoteCtrl.runRemoteDBOp: skipping agent check: no host creds for "
								+ dbInfo.getName());
			}
			throw new VxxStandbyException(StandbyUtil.getMessage(
					"NO_CREDENTIALS_ERROR", bundle) + " " + host);
		}

		runRemoteDBOp(repSess, sinfo, osCreds, dbCreds, cmd, dbInfo.is10i(),
				bundle, omsPerlPath);
	}

	public static void runRemoteDBOp(Connection repconn, StandbyTargetInfo info,
			Object[] oscreds, String[] dbcreds, String sqlCmd, boolean is10i,
			ResourceBundle bundle, String omsPerlPath) throws VxxStandbyException,
			SQLException
	{
		// Wraps the one statement in an array so both overloads share one execution path.
		String[] mySQL =
		{ sqlCmd };
		runRemoteDBOp(repconn, info, oscreds, dbcreds, mySQL, is10i, bundle, omsPerlPath);
	}

	/**
	 * Runs the SQL statements through DBStateUtil.executeDatabaseSQL using the info's own Oracle
	 * home and SID. Unlike the start and stop methods, it does not swap in RAC instance info.
	 */
	public static void runRemoteDBOp(Connection repconn, StandbyTargetInfo info,
			Object[] oscreds, String[] dbcreds, String[] mySQL, boolean is10i,
			ResourceBundle bundle, String omsPerlPath) throws VxxStandbyException,
			SQLException
	{
		String tns = getTNS(is10i, info);

		EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);

		DBStateResult result = DBStateUtil.executeDatabaseSQL(omsPerlPath,
				info.targetName, info.targetType, null, info.oHome, info.SID,
				dbcreds[0], dbcreds[1], dbcreds[2], tns, ecr, is10i, mySQL,
				bundle.getLocale(), null);

		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(bundle.getString("REMOTE_OP_ERROR"));
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}

	/**
	 * Same as the six-argument form with output logging left on.
	 */
	public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl,
			EMCredentialReference ecr, String command, String[] args,
			String stdin)
	{
		return remoteOp(remoteCtrl, ecr, command, args, stdin, false);
	}

	/**
	 * Sends the script as stdin to the command on the remote host, reads all output, and wraps it
	 * with an exit value. It never throws. Failures are returned as results with exit value -1 and
	 * the error text as output.
	 */
	public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl,
			EMCredentialReference ecr, String command, String[] args,
			String stdin, boolean isSensitivePerl)
	{
		RemoteOperationResult result = null;
		String errMsg = null;
		int exitVal = -1;

		try
		{
			// the perl script is passed to the remote operation via stdin
			ByteArrayInputStream stream = new ByteArrayInputStream(stdin
					.getBytes());
			long available = -1;
			if (stream != null)
			{
				available = stream.available();
			}

			RemoteOperationInputStream resultstr = null;
			boolean allowUnsafe = true;
			resultstr = remoteCtrl.remoteOperation(ecr, "oracle.sysman.db",
					allowUnsafe, command, args, stream, true, 0, false, -1,
					true, true, available, false);
			byte[] buffer = new byte[1024];
			String outputStr = "";
			int nread = 0;
			int val = 0;
			if (resultstr != null)
			{
				// Output is read in 1024-byte chunks and joined. The exit value stays 0 unless the
				// stream reports a non-zero exit value after the output is read.
				while ((nread = resultstr.read(buffer, 0, buffer.length)) > 0)
				{
					String tmpStr = new String(buffer, 0, nread, "UTF-8");
					outputStr += tmpStr;
				}
				if (resultstr.getExitVal() != 0)
				{
					val = resultstr.getExitVal();
				}
			}
			errMsg = outputStr;
			// When isSensitivePerl is true the output is not logged, so callers whose script or
			// output may hold secrets can pass true.
			if (!isSensitivePerl && StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger
						.info("DGRemoteCtrl.remoteOp(): " + errMsg);
			}
			result = new RemoteOperationResult(errMsg, val);
		} catch (CommException e)
		{
			errMsg = e.getMessage();
			result = new RemoteOperationResult(errMsg, exitVal);
		} catch (RemoteOperationException e)
		{
			errMsg = e.getErrMsg().trim();
			result = new RemoteOperationResult(errMsg, exitVal);
		} catch (Exception e)
		{
			errMsg = e.getMessage();

			// An exception without a message is reported as ERR_CONNUNKNOWN, a key that
			// processOutput can then localize.
			if (errMsg == null) // assume host not reachable
			{
				errMsg = "ERR_CONNUNKNOWN";
				exitVal = -1;
			}

			result = new RemoteOperationResult(errMsg, exitVal);
		}
		return result;
	}

	/**
	 * Escapes single quotes for embedding in a Perl '...' literal. Null input gives null.
	 */
	private static String quoteArg(String value)
	{
		return value == null ? null : DBVerifyRemoteOp.escapeSingleQuotes(value);
	}

	/**
	 * Always throws. Output starting with SQLPLUS: becomes "name : <SQLPLUS_ERROR text> <rest
	 * after the first colon>". For example, target db1 with "SQLPLUS:ORA-01034" gives "db1 : ...
	 * ORA-01034". Output that mentions Observer becomes OBSERVER_ERROR and is logged. Anything
	 * else is used as is.
	 */
	private static void mapError(String name, String msg, ResourceBundle bundle)
			throws VxxStandbyException
	{
		String error = msg;

		if (msg.startsWith("SQLPLUS:"))
		{
			StringBuffer errbuf = new StringBuffer(name
					+ " : "
					+ StandbyUtil.getMessage("SQLPLUS_ERROR", bundle));
			errbuf.append(" ");
			errbuf.append(msg.substring(msg.indexOf(':') + 1));
			error = errbuf.toString();
		}
		else if (msg.indexOf("Observer") != -1)
		{
			error = StandbyUtil.getMessage("OBSERVER_ERROR", bundle);
			StandbyUtil.logger
					.error("DGRemoteCtrl.remoteOp(): observer start failed: "
							+ msg);
		}
		throw new VxxStandbyException(error);
	}

	/**
	 * Resolves the local Perl path for the db and dg components, which is the directory later
	 * passed in as perlpath or dgPerlPath.
	 */
	public static String getOMSPerlPath(PageInfo pageinfo)
	{
		String[] comps =
		{ "db", "dg" };
		return DBVerifyRemoteOp.getOMSPerlPath(pageinfo, comps);
	}

	/**
	 * Performs a "tnsping" with the given connect string from the given
	 * Oracle Home on the remote host of the target.
	 * 
	 * @return true if the tnsping output reports the connect string as valid
	 * @throws VxxStandbyException
	 * @throws java.sql.SQLException
	 */
	public static boolean attemptTNSPingWithConnectStr(OracleConnection repConn,
			String targetName, String targetType, String oracleHome,
			EMCredentialReference ecr, String connectString,
			ResourceBundle bundle) throws VxxStandbyException, SQLException
	{
		// Starts as true and becomes false only when the output lacks the Valid marker.
		boolean isOperationSuccess = true;

		String command = "%perlbin%/perl";
		String[] args =
		{ "-", oracleHome };

		// The Perl code sets the environment for the Oracle home given as $ARGV[0]. It quotes the
		// connect string for the shell, stripping double quotes and wrapping in double quotes on
		// Windows, and otherwise escaping single quotes and wrapping in single quotes. It then
		// prints Valid when the tnsping output ends with OK (<digits> <letters>), for example OK
		// (10 msec), and Invalid otherwise.
		String stdin = new StringBuffer()
				.append("require \"db/db_common.pl\";\n")
				.append("set_env_var($ARGV[0]);\n")
				.append("my $connectString = '" + DBVerifyRemoteOp.escapeSingleQuotes(connectString) + "';\n")
				.append("my $q = $connectString;\n")
				.append("if ($^O eq 'MSWin32') { $q =~ tr/\"//d; $q = \"\\\"$q\\\"\"; }\n")
				.append("else { $q =~ s/'/'\\\\''/g; $q = \"'$q'\"; }\n")
				.append("$r= `$ENV{ORACLE_HOME}/bin/tnsping $q`;\n")
				.append("if($r =~ m/OK\\s\\([0-9]+\\s[a-z]+\\)$/)\n")
				.append("{\n").append(" print \"Valid\n\";\n").append("}\n")
				.append("else\n").append("{\n").append(" print \"Invalid\n\";\n").append("}\n")
				.append("exit(0);\n").toString();

		if (StandbyUtil.logger.isDebugEnabled())
		{
			StandbyUtil.logger
					.debug(new StringBuffer(
							"DGRemoteCtrl.attemptTNSPingWithConnectStr(): Oracle Home is: ")
							.append(oracleHome).append(" \nConnect String is ")
							.append(connectString)
							.append("\nRemoteOP String is: ")
							.append(stdin.toString()).toString());
		}

		RemoteOperationResult result = remoteOp(repConn, targetName, targetType,
				ecr, command, args, stdin, bundle);
		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}
		// The match is case-sensitive, so the Invalid marker, with a lowercase v, does not contain
		// Valid and correctly yields false.
		if (result.getOutput().indexOf("Valid") == -1)
		{
			isOperationSuccess = false;
		}

		return isOperationSuccess;

	}

	/**
	 * Do a DB connect attempt with connectString
	 * 
	 * @return true if the SQL ran with exit value 0
	 * @throws VxxStandbyException
	 * @throws java.sql.SQLException
	 */

	public static boolean attemptDBConnectWithConnectStr(Connection repConn,
			String omsPerlPath, String targetName, String targetType,
			String oracleHome, String oracleSid, String dbUserName,
			String dbUserPass, String dbUserRole, String tns,
			EMCredentialReference ecr, boolean isDB10i, String[] mySQL,
			ResourceBundle bundle) throws VxxStandbyException, SQLException
	{
		// Returns true only when the SQL run exits with 0. A null result throws REMOTE_OP_ERROR
		// rather than returning false.
		boolean isOperationSuccess = true;

		DBStateResult result = DBStateUtil.executeDatabaseSQL(omsPerlPath,
				targetName, targetType, null, oracleHome, oracleSid, dbUserName,
				dbUserPass, dbUserRole, tns, ecr, isDB10i, mySQL, bundle
						.getLocale(), null);

		if (result == null)
		{
			if (StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info("Remote operation had null output.");
			}
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}
		if (result.getExitVal() != 0)
		{
			return false;
		}

		return isOperationSuccess;
	}

	/**
	 * Sends dgutil_o.pl plus a call to createCalloutConfigTmpFolder with six quoted arguments to
	 * the target host. Values for which checkEmpty returns true are sent as ''. Exit 1, meaning
	 * the function returned false, is mapped to an exception.
	 */
	public static void createCalloutConfigTmpFolder(String perlpath,
			Connection repconn, StandbyTargetInfo info,
			EMCredentialReference ecr, String preCalloutPath,
			String postCalloutPath, String sucFileName, String errFileName,
			String preTimeout, String failureAction, ResourceBundle bundle)
			throws VxxStandbyException, SQLException
	{
		String dgutil_pl = "";
		try
		{
			dgutil_pl = DBVerifyRemoteOp.getFileContent(new StringBuffer(perlpath)
					.append(System.getProperty("file.separator")).append(
							DG_UTIL_O_PL).toString());
		} catch (IOException e)
		{
			throw new VxxStandbyException(e.getMessage());
		}

		String command = "%perlbin%/perl";
		String[] args =
		{ "-" };
		String stdin = new StringBuffer()
				.append(dgutil_pl)
				.append("use POSIX qw[_exit];")
				.append("$|=1;\n")
				.append("if(!createCalloutConfigTmpFolder('")
				.append(StandbyUtil.checkEmpty(preCalloutPath) ? "" : quoteArg(preCalloutPath))
				.append("','")
				.append(StandbyUtil.checkEmpty(postCalloutPath) ? ""
						: quoteArg(postCalloutPath))
				.append("','")
				.append(
						StandbyUtil.checkEmpty(sucFileName) ? "" : quoteArg(sucFileName))
				.append("','")
				.append(StandbyUtil.checkEmpty(errFileName) ? "" : quoteArg(errFileName))
				.append("','")
				.append(StandbyUtil.checkEmpty(preTimeout) ? "" : quoteArg(preTimeout))
				.append("','")
				.append(
						StandbyUtil.checkEmpty(failureAction) ? ""
								: quoteArg(failureAction)).append("')){\n")
				.append("POSIX::_exit(1);\n").append("}\n").append
				("POSIX::_exit(0);\n") .toString();

		RemoteOperationResult result = remoteOp(repconn, info.targetName,
				info.targetType, ecr, command, args, stdin, bundle);
		if (result == null)
		{
			StandbyUtil.logger
					.error("DGRemoteCtrl.createCalloutConfigTmpFolder: Remote operation had null output.");
			throw new VxxStandbyException(
					bundle.getString("REMOTE_OP_ERROR"));
		}

		int exitval = result.getExitVal();
		if (exitval != 0)
		{
			String out = processOutput(result.getOutput(), bundle);
			mapError(info.targetName, out, bundle);
		}
	}
	
	/**
	 * Sets master observer for primary database
	 * 
	 * @param dgPerlPath
	 * @param masterObserver
	 * @param repConn
	 * @param primTargetName
	 * @param primTargetType
	 * @param prmyHostCredRef
	 * @param m_dgBundle
	 */
	public static void setMasterObserver(String dgPerlPath, String masterObserver, EMConnection repConn,
			String primTargetName, String primTargetType, EMCredentialReference prmyHostCredRef,
			ResourceBundle m_dgBundle) throws SQLException
	{
		// Looks up the primary's Oracle home and SID from the repository and runs
		// setMasterObserver from dgutil_o.pl on the primary host. A non-zero exit is only logged.
		// Any exception, including the one for an empty home, is wrapped in a new SQLException.
		RemoteOperationResult result = null;
		String primOH = "";
		String primSid = "";
		String primHostName = "";
		HashMap<String, String> dbInfoMap = new HashMap<String, String>();
		try
		{
			String dgutil_pl = DBVerifyRemoteOp.getFileContent(new StringBuffer(dgPerlPath)
					.append(System.getProperty("file.separator")).append(
							DG_UTIL_O_PL).toString());

			dbInfoMap = StandbyUtil.getBasicDBTargetInfo(repConn, primTargetName, primTargetType);
			if(dbInfoMap != null)
			{
			    primOH = dbInfoMap.get("OracleHome");
			    primSid = dbInfoMap.get("SID");
			    // For RAC the host is resolved from the target name and type, and otherwise the
			    // MachineName entry of the info map is used.
			    if(primTargetType.equalsIgnoreCase("rac_database"))
				{
			    	primHostName = StandbyUtil.getHostNameFromTargetNameAndType(primTargetName, primTargetType, repConn);
				}
				else
				{
					 primHostName = dbInfoMap.get("MachineName");
				}
			}
			// This SQLException is thrown inside the try block, so the catch below wraps it again
			// in a new SQLException.
			if(StandbyUtil.checkEmpty(primOH))
	    	{
				StandbyUtil.logger.error("Primary oracle home is null or empty!");
				throw new SQLException(StandbyUtil.getMessage("UNABLE_TO_FETCH_OH"
						, new String []{primTargetName, primTargetType}, m_dgBundle));
	    	}
			
			StringBuilder script = new StringBuilder(dgutil_pl);
			script.append("my $oh = $ARGV[0];\n");
			script.append("my $sid = $ARGV[1];\n");
			script.append("my $m_obs = $ARGV[2];\n");
			script.append("my $retVal = setMasterObserver($oh,$sid,$m_obs);\n");
			script.append("print \"$retVal\";\n");
			script.append("exit 0;\n");
			// The home, SID and observer name go in as $ARGV values, not embedded in the script
			// text, so they need no Perl quoting.
			String[] args = { "-" , primOH, primSid, masterObserver};
			result = ConfigUtil.executePerlScript(repConn, primHostName,
					prmyHostCredRef, args, script.toString());
			if(result.getExitVal() == 0)
			{
				StandbyUtil.logger.debug("Output: " + result.getOutput());
			}else
			{
				StandbyUtil.logger.error("Error: Unable to set master observer for the primary database " + primTargetName + ":" + primTargetType);
			}
		} catch (Exception e)
		{
			StandbyUtil.logger.error("Exception while setting master observer for the primary database "
					+ primTargetName + ":" + primTargetType);
			throw new SQLException(e);
		}
		
	}

}
