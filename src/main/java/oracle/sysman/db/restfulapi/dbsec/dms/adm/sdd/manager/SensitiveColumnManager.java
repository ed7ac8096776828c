/*
 * Manages the sensitive columns of an ADM that are stored in repository tables. It submits
 * discovery jobs, reads a discovery job's result and its discovered columns, creates columns in
 * bulk, updates their status and type in bulk, and reads or deletes a single column. Each public
 * method other than the constructor loads the ADM through AdmManager before it queries anything,
 * and the methods that change data also check that the ADM may be modified. All repository reads
 * and writes go through the one connection given to the constructor; bulk create also opens a
 * short-lived connection to the ADM's source database for each item. The bulk operations record a
 * success or failure per item in a BulkOperationResult instead of throwing, commit each item on
 * its own, and update the ADM modified time once when anything succeeded.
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.AppDataModelsAMImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.ObjectManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkCreateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkUpdateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.CreateSensitiveColumnDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.DiscoveredSensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumnDiscoveryResult;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveStatus;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The instance holds no connection of its own. It borrows the repository connection passed in and
 * never closes it, and its write methods put that connection into manual-commit mode.
 */
public class SensitiveColumnManager 
{
    /**
     * Used for every repository query, savepoint and commit in this class. The caller owns it.
     */
    private final Connection repoConn;
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(SensitiveColumnManager.class);
    /**
     * Sample size written into the discovery parameter for any sensitive type whose data sample
     * size is null.
     */
    private static final int DEFAULT_DATA_SAMPLE_SIZE = 10;
    /**
     * Type id given to bulk-created columns that name no sensitive type.
     */
    private static final String DEFAULT_SENSITIVE_TYPE_ID = "0";
    private static final String MIN_EV_DB_VERSION = "11.1.0.0.0";
    /**
     * Source-of-data marker stored on every column created by bulkCreateSensitiveColumns.
     */
    private static final String SOURCE_USER_DEFINED = "USER_DEFINED";
    
    public SensitiveColumnManager(Connection reposConn)
    {
        this.repoConn = reposConn;
    }
    
    /**
     * Builds the discovery parameter string: application short names joined by commas, then a
     * semicolon, then id:sampleSize pairs joined by semicolons. For applications {HR, FIN} and
     * types {5 with size null, 7 with size 20} it gives "HR,FIN;5:10;7:20". The order of entries
     * follows the sets' iteration order. After each loop, deleteCharAt removes the last separator
     * that loop appended.
     */
    private String createDiscoveryParam(CreateSensitiveColumnDiscoveryJobDetails createDetails)
    {
        StringBuilder sb = new StringBuilder();
        
        Set<String> applications = createDetails.getApplications();
        for(String applicationShortName: applications)
        {
            sb.append(applicationShortName)
                .append(",");
        }
        sb.deleteCharAt(sb.length()-1);
        
        sb.append(";");
        
        Set<CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails> sensitiveTypes = createDetails.getSensitiveTypes();
        for(CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails sensitiveTypeDetails : sensitiveTypes)
        {
            sb.append(sensitiveTypeDetails.getId())
                .append(":")
                .append(sensitiveTypeDetails.getDataSampleSize() != null ?sensitiveTypeDetails.getDataSampleSize().intValue() : DEFAULT_DATA_SAMPLE_SIZE)
                .append(";");
        }
        sb.deleteCharAt(sb.length()-1);
        
        // The limit is checked on the whole built string, separators included. Because
        // submitDiscoveryJob calls this before submitJob, an over-long request is rejected before
        // any job exists.
        if(sb.length() > 4000)
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SENCOL_PARAMS_TOO_LONG"));
        }

        return sb.toString();
    }

    /**
     * Checks that every short name in the set exists in db_ddrm_appls, using a single IN query.
     * Each name the query returns is removed from a copy of the set, and any names left over are
     * listed in an InvalidParameterException. For example, with {HR, FIN} where only HR is found,
     * the message lists [FIN].
     */
    void validateApplications(Set<String> applications)
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // The IN list comes from SQLUtils.createBindParameterString sized to the set. The loop
            // below binds one name per position, starting at 1, so values are bound rather than
            // spliced into the SQL text.
            preparedStatement = this.repoConn.prepareStatement(String.format("SELECT appl_short_name FROM sysman.db_ddrm_appls WHERE appl_short_name IN (%s)", SQLUtils.createBindParameterString(applications.size())));
            int i = 1;
            for(String applicationShortName: applications)
            {
                preparedStatement.setString(i++, applicationShortName);
            }

            resultSet = preparedStatement.executeQuery();
            // The work is done on a copy, so the caller's set is left as given.
            Set<String> tempApplications = new HashSet<String>(applications);

            while(resultSet.next())
            {
                tempApplications.remove(resultSet.getString(1));
            }

            if(!tempApplications.isEmpty())
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_APPLICATIONS_NOT_FOUND", tempApplications.toString()));
            }
        }
        catch(SQLException exception)
        {
            // The SQL cause is not passed on. Only a generic internal error reaches the caller.
            throw new InternalServerException();
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Uses the same pattern as validateApplications, this time for sensitive type ids against
     * db_ddrm_sensitive_types. It collects the ids while binding them, removes each type_id the
     * query returns, and rejects the request with an InvalidParameterException naming any ids that
     * remain. Ids are compared as strings, so a returned type_id removes a requested id only when
     * the two read back identically.
     */
    void validateSensitiveTypes(Set<CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails> sensitiveTypes)
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            preparedStatement = this.repoConn.prepareStatement(String.format("SELECT type_id FROM sysman.db_ddrm_sensitive_types WHERE type_id IN (%s)", SQLUtils.createBindParameterString(sensitiveTypes.size())));

            Set<String> tempSensitiveTypes = new HashSet<String>();
            int i = 1;
            for(CreateSensitiveColumnDiscoveryJobDetails.SensitiveTypeDetails details : sensitiveTypes)
            {
                String sensitiveTypeId = details.getId();
                tempSensitiveTypes.add(sensitiveTypeId);
                preparedStatement.setString(i++, sensitiveTypeId);
            }

            resultSet = preparedStatement.executeQuery();    
            while(resultSet.next())
            {
                tempSensitiveTypes.remove(resultSet.getString(1));
            }

            if(!tempSensitiveTypes.isEmpty())
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_SENSITIVE_TYPES_NOT_FOUND", tempSensitiveTypes));
            }
        }
        catch(SQLException exception)
        {
            throw new InternalServerException();
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Validates the request, checks that the ADM may be modified, and confirms that every
     * requested application and sensitive type exists. It then fills an ADMJobBean and submits it
     * as a "SensitiveDiscovery" job, returning the created Job. Every check runs before submitJob,
     * so a rejected request submits nothing. The bean carries only the credential's reference,
     * together with the ADM's source database target id and application suite.
     */
    public Job submitDiscoveryJob(Credential sourceDbCredential, String admId, CreateSensitiveColumnDiscoveryJobDetails createDetails) throws Exception
    {
        createDetails.validate();
        
        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);

        validateApplications(createDetails.getApplications());
        validateSensitiveTypes(createDetails.getSensitiveTypes());

        AppDataModelsAMImpl appDataModel = new AppDataModelsAMImpl();
        ADMJobBean jobBean = new ADMJobBean(false);
        jobBean.setJobName(createDetails.getJobDetails().getName());
        jobBean.setJobDescription(createDetails.getJobDetails().getDescription());
        jobBean.setJobBeanType("SCN");
        jobBean.setDdrmId(adm.getId());
        jobBean.setApplicationSuite(adm.getApplicationSuite().getValue());
        jobBean.setTargetGuid(adm.getSourceDatabaseTargetId());
        jobBean.setDbCredRef(sourceDbCredential.getCredentialReference());
        jobBean.setSchedule(createDetails.getJobDetails().createSchedule());
        
        // This can throw InvalidParameterException for an over-long parameter, which still happens
        // before submission.
        jobBean.setDiscoveryParam(createDiscoveryParam(createDetails));
        jobBean.setScanEmptyTables(createDetails.areEmptyTablesScanned());
        
        appDataModel.setJobBean(jobBean);
        return appDataModel.submitJob("SensitiveDiscovery");
    }

    /**
     * Looks up a discovery job's result without the ADM modify check.
     */
    public SensitiveColumnDiscoveryResult getDiscoveryResult(String admId, String jobId) throws SQLException
    {
        return getDiscoveryResult(admId, jobId, false);
    }

    /**
     * Validates jobId as hex, loads the ADM, and checks modify rights when isForModify is set. It
     * then runs one query that joins the ADM's job records with execution history and job names,
     * and counts the discovered rows per execution. Only the first returned row is mapped. When
     * nothing matches it throws NotAuthorizedOrNotFoundException, so an unknown job and a job
     * belonging to another ADM look the same to the caller.
     */
    private SensitiveColumnDiscoveryResult getDiscoveryResult(String admId, String jobId, boolean isForModify) throws SQLException
    {
        logger.debug("SensitiveColumnDiscoveryManager.getDiscoveryResult started");

        // Rejects a non-hex id before it reaches hextoraw in the query.
        DMSUtils.validateParameters(new Parameter("jobId", jobId, SpecificType.HEX));

        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        /* In case of delete operation, need to check for ADM modify permissions */
        if(isForModify)
        {
            AdmManager.validateCanModifyAdm(adm);
        }
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // job_info keeps this ADM's job_type 3 records. Its LEFT JOINs keep a job that has no
            // execution history or job row, leaving its status and times null. start_time and
            // end_time become time-zone-aware timestamps using the stored region. sens_disc counts
            // discovered columns per job execution. In the final select, NVL turns a missing count
            // into 0 and falls back to the discovery table's job_name when the job row has none.
            preparedStatement = this.repoConn.prepareStatement("WITH job_info AS ( " +
                                                               "    SELECT ji.ddrm_id, ji.job_id, ji.execution_id, j.job_name, j.job_description, jeh.status_internal, " +
                                                               "        CASE WHEN jeh.start_time IS NOT NULL THEN FROM_TZ(CAST(jeh.start_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END start_time, " +
                                                               "        CASE WHEN jeh.end_time IS NOT NULL THEN FROM_TZ(CAST(jeh.end_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END end_time " +
                                                               "    FROM sysman.db_ddrm_job_info ji LEFT JOIN sysman.mgmt$job_execution_history jeh " +
                                                               "        ON ji.job_id = jeh.job_id AND ji.execution_id = jeh.execution_id " +
                                                               "        LEFT JOIN sysman.mgmt$jobs j ON ji.job_id = j.job_id " +
                                                               "    WHERE ji.job_type = 3 AND ji.ddrm_id = ? " +
                                                               "), sens_disc AS ( " +
                                                               "    SELECT sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name, count(*) AS columns_count " +
                                                               "    FROM sysman.db_ddrm_sensitive_disc sd " +
                                                               "    GROUP BY sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name " +
                                                               ") SELECT ji.job_id, ji.execution_id, NVL(ji.job_name, sd.job_name) AS job_name, ji.job_description, " +
                                                               "    ji.status_internal, NVL(sd.columns_count, 0) AS columns_count, ji.start_time, ji.end_time " +
                                                               "FROM job_info ji LEFT JOIN sens_disc sd ON ji.ddrm_id = sd.ddrm_id " +
                                                               "    AND ji.job_id = sd.job_id AND ji.execution_id = sd.execution_id " +
                                                               "WHERE ji.job_id = hextoraw(?) ");
            
            // Bind 1 filters by ADM. Bind 2 is the hex job id that the query converts with
            // hextoraw.
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, jobId);

            resultSet = preparedStatement.executeQuery();
            if(!resultSet.next())
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_DISCOVERY_JOB_NOT_FOUND", admId, jobId));
            }
            return SensitiveColumnDiscoveryResult.fromResultSet(resultSet);
        }
        finally
        {
            logger.debug("SensitiveColumnDiscoveryManager.getDiscoveryResult finished");
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Resolves the job through getDiscoveryResult with the modify check, so an unknown job or a
     * non-modifiable ADM fails before anything is deleted. The delete then uses the ADM id
     * together with the job and execution ids returned by that lookup.
     */
    public void deleteDiscoveryJob(String admId, String jobId) throws SQLException
    {
        logger.debug("SensitiveColumnDiscoveryManager.deleteSenColDiscJob started");
        SensitiveColumnDiscoveryResult jobResult = getDiscoveryResult(admId, jobId, true);
        ADMSQLBean.deleteSenColDiscJob(admId, jobResult.getJobId(), jobResult.getJobExecutionId());
        logger.debug("SensitiveColumnDiscoveryManager.deleteSenColDiscJob finished");
    }

    /**
     * Validates columnId and confirms through getDiscoveryResult that the job exists for this ADM,
     * with read access only. It then loads one column from that job's discoveries and throws
     * NotAuthorizedOrNotFoundException when the column is not among them.
     */
    public DiscoveredSensitiveColumn getDiscoveredSensitiveColumn(String admId, String jobId, String columnId) throws SQLException
    {
        logger.debug("SensitiveColumnDiscoveryManager.getDiscoveredSensitiveColumn started");

        DMSUtils.validateParameters(new Parameter("columnId", columnId, SpecificType.NON_NEGATIVE_INTEGER));

        // The result is discarded. The call is made for its checks and its not-found exception.
        getDiscoveryResult(admId, jobId);
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // disc_cols joins the job's discovered rows to the stored column info. mapping
            // attaches each application's name and schema through the ADM's target associations.
            // Because these are inner joins, a column whose application has no mapping, or whose
            // type id has no sensitive type row, reads as not found. The returned comment prefers
            // the discovery comment over the user comment.
            preparedStatement = this.repoConn.prepareStatement("WITH disc_cols AS ( " +
                                                               "    SELECT sd.ddrm_id, sd.type_id, sd.column_id, sd.rank, sd.data_quality, sd.col_comment, sd.sample_data, " +
                                                               "        sd.not_matching_data, si.ops_name, si.user_comment, si.as_name, si.object_name, si.column_name, " +
                                                               "        si.status, si.object_type, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length " +
                                                               "    FROM sysman.db_ddrm_sensitive_disc sd JOIN sysman.db_ddrm_sensitive_info si " +
                                                               "        ON sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id " +
                                                               "    WHERE sd.ddrm_id = ? AND sd.job_id = hextoraw(?) " +
                                                               "), mapping AS ( " +
                                                               "    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
                                                               "    FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name " +
                                                               "        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
                                                               "    WHERE a.ddrm_id = ? " +
                                                               ") SELECT dc.type_id, dc.column_id, dc.rank, dc.data_quality, NVL(dc.col_comment, dc.user_comment) cmnt, " +
                                                               "    dc.sample_data, dc.not_matching_data, dc.ops_name, dc.user_comment, dc.as_name, dc.object_name, " +
                                                               "    dc.column_name, dc.status, dc.object_type, m.appl_name, m.schema_name, st.name sensitive_type_name, " +
                                                               "   dc.data_type, dc.data_length, dc.data_precision, dc.data_scale, dc.char_length " +
                                                               "FROM disc_cols dc JOIN mapping m ON dc.ddrm_id = m.ddrm_id AND dc.as_name = m.appl_short_name " +
                                                               "    JOIN sysman.db_ddrm_sensitive_types st ON dc.type_id = st.type_id WHERE dc.column_id = ?");
            
            // The ADM id is bound twice, once for each CTE. The column id is the last bind.
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, jobId);
            preparedStatement.setString(3, admId);
            preparedStatement.setString(4, columnId);

            resultSet = preparedStatement.executeQuery();
            if(!resultSet.next())
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_DISCOVERY_JOB_OR_COLUMN_NOT_FOUND", admId, jobId, columnId));
            }
            return DiscoveredSensitiveColumn.fromResultSet(resultSet);
        }
        finally 
        {
            logger.debug("SensitiveColumnDiscoveryManager.getDiscoveredSensitiveColumn finished");
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Throws NotAuthorizedOrResourceAlreadyExistsException when this ADM already has a stored
     * column with the same application short name, object name and column name. SQL errors
     * propagate to the caller unchanged.
     */
    private void validateSensitiveColumnUnique(String admId, String applicationShortName, String objectName, String columnName) throws SQLException
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try 
        {
            preparedStatement = this.repoConn.prepareStatement("SELECT column_id FROM sysman.db_ddrm_sensitive_info " +
                                                               "    WHERE ddrm_id = ? AND as_name = ? AND object_name = ? AND column_name = ?");
            
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, applicationShortName);
            preparedStatement.setString(3, objectName);
            preparedStatement.setString(4, columnName);
            resultSet = preparedStatement.executeQuery();
            if(resultSet.next())
            {
                throw new NotAuthorizedOrResourceAlreadyExistsException(DMSUtils.getStringFromDmsResourceBundle("RESOURCE_ALREADY_EXISTS"));
            }
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Holds the base table and column that lie behind an editioning view column, as read from the
     * target database's dictionary.
     */
    private static class EditioningViewInfo
    {
        String tableName;
        String tableColumnName;

        EditioningViewInfo(String tableName, String tableColumnName)
        {
            this.tableName = tableName;
            this.tableColumnName = tableColumnName;
        }
    }

    /**
     * Returns the base table and column for viewName.columnName when that object is an editioning
     * view on the target database. It returns null when the database is older than 11.1 or no
     * matching dictionary row exists. The view name is upper-cased on both sides of the
     * comparison, but the column name only on the bound side, so only an upper-case stored view
     * column name can match. When a row exists, only the first one is read.
     */
    private EditioningViewInfo getEditioningViewInfo(Connection targetConnection, String viewName, String columnName) throws SQLException, EMCredentialException, InvalidArgumentException
    {
        DatabaseMetaData meta = targetConnection.getMetaData();

        // Major and minor versions are compared as numbers against "11.1.0.0.0". For example,
        // "10.2" skips the lookup and gives null, while "11.1" and "12.1" run it.
        if(meta.getDatabaseMajorVersion() < 11
           || (meta.getDatabaseMajorVersion() == 11 && meta.getDatabaseMinorVersion() < 1))
        {
            return null; /* View is not editioning view */
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try
        {
            preparedStatement = targetConnection.prepareStatement("SELECT table_name, table_column_name " +
                                                                  "    FROM dba_editioning_views ev JOIN dba_editioning_view_cols evc ON ev.owner = evc.owner AND ev.view_name = evc.view_name " +
                                                                  "    WHERE UPPER(ev.view_name) = UPPER(?) AND evc.view_column_name = UPPER(?)");
            preparedStatement.setString(1, viewName);
            preparedStatement.setString(2, columnName);
            resultSet = preparedStatement.executeQuery();
            if(!resultSet.next())
            {
                return null; /* View is not editioning view */
            }

            return new EditioningViewInfo(resultSet.getString("TABLE_NAME"), resultSet.getString("TABLE_COLUMN_NAME"));
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }
    
    /**
     * Returns the first length violation among applicationShortName, name and columnName (512
     * each) and comment (4000), or null when all of them fit. The && chain stops at the first
     * non-null result, so at most one violation is reported, and comment is checked only when the
     * three names pass.
     */
    private DmsException validateLengths(BulkCreateSensitiveColumnDetails.CreateDetails createDetails)
    {
        DmsException dmsException = null;

        if ((dmsException = DMSUtils.safeValidateStringParameterLength("applicationShortName", createDetails.getApplicationShortName(), 512)) == null &&
            (dmsException = DMSUtils.safeValidateStringParameterLength("name", createDetails.getObjectName(), 512)) == null &&
            (dmsException = DMSUtils.safeValidateStringParameterLength("columnName", createDetails.getColumnName(), 512)) == null)
        {
            dmsException = DMSUtils.safeValidateStringParameterLength("comment", createDetails.getComment(), 4000);
        }

        return dmsException;
    }

    /**
     * Creates each requested column independently. An item that fails any check is recorded as a
     * failure and the loop moves on, so one bad item does not stop the rest. Each item is checked
     * in this order: required fields and a numeric type id, lengths, that the application object
     * exists in the ADM, that the column is not already defined, that the sensitive type exists,
     * and that the object and column exist on the source database. Then it is inserted and
     * committed.
     */
    public BulkOperationResult bulkCreateSensitiveColumns(Credential targetCredential, String admId, BulkCreateSensitiveColumnDetails bulkCreateDetails) throws SQLException
    {
        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);

        List<BulkCreateSensitiveColumnDetails.CreateDetails> sensitiveColumns = bulkCreateDetails.getSensitiveColumns();
        DMSUtils.validateParameters(new Parameter("sensitiveColumns", sensitiveColumns));

        BulkOperationResult bulkOperationResult = new BulkOperationResult();
        
        // Object keys are stored as "applicationShortName;objectName", for example "HR;EMPLOYEES".
        // They and the type ids are cached only for the rest of this call.
        Set<String> validatedApplicationObjectNames = new HashSet<>();
        Set<String> validatedSensitiveTypes = new HashSet<>();
        // Seeded so that the default type id never triggers a SensitiveTypeManager lookup.
        validatedSensitiveTypes.add(DEFAULT_SENSITIVE_TYPE_ID);

        for(BulkCreateSensitiveColumnDetails.CreateDetails details : sensitiveColumns)
        {
            // Writes the default into the caller's details object, so the request itself is
            // changed in place before validation.
            if(details.getSensitiveTypeId() == null)
            {
                details.setSensitiveTypeId(DEFAULT_SENSITIVE_TYPE_ID);
            }

            String sensitiveTypeId = details.getSensitiveTypeId();
            // safeValidateParameters hands back the problem as a DmsException, or null when the
            // values are valid, so the loop can record it and continue.
            DmsException dmsException = DMSUtils.safeValidateParameters(new Parameter("applicationShortName", details.getApplicationShortName()),
                                                                    new Parameter("objectName", details.getObjectName()),
                                                                    new Parameter("columnName", details.getColumnName()),
                                                                    new Parameter("sensitiveTypeId", sensitiveTypeId, SpecificType.NON_NEGATIVE_INTEGER));
            if(dmsException == null)
            {
                dmsException = validateLengths(details);
            }
            
            if(dmsException != null)
            {
                bulkOperationResult.addExceptionFailureResult(dmsException);
                continue;
            }

            String applicationObjectKey = details.getApplicationShortName() + ";" + details.getObjectName();
            // A key is cached only after getObject succeeds, so a missing object is looked up
            // again for every item that names it.
            if(!validatedApplicationObjectNames.contains(applicationObjectKey))
            {
                ObjectManager manager = new ObjectManager(this.repoConn);
                try
                {
                    manager.getObject(admId, details.getApplicationShortName(), details.getObjectName());
                    validatedApplicationObjectNames.add(applicationObjectKey);
                }
                catch(Exception exception)
                {
                    bulkOperationResult.addExceptionFailureResult(exception);                    
                    continue;
                }
            }

            try
            {
                // Runs for every item, including duplicates within one request. The first copy is
                // inserted and committed before the second is checked, so the second fails as
                // already existing.
                validateSensitiveColumnUnique(admId, details.getApplicationShortName(), details.getObjectName(), details.getColumnName());
            }
            catch(Exception exception)
            {
                bulkOperationResult.addExceptionFailureResult(exception);
                continue;
            }

            if(!validatedSensitiveTypes.contains(sensitiveTypeId))
            {
                SensitiveTypeManager manager = new SensitiveTypeManager(this.repoConn);
                try
                {
                    manager.get(sensitiveTypeId);
                    validatedSensitiveTypes.add(sensitiveTypeId);
                }
                catch(Exception exception)
                {
                    bulkOperationResult.addExceptionFailureResult(exception);
                    continue;
                }
            }

            // Opens a fresh source database connection for each item that reaches this point. The
            // finally block closes it whatever the outcome.
            EditioningViewInfo editioningViewInfo = null;
            Connection targetConnection = null;
            try
            {
                targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, targetCredential);
                editioningViewInfo = getEditioningViewInfo(targetConnection, details.getObjectName(), details.getColumnName());
                // Only a non-editioning object is checked as a table column. For an editioning
                // view, the dictionary row found above serves as the check.
                if(editioningViewInfo == null)
                {
                    DMSUtils.validateDbTableColumn(targetConnection, details.getObjectName(), details.getColumnName());
                }
            }
            catch(Exception exception)
            {
                bulkOperationResult.addExceptionFailureResult(exception);
                continue;
            }
            finally
            {
                JDBCUtil.close(targetConnection);
            }

            // For a table, the bean names the table and column directly. For an editioning view,
            // it stores the view and view column as the object, and the base table and column
            // found on the target as the table and column.
            SensitiveInfoBean sensitiveInfoBean = new SensitiveInfoBean();
            sensitiveInfoBean.setShortName(details.getApplicationShortName());
            if(editioningViewInfo == null)
            {
                sensitiveInfoBean.setObjectType("TABLE");
                sensitiveInfoBean.setTableName(details.getObjectName());
                sensitiveInfoBean.addColumn(details.getColumnName());
            }
            else
            {
                sensitiveInfoBean.setObjectType("EDITIONING_VIEW");
                sensitiveInfoBean.setObjectName(details.getObjectName());
                sensitiveInfoBean.addObjColumn(details.getColumnName());
                sensitiveInfoBean.setTableName(editioningViewInfo.tableName);
                sensitiveInfoBean.addColumn(editioningViewInfo.tableColumnName);
            }
            sensitiveInfoBean.setUserComment(details.getComment());
            sensitiveInfoBean.setType(sensitiveTypeId);
            sensitiveInfoBean.setSourceOfData(SOURCE_USER_DEFINED);
            sensitiveInfoBean.setStatus("1");
            Savepoint savepoint = null;

            try
            {
                // Manual commit plus a savepoint lets a failed insert be undone without affecting
                // earlier items, each of which was committed in its own iteration.
                this.repoConn.setAutoCommit(false);
                savepoint = this.repoConn.setSavepoint();

                StringBuffer errorBuffer = new StringBuffer();
                // Problems reported into errorBuffer are checked below. The returned column id
                // goes into the success entry.
                String columnId = ADMUtils.insertSensitiveInfo(this.repoConn, sensitiveInfoBean, admId, true, errorBuffer, false);
                // A non-empty buffer causes a rollback to the savepoint and a generic
                // internal-error entry. The buffer text is written only to the log.
                if(errorBuffer.length() > 0)
                {
                    /* internal server error */
                    bulkOperationResult.addInternalServerErrorFailureResult();
                    logger.error("Failed to insert sensitive info due to error: " + errorBuffer);
                    SQLUtils.rollback(this.repoConn, savepoint);
                    continue;
                }
                this.repoConn.commit();
                // A success entry carries status 201 and the new column id.
                bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(Response.Status.CREATED.getStatusCode(),
                                                                                    DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_COLUMN_CREATED_SUCCESSFULLY", columnId))
                                                                                    .appendId(columnId));
            }
            catch(Exception exception)
            {
                // Any exception from the savepoint, insert or commit becomes a generic
                // internal-error entry followed by a rollback to the savepoint. The loop then
                // continues with the next item.
                bulkOperationResult.addInternalServerErrorFailureResult();
                SQLUtils.rollback(this.repoConn, savepoint);
            }
        }
        
        // The ADM modified time is updated once per call, and only when at least one item
        // succeeded. A failure here is logged and does not change the returned result.
        if(bulkOperationResult.getSuccessful() > 0)
        {
            try
            {
                ADMSQLBean.setAppDataModelMTime(admId);
            }
            catch(SQLException sqlException)
            {
                logger.error("Error occurred while trying to update ADM modified time in bulkCreateSensitiveColumns", sqlException);
                // Ignore this exception.
            }
        }

        return bulkOperationResult;
    }

    /**
     * Applies one column update in a single PL/SQL block and records the outcome in
     * bulkOperationResult instead of throwing. A negative sensitiveTypeId skips the type change,
     * and an internalSensitiveStatus of zero or less skips the status change.
     * bulkUpdateSensitiveColumns passes -1 or 0 for whichever part the request leaves out. The
     * block returns how many rows it changed, and a count of zero is reported as not found.
     */
    private void updateSensitiveStatusAndSensitiveType(String admId, String columnId, int internalSensitiveStatus, BigInteger sensitiveTypeId, BulkOperationResult bulkOperationResult)
    {
        Savepoint savepoint = null;
        CallableStatement callableStatement = null;
        try
        {
            this.repoConn.setAutoCommit(false);
            savepoint = this.repoConn.setSavepoint();
            // For a type change, the block raises -20001 when the type does not exist. Otherwise
            // it reads the column's application, object and column names, sets the type on that
            // column's discovery rows, and sets it on every info row of this ADM with those three
            // names. For a status change, it finds the effective parent (or the column itself) and
            // sets the status on the column, that parent, and every column whose effective parent
            // it is. A SELECT INTO that finds no row raises no data found.
            callableStatement = this.repoConn.prepareCall(
                                "DECLARE " + 
                                "    adm_id varchar2(512) := ?; " + 
                                "    col_id varchar2(512) := ?; " + 
                                "    st_id number := ?; " + 
                                "    st_status number := ?; " + 
                                "    p_col_id number; " + 
                                "    st_count number := 0; " + 
                                "    appl_short_name varchar2(512); " + 
                                "    obj_name varchar2(512); " + 
                                "    col_name varchar2(512); " + 
                                "    updates_done number := 0; " + 
                                "BEGIN " + 
                                "    IF st_id >= 0 THEN " + 
                                "        SELECT COUNT(*) INTO st_count FROM sysman.db_ddrm_sensitive_types WHERE type_id = st_id; " + 
                                "        IF st_count = 0 THEN " + 
                                "            raise_application_error(-20001, 'sensitive type not found'); " + 
                                "        END IF; " + 
                                "        SELECT as_name, object_name, column_name INTO appl_short_name, obj_name, col_name " + 
                                "            FROM sysman.db_ddrm_sensitive_info " + 
                                "            WHERE ddrm_id = adm_id AND column_id = col_id AND ROWNUM = 1; " + 
                                "        UPDATE sysman.db_ddrm_sensitive_disc SET type_id = st_id " + 
                                "            WHERE ddrm_id = adm_id AND column_id = col_id; " + 
                                "        updates_done := updates_done + SQL%ROWCOUNT; " + 
                                "        UPDATE sysman.db_ddrm_sensitive_info si SET si.type_id = st_id " + 
                                "            WHERE si.ddrm_id = adm_id AND si.as_name = appl_short_name " + 
                                "                AND si.object_name = obj_name AND si.column_name = col_name; " + 
                                "        updates_done := updates_done + SQL%ROWCOUNT; " + 
                                "    END IF; " + 
                                "    IF st_status > 0 THEN " + 
                                "        SELECT NVL(si.effective_parent, si.column_id) INTO p_col_id " + 
                                "            FROM sysman.db_ddrm_sensitive_info si " + 
                                "            WHERE si.ddrm_id = adm_id AND si.column_id = col_id AND ROWNUM = 1; " + 
                                "        UPDATE sysman.db_ddrm_sensitive_info si SET si.status = st_status " + 
                                "            WHERE si.ddrm_id = adm_id AND ( " + 
                                "                si.column_id IN (col_id, p_col_id) " + 
                                "                    OR si.effective_parent = p_col_id " + 
                                "            ); " + 
                                "        updates_done := updates_done + SQL%ROWCOUNT;" + 
                                "    END IF; " + 
                                "    ? := updates_done; " + 
                                "    commit; " + 
                                "END;");

            // Binds follow the DECLARE order: ADM id, column id, type id, status, and then the OUT
            // row count at position 5. The type id is passed as a BigDecimal so a BigInteger of
            // any size fits the NUMBER variable.
            callableStatement.setString(1, admId);
            callableStatement.setString(2, columnId);
            callableStatement.setBigDecimal(3, new BigDecimal(sensitiveTypeId));
            callableStatement.setInt(4, internalSensitiveStatus);
            callableStatement.registerOutParameter(5, java.sql.Types.INTEGER);
            callableStatement.execute();

            // A zero count is recorded as not found rather than as a success, and no commit is
            // issued from this branch.
            if(callableStatement.getInt(5) == 0)
            {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(NotAuthorizedOrNotFoundException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId))
                                                                                    .appendCode("NotAuthorizedOrNotFound").appendId(columnId));
            }
            else
            {
                this.repoConn.commit();
                bulkOperationResult.addSuccessResult(new BulkOperationResultDetails(Response.Status.OK.getStatusCode(),
                                                                                    DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_COLUMN_UPDATED_SUCCESSFULLY", columnId))
                                                                                    .appendId(columnId));
            }
        }
        catch(Exception exception)
        {
            // Failures are classified by message text. The -20001 text raised in the block maps to
            // an invalid type id. The no-data-found text from either SELECT INTO maps to not
            // found. Anything else is logged and reported as an internal error for this column.
            // Every case then rolls back to the savepoint.
            String message = exception.getMessage().toLowerCase();
            if(message.contains("sensitive type not found"))
            {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(InvalidParameterException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_TYPE_ID", sensitiveTypeId))
                                                                                    .appendCode("InvalidParameter").appendId(columnId));
            }
            else if(message.contains("no data found"))
            {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(NotAuthorizedOrNotFoundException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId))
                                                                                    .appendCode("NotAuthorizedOrNotFound").appendId(columnId));
            }
            else
            {
                logger.error("Failed to update sensitive column due to error", exception);
                bulkOperationResult.addInternalServerErrorFailureResult(columnId);
            }
            SQLUtils.rollback(this.repoConn, savepoint);
        }
        finally
        {
            JDBCUtil.close(callableStatement);
        }
    }

    /**
     * Validates each item and passes valid ones to updateSensitiveStatusAndSensitiveType, which
     * commits each item separately. Invalid items are recorded as failures and skipped. An item
     * needs a non-negative integer columnId and at least one of sensitiveStatus and
     * sensitiveTypeId.
     */
    public BulkOperationResult bulkUpdateSensitiveColumns(String admId, BulkUpdateSensitiveColumnDetails bulkUpdateDetails) throws SQLException
    {
        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);

        List<BulkUpdateSensitiveColumnDetails.UpdateDetails> columnUpdates = bulkUpdateDetails.getColumnUpdates();
        DMSUtils.validateParameters(new Parameter("columnUpdates", columnUpdates));

        BulkOperationResult bulkOperationResult = new BulkOperationResult();
        
        for(BulkUpdateSensitiveColumnDetails.UpdateDetails details : columnUpdates)
        {
            DmsException dmsException = DMSUtils.safeValidateParameters(new Parameter("columnId", details.getColumnId(), SpecificType.NON_NEGATIVE_INTEGER));
            
            if(dmsException != null)
            {
                bulkOperationResult.addExceptionFailureResult(dmsException, details.getColumnId());
                continue;
            }

            // Unlike the other per-item failures, this entry carries no column id.
            if(details.getSensitiveStatus() == null && details.getSensitiveTypeId() == null)
            {
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(InvalidParameterException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("EMPTY_SENSITIVE_COLUMN_UPDATE"))
                                                                                    .appendCode("InvalidParameter"));
                continue;
            }

            String columnId = details.getColumnId();
            SensitiveStatus sensitiveStatus = SensitiveStatus.fromString(details.getSensitiveStatus());
            BigInteger sensitiveTypeId = null;

            if(details.getSensitiveTypeId() != null)
            {
                try
                {
                    sensitiveTypeId = new BigInteger(details.getSensitiveTypeId());
                }
                catch(Exception exception)
                {
                    // Do nothing. The var sensitiveTypeId will have null and will be handled below.
                }
            }

            // Rejects a type id that is not an integer or is negative. For "abc", parsing fails
            // and sensitiveTypeId stays null. For "-3", ZERO.compareTo(-3) is 1. Both fail, while
            // "0" compares as 0 and passes.
            if(details.getSensitiveTypeId() != null && (sensitiveTypeId == null || BigInteger.ZERO.compareTo(sensitiveTypeId) > 0))
            {
                // Fail Invalid Parameter
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(InvalidParameterException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_TYPE_ID", details.getSensitiveTypeId()))
                                                                                    .appendCode("InvalidParameter").appendId(columnId));
                continue;
            }

            // A status was given but fromString could not map it. The message lists every
            // SensitiveStatus value.
            if(details.getSensitiveStatus() != null && sensitiveStatus == null)
            {
                // Fail Invalid Parameter
                bulkOperationResult.addFailureResult(new BulkOperationResultDetails(InvalidParameterException.STATUS_CODE,
                                                                                    DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_STATUS", details.getSensitiveStatus(), Arrays.toString(SensitiveStatus.values())))
                                                                                    .appendCode("InvalidParameter").appendId(columnId));
                continue;
            }

            // Missing parts are passed as values the block skips: type id -1 when only a status is
            // given, and status 0 when only a type is given.
            if(sensitiveStatus != null && sensitiveTypeId != null)
            {
                updateSensitiveStatusAndSensitiveType(admId, columnId, sensitiveStatus.getInternalStatus(), sensitiveTypeId, bulkOperationResult);
            }
            else if(sensitiveStatus != null)
            {
                updateSensitiveStatusAndSensitiveType(admId, columnId, sensitiveStatus.getInternalStatus(), BigInteger.valueOf(-1), bulkOperationResult);
            }
            else
            {
                updateSensitiveStatusAndSensitiveType(admId, columnId, 0, sensitiveTypeId, bulkOperationResult);
            }
        }
        
        // As in bulk create, one modified-time update follows any success, and a failure of that
        // update is only logged.
        if(bulkOperationResult.getSuccessful() > 0)
        {
            try
            {
                ADMSQLBean.setAppDataModelMTime(admId);
            }
            catch(SQLException sqlException)
            {
                logger.error("Error occurred while trying to update ADM modified time in bulkUpdateSensitiveColumns", sqlException);
                // Ignore this exception.
            }
        }

        return bulkOperationResult;
    }

    /**
     * Validates columnId, loads the ADM, and checks modify rights when isForModify is set. It then
     * reads one column of that ADM along with its application name, schema, type name and comment.
     * Because of the inner joins, a column whose application has no mapping, or whose type has no
     * type row, is reported as not found.
     */
    private SensitiveColumn getSensitiveColumn(String admId, String columnId, boolean isForModify) throws SQLException
    {
        DMSUtils.validateParameters(new Parameter("columnId", columnId, SpecificType.NON_NEGATIVE_INTEGER));

        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        if(isForModify)
        {
            AdmManager.validateCanModifyAdm(adm);
        }
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try
        {
            // The scalar subquery takes the comment from one discovery row of the column (ROWNUM =
            // 1). When that is null or no such row exists, it falls back to the info row's
            // user_comment.
            preparedStatement = this.repoConn.prepareStatement("WITH mapping AS ( " +
                                                               "    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
                                                               "    FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name " +
                                                               "        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
                                                               "    WHERE a.ddrm_id = ? " +
                                                               ") SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, " +
                                                               "    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, " +
                                                               "    st.name sensitive_type_name, " +
                                                               "    NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd " +
                                                               "            WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1), " +
                                                               "        si.user_comment " +
                                                               "    ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length " +
                                                               "FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name " +
                                                               "    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id WHERE si.column_id = ?");
            
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, columnId);

            resultSet = preparedStatement.executeQuery();
            if(!resultSet.next())
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId));
            }
            return SensitiveColumn.fromResultSet(resultSet);
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    public SensitiveColumn getSensitiveColumn(String admId, String columnId) throws SQLException
    {
        return getSensitiveColumn(admId, columnId, false); // Read
    }
    
    /**
     * Uses getSensitiveColumn to confirm that the column exists and that the ADM may be modified,
     * then deletes the info row after setting a savepoint. A zero delete count or any error rolls
     * back and rethrows. On success this method does not commit; the delete stays in the
     * connection's open transaction for the caller.
     */
    public void deleteSensitiveColumn(String admId, String columnId) throws SQLException
    {
        getSensitiveColumn(admId, columnId, true); // Modify

        PreparedStatement preparedStatement = null;
        int deleteCount;
        // Manual commit is set before the savepoint so that the savepoint and the rollback take
        // effect.
        this.repoConn.setAutoCommit(false);
        Savepoint savepoint = this.repoConn.setSavepoint();
        try 
        {
            preparedStatement = this.repoConn.prepareStatement("DELETE FROM sysman.db_ddrm_sensitive_info WHERE ddrm_id = ? AND column_id = ?");
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, columnId);
            deleteCount = preparedStatement.executeUpdate();
            if(deleteCount <= 0)
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_SENSITIVE_COLUMN_NOT_FOUND", admId, columnId));
            }
        }
        catch(Exception exception)
        {
            SQLUtils.rollback(this.repoConn, savepoint);
            // The original exception is rethrown after the rollback, so the not-found exception
            // above reaches the caller unchanged.
            throw exception;
        }
        finally
        {
            JDBCUtil.close(preparedStatement);
        }
    }
}
