/*
 * Manages application data models (ADMs) in the repository database through one caller-supplied
 * connection. It creates them, optionally submitting a discovery job against the source database,
 * and it reads, updates, deletes, copies, exports and imports them. Methods that write turn
 * autocommit off, set a savepoint, and then either commit or roll back to that savepoint on
 * failure. Most of them finish by re-reading the row through getAdm, so callers get the stored
 * state rather than their own input. Ownership and lock checks run before a model is changed.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager.AssociatedDatabaseManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CopyAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnNameDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.UpdateQueryBuilder;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.AuthUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Holds the repository connection for all instance methods but never closes it, so its lifetime
 * belongs to the caller. Write methods leave autocommit switched off on it.
 */
public class AdmManager {
    
    /**
     * Source-of-data markers stored with a new model; getSource chooses between the two.
     */
    private static final String SOURCE_ORACLE_DRIVER = "ORACLE_DRIVER";
    private static final String SOURCE_USER_CREATED = "USER_CREATED";
    /**
     * Matches one or more adjacent double-quoted segments; group 2 holds the text of the last
     * quoted segment in each match, so separated tokens such as "HR"."EMP"."SAL" come back one per
     * find() call as HR, EMP, SAL.
     */
    private static final Pattern INVALID_SENSITIVE_COLUMN_PATTERN = Pattern.compile("(\"([^\"]*)\")+");
    
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(AdmManager.class);
    
    private final Connection repoConn;
    
    public AdmManager(final Connection repoConn) {
        this.repoConn = repoConn;
    }
    
    /**
     * Passes when the current user owns the model (compared ignoring case) or holds the designer
     * role on its GUID; otherwise raises an authorization error. Lock state is not checked here.
     */
    private static void validateAdmPrivileged(final Adm adm) {
        if (!adm.getOwner().equalsIgnoreCase(DMSUtils.getUser()) && !AuthUtil.isAdmDesigner(adm.getGuid())) {
            throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES",
                    "ADM_DESIGNER"));
        }
    }
    
    /**
     * Adds the lock check on top of the privilege check; update, copy and export go through this,
     * while delete uses only the privilege check.
     */
    public static void validateCanModifyAdm(final Adm adm) {
        validateAdmPrivileged(adm);
        if (adm.isLocked()) {
            throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("ADM_LOCKED"));
        }
    }
    
    /**
     * Looks up the model's source target by joining the target table on the model's source target
     * id. A model with no matching target row is reported the same way as a missing model. The
     * returned connection is left open for the caller to close.
     */
    public static Connection getSourceDbConnection(final Connection repoConn, final String admId,
            final Credential sourceDbCredential)
            throws EMCredentialException, InvalidArgumentException, SQLException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try {
            preparedStatement = repoConn.prepareStatement("SELECT target_guid, target_type, target_name "
                    + "    FROM sysman.mgmt_targets t JOIN sysman.db_ddrm_defs d ON t.target_guid = d.ddrm_src_tgt_id "
                    + "    WHERE d.ddrm_id = ?");
            preparedStatement.setString(1, admId);
            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
            }
            return DMSUtils.getConnectionFromCredential(sourceDbCredential, resultSet.getString("TARGET_TYPE"),
                    resultSet.getString("TARGET_NAME"));
        } finally {
            // Runs on the success path too, so the statement and result set are released before
            // the new connection is handed back.
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }
    
    /**
     * Turns an SQL failure into a logged false instead of an exception; updateAdm ignores the
     * result, so a failed timestamp update does not fail the update itself.
     */
    public static boolean updateAdmModifiedTime(final String admId) {
        
        try {
            ADMSQLBean.setAppDataModelMTime(admId);
            return true;
        } catch (SQLException sqlException) {
            logger.error("Error occurred while trying to update ADM modified time", sqlException);
            return false;
        }
    }
    
    /**
     * Only the generic suite with dictionary discovery off counts as user-created. For example, an
     * EBS suite with dictionary discovery off is still marked as driver-sourced.
     */
    private String getSource(final CreateAdmDetails createAdmDetails) {
        
        if (createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC
                && !createAdmDetails.isDictionaryRelationsDiscoveryEnabled()) {
            return SOURCE_USER_CREATED;
        } else {
            return SOURCE_ORACLE_DRIVER;
        }
    }
    
    /**
     * Checks every requested schema against all_users on the target in a single query by binding
     * the whole array as one collection parameter. It returns the list without duplicates and in
     * hash-set order, so ["HR","HR","SCOTT"] comes back as two names in no fixed order.
     */
    private String[] validateSchemasExistOnTarget(final Connection targetConnection, final String[] schemas) {
        
        // Use a set to avoid duplicates
        final Set<String> expectedSchemas = new HashSet<>(Arrays.asList(schemas));
        final String sql = "SELECT username FROM all_users WHERE username "
                + "IN (SELECT /*+ CARDINALITY(t 5) */ column_value FROM TABLE(CAST(? AS SYS.ODCIVARCHAR2LIST)))";
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        // Since we will remove valid users from this set and whatever is left would be the invalid users
        final Set<String> missingSchemas = new HashSet<>(expectedSchemas);
        
        try {
            // The descriptor and array are built on the target connection, so a problem with the
            // collection type surfaces as an SQLException and is reported as invalid schemas.
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SYS.ODCIVARCHAR2LIST",
                    targetConnection);
            final ARRAY array = new ARRAY(arrayDesc, targetConnection, schemas);
            preparedStatement = targetConnection.prepareStatement(sql);
            preparedStatement.setArray(1, array);
            resultSet = preparedStatement.executeQuery();
            
            while (resultSet.next()) {
                // Removal uses exact string equality, so a schema given in a different case from
                // the one stored in all_users stays in the missing set.
                missingSchemas.remove(resultSet.getString("username"));
            }
            
            // Any schemas left were not found on the target
            if (!missingSchemas.isEmpty()) {
                // Lists every missing schema, comma-separated, in one message instead of failing
                // on the first one.
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                        "SCHEMAS_NOT_FOUND_ON_TARGET", String.join(", ", missingSchemas)));
            }
            
            // Return the valid usernames in the form of array
            return expectedSchemas.toArray(new String[0]);
            
        } catch (SQLException exception) {
            // Report SQL failures as invalid schemas
            throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", "schemas"));
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Any exception from the security context or authorization service is treated as lacking the
     * privilege.
     */
    private boolean hasEMSubmitJobPrivilege() {
        boolean hasPrivilege = false;
        try {
            final EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            final EMAuthzService authzService = securityContext.getEMAuthzService();
            hasPrivilege = authzService.checkEMPermission(new EMPermission("CREATE_JOB"));
        } catch (Exception e) {
        }
        return hasPrivilege;
    }
    
    /**
     * Inserts the model row first so its new id can be placed in the job variables, then submits
     * the upload-metadata job and writes its large parameters. The insert, the job submission and
     * the job-id link all commit together. Any exception rolls back to the savepoint taken before
     * the insert and is rethrown.
     */
    public Adm createAdm(final Credential targetCredential, final CreateAdmDetails createAdmDetails)
            throws EMCredentialException, SQLException, NamingException, InterruptedException {
        
        // Validation runs before any connection is opened, so bad input leaves no trace in the
        // repository.
        createAdmDetails.validate();
        
        final Target target = new CommonManager(repoConn).getTarget(createAdmDetails.getSourceDatabaseTargetId());
        // The owner is set to the calling user no matter what the request carried.
        createAdmDetails.setOwner(DMSUtils.getUser());
        Connection targetConnection = null;
        Savepoint savepoint = null;
        
        // Opening the target connection here also checks the supplied credentials before anything
        // is written.
        try {
            final EMCredentialReference dbCredsRef = targetCredential.getCredentialReference();
            // Get connection to target database to verify user creds and grants
            targetConnection = DMSUtils.getConnectionFromCredentialReference(dbCredsRef, target.getTypeName(),
                    target.getName());
            
            final ADMBean bean = new ADMBean();
            bean.setName(createAdmDetails.getName());
            bean.setUserComment(createAdmDetails.getDescription());
            bean.setOwner(createAdmDetails.getOwner());
            bean.setAppSuiteName(createAdmDetails.getApplicationSuite().getInternalValue());
            bean.setSourceOfData(getSource(createAdmDetails));
            
            // Create records in DDRM_DEF table only
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            // Returns the new model id as a string; later steps pass it to the job and parse it
            // back to an integer when the job ids are linked.
            String admId = ADMUtils.insertOnlyDDRM(repoConn, bean, createAdmDetails.getSourceDatabaseTargetId(),
                    createAdmDetails.getOwner());
            // A generic ADM without schemas needs no discovery job
            if ((createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC)
                    && (createAdmDetails.getSchemas() == null || createAdmDetails.getSchemas().length == 0)) {
                // Early exit for a generic model with no schemas: it commits only the definition
                // row, and no job privileges are checked on this path.
                repoConn.commit();
                return getAdm(admId);
            } else {
                // Submitting the discovery job needs the CREATE_JOB privilege and TDM package privileges on the target
                if (!hasEMSubmitJobPrivilege()) {
                    throw new NotAuthorizedException(
                            DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_CREATE_MDCOLL_JOB"));
                } else if (!ADMSQLBean.checkTDMPrivs(targetConnection, "CREATE",
                        createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.ORACLE_EBS
                        || createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.FUSION)) {
                    // The final argument to the package check is true only for the EBS and Fusion
                    // suites.
                    throw new NotAuthorizedException(
                            DMSUtils.getStringFromDmsResourceBundle("TDM_PACKAGE_INSUFF_PRIVS"));
                }
            }
            
            // Create job details specific to the Upload ADM Metadata job
            final JobDetails jobDetails = createAdmDetails.getJobDetails();
            // Each holder stays null unless the matching large job variable is declared below; a
            // non-null holder means its text must be written into that variable's CLOB once the
            // job exists.
            String value = null;
            String value2 = null;
            String value5 = null;
            String value7 = null;
            // The job type names the job-engine procedure to run, and the action variable picks
            // driver discovery within it.
            final Job job = Job.createForNew(jobDetails.getName(), "UploadADMMetadata",
                    jobDetails.getDescription());
            job.addVariable(new JobVariable("action", new ScalarObject("DriverDiscovery")));
            job.addVariable(new JobVariable("ddrmId", new ScalarObject(admId)));
            job.addVariable(new JobVariable("appSuite",
                    new ScalarObject(createAdmDetails.getApplicationSuite().getInternalValue())));
            
            job.addTarget(new JobTarget(target.getName(), target.getTypeName()));
            final CredentialData credentialData = new CredentialData();
            // The stored credential reference is attached under the credential name the job
            // expects, for the same target that was added to the job.
            credentialData.addCredential(new JobTarget(target.getName(), target.getTypeName()),
                    "db_appdatamodels_dbcreds", dbCredsRef);
            job.addJobCredentials(credentialData);
            
            DMSUtils.addTargetDbPropsToJob(job, target.getName(), target.getTypeName());
            // The schedule is built from the caller's job details.
            job.setSchedule(createAdmDetails.getJobDetails().createSchedule());
            
            // Use custom parameter 1 to pass schemas to be discovered
            if ((createAdmDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC)
                    && createAdmDetails.getSchemas() != null && createAdmDetails.getSchemas().length > 0) {
                // Replaces the request's schemas with the checked, de-duplicated list before
                // joining them, so ["HR","SCOTT","HR"] becomes a two-name comma-separated value
                // such as HR,SCOTT.
                createAdmDetails.setSchemas(validateSchemasExistOnTarget(targetConnection, createAdmDetails.getSchemas()));
                // Large variables are declared without content; their text can only be written
                // after submission, through the job's CLOB.
                job.addVariable(new JobVariable("customParam1", JobEngineConstants.ValueType.LARGE));
                value = DMSUtils.convertToDelimiterSeperatedString(",", createAdmDetails.getSchemas());
            }
            
            // Use custom parameter 2 to specify whether or not dictionary driven adm discovery is required
            if (!createAdmDetails.isDictionaryRelationsDiscoveryEnabled()) {
                job.addVariable(new JobVariable("customParam2", JobEngineConstants.ValueType.LARGE));
                // customParam2 is declared only when dictionary discovery is off, and then carries
                // "1".
                value2 = "1";
            }
            
            // Use custom parameters 4, 5 and 7 to configure non-dictionary relations discovery
            if (createAdmDetails.getNonDictionaryRelationsDiscoveryDetails() != null) {
                
                // These flags record whether each pattern kind produced non-empty text, and they
                // decide the value of customParam4 below.
                boolean shouldDiscoverByColumnName = false;
                boolean shouldDiscoverByColumnData = false;
                
                final CreateAdmDetails.NonDictionaryRelationsDiscoveryDetails nonDictionaryRelationsDiscoveryDetails = createAdmDetails
                        .getNonDictionaryRelationsDiscoveryDetails();
                
                final SampleColumnNameDetails.ColumnNamePattern[] columnNamePatterns = nonDictionaryRelationsDiscoveryDetails
                        .getColumnNamePatterns();
                if (columnNamePatterns != null) {
                    final SampleColumnNameDetails sampleColumnNameDetails = new SampleColumnNameDetails();
                    sampleColumnNameDetails.setColumnNamePatterns(columnNamePatterns);
                    
                    // Builds the pattern text the job reads from the requested column-name
                    // patterns.
                    final String columnNamePatternsString = SampleColumnNameDetails
                            .getPatternStringForJobVariable(sampleColumnNameDetails.getColumnNamePatterns());
                    // An empty pattern string declares no variable and leaves the flag false.
                    if (!columnNamePatternsString.isEmpty()) {
                        shouldDiscoverByColumnName = true;
                        job.addVariable(new JobVariable("customParam5", JobEngineConstants.ValueType.LARGE));
                        value5 = columnNamePatternsString;
                    }
                }
                
                final String[] columnDataPatterns = nonDictionaryRelationsDiscoveryDetails.getColumnDataPatterns();
                if (columnDataPatterns != null) {
                    
                    // The same rule applies to data patterns: only non-empty text turns data-based
                    // discovery on.
                    final String columnDataPatternString = SampleColumnDataDetails
                            .getPatternStringForJobVariable(columnDataPatterns);
                    if (!columnDataPatternString.isEmpty()) {
                        shouldDiscoverByColumnData = true;
                        job.addVariable(new JobVariable("customParam7", JobEngineConstants.ValueType.LARGE));
                        value7 = columnDataPatternString;
                    }
                }
                
                // The customParam4 value is chosen by which of the two pattern kinds produced
                // text. With neither, customParam4 is not added at all.
                if (shouldDiscoverByColumnName && shouldDiscoverByColumnData) {
                    job.addVariable(new JobVariable("customParam4", "6"));
                } else if (shouldDiscoverByColumnName) {
                    job.addVariable(new JobVariable("customParam4", "7"));
                } else if (shouldDiscoverByColumnData) {
                    job.addVariable(new JobVariable("customParam4", "8"));
                }
            }
            
            // Submit the job to the job engine
            JobManager.instance().submitJob(repoConn, job);
            
            // Write the large parameter values of the submitted job
            CLOB clob = null;
            // One CLOB per large variable; each stays null when its variable was never declared.
            CLOB clob2 = null;
            CLOB clob5 = null;
            CLOB clob7 = null;
            try {
                // The job id and execution id exist only after submitJob, which is why the CLOB is
                // fetched for update at this point and not earlier.
                if (value != null) {
                    clob = JobManager.instance().getLargeParameterForUpdate(repoConn, job.getJobId(),
                            job.getExecutionId(), "customParam1");
                }
                
                if (clob != null) {
                    // CLOB offsets start at 1. Truncating to the text length drops anything beyond
                    // it; for "HR,SCOTT" that is truncate(8).
                    clob.putString(1, value);
                    clob.truncate((long) (null == value ? 1 : value.length()));
                }
                
                if (value2 != null) {
                    clob2 = JobManager.instance().getLargeParameterForUpdate(repoConn, job.getJobId(),
                            job.getExecutionId(), "customParam2");
                }
                
                if (clob2 != null) {
                    // Same write-then-truncate step for the single-character flag value "1".
                    clob2.putString(1, value2);
                    clob2.truncate((long) (null == value2 ? 1 : value2.length()));
                }
                
                if (value5 != null) {
                    clob5 = JobManager.instance().getLargeParameterForUpdate(repoConn, job.getJobId(),
                            job.getExecutionId(), "customParam5");
                }
                
                if (clob5 != null) {
                    // Writes the column-name pattern text into customParam5.
                    clob5.putString(1, value5);
                    clob5.truncate((long) (null == value5 ? 1 : value5.length()));
                }
                
                if (value7 != null) {
                    clob7 = JobManager.instance().getLargeParameterForUpdate(repoConn, job.getJobId(),
                            job.getExecutionId(), "customParam7");
                }
                
                if (clob7 != null) {
                    // Writes the column-data pattern text into customParam7.
                    clob7.putString(1, value7);
                    clob7.truncate((long) (null == value7 ? 1 : value7.length()));
                }
            } finally {
                // Frees every fetched CLOB, including after a failed write; entries that were
                // never fetched are passed as null.
                ADMUtils.freeCLOBs(new CLOB[]{clob, clob2, clob5, clob7});
            }
            
            // Record the Upload ADM Metadata job for the ADM
            ADMSQLBean.setAppDataModelJobIDs(Integer.valueOf(admId), job.getJobId(), job.getExecutionId());
            
            // Commits the definition row, the submitted job, its parameter text and the link
            // between them in one step.
            repoConn.commit();
            return getAdm(admId);
        } catch (Exception exc) {
            // Undoes everything since the savepoint, then rethrows the original exception
            // unchanged.
            SQLUtils.rollback(repoConn, savepoint);
            throw exc;
        } finally {
            // The target connection is closed on every path, including the early return for a
            // generic model without schemas.
            JDBCUtil.close(targetConnection);
        }
    }
    
    /**
     * Rejects an id that is not a non-negative integer before querying. The query outer-joins the
     * target, job history and job-info tables, so a model with no job or no target still yields a
     * row. Rows whose target is not licensed for either pack, directly or through an application
     * that contains it, are filtered out and reported the same way as a missing model.
     */
    public Adm getAdm(final String admId) throws SQLException {
        
        DMSUtils.validateParameters(new Parameter("admId", admId, SpecificType.NON_NEGATIVE_INTEGER));
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        // Build query to get more details for ADM summary data
        try {
            // ADM_STATUS takes the job-info status for job types 1 and 2, while VERIFY_STATUS
            // takes it only for type 1. VERIFY_JOBS_COUNT counts the model's jobs whose history
            // status is neither 4 nor 5.
            preparedStatement = repoConn.prepareStatement(
                    // Select ADM details
                    "SELECT ADMDefinitionEO.DDRM_ID, "
                            + "ADMDefinitionEO.DDRM_GUID, "
                            + "ADMDefinitionEO.NAME, "
                            + "ADMDefinitionEO.DDRM_OWNER, "
                            + "ADMDefinitionEO.USER_COMMENT, "
                            + "ADMDefinitionEO.DDRM_SRC_TGT_ID, "
                            + "MgmtTargetEO.TARGET_TYPE, "
                            + "MgmtTargetEO.TARGET_NAME, "
                            + "ADMDefinitionEO.FLAGS, "
                            + "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO.STATUS,NULL) AS ADM_STATUS, "
                            + "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS, "
                            + "ADMDefinitionEO.OPS_NAME, "
                            + "ADMDefinitionEO.APPSUITE_NAME, "
                            + "(SELECT COUNT(*) FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO.DDRM_ID) AS APPLICATIONS_COUNT, "
                            + "ADMDefinitionEO.CTIME, "
                            + "ADMDefinitionEO.MTIME, "
                            + "ADMDefinitionEO.EXECUTION_ID, "
                            + "MgmtJobEO.STATUS_INTERNAL, "
                            + "CASE WHEN MgmtJobEO.END_TIME IS NOT NULL THEN FROM_TZ(CAST(MgmtJobEO.END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION) ELSE NULL END END_TIME, "
                            + "(SELECT COUNT(*) "
                            + "FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H "
                            + "WHERE ADMDefinitionEO.DDRM_ID=V.DDRM_ID "
                            + "AND V.JOB_ID=H.JOB_ID "
                            + "AND V.EXECUTION_ID=H.EXECUTION_ID "
                            + "AND H.STATUS_INTERNAL <> 4 "
                            + "AND H.STATUS_INTERNAL <> 5) AS VERIFY_JOBS_COUNT "

                            + "FROM sysman.DB_DDRM_DEFS ADMDefinitionEO, "
                            + "sysman.MGMT_TARGETS MgmtTargetEO, "
                            + "sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO, "
                            + "sysman.DB_DDRM_JOB_INFO ADMJobInfoEO "

                            + "WHERE ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+) "
                            
                            // Only ADMs without a target, or whose target is licensed directly
                            // or through an application that contains it
                            
                            + "    AND (MgmtTargetEO.target_guid IS NULL "
                            + "        OR (ADMDefinitionEO.DDRM_SRC_TGT_ID IN ( "
                            + "            SELECT l.target_guid FROM sysman.gc_licensed_targets l WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt') "
                            + "            UNION "
                            + "            SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l "
                            + "            WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt') "
                            + "                AND l.target_guid = a.source_me_guid AND a.assoc_type = 'app_composite_contains' "
                            + "        ))) "
                            
                            + "    AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+) "
                            + "AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID(+) "
                            + "    AND ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID(+) "
                            + "AND ADMDefinitionEO.DDRM_SRC_TGT_ID=ADMJobInfoEO.TARGET_GUID(+) "
                            + "    AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID(+) "
                            + "AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) " + " "
                            
                            + "AND ADMDefinitionEO.DDRM_ID = ?");
            // The id is bound as a string even though it was validated as an integer.
            preparedStatement.setString(1, admId);
            
            resultSet = preparedStatement.executeQuery();
            // Only the first row is read; Adm.fromResultSet maps the current row.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
            }
            final Adm adm = Adm.fromResultSet(resultSet);
            return adm;
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }
    
    /**
     * Re-reads the model and applies the privilege and lock checks before building the update from
     * the supplied map. Fields absent from the map are passed along with their current values from
     * the fetched model. The method returns a fresh read after the change.
     */
    public Adm updateAdm(final String admId, final Map<String, Object> updateDetails) throws SQLException {
        
        // Fetch the ADM and check that the caller may modify it
        final Adm adm = getAdm(admId);
        validateCanModifyAdm(adm);
        
        final UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);
        
        // Name is limited to 64 characters and cannot be null; description may be null and is
        // limited to 4000 characters.
        updateQueryBuilder.validateAndAppend("name", "NAME", adm.getName(),
                new UpdateQueryBuilder.ValidationConfig().setMaxLength(64));
        updateQueryBuilder.validateAndAppend("description", "USER_COMMENT", adm.getDescription(),
                new UpdateQueryBuilder.ValidationConfig().setNullable(true).setMaxLength(4000));

        // The source target is handled only when the key is present. After its HEX check, the
        // associated-database lookup for this model and the new target runs before executeUpdate,
        // so if that lookup throws, the row is never changed.
        if (updateDetails.containsKey("sourceDatabaseTargetId")) {
            updateQueryBuilder.validateAndAppend("sourceDatabaseTargetId", "DDRM_SRC_TGT_ID",
                    adm.getSourceDatabaseTargetId(),
                    new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.HEX));
            new AssociatedDatabaseManager(repoConn).getAssociatedDatabase(admId,
                    (String) updateDetails.get("sourceDatabaseTargetId"));
        }
        
        // The row is matched on DDRM_ID, and the model-not-found message is passed along with it.
        updateQueryBuilder.executeUpdate(repoConn, "sysman.db_ddrm_defs",
                DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId), new Parameter("DDRM_ID", admId));
        
        // Update ADM modified date
        updateAdmModifiedTime(admId);
        // Re-read after the update so derived fields such as status and modified time come back
        // current.
        return getAdm(admId);
    }
    
    /**
     * Deletion checks privilege but not the lock flag. Only a running non-verify job blocks it,
     * and dependents are checked inside the database in the same call that deletes.
     */
    public void deleteAdm(final String admId) throws SQLException {
        
        final Adm adm = getAdm(admId);
        validateAdmPrivileged(adm);
        if (adm.isNonVerifyJobRunning()) {
            throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("ADM_LOCKED"));
        }
        
        CallableStatement callableStatement = null;
        Savepoint savepoint = null;
        
        try {
            // The savepoint lets the catch block undo the delete when a check on the output values
            // fails.
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            // The anonymous block counts dependents in two tables and deletes the model only when
            // the total is zero. It returns the dependent count and the deleted row count. For
            // example, 2 rows in db_dsm_defs and 0 in scopespecs give 2, delete nothing, and lead
            // to the dependents error.
            callableStatement = repoConn.prepareCall("DECLARE" + "    adm_id sysman.db_ddrm_defs.ddrm_id%type := ?;"
                    + "    num_of_dependencies number := 0;" + "    deleted_count number := 0;" + "BEGIN"
                    + "    SELECT SUM(dependencies_count) INTO num_of_dependencies FROM ("
                    + "        SELECT COUNT(*) AS dependencies_count FROM sysman.db_dsm_defs"
                    + " WHERE ddrm_id = adm_id" + "        UNION ALL"
                    + "        SELECT COUNT(*) AS dependencies_count FROM sysman.mgmt_dm_scopespecs"
                    + " WHERE ddrm_id = adm_id" + "    );"
                    
                    + "    IF num_of_dependencies = 0 THEN"
                    + "        DELETE FROM sysman.db_ddrm_defs WHERE ddrm_id = adm_id;"
                    + "        deleted_count := SQL%ROWCOUNT;" + "    END IF;" + "    ? := num_of_dependencies;"
                    + "    ? := deleted_count;" + "END;");
            callableStatement.setObject(1, admId);
            // Out parameters 2 and 3 match the two trailing placeholders in the block, in the
            // order the block assigns them.
            callableStatement.registerOutParameter(2, Types.NUMERIC);
            callableStatement.registerOutParameter(3, Types.NUMERIC);
            callableStatement.execute();
            int dependentCount = callableStatement.getInt(2);
            int deletedCount = callableStatement.getInt(3);
            if (dependentCount > 0) {
                throw new IncorrectStateException(
                        DMSUtils.getStringFromDmsResourceBundle("DELETE_ADM_FAILED_DUE_TO_DEPENDENTS"));
            } else if (deletedCount < 1) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
            }
            // This commit is reached only after exactly the checks above pass.
            repoConn.commit();
        } catch (Exception exception) {
            SQLUtils.rollback(repoConn, savepoint);
            throw exception;
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }
    
    /**
     * Copies a model under a new name. The source must pass the privilege and lock checks, and its
     * most recent job must be absent or in the status returned for code 5. The method returns the
     * new model read back from the repository.
     */
    public Adm copyAdm(final String admId, final CopyAdmDetails copyAdmDetails)
            throws SQLException, InterruptedException {
        
        // Validate parameters
        DMSUtils.validateParameters(new Parameter("name", copyAdmDetails.getName()));
        
        // Test to see if the source adm exists and the caller may modify it
        final Adm adm = new AdmManager(repoConn).getAdm(admId);
        // The lock test appears again in the condition below, so both checks must pass before
        // copying.
        validateCanModifyAdm(adm);
        
        // The ADM must be unlocked and its most recent job, if any, must have completed successfully
        if ((adm.getMostRecentJobStatus() == null
                || adm.getMostRecentJobStatus().equals(DMSUtils.getJobDisplayStatus(5))) && !adm.isLocked()) {
            
            // Generate the new adm's id
            final String newAdmId = ADMUtils.getNextDDRMID(repoConn);
            
            // Creates the definition row for the copy under the calling user; copyADM then copies
            // the source model's contents to the new id.
            ADMSQLBean.createADMForCopy(admId, newAdmId, copyAdmDetails.getName(), copyAdmDetails.getDescription(),
                    DMSUtils.getUser());
            ADMUtils.copyADM(repoConn, admId, newAdmId);
            
            return getAdm(newAdmId);
        } else {
            // A running, failed or otherwise unfinished last job, or a lock, lands here with the
            // source id in the message.
            throw new IncorrectStateException(
                    DMSUtils.getStringFromDmsResourceBundle("COPY_ADM_INCORRECT_STATE_MSG", admId));
        }
    }
    
    /**
     * Takes an already fetched model, applies the modify checks, and parses its id as an integer
     * for the export.
     */
    public void exportAdm(final Adm adm, final OutputStream outputStream) throws SQLException, IOException {
        validateCanModifyAdm(adm);
        ADMUtils.exportADM(repoConn, Integer.parseInt(adm.getId()), outputStream);
    }
    
    /**
     * Turns the import error text into one message and always ends by throwing
     * InvalidParameterException. Each non-empty line is split on ':', and its first field,
     * lowercased, is matched against known phrases to pick a localized message. Entries are joined
     * with ". ", and unmatched lines are kept verbatim. Two marker phrases stop processing and
     * replace the whole message.
     */
    private void processImportAdmErrorStringBuffer(final StringBuffer errorStringBuffer) {
        
        String message = null;
        
        if (errorStringBuffer != null && errorStringBuffer.length() > 0) {
            final String[] lines = errorStringBuffer.toString().split("\\n");
            final StringBuilder errorSb = new StringBuilder();
            
            for (String line : lines) {
                line = line.trim();
                if (!line.isEmpty()) {
                    final String[] errorInfo = line.split(":");
                    
                    // A ". " separator is appended before each entry and the length noted, so a
                    // later comparison shows whether anything was added. The leading separator is
                    // removed at the end: entries A and B give ". A. B", which becomes "A. B".
                    errorSb.append(". ");
                    int initialLen = errorSb.length();
                    
                    // Lines with no colon skip the phrase matching and are appended verbatim by
                    // the length check below.
                    if (errorInfo.length >= 2) {
                        final String errorMessage = errorInfo[0].trim().toLowerCase();
                        errorInfo[1] = errorInfo[1].trim();
                        
                        if (errorMessage.contains("duplicate application short name")) {
                            // The short name is the text before the first space of the second
                            // field, and the full name is the third field. For example, "HR found"
                            // gives HR; with no space the short name is empty.
                            int idx = errorInfo[1].indexOf(" ");
                            String applicationShortName = idx > 0 ? errorInfo[1].substring(0, idx).trim() : "";
                            String applicationName = errorInfo.length > 2 ? errorInfo[2].trim() : "";
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_APPSHORTNAME",
                                    applicationShortName, applicationName));
                        } else if (errorMessage.contains("invalid application")) {
                            // The name is the text before the first space, and the rest with
                            // parentheses removed is the short name. For example, "Payroll (PAY)"
                            // gives Payroll and PAY.
                            int idx = errorInfo[1].indexOf(" ");
                            String applicationName = idx > 0 ? errorInfo[1].substring(0, idx).trim() : "";
                            String applicationShortName = idx > 0
                                    ? errorInfo[1].substring(idx).replaceAll("[()]", "").trim()
                                    : "";
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_INV_APPLICATION",
                                    applicationName, applicationShortName));
                        } else if (errorMessage.contains("duplicate or invalid referential relation")) {
                            errorSb.append(
                                    DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_REFREL", errorInfo[1]));
                        } else if (errorMessage.contains("duplicate or invalid sensitive column")) {
                            // Three successive find() calls take the first three quoted tokens in
                            // order; any token not found becomes an empty string.
                            Matcher matcher = INVALID_SENSITIVE_COLUMN_PATTERN.matcher(errorInfo[1]);
                            String applicationShortName = matcher.find() ? matcher.group(2) : "";
                            String objectName = matcher.find() ? matcher.group(2) : "";
                            String columnName = matcher.find() ? matcher.group(2) : "";
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_INV_SENCOL",
                                    applicationShortName, objectName, columnName));
                        } else if (errorMessage.contains("duplicate or invalid sensitive type")) {
                            errorSb.append(
                                    DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_SENCOL_TYPE", errorInfo[1]));
                        } else if (errorMessage.contains("duplicate or invalid tableinfo")) {
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_DUPL_TABLE", errorInfo[1]));
                        } else if (errorMessage.contains("xml error")) {
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_XML_PARSING_ERR", errorInfo[1]));
                        } else if (errorMessage.contains("xml parse error")) {
                            errorSb.append(DMSUtils.getStringFromDmsResourceBundle("IMPORT_ERR_XML_PARSING_EXC", errorInfo[1]));
                        } else {
                            // A marker replaces everything collected so far and ends the loop;
                            // because message is then non-null, the joined text is discarded.
                            if (errorMessage.contains("import_content_err_oracle_template")) {
                                message = DMSUtils.getStringFromDmsResourceBundle("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE");
                                break;
                            } else if (errorMessage.contains("dm_or_tdm_license_needed")) {
                                message = DMSUtils.getStringFromDmsResourceBundle("DM_OR_TDM_LICENSE_NEEDED");
                                break;
                            }
                        }
                    }
                    // No growth since the separator means nothing matched, so the raw trimmed line
                    // is appended.
                    if (initialLen == errorSb.length()) {
                        errorSb.append(line);
                    }
                }
            }
            // A length above 2 means at least one entry follows the leading separator.
            if (message == null && errorSb.length() > 2) {
                message = errorSb.substring(2);
            }
        }
        
        // Used when the buffer is empty or yields nothing usable.
        if (message == null) {
            message = DMSUtils.getStringFromDmsResourceBundle("IMPORT_XML_ERROR_MSG");
        }
        throw new InvalidParameterException(message);
    }
    
    /**
     * Inserts an imported model row and loads the stream into it inside one savepoint. It commits
     * only when the import reports success and the error buffer is empty. Any other outcome rolls
     * back and is raised as an error built from the collected import messages.
     */
    public Adm importAdm(final String name, final String description, final String sourceDatabaseTargetId,
            final InputStream inputStream)
            throws SQLException, UnsupportedEncodingException, NoSuchAlgorithmException, InterruptedException {
        
        // Verify parameters
        DMSUtils.validateParameters(new Parameter("name", name),
                new Parameter("sourceDatabaseTargetId", sourceDatabaseTargetId, SpecificType.HEX));
        // A missing stream is rejected before any transaction work starts.
        if (inputStream == null) {
            throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
        }
        
        Savepoint savepoint = null;
        final String admId;
        final StringBuffer errorStringBuffer;
        final boolean importSucceeded;
        
        try {
            // Autocommit is turned off so the inserted row is kept only if the import also
            // succeeds.
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            
            // Create ADM in repository and get the new adm's Id
            final ADMBean admBean = new ADMBean();
            admBean.setName(name);
            // Imported models start with suite "Unknown" and source "IMPORTED", whatever the file
            // contains.
            admBean.setAppSuiteName("Unknown");
            admBean.setSourceOfData("IMPORTED");
            admBean.setUserComment(description);
            
            admId = ADMUtils.insertOnlyDDRM(repoConn, admBean, sourceDatabaseTargetId,
                    DMSUtils.getUser());
            errorStringBuffer = new StringBuffer();
            
            // Import the ADM contents from the input stream, collecting errors in the buffer
            importSucceeded = ADMUtils.importADM(repoConn, admId, inputStream, errorStringBuffer, true);
        } catch (Exception exception) {
            // Rolls back only for thrown exceptions; a reported import failure is handled after
            // the try block.
            SQLUtils.rollback(repoConn, savepoint);
            throw exception;
        }
        
        // Sets the modified time and commits only on a clean import.
        if (importSucceeded && errorStringBuffer.length() == 0) {
            
            // Set the ADM's Modified Time
            ADMSQLBean.setAppDataModelMTime(admId);
            // Commit the transaction.
            repoConn.commit();
            return getAdm(admId);
        }
        
        // Rollback to savepoint which was set above
        SQLUtils.rollback(repoConn, savepoint);
        // This call always throws, so the throw that follows exists only because Java needs this
        // path to end in a return or a throw; the called method is declared void.
        processImportAdmErrorStringBuffer(errorStringBuffer);
        
        throw new InternalServerException();
    }
}
