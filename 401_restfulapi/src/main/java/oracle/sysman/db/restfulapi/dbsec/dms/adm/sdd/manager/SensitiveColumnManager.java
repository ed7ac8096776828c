/*
 * Manages the sensitive column records of an Application Data Model (ADM) kept in a repository
 * database, and submits and reads sensitive discovery jobs for them. Most public operations first
 * load the ADM through AdmManager and, for changes, check that it can be modified; they then run
 * SQL on the shared repository connection. Column data types and editioning view mappings are read
 * over a separate connection to the ADM's source database. Bulk create, update and delete handle
 * each entry on its own and record a success or failure per entry in a BulkOperationResult instead
 * of stopping; create and update each work under a savepoint per entry. When at least one create
 * or update succeeds, the ADM's modified time is refreshed afterwards.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.manager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.AppDataModelsAMImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkCreateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkDeleteSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkUpdateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.CreateSensitiveColumnDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.DiscoveredSensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumnDiscoveryResult;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveStatus;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResultDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.dbsec.dms.sensitive.manager.SensitiveTypeManager;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * SensitiveColumn Management Class.
 */
public class SensitiveColumnManager {

    /**
     * Type id given to a created column whose request leaves the sensitive type out. Bulk create
     * also seeds it as already validated, so it is never looked up through SensitiveTypeManager.
     */
    private static final String DEFAULT_SENSITIVE_TYPE_ID = "0";

    /**
     * Sample size written into the discovery parameter for any sensitive type whose request gives
     * no data sample size.
     */
    private static final int DEFAULT_DATA_SAMPLE_SIZE = 10;

    /**
     * Source-of-data tag stored on every sensitive column made through bulk create.
     */
    private static final String SOURCE_USER_DEFINED = "USER_DEFINED";

    private static final String MIN_EV_DB_VERSION = "11.1.0.0.0";

    /**
     * Repository connection shared by every method. It is supplied by the caller and never closed
     * here, while several methods switch it to manual commit mode and commit or roll back on it.
     */
    private final Connection repoConn;

    private static final LoggerWrapper logger = LoggerWrapper.getInstance(SensitiveColumnManager.class);

    /**
     * Constructor.
     * @param reposConn
     */
    public SensitiveColumnManager(Connection reposConn) {
        this.repoConn = reposConn;
    }

    /**
     * Create a key string to insert into sensitive column map.
     * @param schemaName
     * @param objectName
     * @param columnName
     * @return
     */
    private static String createSensitiveColumnMapKey(final String schemaName, final String objectName,
            final String columnName) {
        // Joins the three names with commas, so SCOTT, EMP and SAL give "SCOTT,EMP,SAL".
        // setSensitiveColumnDataTypes builds this key from both its request columns and the
        // all_tab_columns rows so the two can be matched, which only works when both sides spell
        // the names in the same case.
        return schemaName + ',' + objectName + ',' + columnName;
    }

    /**
     * Builds the job's discovery parameter: the comma-separated application short names, a
     * semicolon, then id:sampleSize pairs joined by semicolons. For applications HR and FIN and
     * types 5 (no sample size) and 7 (size 20) it yields "HR,FIN;5:10;7:20", in the sets'
     * iteration order. Both sets are expected to be non-empty, because each trailing separator is
     * removed by deleting the last character.
     */
    private String createDiscoveryParam(CreateSensitiveColumnDiscoveryJobDetails createDetails) {
        StringBuilder sb = new StringBuilder();
        Set<String> applications = createDetails.getApplications();
        for (String applicationShortName : applications) {
            sb.append(applicationShortName).append(",");
        }
        // Drops the trailing comma left by the loop before adding the semicolon that separates
        // applications from sensitive types.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(";");
        Set<CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails> sensitiveTypes = createDetails.getSensitiveTypes();
        for (CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails sensitiveTypeDetails : sensitiveTypes) {
            // The sample size falls back to DEFAULT_DATA_SAMPLE_SIZE when the request gives none.
            sb.append(sensitiveTypeDetails.getId()).append(":")
                    .append(sensitiveTypeDetails.getDataSampleSize() != null
                            ? sensitiveTypeDetails.getDataSampleSize().intValue() : DEFAULT_DATA_SAMPLE_SIZE)
                    .append(";");
        }
        // Removes the last semicolon so the string ends with the final sample size.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Validate that provided applications are defined in the ADM.
     *
     * @param admId
     *            ADM id.
     * @param applications
     *            Applications to validate.
     * @throws DmsException superclass of associated exceptions
     */
    void validateApplications(final String admId, final Set<String> applications) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The requested names are bound as one SYS.ODCIVARCHAR2LIST collection and unnested
            // with TABLE(CAST(...)), so a single query checks any number of names. The CARDINALITY
            // hint only guides the optimizer's row estimate.
            final String appsExistsSql = "SELECT appl_short_name FROM sysman.db_ddrm_appls "
                    + "WHERE ddrm_id = ? AND appl_short_name IN (select /*+ CARDINALITY(t 5) */ column_value from table(cast(? as SYS.ODCIVARCHAR2LIST)))";
            preparedStatement = this.repoConn.prepareStatement(appsExistsSql);
            final String[] appArray = applications.toArray(new String[0]);
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SYS.ODCIVARCHAR2LIST", this.repoConn);
            final ARRAY array = new ARRAY(arrayDesc, this.repoConn, appArray);
            preparedStatement.setString(1, admId);
            preparedStatement.setArray(2, array);
            resultSet = preparedStatement.executeQuery();
            // Works on a copy so the caller's set is left untouched. Every name the query returns
            // is removed, leaving only the names not defined in this ADM: for {HR, FIN} where only
            // HR exists, the leftover set is [FIN].
            Set<String> tempApplications = new HashSet<>(applications);
            while (resultSet.next()) {
                tempApplications.remove(resultSet.getString(1));
            }
            // Any leftover name fails the whole request with an InvalidParameterException that
            // lists the missing names. That exception is not a SQLException, so it passes through
            // the catch below unchanged.
            if (!tempApplications.isEmpty()) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("SDD_APPLICATIONS_NOT_FOUND",
                                tempApplications.toString()));
            }
        } catch (SQLException exception) {
            // Database errors are reported as a generic internal server error, and the
            // SQLException itself is not attached.
            throw new InternalServerException();
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Validate that provided sensitive type IDs exist.
     *
     * @param sensitiveTypes
     *            Sensitive type details list.
     * @throws DmsException superclass of any associated exceptions
     */
    void validateSensitiveTypes(
            final Set<CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails> sensitiveTypes) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            final String sensitiveTypesExistsSql = "SELECT type_id FROM sysman.db_ddrm_sensitive_types "
                    + "WHERE type_id IN (select /*+ CARDINALITY(t 5) */ column_value from table(cast(? as SYS.ODCIVARCHAR2LIST)))";
            preparedStatement = this.repoConn.prepareStatement(sensitiveTypesExistsSql);
            // Collects only the ids of the requested type details. Two details with the same id
            // collapse into one entry in the set built next.
            final String[] sensitiveTypeIds = sensitiveTypes.stream()
                    .map(CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails::getId).toArray(String[]::new);
            Set<String> tempSensitiveTypes = new HashSet<>(Arrays.asList(sensitiveTypeIds));
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SYS.ODCIVARCHAR2LIST", this.repoConn);
            final ARRAY array = new ARRAY(arrayDesc, this.repoConn, sensitiveTypeIds);
            preparedStatement.setArray(1, array);
            resultSet = preparedStatement.executeQuery();
            // Ids returned by the repository are struck off; whatever remains does not exist as a
            // sensitive type.
            while (resultSet.next()) {
                tempSensitiveTypes.remove(resultSet.getString(1));
            }
            // Reports every unknown id in one error rather than only the first one found.
            if (!tempSensitiveTypes.isEmpty()) {
                throw new InvalidParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("SDD_SENSITIVE_TYPES_NOT_FOUND",
                                tempSensitiveTypes));
            }
        } catch (SQLException exception) {
            throw new InternalServerException();
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Submit sensitive column discovery job.
     *
     * @param sourceDbCredential
     *            Credential for connecting to source database
     * @param admId
     *            Application Data Model id
     * @param createDetails
     *            Sensitive column discovery job details
     * @return Returns job if submitted successfully
     * @throws Exception
     *             if failed to submit sensitive column discovery job
     */
    public Job submitDiscoveryJob(Credential sourceDbCredential, final String admId,
            final CreateSensitiveColumnDiscoveryJobDetails createDetails) throws Exception {
        // Checks run in this order: request shape, ADM existence and modifiability, applications,
        // sensitive types, and only then a live connection to the source database. A request that
        // fails an earlier check therefore never opens a connection to the source database.
        createDetails.validate();
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);
        this.validateApplications(admId, createDetails.getApplications());
        this.validateSensitiveTypes(createDetails.getSensitiveTypes());
        // The job is described through an ADMJobBean and handed to AppDataModelsAMImpl, whose
        // submitJob call returns the submitted job.
        final AppDataModelsAMImpl appDataModel = new AppDataModelsAMImpl();
        ADMJobBean jobBean = new ADMJobBean(false);
        jobBean.setJobName(createDetails.getJobDetails().getName());
        jobBean.setJobDescription(createDetails.getJobDetails().getDescription());
        // Job bean type SCN, together with the ADM id, its application suite and its source target
        // id, ties the job to this ADM and its source database.
        jobBean.setJobBeanType("SCN");
        jobBean.setDdrmId(adm.getId());
        jobBean.setApplicationSuite(adm.getApplicationSuite().getInternalValue());
        jobBean.setTargetGuid(adm.getSourceDatabaseTargetId());
        EMCredentialReference credentialReference = sourceDbCredential.getCredentialReference();
        // Opening a connection checks that the credential is usable for the source database
        try (Connection targetConnection = DMSUtils.getConnectionFromCredentialReference(credentialReference,
                adm.getSourceDatabaseTargetTypeName(), adm.getSourceDatabaseTargetName())) {
        }
        // The credential reference is stored on the job only after the test connection above has
        // opened and been closed by try-with-resources. If opening that connection throws, the
        // method ends with that exception and no job is submitted.
        jobBean.setDbCredRef(credentialReference);
        jobBean.setSchedule(createDetails.getJobDetails().createSchedule());
        // The schedule comes from the job details, the discovery parameter string from
        // createDiscoveryParam, and the empty-table flag straight from the request.
        jobBean.setDiscoveryParam(createDiscoveryParam(createDetails));
        jobBean.setScanEmptyTables(createDetails.areEmptyTablesScanned());
        appDataModel.setJobBean(jobBean);
        return appDataModel.submitJob("SensitiveDiscovery");
    }

    /**
     * Get a discovery job result.
     *
     * @param admId
     *            Application Data Model id
     * @param jobId
     *            Job id
     * @return Discovery job result
     * @throws SQLException
     *             When failure occurs during retrieving job result.
     */
    public SensitiveColumnDiscoveryResult getDiscoveryResult(final String admId, final String jobId)
            throws SQLException {
        // Read-only lookup: passes false, so the ADM need not be modifiable.
        return this.getDiscoveryResult(admId, jobId, false);
    }

    /**
     * Get a discovery job result.
     *
     * @param admId
     *            Application Data Model id
     * @param jobId
     *            Job id
     * @param isForModify
     *            True if job result request is for modify operation
     * @return Discovery job result
     * @throws SQLException
     *             When failure occurs during retrieving job result.
     */
    private SensitiveColumnDiscoveryResult getDiscoveryResult(final String admId, final String jobId,
            final boolean isForModify) throws SQLException {
        logger.debug("SensitiveColumnDiscoveryManager.getDiscoveryResult started");
        // The job id must be hexadecimal because the query converts it with HEXTORAW; other input
        // is rejected before any SQL runs.
        DMSUtils.validateParameters(new Parameter("jobId", jobId, SpecificType.HEX));
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        // Only modifying callers, such as deleteDiscoveryJob, require the ADM to be modifiable;
        // reads work on any ADM that exists.
        if (isForModify) {
            AdmManager.validateCanModifyAdm(adm);
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // job_info selects this ADM's discovery jobs (job_type 3) with their execution status,
            // and converts start and end times to timestamps in the execution's time zone.
            // sens_disc counts the discovered columns for each job execution. The left join keeps
            // jobs that have no discovered columns, giving them columns_count 0. When the job
            // table has no name, the name recorded with the discovered columns is used instead.
            final String getDiscResultSql = "WITH job_info AS ("
                    + "     SELECT ji.ddrm_id, ji.job_id, ji.execution_id, j.job_name, j.job_description, jeh.status_internal, "
                    + "        CASE WHEN jeh.start_time IS NOT NULL THEN FROM_TZ(CAST(jeh.start_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END start_time, "
                    + "        CASE WHEN jeh.end_time IS NOT NULL THEN FROM_TZ(CAST(jeh.end_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END end_time "
                    + "     FROM sysman.db_ddrm_job_info ji LEFT JOIN sysman.mgmt$job_execution_history jeh "
                    + "        ON ji.job_id = jeh.job_id AND ji.execution_id = jeh.execution_id "
                    + "        LEFT JOIN sysman.mgmt$jobs j ON ji.job_id = j.job_id "
                    + "    WHERE ji.job_type = 3 AND ji.ddrm_id = ? " + "), sens_disc AS ("
                    + "    SELECT sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name, count(*) AS columns_count "
                    + "    FROM sysman.db_ddrm_sensitive_disc sd "
                    + "    GROUP BY sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name " + ") "
                    + "SELECT ji.job_id, ji.execution_id, NVL(ji.job_name, sd.job_name) AS job_name, ji.job_description, "
                    + "    ji.status_internal, NVL(sd.columns_count, 0) AS columns_count, ji.start_time, ji.end_time "
                    + "FROM job_info ji LEFT JOIN sens_disc sd ON ji.ddrm_id = sd.ddrm_id "
                    + "    AND ji.job_id = sd.job_id AND ji.execution_id = sd.execution_id "
                    + "WHERE ji.job_id = hextoraw(?) ";
            preparedStatement = this.repoConn.prepareStatement(getDiscResultSql);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, jobId);
            resultSet = preparedStatement.executeQuery();
            // No row means the ADM has no discovery job with this id; one not-found error covers
            // both a missing ADM link and a missing job.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_DISCOVERY_JOB_NOT_FOUND",
                                admId, jobId));
            }
            // Maps the current row, the first one returned, into the result bean.
            return SensitiveColumnDiscoveryResult.fromResultSet(resultSet);
        } finally {
            // Logged in finally, so the finish message appears on success and on failure alike.
            logger.debug("SensitiveColumnDiscoveryManager.getDiscoveryResult finished");
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Delete a discovery job.
     *
     * @param admId Application Data Model id
     * @param jobId Job id
     * @throws SQLException Failure occurs during deleting the job
     */
    public void deleteDiscoveryJob(final String admId, final String jobId) throws SQLException {
        logger.debug("SensitiveColumnDiscoveryManager.deleteSenColDiscJob started");
        // Looking the job up in modify mode confirms that the ADM and the job both exist, and that
        // the ADM may be changed, before anything is deleted.
        final SensitiveColumnDiscoveryResult jobResult = this.getDiscoveryResult(admId, jobId, true);
        // Deletion is keyed by the job id and execution id read back from the repository rather
        // than by the raw request string.
        ADMSQLBean.deleteSenColDiscJob(admId, jobResult.getJobId(), jobResult.getJobExecutionId());
        logger.debug("SensitiveColumnDiscoveryManager.deleteSenColDiscJob finished");
    }

    /**
     * Get a discovered sensitive column.
     *
     * @param admId
     *            Application Data Model id
     * @param jobId
     *            Job id
     * @param columnId
     *            Column id
     * @return Discovered sensitive column
     * @throws SQLException
     *             When failure occurs during retrieving discovered column.
     */
    public DiscoveredSensitiveColumn getDiscoveredSensitiveColumn(final String admId, final String jobId,
            final String columnId) throws SQLException {
        logger.debug("SensitiveColumnDiscoveryManager.getDiscoveredSensitiveColumn started");
        // Column ids must be non-negative integers. The job is then checked on its own, so a
        // missing job gets its own not-found error before the column is looked up.
        DMSUtils.validateParameters(new Parameter("columnId", columnId, SpecificType.NON_NEGATIVE_INTEGER));
        this.getDiscoveryResult(admId, jobId);
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // disc_cols joins the job's discovery rows with the stored column info. mapping adds
            // the application name and schema for applications associated with the ADM's source
            // target, and the sensitive types table supplies the type name. All joins are inner,
            // so a column whose application has no mapping, or whose type is unknown, is reported
            // as not found.
            final String getDiscColumnSql = "WITH disc_cols AS ("
                    + "     SELECT sd.ddrm_id, sd.type_id, sd.column_id, sd.rank, sd.data_quality, sd.col_comment, sd.sample_data, "
                    + "         sd.not_matching_data, si.ops_name, si.user_comment, si.as_name, si.object_name, si.column_name, "
                    + "         si.status, si.object_type, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length "
                    + "     FROM sysman.db_ddrm_sensitive_disc sd JOIN sysman.db_ddrm_sensitive_info si "
                    + "         ON sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id "
                    + "     WHERE sd.ddrm_id = ? AND sd.job_id = hextoraw(?) " + "), mapping AS ("
                    + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name "
                    + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name "
                    + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id "
                    + "     WHERE a.ddrm_id = ? " + ") "
                    + "SELECT dc.type_id, dc.column_id, dc.rank, dc.data_quality, NVL(dc.col_comment, dc.user_comment) cmnt, "
                    + "    dc.sample_data, dc.not_matching_data, dc.ops_name, dc.user_comment, dc.as_name, dc.object_name, "
                    + "    dc.column_name, dc.status, dc.object_type, m.appl_name, m.schema_name, st.name sensitive_type_name, "
                    + "   dc.data_type, dc.data_length, dc.data_precision, dc.data_scale, dc.char_length FROM disc_cols dc JOIN mapping m "
                    + "    ON dc.ddrm_id = m.ddrm_id AND dc.as_name = m.appl_short_name "
                    + "    JOIN sysman.db_ddrm_sensitive_types st ON dc.type_id = st.type_id "
                    + "WHERE dc.column_id = ?";
            // Bind order follows the placeholders: ADM id and job id for disc_cols, the ADM id
            // again for mapping, then the column id.
            preparedStatement = this.repoConn.prepareStatement(getDiscColumnSql);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, jobId);
            preparedStatement.setString(3, admId);
            preparedStatement.setString(4, columnId);
            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_SENSITIVE_COLUMN_DISCOVERY_JOB_OR_COLUMN_NOT_FOUND", admId, jobId, columnId));
            }
            return DiscoveredSensitiveColumn.fromResultSet(resultSet);
        } finally {
            logger.debug("SensitiveColumnDiscoveryManager.getDiscoveredSensitiveColumn finished");
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Data object for editioning view metadata
     */
    private static class EditioningViewInfo {
        /**
         * Describes the table behind an editioning view. tableName and tableColumnName name the
         * base table and the base column mapped to the view column, and typeMetadata holds that
         * base column's data type.
         */
        String tableName;

        String tableColumnName;

        TypeMetadata typeMetadata;

        EditioningViewInfo(final String tableName, final String tableColumnName, final TypeMetadata typeMetadata) {
            this.tableName = tableName;
            this.tableColumnName = tableColumnName;
            this.typeMetadata = typeMetadata;
        }
    }

    /**
     * validate that a given column only appears once in the ADM
     * @param admId admId to check
     * @param applicationShortName application short name to check
     * @param objectName object name to check
     * @param columnName column name to check
     * @throws SQLException database error
     */
    private void validateSensitiveColumnUnique(final String admId, final String applicationShortName, final String objectName,
            final String columnName)
            throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // A column counts as taken when a row already exists for the same ADM, application
            // short name, object name and column name, whatever its column id.
            final String checkExistsSql =
                    "SELECT column_id FROM sysman.db_ddrm_sensitive_info "
                            + "    WHERE ddrm_id = ? AND as_name = ? AND object_name = ? AND column_name = ?";
            preparedStatement = this.repoConn.prepareStatement(checkExistsSql);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, applicationShortName);
            preparedStatement.setString(3, objectName);
            preparedStatement.setString(4, columnName);
            resultSet = preparedStatement.executeQuery();
            // One existing row is enough to reject the new column.
            if (resultSet.next()) {
                throw new NotAuthorizedOrResourceAlreadyExistsException(DMSUtils.getStringFromDmsResourceBundle(
                        "RESOURCE_ALREADY_EXISTS"));
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Get editioning view metadata for a view and a view column
     * @param targetConnection connection to the target where the view is located
     * @param schemaName schema name
     * @param viewName view name
     * @param columnName column name as it appears on the view
     * @return null if not an editioning view or database version incompatible with using editioning view metadata view,
     * else an EV metadata object with info on underlying table
     * @throws SQLException database error
     */
    private EditioningViewInfo getEditioningViewInfo(final Connection targetConnection, final String schemaName, final String viewName, final String columnName) throws SQLException{
        // The version is read from the JDBC metadata of the source connection rather than by
        // querying the database.
        final DatabaseMetaData meta = targetConnection.getMetaData();
        final String dbVersion = meta.getDatabaseMajorVersion()+"."+meta.getDatabaseMinorVersion();
        // Compares major and minor versions numerically against "11.1.0.0.0": for example "10.2"
        // is older and returns null, while "11.1" and "12.1" are not.
        if(meta.getDatabaseMajorVersion() < 11
                || (meta.getDatabaseMajorVersion() == 11 && meta.getDatabaseMinorVersion() < 1)) {
            return null;
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
        // Resolves the view column through all_editioning_view_cols to its base table column, and
        // joins all_tab_columns for that column's type, length, precision, scale and char length.
        // TypeMetadata.fromResultSet reads these values from the same row.
        final String sourceTableSql = "SELECT ev.table_name, evc.table_column_name, data_type, data_length, data_precision, data_scale, char_length "
                + "    FROM all_editioning_views ev "
                + "        JOIN all_editioning_view_cols evc ON ev.owner = evc.owner AND ev.view_name = evc.view_name "
                + "        JOIN all_tab_columns tc ON ev.owner = tc.owner AND ev.table_name = tc.table_name AND evc.table_column_name = tc.column_name "
                + "    WHERE ev.owner = ? AND ev.view_name = ? AND evc.view_column_name = ?";
            preparedStatement = targetConnection.prepareStatement(sourceTableSql);
            preparedStatement.setString(1, schemaName);
            preparedStatement.setString(2, viewName);
            preparedStatement.setString(3, columnName);
            resultSet = preparedStatement.executeQuery();
            // No row means the object is not an editioning view or the column is not on it, and
            // callers then treat the object as a table.
            if (!resultSet.next()) {
              return null;
            }
            return new EditioningViewInfo(resultSet.getString("TABLE_NAME"),
                    resultSet.getString("TABLE_COLUMN_NAME"), TypeMetadata.fromResultSet(resultSet));
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * validate application short name, object name, column name, and comment lengths
     * @param createDetails details to check
     * @return a DMS Exception bean if one occurred, else null
     */
    private DmsException validateLengths(final BulkCreateSensitiveColumnDetails.CreateDetails createDetails) {
        // The limits are checked in turn and the first failure wins: application short name,
        // object name and column name up to 512 each, comment up to 4000. Each check returns an
        // exception instead of throwing, so bulk create can record it and go on to the next entry.
        DmsException dmsException = null;
        if((dmsException = DMSUtils.safeValidateStringParameterLength("applicationShortName", createDetails.getApplicationShortName(), 512))==null&&
                (dmsException = DMSUtils.safeValidateStringParameterLength("name", createDetails.getObjectName(), 512))==null&&
                        (dmsException = DMSUtils.safeValidateStringParameterLength("columnName", createDetails.getColumnName(), 512))==null) {
            dmsException = DMSUtils.safeValidateStringParameterLength("comment", createDetails.getComment(), 4000);
        }
        return dmsException;
    }

    /**
     * Check that application and object belong to the ADM
     * @param admId ADM to use
     * @param applicationShortName application short name
     * @param objectName object name
     * @return schema owner if valid
     * @throws SQLException Database errors
     */
    private String validateAndGetSchemaName(final String admId, final String applicationShortName, final String objectName) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // mapping limits the search to the application as associated with the ADM's source
            // target. The union lists that application's tables and views, and the outer filter
            // keeps only the requested object. This method reads only schema_name.
            final String getSchemaNameSql = "WITH mapping AS "
                    + "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name "
                    + "        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id "
                    + "        WHERE c.ddrm_id = ? AND c.appl_short_name = ?) "
                    + "SELECT * FROM ( "
                    + "    SELECT mapping.appl_short_name AS APPL_SHORT_NAME, t.table_name AS OBJECT_NAME, "
                    + "        t.table_type AS object_type, "
                    + "        'Table' AS ao_type, "
                    + "        t.ops_name, "
                    + "        t.user_comment, "
                    + "        mapping.schema_name "
                    + "    FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name "
                    + "    UNION "
                    + "    SELECT mapping.appl_short_name, v.view_name, "
                    +"        v.view_type AS object_type, "
                    +"        decode(v.editioning_view, "
                    +"               'Y', 'Edition View', "
                    +"               'Other') AS ao_type, "
                    +"               v.ops_name, "
                    +"               v.user_comment, "
                    +"               mapping.schema_name "
                    +"        FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name) " +
                    "WHERE object_name = ?";

            preparedStatement = this.repoConn.prepareStatement(getSchemaNameSql);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, applicationShortName);
            preparedStatement.setString(3, objectName);
            resultSet = preparedStatement.executeQuery();
            // No row means the ADM, application or object does not match; one
            // InvalidParameterException covers all three cases.
            if (!resultSet.next()) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND", admId, applicationShortName, objectName));
            }
            // Returns the schema of the first matching row.
            return resultSet.getString("SCHEMA_NAME");
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * This function will get type metadata for columns, and if it finds them it will set them in place.
     * @param targetCredential target credential to use to connect
     * @param admId ADM ID
     * @param sensitiveColumns
     *            List Of Sensitive Columns
     * @throws EMCredentialException
     *            if failed to get credential
     * @throws InvalidArgumentException
     *            if providing bad credential value
     * @throws SQLException
     *            if failed to get sensitive column type metadata
     */
    public void setSensitiveColumnDataTypes(final Credential targetCredential, final String admId, final List<SensitiveColumn> sensitiveColumns)
            throws EMCredentialException, InvalidArgumentException, SQLException {
        // The query matches rows on the (owner, table_name, column_name) triple. One (?,?,?) group
        // is appended for each column that still lacks a type, so two such columns give IN
        // ((?,?,?),(?,?,?)) with six binds.
        final StringBuilder getTypeMetadataSqlQueryBuilder = new StringBuilder(
                "SELECT owner, table_name, column_name, data_type, data_length, data_precision, data_scale, char_length FROM all_tab_columns "
                        + "WHERE (owner,table_name,column_name) IN (");
        final Map<String, SensitiveColumn> sensitiveColumnMap = new HashMap<>();
        for (final SensitiveColumn sensitiveColumn : sensitiveColumns) {
            // Columns that already carry a non-blank type are left out of both the query and the
            // update.
            if ((sensitiveColumn.getTypeMetadata() == null) || StringUtils.isBlank(sensitiveColumn.getTypeMetadata().getType())) {
                getTypeMetadataSqlQueryBuilder.append("(?,?,?),");
                sensitiveColumnMap.put(createSensitiveColumnMapKey(sensitiveColumn.getSchemaName(),
                        sensitiveColumn.getObjectName(), sensitiveColumn.getColumnName()), sensitiveColumn);
            }
        }
        // Nothing to look up, so the method returns before any connection to the source database
        // is opened.
        if (sensitiveColumnMap.isEmpty()) {
            return;
        }
        // Replaces the comma after the last group with the closing parenthesis.
        getTypeMetadataSqlQueryBuilder.deleteCharAt(getTypeMetadataSqlQueryBuilder.length() - 1).append(')');
        Connection targetConnection = null;
        PreparedStatement getPreparedStatement = null;
        PreparedStatement setPreparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Connects to the ADM's source database with the given credential; the data types come
            // from there, not from the repository.
            targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, targetCredential);
            getPreparedStatement = targetConnection.prepareStatement(getTypeMetadataSqlQueryBuilder.toString());
            // Each map entry takes three consecutive bind positions, schema then object then
            // column: 1 to 3 for the first entry, 4 to 6 for the next.
            int bindIdx = 0;
            for (SensitiveColumn sensitiveColumn : sensitiveColumnMap.values()) {
                getPreparedStatement.setString(++bindIdx, sensitiveColumn.getSchemaName());
                getPreparedStatement.setString(++bindIdx, sensitiveColumn.getObjectName());
                getPreparedStatement.setString(++bindIdx, sensitiveColumn.getColumnName());
            }
            resultSet = getPreparedStatement.executeQuery();
            // Each returned row is matched back to its request entry by the same comma key; rows
            // that have no matching entry are skipped.
            while (resultSet.next()) {
                String schemaName = resultSet.getString(1);
                String objectName = resultSet.getString(2);
                String columnName = resultSet.getString(3);
                TypeMetadata typeMetadata = TypeMetadata.fromResultSet(resultSet);
                String key = createSensitiveColumnMapKey(schemaName, objectName, columnName);
                SensitiveColumn sensitiveColumn = sensitiveColumnMap.get(key);
                if (sensitiveColumn != null) {
                    sensitiveColumn.setTypeMetadata(typeMetadata);
                }
            }
            // Found types are written back to each column's repository row, keyed by ADM id and
            // column id.
            setPreparedStatement = this.repoConn.prepareStatement(
                    "UPDATE sysman.db_ddrm_sensitive_info SET data_type = ?, data_length = ?, data_precision = ?, data_scale = ?, char_length = ? WHERE ddrm_id = ? AND column_id = ?");
            boolean atLeastOneUpdate = false;
            for (SensitiveColumn sensitiveColumn : sensitiveColumnMap.values()) {
                TypeMetadata typeMetadata = sensitiveColumn.getTypeMetadata();
                // Columns that all_tab_columns did not return still have no type and are not
                // updated.
                if ((typeMetadata != null) && StringUtils.isNotBlank(typeMetadata.getType())) {
                    setPreparedStatement.setObject(1, typeMetadata.getType());
                    setPreparedStatement.setObject(2, typeMetadata.getLength());
                    setPreparedStatement.setObject(3, typeMetadata.getPrecision());
                    setPreparedStatement.setObject(4, typeMetadata.getScale());
                    setPreparedStatement.setObject(5, typeMetadata.getCharLength());
                    setPreparedStatement.setObject(6, admId);
                    setPreparedStatement.setObject(7, sensitiveColumn.getColumnId());
                    setPreparedStatement.addBatch();
                    atLeastOneUpdate = true;
                }
            }
            // The batch runs, and the repository commit happens, only when at least one column
            // received a type.
            if (atLeastOneUpdate) {
                setPreparedStatement.executeBatch();
                this.repoConn.commit();
            }
        } finally {
            // Closes the source connection together with its statement and result set. The
            // repository statement is closed separately because it belongs to the other
            // connection.
            JDBCUtil.close(targetConnection, getPreparedStatement, resultSet);
            JDBCUtil.close(setPreparedStatement);
        }
    }

    /**
     * Create sensitive columns
     * @param targetCredential credential to connect to target for editioning view
     * @param admId   ADM used in creation
     * @param bulkCreateDetails  List of sensitive columns
     * @return bulk operation result with success results being column ids, failures being typed failure reason
     * @throws SQLException if anything goes wrong
     */
    public BulkOperationResult bulkCreateSensitiveColumns(final Credential targetCredential, final String admId,
            final BulkCreateSensitiveColumnDetails bulkCreateDetails) throws SQLException {
        // The ADM must exist and be modifiable before any entry is processed. Failures here end
        // the whole request instead of being recorded per entry.
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);
        final List<BulkCreateSensitiveColumnDetails.CreateDetails> sensitiveColumns = bulkCreateDetails.getSensitiveColumns();
        DMSUtils.validateParameters(new Parameter("sensitiveColumns",
                sensitiveColumns));
        final BulkOperationResult bulkOperationResult = new BulkOperationResult();
        // These caches are shared across entries. One maps each application;object key already
        // resolved to its schema, and the other holds sensitive type ids already confirmed, so
        // repeated pairs and types are looked up only once.
        Map<String, String> validatedApplicationObjectToSchemaMap = new HashMap<>();
        Set<String> validatedSensitiveTypes = new HashSet<>();
        // The default type id is seeded as valid, so entries without a type skip the lookup.
        validatedSensitiveTypes.add(DEFAULT_SENSITIVE_TYPE_ID);
        for (final BulkCreateSensitiveColumnDetails.CreateDetails details : sensitiveColumns) {
            // Missing type ids are filled in with the default on the request object itself.
            if (details.getSensitiveTypeId() == null) {
                details.setSensitiveTypeId(DEFAULT_SENSITIVE_TYPE_ID);
            }
            String sensitiveTypeId = details.getSensitiveTypeId();
            // Required fields and a non-negative integer type id are checked first, then lengths.
            // Any failure is recorded for this entry, and the loop moves on to the next one.
            DmsException dmsException = DMSUtils.safeValidateParameters(
                    new Parameter("applicationShortName", details.getApplicationShortName()),
                    new Parameter("objectName", details.getObjectName()),
                    new Parameter("columnName", details.getColumnName()),
                    new Parameter("sensitiveTypeId", sensitiveTypeId, SpecificType.NON_NEGATIVE_INTEGER)
            );
            if (dmsException == null) {
                dmsException = validateLengths(details);
            }
            if (dmsException != null) {
                bulkOperationResult.addExceptionFailureResult(dmsException);
                continue;
            }
            // The key joins application short name and object name with a semicolon, for example
            // "HR;EMPLOYEES".
            String applicationObjectKey = details.getApplicationShortName() + ";" + details.getObjectName();
            if (!validatedApplicationObjectToSchemaMap.containsKey(applicationObjectKey)) {
                try {
                    // A failed resolution is not cached, so a later entry with the same pair
                    // queries the repository again.
                    final String schema = validateAndGetSchemaName(admId, details.getApplicationShortName(), details.getObjectName());
                    validatedApplicationObjectToSchemaMap.put(applicationObjectKey, schema);
                } catch(Exception exception) {
                    bulkOperationResult.addExceptionFailureResult(exception);
                    continue;
                }
            }
            // The duplicate check runs per entry against the repository. With two identical
            // entries in one request, the first is created and committed before the second is
            // checked, so the second fails as already existing.
            try {
                validateSensitiveColumnUnique(admId, details.getApplicationShortName(), details.getObjectName(),
                        details.getColumnName());
            } catch(Exception exception) {
                bulkOperationResult.addExceptionFailureResult(exception);
                continue;
            }
            // Unconfirmed type ids are checked through SensitiveTypeManager.get, and its exception
            // becomes this entry's failure; only confirmed ids enter the cache.
            if (!validatedSensitiveTypes.contains(sensitiveTypeId)) {
                SensitiveTypeManager manager = new SensitiveTypeManager(repoConn);
                try {
                    manager.get(sensitiveTypeId);
                    validatedSensitiveTypes.add(sensitiveTypeId);
                } catch(Exception exception) {
                    bulkOperationResult.addExceptionFailureResult(exception);
                    continue;
                }
            }
            // Each entry opens and closes its own source database connection. It uses that
            // connection to learn whether the object is an editioning view and what the column's
            // data type is.
            EditioningViewInfo editioningViewInfo = null;
            Connection targetConnection = null;
            TypeMetadata typeMetadata = null;
            try {
                targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, targetCredential);
                editioningViewInfo = getEditioningViewInfo(targetConnection, validatedApplicationObjectToSchemaMap.get(applicationObjectKey),
                        details.getObjectName(), details.getColumnName());
                // For a plain table the type is read directly from the target. For an editioning
                // view, the base column's type already came with the view lookup.
                if (editioningViewInfo==null) {
                    typeMetadata = TypeMetadata.fromTarget(targetConnection, validatedApplicationObjectToSchemaMap.get(applicationObjectKey),
                            details.getObjectName(), details.getColumnName());
                } else {
                    typeMetadata = editioningViewInfo.typeMetadata;
                }
            } catch(Exception exception) {
                bulkOperationResult.addExceptionFailureResult(exception);
                continue;
            } finally {
                JDBCUtil.close(targetConnection);
            }
            // Builds the record to insert. A table gives the table and column names; an editioning
            // view gives the view and view column as object name and object column, plus the base
            // table and column.
            SensitiveInfoBean sensitiveInfoBean = new SensitiveInfoBean();
            sensitiveInfoBean.setShortName(details.getApplicationShortName());
            if (editioningViewInfo==null) {
                sensitiveInfoBean.setObjectType("TABLE");
                sensitiveInfoBean.setTableName(details.getObjectName());
                sensitiveInfoBean.addColumn(details.getColumnName());
            } else {
                sensitiveInfoBean.setObjectType("EDITIONING_VIEW");
                sensitiveInfoBean.setObjectName(details.getObjectName());
                sensitiveInfoBean.addObjColumn(details.getColumnName());
                sensitiveInfoBean.setTableName(editioningViewInfo.tableName);
                sensitiveInfoBean.addColumn(editioningViewInfo.tableColumnName);
            }
            sensitiveInfoBean.setUserComment(details.getComment());
            sensitiveInfoBean.setType(sensitiveTypeId);
            // Every column created here is tagged user-defined and given status 1.
            sensitiveInfoBean.setSourceOfData(SOURCE_USER_DEFINED);
            sensitiveInfoBean.setStatus("1");
            Savepoint savepoint = null;
            try {
                // Savepoints need auto-commit turned off. The savepoint lets one entry's insert be
                // undone without touching entries that were already committed.
                this.repoConn.setAutoCommit(false);
                savepoint = this.repoConn.setSavepoint();
                final StringBuffer errorBuffer = new StringBuffer();
                // ADMUtils.insertSensitiveInfo returns the new column id and may report problems
                // in errorBuffer, which is why the buffer is checked next.
                String columnId = ADMUtils.insertSensitiveInfo(this.repoConn, sensitiveInfoBean, admId, true, errorBuffer,
                    false);
                // A non-empty error buffer counts as an internal error for this entry. The detail
                // goes only to the log, and the insert is rolled back to the savepoint.
                if (errorBuffer.length() > 0) {
                    bulkOperationResult.addInternalServerErrorFailureResult();
                    logger.error("Failed to insert sensitive info due to error: " + errorBuffer);
                    SQLUtils.rollback(this.repoConn, savepoint);
                } else {
                    // Type metadata is stored before the commit, so it lands in the same
                    // transaction. setTypeMetadata does nothing when the type is null.
                    setTypeMetadata(admId, columnId, typeMetadata);
                    this.repoConn.commit();
                    // Success entries carry HTTP 201 and the new column id.
                    bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(Response.Status.CREATED.getStatusCode(),
                        DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_COLUMN_CREATED_SUCCESSFULLY",
                                columnId)).appendId(columnId));
                }
            } catch(Exception exception) {
                // Any exception during insert, metadata storage or commit becomes an internal
                // error entry and rolls back to this entry's savepoint; the exception detail is
                // not recorded.
                bulkOperationResult.addInternalServerErrorFailureResult();
                SQLUtils.rollback(this.repoConn, savepoint);
            }
        }
        // The ADM's modified time is updated once after the loop, and only if something was
        // created. A failure here is logged and does not change the returned result.
        if (bulkOperationResult.getSuccessful() > 0) {
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException sqlException) {
                logger.error("Error occurred while trying to update ADM modified time in bulkCreateSensitiveColumns", sqlException);
            }
        }
        return bulkOperationResult;
    }

    /**
     * Store type metadata of a sensitive column in repository
     * @param admId Application Data Model id
     * @param columnId sensitive column to update
     * @param typeMetadata type metadata to set
     */
    private void setTypeMetadata(final String admId, final String columnId, final TypeMetadata typeMetadata) {
        // Nothing to store when the target gave no type information.
        if (typeMetadata==null) {
            return;
        }
        // Writes the five type fields onto the column's repository row without committing; the
        // caller's commit makes the change durable.
        try (final PreparedStatement preparedStatement = this.repoConn
                .prepareStatement("UPDATE SYSMAN.DB_DDRM_SENSITIVE_INFO SET data_type = ?, data_length = ?, data_precision = ?, data_scale = ?, char_length = ? WHERE ddrm_id = ? AND column_id = ?")) {
                preparedStatement.setObject(1, typeMetadata.getType());
                preparedStatement.setObject(2, typeMetadata.getLength());
                preparedStatement.setObject(3, typeMetadata.getPrecision());
                preparedStatement.setObject(4, typeMetadata.getScale());
                preparedStatement.setObject(5, typeMetadata.getCharLength());
                preparedStatement.setString(6, admId);
                preparedStatement.setString(7, columnId);
                preparedStatement.executeUpdate();
        } catch(Exception exception) {
            // failure to store type metadata is ignored
        }
    }

    /**
     * Updates a sensitive type and/or the status of a sensitive column in repository
     * A negative sensitive type id leaves the sensitive type unchanged
     * A non-positive sensitive status leaves the status unchanged
     * @param admId Application Data Model id
     * @param columnId column id
     * @param internalSensitiveStatus provided internal sensitive status
     * @param sensitiveTypeId provided sensitive type
     * @param bulkOperationResult stores updated result on success/failure
     */
    private void updateSensitiveStatusAndSensitiveType(final String admId, final String columnId, final int internalSensitiveStatus, final BigInteger sensitiveTypeId,
            final BulkOperationResult bulkOperationResult) {
        // Runs one PL/SQL block that changes the type, the status or both, depending on sentinel
        // values: a negative type id, or a status of 0 or less, skips that part. The block returns
        // how many rows it changed.
        Savepoint savepoint = null;
        CallableStatement callableStatement = null;
        try {
            this.repoConn.setAutoCommit(false);
            savepoint = this.repoConn.setSavepoint();
            // The type branch raises error -20001 for an unknown type, sets the type on this
            // column's discovery rows, and sets it on every info row in the ADM with the same
            // application, object and column name. The status branch finds the column's parent
            // (its effective_parent, or the column itself when there is none). It then sets the
            // status on that parent, on the column, and on every child of that parent. The block
            // commits before returning.
            callableStatement = this.repoConn.prepareCall("DECLARE "
                    + "    adm_id varchar2(512) := ?; "
                    + "    col_id varchar2(512) := ?; "
                    + "    st_id number := ?; "
                    + "    st_status number := ?; "
                    + "    p_col_id number; "
                    + "    st_count number := 0; "
                    + "    appl_short_name varchar2(512); "
                    + "    obj_name varchar2(512); "
                    + "    col_name varchar2(512); "
                    + "    updates_done number := 0; "
                    + "BEGIN "
                    + "    IF st_id >= 0 THEN "
                    + "        SELECT COUNT(*) INTO st_count FROM sysman.db_ddrm_sensitive_types WHERE type_id = st_id; "
                    + "        IF st_count = 0 THEN "
                    + "            raise_application_error(-20001, 'sensitive type not found'); "
                    + "        END IF; "
                    + "        SELECT as_name, object_name, column_name INTO appl_short_name, obj_name, col_name "
                    + "            FROM sysman.db_ddrm_sensitive_info "
                    + "            WHERE ddrm_id = adm_id AND column_id = col_id AND ROWNUM = 1; "
                    + "        UPDATE sysman.db_ddrm_sensitive_disc SET type_id = st_id "
                    + "            WHERE ddrm_id = adm_id AND column_id = col_id; "
                    + "        updates_done := updates_done + SQL%ROWCOUNT; "
                    + "        UPDATE sysman.db_ddrm_sensitive_info si SET si.type_id = st_id "
                    + "            WHERE si.ddrm_id = adm_id AND si.as_name = appl_short_name "
                    + "                AND si.object_name = obj_name AND si.column_name = col_name; "
                    + "        updates_done := updates_done + SQL%ROWCOUNT; "
                    + "    END IF; "
                    + "    IF st_status > 0 THEN "
                    + "        SELECT NVL(si.effective_parent, si.column_id) INTO p_col_id "
                    + "            FROM sysman.db_ddrm_sensitive_info si "
                    + "            WHERE si.ddrm_id = adm_id AND si.column_id = col_id AND ROWNUM = 1; "
                    + "        UPDATE sysman.db_ddrm_sensitive_info si SET si.status = st_status "
                    + "            WHERE si.ddrm_id = adm_id AND ( "
                    + "                si.column_id IN (col_id, p_col_id) "
                    + "                    OR si.effective_parent = p_col_id "
                    + "            ); "
                    + "        updates_done := updates_done + SQL%ROWCOUNT; "
                    + "   END IF; "
                    + "    ? := updates_done; "
                    + "    commit; "
                    + "END;");
            callableStatement.setString(1, admId);
            callableStatement.setString(2, columnId);
            // The type id is bound as a BigDecimal so that any BigInteger value reaches the NUMBER
            // variable. Callers pass -1 when only the status changes.
            callableStatement.setBigDecimal(3, new BigDecimal(sensitiveTypeId));
            callableStatement.setInt(4, internalSensitiveStatus);
            // Out parameter 5 receives the number of rows the block updated.
            callableStatement.registerOutParameter(5, Types.INTEGER);
            callableStatement.execute();
            // A count of zero is recorded as not found instead of success.
            if (callableStatement.getInt(5) == 0) {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(NotAuthorizedOrNotFoundException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId,
                                columnId)).appendCode("NotAuthorizedOrNotFound").appendId(columnId));
            } else {
                // Also commits from Java, ending the transaction opened with setAutoCommit(false).
                this.repoConn.commit();
                bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(
                        BulkUpdateSensitiveColumnDetails.SUCCESS_RESPONSE_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_COLUMN_UPDATED_SUCCESSFULLY",
                                columnId)).appendId(columnId));
            }
        } catch (Exception exception) {
            // Errors are classified by their message text. The block's own "sensitive type not
            // found" becomes an invalid type id, and "no data found" from a SELECT INTO on a
            // missing column becomes not found. Anything else is logged and reported as an
            // internal error for this column.
            final String message = exception.getMessage().toLowerCase();
            if (message.contains("sensitive type not found")) {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(
                        InvalidParameterException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_TYPE_ID",
                                sensitiveTypeId)).appendCode("InvalidParameter").appendId(columnId));
            } else if (message.contains("no data found")) {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(
                        NotAuthorizedOrNotFoundException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId,
                                columnId)).appendCode("NotAuthorizedOrNotFound").appendId(columnId));
            } else {
                logger.error("Failed to update sensitive column due to error",
                        exception);
                bulkOperationResult.addInternalServerErrorFailureResult(columnId);
            }
            // Rolls back to the savepoint taken before the block ran.
            SQLUtils.rollback(this.repoConn, savepoint);
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }

    /**
     * Update multiple sensitive column's status
     *
     * @param admId
     *            Application Data Model id
     * @param bulkUpdateDetails
     *            Sensitive column details to update
     * @return Bulk operation result with success results being column ids,
     *         failures being typed failure reason
     * @throws SQLException if a database error occurs
     */
    public BulkOperationResult bulkUpdateSensitiveColumns(final String admId,
            final BulkUpdateSensitiveColumnDetails bulkUpdateDetails) throws SQLException {
        // ADM checks and a valid update list apply to the whole request; after that, each update
        // is judged on its own.
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);
        final List<BulkUpdateSensitiveColumnDetails.UpdateDetails> columnUpdates = bulkUpdateDetails.getColumnUpdates();
        DMSUtils.validateParameters(new Parameter("columnUpdates", columnUpdates));
        final BulkOperationResult bulkOperationResult = new BulkOperationResult();
        // The column id is validated first, so that later failures can name the column.
        for (final BulkUpdateSensitiveColumnDetails.UpdateDetails details : columnUpdates) {
            DmsException dmsException = DMSUtils.safeValidateParameters(
                    /*
                     * First check for valid columnId parameter, else we do not know which columnId is at fault
                     */
                    new Parameter("columnId", details.getColumnId(), SpecificType.NON_NEGATIVE_INTEGER)
            );
            if (dmsException!=null) {
                bulkOperationResult.addExceptionFailureResult(dmsException, details.getColumnId());
                continue;
            }
            // An update with neither a status nor a type id has nothing to change and is rejected.
            if ((details.getSensitiveStatus() == null) && (details.getSensitiveTypeId() == null)) {
                /*
                 * Expect at least one item to update
                 */
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(
                        InvalidParameterException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("EMPTY_SENSITIVE_COLUMN_UPDATE"))
                                .appendCode("InvalidParameter"));
            } else {
                String columnId = details.getColumnId();
                // An unknown status string yields null here, which is reported below when a status
                // was given.
                SensitiveStatus sensitiveStatus = SensitiveStatus.fromString(details.getSensitiveStatus());
                // A type id that is not an integer leaves this null and is reported below together
                // with negative ids: "abc" and "-3" are both rejected, while "0" is accepted.
                BigInteger sensitiveTypeId = null;
                if (details.getSensitiveTypeId() != null) {
                    try {
                        sensitiveTypeId = new BigInteger(details.getSensitiveTypeId());
                    } catch(Exception exception) {
                        //ignore
                    }
                }
                if ((details.getSensitiveTypeId() != null)
                    && ((sensitiveTypeId == null) || (BigInteger.ZERO.compareTo(sensitiveTypeId) > 0))) {
                    bulkOperationResult.addFailureResult(new BulkOperationResultDetails(
                        InvalidParameterException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_TYPE_ID",
                                details.getSensitiveTypeId())).appendCode("InvalidParameter").appendId(columnId));
                } else if ((details.getSensitiveStatus() != null) && (sensitiveStatus == null)) {
                    bulkOperationResult.addFailureResult(new BulkOperationResultDetails(
                        InvalidParameterException.STATUS_CODE,
                        DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_STATUS",
                                details.getSensitiveStatus(), Arrays.toString(SensitiveStatus.values())))
                                        .appendCode("InvalidParameter").appendId(columnId));
                } else if ((sensitiveStatus != null) && (sensitiveTypeId != null)) {
                    // Both given: status and type change in one call.
                    updateSensitiveStatusAndSensitiveType(admId, columnId, sensitiveStatus.getInternalStatus(), sensitiveTypeId,
                        bulkOperationResult);
                } else if (sensitiveStatus != null) {
                    // Status only: passing -1 as the type id makes the block skip its type branch.
                    updateSensitiveStatusAndSensitiveType(admId, columnId, sensitiveStatus.getInternalStatus(), BigInteger.valueOf(-1),
                        bulkOperationResult);
                } else {
                    // Type only: passing status 0 makes the block skip its status branch.
                    updateSensitiveStatusAndSensitiveType(admId, columnId, 0, sensitiveTypeId, bulkOperationResult);
                }
            }
        }
        // As in bulk create, the ADM modified time changes only when at least one update
        // succeeded, and a failure here is only logged.
        if (bulkOperationResult.getSuccessful() > 0) {
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException sqlException) {
                logger.error("Error occurred while trying to update ADM modified time in bulkUpdateSensitiveColumns", sqlException);
            }
        }
        return bulkOperationResult;
    }

    /**
     * Get sensitive column info.
     *
     * @param admId
     *            Application Data Model id
     * @param columnId
     *            Column id
     * @param isForModify
     *            True if column identified by columnId is for modify operation
     * @return Sensitive column info
     * @throws SQLException
     *             When failure occurs during retrieving sensitive column.
     */
    private SensitiveColumn getSensitiveColumn(final String admId, final String columnId, final boolean isForModify)
            throws SQLException {
        // The column id must be a non-negative integer before the ADM is loaded.
        DMSUtils.validateParameters(new Parameter("columnId", columnId, SpecificType.NON_NEGATIVE_INTEGER));
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        if (isForModify) {
            AdmManager.validateCanModifyAdm(adm);
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Joins the column's info row with the application mapping of the ADM's source target
            // and with the sensitive type. The column must therefore belong to an associated
            // application and have a known type. The comment is the first discovered comment for
            // the column, or else the user comment.
            final String getColumnSql = "WITH mapping AS ("
                    + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name "
                    + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name "
                    + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id "
                    + "     WHERE a.ddrm_id = ? " + ") "
                    + "SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, "
                    + "    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, "
                    + "    st.name sensitive_type_name, "
                    + "    NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd "
                    + "            WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1), "
                    + "        si.user_comment "
                    + "    ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length FROM sysman.db_ddrm_sensitive_info si JOIN mapping m "
                    + "    ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name "
                    + "    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id " + "WHERE si.column_id = ?";
            preparedStatement = this.repoConn.prepareStatement(getColumnSql);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, columnId);
            resultSet = preparedStatement.executeQuery();
            // No row means the ADM does not hold this column, and this is reported with a single
            // not-found error.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId));
            }
            return SensitiveColumn.fromResultSet(resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Get sensitive column info.
     *
     * @param admId
     *            Application Data Model id
     * @param columnId
     *            Column id
     * @return Sensitive column info
     * @throws SQLException
     *             When failure occurs during retrieving sensitive column.
     */
    public SensitiveColumn getSensitiveColumn(final String admId, final String columnId) throws SQLException {
        // Read-only lookup, so the ADM need not be modifiable.
        return this.getSensitiveColumn(admId, columnId, false);
    }

    /**
     * Delete a sensitive column.
     *
     * @param admId
     *            Application Data Model id
     * @param columnId
     *            Column id
     * @throws SQLException
     *             When failure occurs during deleting sensitive column.
     */
    private void deleteSensitiveColumn(final String admId, final String columnId) throws SQLException {
        CallableStatement callableStatement = null;
        try {
            this.repoConn.setAutoCommit(false);
            // Deletes the whole parent/child group the column belongs to. For a parent, the parent
            // and its children are deleted; for a child, its parent and every sibling including
            // itself. The SELECT INTO raises "no data found" for a missing column, which surfaces
            // as a SQLException. The block commits and returns the number of deleted rows.
            final String deleteColumnSql = "declare \n" + "e_parent number;\n" + "d_id number:=?;\n" + "col_id number:= ?;\n"
                    + "updates_done number := 0;\n" + "begin\n"
                    + "select effective_parent into e_parent from db_ddrm_sensitive_info where ddrm_id = d_id AND column_id = col_id;\n"
                    + "if e_parent is null\n" + "then\n" + "--parent column, delete the children\n"
                    + "delete from db_ddrm_sensitive_info where (effective_parent = col_id or column_id = col_id) and ddrm_id = d_id;\n"
                    + "updates_done := updates_done+SQL%ROWCOUNT;\n" + "\n" + "else\n"
                    + "--child column, delete the parent and siblings\n"
                    + "delete from db_ddrm_sensitive_info where (effective_parent = e_parent or column_id = e_parent) and ddrm_id = d_id;\n"
                    + "updates_done := updates_done+SQL%ROWCOUNT;\n" + "end if;\n" + "commit;\n" + "?:=updates_done;\n"
                    + "end;";
            callableStatement = this.repoConn.prepareCall(deleteColumnSql);
            callableStatement.setString(1, admId);
            callableStatement.setString(2, columnId);
            callableStatement.registerOutParameter(3, Types.INTEGER);
            callableStatement.execute();
            // Zero deleted rows is reported as not found.
            if (callableStatement.getInt(3) <= 0) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId));
            }
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }

    /**
     * Delete multiple sensitive columns.
     *
     * @param admId
     *            Application Data Model id
     * @param bulkDeleteDetails
     *            Sensitive column details to delete
     * @return Bulk operation result with success results being column ids,
     *         failures being typed failure reason
     * @throws SQLException if a database error occurs while loading the ADM
     */
    public BulkOperationResult bulkDeleteSensitiveColumns(final String admId,
            final BulkDeleteSensitiveColumnDetails bulkDeleteDetails) throws SQLException {
        // The list must be present and valid before the ADM is loaded. The ADM must then be
        // modifiable, which is why the per-column lookup below does not check this again.
        final List<String> columnsToDelete = bulkDeleteDetails.getColumnsToDelete();
        DMSUtils.validateParameters(new Parameter("columnsToDelete", columnsToDelete));
        final Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);
        final BulkOperationResult bulkOperationResult = new BulkOperationResult();
        for (final String columnId : columnsToDelete) {
            try {
                // Looking the column up first turns a missing column into a not-found failure
                // before the delete runs. Each column's outcome is recorded and the loop
                // continues.
                this.getSensitiveColumn(admId, columnId, false);
                this.deleteSensitiveColumn(admId, columnId);
                bulkOperationResult
                        .addSuccessResult(new BulkOperationResultDetails(BulkDeleteSensitiveColumnDetails.SUCCESS_RESPONSE_CODE,
                                DMSUtils.getStringFromDmsResourceBundle(
                                        "SENSITIVE_COLUMN_DELETED_SUCCESSFULLY", columnId))
                                                .appendId(columnId));
            } catch (Exception exception) {
                // Any exception, including not-found, is recorded against this column id.
                bulkOperationResult.addExceptionFailureResult(exception, columnId);
            }
        }
        return bulkOperationResult;
    }

}
