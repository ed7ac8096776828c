/*
 * Checks an emcli request to verify an application data model against a database target, submits a
 * VerifyADM job for it, records the job in the repository and returns a localized confirmation.
 * executeVerifyADM runs the steps in a fixed order. It stores its inputs in static fields and
 * fills in the job name and description. It then checks the credential choice, builds the
 * credential reference, and looks up the model id and app suite, the target GUID and the host,
 * port and SID. Last, it calls verifyADM, which reads every one of those fields, so verifyADM
 * gives correct results only after these lookups. Each lookup that finds no row throws
 * IllegalArgumentException before any job is submitted.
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

/**
 * All state is held in static fields that one executeVerifyADM call fills in, so calls are run
 * one at a time.
 */
public class ADMCliVerifyUtil
{

    // Attribute
    private static EMCredentialReference   m_dbCredsRef;

    // Variables
    private static String                  m_targetGuid;
    private static String                  m_jobName;
    private static String                  m_jobDesc  = null;
    private static String                  m_host;
    private static String                  m_port;
    private static String                  m_sid;
    private static String                  m_targetName;
    private static String                  m_targetType;
    private static String                  m_admId;
    private static String                  m_admName;
    private static String                  m_appsuite;

    // Resource
    private static Map<String, Object>     m_jobParams;
    private static String                  m_user;
    private static Connection              m_repos;

    /**
     * Synchronized so that the static fields written by one call are not overwritten by another
     * call partway through. The given connection serves every query and the job submission, is
     * committed in verifyADM, and is not closed here.
     */
    public static synchronized String executeVerifyADM(Map<String, Object> jobParams, String user, Connection conn) throws Exception {

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // Error and success messages are looked up in this bundle for the caller's locale.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.appdatamodels.pojo.rsc.ADMPojoMsg", locale);

        // assign input values to static fields
        m_jobParams = jobParams;
        m_user = user;
        m_repos = conn;
        String result = null;

        // m_repos must be assigned first, because setParams may draw the default job name's number
        // from a database sequence on it.
        setParams();

        String dbCredName = (String) m_jobParams.get("dbCred");
        String dbPrefCred = (String) m_jobParams.get("dbPrefCred");

        // Exactly one of the two may be non-null; both set or both null throws. Only null counts
        // as missing, so an empty string passes as a given value.
        validateDbCred(dbPrefCred, dbCredName, bundle);

        // create the EMCredentialReference
        initDbCred();

        // Returns nothing and instead sets m_admId and m_appsuite, which verifyADM puts into the
        // job variables.
        getAdmId(m_admName, m_repos, bundle);

        m_targetGuid = getTargetGuid(m_targetName, m_targetType, m_repos, bundle);

        // If no row matches, this throws IllegalArgumentException and no job is submitted.
        getTargetProperties(m_targetName, m_targetType, m_repos);

        result = verifyADM(bundle);

        return result;
    }

    /**
     * Execute verify ADM
     * @throws Exception
     * 
     */
    public static String verifyADM(ResourceBundle rsc_bundle) throws Exception {

        // The job type is UploadADMMetadata; the "action" variable below is what marks this job as
        // a verify run.
        Job job = Job.createForNew(m_jobName, "UploadADMMetadata", m_jobDesc);

        job.addVariable(new JobVariable("action", new ScalarObject("VerifyADM")));
        job.addVariable(new JobVariable("ddrmId", new ScalarObject(m_admId)));
        job.addVariable(new JobVariable("targetGuid", new ScalarObject(m_targetGuid)));
        job.addVariable(new JobVariable("MachineName", new ScalarObject(m_host)));
        job.addVariable(new JobVariable("Port", new ScalarObject(m_port)));
        job.addVariable(new JobVariable("SID", new ScalarObject(m_sid)));
        job.addVariable(new JobVariable("appSuite", new ScalarObject(m_appsuite)));

        job.addTarget(new JobTarget(m_targetName, m_targetType));
        CredentialData credData = new CredentialData();

        // adding the credentials to the Job
        credData.addCredential(new JobTarget(m_targetName, m_targetType), "db_appdatamodels_dbcreds", m_dbCredsRef);

        job.addJobCredentials(credData);

        // The job and execution ids are read from the job object after submission and stored by
        // the statements below.
        JobManager.instance().submitJob(m_repos, job);

        String jobId = job.getJobId();
        String executionId = job.getExecutionId();

        // Cleanup old records for this ADM if any
        String sqlStmt = "DELETE FROM DB_DDRM_JOB_INFO WHERE DDRM_ID=? AND TARGET_GUID=HEXTORAW(?) AND JOB_TYPE=?";
        ArrayList<String> params = new ArrayList<String>();

        // Set parameters
        params.add(m_admId);
        params.add(m_targetGuid);
        params.add("1");

        // execute the statement
        ADMUtils.executeSQL(m_repos, sqlStmt, params);

        params.clear();

        // Insert job details to DB_DDRM_JOB_INFO table
        sqlStmt = "INSERT INTO DB_DDRM_JOB_INFO "
                + "(DDRM_ID, TARGET_GUID, JOB_TYPE, STATUS, JOB_ID, EXECUTION_ID)"
                + " VALUES(?, ?, ?, ?, HEXTORAW(?), HEXTORAW(?))";

        // Set parameters
        params.add(m_admId);
        params.add(m_targetGuid);
        params.add("1");
        params.add("0");
        params.add(jobId);
        params.add(executionId);

        // execute the statement
        ADMUtils.executeSQL(m_repos, sqlStmt, params);

        // Update the job details for the specific ADM if VERIFY job is
        // submitted on source
        sqlStmt = "select ddrm_src_tgt_id from db_ddrm_defs where ddrm_id=?";
        String srcDbGuid = ADMUtils.executeQueryGetSingleResult(m_repos, sqlStmt, new String[] {m_admId});
        if (m_targetGuid.equals(srcDbGuid)) {
            sqlStmt = "update db_ddrm_defs set job_id=hextoraw(?), execution_id=hextoraw(?) where ddrm_id=?";
            params.clear();
            params.add(jobId);
            params.add(executionId);
            params.add(m_admId);
            ADMUtils.executeSQL(m_repos, sqlStmt, params);
        }

        // A single commit covers the delete, the insert and the optional update. If any of them
        // throws first, nothing is committed here, even though the job was already submitted.
        m_repos.commit();

        String message = rsc_bundle.getString("VERIFY_ADM_SUCCESFUL_MESSAGE");
        String args[] = new String[] {m_jobName};
        // Placeholder {0} in the message is replaced with the job name.
        message = MessageFormat.format(message, args);

        return message;

    }

    /**
     * Relies on validateDbCred having ensured that exactly one option is set. A preferred
     * credential is resolved by set name for the target type; otherwise the named credential is
     * resolved for m_user.
     */
    private static void initDbCred() throws EMCredentialException {
        EMCredentialReference credRef = null;
        String dbCredName = (String) m_jobParams.get("dbCred");
        String dbPrefCred = (String) m_jobParams.get("dbPrefCred");
        String targetType = (String) m_jobParams.get("targetDBType");
        EMCredentialReference dbCredsRef;
        if (dbPrefCred != null) {
            dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, dbPrefCred, null,
                null);
        } else {
            dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_user, dbCredName, null,
                null);
        }
        credRef = dbCredsRef;
        m_dbCredsRef = credRef;
    }

    private static void getTargetProperties(String targetName, String targetType, Connection conn) throws Exception {

        // Joins the target to its MachineName, Port and SID property rows. Only the first result
        // row is read.
        String query = "select "
                + "p1.property_value host, p2.property_value port, p3.property_value sid "
                + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 "
                + "where t.target_name=? and t.target_type=? "
                + "and t.target_guid=p1.target_guid and p1.property_name='MachineName'"
                + "and t.target_guid=p2.target_guid and p2.property_name='Port'"
                + "and t.target_guid=p3.target_guid and p3.property_name='SID'";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                m_host = rs.getString(1);
                m_port = rs.getString(2);
                m_sid = rs.getString(3);
            } else {
                throw new IllegalArgumentException("MachineName, Port or SID property not found for target " + targetName);
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
    }

    public static String getTargetGuid(String targetName, String targetType, Connection conn, ResourceBundle rsc_bundle) throws Exception {
        String query;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            // Matches only targets licensed for the db_mas or db_lifecycle_mgmt pack, either
            // directly or as the destination of an app_composite_contains association from a
            // licensed target. The bind order is type, then name.
            query = "select t.target_guid from "
                    + "gc$target t, "
                    + "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') union "
                    + "select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l where "
                    + "l.pack_name in('db_mas', 'db_lifecycle_mgmt') and "
                    + "l.target_guid=a.source_me_guid and "
                    + "a.assoc_type='app_composite_contains') lt "
                    + "where t.target_type=? and "
                    + "t.target_name=? and "
                    + "t.target_guid=lt.target_guid";

            pstmt = conn.prepareStatement(query);
            pstmt.setString(1, targetType);
            pstmt.setString(2, targetName);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Returns the GUID from the first matching row; any further rows are ignored.
                return rs.getString(1);
            } else {
                throw new IllegalArgumentException(rsc_bundle.getString("TARGET_NAME_AND_TYPE_DOES_NOT_EXIST"));
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }

    }

    private static void getAdmId(String admName, Connection conn, ResourceBundle rsc_bundle) throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Applies the same licensing filter to the model's source target, so a model whose
            // source is unlicensed is reported as not existing.
            String query = "select d.ddrm_id, d.appsuite_name "
                    + "from db_ddrm_defs d, "
                    + "(select l.target_guid as target_guid from gc_licensed_targets l where "
                    + "l.pack_name in('db_mas','db_lifecycle_mgmt') union"
                    + " select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l where"
                    + " l.pack_name in('db_mas', 'db_lifecycle_mgmt') and l.target_guid=a.source_me_guid and "
                    + "a.assoc_type='app_composite_contains') lt where d.name=? and d.ddrm_src_tgt_id=lt.target_guid";
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1, admName);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // The id is read as an int and turned into a decimal string, so 42 becomes "42".
                m_admId = Integer.toString(rs.getInt(1));
                m_appsuite = rs.getString(2);
            } else {

                String message = rsc_bundle.getString("ADM_NAME_DOES_NOT_EXIST");
                String args[] = new String[] {admName};
                message = MessageFormat.format(message, args);
                throw new IllegalArgumentException(message);

            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
    }

    private static void setParams() throws Exception {
        m_targetType = (String) m_jobParams.get("targetDBType");
        m_targetName = (String) m_jobParams.get("targetDBName");
        m_admName = (String) m_jobParams.get("admName");
        m_jobName = (String) m_jobParams.get("PARAM_JOB_NAME");
        m_jobDesc = (String) m_jobParams.get("PARAM_JOB_DESCRIPTION");

        // An empty or missing job name gets a sequence number appended; a sequence value of 17
        // gives VERIFY_APP_DATA_MODEL_17.
        if (m_jobName == null || m_jobName.isEmpty()) {
            m_jobName = "VERIFY_APP_DATA_MODEL_"
                    + ADMUtils.getNextFromSequence(m_repos, "DB_DDRM_JOB_NAME_SEQ");
        }

        if (m_jobDesc == null || m_jobDesc.isEmpty()) {
            m_jobDesc = "Verify ddrm submitted by emcli";
        }
    }

    /**
     * Only nulls are checked here; the values themselves are resolved later, in initDbCred.
     */
    private static void validateDbCred(String prefDbCred, String dbcredName, ResourceBundle bundle) {

        if (prefDbCred != null && dbcredName != null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED"));
        }
        if (prefDbCred == null && dbcredName == null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY"));
        }
    }
}
