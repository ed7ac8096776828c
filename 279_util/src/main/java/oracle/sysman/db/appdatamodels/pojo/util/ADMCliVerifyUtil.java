/*
 * Submits a job that verifies an application data model (ADM) against a database target, and
 * records that job in the repository. executeVerifyADM copies its arguments into static fields. It
 * then runs setParams, validateDbCred, initDbCred, getAdmId, getTargetGuid and
 * getTargetProperties, which fill the remaining fields in turn. verifyADM reads those fields to
 * build and submit the job, inserts a tracking row into DB_DDRM_JOB_INFO and commits. Failed
 * lookups throw IllegalArgumentException with a localized message from the ADMPojoMsg bundle.
 */
package oracle.sysman.db.appdatamodels.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;

public class ADMCliVerifyUtil {

	/**
	 * Set by initDbCred. verifyADM attaches it to the job as the credential for the target.
	 */
	private static EMCredentialReference m_dbCredsRef;

	private static String m_targetGuid;
	private static String m_jobName;

	private static String m_jobDesc = null;

	private static String m_host;
	private static String m_port;
	private static String m_sid;

	private static String m_targetName;
	private static String m_targetType;
	private static String m_admId;
	private static String m_admName;
	private static String m_appsuite;

	/**
	 * Request map, caller user and repository connection saved by executeVerifyADM. The helper
	 * methods read these instead of taking them as parameters.
	 */
	private static Map<String, Object> m_jobParams;
	private static String m_user;
	private static Connection m_repos;

	/**
	 * Runs one verify request. All per-call state is kept in static fields, so calls are run one
	 * at a time. Each step below reads fields that the steps before
	 * it set.
	 */
	public static synchronized String executeVerifyADM(Map<String, Object> jobParams,
			String user, Connection repos) throws Exception {

		// The locale of the current execution context selects the language of every message
		// returned or thrown below.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rsc_bundle = ResourceBundle.getBundle(
				"oracle.sysman.db.appdatamodels.pojo.rsc.ADMPojoMsg", locale);
		m_jobParams = jobParams;
		m_user = user;
		m_repos = repos;
		String jsonOut = null;
		// This must follow the assignment of m_repos, because setParams may read the next job-name
		// sequence value through that connection.
		setParams();

		String dbCredName = (String) m_jobParams.get("dbCred");
		String dbPrefCred = (String) m_jobParams.get("dbPrefCred");

		// This runs before initDbCred so that exactly one of the two names is non-null. That lets
		// initDbCred's if/else choose a branch whose name is set. Only null is checked, so an
		// empty string counts as specified.
		validateDbCred(dbPrefCred, dbCredName, rsc_bundle);
		initDbCred();

		// getAdmId returns nothing. It stores the ADM id and application suite in m_admId and
		// m_appsuite, which verifyADM reads.
		getAdmId(m_admName, m_repos, rsc_bundle);
		m_targetGuid = getTargetGuid(m_targetName, m_targetType, m_repos,
				rsc_bundle);
		// If no row matches, this throws IllegalArgumentException and no job is submitted.
		getTargetProperties(m_targetName, m_targetType, m_repos);

		jsonOut = verifyADM(rsc_bundle);

		return jsonOut;
	}

	/**
	 * Public, but it depends on executeVerifyADM having filled every static field first. Called
	 * alone, it submits whatever values the previous call left behind.
	 */
	public static String verifyADM(ResourceBundle rsc_bundle) throws Exception {
		Job job = Job.createForNew(m_jobName, "UploadADMMetadata", m_jobDesc);
		// The job type is shared with metadata upload, so this action variable marks the job as a
		// verify run.
		job.addVariable(new JobVariable("action", new ScalarObject("VerifyADM")));
		job.addVariable(new JobVariable("ddrmId", new ScalarObject(m_admId)));
		job.addVariable(new JobVariable("targetGuid", new ScalarObject(
				m_targetGuid)));
		job.addVariable(new JobVariable("MachineName", new ScalarObject(m_host)));
		job.addVariable(new JobVariable("Port", new ScalarObject(m_port)));
		job.addVariable(new JobVariable("SID", new ScalarObject(m_sid)));
		job.addVariable(new JobVariable("appSuite", new ScalarObject(m_appsuite)));
		job.addTarget(new JobTarget(m_targetName, m_targetType));
		// The credential is bound to the same target the job runs on, under the key
		// "db_appdatamodels_dbcreds".
		CredentialData credData = new CredentialData();
		credData.addCredential(new JobTarget(m_targetName, m_targetType),
				"db_appdatamodels_dbcreds", m_dbCredsRef);
		job.addJobCredentials(credData);
		JobManager.instance().submitJob(m_repos, job);
		// The job and execution ids are read only after submitJob, once the submission has been
		// made.
		String jobId = job.getJobId();

		String executionId = job.getExecutionId();

		// HEXTORAW turns the hex-string job and execution ids into RAW values for their columns.
		String sqlStmt = "INSERT INTO DB_DDRM_JOB_INFO (DDRM_ID, TARGET_GUID, JOB_TYPE, STATUS, JOB_ID, EXECUTION_ID) VALUES(?, ?, ?, ?, HEXTORAW(?), HEXTORAW(?))";

		ArrayList<String> params = new ArrayList<String>();

		params.add(m_admId);
		params.add(m_targetGuid);
		// JOB_TYPE and STATUS are passed as fixed string values, "1" and "0".
		params.add("1");
		params.add("0");
		params.add(jobId);
		params.add(executionId);

		ADMUtils.executeSQL(m_repos, sqlStmt, params);

		// The job was submitted before this insert. If the insert or the commit fails, the job
		// still exists but has no tracking row.
		m_repos.commit();

		String str = rsc_bundle.getString("VERIFY_ADM_SUCCESFUL_MESSAGE");
		String[] args = { m_jobName };
		// The job name fills placeholder {0} of the success message.
		str = MessageFormat.format(str, args);

		return str;
	}

	private static void initDbCred() throws EMCredentialException {
		String dbCredName = (String) m_jobParams.get("dbCred");
		String dbPrefCred = (String) m_jobParams.get("dbPrefCred");
		String targetType = (String) m_jobParams.get("targetDBType");

		EMCredentialReference dbCredsRef = null;

		// A preferred credential set is resolved by set name and target type. Otherwise the named
		// credential is resolved by the caller user and the credential name.
		if (dbPrefCred != null) {
			dbCredsRef = (EMCredentialReference) EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							dbPrefCred, null, null);
		} else {
			dbCredsRef = (EMCredentialReference) EMCredentialObjectFactory
					.createCredentialReferenceUsingNamedCred(m_user,
							dbCredName, null, null);
		}
		m_dbCredsRef = dbCredsRef;
	}

	private static void getTargetProperties(String targetName,
			String targetType, Connection repos) throws Exception {

		// Three joins of mgmt_target_properties, one per property. A target that lacks any of
		// MachineName, Port or SID yields no row.
		String sqlStmt = "select p1.property_value host, p2.property_value port, p3.property_value sid "
				+ "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 "
				+ "where t.target_name=? and t.target_type=? "
				+ "and t.target_guid=p1.target_guid "
				+ "and p1.property_name='MachineName'"
				+ "and t.target_guid=p2.target_guid "
				+ "and p2.property_name='Port'"
				+ "and t.target_guid=p3.target_guid "
				+ "and p3.property_name='SID'";

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = repos.prepareStatement(sqlStmt);

			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);

			rs = pstmt.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				m_host = rs.getString(1);
				m_port = rs.getString(2);
				m_sid = rs.getString(3);
			} else {
				throw new IllegalArgumentException("MachineName, Port or SID property not found for target " + targetName);
			}

		} finally {
			// Statement and result set are closed on both the success path and the exception path.
			JDBCUtil.close(pstmt, rs);
		}
	}

	public static String getTargetGuid(String targetName, String targetType,
			Connection repos, ResourceBundle rsc_bundle) throws Exception {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// A target matches only if it holds a db_mas or db_lifecycle_mgmt license itself, or
			// is a destination of an app_composite_contains association whose source holds one.
			// UNION removes duplicate GUIDs.
			String sqlStmt = "select t.target_guid from gc$target t, "
					+ "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "union "
					+ "select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt "
					+ "where t.target_type=? and t.target_name=? "
					+ "and t.target_guid=lt.target_guid";

			pstmt = repos.prepareStatement(sqlStmt);
			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);
			rs = pstmt.executeQuery();
			// A target that does not exist and a target without a qualifying license produce the
			// same message.
			if (rs.next() == false) {
				throw new IllegalArgumentException(
						rsc_bundle
								.getString("TARGET_NAME_AND_TYPE_DOES_NOT_EXIST"));
			}
			return rs.getString(1);

		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	private static void getAdmId(String admName, Connection repos,
			ResourceBundle rsc_bundle) throws Exception {

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			// The ADM name matches only when the definition's source target, ddrm_src_tgt_id, is
			// in the same licensed set that getTargetGuid uses.
			String sqlStmt = "select d.ddrm_id, d.appsuite_name "
					+ "from db_ddrm_defs d, "
					+ "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas','db_lifecycle_mgmt') "
					+ "union "
					+ "select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt "
					+ "where d.name=? " + "and d.ddrm_src_tgt_id=lt.target_guid";

			pstmt = repos.prepareStatement(sqlStmt);
			pstmt.setString(1, admName);
			rs = pstmt.executeQuery();

			if (rs.next() == false) {
				String str = rsc_bundle.getString("ADM_NAME_DOES_NOT_EXIST");
				String[] args = { admName };
				str = MessageFormat.format(str, args);
				throw new IllegalArgumentException(str);
			}

			// The numeric ddrm_id is converted to a string because it is passed on as a job
			// variable and an SQL parameter.
			m_admId = Integer.toString(rs.getInt(1));
			m_appsuite = rs.getString(2);

		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	private static void setParams() throws Exception {

		// The casts are unchecked, so a map value that is not a String raises ClassCastException.
		// A missing key leaves the field null.
		m_targetType = (String) m_jobParams.get("targetDBType");
		m_targetName = (String) m_jobParams.get("targetDBName");
		m_admName = (String) m_jobParams.get("admName");
		m_jobName = (String) m_jobParams.get("PARAM_JOB_NAME");
		m_jobDesc = (String) m_jobParams.get("PARAM_JOB_DESCRIPTION");

		// An absent or empty job name is generated from the sequence. For example, a next value of
		// 42 gives VERIFY_APP_DATA_MODEL_42.
		if (m_jobName == null || m_jobName.isEmpty())
			m_jobName = "VERIFY_APP_DATA_MODEL_"
					+ ADMUtils.getNextFromSequence(m_repos,
							"DB_DDRM_JOB_NAME_SEQ");

		if (m_jobDesc == null || m_jobDesc.isEmpty())
			m_jobDesc = "Verify ddrm submitted by emcli";

	}

	private static void validateDbCred(String prefDbCred, String dbcredName,
			ResourceBundle bundle) {
		// The two credential options are mutually exclusive, and one of them is required.
		if (prefDbCred != null && dbcredName != null) {
			throw new IllegalArgumentException(
					bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED"));
		}

		if (prefDbCred == null && dbcredName == null) {
			throw new IllegalArgumentException(
					bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY"));
		}
	}
}
