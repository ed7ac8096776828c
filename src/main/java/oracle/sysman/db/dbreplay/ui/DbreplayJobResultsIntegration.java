/*
 * Builds the job-results breadcrumb for a database replay job execution and records which capture
 * workload or replay trial that execution was last opened from. getIntegrationData first asks the
 * integration factory for parameters attached to the request. When there are some, it writes the
 * execution id onto the matching workload or trial through an anonymous PL/SQL block; when there
 * are none, a second block looks the execution id up in the repository instead. The resulting
 * string map picks one of two link builders, and the single link built is returned under the
 * breadcrumb key.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.DataIntegrationException;
import oracle.sysman.emSDK.job.ui.JobResultsIntegration;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbreplayJobResultsIntegration implements JobResultsIntegration {
	
	private static final Logger m_log = Logger.getLogger(DbreplayJobResultsIntegration.class);
	
	private static final String RESET_LAST_VISITED_PROPERTY =
			"FOR r IN " +
					"(SELECT resource_id FROM gc_rat_resource_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
			"LOOP " +
				"gc_rat_test_console.update_workload_property_by_id(" +
								"resource_id => r.resource_id, property_name => k_last_visited_property_name, " +
								"property_str_val => '0', encrypted => FALSE); " +
				"END LOOP; " +
			"FOR r IN " +
					"(SELECT trial_id FROM gc_rat_trial_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
			"LOOP " +
				"gc_rat_test_console.update_trial_property_by_id(" +
								"trial_id => r.trial_id, property_name => k_last_visited_property_name, " +
								"property_str_val => '0', encrypted => FALSE); " +
				"END LOOP; ";
	
	/**
	 * Anonymous block with binds 1 = workload id and 2 = execution id. It first sets
	 * last_visited_job_exec_id to '0' on every workload and trial whose value equals this
	 * execution id, then stores the id on the given workload, so after a successful run the id
	 * points only at this workload. WHEN OTHERS NULL discards any error raised inside the inner
	 * block, so the Java call does not see failures of these updates.
	 */
	private static final String SAVE_LAST_VISITED_WORKLOAD =
			"DECLARE " +
				"k_last_visited_property_name CONSTANT VARCHAR2(64) := 'last_visited_job_exec_id'; " +
				"l_workload_id INTEGER := ?; " +
				"l_execution_id VARCHAR2(64) := ?; " +
			"BEGIN " +
				"BEGIN " +
					"FOR r IN " +
							"(SELECT resource_id FROM gc_rat_resource_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
					"LOOP " +
						"gc_rat_test_console.update_workload_property_by_id(" +
								"resource_id => r.resource_id, property_name => k_last_visited_property_name, " +
								"property_str_val => '0', encrypted => FALSE); " +
					"END LOOP; " +
					"FOR r IN " +
							"(SELECT trial_id FROM gc_rat_trial_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
					"LOOP " +
						"gc_rat_test_console.update_trial_property_by_id(" +
										"trial_id => r.trial_id, property_name => k_last_visited_property_name, " +
										"property_str_val => '0', encrypted => FALSE); " +
					"END LOOP; " +
					"gc_rat_test_console.update_workload_property_by_id(" +
							"resource_id => l_workload_id, property_name => k_last_visited_property_name, " +
							"property_str_val => l_execution_id, encrypted => FALSE); " +
				"EXCEPTION " +
					"WHEN OTHERS " +
						"THEN " +
							"NULL; " +
				"END; " +
			"END; ";
		
	/**
	 * Same steps as SAVE_LAST_VISITED_WORKLOAD, but bind 1 is a trial id and the final update
	 * writes the execution id onto that trial.
	 */
	private static final String SAVE_LAST_VISITED_TRIAL = 
			"DECLARE " +
				"k_last_visited_property_name CONSTANT VARCHAR2(64) := 'last_visited_job_exec_id'; " +
				"l_trial_id INTEGER := ?; " +
				"l_execution_id VARCHAR2(64) := ?; " +
			"BEGIN " +
				"BEGIN " +
					"FOR r IN " +
							"(SELECT resource_id FROM gc_rat_resource_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
					"LOOP " +
						"gc_rat_test_console.update_workload_property_by_id(" +
								"resource_id => r.resource_id, property_name => k_last_visited_property_name, " +
								"property_str_val => '0', encrypted => FALSE); " +
					"END LOOP; " +
					"FOR r IN " +
							"(SELECT trial_id FROM gc_rat_trial_props WHERE prop_name = k_last_visited_property_name AND prop_value_str = l_execution_id) " +
					"LOOP " +
						"gc_rat_test_console.update_trial_property_by_id(" +
								"trial_id => r.trial_id, property_name => k_last_visited_property_name, " +
								"property_str_val => '0', encrypted => FALSE); " +
					"END LOOP; " +
					"gc_rat_test_console.update_trial_property_by_id(" +
							"trial_id => l_trial_id, property_name => k_last_visited_property_name, " +
							"property_str_val => l_execution_id, encrypted => FALSE); " +
				"EXCEPTION " +
					"WHEN OTHERS " +
						"THEN " +
							"NULL; " +
				"END; " +
			"END; ";
		
	/**
	 * Bind 1 is the execution id; binds 2 to 6 return workload id, workload name, task id (the
	 * trial's test_id), trial id and trial name. Lookups run in order, each only on NO_DATA_FOUND
	 * from the one before: workload last-visited property, trial last-visited or preprocess
	 * property, capture job issue rows, replay job issue rows; rownum = 1 keeps one row. Only one
	 * SELECT can succeed, so only the workload pair or the trial triple is set; if all miss, WHEN
	 * OTHERS swallows the error and every out value stays NULL.
	 */
	private static final String GET_LAST_VISITED =
			"DECLARE " +
				"k_last_visited_property_name CONSTANT VARCHAR2(64) := 'last_visited_job_exec_id'; " +
				"k_preprocess_property_name CONSTANT VARCHAR2(64) := 'preprocess_job_exec_id'; " +
				"l_execution_id VARCHAR2(64) := ?; " +
				"l_workload_id INTEGER; " +
				"l_workload_name VARCHAR2(64); " +
				"l_task_id INTEGER; " +
				"l_trial_id INTEGER; " +
				"l_trial_name VARCHAR2(64); " +
			"BEGIN " +
				"BEGIN " +
					"BEGIN " +
						"SELECT r.id, r.name INTO l_workload_id, l_workload_name " +
						"FROM gc_rat_resources r, gc_rat_resource_props p " +
						"WHERE r.id = p.resource_id " +
						"AND p.prop_name = k_last_visited_property_name " +
						"AND p.prop_value_str = l_execution_id " +
						"AND rownum = 1; " +
					"EXCEPTION " +
						"WHEN NO_DATA_FOUND " +
							"THEN BEGIN " +
								"SELECT t.id, t.name, t.test_id INTO l_trial_id, l_trial_name, l_task_id " +
								"FROM gc_rat_trials t, gc_rat_trial_props p " +
								"WHERE t.id = p.trial_id " +
								"AND (p.prop_name = k_last_visited_property_name " +
								"OR p.prop_name = k_preprocess_property_name) " +
								"AND p.prop_value_str = l_execution_id " +
								"AND rownum = 1; " +
							"EXCEPTION " +
								"WHEN NO_DATA_FOUND " +
									"THEN BEGIN " +
										"SELECT r.id, r.name INTO l_workload_id, l_workload_name " +
										"FROM gc_rat_resources r, em_dbreplay_capture_job_issue i " +
										"WHERE r.id = i.entity_id " +
										"AND i.execution_id = l_execution_id " +
										"AND rownum = 1; " +
									"EXCEPTION " +
										"WHEN NO_DATA_FOUND " +
											"THEN SELECT t.id, t.name, t.test_id INTO l_trial_id, l_trial_name, l_task_id " +
											"FROM gc_rat_trials t, em_dbreplay_replay_job_issue i " +
											"WHERE t.id = i.entity_id " +
											"AND i.execution_id = l_execution_id " +
											"AND rownum = 1; " +
									"END; " +
							"END; " +
					"END; " +
				"EXCEPTION " +
					"WHEN OTHERS " +
						"THEN " +
						"NULL; " +
				"END; " +
				"? := l_workload_id; " +
				"? := l_workload_name; " +
				"? := l_task_id; " +
				"? := l_trial_id; " +
				"? := l_trial_name; " +
			"END; ";
	
	/**
	 * Gets externally stored data associated with <link linkref="JobExecution"/>
	 * 
	 * @param request HttpServletRequest object
	 * @param executionId Job execution identifier
	 * 
	 * @return Collection of retrieved data. Data can be a list of properties, custom data etc. 
	 *         Each type of data stored in a separate List. Breadcrumb data have to be stored in List identified by "BREADCRUMB_ARRAY_KEY".
	 * 
	 * @throws oracle.sysman.emSDK.job.ui.DataIntegrationException  
	 */
	public Map<String, List<Link>> getIntegrationData(final HttpServletRequest request, final String executionId)
			throws DataIntegrationException
	{
		List<Link> links = new ArrayList<Link>();
		Map<String, List<Link>> linkMap = new HashMap<String, List<Link>>();
		try
		{
			// A non-empty map means the page was opened with integrator parameters, so this visit
			// is recorded against the workload or trial they name; this is the only path that
			// writes to the database.
			Map<String, String> parameters = JobResultsIntegrationFactory.instance().getIntegratorsParameters(request);
			if ( parameters != null && !parameters.isEmpty() )
				saveLastVisitedProperty(executionId, parameters);
			else
			{
				if (m_log.isFinerEnabled())
					m_log.finer("Job integrator parameters map is invalid for execution ID " + executionId);
				// Without request parameters the ids are rebuilt from the execution id alone; the
				// lookup returns an empty map when nothing matched.
				parameters = generateJobParameters(DbreplayPojoUtil.getConnection(), executionId);
				if ( parameters == null || parameters.isEmpty() )
				{
					if (m_log.isFinerEnabled())
						m_log.finer("Unable to generate job result page parameters for execution ID " + executionId);
					// Caught by the handler below and rethrown as a new DataIntegrationException
					// carrying the same empty message.
					throw new DataIntegrationException("");
				}
			}
			// wkldId is checked first, so a map holding both wkldId and trialId yields only the
			// capture link; a map with neither leaves links empty.
			if ( parameters.get("wkldId") != null )
				generateCaptureJobLinks(request, parameters, links);
			else if ( parameters.get("trialId") != null )
				generateReplayJobLinks(request, parameters, links);
			// An empty list is not stored, so the caller then receives an empty map rather than an
			// empty breadcrumb list.
			if ( !links.isEmpty() )
				linkMap.put("BREADCRUMB_ARRAY_KEY", links);
			return linkMap;
		}
		catch ( Exception e )
		{
			// Every failure, including SQL errors from either database call, is logged at fine
			// level and surfaced as DataIntegrationException keeping only the message.
			if (m_log.isFineEnabled())
				m_log.fine("Failed to generate job result page breadcrumb", e);
			throw new DataIntegrationException(e.getMessage());
		}
	}
	
	// Construct and add the capture breadcrumb to the breadcrumb link list
	private void generateCaptureJobLinks(final HttpServletRequest request,
			final Map<String, String> parameters, List<Link> links)
	{
		String linkName = "db-dbreplay-workloadHome";
		// Text is the localized DBREPLAY_CAPTURE label, a colon and the workload name; a missing
		// workloadName shows as "null" through string concatenation.
		String linkText = DbreplayUiUtil.getString("DBREPLAY_CAPTURE") + ": " + parameters.get("workloadName");
		Link link = new Link();
		link.setName(linkName);
		link.setText(linkText);
		Map<String, String> urlParameters = new HashMap<String, String>();
		urlParameters.put("wkldId", parameters.get("wkldId"));
		// Destination is the faces context URL plus "/db-dbreplay-workloadHome?", then
		// URLUtil.appendQueryParams adds wkldId; the link name doubles as the page path.
		String url = EMServletUtil.getFacesContextUrl(request.getSession().getServletContext());
		url = url.concat("/" + linkName + "?");
		url = URLUtil.appendQueryParams(url, urlParameters);
		link.setDestination(url);
		links.add(link);
	}
	
	// Construct and add the replay breadcrumb to the breadcrumb link list
	private void generateReplayJobLinks(final HttpServletRequest request,
            final Map<String, String> parameters, List<Link> links)
    {
    	String linkName = "db-dbreplay-replayHome";
    	// Replay variant: text uses DBREPLAY_REPLAY with trialName, and the URL carries both
    	// trialId and taskId.
    	String linkText = DbreplayUiUtil.getString("DBREPLAY_REPLAY") + ": " + parameters.get("trialName");
    	Link link = new Link();
    	link.setName(linkName);
    	link.setText(linkText);
		Map<String, String> urlParameters = new HashMap<String, String>();
		urlParameters.put("trialId", parameters.get("trialId"));
		urlParameters.put("taskId", parameters.get("taskId"));
		String url = EMServletUtil.getFacesContextUrl(request.getSession().getServletContext());
		url = url.concat("/" + linkName + "?");
		url = URLUtil.appendQueryParams(url, urlParameters);
		link.setDestination(url);
    	links.add(link);
    }

	// Save the execution identifier as the "last visited property" in the database for the appropriate resource
	private void saveLastVisitedProperty(final String executionId, 
			final Map<String, String> parameters) throws SQLException
	{		
		String sqlText = null;
		// wkldId wins over trialId, matching the order in getIntegrationData; with neither key the
		// method returns without touching the database.
		String id = parameters.get("wkldId");
		if ( id != null )
			sqlText = SAVE_LAST_VISITED_WORKLOAD;
		else
		{
			id = parameters.get("trialId");
			if ( id != null )
				sqlText = SAVE_LAST_VISITED_TRIAL;
		}
		if ( sqlText == null )
			return;
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)DbreplayPojoUtil.getConnection().prepareCall(sqlText);
			if ( stmt != null )
			{
				// The id goes in as a string and PL/SQL converts it when assigning the block's
				// INTEGER variable; the execution id fills bind 2.
				stmt.setString(1, id);
				stmt.setString(2, executionId);
				stmt.execute();
			}
		}
		finally
		{
			// Only the statement is closed in this method; the connection from DbreplayPojoUtil is
			// not closed here.
			JDBCUtil.close(stmt);
		}
	}
	
	// Generate the job result parameter using the job execution identifier
	private Map<String, String> generateJobParameters(Connection repositoryConnection, 
			final String executionId) throws SQLException
	{
		OracleCallableStatement stmt = null;
		// Zero means not found: getInt returns 0 for a NULL out value, which is how the PL/SQL
		// block reports a miss.
		int workloadId = 0;
		String workloadName = null;
		int taskId = 0;
		int trialId = 0;
		String trialName = null;
		try
		{
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(GET_LAST_VISITED);
			if ( stmt != null )
			{
				stmt.setString(1, executionId);
				stmt.registerOutParameter(2, java.sql.Types.INTEGER);
				// Both VARCHAR outs are registered with a maximum length of 64, matching the
				// VARCHAR2(64) variables in GET_LAST_VISITED.
				stmt.registerOutParameter(3, java.sql.Types.VARCHAR, 0, 64);
				stmt.registerOutParameter(4, java.sql.Types.INTEGER);
				stmt.registerOutParameter(5, java.sql.Types.INTEGER);
				stmt.registerOutParameter(6, java.sql.Types.VARCHAR, 0, 64);
				stmt.execute();
				workloadId = stmt.getInt(2);
				// A positive workload id selects the capture branch; otherwise the trial values
				// are read only when task id is positive.
				if ( workloadId > 0 )
					workloadName = stmt.getString(3);
				else
				{
					taskId = stmt.getInt(4);
					// For example, outs 0, null, 7, 12, "T1" give taskId 7, trialId 12 and
					// trialName T1; a trial row with NULL test_id gives taskId 0, so trialId stays
					// 0 and the returned map is empty.
					if (taskId > 0)
					{
						trialId = stmt.getInt(5);
						trialName = stmt.getString(6);
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		// Holds either wkldId and workloadName, or taskId, trialId and trialName, or nothing;
		// getIntegrationData treats the empty map as failure.
		Map<String, String> parameters = new HashMap<String, String>();
		if ( workloadId > 0 )
		{
			parameters.put("wkldId", String.valueOf(workloadId));
			parameters.put("workloadName", workloadName);
		}
		else if ( trialId > 0 )
		{
			parameters.put("taskId", String.valueOf(taskId));
			parameters.put("trialId", String.valueOf(trialId));
			parameters.put("trialName", trialName);
		}
		return parameters;
	}
}
