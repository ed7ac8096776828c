/*
 * Chooses which engine URL is the default and pushes it to gateway agents. Forwarders are
 * oracle_emd targets whose Type property is hybridgateway. Each submit sends them one
 * MultiAgentConfigOp job that sets the _jvmdEngineUrl property through the cust_name and
 * cust_value variables. Default lookups return an [info, url] pair, where info is "slb" or a
 * manager id, and jam_slb rows take precedence over jam_managers rows.
 * selectNewDefaultAndUpdateForwarders chains the steps: mark a new default, then push it, or push
 * the ERROR_NO_DEFAULT_FOUND marker when none exists.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;

public class ForwardersUtil {

	private static Logger s_log = Logger.getLogger("ForwardersUtil.class");
	/**
	 * Sent as the URL value when no default exists, so forwarders still receive a definite value.
	 */
	private static final String ERROR_NO_DEFAULT_FOUND = "ERROR_NO_DEFAULT_FOUND";
	public static final String ERROR_INVALID_PROP_NAME = "ERROR_INVALID_PROP_NAME";
	public static final String ERROR_INVALID_VALUE = "ERROR_INVALID_VALUE";
	
	public static String[] findAllForwarders(Connection connection)
			throws SQLException {
		String queryFetchAllForwarders = "select target_name from mgmt_targets t, mgmt_target_properties tp where "
				+ "t.TARGET_TYPE = 'oracle_emd' and t.TARGET_GUID = tp.TARGET_GUID and tp.PROPERTY_NAME = 'Type' "
				+ "and tp.PROPERTY_VALUE = 'hybridgateway'";
		List<Object[]> results = SqlOperations.ExecuteQuery(connection, queryFetchAllForwarders, null);
		List<String> forwarders = new ArrayList<String>();
		for (Object[] row : results) {
			// The first column of each row is cast to String and taken as a forwarder target name.
			forwarders.add((String)row[0]);
		}
		return forwarders.toArray(new String[0]);
	}

	public static Job submitJobForUpdatingEngineUrlInAllForwarders(Connection connection) throws SQLException {
		return submitJobForUpdatingEngineUrlInAllForwarders(null, connection);
	}

	/**
	 * Returns null without submitting when there are no forwarders. A null engineUrl is replaced
	 * by the stored default, and if that is missing too, by the ERROR_NO_DEFAULT_FOUND marker.
	 */
	public static Job submitJobForUpdatingEngineUrlInAllForwarders(String engineUrl, Connection connection)
			throws SQLException {
		String[] forwarders = findAllForwarders(connection);
		if (forwarders.length == 0) {
			s_log.info("No forwarders were found. So, not submitting any job for updating forwarders.");
			return null;
		}
		
		if (engineUrl == null) {
			// Element 1 of the pair is the URL. Element 0 (the slb marker or manager id) is not
			// needed here.
			engineUrl = findExistingDefaultJvmdEngineUrl(connection)[1];
			if (engineUrl == null) {
				engineUrl = ERROR_NO_DEFAULT_FOUND;
				s_log.info("No default jvmd engine url found.");
			}
		}

		s_log.info("Submitting a job for updating forwarders [" 
				+ Arrays.toString(forwarders) 
				+ "] with engine url as [" + engineUrl + "]");

		return submitJobForUpdatingJVMDPropertiesInForwarders(forwarders, "_jvmdEngineUrl", engineUrl, connection);
	}

	public static Job submitJobForUpdatingEngineUrlInForwarders(String[] forwarders, String engineUrl, Connection connection) throws SQLException {
		return submitJobForUpdatingJVMDPropertiesInForwarders(forwarders, "_jvmdEngineUrl", engineUrl, connection);
	}

	/**
	 * The job name is a fixed label plus a second-resolution timestamp, so jobs from the same
	 * second share a name. Every forwarder becomes an oracle_emd target of this single job, and
	 * the job object is returned after submitJob.
	 */
	private static Job submitJobForUpdatingJVMDPropertiesInForwarders(String[] forwarders, String propertyName, String propertyValue, Connection connection) throws SQLException {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String jobNameDatePart = format.format(d);
		String jobNameHumanReadable = "Update JVMD Engine Url in Gateways" ;
		String jobName = jobNameHumanReadable + " " + jobNameDatePart;

		Job job = Job.createForNew(jobName, "MultiAgentConfigOp", jobNameHumanReadable);

		List<Variable> variables = new ArrayList<Variable>();
		variables.add(new JobVariable("cust_name", propertyName));
		variables.add(new JobVariable("cust_value", propertyValue));

		job.addVariables(variables);

		Target[] targets = new Target[forwarders.length];
		for (int i = 0; i < forwarders.length; i++) {
			targets[i] = new Target(forwarders[i], "oracle_emd");
		}
		job.setTargets(targets);

		JobManager.instance().submitJob(connection, job);
		return job;
	}

	public static String[] findExistingDefaultJvmdEngineUrl(Connection connection) throws SQLException {
		String queryFetchSlbUrl = "select slb_url from jam_slb where is_default = 'Y' and rownum <= 1";
		String queryFetchDefaultJvmdEngineUrl = "select manager_id, 'https://' || MANAGER_IP || ':' || MANAGER_SERVER_SSLPORT from JAM_MANAGERS where is_default = 'Y' and rownum <= 1"; 
		String defaultJvmdEngineUrl = null;
		String urlInfo = null;

		// First check if SLB url exists. If it does, use it.
		List<Object[]> results = SqlOperations.ExecuteQuery(connection, queryFetchSlbUrl, null);
		if (results != null && !results.isEmpty()) {
			urlInfo = "slb";
			defaultJvmdEngineUrl = (String)results.get(0)[0];
		} else {
			results = SqlOperations.ExecuteQuery(connection, queryFetchDefaultJvmdEngineUrl, null);
			if (!results.isEmpty()) {
				urlInfo = (String)results.get(0)[0];
				defaultJvmdEngineUrl = (String)results.get(0)[1];
			}
		}

		s_log.info("Returning engine url as " + defaultJvmdEngineUrl + ". Additional info: " + urlInfo);
		return new String[]{urlInfo, defaultJvmdEngineUrl};
	}

	public static String[] markNewDefaultJvmdEngineUrl(Connection connection, String[] exceptionEngines) throws Exception {
		return markNewDefaultJvmdEngineUrl(connection, exceptionEngines, false);
	}
	
	/**
	 * Unlike the lookup above, this ignores is_default: it takes any slb row, or else the first
	 * manager allowed by exceptionEngines. Those ids are excluded by default, or are the only
	 * candidates when onlyExceptionEngines is true. The chosen row is then set to is_default =
	 * 'Y', and no other row's flag is changed here.
	 */
	public static String[] markNewDefaultJvmdEngineUrl(Connection connection, String[] exceptionEngines, boolean onlyExceptionEngines) throws Exception {
		String queryFetchSlbUrl = "select slb_url from jam_slb where rownum <= 1";
		String queryFetchDefaultJvmdEngineUrl = "select manager_id, 'https://' || MANAGER_IP || ':' || MANAGER_SERVER_SSLPORT from JAM_MANAGERS where rownum <= 1";
		String newDefaultJvmdEngineUrl = null;
		String urlInfo = null;

		// First check if SLB url exists. If it does, use it.
		List<Object[]> results = SqlOperations.ExecuteQuery(connection, queryFetchSlbUrl, null);
		if (!results.isEmpty()) {
			urlInfo = "slb";
			newDefaultJvmdEngineUrl = (String)results.get(0)[0];
		} else {
			if (exceptionEngines != null && exceptionEngines.length > 0) {
				if (onlyExceptionEngines)
					queryFetchDefaultJvmdEngineUrl += " and manager_id in (";
				else
					queryFetchDefaultJvmdEngineUrl += " and manager_id not in (";
				// For {"a", "b'c"} with onlyExceptionEngines false, the loop leaves " and
				// manager_id not in ('a', 'b''c', ". The next two lines cut the trailing comma and
				// space and close the parenthesis.
				for (String engineId : exceptionEngines) {
					// Quotes are doubled so the id stays inside the SQL string literal
					queryFetchDefaultJvmdEngineUrl += "'" + String.valueOf(engineId).replace("'", "''") + "', ";
				}
				queryFetchDefaultJvmdEngineUrl = queryFetchDefaultJvmdEngineUrl.substring(0, queryFetchDefaultJvmdEngineUrl.length() - 2);
				queryFetchDefaultJvmdEngineUrl += ")";
			}
			results = SqlOperations.ExecuteQuery(connection, queryFetchDefaultJvmdEngineUrl, null);
			if (!results.isEmpty()) {
				urlInfo = (String)results.get(0)[0];
				newDefaultJvmdEngineUrl = (String)results.get(0)[1];
			}
		}

		// An slb pick is flagged by updating one jam_slb row. A manager pick is flagged by binding
		// its id, typed "S", in the update.
		if (newDefaultJvmdEngineUrl != null) {
			if (urlInfo.equals("slb")) {
				String sqlUpdateSlbUrl = "update jam_slb set is_default = 'Y' where rownum <= 1";
				SqlOperations.doDBOperation(connection, sqlUpdateSlbUrl, null, null);
			} else {
				String sqlUpdateJvmdEngineUrl = "update jam_managers set is_default = 'Y' where manager_id = ?";
				SqlOperations.doDBOperation(connection, sqlUpdateJvmdEngineUrl, new String[]{urlInfo}, new String[]{"S"});
			}
		}
		
		return new String[]{urlInfo, newDefaultJvmdEngineUrl};
	}

	/**
	 * Clears is_default on every jam_managers row and leaves jam_slb untouched.
	 */
	private static void resetEnginesIsDefault(Connection connection) throws Exception {
		String sqlUpdateJamSlb = "update jam_managers set is_default = 'N' ";
		SqlOperations.doDBOperation(connection, sqlUpdateJamSlb, null, null);
	}

	/**
	 * Sets or clears the flag on one manager only. Nothing here stops several managers from being
	 * marked "Y" at once.
	 */
	public static void editEngineAsDefault(Connection connection, String managerId, boolean markDefault) throws Exception {
		String sqlUpdateEngine = "update jam_managers set is_default = ? where manager_id = ?";
		String[] bindvars = new String[2];
		bindvars[0] = markDefault ? "Y" : "N";
		bindvars[1] = managerId;
		SqlOperations.doDBOperation(connection, sqlUpdateEngine, bindvars, new String[]{"S", "S"});
	}

	public static void selectNewDefaultAndUpdateForwarders(Connection connection, String[] exceptionEngines) throws Exception {
		String[] newDefault = markNewDefaultJvmdEngineUrl(connection, exceptionEngines);
		// newDefault[0] is null when neither an slb row nor an eligible manager row was found. In
		// that case the else branch pushes the ERROR_NO_DEFAULT_FOUND marker to all forwarders.
		if (newDefault[0] != null) {
			// Found new default.
			submitJobForUpdatingEngineUrlInAllForwarders(newDefault[1], connection);
		} else {
			submitJobForUpdatingEngineUrlInAllForwarders(ERROR_NO_DEFAULT_FOUND, connection);
		}
	}

}
