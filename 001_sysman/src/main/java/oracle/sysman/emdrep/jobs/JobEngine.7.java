package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.defn.JobTypeSignatureImpl;
import oracle.sysman.emdrep.jobs.multitask.JobTypeManager;

@Singleton.FieldName("theJobEngine")
public final
class
JobEngine
{

	private final static ObjectLogger s_svLog =  JobLoggerFactory.getSupportObjectLogger();

	private static final String PUBLISH_USER_CA_SQL =
		removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca("+
				"p_name       => ?,"+
				"                            p_version    => ?,"+
				"                            p_job_id_out => ?); END;");

	private static final String PUBLISH_USER_CA_USE_JOBID_SQL =
		removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca("+
				"p_job_id     => ?); END;");
	private static final String DELETE_CA_REFERENCE_SQL =
		removeExtraSpaces(
				"BEGIN EM_CA_REFERENCE.delete_library_ca_reference(p_job_id_out =>? ); END;" );


	private static final String TRIGGER_EVENT_CA_MANUAL_SQL=
		removeExtraSpaces(
				"BEGIN EM_CA_REF.trigger_event_ca_manually("+
				"p_job_id           => ?,"+
				"                                          p_event_guid       => ?,"+
				"                                          p_ref_creds        => ?,"+
				"                                          p_ref_ca_id_out    => ?,"+
				"                                          p_execution_id_out => ? ); END;" );

	public String createLibraryCAReference(Connection conn,
			String  sourceCAName,
			int     sourceCAVersion,
			String  refOwner,
			String  targetName,
			String  templateName,
			String  templateGuid,
			String  targetType,
			CredentialData credData)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;

		try
		{
			stmt = createCallableStatement(conn, CREATE_CA_REFERENCE_SQL);
			// The index is pre-incremented from 1, so the first bind lands at position 2. Every
			// later position shifts with it, so new parameters must be inserted in the same order
			// as the SQL arguments.
			int bindIndex = 1;
			stmt.setString(++bindIndex,  sourceCAName);
			stmt.setInt   (++bindIndex,  sourceCAVersion);
			stmt.setString(++bindIndex,  refOwner);
			RepositorySerializer.setCredentials(stmt, ++bindIndex, credData);
			stmt.setString(++bindIndex,  targetName);
			stmt.setString(++bindIndex,  templateName);
			stmt.setString(++bindIndex,  templateGuid);
			stmt.setString(++bindIndex,  targetType);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			// With eight inputs bound at positions 2 through 9, the job id comes back from
			// position 10.
			int jobIdPos = bindIndex;
			stmt.execute();
			jobId = stmt.getString(jobIdPos);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return jobId;
	}

	public List<String> triggerEventCAManually(Connection conn,
			String libCAjobId,
			String eventID,
			CredentialData credData)
	throws SQLException
	{
		OracleCallableStatement stmt  = null;
		String executionId = null, jobId = null;
		try
		{
			stmt = createCallableStatement(conn, TRIGGER_EVENT_CA_MANUAL_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  libCAjobId);
			stmt.setString(++bindIndex,  eventID);
			RepositorySerializer.setCredentials(stmt, ++bindIndex, credData);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.execute();
			// The two out parameters are the last positions bound, 5 and 6. The job id is read
			// from 5 and the execution id from 6.
			jobId = stmt.getString(bindIndex-1);
			executionId = stmt.getString(bindIndex);
			// The list always has two elements in a fixed order, job id then execution id. Either
			// element may be null if the procedure leaves it unset.
			List<String> list = new ArrayList<String>(2);
			list.add(jobId);
			list.add(executionId);
			return list;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	public String publishUserCA(Connection    conn,
			String        caName,
			int           version)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, PUBLISH_USER_CA_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  caName);
			stmt.setInt   (++bindIndex,  version);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.execute();
			// bindIndex is still 4 here, the out parameter registered after the name at 2 and the
			// version at 3.
			jobId = stmt.getString(bindIndex);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return jobId;
	}

	public void publishUserCAbyId(Connection    conn,
			String        jobID)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, PUBLISH_USER_CA_USE_JOBID_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobID);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	public void deleteLibraryCAReference(Connection    conn,
			String        jobId)
	throws SQLException
	{
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, DELETE_CA_REFERENCE_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobId);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	public void deleteLibraryCA(Connection    conn,
			String        jobId)
	throws SQLException
	{
		final String      sql = "begin EM_CA_REF.delete_library_ca(?); end;";
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, sql);
			int bindIndex = 1;
			// The single-argument overload deletes by job id, while the other overload deletes by
			// name and version.
			stmt.setString(++bindIndex,  jobId);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	public void deleteLibraryCA(Connection    conn,
			String        jobName,
			int           version)
	throws SQLException
	{
		final String      sql = "begin EM_CA_REF.delete_library_ca(?,?); end;";
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, sql);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobName);
			stmt.setInt   (++bindIndex,  version);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	public void editCA(Connection conn, CAData caData) throws SQLException
	{
		OracleCallableStatement stmt  = null;
		try
		{
			// Bind order must match EDIT_CA_SQL, which uses positions 2 through 14. Scope,
			// credentials and event classes go through helpers that use the same shared index.
			stmt = createCallableStatement(conn, EDIT_CA_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex, caData.getCAName());
			stmt.setString(++bindIndex, caData.getDescription());
			stmt.setString(++bindIndex, caData.getCAOwner());
			RepositorySerializer.setVariables(stmt, ++bindIndex, caData.getVariables());
			setCAScope(++bindIndex, stmt, caData);
			stmt.setString(++bindIndex, caData.getScopeEntityID());
			stmt.setString(++bindIndex, caData.getCATargetType());
			JobCredRecord.bindArray(conn, stmt, ++bindIndex, caData.getOverriddenCreds());
			RepositorySerializer.setCredentials(stmt, ++bindIndex, caData.getJobCredentials());
			RepositorySerializer.setStringArray(stmt, ++bindIndex, caData.getEventClasses());
			stmt.setInt   (++bindIndex, caData.getVersion());
			stmt.setString(++bindIndex, caData.getJobId());
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}


	public String getTargetGuid(Connection conn, String targetName, String targetType) 	throws SQLException {
		// A null or empty name or type returns null without touching the database.
		if(LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType)) {
			return null;
		}

		final String targetSQL = "BEGIN ? := MGMT_TARGET.get_target_guid(?,?); END;";
		OracleCallableStatement stmt  = null;
		String targetGuid = null;
		try {
			stmt = createCallableStatement(conn, targetSQL);
			int bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.setString(++bindIndex, targetName);
			stmt.setString(++bindIndex, targetType);
			stmt.execute();
			// The function result is the first bound position, 2, so it is read back from there.
			targetGuid = stmt.getString(2);
		}
		finally {
			JDBCUtil.close(stmt);
		}

		return targetGuid;

	}

	public void changeTargetMetricCAAssoc(String caName,
			Connection conn,
			String sourceTargetName,
			String sourceTargetType,
			String destTargetName,
			String destTargetType,
			String destMetricName,
			String destMetricColumn,
			String destCollName,
			String destKeyValue,
			int destKeyOperator,
			int destViolationLevel) 	throws SQLException {
		OracleCallableStatement stmt  = null;
		String moveCAsql =
			"BEGIN em_job_ops.move_ca(?,?,?,?,?,?,?,?,?,?,? );  END;";
		try {
			stmt = createCallableStatement(conn, moveCAsql);
			int bindIndex = 1;
			stmt.setString(++bindIndex, caName);
			stmt.setString(++bindIndex, sourceTargetName);
			stmt.setString(++bindIndex, sourceTargetType);
			stmt.setString(++bindIndex, destTargetName);
			stmt.setString(++bindIndex, destTargetType);
			stmt.setString(++bindIndex, destMetricName);
			stmt.setString(++bindIndex, destMetricColumn);
			stmt.setString(++bindIndex, destCollName);
			stmt.setString(++bindIndex, destKeyValue);
			stmt.setInt   (++bindIndex, destKeyOperator);
			stmt.setInt   (++bindIndex, destViolationLevel);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}

	}


	public String getTemplateGuid(Connection conn, String templateName, String targetType) 	throws SQLException {
		// A null or empty name or type returns null without querying.
		if(LangUtil.isEmpty(templateName) || LangUtil.isEmpty(targetType)) {
			return null;
		}

		final String templateSQL = "BEGIN ? := MGMT_TEMPLATE.generate_template_guid(?,?); END;";
		OracleCallableStatement stmt  = null;
		String templateGuid = null;
		try {
			stmt = createCallableStatement(conn, templateSQL);
			int bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			// The target type is bound before the template name because that is the argument order
			// of the PL/SQL function, which is the reverse of this method's parameters.
			stmt.setString(++bindIndex, targetType);
			stmt.setString(++bindIndex, templateName);
			stmt.execute();
			templateGuid = stmt.getString(2);
		}
		finally {
			JDBCUtil.close(stmt);
		}

		return templateGuid;

	}

	private void setCAScope(int bindIndex, OracleCallableStatement stmt, CAData caData)
	throws SQLException {
		// A library CA always gets scope "USER", whatever scope type it holds.
		final String caScope = caData.isLibrary()? "USER" : caData.getScopeType();
		stmt.setString(bindIndex, caScope);
	}

	/**
	 * Retrieves the job credentials from the repository
	 * @return the credentials of the job
	 * @throws CredentialException, SQLException
	 */
	public CredentialData getJobCredentials(Connection conn, String jobName, String jobOwner, boolean isLibrary)
	throws CredentialException, SQLException {
		return CredentialUtil.getJobCredentials(conn, jobName, jobOwner, isLibrary);
	}


	public DualKeyMap<String, String, String> getMultiTaskCredUsages(Connection conn, Map<String, CredentialData> tasksCredsMapping) throws SQLException {
		OracleCallableStatement stmt  = null;
		OracleResultSet rs = null;
		DualKeyMap<String, String, String> mapping = null;
		try
		{
			String sql = "BEGIN EM_JOBTYPE.get_multi_task_credusage_map(?,?);END;";

			stmt = createCallableStatement(conn, sql);

			int bindIndex = 1;
			RepositorySerializer.setTaskCredUsageMapStruct(conn, stmt, ++bindIndex, tasksCredsMapping);

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int pos = bindIndex;
			stmt.execute();
			rs = (OracleResultSet) stmt.getCursor(pos);

			// The method returns null, not an empty map, when the cursor is null or has no rows.
			// The map is only created when the first row arrives.
			if(null != rs) {
				while(rs.next()) {
					if(null == mapping) {
						mapping = new DualKeyMap<String, String, String>();
					}
					String taskName = rs.getString("task_name");
					String taskUsage = rs.getString("task_usage");
					String mtCredUsage = rs.getString("mt_cred_usage");
					// Rows are keyed by task name and task usage, and each maps to the multi-task
					// credential usage.
					mapping.put(taskName, taskUsage, mtCredUsage);
				}
			}
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}

		return mapping;
	}


	private CAData createCAData(Connection conn, String scope, String owner, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) throws SQLException {
		CAData caData;

		// Only USER scope uses the supplied owner and marks the CA as library. TARGET and TEMPLATE
		// take the job's own owner, and TARGETTYPE passes a null owner.
		if("USER".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), true, owner, jobParams);
		}
		else if("TARGET".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, mtJob.getOwner(), jobParams);
			caData.setScopeType("TARGET");
			// The target GUID is null when the target name or type is empty. No lookup happens in
			// that case.
			caData.setScopeEntityID(getTargetGuid(conn, targetName, targetType));
			caData.setJobId(mtJob.getJobId());
		}
		else if("TEMPLATE".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, mtJob.getOwner(), jobParams);
			caData.setScopeType("TEMPLATE");
			// A template given as a GUID is used directly. Otherwise it is treated as a name and
			// resolved against the target type.
			if(LangUtil.isGuid(template)) {
				caData.setScopeEntityID(template);
			}
			else {
				caData.setScopeEntityID(getTemplateGuid(conn, template, targetType));
			}
		}
		else if("TARGETTYPE".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, null, jobParams);
			caData.setScopeType("TARGETTYPE");
		}
		else {
			throw new IllegalArgumentException("Unsupported Corrective Action Scope Type. Only supported values are: " +
			"USER, TARGET, TEMPLATE and TARGETTYPE.");
		}
		caData.setCATargetType(targetType);

		// Credentials are attached only when present and non-empty. A null or empty set leaves the
		// CA without job credentials.
		if(null != creds && 0 < creds.size()) {
			caData.addJobCredentials(creds);
		}
		return caData;
	}

	public String createMultiTaskCA(Connection conn, String scope, String ownerOfUserCA, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) 	throws SQLException {
		CAData caData= createCAData(conn, scope, ownerOfUserCA, targetName, targetType, template, mtJob, jobParams, creds);

		// Multi-task CAs created here always respond to "metric_alert" events and start at version
		// 1.
		caData.setEventClasses(new String[]{"metric_alert"});
		caData.setVersion(1);

		createCA(conn, caData);

		// The returned job id is only set in createCAData for TARGET scope. For other scopes it is
		// whatever createCA leaves in caData.
		return caData.getJobId();
	}

	public String createMultitaskLibraryCA(Connection conn, String owner, String[] eventClasses, int version,  String targetType, MultiTaskJob mtJob) throws SQLException, IOException {
		CAData caData  = null;
		CredentialData creds = new CredentialData();
		// The job type is saved first because its returned parameters and the credentials it fills
		// into creds feed the CA data built next.
		Variable[] jobParams = saveMultiTaskJobType(conn, mtJob, true, creds);

		caData = createCAData(conn, "USER", owner, null, targetType, null, mtJob, jobParams, creds);
		caData.setEventClasses(eventClasses);
		caData.setVersion(version);
		createCA(conn, caData);

		return caData.getJobId();
	}

	public Variable[] saveMultiTaskJobType(Connection conn, MultiTaskJob mtJob, boolean creating, CredentialData creds) throws IOException, SQLException {
		JobTypeManager.instance();

		Variable[] jobParams = JobTypeManager.saveJobType(conn, mtJob, true, creating, creds);

		// A multi-target job is expanded into its single-execution target list after the job type
		// is saved.
		if( ! mtJob.isSingleTarget() ) {
			mtJob.generateSingleExecutionTargetList();
		}
		return jobParams;
	}

	/**
	 * The CA data is rebuilt with the same scope rules as creation, so the scope must be one of
	 * the four supported values.
	 */
	public void editMultiTaskCA(Connection conn, String scope, String owner, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) 	throws SQLException {
		CAData caData= createCAData(conn, scope, owner, targetName, targetType, template, mtJob, jobParams, creds);
		editCA(conn, caData);
	}



	public JobTypeSignature getJobTypeSignature(Connection conn, String jobType) throws SQLException {

		if ( s_svLog.isFinestEnabled() )
		{
			s_svLog.entering(JobEngine.class.getName(), "getJobTypeSignature", new Object [] {conn, jobType } );
		}

		OracleCallableStatement stmt  = null;
		OracleResultSet			targetTypesRs	= null;
		OracleResultSet			credsRs		= null;
		OracleResultSet			variablesRs = null;

		try
		{

			// Twelve placeholders. Position 2 takes the job type and positions 3 through 12 are
			// out parameters. Each position is saved in a local so that reading the results does
			// not depend on counting.
			final String getJTSignature =
				"EM_JOBTYPE.get_jobtype_signature(?,?,?,?,?,?,?,?,?,?,?,?);";


			stmt = createCallableStatement(conn, getJTSignature);

			int bindIndex = 1;
			stmt.setString(++bindIndex, jobType);

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int isSingleTargetTypePos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int mtaskPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int targetTypesRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			int defTargetTypePos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int allTgtTypesPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int credsRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int variableRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			int validatorPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int emcliPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int wsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int pafPos = bindIndex;

			stmt.execute();

			// The repository returns flags as integers, and only the value 1 counts as true. Any
			// other value, including 0, is false.
			boolean isSingleTargetType = stmt.getInt(isSingleTargetTypePos) == 1;
			boolean isMTask = stmt.getInt(mtaskPos) == 1;
			targetTypesRs = (OracleResultSet) stmt.getCursor(targetTypesRsPos);
			List<String> targetTypes = parseSignatureTargetTypes(targetTypesRs);
			String defaultTargetType = stmt.getString(defTargetTypePos);
			boolean isAllTargets = stmt.getInt(allTgtTypesPos) == 1;
			credsRs      = (OracleResultSet) stmt.getCursor(credsRsPos);
			List<CredentialUsageDef> creds = CredentialUtil.parseCredentialUsageDefsRS(credsRs);

			variablesRs = (OracleResultSet) stmt.getCursor(variableRsPos);
			List<VariableDef> variables = parseSignatureVariableDefs(variablesRs);

			String validatorClassName = stmt.getString(validatorPos);
			// An interface is added only when its flag is 1, so the list may be empty. The order
			// is always EMCLI, WS, PAF.
			List<JobTypeSignature.SupportedInterface> interfaces = new ArrayList<JobTypeSignature.SupportedInterface>();
			if (stmt.getInt(emcliPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.EMCLI);
			}
			if (stmt.getInt(wsPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.WS);
			}
			if (stmt.getInt(pafPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.PAF);
			}

			JobTypeSignature jtSign = new JobTypeSignatureImpl(jobType, isSingleTargetType, isMTask, targetTypes, defaultTargetType, isAllTargets, creds, variables, interfaces, validatorClassName);
			return jtSign;
		}
		catch (SQLException se)
		{
			// ORA-20233 and ORA-20400 from the repository are not rethrown, so callers get null
			// for them rather than an exception. Every other SQL error still propagates.
			if (se.getErrorCode() == 20233
					|| se.getErrorCode() == 20400)
			{
				// don't throw if the error thrown by repository are
				// ORA-20400/ORA-20233
				return null;
			}
			else
			{
				throw se;
			}
		}
		finally
		{
			// The statement and all three cursors are closed here whether the call succeeded,
			// returned null or threw.
			JDBCUtil.close(stmt);
			JDBCUtil.close(credsRs);
			JDBCUtil.close(variablesRs);
			JDBCUtil.close(targetTypesRs);
		}
	}

	private List<String> parseSignatureTargetTypes(ResultSet targetTypesRs) throws SQLException {
		return RepositorySerializer.extractStringArray( targetTypesRs);
	}

}
