/*
 * Runs the validate and prepare steps of a GlassFish control job, choosing the step from the
 * step_action parameter. The validate step passes the task check for the job target to
 * PCSPojoUtil. The prepare step finds the owning GlassFish domain, reads its properties, queries
 * the repository for member targets through executeGFSQL, and hands the resulting Parameter array
 * to the CommandManager. A failure inside either step is turned into an error message and a {3, 4}
 * result rather than an exception.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.as.pctl.pojo.util.PCSPojoSqlUtil;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Job command for GlassFish targets. In the validate step it validates the
 * requested task for the job target; in the prepare step it creates the job
 * parameters (remote targets, server targets, domain properties) and adds
 * them to the job.
 */

public class GlassFishControlJobCommand extends FMWJobCommandExecutor {

	private static final Logger s_log = Logger
			.getLogger(GlassFishControlJobCommand.class);

	public static final String COMMAND_PARAM = "command";
	public static final String TARGETNAME_PARAM = "targetName";
	public static final String TARGETTYPE_PARAM = "targetType";

	/**
	 * Lists the targets linked to the named target by the app_composite_contains association, with
	 * one bind parameter, the source target name; it builds the remote target list for domain
	 * targets.
	 */
	private static final String GFDomainMembers = "select t2.target_name as MEMBER_TARGET_NAME,"
			+ " t2.target_type as MEMBER_TARGET_TYPE"
			+ " from mgmt$target_associations a, mgmt_targets t1, mgmt_targets t2"
			+ " where t1.target_name = ?"
			+ " and a.source_target_name=t1.target_name"
			+ " and a.assoc_def_name= 'app_composite_contains'"
			+ " and t2.target_name=a.assoc_target_name";

	/**
	 * Like GFDomainMembers, but follows the contains association and filters by member type; the
	 * two bind parameters are the source target name and the wanted member type, in that order.
	 */
	private static final String GetGFMembers = "select t2.target_name as MEMBER_TARGET_NAME,"
			+ " t2.target_type as MEMBER_TARGET_TYPE"
			+ " from mgmt$target_associations a, mgmt_targets t1, mgmt_targets t2"
			+ " where t1.target_name = ?"
			+ " and a.source_target_name=t1.target_name"
			+ " and a.assoc_def_name= 'contains'"
			+ " and t2.target_name=a.assoc_target_name"
			+ " and a.assoc_target_type = ?";

	@Override
	public int[] executeJobCommand(String commandName,
			HashMap commandParameters, CommandManager manager) {

		// The default result pair is {5, 0} and the catch block replaces it with {3, 4}; a
		// step_action other than the two known values keeps the defaults without doing any work.
		int status = 5;
		int exitCode = 0;

		String jobTargetName = (String) commandParameters
				.get("job_target_name");
		String jobTargetType = (String) commandParameters
				.get("job_target_type");
		String command = (String) commandParameters
				.get("action");
		String step_action = (String) commandParameters.get("step_action");

		// Resolved before the try block, so a failure here is not converted into the error status
		// pair.
		String actionId = getActionIdForCommand(command);

		try {
			// A missing step_action makes this call throw, and the catch below reports that like
			// any other failure.
			if (step_action.equals("validateJobParams")) {

				PCSPojoUtil.validateGFTask(actionId, jobTargetName,
						jobTargetType, m_connection);
				writeInfoMessage(PCSPojoUtil.getMessage(
						"GF_JOB_VALIDATION_MSG", new Object[] { jobTargetName }));

			} else if (step_action.equals("prepareJobParams")) {

				writeInfoMessage(PCSPojoUtil.getMessage("GF_JOB_FETCH_MSG"));
				// All parameters are built before addJobParams is called, so a failure while
				// fetching adds none of them to the job.
				Parameter params[] = prepareGfJobProperties(jobTargetName,
						jobTargetType, actionId, manager, m_connection);

				// Add the prepared parameters to the job.
				manager.addJobParams(params);
			}
		} catch (Exception e) {
			status = 3;
			exitCode = 4;
			// Application exceptions carry a localized detail message, which is shown instead of
			// the generic exception text.
			if (e instanceof EMApplicationException) {
				EMApplicationException ae = (EMApplicationException) e;
				writeErrorMessage(ae.getExceptionMessage()
						.getDetailMessage().getLocalizedMessage(), ae);
			} else {
				writeErrorMessage(e.getLocalizedMessage(), e);
			}

		}

		return new int[] { status, exitCode };
	}

	private Parameter[] prepareGfJobProperties(String jobTarget,
			String jobTargetType, String actionId, CommandManager manager,
			Connection conn) {

		String infoMessage = null;
		List<Parameter> gfParamList = new ArrayList<Parameter>();
		// Computed outside the try below, so an exception here reaches executeJobCommand as it is,
		// not as the GF_PROP_FETCH_ERROR message.
		String agentHost = ProcessControlHelper.getAgentHost(jobTarget,
				jobTargetType, PCSPojoSqlUtil.getDBConnection());

		try {
			String glassfishdomain = null;
			// A domain target is its own domain; for any other type the owning domain is looked
			// up, and its properties later supply host, port and version.
			if (jobTargetType.equals("glassfish_domain"))
				glassfishdomain = jobTarget;
			else
				glassfishdomain = PCSPojoUtil.getGlassFishDomain(jobTarget,
						jobTargetType, conn);

			HashMap<String, String> gfDomainProps = PCSPojoUtil
					.getGFDomainProperties(conn, glassfishdomain);

			// glassfish_domain procedures : To populate remote_target_names and
			// remote_target_types.
			if (jobTargetType.equals("glassfish_domain")) {

				s_log.finest("Populating remote_target_names for glassfish domain "
						+ jobTarget);

				String params[] = { jobTarget };

				// Passing the manager makes executeGFSQL drop admin servers from the member list
				// and write a message for each one it drops.
				HashMap<String, String[]> targetMap = executeGFSQL(
						GFDomainMembers, params, conn, manager);

				// An empty list, either because the domain has no members or because every member
				// was an admin server, stops the prepare step with an INFO-type application
				// exception naming the domain and the action.
				if (targetMap.get("targetNames").length <= 0) {

					infoMessage = PCSPojoUtil.getMessage("GF_FETCH_TARGET_ERROR");
					infoMessage = MessageFormat.format(infoMessage, jobTarget,
							actionId);

					s_log.severe(infoMessage);
					LocalizedMessage conciseMesage = new LocalizedMessage(
							infoMessage);
					throw new EMApplicationException(MessageType.INFO, null,
							conciseMesage);
				}

				gfParamList.add(new Parameter("remote_target_names", targetMap
						.get("targetNames")));
				gfParamList.add(new Parameter("remote_target_types", targetMap
						.get("targetTypes")));

				// Server targets are queried again with a null manager, so admin servers are not
				// filtered out of this list, unlike the remote target list above.
				params = new String[] { jobTarget, "glassfish_j2eeserver" };
				targetMap = executeGFSQL(GetGFMembers, params, conn, null);
				gfParamList.add(new Parameter("server_target_names", targetMap
						.get("targetNames")));
				gfParamList.add(new Parameter("server_target_types", targetMap
						.get("targetTypes")));

			} else {
				// A non-domain target is itself the single remote target.
				String remote_target_names[] = { jobTarget };
				String remote_target_types[] = { jobTargetType };

				gfParamList.add(new Parameter("remote_target_names",
						remote_target_names));
				gfParamList.add(new Parameter("remote_target_types",
						remote_target_types));

				// A cluster expands to its glassfish_j2eeserver members; any other non-domain
				// target is its own only server target.
				if (jobTargetType.equals("glassfish_cluster")) {
					String params[] = { jobTarget, "glassfish_j2eeserver" };
					HashMap<String, String[]> targetMap = executeGFSQL(
							GetGFMembers, params, conn, null);
					gfParamList.add(new Parameter("server_target_names",
							targetMap.get("targetNames")));
					gfParamList.add(new Parameter("server_target_types",
							targetMap.get("targetTypes")));
				} else {
					gfParamList.add(new Parameter("server_target_names",
							new String[] { jobTarget }));
					gfParamList.add(new Parameter("server_target_types",
							new String[] { jobTargetType }));
				}
			}

			// Populate additional parameters.

			gfParamList.add(new Parameter("host", gfDomainProps
					.get("MachineName")));
			gfParamList.add(new Parameter(COMMAND_PARAM, actionId));
			gfParamList.add(new Parameter("port", gfDomainProps.get("Port")));
			gfParamList.add(new Parameter("version", gfDomainProps
					.get("Version")));

			// The domain name and type are added for every target type, so a cluster or server job
			// still carries its domain.
			gfParamList.add(new Parameter("agent_host_name", agentHost));
			gfParamList.add(new Parameter("agent_host_type", "host"));
			gfParamList.add(new Parameter("domain_target_name", glassfishdomain));
			gfParamList.add(new Parameter("domain_target_type",
					"glassfish_domain"));

		} catch (EMApplicationException e) {
			// Catching this first keeps application errors, such as the empty-member case, from
			// being replaced by the generic GF_PROP_FETCH_ERROR message in the next catch.
			throw new EMApplicationException(e.getExceptionMessage());
		} catch (Exception e) {
			// Any other failure, including SQL errors from executeGFSQL, becomes one message
			// naming the job target; the original exception is not attached.
			infoMessage = PCSPojoUtil.getMessage("GF_PROP_FETCH_ERROR");
			infoMessage = MessageFormat.format(infoMessage, jobTarget);

			s_log.severe(infoMessage);
			LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
			throw new EMApplicationException(MessageType.INFO, null,
					conciseMesage);
		}
		// By this point the list holds at least the twelve fixed entries, so the one-element seed
		// array is not used and the result length equals the list size.
		Parameter gfParams[] = gfParamList.toArray(new Parameter[1]);
		return gfParams;
	}

	/**
	 * Runs a member query, binding params to the placeholders in array order, and returns a map
	 * whose keys targetNames and targetTypes hold parallel arrays, where index i in both describes
	 * the same row. A non-null manager turns on admin-server exclusion.
	 */
	private HashMap<String, String[]> executeGFSQL(String sql, String params[],
			Connection conn, CommandManager manager) throws SQLException {

		HashMap<String, String[]> targetMap = new HashMap<String, String[]>();
		PreparedStatement pStmt = null;
		ArrayList<String> targetNames = new ArrayList<String>();
		ArrayList<String> targetTypes = new ArrayList<String>();
		ResultSet rSet = null;
		try {
			pStmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pStmt.setString(i + 1, params[i]);
			}
			rSet = pStmt.executeQuery();

			// isGlassFishAdminServer is evaluated for every row before the manager check, so each
			// row costs a lookup even when exclusion is off.
			while (rSet.next()) {
				// added below condition so ignore the admin server from the
				// target list for glassfish domain.
				if (PCSPojoUtil.isGlassFishAdminServer(
						rSet.getString("MEMBER_TARGET_NAME"), conn)
						&& (manager != null)) {
					String[] msgArgs = { rSet.getString("MEMBER_TARGET_NAME") };
					writeInfoMessage(PCSPojoUtil.getMessage(
							"GF_ADMINSERVER_EXCLUDE", msgArgs).concat(
							PCSPojoUtil.getMessage("GF_JOB_FETCH_MSG")));
					continue;
				}
				targetNames.add(rSet.getString("MEMBER_TARGET_NAME"));
				targetTypes.add(rSet.getString("MEMBER_TARGET_TYPE"));
			}
		} finally {
			// Statement and result set are closed even when the query or a lookup throws; the
			// connection stays open because the caller owns it.
			JDBCUtil.close(pStmt, rSet);
		}
		// The arrays are sized to the kept rows, so a query with no rows yields empty arrays, not
		// null.
		String[] target_names = targetNames
				.toArray(new String[targetNames.size()]);
		String[] target_types = targetTypes
				.toArray(new String[targetTypes.size()]);

		targetMap.put("targetNames", target_names);
		targetMap.put("targetTypes", target_types);
		return targetMap;
	}
}
