/*
 * Drives data comparisons between a reference and a candidate database and keeps their state in
 * repository entities. For each item, processDataComparison first removes the objects and rows
 * left by an earlier run. It then creates a fresh definition, a database link on the reference
 * side when the two databases differ, and a dbms_comparison that it runs and summarizes. If
 * create_comparison fails and the data is small enough, MINUS queries fill difference tables on
 * the reference database instead. Helpers record each statement and message as child rows,
 * numbered through shared one-element int arrays, and commit a processing state that the caller
 * checks before each next step.
 */
package oracle.sysman.db.datacomparison.model.applicationModule;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.datacomparison.model.applicationModule.common.DataComparisonAM;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonColumnEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonDefinitionEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonItemEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonMessageEOImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonStatementEOImpl;
import oracle.sysman.db.datacomparison.model.job.DataComparisonJob;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Application module that owns the comparison view objects and links and runs the comparison
 * workflow against the reference, candidate and repository connections. Most entity changes made
 * here are committed at once through getTransaction(), so progress and failures stay visible even
 * when a later step throws.
 */
public class DataComparisonAMImpl extends EMApplicationModuleImpl
        implements DataComparisonAM {
    /**
     * This is the default constructor.
     */
    public DataComparisonAMImpl() {
    }

    // Performing EM side comparison if the product of local target row count estimate and vsize estimate
    // does not exceed this limit of 16MB
    private static final int s_rowCountVsizeProductLimitForNonDBMSComparison = 16 * 1024 * 1024;

    // Data comparison item processing states
    public final static int PS_NEW = 0;
    /**
     * The processing state stored on each item definition moves from NEW to DEFINITION_CREATED or
     * DEFINITION_FAILED, then to COMPARISON_RUNNING and finally COMPARISON_COMPLETED or
     * COMPARISON_FAILED. The EM side path goes straight from DEFINITION_CREATED to COMPLETED or
     * FAILED without RUNNING. needReferenceConnectionForDelete treats any state above NEW as a
     * sign that objects may exist on the reference database.
     */
    public final static int PS_DEFINITION_CREATED = 1;
    public final static int PS_DEFINITION_FAILED = 2;
    public final static int PS_COMPARISON_RUNNING = 3;
    public final static int PS_COMPARISON_COMPLETED = 4;
    public final static int PS_COMPARISON_FAILED = 5;

    // Data comparison statement types
    public final static int STATEMENT_TYPE_DEFINITION = 0;
    public final static int STATEMENT_TYPE_SCAN = 1;

    // Data comparison statement execution databases
    public final static String STATEMENT_EXECUTION_DB_REFERENCE = "R";
    /**
     * Stored on each recorded statement row to show where it ran: "R" marks statements executed on
     * the reference connection and "C" marks the candidate view creation, the only statement this
     * class runs on the candidate connection.
     */
    public final static String STATEMENT_EXECUTION_DB_CANDIDATE = "C";
    public final static String STATEMENT_EXECUTION_DB_REPOSITORY = "P";

    // Data comparison message types
    public final static int MESSAGE_TYPE_DEFINITION = 0;
    public final static int MESSAGE_TYPE_SCAN = 1;

    // Data comparison message severities
    public final static int MESSAGE_SEVERITY_INFO = 1;
    /**
     * recordInfo, recordWarning and recordErrorMessage pass these severities to recordMessage, so
     * the level stored on a message row always matches the logger level used for it.
     */
    public final static int MESSAGE_SEVERITY_WARNING = 2;
    public final static int MESSAGE_SEVERITY_ERROR = 3;

    // Default max buckets when user does not specify a value
    public final static int CMP_MAX_NUM_BUCKETS = 1000;

    // Default min rows in a bucket when user does not specify a value
    public final static int CMP_MIN_ROWS_IN_BUCKET = 10000;

    // Value indicating that a statement has an out parameter which needs to be bound at the time of statement preparation
    public final static String OUT_PARAM = "<OUTPARAM>";

    // Prefix applied to internal dbms comparison script generated objects
    public final static String OBJ_PREFIX = "MGMT$CM_";

    // Row count column name used to count duplicate rows = "MGMT$CM_ROW_COUNT".
    public final static String ROW_COUNT_COLUMN_NAME = OBJ_PREFIX + "ROW_COUNT";

    // Rowid column name used to find out diff rowids = "MGMT$CM_ROWID".
    public final static String ROWID_COLUMN_NAME = OBJ_PREFIX + "ROWID";

    // Outer table alias name used to find out diff rowids = "MGMT$CM_OUTER".
    public final static String OUTER_OBJECT_ALIAS = OBJ_PREFIX + "OUTER";

    // SQL to get start time of the comparison job
    public final static String
            s_getComparisonJobStartTimeSql = "select start_time, timezone_region FROM mgmt$job_execution_history where execution_id = hextoraw(?) and rownum = 1";

    // For character set conversion, global_names in session must be turned off
    public final static String s_turnOffGlobalNamesInSessionSql =
            "DECLARE\n" + "  l_value  v$parameter.value%type;\n" +
            "BEGIN \n" +
            "  select value into l_value from v$parameter where name= 'global_names';\n" +
            "  IF (l_value = 'TRUE') THEN\n" + "    execute immediate 'alter session set global_names = false';\n" +
            "  END IF;\n" + "END;";

    // Sql for creating dbms comparison
    public final static String s_createComparisonSql =
            "BEGIN\n" + "  dbms_comparison.create_comparison(comparison_name => ?, schema_name => ?, object_name => ?, dblink_name => ?, index_schema_name => ?, index_name => ?, remote_schema_name => ?, remote_object_name => ?, column_list => ?, max_num_buckets => ?, min_rows_in_bucket => ?);\n" +
            "END;";

    // Sql for dropping dbms comparison
    public final static String s_dropComparisonSql =
            "DECLARE\n" + " l_count NUMBER;\n" + " l_comparison_name VARCHAR2(30);\n" + "BEGIN\n" +
            " l_comparison_name := ?;\n" +
            " select count(1) into l_count from dba_comparison where comparison_name= l_comparison_name;\n" +
            " IF (l_count > 0) THEN\n" + "  dbms_comparison.drop_comparison(l_comparison_name);\n" + " END IF;\n" +
            "END;";

    // Sql for running compare
    public final static String s_compareSql =
            "DECLARE\n" + "  l_scan_info    dbms_comparison.comparison_type;\n" + "  l_is_identical BOOLEAN;\n" +
            "  l_is_identical_num NUMBER;\n" + "BEGIN\n" + "  l_is_identical :=  dbms_comparison.compare ( \n" +
            "  comparison_name => ?, \n" + "  scan_info       => l_scan_info, \n" + "  perform_row_dif => true); \n" +
            "  IF l_is_identical THEN \n" + "    l_is_identical_num := 1; \n" + "  ELSE\n" +
            "    l_is_identical_num := 0; " + "" + " END IF;\n" + "  ? := l_is_identical_num;\n" +
            "  ? := l_scan_info.scan_id;\n" + "END;\n";

    // Sql for deleting EM publishing job of a data comparison if it exists
    public final static String s_deleteComparisonJobSql =
            "DECLARE\n" + "  l_job_id \t RAW(16);\n" + "BEGIN\n" +
            "  select job_id into l_job_id from mgmt_cm_data_comparisons where comparison_id = ?;\n" +
            "  GC$JOB.stop_job_with_id(l_job_id, 1);\n" + "  MGMT_JOBS.delete_job(p_job_id=>l_job_id, p_commit=>1);\n" +
            "EXCEPTION\n" + "  WHEN OTHERS THEN\n" + "    -- job does not exist\n" +
            "    IF SQLCODE = 6512 THEN\n" + "      NULL;\n" + "    END IF ;\n" + "END;\n";

    // Sql for getting summary row counts from dba_comparison_row_dif after a comparison scan
    public final static String s_getResultRowCountSql =
            "select count (case when local_rowid is null \n" + "         then 1 else null end)  cout_remote_only, \n" +
            "   count (case when remote_rowid is null \n" + "         then 1 else null end)  count_local_only, \n" +
            "   count (case when local_rowid is not null and remote_rowid is not null \n" +
            "          then 1 else null end)  count_non_identical \n" + "from DBA_COMPARISON_ROW_DIF \n" +
            "where comparison_name = ? \n" + "  and owner = ? ";

    // Sql for finding out if a name is a synonym
    public final static String s_isSynonymSql =
            "select count(1) from all_objects where owner = ? and object_name = ? and object_type='SYNONYM'";

    // Sql for resolving synonyms.
    public final static String s_resolveSynonymSql =
            "select table_owner, table_name from all_synonyms where owner =  ? and synonym_name = ?";

    // Sql for checking existence of a db link with a given name
    public final static String s_existsDBLinkSql = "select count(1) from user_db_links where db_link like ?";

    // Sql for checking existence of a view
    public final static String s_existsViewSql = "select count(1) from all_views where owner = ? and view_name = ?";

    // Sql for checking existence of a table
    public final static String s_existsTableSql =
            "select count(1) from all_tables where owner = ? and table_name = ?";

    // Sql to check if a schema.object exists
    public final static String s_existsObjectSql =
            "select count(1) from all_objects where owner = ? and object_name = ?";

    // Sql to get the column types
    public final static String s_getColumnTypesSql =
            "select column_name, data_type from all_tab_columns where owner = ? and table_name = ? order by column_id";

    // Sql to get the column nullabilities
    public final static String s_getColumnNullabilitySql =
            "select column_name, nullable from all_tab_columns where owner = ? and table_name = ?";

    // Sql to get valid (enabled and validated) primary key constraint columns
    public final static String s_getValidPrimaryKeyColumnsSql =
            "select cc.column_name from all_constraints c, all_cons_columns cc " + "where c.owner = ? " +
            "and c.table_name = ? " + "and c.owner = cc.owner " + "and c.table_name = cc.table_name " +
            "and c.constraint_name = cc.constraint_name " + "and c.constraint_type = 'P' " +
            "and c.status = 'ENABLED' " + "and c.validated = 'VALIDATED'";

    // Sql to get valid (enabled and validated) unique constraint columns
    public final static String s_getValidUniqueConstraintColumnsSql =
            "select c.constraint_name, cc.column_name from all_constraints c, all_cons_columns cc " +
            "where c.owner = ? " + "and c.table_name = ? " + "and c.owner = cc.owner " +
            "and c.table_name = cc.table_name " + "and c.constraint_name = cc.constraint_name " +
            "and c.constraint_type = 'U' " + "and c.status = 'ENABLED' " + "and c.validated = 'VALIDATED'";

    // Sql to get valid (valid and not dropped) unique index columns
    public final static String s_getValidUniqueIndexColumnsSql =
            "select i.index_name, ic.column_name from all_indexes i, all_ind_columns ic " +
            "where i.table_owner = ? " + "and i.table_name = ? " + "and i.owner = ic.index_owner " +
            "and i.index_name = ic.index_name " + "and i.uniqueness = 'UNIQUE' " + "and i.status = 'VALID' " +
            "and i.dropped = 'NO'";

    // Sql to find out if user has permission to execute dbms_crypto.hash().
    public final static String s_canExcuteDbmsCrytpoSql = "select sys.dbms_crypto.hash('1', 1) from dual";

    // Restricted data types for dbms comparison
    public final static String s_getRestrictedColumnTypesSql =
            "select column_name, data_type from all_tab_cols where owner = ? and table_name = ? " +
            "and (data_type in ('BFILE','LONG','LONG RAW','MLSLABEL','UNDEFINED') or data_type_owner is not null)";

    // Sql to find out if a table is an IOT (index organized table)
    public final static String s_isIOTSql =
            "select count(1) from all_tables where owner = ? and table_name = ? and iot_type = 'IOT'";

    /**
     * Container's getter for DataComparison1.
     * @return DataComparison1
     */
    public EMViewObjectImpl getDataComparison1() {
        // Each getter looks up a data model instance by its configured name and casts it, so a
        // renamed instance in the module definition makes the lookup fail at run time.
        return (EMViewObjectImpl) findViewObject("DataComparison1");
    }

    /**
     * Container's getter for DataComparisonItem1.
     * @return DataComparisonItem1
     */
    public EMViewObjectImpl getDataComparisonItem1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonItem1");
    }

    /**
     * Container's getter for DataComparisonColumn1.
     * @return DataComparisonColumn1
     */
    public EMViewObjectImpl getDataComparisonColumn1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonColumn1");
    }

    /**
     * Container's getter for DataComparisonSchemaMap1.
     * @return DataComparisonSchemaMap1
     */
    public EMViewObjectImpl getDataComparisonSchemaMap1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonSchemaMap1");
    }

    /**
     * Container's getter for DataComparisonItemDefinition1.
     * @return DataComparisonItemDefinition1
     */
    public EMViewObjectImpl getDataComparisonItemDefinition1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonItemDefinition1");
    }

    /**
     * Container's getter for DataComparisonMessage1.
     * @return DataComparisonMessage1
     */
    public EMViewObjectImpl getDataComparisonMessage1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonMessage1");
    }

    /**
     * Container's getter for DataComparisonStatement1.
     * @return DataComparisonStatement1
     */
    public EMViewObjectImpl getDataComparisonStatement1() {
        return (EMViewObjectImpl) findViewObject("DataComparisonStatement1");
    }

    /**
     * Container's getter for DataComparisonVOToDataComparisonItem1.
     * @return DataComparisonVOToDataComparisonItem1
     */
    public ViewLinkImpl getDataComparisonVOToDataComparisonItem1() {
        // The view link getters work like the view object getters above and return the link
        // instance registered under the given name.
        return (ViewLinkImpl) findViewLink("DataComparisonVOToDataComparisonItem1");
    }

    /**
     * Container's getter for DataComparisonItemVOToDataComparisonColumn1.
     * @return DataComparisonItemVOToDataComparisonColumn1
     */
    public ViewLinkImpl getDataComparisonItemVOToDataComparisonColumn1() {
        return (ViewLinkImpl) findViewLink("DataComparisonItemVOToDataComparisonColumn1");
    }

    /**
     * Container's getter for DataComparisonVOToDataComparisonSchemaMap1.
     * @return DataComparisonVOToDataComparisonSchemaMap1
     */
    public ViewLinkImpl getDataComparisonVOToDataComparisonSchemaMap1() {
        return (ViewLinkImpl) findViewLink("DataComparisonVOToDataComparisonSchemaMap1");
    }

    /**
     * Container's getter for DataComparisonVOToDataComparisonItemDefinition1.
     * @return DataComparisonVOToDataComparisonItemDefinition1
     */
    public ViewLinkImpl getDataComparisonVOToDataComparisonItemDefinition1() {
        return (ViewLinkImpl) findViewLink("DataComparisonVOToDataComparisonItemDefinition1");
    }

    /**
     * Container's getter for DataComparisonItemDefinitionVOToDataComparisonMessage1.
     * @return DataComparisonItemDefinitionVOToDataComparisonMessage1
     */
    public ViewLinkImpl getDataComparisonItemDefinitionVOToDataComparisonMessage1() {
        return (ViewLinkImpl) findViewLink("DataComparisonItemDefinitionVOToDataComparisonMessage1");
    }

    /**
     * Container's getter for DataComparisonItemDefinitionVOToDataComparisonStatement1.
     * @return DataComparisonItemDefinitionVOToDataComparisonStatement1
     */
    public ViewLinkImpl getDataComparisonItemDefinitionVOToDataComparisonStatement1() {
        return (ViewLinkImpl) findViewLink("DataComparisonItemDefinitionVOToDataComparisonStatement1");
    }

    /** Sets the job id in the comparison entity and commits the change.
     * @param comparisonId
     * @param jobId */
    @Override
    public void setDataComparisonJobId(Number comparisonId, Raw jobId) {
        s_log.debug("Setting job id of " + comparisonId + " to " + jobId);
        // Finds the comparison row in this module's own transaction, so the change below is
        // committed with that transaction rather than on a target connection.
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);
        dcEOImpl.setJobId(jobId);
        // Commits immediately so the job id is stored before the caller goes on to run or query
        // the job.
        this.getTransaction().commit();
    }

    /** Sets the job execution id in the comparison entity, clears the comparison time
     * and commits the change.
     * @param comparisonId
     * @param jobExecutionId */
    @Override
    public void setDataComparisonJobExecutionId(Number comparisonId, Raw jobExecutionId) {
        s_log.debug("Setting job exec id of " + comparisonId + " to " + jobExecutionId);
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);

        dcEOImpl.setJobExecutionId(jobExecutionId);
        // Clearing the comparison time marks the result as not yet timed; processDataComparison
        // sets it again from the job execution history through setComparisonStartTime.
        dcEOImpl.setComparisonTime(null);
        this.getTransaction().commit();
    }

    /**
     * Runs a data comparison without a job, connections or credentials.
     * Throws nothing intentionally.
     * @param ComparisonId an Number
     */ 
    @Override
    public void processDataComparison(Number ComparisonId) {
        // Passes nulls for both connections, the command manager, the job and all four credential
        // values, so the full overload opens connections itself through getConnection. Every
        // Throwable is caught and logged, so this entry point never lets an error reach its
        // caller.
        try {
            processDataComparison(ComparisonId, null, null, null, null, null, null, null, null);
        } catch (Throwable t) {
            s_log.error(t, t);
        }
    }

    /**
     * Jobs that process data comparison should call this method to record the start time, job id and do the actual data comparison element processing
     * @param comparisonId DATA COMPARISON ID
     * @param refConn Pre-created reference connection or null.
     * @param candConn Pre-created candidate connection or null.
     * @param manager Can be null. Used for job execution id if passed.
     * @param job 
     * @param referenceUsername 
     * @param referencePassword 
     * @param candidateUsername 
     * @param candidatePassword 
     */
    public void processDataComparison(Number comparisonId, Connection refConn, Connection candConn,
                                      CommandManager manager, DataComparisonJob job,
                                      String referenceUsername, String referencePassword,
                                      String candidateUsername, String candidatePassword) {
        s_log.debug("Processing data comparison id " + comparisonId);

        // Writes the repository driver and version details into the job progress; the final true
        // makes recordConnectionInfo close this repository connection when it is done.
        recordConnectionInfo(getRepConnection(), job, "REPOSITORY_DATABASE", true);

        // The comparison entity is read once and used for the rest of the run; its item rows drive
        // both the cleanup pass and the processing pass below.
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);

        s_log.debug("Processing data comparison " + dcEOImpl.getComparisonOwner() + "." +
                    dcEOImpl.getComparisonName());


        // check if another job with a different job execution id has also picked up the comparison processing
        Raw jobExecutionId = dcEOImpl.getJobExecutionId();
        // A stored execution id that differs from this run's id means another job picked the
        // comparison up earlier. If isJobRunning reports that job as alive (it also answers true
        // when the status cannot be read), this run reports ALREADY_COMPARING and stops; otherwise
        // it takes over by storing its own execution id.
        if (jobExecutionId != null && !jobExecutionId.equals(manager.getExecutionId())) {
            if (isJobRunning(jobExecutionId.stringValue())) {
                s_log.error("Another job with id " + jobExecutionId + " is already processing the comparison " +
                            dcEOImpl.getComparisonOwner() + "." + dcEOImpl.getComparisonName());
                ResourceBundle rb =
                    ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), getLocale(job));
                String msg = rb.getString("ALREADY_COMPARING");
                job.addProgressMessage(msg);
                // The return below happens before any statement is prepared, so the finally block
                // that closes statements is never entered on this path.
                job.setFailure(20);
                job.setFailureMessage(msg);
                return;
            } else {
                try {
                    // Taking over writes this run's execution id and commits it, so a third job
                    // checking later sees this run as the owner.
                    dcEOImpl.setJobExecutionId(new Raw(manager.getExecutionId()));
                    this.getDBTransaction().commit();
                } catch (SQLException e) {
                    s_log.error(e, e);
                }
            }
        }

        // Some prepared statements used several times in the method
        PreparedStatement existsReferenceObjectStmt = null;
        PreparedStatement existsCandidateObjectStmt = null;
        OracleCallableStatement dropComparisonStmt = null;
        OracleCallableStatement createComparisonStmt = null;
        OracleCallableStatement compareStmt = null;
        PreparedStatement getResultSummaryStmt = null;

        try {
            //allow the publishing job id identifying this execution to be used later
            if (manager != null) {
                // setDataComparisonJobExecutionId also clears the comparison time and commits; the
                // start time is filled in again once the statements are prepared.
                String execId = manager.getExecutionId();
                this.setDataComparisonJobExecutionId(comparisonId, new Raw(execId));
            }

            // Target names and types decide which connections to open and whether a database link
            // is needed: a link is created only when either the name or the type differs between
            // reference and candidate.
            String referenceDBName = dcEOImpl.getReferenceDBName();
            String candidateDBName = dcEOImpl.getCandidateDBName();
            String referenceDBType = dcEOImpl.getReferenceType();
            String candidateDBType = dcEOImpl.getCandidateType();

            // if reference and candidate connections were not passed in by the caller, get now
            if (refConn == null)
                refConn = getConnection(referenceDBName, referenceDBType);
            if (candConn == null)
                candConn = getConnection(candidateDBName, candidateDBType);

            // The false flag keeps these connections open, because every later step in this method
            // uses them.
            recordConnectionInfo(refConn, job, "REFERENCE_DATABASE", false);
            recordConnectionInfo(candConn, job, "CANDIDATE_DATABASE", false);

            // Statements used for every item are prepared once and reused. Only the two existence
            // checks run on the candidate connection; drop, create, compare and the summary query
            // run on the reference connection, because the dbms_comparison lives in the reference
            // user's schema and reaches the candidate through the link.
            existsReferenceObjectStmt =
                    refConn.prepareStatement(s_existsObjectSql);
            existsCandidateObjectStmt =
                    candConn.prepareStatement(s_existsObjectSql);
            dropComparisonStmt =
                    (OracleCallableStatement) refConn.prepareCall(s_dropComparisonSql);
            createComparisonStmt =
                    (OracleCallableStatement) refConn.prepareCall(s_createComparisonSql);
            compareStmt =
                    (OracleCallableStatement) refConn.prepareCall(s_compareSql);
            getResultSummaryStmt =
                    refConn.prepareStatement(s_getResultRowCountSql);

            // record the job start time on the comparison
            if (manager != null) {
                String execId = manager.getExecutionId();
                // Reads the job start time and timezone region from the repository job history and
                // commits them on the comparison.
                setComparisonStartTime(execId, dcEOImpl);
            }

            // set db link name on the comparison entity
            String refDBUser = null, candDBUser = null;
            try {
                // Failure to read either user name is only logged, leaving that name null in the
                // link name stored below.
                refDBUser = refConn.getMetaData().getUserName();
                candDBUser = candConn.getMetaData().getUserName();
            } catch (SQLException e) {
                s_log.error(e, e);
            }
            // The stored value joins the two user names around the prefix, for example users SCOTT
            // and HR give SCOTTMGMT$CM_HR. The link that createDBLink actually creates is named by
            // getDbLinkName from the comparison id.
            dcEOImpl.setDbLinkName(refDBUser + OBJ_PREFIX + candDBUser);
            getTransaction().commit();

            // go through the comparison items and delete the views, tables, dbms comparison objects possibly left from a previous processing attempt
            RowIterator ri = dcEOImpl.getDataComparisonItem();
            // First pass over the items: removes everything a previous attempt may have left, so
            // the processing pass starts from a clean state for every item.
            while (ri.hasNext()) {
                DataComparisonItemEOImpl dcItemEOImpl = (DataComparisonItemEOImpl) ri.next();

                DataComparisonDefinitionEOImpl itemDefEOImpl =
                    dcItemEOImpl.getDataComparisonDefinition();
                // A definition exists only if the item was processed before; its recorded view,
                // table and comparison names say what has to be dropped.
                if (itemDefEOImpl != null) {
                    String refViewOwner = itemDefEOImpl.getReferenceViewOwner();
                    String refViewName = itemDefEOImpl.getReferenceViewName();
                    if (refViewOwner != null && refViewName != null)
                        dropView(refConn, refViewOwner, refViewName);

                    String candViewOwner = itemDefEOImpl.getCandidateViewOwner();
                    String candViewName = itemDefEOImpl.getCandidateViewName();
                    if (candViewOwner != null && candViewName != null)
                        dropView(candConn, candViewOwner, candViewName);

                    // An EM side comparison leaves two difference tables in the reference user's
                    // schema, named from the item id, and both are dropped here.
                    if (itemDefEOImpl.getComparisonTypeEM()) {
                        String tableOwner = dcEOImpl.getReferenceDBUser();
                        String tableName =
                            getRefOnlyRowsTableName(itemDefEOImpl.getItemId());
                        if (tableOwner != null && tableName != null)
                            dropTable(refConn, tableOwner, tableName);

                        tableName = getCandOnlyRowsTableName(itemDefEOImpl.getItemId());
                        if (tableOwner != null && tableName != null)
                            dropTable(refConn, tableOwner, tableName);
                    }

                    String dbComparisonOwner = itemDefEOImpl.getDbComparisonOwner();
                    String dbComparisonName = itemDefEOImpl.getDbComparisonName();
                    // Only a definition that recorded both a comparison name and owner has a
                    // dbms_comparison to drop.
                    if (dbComparisonOwner != null && dbComparisonName != null) {
                        // Using same callable statement so we don't have to create it for each dropping dbms comparison
                        if (dropComparisonStmt == null) {
                            try {
                                dropComparisonStmt =
                                        (OracleCallableStatement) refConn.prepareCall(s_dropComparisonSql);
                            } catch (SQLException e) {
                                s_log.error(e, e);
                            }
                        }
                        // With dropForCreate false, nothing is recorded and a failure is only
                        // logged, so the null item, definition and job arguments are never used
                        // inside dropComparison.
                        dropComparison(dropComparisonStmt, null, null,
                                       dbComparisonName, null, false, null, null);
                    }
                    // Removing the old definition lets the processing pass create a new one in
                    // state NEW for this item.
                    itemDefEOImpl.remove();
                }

                // Old statement and message rows are removed so the per-item counters can restart
                // at 1 without clashing with earlier numbers.
                RowIterator stmtRowIter = dcItemEOImpl.getDataComparisonStatement();
                while (stmtRowIter.hasNext()) {
                    DataComparisonStatementEOImpl dcStmtEOImpl =
                        (DataComparisonStatementEOImpl) stmtRowIter.next();
                    if (dcStmtEOImpl != null)
                        dcStmtEOImpl.remove();
                }

                RowIterator msgRowIter = dcItemEOImpl.getDataComparisonMessage();
                while (msgRowIter.hasNext()) {
                    DataComparisonMessageEOImpl dcMsgEOImpl =
                        (DataComparisonMessageEOImpl) msgRowIter.next();
                    if (dcMsgEOImpl != null)
                        dcMsgEOImpl.remove();
                }
            }
            // Commits the cleanup before any new definition is created, so a failure later does
            // not bring back the removed rows.
            getTransaction().commit();

            // Retrieve the rows of the comparison item entity again and resume processing
            ri.reset();

            // number of the item being processed; the db link is created only for the first item
            int itemNumber = 0;
            //number of rows for the progress area in the job
            int itemCount = ri.getRowCount();
            // Stays null when both sides are the same database, in which case create_comparison
            // and the EM side statements reach the candidate object without a link.
            String dbLinkName = null;
            // Start time of the current item; recordElapsedTime returns the end time, which
            // becomes the next item's start.
            long itemStartTime = System.currentTimeMillis();
            while (ri.hasNext()) {
                itemNumber++;
                DataComparisonItemEOImpl dcItemEOImpl =
                    (DataComparisonItemEOImpl) ri.next();

                if (job != null) {
                    // The elapsed time of the previous item is reported when the next one starts;
                    // the last item's time is reported after the loop.
                    if (itemNumber > 1) {
                        itemStartTime = recordElapsedTime(job, itemStartTime);
                    }

                    // PROCESSING_ITEM is formatted with the item number and item count, for
                    // example 2 and 5 while the second of five items runs.
                    String progressMsg =
                        getMessage("PROCESSING_ITEM", getLocale(job));
                    progressMsg =
                            MessageFormat.format(progressMsg, itemNumber, itemCount);
                    job.addProgressMessage(progressMsg);
                }

                EntityDefImpl dcItemDefEODef =
                    DataComparisonDefinitionEOImpl.getDefinitionObject();
                // A new definition entity holds this run's state for the item; it is linked to the
                // item and committed in state NEW before any target work starts.
                DataComparisonDefinitionEOImpl dcItemDefEOImpl =
                    (DataComparisonDefinitionEOImpl) dcItemDefEODef.createInstance2(this.getDBTransaction(),
                                                                                    null);

                dcItemDefEOImpl.setComparisonId(comparisonId);
                dcItemDefEOImpl.setItemId(dcItemEOImpl.getItemId());
                dcItemDefEOImpl.setProcessingState(new Number(PS_NEW));
                dcItemEOImpl.setDataComparisonDefinition(dcItemDefEOImpl);
                getTransaction().commit();
                // The dbms_comparison name comes from the item id, for example item 42 gives
                // MGMT$CM_42, so a rerun finds and drops the same name.
                String dbmsComparisonName =
                    getDBMSComparisonName(dcItemEOImpl.getItemId());


                // Counters to provide unique statement and message numbers for a comparison item
                int[] stmtNo = { 1 };
                // One-element arrays let the helper methods advance the shared statement and
                // message numbers; both restart at 1 for every item.
                int[] msgNo = { 1 };

                // Need db link if reference and candidate db's differ
                // Only create db link once for the first item needing processing
                if (itemNumber == 1 && (!referenceDBName.equals(candidateDBName) ||
                                        !referenceDBType.equals(candidateDBType))) {
                    // The link is created only while handling the first item, and only when the
                    // two sides differ; later items reuse this name. Its credentials are the
                    // candidate user name and password passed in by the caller.
                    dbLinkName = getDbLinkName(dcEOImpl.getComparisonId());
                    String remoteTarget = candidateDBName;
                    String remoteType = candidateDBType;
                    String remoteUsername = candidateUsername;
                    String remotePassword = candidatePassword;

                    // global_names in session must be turned off for character set conversion
                    turnOffGlobalNamesInSession(refConn, job, dcItemEOImpl, stmtNo,
                                                msgNo);
                    // createDBLink drops any existing link of this name first, so a link left by
                    // an earlier run does not block creation.
                    createDBLink(refConn, dbLinkName, remoteTarget, remoteType,
                                 remoteUsername, remotePassword, job, dcItemEOImpl,
                                 stmtNo, msgNo);
                }

                // drop comparison it if it exists
                dropComparison(dropComparisonStmt, dcItemEOImpl, dcItemDefEOImpl, dbmsComparisonName,
                               job, true, stmtNo, msgNo);

                // dropComparison sets DEFINITION_FAILED when the drop fails; such an item is
                // skipped and the loop moves on to the next one.
                if (this.definitionFailed(dcItemDefEOImpl))
                    continue;

                // create dbms comparison
                createComparison(refConn, candConn, createComparisonStmt, dbLinkName,
                                 dcItemEOImpl, dcItemDefEOImpl, dbmsComparisonName,
                                 job, existsReferenceObjectStmt,
                                 existsCandidateObjectStmt, stmtNo, msgNo);

                // After createComparison, DEFINITION_CREATED means a dbms_comparison exists and
                // still has to run. The EM side path has already finished and left
                // COMPARISON_COMPLETED, so both states are checked before going on.
                boolean createdDBMSComparison =
                    new Number(PS_DEFINITION_CREATED).equals(dcItemDefEOImpl.getProcessingState());

                // Continue only if a comparison was defined or an EM side comparison has completed
                if (createdDBMSComparison ||
                    new Number(PS_COMPARISON_COMPLETED).equals(dcItemDefEOImpl.getProcessingState())) {

                    // Run compare if we have a dbms comparison that has not been run yet
                    if (createdDBMSComparison) {
                        // runCompare leaves the definition in COMPARISON_COMPLETED or
                        // COMPARISON_FAILED, which the next check reads.
                        runCompare(compareStmt, dcItemDefEOImpl,
                                   dbmsComparisonName, job, stmtNo, msgNo);
                    }

                    // Record result summary counts for dbms cmp comparisons
                    if (new Number(PS_COMPARISON_COMPLETED).equals(dcItemDefEOImpl.getProcessingState()) &&
                        dcItemDefEOImpl.getComparisonTypeDBMS()) {
                        // Summary counts are read from the dbms_comparison row differences only
                        // for dbms type items; performEMComparison records its own counts.
                        recordResultSummary(refConn, getResultSummaryStmt, dcItemDefEOImpl);
                    }
                }

            }
            // Reports the time of the last item, measured from the start of that item.
            recordElapsedTime(job, itemStartTime);
            s_log.debug("Finished processing data comparison " + dcEOImpl.getComparisonOwner() + "." +
                        dcEOImpl.getComparisonName());
        } catch (SQLException e) {
            // An SQLException reaching here comes from preparing the shared statements; it is only
            // logged and processing ends, with the finally block still closing what was prepared.
            s_log.error(e, e);
            return;
        } finally {
            // Closes the six shared statements whatever the outcome; the connections themselves
            // are not closed here.
            JDBCUtil.close(existsReferenceObjectStmt);
            JDBCUtil.close(existsCandidateObjectStmt);
            JDBCUtil.close(dropComparisonStmt);
            JDBCUtil.close(createComparisonStmt);
            JDBCUtil.close(compareStmt);
            JDBCUtil.close(getResultSummaryStmt);
        }
    }

    private void recordConnectionInfo(Connection conn, DataComparisonJob job,
                                      String dbLabel, boolean closeConnection) {
        try {
            // The metadata gives the driver, database version and user that the messages report.
            DatabaseMetaData dbMeta = conn.getMetaData();
            if (dbMeta != null) {
                String driverName = dbMeta.getDriverName();
                String driverVersion = dbMeta.getDriverVersion();
                // Line breaks in the version banner are replaced by spaces so it fits on one
                // message line, for example "A\r\nB" becomes "A B".
                String dbProductVersion = dbMeta.getDatabaseProductVersion();
                // Replace new lines in the version banner with spaces
                if (dbProductVersion != null)
                    dbProductVersion =
                            dbProductVersion.replaceAll("\\r\\n|\\r|\\n", " ");
                String user = dbMeta.getUserName();
                // An English copy goes to the server log regardless of the job's locale, while a
                // copy in the job's locale goes to the job progress.
                String englishMsg = getMessage("CONNECTION_INFO", Locale.US);
                String englishDbLabelMsg = getMessage(dbLabel, Locale.US);
                // CONNECTION_INFO takes the database label, the version banner, the driver name
                // and version joined by a space, and the user name, in that order.
                englishMsg = MessageFormat.format(englishMsg, englishDbLabelMsg,
                                                  dbProductVersion,
                                                  driverName + " " +
                                                  driverVersion, user);
                s_log.info(englishMsg);

                MessageFormat.format(englishMsg, englishDbLabelMsg,
                                     dbProductVersion,
                                     driverName + " " + driverVersion,
                                     user);
                String dbLabelMsg = getMessage(dbLabel, getLocale(job));
                String msg = getMessage("CONNECTION_INFO", getLocale(job));
                msg = MessageFormat.format(msg, dbLabelMsg, dbProductVersion,
                                           driverName + " " + driverVersion,
                                           user);
                // The localized message is what the user sees in the job progress for this
                // connection.
                job.addProgressMessage(msg);
            }
        } catch (SQLException e) {
            s_log.error(e, e);
            return;
        } finally {
            // Closing happens in finally, so a requested close also takes place when reading the
            // metadata fails.
            if (closeConnection) {
                JDBCUtil.close(conn);
            }
        }
    }

    private long recordElapsedTime(DataComparisonJob job, long itemStartTime) {
        long itemEndTime = System.currentTimeMillis();
        long elapsedMillis = itemEndTime - itemStartTime;
        // Whole minutes of the elapsed time, truncated.
        long elapsedMinutes =
            TimeUnit.MILLISECONDS.toMinutes(elapsedMillis);
        // Seconds left over after the whole minutes, for example 125,000 ms gives 2 minutes and
        // 125 minus 120 = 5 seconds.
        long elapsedSeconds =
            TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) -
            TimeUnit.MINUTES.toSeconds(elapsedMinutes);
        String elapsedTimeMsg = null;
        // Under one minute only the seconds message is used, for example 42,000 ms shows 42
        // seconds.
        if (elapsedMinutes > 0) {
            elapsedTimeMsg =
                    getMessage("ELAPSED_TIME_MINUTES_SECONDS", getLocale(job));
            elapsedTimeMsg =
                    MessageFormat.format(elapsedTimeMsg, elapsedMinutes,
                                         elapsedSeconds);
        } else {
            elapsedTimeMsg = getMessage("ELAPSED_TIME_SECONDS", getLocale(job));
            elapsedTimeMsg =
                    MessageFormat.format(elapsedTimeMsg, elapsedSeconds);
        }

        job.addProgressMessage(elapsedTimeMsg);
        job.addProgressMessage("-----------------------------------------------------------------------------");
        // The returned end time becomes the next item's start, so consecutive measurements do not
        // overlap or leave gaps.
        return itemEndTime;
    }

    @Override
    public boolean needReferenceConnectionForDelete(Number comparisonId) {
        s_log.debug("Checking for objects to delete in reference for data comparison id " + comparisonId);
        // Reads the comparison in this module's transaction to inspect its item definitions before
        // any connection is opened.
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);

        s_log.debug("Data comparison: " + dcEOImpl.getComparisonOwner() + "." + dcEOImpl.getComparisonName());

        RowIterator ri = null;
        try {
            ri = dcEOImpl.getDataComparisonItem();
            while (ri.hasNext()) {
                DataComparisonItemEOImpl dcItemEOImpl =
                    (DataComparisonItemEOImpl) ri.next();

                DataComparisonDefinitionEOImpl itemDefEOImpl =
                    dcItemEOImpl.getDataComparisonDefinition();
                if (itemDefEOImpl != null) {

                    // Any definition past state NEW may have created a view, table, comparison or
                    // link on the reference database, so a reference connection is needed to
                    // delete it.
                    if (itemDefEOImpl.getProcessingState() != null && itemDefEOImpl.getProcessingState().intValue() > 0)
                        return true;
                }
            }
            return false;
        } finally {
            // The finally block closes the row set iterator even when the loop returns early on
            // the first match.
            if (ri instanceof oracle.jbo.RowSetIterator) {

                oracle.jbo.RowSetIterator rsi =
                    (oracle.jbo.RowSetIterator) ri;
                rsi.closeRowSetIterator();
            }
        }
    }

    @Override
    public boolean needCandidateConnectionForDelete(Number comparisonId) {
        s_log.debug("Checking if candidate connection is needed to delete data comparison id " + comparisonId);
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);

        s_log.debug("Data comparison: " + dcEOImpl.getComparisonOwner() + "." + dcEOImpl.getComparisonName());

        RowIterator ri = dcEOImpl.getDataComparisonItem();
        while (ri.hasNext()) {
            DataComparisonItemEOImpl dcItemEOImpl =
                (DataComparisonItemEOImpl) ri.next();
            DataComparisonDefinitionEOImpl itemDefEOImpl =
                dcItemEOImpl.getDataComparisonDefinition();
            if (itemDefEOImpl != null) {

                String candViewOwner =
                    itemDefEOImpl.getCandidateViewOwner();
                String candViewName = itemDefEOImpl.getCandidateViewName();
                // Only a candidate view lives on the candidate database, so a recorded candidate
                // view name is the sole reason to need that connection.
                if (candViewOwner != null && candViewName != null)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void deleteComparison(Number comparisonId, Boolean dropTargetObjects,
                                 Locale locale) {
        // Connections used through out the method
        Connection refConn = null;
        Connection candConn = null;

        s_log.debug("Deleting data comparison id " + comparisonId);
        // Reads the comparison in this module's transaction; its job id, target names and item
        // definitions drive the rest of the delete.
        Key dcKey = DataComparisonEOImpl.createPrimaryKey(comparisonId);
        EntityDefImpl defImpl = DataComparisonEOImpl.getDefinitionObject();
        DataComparisonEOImpl dcEOImpl =
            (DataComparisonEOImpl) defImpl.findByPrimaryKey(this.getDBTransaction(), dcKey);

        String comparisonName = dcEOImpl.getComparisonName();
        s_log.debug("Deleting data comparison " + dcEOImpl.getComparisonOwner() + "." + comparisonName);
        getRepConnection();

        // delete the running data comparison publishing job if it exists
        Raw jobId = dcEOImpl.getJobId();
        // Stops and deletes the publishing job through the repository before any target object is
        // dropped.
        if (jobId != null) {
            this.deleteComparisonJob(comparisonId.intValue());
        }

        // if drop target objects check is set 
        // go through the comparison items and delete the views, tables, dbms comparison objects
        String referenceDBName = dcEOImpl.getReferenceDBName();
        String candidateDBName = dcEOImpl.getCandidateDBName();
        String referenceDBType = dcEOImpl.getReferenceType();
        String candidateDBType = dcEOImpl.getCandidateType();

        DataComparisonDefinitionEOImpl firstItemDefEOImpl = null;
        // Without dropTargetObjects the target databases are left untouched and only the
        // repository rows are removed.
        if (dropTargetObjects) {
            OracleCallableStatement dropComparisonStmt = null;
            RowIterator ri = dcEOImpl.getDataComparisonItem();
            // number of the item being processed; the db link is dropped with the first item's definition
            int itemNumber = 0;
            try {
                while (ri.hasNext()) {
                    itemNumber++;
                    DataComparisonItemEOImpl dcItemEOImpl =
                        (DataComparisonItemEOImpl) ri.next();

                    DataComparisonDefinitionEOImpl itemDefEOImpl =
                        dcItemEOImpl.getDataComparisonDefinition();
                    if (itemDefEOImpl != null) {
                        String refViewOwner =
                            itemDefEOImpl.getReferenceViewOwner();
                        String refViewName = itemDefEOImpl.getReferenceViewName();
                        if (refViewOwner != null && refViewName != null) {
                            // Connections are opened lazily, only when a side has something to
                            // drop, so a comparison that created nothing never connects to a
                            // target.
                            if (refConn == null)
                                refConn =
                                        getConnection(referenceDBName, referenceDBType);
                            dropView(refConn, refViewOwner, refViewName);
                        }

                        String candViewOwner =
                            itemDefEOImpl.getCandidateViewOwner();
                        String candViewName = itemDefEOImpl.getCandidateViewName();
                        if (candViewOwner != null && candViewName != null) {
                            if (candConn == null)
                                candConn =
                                        getConnection(candidateDBName, candidateDBType);
                            dropView(candConn, candViewOwner, candViewName);
                        }

                        // EM side items own two difference tables in the reference user's schema,
                        // named from the item id.
                        if (itemDefEOImpl.getComparisonTypeEM()) {
                            String tableOwner =
                                dcEOImpl.getReferenceDBUser();
                            String tableName =
                                getRefOnlyRowsTableName(itemDefEOImpl.getItemId());
                            if (tableOwner != null && tableName != null) {
                                if (refConn == null)
                                    refConn =
                                            getConnection(referenceDBName, referenceDBType);
                                dropTable(refConn, tableOwner,
                                          tableName);
                            }

                            tableName =
                                    getCandOnlyRowsTableName(itemDefEOImpl.getItemId());
                            if (tableOwner != null && tableName != null) {
                                if (refConn == null)
                                    refConn =
                                            getConnection(referenceDBName, referenceDBType);
                                dropTable(refConn, tableOwner,
                                          tableName);
                            }
                        }

                        String dbComparisonOwner =
                            itemDefEOImpl.getDbComparisonOwner();
                        String dbComparisonName =
                            itemDefEOImpl.getDbComparisonName();
                        // The first dbms_comparison to drop prepares the shared drop statement on
                        // the reference connection; later items reuse it.
                        if (dbComparisonOwner != null && dbComparisonName != null) {
                            // Using same callable statement so we don't have to create it for each dropping dbms comparison
                            if (dropComparisonStmt == null) {
                                if (refConn == null)
                                    refConn =
                                            getConnection(referenceDBName, referenceDBType);
                                try {
                                    dropComparisonStmt =
                                            (OracleCallableStatement) refConn.prepareCall(s_dropComparisonSql);
                                } catch (SQLException e) {
                                    s_log.error(e, e);
                                }
                            }
                            // Passing false only logs failures, so nulls for item, definition and
                            // job are acceptable here.
                            dropComparison(dropComparisonStmt, null, null,
                                           dbComparisonName, null, false, null,
                                           null);
                        }

                        // When the databases differ, the first item's definition is kept until
                        // after the loop, because the link was created while handling that item
                        // and is dropped there; every other definition is removed at once.
                        if (itemNumber != 1 ||
                            (referenceDBName.equals(candidateDBName) &&
                             referenceDBType.equals(candidateDBType))) {
                            // delete the definition
                            itemDefEOImpl.remove();
                        } else {
                            firstItemDefEOImpl = itemDefEOImpl;
                        }
                    } //END if (itemDefEOImpl != null)
                } // END while (ri.hasNext())
            } // END try
            finally {
                JDBCUtil.close(dropComparisonStmt);
            }

            // A kept first definition means a link may exist, so the link is dropped before the
            // definition is removed.
            if (firstItemDefEOImpl != null) {
                if (refConn == null)
                    refConn = getConnection(referenceDBName, referenceDBType);
                // delete the db link if necessary
                String dbLinkName =
                    OBJ_PREFIX + dcEOImpl.getComparisonId();
                dropDBLink(refConn, dbLinkName);
                // delete the definition
                firstItemDefEOImpl.remove();
            }
        }
        // Removing the comparison entity happens after the target objects are handled, so their
        // names were still readable from the definitions.
        dcEOImpl.remove();
        try {
            // Commits each target connection that was opened and is still open; errors are only
            // logged, so the repository delete still goes ahead.
            if (refConn != null && !refConn.isClosed())
                refConn.commit();

            if (candConn != null && !candConn.isClosed())
                candConn.commit();
        } catch (SQLException e) {
            s_log.error(e, e);
        }
        // Writes the entity removals to the repository.
        getTransaction().commit();

        //showing success confirmation message
        ResourceBundle rb =
            ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), locale);
        String summaryMsg = null;
        // DELETE_SUCCESSFUL is formatted with the localized word for a comparison and the
        // comparison name read before the entity was removed.
        String detailMsg =
            MessageFormat.format(rb.getString("DELETE_SUCCESSFUL"),
                                 new String[] { rb.getString("COMPARISON_NFMT"),
                                                comparisonName });
        //display confirmation message
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMsg, detailMsg,
                                  true, "emT:inlineMsgParentLayout");//Display confirmation message as inline message

    }


    private void recordResultSummary(Connection refConn,
                                     PreparedStatement getResultSummaryStmt,
                                     DataComparisonDefinitionEOImpl dcItemDefEOImpl) {
        // The name and owner identify the dbms_comparison whose row differences are counted below.
        String dbComparisonName = dcItemDefEOImpl.getDbComparisonName();
        String dbComparisonOwner = dcItemDefEOImpl.getDbComparisonOwner();
        String isIdentical = dcItemDefEOImpl.getIsIdentical();

        // If compare has succeeded but dbms comparison wasn't completely identical, record the result summary
        if ("N".equals(isIdentical)) {
            ResultSet rs = null;
            try {
                s_log.debug(
                        "Recording result summary counts.");
                getResultSummaryStmt.setString(1, dbComparisonName);
                getResultSummaryStmt.setString(2, dbComparisonOwner);
                s_log.debug(s_getResultRowCountSql);
                s_log.debug(dcItemDefEOImpl.getDbComparisonName() +
                            ", " + dcItemDefEOImpl.getDbComparisonOwner());

                // Only an "N" result is counted; identical or unrecorded results leave the count
                // attributes as they are.
                rs = getResultSummaryStmt.executeQuery();
                if (rs.next()) {
                    // The query returns remote-only, local-only and non-identical counts in that
                    // column order, each counting row difference entries for this comparison and
                    // owner.
                    int remoteOnly = rs.getInt(1);
                    int localOnly = rs.getInt(2);
                    int nonIdentical = rs.getInt(3);

                    // Local is the reference and remote is the candidate
                    int referenceOnly = localOnly;
                    // The comparison is created on the reference connection with the candidate
                    // reached through the link, so local rows are reference rows and remote rows
                    // are candidate rows.
                    int candidateOnly = remoteOnly;

                    s_log.debug(
                            "Ref only " + referenceOnly + "; Cand only " +
                            candidateOnly + "; Non Identical " +
                            nonIdentical);

                    // The counts are committed together so the three values always come from the
                    // same query result.
                    dcItemDefEOImpl.setReferenceOnlyRowCount(new Number(referenceOnly));
                    dcItemDefEOImpl.setCandidateOnlyRowCount(new Number(candidateOnly));
                    dcItemDefEOImpl.setNonIdenticalRowCount(new Number(nonIdentical));
                    // Commit row count values
                    this.getTransaction().commit();
                }
            } catch (SQLException e) {
                s_log.error(e, e);
            } finally {
                JDBCUtil.close(rs);
            }
        }
    }

    private void runCompare(OracleCallableStatement compareStmt,
                            DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                            String comparisonName, DataComparisonJob job,
                            int[] stmtNo, int[] msgNo) {
        s_log.debug(" Running Compare on " + comparisonName);

        // create statement record for the execution
        String displaySQL =
            getDisplaySQL(s_compareSql, comparisonName, OUT_PARAM, OUT_PARAM);
        // The two out parameters show as <OUTPARAM> in the recorded statement, because
        // getDisplaySQL does not quote that marker.
        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemDefEOImpl.getDataComparisonItem(),
                            displaySQL, stmtNo,
                            STATEMENT_EXECUTION_DB_REFERENCE, job);

        // Set comparison running
        dcItemDefEOImpl.setProcessingState(new Number(PS_COMPARISON_RUNNING));
        // RUNNING is committed before the compare call, so the state is visible while a long scan
        // runs.
        this.getTransaction().commit();

        int isIdentical = 0;
        int scanId = 0;
        try {
            compareStmt.setString(1, comparisonName);
            // Parameter 1 is the comparison name; parameter 2 receives 1 when identical or 0
            // otherwise, and parameter 3 receives the scan id.
            compareStmt.registerOutParameter(2, java.sql.Types.NUMERIC); // is identical
            compareStmt.registerOutParameter(3, java.sql.Types.NUMERIC); // scan id
            compareStmt.executeUpdate();

            // Reads both out values after execution; the block converts the PL/SQL boolean to a
            // number so JDBC can read it.
            isIdentical = compareStmt.getInt(2);
            scanId = compareStmt.getInt(3);

            s_log.debug("isIdentical=" + isIdentical +
                        " scanId=" + scanId);
        } catch (SQLException e) {
            s_log.error(e, e);

            // Compare failed
            String errorMessage =
                getMessage("ERR_COMPARISON_SCAN_FAILED", getLocale(job));
            recordError(dcStmtEOImpl, e.getMessage(), job,
                        dcItemDefEOImpl.getDataComparisonItem(), errorMessage,
                        MESSAGE_TYPE_SCAN, msgNo);
            // A failed scan is recorded as a scan message and the item ends in COMPARISON_FAILED,
            // so no summary is recorded for it.
            dcItemDefEOImpl.setProcessingState(new Number(PS_COMPARISON_FAILED));
            this.getTransaction().commit();

            // fail the item
            return;
        }
        // Compare Completed record the result
        String identicalValue = isIdentical == 1 ? "Y" : "N";
        // Stores "Y" when the flag is 1 and "N" for any other value, for example 0 gives "N".
        dcItemDefEOImpl.setIsIdentical(identicalValue);
        dcItemDefEOImpl.setScanId(new Number(scanId));
        dcItemDefEOImpl.setProcessingState(new Number(PS_COMPARISON_COMPLETED));
        this.getTransaction().commit();
    }

    private void dropComparison(OracleCallableStatement dropComparisonStmt,
                                DataComparisonItemEOImpl dcItemEOImpl,
                                DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                String comparisonName, DataComparisonJob job,
                                boolean dropForCreate, int[] stmtNo,
                                int[] msgNo) {
        s_log.debug("Dropping dbms comparison " + comparisonName);
        DataComparisonStatementEOImpl dcStmtEOImpl = null;
        // Only a drop made before creating a comparison is recorded as a statement and can fail
        // the definition; cleanup calls pass false and only log failures.
        if (dropForCreate) {
            // create statement record for the drop execution
            String stmtDisplay =
                getDisplaySQL(s_dropComparisonSql, comparisonName);
            dcStmtEOImpl =
                    recordStatement(dcItemEOImpl, stmtDisplay, stmtNo,
                                    STATEMENT_EXECUTION_DB_REFERENCE, job);
        }
        try {
            // The PL/SQL block looks the name up in dba_comparison and drops it only when found,
            // so a missing comparison is not an error.
            dropComparisonStmt.setString(1, comparisonName);
            dropComparisonStmt.executeUpdate();
        } catch (SQLException e) {
            s_log.error(e, e);
            // A failed drop before creation sets DEFINITION_FAILED, which makes
            // processDataComparison skip the item.
            if (dropForCreate) {
                String errorMessage =
                    getMessage("ERR_COMPARISON_DEFINITION_FAILED",
                               getLocale(job));
                recordError(dcStmtEOImpl, e.getMessage(), job, dcItemEOImpl,
                            errorMessage, MESSAGE_TYPE_DEFINITION, msgNo);
                dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
                this.getTransaction().commit();
            }
        }
    }

    /////////////////////////  EM's TARGET METADATA DATA ACCESS FUNCTIONS /////////////////////////
    /**
     * Checks if the given identifier is an Oracle identifier
     * "enclosed in double quotes". Also true for schema identifiers.
     *
     * @param identifier the identifier
     * @return true if the identifier is an identifier enclosed in double
     * quotes, false otherwise
     */
    public static boolean isQuoted(String identifier) {
        // The length check means a single quote character alone is not quoted; for example "\"A\""
        // is true, "A" is false, and "\"\"" is true.
        return ((identifier != null) && (identifier.length() >= 2) &&
                identifier.startsWith("\"") && identifier.endsWith("\""));
    }

    /**
     * Enquotes the given identifier. Also applies to schema identifiers.
     *
     * @param identifier the identifier to be enquoted
     * @return an Oracle identifier enclosed in double quotes
     */
    public static String enquote(String identifier) {
        // A null identifier returns null. Quotes are added only at the ends that lack them, for
        // example EMP gives "\"EMP\"" and "\"EMP" also gives "\"EMP\"".
        if (identifier == null) {
            return null;
        }
        String result = identifier;
        if (!result.startsWith("\"")) {
            result = "\"" + result;
        }
        if (!result.endsWith("\"")) {
            result = result + "\"";
        }
        return result;
    }

    /**
     * Turns an identifier into the form the data dictionary stores: a quoted name loses its quotes
     * and keeps its case, for example "\"MyTab\"" gives MyTab, while an unquoted name is
     * upper-cased, for example emp gives EMP. Null returns null.
     */
    public static String identifierAsLiteral(String identifier) {
        if (identifier == null) {
            return null;
        }
        String result = identifier;
        // Quoted names keep their exact case because quoting makes the name case sensitive.
        if (isQuoted(result)) {
            // remove quotes
            result = result.substring(1, result.length() - 1);
        } else {
            // don't just use toUpperCase because it applies country
            // specific conversions
            result = result.toUpperCase(Locale.ENGLISH);
        }
        return result;
    }

    /**
     * Returns the schema part of the given object name or null if the object
     * name has no schema part.
     *
     * @param value the object name
     * @return the schema part of the given object name or null if the object
     * name has no schema part
     * @see #getObjectPart(java.lang.String)
     */
    public static String getSchemaPart(String value) {
        if (value == null) {
            return null;
        }
        // A quoted separator is searched first so a dot inside a quoted schema is not taken as the
        // split point; for "\"A.B\".\"C\"" the match is at 4, moved to the dot at 5, giving
        // "\"A.B\"".
        int separatorIndex = value.indexOf("\".\"");
        if (separatorIndex != -1) {
            separatorIndex++; // use only closing double quote
        } else {
            separatorIndex = value.indexOf(".");
        }
        // With no dot at all there is no schema part, for example "EMP" returns null.
        if (separatorIndex != -1) {
            return value.substring(0, separatorIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns the name of the object without the schema part from
     * the given object name.
     *
     * @param value the object name
     * @return the name of the object without the schema part
     * @see #getSchemaPart(java.lang.String)
     */
    public static String getObjectPart(String value) {
        if (value == null) {
            return null;
        }
        // Uses the same split rule as getSchemaPart; for "\"A.B\".\"C\"" it returns "\"C\"" and
        // for HR.EMP it returns EMP.
        int separatorIndex = value.indexOf("\".\"");
        if (separatorIndex != -1) {
            separatorIndex++; // use only closing double quote
        } else {
            separatorIndex = value.indexOf(".");
        }
        // Without a separator the index stays -1, so substring(0) returns the whole value, for
        // example "EMP" gives "EMP".
        return value.substring(separatorIndex + 1);
    }

    private void createComparison(Connection refConn, Connection candConn,
                                  OracleCallableStatement createStmt,
                                  String dbLinkName,
                                  DataComparisonItemEOImpl dcItemEOImpl,
                                  DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                  String comparisonName,
                                  DataComparisonJob job,
                                  PreparedStatement existsReferenceObjectStmt,
                                  PreparedStatement existsCandidateObjectStmt,
                                  int[] stmtNo, int[] msgNo) {
        s_log.debug("Creating dbms comparison " + comparisonName + " for item " +
                    dcItemEOImpl.getItemId() + ". " +
                    dcItemEOImpl.getReferenceObject() + " v. " +
                    dcItemEOImpl.getCandidateObject());
        // These start as the item's own objects and are switched to the generated views when views
        // are created below.
        String localSchema = null;
        String localObjectName = null;
        String remoteSchema = null;
        String remoteObjectName = null;
        String referenceSchema = dcItemEOImpl.getReferenceSchema();
        String referenceObjectName = dcItemEOImpl.getReferenceObjectName();
        String candidateSchema = dcItemEOImpl.getCandidateSchema();
        String candidateObjectName = dcItemEOImpl.getCandidateObjectName();
        // The connected users own the generated views and are named in the privilege error
        // messages.
        String refDBUser = getDBUser(refConn);
        String candDBUser = getDBUser(candConn);

        // check reference object to exist 
        if (!existsObject(existsReferenceObjectStmt, referenceSchema,
                          referenceObjectName)) {
            // existsObject also returns false when its query fails, so a lookup error is reported
            // here as a missing reference object.
            String errorMessage =
                getMessage("ERR_REF_OBJ_DOES_NOT_EXIST", getLocale(job));
            recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            return;
        }

        // check candidate table to exist
        if (!existsObject(existsCandidateObjectStmt, candidateSchema,
                          candidateObjectName)) {
            // Same check for the candidate side, using the statement prepared on the candidate
            // connection.
            String errorMessage =
                getMessage("ERR_CAND_OBJ_DOES_NOT_EXIST", getLocale(job));
            recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            return;
        }

        // prepare the column list to use.
        // get selected columns
        // using linked hash set so order of the columns added to the list is the same
        LinkedHashSet<String> specColumns = new LinkedHashSet<String>();
        // Columns chosen by the user, kept in their row order; an empty set means all columns
        // common to both sides are compared.
        RowIterator ri = dcItemEOImpl.getDataComparisonColumn();
        while (ri.hasNext()) {
            DataComparisonColumnEOImpl dcColEOImpl =
                (DataComparisonColumnEOImpl) ri.next();
            String columnName = dcColEOImpl.getColumnName();
            specColumns.add(columnName);
        }

        // Filled by prepareColumnList with each side's column types, then used to find LOB
        // columns.
        Map<String, String> referenceColumnNameToType =
            new HashMap<String, String>();
        Map<String, String> candidateColumnNameToType =
            new HashMap<String, String>();
        LinkedHashSet<String> columns =
            prepareColumnList(refConn, referenceSchema, referenceObjectName,
                              candConn, candidateSchema, candidateObjectName,
                              specColumns, referenceColumnNameToType,
                              candidateColumnNameToType, dcItemEOImpl, msgNo,
                              dcItemDefEOImpl, job);

        // prepareColumnList sets DEFINITION_FAILED when no column is left to compare.
        if (this.definitionFailed(dcItemDefEOImpl))
            return;

        // LOB columns are found per side, because each side's view hashes only its own LOB
        // columns.
        Set<String> referenceLobColumns =
            getIncludedLOBColumns(columns, referenceColumnNameToType);
        Set<String> candidateLobColumns =
            getIncludedLOBColumns(columns, candidateColumnNameToType);
        // Union LOB columns on reference and candidate into one 
        Set<String> allIncludedLobColumns = new TreeSet<String>();
        // The TreeSet sorts the union for the message, for example DOC and BODY are listed as BODY
        // then DOC.
        allIncludedLobColumns.addAll(referenceLobColumns);
        allIncludedLobColumns.addAll(candidateLobColumns);

        // Report hashed LOB columns to MDC Message
        if (!allIncludedLobColumns.isEmpty()) {
            // INFO_LOB_COLUMNS_HASHED is formatted with the quoted, comma separated LOB column
            // names.
            String message =
                getMessage("INFO_LOB_COLUMNS_HASHED", job.getLocale());
            String excludedColumnsCSV =
                columnListToCSV(new LinkedHashSet<String>(allIncludedLobColumns));
            message = MessageFormat.format(message, excludedColumnsCSV);
            recordInfo(message, MESSAGE_TYPE_DEFINITION, msgNo, dcItemEOImpl,
                       job);
        }

        // Check dbms_crypto execute privilege for user if user has LOB columns
        boolean userLacksPriv = false;
        // Hashing LOB columns needs execute rights on dbms_crypto on each side that has them. Both
        // sides are checked before returning, so a user missing the privilege on both databases
        // sees both errors.
        if (!referenceLobColumns.isEmpty() && !canExecuteDBMSCrypto(refConn)) {
            String message =
                getMessage("ERR_NO_EXEC_DBMS_CRYPTO_REF", getLocale(job));
            message = MessageFormat.format(message, refDBUser);
            recordErrorMessage(message, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            userLacksPriv = true;
        }
        if (!candidateLobColumns.isEmpty() &&
            !canExecuteDBMSCrypto(candConn)) {
            String message =
                getMessage("ERR_NO_EXEC_DBMS_CRYPTO_CAND", getLocale(job));
            message = MessageFormat.format(message, candDBUser);
            recordErrorMessage(message, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            userLacksPriv = true;
        }
        // Stops after the privilege checks when either side failed; the state was already set to
        // DEFINITION_FAILED.
        if (userLacksPriv)
            return;

        // enquote everything as some can be lower case
        localSchema = enquote(referenceSchema);
        // enquote makes the names case sensitive, so they must already be in the case the
        // dictionary stores.
        localObjectName = enquote(referenceObjectName);
        remoteSchema = enquote(candidateSchema);
        remoteObjectName = enquote(candidateObjectName);

        // enquote key columns
        String indexSchema = enquote(dcItemEOImpl.getIndexSchema());
        // A null index schema or name stays null and is passed to create_comparison as null.
        String indexName = enquote(dcItemEOImpl.getIndexName());

        // create views or tables or just create dbms comparison
        String whereClause = dcItemEOImpl.getWhereClause();

        // create views if where clause or timestamp or scn values provided
        boolean createRefView = false, createCandView = false;
        // need to create both views if where clause provided (is not null and not an empty string)
        // or asof timestamp option is selected and timestamp value is not null
        if ((whereClause != null && !whereClause.trim().isEmpty()) ||
            (dcItemEOImpl.getCompareAsOfTimestamp() &&
             dcItemEOImpl.getAsOfTimestamp() != null)) {
            // A filter or timestamp applies to both sides, so both views are needed for the
            // compared sets to match.
            createRefView = true;
            createCandView = true;
        }
        // Need to create a view if asof scn option is selected and scn value is not null, or to hash LOB columns
        if ((dcItemEOImpl.getCompareAsOfSCN() &&
             dcItemEOImpl.getReferenceScn() != null) ||
            !referenceLobColumns.isEmpty())
            createRefView = true;
        // SCN values are per database, and LOB hashing is per side, so each view is decided on its
        // own here.
        if ((dcItemEOImpl.getCompareAsOfSCN() &&
             dcItemEOImpl.getCandidateScn() != null) ||
            !candidateLobColumns.isEmpty())
            createCandView = true;

        // reference view
        if (createRefView) {
            // The reference view is named from the item id, for example item 42 gives
            // MGMT$CM_42_R_VIEW, in the reference user's schema.
            String viewName = getRefViewName(dcItemEOImpl.getItemId());
            createView(refConn, refDBUser,
                       viewName,
                       columns, referenceLobColumns,
                       localSchema, localObjectName, whereClause,
                       dcItemEOImpl.getCompareAsOfTimestamp(),
                       dcItemEOImpl.getAsOfTimestamp(),
                       dcItemEOImpl.getCompareAsOfSCN(),
                       dcItemEOImpl.getReferenceScn(), stmtNo, msgNo,
                       STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl,
                       dcItemDefEOImpl, job);

            // createView sets DEFINITION_FAILED when the view statement fails.
            if (this.definitionFailed(dcItemDefEOImpl))
                return;

            // record view name
            dcItemDefEOImpl.setReferenceViewOwner(refDBUser);
            dcItemDefEOImpl.setReferenceViewName(viewName);
            this.getDBTransaction().commit();

            // From here the comparison uses the view instead of the original object, so filters,
            // hashing and as-of options take effect.
            localSchema = refDBUser;
            localObjectName = viewName;
        }

        // candidate view
        if (createCandView) {
            // The candidate view is built on the candidate connection and named with the _C_VIEW
            // suffix.
            String viewName = getCandViewName(dcItemEOImpl.getItemId());
            createView(candConn, candDBUser,
                       viewName,
                       columns, candidateLobColumns, remoteSchema,
                       remoteObjectName, whereClause,
                       dcItemEOImpl.getCompareAsOfTimestamp(),
                       dcItemEOImpl.getAsOfTimestamp(),
                       dcItemEOImpl.getCompareAsOfSCN(),
                       dcItemEOImpl.getCandidateScn(), stmtNo, msgNo,
                       STATEMENT_EXECUTION_DB_CANDIDATE, dcItemEOImpl,
                       dcItemDefEOImpl, job);
            if (this.definitionFailed(dcItemDefEOImpl))
                return;

            // record view name
            dcItemDefEOImpl.setCandidateViewOwner(candDBUser);
            dcItemDefEOImpl.setCandidateViewName(viewName);
            this.getDBTransaction().commit();

            // The remote side now points at the candidate view, which the comparison reaches
            // through the link.
            remoteSchema = candDBUser;
            remoteObjectName = viewName;
        }

        // Values entered by the user win; otherwise the defaults 1000 buckets and 10000 rows apply
        // unless changed below.
        long maxNumBuckets =
            dcItemEOImpl.getMaxNumBuckets() != null ? dcItemEOImpl.getMaxNumBuckets().longValue(): CMP_MAX_NUM_BUCKETS;
        long minRowsInBucket =
            dcItemEOImpl.getMinRowsInBucket() != null? dcItemEOImpl.getMinRowsInBucket().longValue(): CMP_MIN_ROWS_IN_BUCKET;

        // Compute bucket settings from the row counts if user did not enter a value
        Long localRowCount = null, remoteRowCount = null;
        // Buckets are computed only when the user entered neither value; the row counts read here
        // are also reused by the EM size check.
        if (dcItemEOImpl.getMaxNumBuckets() == null &&
            dcItemEOImpl.getMinRowsInBucket() == null) {
            localRowCount = getRowCount(refConn, localSchema, localObjectName);
            remoteRowCount =
                    getRowCount(candConn, remoteSchema, remoteObjectName);
            // If we have both reference and candidate row counts take their average
            Long averageRowCount = null;
            s_log.debug("Reference row count: " + localRowCount +
                        "; Candidate row count: " + remoteRowCount);
            // The average is taken only when both counts are known; otherwise the defaults stay.
            if (localRowCount != null && remoteRowCount != null) {
                // we have the row counts get their average
                averageRowCount =
                        (localRowCount + remoteRowCount) / 2;
            }
            // Large tables get more buckets: reference 30,000,000 and candidate 20,000,000 rows
            // average 25,000,000, which exceeds 10,000,000, so max buckets becomes 25,000 and min
            // rows in a bucket becomes 5,000.
            if (averageRowCount != null &&
                averageRowCount > 10 * 1000 * 1000) {// avg row count > 10 m
                // Dividing by 1000 aims for about a thousand rows per bucket.
                maxNumBuckets = averageRowCount / 1000; // avg row count / 1000 buckets
                minRowsInBucket = 5 * 1000; //5K
                s_log.debug("EM computed max num num buckets: " +
                            maxNumBuckets + "; Min rows in bucket: " +
                            minRowsInBucket);
            }
        }

        //create comparison
        String columnCSV = columnListToCSV(columns);
        // The recorded statement shows the call with string values quoted and numbers and nulls
        // unquoted.
        String stmtDisplay =
            getDisplaySQL(s_createComparisonSql, comparisonName, localSchema,
                          localObjectName, dbLinkName, indexSchema, indexName,
                          remoteSchema, remoteObjectName, columnCSV,
                          maxNumBuckets, minRowsInBucket);
        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemEOImpl, stmtDisplay, stmtNo,
                            STATEMENT_EXECUTION_DB_REFERENCE, job);

        // Bind positions follow the named parameters of the create_comparison call in order.
        try {
            createStmt.setString(1, comparisonName);
            createStmt.setString(2, localSchema);
            createStmt.setString(3, localObjectName);
            createStmt.setString(4, dbLinkName);
            createStmt.setString(5, indexSchema);
            createStmt.setString(6, indexName);
            createStmt.setString(7, remoteSchema);
            createStmt.setString(8, remoteObjectName);
            createStmt.setString(9, columnCSV);
            createStmt.setLong(10, maxNumBuckets);
            createStmt.setLong(11, minRowsInBucket);
            // On success no database change needs a commit here; the definition state is committed
            // below.
            createStmt.executeUpdate();
        } catch (SQLException e) {
            // Record the error and commit
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            // The error text is saved on the statement row before the fallback is tried, so it
            // stays visible even when the fallback succeeds.
            this.getTransaction().commit();

            // Comparison definition failed. See if you can do processing on EM (Rowid difference finder)

            if (canPerformEMComparison(refConn, candConn, localSchema,
                                       localObjectName, localRowCount,
                                       remoteSchema, remoteObjectName,
                                       remoteRowCount, columns, stmtNo, msgNo,
                                       dcItemEOImpl, dcItemDefEOImpl, job)) {
                // localRowCount and remoteRowCount are null when the user gave bucket values, in
                // which case checkSize reads the counts itself.
                performEMComparison(refDBUser, candDBUser, refConn, candConn,
                                    localSchema, localObjectName, remoteSchema,
                                    remoteObjectName, dbLinkName, columns,
                                    columnCSV, stmtNo, msgNo, dcItemEOImpl,
                                    dcItemDefEOImpl, job);
            } else {
                // When the fallback is refused, checkRestrictedColumnTypes may already have
                // recorded an error and set DEFINITION_FAILED; a refusal by checkSize leaves the
                // state unchanged, and the caller goes on only for DEFINITION_CREATED or
                // COMPARISON_COMPLETED.
                String errorMessage =
                    getMessage("ERR_COMPARISON_DEFINITION_FAILED",
                               getLocale(job));
                recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION,
                                   msgNo, dcItemEOImpl, job);
                this.getTransaction().commit();
            }
            // The item's outcome is now in its state, so the success updates below are skipped.
            return;
        }

        // Comparison definition is complete update state comparison name, owner
        dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_CREATED));
        // The recorded name and owner let a later run or a delete find and drop this comparison;
        // the owner is the reference user because the comparison was created on that connection.
        dcItemDefEOImpl.setDbComparisonName(comparisonName);
        // we know the reference user is the owner of the comparison
        dcItemDefEOImpl.setDbComparisonOwner(refDBUser);
        this.getTransaction().commit();
    }

    /**
     * Compares with the stored state by value, so a null state counts as not failed.
     */
    private boolean definitionFailed(DataComparisonDefinitionEOImpl dcItemDefEOImpl) {
        return new Number(PS_DEFINITION_FAILED).equals(dcItemDefEOImpl.getProcessingState());
    }

    /**
     * Same value test as definitionFailed, for the scan failure state.
     */
    private boolean comparisonFailed(DataComparisonDefinitionEOImpl dcItemDefEOImpl) {
        return new Number(PS_COMPARISON_FAILED).equals(dcItemDefEOImpl.getProcessingState());
    }

    private boolean canPerformEMComparison(Connection refConn, Connection candConn,
                                           String localSchema, String localObjectname, Long localRowCount,
                                           String remoteSchema, String remoteObjectName, Long remoteRowCount,
                                           LinkedHashSet<String> columns,
                                           int[] stmtNo, int[] msgNo,
                                           DataComparisonItemEOImpl dcItemEOImpl,
                                           DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                           DataComparisonJob job) {
        // Short-circuits in order: restricted types on the reference, then on the candidate, then
        // the size of each side; the type checks record their own error messages.
        return checkRestrictedColumnTypes(refConn, localSchema, localObjectname,
                                          columns, stmtNo, msgNo, dcItemEOImpl,
                                          dcItemDefEOImpl, job) &&
               checkRestrictedColumnTypes(candConn, remoteSchema, remoteObjectName,
                                          columns, stmtNo, msgNo, dcItemEOImpl,
                                          dcItemDefEOImpl, job) &&
               checkSize(refConn, localSchema, localObjectname, localRowCount, columns) &&
               checkSize(candConn, remoteSchema, remoteObjectName, remoteRowCount, columns);
    }

    private boolean checkSize(Connection conn, String schema, String object,
                              Long rowCount, LinkedHashSet<String> columns) {
        // A null count means the caller did not read it; a count that still cannot be read refuses
        // the fallback.
        if (rowCount == null) {
            rowCount = getRowCount(conn, schema, object);
            if (rowCount == null) {
                s_log.error("Could not get row count for non-dbms_comparison.");
                return false;
            }
        }

        // An empty object needs no size estimate and always qualifies.
        if (rowCount == 0)
            return true;

        // Estimated average bytes per row over the included columns.
        Long vsize = getVsize(conn, schema, object, columns);

        if (vsize == null) {
            s_log.error("Could not get vsize for non-dbms_comparison.");
            return false;
        }

        // The product estimates total bytes; for example 100,000 rows of 200 bytes gives
        // 20,000,000, above the 16,777,216 limit, so the fallback is refused, while 50,000 rows of
        // 200 bytes pass.
        long rowCountVsizeProduct = rowCount * vsize;
        if (rowCountVsizeProduct > s_rowCountVsizeProductLimitForNonDBMSComparison) {
            s_log.info("Cannot perform non-dbms comparison as row count vsize product " +
                       rowCountVsizeProduct + " exceeded limit " + s_rowCountVsizeProductLimitForNonDBMSComparison);
            return false;
        }

        return true;
    }

    private void performEMComparison(String refDBUser, String candDBUser,
                                     Connection refConn, Connection candConn, String refSchema,
                                     String refObjectName, String candSchema, String candObjectName,
                                     String dbLinkName,
                                     LinkedHashSet<String> columns, String columnsCSV, int[] stmtNo, int[] msgNo,
                                     DataComparisonItemEOImpl dcItemEOImpl,
                                     DataComparisonDefinitionEOImpl dcItemDefEOImpl, DataComparisonJob job) {
        // Both difference tables live in the reference user's schema and are named from the item
        // id.
        String refOnlyRowsTableName = getRefOnlyRowsTableName(dcItemEOImpl.getItemId());
        String candOnlyRowsTableName = getCandOnlyRowsTableName(dcItemEOImpl.getItemId());
        // Nullability decides whether the generated joins also match rows where both values are
        // null.
        Map<String, Boolean> refColumnToNullableMap = getColumnNullability(refConn, refSchema, refObjectName, columns);
        Map<String, Boolean> candColumnToNullableMap = getColumnNullability(candConn, candSchema, candObjectName, columns);
        boolean eitherSourceContainsDuplicateRows = false;
        boolean bothSourcesPresentRowid = false;

        try {
            // Leftover tables from an earlier attempt are dropped first, because the create
            // statements below do not replace them.
            dropTable(refConn, refDBUser, refOnlyRowsTableName);
            dropTable(refConn, refDBUser, candOnlyRowsTableName);

            // Dictionary checks need the real owner and table, so synonyms are resolved; the data
            // queries still use the names as given.
            String[] synonymResolvedRefSchemaObject = resolveSynonym(refConn, refSchema, refObjectName);
            String synonymResolvedRefSchema = synonymResolvedRefSchemaObject[0];
            String synonymResolvedRefObjectName = synonymResolvedRefSchemaObject[1];
            String[] synonymResolvedCandSchemaObject = resolveSynonym(candConn, candSchema, candObjectName);
            String synonymResolvedCandSchema = synonymResolvedCandSchemaObject[0];
            String synonymResolvedCandObjectName = synonymResolvedCandSchemaObject[1];

            // If either side can hold rows with equal values in all included columns, rows must be
            // counted per value group instead of tracked by rowid.
            eitherSourceContainsDuplicateRows = sourceContainsDuplicateRows(refConn, refSchema, refObjectName,
                                                                            synonymResolvedRefSchema,
                                                                            synonymResolvedRefObjectName,
                                                                            columns, columnsCSV, refColumnToNullableMap)
            || sourceContainsDuplicateRows(candConn, candSchema, candObjectName,
                                           synonymResolvedCandSchema,
                                           synonymResolvedCandObjectName,
                                           columns, columnsCSV, candColumnToNullableMap);

            // Rowid mode also needs both sources to return a rowid, which sourcePresentsRowid
            // checks by querying one row.
            bothSourcesPresentRowid = sourcePresentsRowid(refConn, refSchema, refObjectName) &&
                                      sourcePresentsRowid(candConn, candSchema, candObjectName);

            // Rowid mode stores only the rowids of differing rows; an index organized source needs
            // urowid instead of rowid.
            if (!eitherSourceContainsDuplicateRows && bothSourcesPresentRowid) {
                boolean isRefIOT = isIOT(refConn, synonymResolvedRefSchema, synonymResolvedRefObjectName);
                boolean isCandIOT = isIOT(candConn, synonymResolvedCandSchema, synonymResolvedCandObjectName);

                // Both tables are created on the reference connection, even the one holding
                // candidate row ids.
                createDiffRowidsTable(refConn, refDBUser, refOnlyRowsTableName, isRefIOT, stmtNo,
                                      STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, job);
                createDiffRowidsTable(refConn, refDBUser, candOnlyRowsTableName, isCandIOT, stmtNo,
                                      STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, job);
            } else {
                // Copy mode creates empty tables with the included columns of each source; the
                // candidate copy reads its structure through the link.
                copyTableDef(refConn, refDBUser, refOnlyRowsTableName, columnsCSV,
                             refSchema, refObjectName, null, stmtNo,
                             STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, job);
                copyTableDef(refConn, refDBUser, candOnlyRowsTableName, columnsCSV,
                             candSchema, candObjectName, dbLinkName, stmtNo,
                             STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, job);

                // The extra count column receives the count(1) value that copyRowsIn1MinusRowsIn2
                // adds when duplicates are possible.
                if (eitherSourceContainsDuplicateRows) {
                    alterTableAddRowCountColumn(refConn, refDBUser,
                                                refOnlyRowsTableName, stmtNo,
                                                STATEMENT_EXECUTION_DB_REFERENCE,
                                                dcItemEOImpl, job);
                    alterTableAddRowCountColumn(refConn, refDBUser,
                                                candOnlyRowsTableName, stmtNo,
                                                STATEMENT_EXECUTION_DB_REFERENCE,
                                                dcItemEOImpl, job);
                }
            }
        } catch (SQLException e) {
            // Any failure while preparing the tables fails the definition; the failing statement
            // already stored its own error.
            s_log.error(e, e);
            String errorMessage = getMessage("ERR_COMPARISON_DEFINITION_FAILED", getLocale(job));
            recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION, msgNo, dcItemEOImpl, job);
            
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            return;
        }

        // Comparison definition is complete update state comparison name and owner to null
        dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_CREATED));
        // Null name and owner mark that no dbms_comparison exists, so later cleanup does not try
        // to drop one.
        dcItemDefEOImpl.setDbComparisonName(null);
        dcItemDefEOImpl.setDbComparisonOwner(null);
        this.getTransaction().commit();

        // Both flags start false and are set to true below for the mode actually used; they are
        // committed with the final state.
        dcItemDefEOImpl.setEMStoredRowid(false);
        dcItemDefEOImpl.setEMStoredRowCount(false);

        try {
            if (!eitherSourceContainsDuplicateRows && bothSourcesPresentRowid) {
                // Reference-only rows: reference rows whose values are in the reference set minus
                // the candidate set, read through the link.
                copyIdsOfRowsIn1MinusRowsIn2(refConn, refDBUser, refOnlyRowsTableName, columnsCSV, columns,
                                             refColumnToNullableMap, refSchema, refObjectName, null,
                                             candSchema, candObjectName, dbLinkName,
                                             stmtNo, STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl,
                                             dcItemDefEOImpl, job);
                // Candidate-only rows mirror the previous call with the sides swapped; the
                // candidate is read through the link and the reference locally.
                copyIdsOfRowsIn1MinusRowsIn2(refConn, refDBUser, candOnlyRowsTableName, columnsCSV, columns,
                                             candColumnToNullableMap, candSchema, candObjectName, dbLinkName,
                                             refSchema, refObjectName, null,
                                             stmtNo, STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl,
                                             dcItemDefEOImpl, job);
                dcItemDefEOImpl.setEMStoredRowid(true);
            } else {
                // Copy mode stores the differing rows themselves, grouped with their counts when
                // duplicates are possible.
                copyRowsIn1MinusRowsIn2(refConn, refDBUser, refOnlyRowsTableName, columnsCSV,
                                        refSchema, refObjectName, null, candSchema,
                                        candObjectName, dbLinkName, eitherSourceContainsDuplicateRows, stmtNo,
                                        STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, dcItemDefEOImpl, job);
                copyRowsIn1MinusRowsIn2(refConn, refDBUser, candOnlyRowsTableName, columnsCSV,
                                        candSchema, candObjectName, dbLinkName, refSchema,
                                        refObjectName, null, eitherSourceContainsDuplicateRows, stmtNo,
                                        STATEMENT_EXECUTION_DB_REFERENCE, dcItemEOImpl, dcItemDefEOImpl, job);

                // With duplicate handling, a group count above one in either table means the
                // counts matter for the result.
                if (eitherSourceContainsDuplicateRows) {
                    // If no stored group has a count above one, every difference is a single row,
                    // so the count column is dropped and the tables hold just the compared
                    // columns.
                    if (duplicateRowsContainDiffs(refConn, refDBUser, refOnlyRowsTableName, candOnlyRowsTableName)) {
                        String message =
                                getMessage("FOUND_DIFFS_IN_DUPLICATE_ROWS",
                                           job.getLocale());
                        recordInfo(message, MESSAGE_TYPE_SCAN, msgNo,
                                   dcItemEOImpl, job);
                        this.getTransaction().commit();

                        // Tells the summary below and later readers that the tables carry
                        // per-group counts.
                        dcItemDefEOImpl.setEMStoredRowCount(true);
                    } else {
                        // Dropping the count column makes these tables look like those of the
                        // plain copy mode.
                        alterTableDropRowCountColumn(refConn, refDBUser,
                                                     refOnlyRowsTableName,
                                                     stmtNo,
                                                     STATEMENT_EXECUTION_DB_REFERENCE,
                                                     dcItemEOImpl, job);
                        alterTableDropRowCountColumn(refConn, refDBUser,
                                                     candOnlyRowsTableName,
                                                     stmtNo,
                                                     STATEMENT_EXECUTION_DB_REFERENCE,
                                                     dcItemEOImpl, job);
                    }
                }
            }
        } catch (SQLException e) {
            // A failure while filling the tables ends the item in COMPARISON_FAILED with a scan
            // failure message.
            s_log.error(e, e);
            String errorMessage =
                getMessage("ERR_COMPARISON_SCAN_FAILED", getLocale(job));
            recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_COMPARISON_FAILED));
            this.getTransaction().commit();
            return;
        }

        // Record result summary and mark the item processing finished
        s_log.debug("Computing and recording summary count of row differences.");

        // Both stay null when their counts cannot be computed, and then the stored counts are left
        // unset.
        Long referenceOnly = null;
        Long candidateOnly = null;
        // Rows are matched on all included columns, so a changed row shows as one reference-only
        // and one candidate-only row and the non-identical count stays 0.
        Long nonIdentical = 0L;
        
        if (dcItemDefEOImpl.getEMStoredRowCount()) {
            
            // With counts stored, a value group found 3 times in the reference and once in the
            // candidate appears in both tables and adds an excess of 2, and a group found twice
            // only in the reference adds 2, giving 4 reference-only rows.
            Long bothSidesRowsRowCountExcessRef =
                bothSidesRowsRowCountExcess(refConn, refDBUser, refOnlyRowsTableName,
                                            candOnlyRowsTableName, columns,
                                            refColumnToNullableMap);
            Long refOnlyRowsRowCountSum =
                side1OnlyRowsRowCountSum(refConn, refDBUser, refOnlyRowsTableName,
                                         candOnlyRowsTableName, columns,
                                         refColumnToNullableMap);
            if (bothSidesRowsRowCountExcessRef != null &&
                refOnlyRowsRowCountSum != null) {
                referenceOnly =
                        bothSidesRowsRowCountExcessRef + refOnlyRowsRowCountSum;
            }

            // Same sums with the tables swapped give the candidate-only count.
            Long bothSidesRowsRowCountExcessCand =
                bothSidesRowsRowCountExcess(refConn, refDBUser, candOnlyRowsTableName,
                                            refOnlyRowsTableName, columns,
                                            candColumnToNullableMap);
            Long candOnlyRowsRowCountSum =
                    side1OnlyRowsRowCountSum(refConn, refDBUser, candOnlyRowsTableName,
                                             refOnlyRowsTableName, columns,
                                             candColumnToNullableMap);
            if (bothSidesRowsRowCountExcessCand != null &&
                candOnlyRowsRowCountSum != null) {
                candidateOnly =
                        bothSidesRowsRowCountExcessCand + candOnlyRowsRowCountSum;
            }
        } else {
            // Without stored counts each table row is one differing row, so plain row counts give
            // the results.
            referenceOnly = getRowCount(refConn, refDBUser, refOnlyRowsTableName);
            candidateOnly = getRowCount(refConn, refDBUser, candOnlyRowsTableName);
        }

        if (referenceOnly != null) {
            dcItemDefEOImpl.setReferenceOnlyRowCount(new Number(referenceOnly));
        }

        if (candidateOnly != null) {
            dcItemDefEOImpl.setCandidateOnlyRowCount(new Number(candidateOnly));
        }

        if (nonIdentical != null) {
            dcItemDefEOImpl.setNonIdenticalRowCount(new Number(nonIdentical));
        }
        
        // The result is identical only when all three counts are known and add up to 0.
        if (referenceOnly != null && candidateOnly != null && nonIdentical != null) {
            dcItemDefEOImpl.setIsIdentical(referenceOnly + candidateOnly + nonIdentical == 0 ? "Y" : "N");
        }

        // Marks the item as an EM side comparison so cleanup later drops its two difference
        // tables.
        dcItemDefEOImpl.setComparisonTypeEM(true);
        // The column list used is stored with the result so the difference tables can be read with
        // the same columns.
        dcItemDefEOImpl.setColumnList(new ClobDomain(columnsCSV));
        dcItemDefEOImpl.setProcessingState(new Number(PS_COMPARISON_COMPLETED));
        dcItemDefEOImpl.setDbComparisonName(null);
        dcItemDefEOImpl.setDbComparisonOwner(null);
        this.getTransaction().commit();
    }

    /**
     * Answers whether the projection on the included columns may contain repeated rows, first from
     * valid keys and indexes and only then from the data itself. Key checks use the resolved
     * names; the data query uses the names as given.
     */
    private boolean sourceContainsDuplicateRows(Connection conn, String schemaName,
                                                String objectName, String synonymResolvedSchemaName,
                                                String synonymResolvedObjectName,
                                                Set<String> includedColumns, String columnsCSV,
                                                Map<String, Boolean> includedColumnToNullableMap) throws SQLException {
        s_log.info("Checking " + synonymResolvedSchemaName + "." + synonymResolvedObjectName +
                       " metadata for keys that prevent duplicates.");

        // Check valid (ENABLED and VALIDATED) primary key to prevent duplicates
        Set<String> pkColumns = getValidPrimaryKeyColumns(conn, synonymResolvedSchemaName, synonymResolvedObjectName);
        if (!pkColumns.isEmpty() && includedColumns.containsAll(pkColumns)) {
            s_log.info("Found valid primary key on a subset of included columns.");
            return false;
        }
        
        // Unique constraints and indexes do not stop repeated rows where a column is null, so only
        // included non-nullable columns count for them.
        Set<String> includedNonNullableColumns = new HashSet<String>();
        for (Map.Entry<String, Boolean> entry : includedColumnToNullableMap.entrySet()) {
            boolean nullable = entry.getValue();
            if (!nullable)
                includedNonNullableColumns.add(entry.getKey());
        }

        // Check valid (ENABLED and VALIDATED) unique constraint where all columns of the uk are contained by included columns
        // and none of them are nullable
        Map<String, Set<String>> uniqueConstraintToColumns =
            getValidUniqueConstraintColumns(conn, synonymResolvedSchemaName, synonymResolvedObjectName);
        if (!uniqueConstraintToColumns.isEmpty()) {
                
                for (Map.Entry<String, Set<String>> entry : uniqueConstraintToColumns.entrySet()) {
                    String ukName = entry.getKey();
                    Set<String> ukColumns = entry.getValue();
                    
                    // A constraint qualifies only when every one of its columns is included and
                    // non-nullable.
                    if (!ukColumns.isEmpty() && includedNonNullableColumns.containsAll(ukColumns)) {
                        s_log.info("Found valid unique constraint on a subset of non-nullable included columns.");
                        return false;
                    }
                }
        }

        // Check valid (VALID and not dropped) unique index where all columns of the index are contained by included columns
        // and none of them are nullable
        Map<String, Set<String>> uniqueIndexToColumns =
            getValidUniqueIndexColumns(conn, synonymResolvedSchemaName, synonymResolvedObjectName);
        if (!uniqueIndexToColumns.isEmpty()) {
                
            for (Map.Entry<String, Set<String>> entry : uniqueIndexToColumns.entrySet()) {
                String uniqueIndexName = entry.getKey();
                Set<String> uniqueIndexColumns = entry.getValue();
                
                // Unique indexes follow the same rule as unique constraints.
                if (!uniqueIndexColumns.isEmpty() && includedNonNullableColumns.containsAll(uniqueIndexColumns)) {
                    s_log.info("Found valid unique index on a subset of non-nullable included columns.");
                    return false;
                }
            }
        }

        // With no qualifying key, the data itself is grouped on all included columns to look for a
        // group with more than one row.
        s_log.info("Checking " + schemaName + "." + objectName + " data for duplicates.");
        StringBuffer sql = new StringBuffer();
        sql.append("select count(1) from dual where exists ");
        sql.append("(select null from  ");
        sql.append(schemaName);
        sql.append(".");
        sql.append(objectName);
        sql.append(" group by ");
        sql.append(columnsCSV);
        // exists stops at the first repeated group, so the result is 1 or 0.
        sql.append(" having count(1) > 1)");

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            // No row means no duplicates.
            if (!rs.next())
                return false;
            return rs.getInt(1) > 0;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Decides rowid mode by querying the rowid of one row; any failure, such as a source that
     * cannot return a rowid, reads as false.
     */
    private boolean sourcePresentsRowid(Connection conn, String schemaName, String objectName) {
        StringBuffer sql = new StringBuffer();
        sql.append("select rowid from  ");
        sql.append(schemaName);
        sql.append(".");
        sql.append(objectName);
        sql.append(" where rownum = 1");

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            // Success alone is the answer; an empty source also returns true.
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * exists over a union all stops at the first qualifying row, so the count is 1 or 0.
     */
    private boolean duplicateRowsContainDiffs(Connection conn, String rowDiffSchemaName,
                                              String refOnlyRowsTableName, String candOnlyRowsTableName) throws SQLException {
        // Checks whether either row difference table has a row with a row count above one
        StringBuffer sql = new StringBuffer();
        sql.append("select count(1) from dual where exists (");
        sql.append("select null from  ");
        sql.append(rowDiffSchemaName);
        sql.append(".");
        sql.append(refOnlyRowsTableName);
        sql.append(" where ");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append(" > 1 ");
        sql.append("union all ");
        sql.append("select null from ");
        sql.append(rowDiffSchemaName);
        sql.append(".");
        sql.append(candOnlyRowsTableName);
        sql.append(" where ");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append(" > 1");
        sql.append(")");

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            // A missing row reads as no differences among repeated rows.
            if (!rs.next())
                return false;
            return rs.getInt(1) > 0;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Returns the connected user name, or null when the metadata cannot be read.
     */
    private String getDBUser(Connection conn) {
        String dbUser = null;

        try {
            dbUser = conn.getMetaData().getUserName();
        } catch (SQLException e) {
            s_log.error(e, e);
        }
        return dbUser;
    }

    /**
     * Chooses the columns to compare: the columns both sides share, restricted to the user's
     * selection when there is one. It records a warning for columns dropped on the way or fails
     * the definition when none remain.
     */
    private LinkedHashSet<String> prepareColumnList(Connection refConn, String refSchema,
                                                    String refObjectName, Connection candConn, String candSchema,
                                                    String candObjectName, LinkedHashSet<String> specColumns,
                                                    Map<String, String> referenceColumnNameToType,
                                                    Map<String, String> candidateColumnNameToType,
                                                    DataComparisonItemEOImpl dcItemEOImpl, int[] msgNo,
                                                    DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                                    DataComparisonJob job) {
        LinkedHashSet<String> resultColumns = new LinkedHashSet<String>();

        LinkedHashSet<String> referenceColumns = getColumnsInfo(refConn, refSchema, refObjectName,
                                                                referenceColumnNameToType);
        LinkedHashSet<String> candidateColumns = getColumnsInfo(candConn, candSchema, candObjectName,
                                                                candidateColumnNameToType);
        // Keeps reference column order; with reference A,B,C and candidate B,C,D the common set is
        // B,C.
        LinkedHashSet<String> commonColumns = new LinkedHashSet<String>();
        commonColumns.addAll(referenceColumns);
        commonColumns.retainAll(candidateColumns);
        LinkedHashSet<String> autoExcludedColumns = new LinkedHashSet<String>();

        // With no selection the result is the common columns, and columns present on one side
        // only, A and D in the example, are reported as excluded.
        if (specColumns.isEmpty()) {
            // Use common columns
            if (!commonColumns.isEmpty()) {
                resultColumns = commonColumns;
                // Report auto excluded columns to the message
                autoExcludedColumns.addAll(referenceColumns);
                autoExcludedColumns.addAll(candidateColumns);
                autoExcludedColumns.removeAll(commonColumns);
            }
        } else {
            // With a selection of C,D,E the result is C and the excluded columns are D and E.
            LinkedHashSet<String> commonSpecColumns = new LinkedHashSet<String>();
            commonSpecColumns.addAll(commonColumns);
            commonSpecColumns.retainAll(specColumns);
            if (!commonSpecColumns.isEmpty()) {
                resultColumns = commonSpecColumns;
                // Report auto exclduded columns to the message
                autoExcludedColumns.addAll(specColumns);
                autoExcludedColumns.removeAll(commonSpecColumns);
            }
        }

        // An empty result fails the definition so createComparison stops.
        if (resultColumns.isEmpty()) {
            String errorMessage =
                getMessage("ERR_NO_COMMON_COLUMNS", getLocale(job));
            recordErrorMessage(errorMessage, MESSAGE_TYPE_DEFINITION, msgNo,
                               dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
        } else if (!autoExcludedColumns.isEmpty()) {
            // Record auto exclduded columns to the message
            String message =
                getMessage("WARN_COLUMNS_AUTO_EXCLUDED", job.getLocale());
            // WARN_COLUMNS_AUTO_EXCLUDED is formatted with the quoted, comma separated excluded
            // names.
            String excludedColumnsCSV =
                columnListToCSV(autoExcludedColumns);
            message = MessageFormat.format(message, excludedColumnsCSV);
            recordWarning(message, MESSAGE_TYPE_DEFINITION, msgNo, dcItemEOImpl,
                          job);
        }

        return resultColumns;
    }

    /**
     * Joins the enquoted names with commas in set order, for example A and B give "\"A\",\"B\"".
     * An empty set returns null.
     */
    private String columnListToCSV(LinkedHashSet<String> columns) {
        StringBuffer columnList = null;
        for (String col : columns) {
            if (columnList == null) {
                columnList = new StringBuffer();
            } else {
                columnList.append(",");
            }
            columnList.append(enquote(col));
        }
        // Null instead of an empty string marks an empty column list.
        return columnList != null ? columnList.toString(): null;
    }

    /**
     * Reads a table's columns in column order and records each name's data type in the given map.
     * Synonyms are resolved first and the resolved names are bound as they come; a query failure
     * is only logged and leaves the set empty or partly filled.
     */
    private LinkedHashSet<String> getColumnsInfo(Connection conn, String schemaName,
                                       String objectName, Map columnNameToType) {
        LinkedHashSet<String> columns = new LinkedHashSet<String>();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = conn.prepareStatement(s_getColumnTypesSql);
            // Synonym resolution is needed because column metadata is stored under the real owner
            // and table.
            String[] resolvedObject = resolveSynonym(conn, schemaName, objectName);
            schemaName = resolvedObject[0];
            objectName = resolvedObject[1];
            s_log.debug("Getting columns of " + schemaName + "." + objectName);
            st.setString(1, schemaName);
            st.setString(2, objectName);
            rs = st.executeQuery();
            while (rs.next()) {
                // The set keeps order for the comparison column list, while the map feeds the LOB
                // detection.
                columns.add(rs.getString(1));
                columnNameToType.put(rs.getString(1), rs.getString(2));
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        return columns;
    }

    /**
     * Returns nullability only for the given included columns; columns missing from the map are
     * treated as nullable by the SQL builders.
     */
    private Map<String, Boolean> getColumnNullability(Connection conn, String schemaName, String objectName,
                                                      LinkedHashSet<String> columns) {
        Map<String, Boolean> columnNameToNullability = new HashMap<String, Boolean>(columns.size());
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = conn.prepareStatement(s_getColumnNullabilitySql);
            String[] resolvedObject = resolveSynonym(conn, schemaName, objectName);
            schemaName = resolvedObject[0];
            objectName = resolvedObject[1];
            s_log.debug("Getting nullability of columns of " + schemaName + "." + objectName);
            // identifierAsLiteral turns a quoted or lower case name into the dictionary's stored
            // form before binding.
            st.setString(1, identifierAsLiteral(schemaName));
            st.setString(2, identifierAsLiteral(objectName));
            rs = st.executeQuery();
            while (rs.next()) {
                String columnName = rs.getString(1);
                // The dictionary reports "Y" for nullable columns; any other value counts as not
                // nullable.
                boolean nullability = "Y".equals(rs.getString(2));
                if (columns.contains(columnName))
                    columnNameToNullability.put(columnName, nullability);
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        return columnNameToNullability;
    }

    /**
     * Returns the columns of the table's enabled and validated primary key, or an empty set when
     * there is none or the query fails.
     */
    private Set<String> getValidPrimaryKeyColumns(Connection conn, String schemaName, String objectName) {
        Set<String> pkColumns = new HashSet<String>();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            s_log.debug("Getting primary key columns of " + schemaName + "." + objectName);
            // The statement is prepared per call rather than shared, since it runs only once per
            // source.
            st = conn.prepareStatement(s_getValidPrimaryKeyColumnsSql);
            st.setString(1, identifierAsLiteral(schemaName));
            st.setString(2, identifierAsLiteral(objectName));
            rs = st.executeQuery();
            while (rs.next()) {
                pkColumns.add(rs.getString(1));
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        return pkColumns;
    }

    /**
     * Groups the columns of each enabled and validated unique constraint by constraint name, for
     * example constraint U1 on A and B gives U1 mapped to {A, B}.
     */
    private Map<String, Set<String>> getValidUniqueConstraintColumns(Connection conn, String schemaName, String objectName) {
        Map<String, Set<String>> uniqueConstraintToColumns = new HashMap<String, Set<String>>();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            s_log.debug("Getting unique contraints and their columns for " + 
                        schemaName + "." + objectName);
            st = conn.prepareStatement(s_getValidUniqueConstraintColumnsSql);
            st.setString(1, identifierAsLiteral(schemaName));
            st.setString(2, identifierAsLiteral(objectName));
            rs = st.executeQuery();
            while (rs.next()) {
                String constraintName = rs.getString(1);
                String columnName = rs.getString(2);
                // The first row of a constraint creates its set and later rows add to it.
                if (!uniqueConstraintToColumns.containsKey(constraintName)) {
                    Set<String> columns = new HashSet<String>();
                    columns.add(columnName);
                    uniqueConstraintToColumns.put(constraintName, columns);
                } else {
                    Set<String> columns = uniqueConstraintToColumns.get(constraintName);
                    columns.add(columnName);
                }
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        return uniqueConstraintToColumns;
    }
    
    /**
     * Groups the columns of each valid, not dropped unique index by index name, filtering on the
     * table's owner rather than the index owner.
     */
    private Map<String, Set<String>> getValidUniqueIndexColumns(Connection conn, String schemaName, String objectName) {
        Map<String, Set<String>> uniqueIndexToColumns = new HashMap<String, Set<String>>();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            s_log.debug("Getting unique indices and their columns for " + 
                            schemaName + "." + objectName);
            // A failure is only logged and returns whatever was collected before it.
            st = conn.prepareStatement(s_getValidUniqueIndexColumnsSql);
            st.setString(1, identifierAsLiteral(schemaName));
            st.setString(2, identifierAsLiteral(objectName));
            rs = st.executeQuery();
            while (rs.next()) {
                String indexName = rs.getString(1);
                String columnName = rs.getString(2);
                if (!uniqueIndexToColumns.containsKey(indexName)) {
                    Set<String> columns = new HashSet<String>();
                    columns.add(columnName);
                    uniqueIndexToColumns.put(indexName, columns);
                } else {
                    Set<String> columns = uniqueIndexToColumns.get(indexName);
                    columns.add(columnName);
                }
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        return uniqueIndexToColumns;
    }

    /**
     * Decides between urowid and rowid for the difference table; errors and missing rows answer
     * false.
     */
    private boolean isIOT(Connection conn, String synonymResolvedSchemaName, String synonymResolvedObjectName) {
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            s_log.debug("Checking if " + synonymResolvedSchemaName + "." + synonymResolvedObjectName + " is an IOT.");
            st = conn.prepareStatement(s_isIOTSql);
            st.setString(1, identifierAsLiteral(synonymResolvedSchemaName));
            st.setString(2, identifierAsLiteral(synonymResolvedObjectName));
            rs = st.executeQuery();
            if (!rs.next())
                return false;
            // Any count above zero means the table is index organized.
            return rs.getInt(1) > 0;
        } catch (SQLException e) {
            s_log.error(e, e);
            return false;
        } finally {
            JDBCUtil.close(st, rs);
        }
    }

    /**
     * Refuses the EM side fallback when an included column has a type the restricted list names or
     * a user defined type. Records one message listing each such column with its type and fails
     * the definition; a failed query counts as no restricted columns.
     */
    private boolean checkRestrictedColumnTypes(Connection conn, String schemaName, String objectName,
                                               LinkedHashSet<String> columns, int[] stmtNo,
                                               int[] msgNo, DataComparisonItemEOImpl dcItemEOImpl,
                                               DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                               DataComparisonJob job) {
        StringBuffer restrictedColumnsCSV = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = conn.prepareStatement(s_getRestrictedColumnTypesSql);
            s_log.debug("Getting restricted columns of " + schemaName + "." + objectName);
            st.setString(1, identifierAsLiteral(schemaName));
            st.setString(2, identifierAsLiteral(objectName));
            rs = st.executeQuery();
            while (rs.next()) {
                String restrictedColumn = rs.getString(1);
                String restrictedType = rs.getString(2);
                // Restricted columns outside the included set do not matter, since they are not
                // compared.
                if (columns.contains(restrictedColumn)) {
                    if (restrictedColumnsCSV == null) {
                        restrictedColumnsCSV = new StringBuffer();
                    } else {
                        restrictedColumnsCSV.append(", ");
                    }
                    restrictedColumnsCSV.append(restrictedColumn);
                    restrictedColumnsCSV.append(" (");
                    restrictedColumnsCSV.append(restrictedType);
                    restrictedColumnsCSV.append(")");
                }
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(st, rs);
        }
        // The message lists entries such as "DOC (BFILE), DATA (LONG)".
        if (restrictedColumnsCSV != null) {
            String message = getMessage("ERR_COLUMN_TYPE", getLocale(job));
            message = MessageFormat.format(message, restrictedColumnsCSV);
            recordErrorMessage(message, MESSAGE_TYPE_DEFINITION, msgNo, dcItemEOImpl, job);
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            return false;
        } else
            return true;
    }

    /**
     * Builds and runs a create or replace view statement over the source with the included
     * columns, hashing LOB columns and applying the as-of option and the where clause. Failure
     * records the error and sets DEFINITION_FAILED.
     */
    private void createView(Connection tgtConn, String viewSchema, String viewName,
                            LinkedHashSet<String> columns, Set<String> lobColumns,
                            String objectSchema, String objectName, String whereClause,
                            boolean compareAsOfTimestamp, Timestamp timestamp,
                            boolean compareAsOfSCN, Number scn, int[] stmtNo,
                            int[] msgNo, String executionDatabase,
                            DataComparisonItemEOImpl dcItemEOImpl,
                            DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                            DataComparisonJob job) {
        String columnsCSV = null;
        // Without LOB columns the view selects the plain quoted column list.
        if (lobColumns.isEmpty())
            columnsCSV = columnListToCSV(columns);
        else {
            // Hash LOB columns
            StringBuffer colCSVBuf = null;
            for (String col : columns) {
                if (colCSVBuf == null) {
                    colCSVBuf = new StringBuffer();
                } else {
                    colCSVBuf.append(",");
                }
                // Hashed LOB columns are aliased back to their own names, so both views expose the
                // same column names.
                if (lobColumns.contains(col))
                    colCSVBuf.append("SYS.DBMS_CRYPTO.HASH(" + enquote(col) +
                                     ", 1) as " + enquote(col));
                else
                    colCSVBuf.append(enquote(col));
            }
            columnsCSV = colCSVBuf.toString();
        }

        StringBuffer sql = new StringBuffer();
        // Create or replace lets a view left by an earlier run be overwritten instead of causing
        // an error.
        sql.append("create or replace view ");
        sql.append(viewSchema);
        sql.append(".");
        sql.append(viewName);
        sql.append(" as select ");
        sql.append(columnsCSV);
        sql.append(" from ");
        sql.append(objectSchema);
        sql.append(".");
        sql.append(objectName);

        // When both options are set the timestamp wins and the SCN is ignored; the timestamp text
        // must match the given format mask.
        if (compareAsOfTimestamp && timestamp != null) {
            sql.append(" as of timestamp to_timestamp('");
            sql.append(timestamp.toString());
            sql.append("', 'YYYY-MM-DD HH24:MI:SS.FF')");
        } else if (compareAsOfSCN && scn != null) {
            sql.append(" as of scn ");
            sql.append(scn);
        }

        // The where clause is appended as entered.
        if (whereClause != null && !whereClause.isEmpty()) {
            sql.append(" where ");
            sql.append(whereClause);
        }

        // With no bind values getDisplaySQL returns the text unchanged, so the recorded statement
        // is the executed one.
        String stmtDisplay = getDisplaySQL(sql.toString());
        DataComparisonStatementEOImpl dcStmtEOImpl = recordStatement(dcItemEOImpl, stmtDisplay, stmtNo, executionDatabase, job);
        Statement stmt = null;
        try {
            stmt = tgtConn.createStatement();
            stmt.executeUpdate(sql.toString());
        } catch (SQLException e) {
            s_log.error(e, e);
            String errorMessage = getMessage("ERR_COMPARISON_DEFINITION_FAILED", getLocale(job));
            recordError(dcStmtEOImpl, e.getMessage(), job, dcItemEOImpl, errorMessage, MESSAGE_TYPE_DEFINITION, msgNo);
            // The caller checks the failed state right after this call and stops processing the
            // item.
            dcItemDefEOImpl.setProcessingState(new Number(PS_DEFINITION_FAILED));
            this.getTransaction().commit();
            return;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Creates a one-column table of rowids, using urowid for index organized sources. A failure
     * records the error on the statement row, commits it and rethrows.
     */
    private void createDiffRowidsTable(Connection conn, String tableSchema, String tableName, boolean isSourceIOT, int[] stmtNo,
                                       String executionDatabase,
                                       DataComparisonItemEOImpl dcItemEOImpl,
                                       DataComparisonJob job) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("create table ");
        sql.append(tableSchema);
        sql.append(".");
        sql.append(tableName);
        sql.append("(");
        sql.append(ROWID_COLUMN_NAME);
        sql.append(" ");
        // urowid also holds the logical row ids of index organized tables.
        sql.append(isSourceIOT ? "urowid": "rowid");
        sql.append(")");

        String stmtDisplay = getDisplaySQL(sql.toString());
        DataComparisonStatementEOImpl dcStmtEOImpl = recordStatement(dcItemEOImpl, stmtDisplay, stmtNo, executionDatabase, job);
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            stmt.executeUpdate(sql.toString());
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            // Rethrowing lets performEMComparison fail the definition after the statement error is
            // saved.
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Creates an empty table with the source's included columns, reading the source through the
     * link when a link name is given.
     */
    private void copyTableDef(Connection tgtConn, String toTableSchema, String toTableName,
                              String columnsCSV, String fromObjectSchema, String fromObjectName,
                              String fromDbLinkName, int[] stmtNo,
                              String executionDatabase,
                              DataComparisonItemEOImpl dcItemEOImpl,
                              DataComparisonJob job) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("create table ");
        sql.append(toTableSchema);
        sql.append(".");
        sql.append(toTableName);
        sql.append(" as select ");
        sql.append(columnsCSV);
        sql.append(" from ");
        sql.append(fromObjectSchema);
        sql.append(".");
        sql.append(fromObjectName);
        if (fromDbLinkName != null) {
            sql.append("@");
            sql.append(fromDbLinkName);
        }
        // The always false condition copies the column structure without any rows.
        sql.append(" where 1=2");

        String stmtDisplay = getDisplaySQL(sql.toString());
        DataComparisonStatementEOImpl dcStmtEOImpl = recordStatement(dcItemEOImpl, stmtDisplay, stmtNo, executionDatabase, job);
        Statement stmt = null;
        try {
            stmt = tgtConn.createStatement();
            stmt.executeUpdate(sql.toString());
            // Commits on the target connection after the create succeeds.
            tgtConn.commit();
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }


    /**
     * Inserts into the target table the rowids of the rows in object 1 whose values are not found
     * in object 2. The rows come from object 1 minus object 2 and are matched back to object 1
     * through the outer alias.
     */
    private void copyIdsOfRowsIn1MinusRowsIn2(Connection tgtConn,
                                              String toTableSchema, String toTableName,
                                              String columnsCSV, LinkedHashSet<String> columns, Map<String, Boolean> columnToNullableMap,
                                              String fromObjectSchema1, String fromObjectName1, String fromDbLinkName1,
                                              String fromObjectSchema2, String fromObjectName2, String fromDbLinkName2,
                                              int[] stmtNo,
                                              String executionDatabase,
                                              DataComparisonItemEOImpl dcItemEOImpl,
                                              DataComparisonDefinitionEOImpl dcItemDefEOImpl,
                                              DataComparisonJob job) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("insert into ");
        sql.append(toTableSchema);
        sql.append(".");
        sql.append(toTableName);
        // The selected rowid belongs to object 1, which the outer alias names.
        sql.append(" select ");
        sql.append("rowid");
        sql.append(" from ");
        sql.append(fromObjectSchema1);
        sql.append(".");
        sql.append(fromObjectName1);
        if (fromDbLinkName1 != null) {
            sql.append("@");
            sql.append(fromDbLinkName1);
        }
        sql.append(" ");
        sql.append(OUTER_OBJECT_ALIAS);
        sql.append(" where exists ");
        sql.append("(select null from ");
        sql.append("(");
        sql.append("select ");
        sql.append(columnsCSV);
        sql.append(" from ");
        sql.append(fromObjectSchema1);
        sql.append(".");
        sql.append(fromObjectName1);
        if (fromDbLinkName1 != null) {
            sql.append("@");
            sql.append(fromDbLinkName1);
        }
        sql.append(" minus ");
        sql.append(" select ");
        sql.append(columnsCSV);
        sql.append(" from ");
        sql.append(fromObjectSchema2);
        sql.append(".");
        sql.append(fromObjectName2);
        if (fromDbLinkName2 != null) {
            sql.append("@");
            sql.append(fromDbLinkName2);
        }
        sql.append(")");
        boolean firstColumn = true;
        // Each included column adds one equality term joined with and.
        for (String columnName : columns) {
            if (firstColumn) {
                sql.append(" where (");
                firstColumn = false;
            } else {
                sql.append(" and (");
            }
            sql.append(enquote(columnName));
            sql.append(" = ");
            sql.append(OUTER_OBJECT_ALIAS);
            sql.append(".");
            sql.append(enquote(columnName));
            Boolean nullable = columnToNullableMap.get(columnName);
            // Nullable or unknown columns also match when both values are null, because equality
            // alone never matches nulls.
            if (nullable == null || nullable) {
                sql.append(" or (");
                sql.append(enquote(columnName));
                sql.append(" is null and ");
                sql.append(OUTER_OBJECT_ALIAS);
                sql.append(".");
                sql.append(enquote(columnName));
                sql.append(" is null)");
            }
            sql.append(")");
        }
        sql.append(")");

        String stmtDisplay = getDisplaySQL(sql.toString());
        DataComparisonStatementEOImpl dcStmtEOImpl = recordStatement(dcItemEOImpl, stmtDisplay, stmtNo, executionDatabase, job);
        Statement stmt = null;
        try {
            stmt = tgtConn.createStatement();
            // The insert is committed at once on the target connection.
            stmt.executeUpdate(sql.toString());
            tgtConn.commit();
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * For value groups found in both count tables, sums how many more rows table 1 has than table
     * 2, counting only groups where table 1 has more. nvl turns an empty sum into 0, and any query
     * failure returns null.
     */
    private Long bothSidesRowsRowCountExcess(Connection conn, String owner, String table1, String table2,
                                             Set<String> columns, Map<String, Boolean> columnToNullableMap) {
        StringBuffer sql = new StringBuffer();
        sql.append("select nvl(sum(");
        sql.append("t1.");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append(" - ");
        sql.append("t2.");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append("),0) from ");
        sql.append(owner);
        sql.append(".");
        sql.append(table1);
        sql.append(" t1, ");
        sql.append(owner);
        sql.append(".");
        sql.append(table2);
        sql.append(" t2");
        boolean firstColumn = true;
        // Groups are joined on every included column with the same null-safe rule as the
        // difference queries.
        for (String columnName : columns) {
            if (firstColumn) {
                sql.append(" where (");
                firstColumn = false;
            } else {
                sql.append(" and (");
            }
            sql.append("t1.");
            sql.append(enquote(columnName));
            sql.append(" = ");
            sql.append("t2.");
            sql.append(enquote(columnName));
            Boolean nullable = columnToNullableMap.get(columnName);
            if (nullable == null || nullable) {
                sql.append(" or (");
                sql.append("t1.");
                sql.append(enquote(columnName));
                sql.append(" is null and ");
                sql.append("t2.");
                sql.append(enquote(columnName));
                sql.append(" is null)");
            }
            sql.append(")");
        }
        // Only groups where table 1 has more rows add to the excess; the reverse direction is
        // computed by a second call with the tables swapped.
        sql.append(" and ");
        sql.append("t1.");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append(" > ");
        sql.append("t2.");
        sql.append(ROW_COUNT_COLUMN_NAME);

        getDisplaySQL(sql.toString());
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            // Null reports that no result row came back.
            if (!rs.next())
                return null;
            return rs.getLong(1);
        } catch (SQLException e) {
            s_log.error(e, e);
            return null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Sums the row counts of the table 1 groups that have no matching group in table 2, meaning
     * values found on one side only.
     */
    private Long side1OnlyRowsRowCountSum(Connection conn, String owner, String table1, String table2,
                                          Set<String> columns, Map<String, Boolean> columnToNullableMap) {
        StringBuffer sql = new StringBuffer();
        sql.append("select nvl(sum(");
        sql.append(ROW_COUNT_COLUMN_NAME);
        sql.append("),0) from ");
        sql.append(owner);
        sql.append(".");
        sql.append(table1);
        // not exists with null-safe column matching keeps only groups absent from table 2.
        sql.append(" t1 where not exists(select null from ");
        sql.append(owner);
        sql.append(".");
        sql.append(table2);
        sql.append(" t2");
        boolean firstColumn = true;
        for (String columnName : columns) {
            if (firstColumn) {
                sql.append(" where (");
                firstColumn = false;
            } else {
                sql.append(" and (");
            }
            sql.append("t1.");
            sql.append(enquote(columnName));
            sql.append(" = ");
            sql.append("t2.");
            sql.append(enquote(columnName));
            Boolean nullable = columnToNullableMap.get(columnName);
            if (nullable == null || nullable) {
                sql.append(" or (");
                sql.append("t1.");
                sql.append(enquote(columnName));
                sql.append(" is null and ");
                sql.append("t2.");
                sql.append(enquote(columnName));
                sql.append(" is null)");
            }
            sql.append(")");
        }
        sql.append(")");

        getDisplaySQL(sql.toString());
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            if (!rs.next())
                return null;
            return rs.getLong(1);
        } catch (SQLException e) {
            s_log.error(e, e);
            return null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Inserts the rows of object 1 minus object 2 into the target table. With countDuplicates,
     * each side is grouped on all included columns with its count, so the MINUS keeps groups whose
     * count differs, for example a value found 3 times in object 1 and once in object 2 is stored
     * with count 3.
     */
    private void copyRowsIn1MinusRowsIn2(Connection tgtConn, String toTableSchema, String toTableName,
                                         String columnsCSV, String fromObjectSchema1, String fromObjectName1,
                                         String fromDbLinkName1, String fromObjectSchema2,
                                         String fromObjectName2, String fromDbLinkName2, boolean countDuplicates, int[] stmtNo,
                                         String executionDatabase,
                                         DataComparisonItemEOImpl dcItemEOImpl,
                                         DataComparisonDefinitionEOImpl dcItemDefEOImpl, DataComparisonJob job) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("insert into ");
        sql.append(toTableSchema);
        sql.append(".");
        sql.append(toTableName);
        sql.append(" select ");
        sql.append(columnsCSV);
        // The count lands in the row count column added to the table by
        // alterTableAddRowCountColumn.
        if (countDuplicates)
            sql.append(", count(1)");
        sql.append(" from ");
        sql.append(fromObjectSchema1);
        sql.append(".");
        sql.append(fromObjectName1);
        if (fromDbLinkName1 != null) {
            sql.append("@");
            sql.append(fromDbLinkName1);
        }
        // Grouping on every included column collapses equal rows into one row with their count.
        if (countDuplicates) {
            sql.append(" group by ");
            sql.append(columnsCSV);
        }
        // MINUS also removes repeats, which is why repeated rows need the count column to be told
        // apart.
        sql.append(" minus ");
        sql.append(" select ");
        sql.append(columnsCSV);
        if (countDuplicates)
            sql.append(", count(1)");
        sql.append(" from ");
        sql.append(fromObjectSchema2);
        sql.append(".");
        sql.append(fromObjectName2);
        if (fromDbLinkName2 != null) {
            sql.append("@");
            sql.append(fromDbLinkName2);
        }
        if (countDuplicates) {
            sql.append(" group by ");
            sql.append(columnsCSV);
        }


        String stmtDisplay = getDisplaySQL(sql.toString());
        DataComparisonStatementEOImpl dcStmtEOImpl = recordStatement(dcItemEOImpl, stmtDisplay, stmtNo, executionDatabase, job);
        Statement stmt = null;
        try {
            stmt = tgtConn.createStatement();
            stmt.executeUpdate(sql.toString());
            tgtConn.commit();
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Returns the included columns whose recorded type is CLOB, BLOB or NCLOB, since those are
     * hashed in the views.
     */
    private Set<String> getIncludedLOBColumns(LinkedHashSet<String> columns, Map<String, String> columnNameToType) {
        Set<String> includedLobColumns = new HashSet<String>();
        Set<String> allLobColumns = new HashSet<String>();

        // Identify all LOB columns in the type map
        for (Map.Entry<String, String> entry : columnNameToType.entrySet()) {
            // Type names are compared exactly as the dictionary returns them.
            if (entry.getValue().equals("CLOB") ||
                entry.getValue().equals("BLOB") ||
                entry.getValue().equals("NCLOB")) {
                allLobColumns.add(entry.getKey());
            }
        }
        // Filter out included lob columns
        includedLobColumns.addAll(allLobColumns);
        // Keeps only LOB columns that are being compared.
        includedLobColumns.retainAll(columns);
        
        return includedLobColumns;
    }

    /**
     * Tests the privilege by calling dbms_crypto.hash once; the call succeeding is the answer,
     * whether the right comes directly or through a role.
     */
    private boolean canExecuteDBMSCrypto(Connection conn) {
        PreparedStatement canExecuteDdbmsCrytpoStmt = null;
        ResultSet rs = null;
        boolean result = false;
        try {
            s_log.debug("Checking if user can execute dbms_crypto.hash()");
            canExecuteDdbmsCrytpoStmt = conn.prepareStatement(s_canExcuteDbmsCrytpoSql);
            rs = canExecuteDdbmsCrytpoStmt.executeQuery();

            // Sql returned a row, the privilege could be granted directly or through a role
            if (rs.next()) {
                // A returned row with a non-null hash means the call worked.
                result = rs.getString(1) != null;
            }
        } catch (SQLException e) {
            // Privilege is not granted directly or no enabled roles have the execute privilege
            s_log.debug("Caught exception executing dbms_crypto.hash()", e);
            return false;
        } finally {
            JDBCUtil.close(canExecuteDdbmsCrytpoStmt, rs);
        }

        return result;
    }

    /**
     * Drops the view only after the dictionary query finds it, so an already missing view causes
     * no error; names are bound and concatenated as given, and failures are only logged.
     */
    private void dropView(Connection conn, String viewOwner, String viewName) {
        PreparedStatement existsViewStmt = null;
        ResultSet rs = null;
        boolean viewExists = false;
        try {
            s_log.debug("Checking existence of view " + viewOwner + "." + viewName);
            existsViewStmt = conn.prepareStatement(s_existsViewSql);
            existsViewStmt.setString(1, viewOwner);
            existsViewStmt.setString(2, viewName);
            rs = existsViewStmt.executeQuery();
            if (rs.next())
                viewExists = rs.getInt(1) > 0;
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(existsViewStmt, rs);
        }

        // A failed existence query leaves viewExists false and nothing is dropped.
        if (viewExists) {
            Statement dropViewStmt = null;
            try {
                s_log.debug("Dropping view " + viewOwner + "." + viewName);
                dropViewStmt = conn.createStatement();
                String dropViewSql = "drop view " + viewOwner + "." + viewName;
                dropViewStmt.executeUpdate(dropViewSql);
            } catch (SQLException e) {
                s_log.error(e, e);
            } finally {
                JDBCUtil.close(dropViewStmt);
            }
        }
    }

    /**
     * Same check-then-drop as dropView, for tables.
     */
    private void dropTable(Connection conn, String tableOwner, String tableName) {
        PreparedStatement existsTableStmt = null;
        ResultSet rs = null;
        boolean tableExists = false;
        try {
            s_log.debug("Checking existence of table " + tableOwner + "." + tableName);
            existsTableStmt = conn.prepareStatement(s_existsTableSql);
            existsTableStmt.setString(1, tableOwner);
            existsTableStmt.setString(2, tableName);
            rs = existsTableStmt.executeQuery();
            if (rs.next())
                tableExists = rs.getInt(1) > 0;
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(existsTableStmt, rs);
        }

        if (tableExists) {
            Statement dropTableStmt = null;
            try {
                s_log.debug("Dropping table " + tableOwner + "." + tableName);
                dropTableStmt = conn.createStatement();
                String dropTableSql = "drop table " + tableOwner + "." + tableName;
                dropTableStmt.executeUpdate(dropTableSql);
            } catch (SQLException e) {
                s_log.error(e, e);
            } finally {
                JDBCUtil.close(dropTableStmt);
            }
        }
    }

    /**
     * Adds a number column named ROW_COUNT_COLUMN_NAME at the end of the table, which is where the
     * count(1) inserted by copyRowsIn1MinusRowsIn2 lands. A failure is recorded, committed and
     * rethrown.
     */
    private void alterTableAddRowCountColumn(Connection conn, String tableOwner, String tableName,
                                             int[] stmtNo, String executionDatabase,
                                             DataComparisonItemEOImpl dcItemEOImpl, DataComparisonJob job) throws SQLException {

        Statement alterTableStmt = null;
        // The generated text is recorded as the statement display exactly as executed.
        final String dropTableSql = "alter table " + tableOwner + "." + tableName + " add " + ROW_COUNT_COLUMN_NAME + " number";
        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemEOImpl, dropTableSql, stmtNo, executionDatabase, job);

        try {
            alterTableStmt = conn.createStatement();
            alterTableStmt.executeUpdate(dropTableSql);
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            throw e;
        } finally {
            JDBCUtil.close(alterTableStmt);
        }
    }

    /**
     * Removes the count column again so the table holds only the compared columns; failures are
     * recorded and rethrown.
     */
    private void alterTableDropRowCountColumn(Connection conn, String tableOwner, String tableName,
                                             int[] stmtNo, String executionDatabase,
                                             DataComparisonItemEOImpl dcItemEOImpl, DataComparisonJob job) throws SQLException {

        Statement alterTableStmt = null;
        final String dropTableSql = "alter table " + tableOwner + "." + tableName + " drop column " + ROW_COUNT_COLUMN_NAME;
        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemEOImpl, dropTableSql, stmtNo, executionDatabase, job);

        try {
            alterTableStmt = conn.createStatement();
            alterTableStmt.executeUpdate(dropTableSql);
        } catch (SQLException e) {
            recordStatementError(dcStmtEOImpl, e.getMessage(), job);
            this.getTransaction().commit();
            throw e;
        } finally {
            JDBCUtil.close(alterTableStmt);
        }
    }


    /**
     * Builds a readable copy of a statement with its bind values filled in, for example "x => ?, y
     * => ?" with "A" and 5 becomes "x => 'A', y => 5". Returns the statement unchanged when there
     * are no values.
     */
    public static String getDisplaySQL(String statement, Object... bindValues) {
        if (statement == null || bindValues == null || bindValues.length == 0) {
            return statement;
        }

        List values = new ArrayList();
        for(Object value: bindValues){
            // Strings and string buffers are quoted; nulls, the out parameter marker and other
            // types such as numbers are shown as they print.
            if(value == null || (value instanceof String && value.equals(OUT_PARAM)) ||
               (!(value instanceof String) && !(value instanceof StringBuffer))){
                // Null, out parameters and non-string values are not quoted.
            }
            else{
                value = "'" + value + "'";
            }
            values.add(value);    
        }
        // Replace all question(s) with a value string
        statement = statement.replaceAll("\\?", "%s");
        // Each question mark becomes %s and String.format fills them in order, so a null prints as
        // null.
        String result = String.format(statement, values.toArray());
        
        return result;
    }

    /**
     * Records either or both parts of a failure: the statement's own error text and a user message
     * for the item.
     */
    private void recordError(DataComparisonStatementEOImpl dcStmtEOImpl,
                             String statementError, DataComparisonJob job,
                             DataComparisonItemEOImpl dcItemEOImpl,
                             String errorMessage, int messageType, int msgNo[]) {
        if (statementError != null) {
            recordStatementError(dcStmtEOImpl, statementError, job);
        }
        if (errorMessage != null) {
            recordErrorMessage(errorMessage, messageType, msgNo, dcItemEOImpl, job);
        }
    }

    /**
     * Saves the database error text on the statement row and echoes it to the job progress;
     * callers commit.
     */
    private void recordStatementError(DataComparisonStatementEOImpl dcStmtEOImpl,
                                      String statementError, DataComparisonJob job) {
        if (statementError == null)
            return;
        s_log.error(statementError);
        // The error is kept as a CLOB so long database messages are stored whole.
        dcStmtEOImpl.setError(new ClobDomain(statementError));
        // Report the error in the job progress if there is a job
        if (job != null) {
            job.addProgressMessage(statementError + "\n");
        }
    }

    /**
     * Logs at error level, echoes to the job progress, then stores an error severity message row.
     */
    private void recordErrorMessage(String message, int messageType, int msgNo[],
                                    DataComparisonItemEOImpl dcItemEOImpl,
                                    DataComparisonJob job) {
        s_log.error(message);
        if (job != null) {
            job.addProgressMessage(message + "\n");
        }
        recordMessage(message, messageType, MESSAGE_SEVERITY_ERROR, msgNo, dcItemEOImpl);
    }

    private void recordWarning(String message, int messageType, int msgNo[],
                               DataComparisonItemEOImpl dcItemEOImpl,
                               DataComparisonJob job) {
        s_log.warn(message);
        if (job != null) {
            job.addProgressMessage(message + "\n");
        }
        recordMessage(message, messageType, MESSAGE_SEVERITY_WARNING, msgNo, dcItemEOImpl);
    }

    private void recordInfo(String message, int messageType, int msgNo[],
                            DataComparisonItemEOImpl dcItemEOImpl,
                            DataComparisonJob job) {
        s_log.info(message);
        if (job != null) {
            job.addProgressMessage(message + "\n");
        }
        recordMessage(message, messageType, MESSAGE_SEVERITY_INFO, msgNo, dcItemEOImpl);
    }

    /**
     * Adds a message row under the item with the next message number; a null message adds nothing
     * and leaves the counter as it is.
     */
    private void recordMessage(String message, int messageType, int severity, int msgNo[],
                               DataComparisonItemEOImpl dcItemEOImpl) {
        if(message!=null){
            RowIterator msgRowIter =
                    dcItemEOImpl.getDataComparisonMessage();
            DataComparisonMessageEOImpl dcMsgEOImpl =
                (DataComparisonMessageEOImpl) msgRowIter.createRow();
            dcMsgEOImpl.setComparisonId(dcItemEOImpl.getComparisonId());
            dcMsgEOImpl.setItemId(dcItemEOImpl.getItemId());
            // Post-increment stores the current number and advances the shared counter, so
            // messages for one item are numbered 1, 2, 3 in the order recorded.
            dcMsgEOImpl.setMessageNo(new Number(msgNo[0]++));
            dcMsgEOImpl.setMessage(new ClobDomain(message));
            dcMsgEOImpl.setMessageSeverity(new Number(severity));
            dcMsgEOImpl.setMessageType(new Number(messageType));
            msgRowIter.insertRow(dcMsgEOImpl);
        }
    }

    /**
     * Logs the statement text, echoes it to the job progress and adds a numbered statement row
     * under the item, returning the row so a later failure can store its error on it.
     */
    private DataComparisonStatementEOImpl recordStatement(DataComparisonItemEOImpl dcItemEOImpl,
                                   String stmtDisplay, int[] stmtNumber,
                                   String executionDatabase, DataComparisonJob job) {

        s_log.debug(stmtDisplay);

        if (job != null)
            job.addProgressMessage(stmtDisplay + "\n");

        RowIterator stmtRowIter =
            dcItemEOImpl.getDataComparisonStatement();
        DataComparisonStatementEOImpl dcStmtEOImpl =
            (DataComparisonStatementEOImpl) stmtRowIter.createRow();
        dcStmtEOImpl.setComparisonId(dcItemEOImpl.getComparisonId());
        dcStmtEOImpl.setItemId(dcItemEOImpl.getItemId());
        // Every statement recorded here is tagged with the definition type.
        dcStmtEOImpl.setStatementType(new Number(STATEMENT_TYPE_DEFINITION));
        // Post-increment numbers statements 1, 2, 3 for the item in the order they are recorded.
        dcStmtEOImpl.setStatementNo(new Number(stmtNumber[0]++));
        dcStmtEOImpl.setStatement(new ClobDomain(stmtDisplay));
        dcStmtEOImpl.setExecutionDatabase(executionDatabase);
        stmtRowIter.insertRow(dcStmtEOImpl);

        return dcStmtEOImpl;
    }

    /**
     * Sets the comparison start time and timezone region from the job execution
     * history in the repository.
     */
    private void setComparisonStartTime(String executionId,
                                        DataComparisonEOImpl dcEOImpl) {
        // Opens its own repository connection, which the finally block closes.
        Connection repConn = null;
        PreparedStatement getStartTimeStmt = null;
        ResultSet rs = null;

        try {
            repConn = getRepConnection();
            getStartTimeStmt =
                    repConn.prepareStatement(s_getComparisonJobStartTimeSql);
            // The execution id text is turned into a raw value by hextoraw inside the query.
            getStartTimeStmt.setString(1, executionId);
            rs = getStartTimeStmt.executeQuery();
            if (rs.next()) {
                Object date = rs.getObject(1);
                // The first matching history row gives both the start time and its timezone
                // region, which are committed together.
                Date startTime = new Date(date);
                dcEOImpl.setComparisonTime(startTime);

                String timezoneRegion = rs.getString(2);
                dcEOImpl.setTimezoneRegion(timezoneRegion);

                this.getTransaction().commit();
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            // Closes the connection, statement and result set in one call.
            JDBCUtil.close(repConn, getStartTimeStmt, rs);
        }
    }

    /**
     * Reports whether the current user owns a link whose name starts with the given name; failures
     * are only logged and answer false.
     */
    private boolean existsDBLink(Connection conn, String dbLinkName) {
        PreparedStatement existsDBLinkStmt = null;
        ResultSet rs = null;
        boolean linkExists = false;
        try {
            s_log.debug("Checking existence of db link " + dbLinkName + "%");
            existsDBLinkStmt = conn.prepareStatement(s_existsDBLinkSql);
            // The appended % makes this a prefix match through LIKE.
            existsDBLinkStmt.setString(1, dbLinkName + "%");
            rs = existsDBLinkStmt.executeQuery();
            if (rs.next())
                linkExists = rs.getInt(1) > 0;
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(existsDBLinkStmt, rs);
        }
        return linkExists;
    }

    /**
     * Drops the link only when existsDBLink finds one; a failed drop is only logged.
     */
    private void dropDBLink(Connection conn, String dbLinkName) {
        if (existsDBLink(conn, dbLinkName)) {
            Statement dropDBLinkStmt = null;
            try {
                s_log.debug("Dropping db link " + dbLinkName);
                dropDBLinkStmt = conn.createStatement();
                String dropDBLinkStr = "drop database link " + dbLinkName;
                dropDBLinkStmt.executeUpdate(dropDBLinkStr);
            } catch (SQLException e) {
                s_log.error(e, e);
            } finally {
                JDBCUtil.close(dropDBLinkStmt);
            }
        }
    }

    /**
     * Records the global_names block as a statement and runs it through the static method, turning
     * any SQLException that reaches it into a recorded definition error.
     */
    private void turnOffGlobalNamesInSession(Connection conn, DataComparisonJob job,
                                             DataComparisonItemEOImpl dcItemEOImpl, int[] stmtNo,
                                             int[] msgNo) {
        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemEOImpl, s_turnOffGlobalNamesInSessionSql,
                            stmtNo, STATEMENT_EXECUTION_DB_REFERENCE, job);
        try {
            turnOffGlobalNamesInSession(conn);
        } catch (SQLException e) {
            s_log.error(e, e);
            String errorMessage =
                getMessage("ERR_COMPARISON_DEFINITION_FAILED", getLocale(job));
            recordError(dcStmtEOImpl, e.getMessage(), job, dcItemEOImpl,
                        errorMessage, MESSAGE_TYPE_DEFINITION, msgNo);
        }
    }


    /**
     * Runs the PL/SQL block that turns global_names off in the session when the parameter is TRUE;
     * errors are logged here and not passed on.
     */
    public static void turnOffGlobalNamesInSession(Connection conn) throws SQLException {
        s_log.debug("Turning OFF global_names in session if it's ON.");
        OracleCallableStatement turnOffGlobalNamesStmt = null;
        try {
            turnOffGlobalNamesStmt =
                    (OracleCallableStatement) conn.prepareCall(s_turnOffGlobalNamesInSessionSql);
            // The setting affects only the session of this connection, which is the one the link
            // is later used from.
            turnOffGlobalNamesStmt.executeUpdate();
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(turnOffGlobalNamesStmt);
        }
    }

    /**
     * Creates a link from the reference connection to the remote target, dropping an older link of
     * the same name first. A failure is recorded as a definition error for the item.
     */
    private void createDBLink(Connection conn, String dbLinkName, String remoteTarget,
                              String remoteType, String remoteUsername, String remotePassword,
                              DataComparisonJob job, DataComparisonItemEOImpl dcItemEOImpl,
                              int[] stmtNo, int[] msgNo) {
        // Dropping first makes creation repeatable across runs.
        dropDBLink(conn, dbLinkName);
        Statement createDBLinkStmt = null;

        s_log.debug("Creating db link " + dbLinkName);
        Connection repConn = getRepConnection();
        String tnsAddr = null;
        try {
            String svcName = null;
            String SID = null;
            // For pluggable database targets the connect descriptor needs the service name and SID
            // read from the target properties in the repository.
            if(remoteType.equals("oracle_pdb")){
                // look up service name and SID of the pdb target in the repository
                PreparedStatement snStmt = null;
                ResultSet snRS = null;
                try {
                    snStmt = repConn.prepareStatement("select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where tgt.target_name = ? and tgt.target_type = ? "+
                    "  and tgt.target_guid = prop.target_guid "+ 
                    "  and prop.property_name in ('ServiceName', 'SID')");
                    snStmt.setString(1, remoteTarget);
                    snStmt.setString(2, "oracle_pdb");
                    snRS = snStmt.executeQuery();
                    while (snRS.next()) {
                        String pName = snRS.getString(1);
                        String pValue = snRS.getString(2);
                        if ("ServiceName".equals(pName))
                            svcName = pValue;
                        else if ("SID".equals(pName))
                            SID = pValue;
                    }
                }
                finally{
                    JDBCUtil.close(snStmt, snRS);
                }
            }
            // The descriptor is built from the target name and type and, for pluggable databases,
            // the service name and SID; a repository error leaves it null.
            tnsAddr =
            DBConnectionUtil.getConnectDescriptor(remoteTarget, remoteType,
                                                  svcName, SID, repConn);
        } catch (SQLException e) {
            s_log.error(e, e);
        }
        finally{
            // The repository connection opened for the lookup is closed before the link is
            // created.
            JDBCUtil.close(repConn);
        }
        //no need to enquote names as they are metadata values to be used further by a dblink name
        String createDBLinkStr =
            "create database link " + dbLinkName + " connect to " + remoteUsername +
            " identified by " + remotePassword + " using '" + tnsAddr + "'";
        // The recorded and displayed statement masks the password with asterisks, while the
        // executed text holds the real one.
        String stmtDisplay =
            "create database link " + dbLinkName + " connect to " + remoteUsername +
            " identified by " + "******" + " using '" + tnsAddr + "'";

        DataComparisonStatementEOImpl dcStmtEOImpl =
            recordStatement(dcItemEOImpl, stmtDisplay, stmtNo,
                            STATEMENT_EXECUTION_DB_REFERENCE, job);
        try {
            createDBLinkStmt = conn.createStatement();
            createDBLinkStmt.executeUpdate(createDBLinkStr);
        } catch (SQLException e) {
            s_log.error(e, e);
            String errorMessage =
                getMessage("ERR_COMPARISON_DEFINITION_FAILED", getLocale(job));
            recordError(dcStmtEOImpl, e.getMessage(), job, dcItemEOImpl,
                        errorMessage, MESSAGE_TYPE_DEFINITION, msgNo);
            return;
        } finally {
            JDBCUtil.close(createDBLinkStmt);
        }
    }
    
    /**
     * If owner object is not a synonym, owner and objectName are returned
     * Otherwise, owner and objectName of the terminal resolution are returned 
     * @param owner
     * @param objectName
     * @return String[].
     * Owner, ObjectName 
     */
    public static String[] resolveSynonym(Connection conn, String owner, String objectName) {
        // Null owner or name is returned unchanged without querying.
        if (owner == null || objectName == null)
            return new String[]{ owner, objectName };
        
        if (!isSynonym(conn, owner, objectName))
            return new String[]{ owner, objectName };

        String resolvedOwner = null;
        String resolvedObjectName = null;
        PreparedStatement resolveSynonymStmt = null;
        ResultSet rs = null;
        try {
            resolveSynonymStmt = conn.prepareStatement(s_resolveSynonymSql);

            resolveSynonymStmt.setString(1, owner);
            resolveSynonymStmt.setString(2, objectName);
            rs = resolveSynonymStmt.executeQuery();
            // Keeps the last row returned; with no row the resolved values stay null.
            while (rs.next()) {
                resolvedOwner = rs.getString(1);
                resolvedObjectName = rs.getString(2);
            }
        } catch (SQLException e) {
            throw new JboException(e);
        } finally {
            JDBCUtil.close(resolveSynonymStmt, rs);
        }

        // Recurse if resolved to another synonym
        if (resolvedOwner != null && resolvedObjectName != null &&
            (!resolvedOwner.equals(owner) || !resolvedObjectName.equals(objectName))) {
            // Follows chains such as HR.S1 pointing to HR.S2 pointing to SCOTT.EMP until a
            // non-synonym, returning {SCOTT, EMP}; a synonym that resolves to itself stops the
            // recursion.
            return resolveSynonym(conn, resolvedOwner, resolvedObjectName);
        } else
            return new String[]{ owner, objectName };
    }

    /**
     * Counts synonyms with this owner and name; null inputs answer false, and query errors are
     * wrapped in JboException.
     */
    public static boolean isSynonym(Connection conn, String owner, String objectName) {
        if (owner == null || objectName == null)
            return false;

        PreparedStatement isSynonymStmt = null;
        ResultSet rs = null;
        try {
            isSynonymStmt = conn.prepareStatement(s_isSynonymSql);
            isSynonymStmt.setString(1, owner);
            isSynonymStmt.setString(2, objectName);
            rs = isSynonymStmt.executeQuery();
            if (!rs.next())
                return false;
            return rs.getInt(1) > 0;
        } catch (SQLException e) {
            throw new JboException(e);
        } finally {
            JDBCUtil.close(isSynonymStmt, rs);
        }
    }
    
    /**
     * Checks if an object exist using an existing pre-parsed statement.
     * Needed so that we don't have to create and prepare the sql again.
     * @param existsObjectStmt
     * @param schemaName
     * @param objectName
     * @return boolean
     */
    public static boolean existsObject(PreparedStatement existsObjectStmt,
                                       String schemaName, String objectName) {
        // Reuses a statement prepared by the caller; a failing query is logged and answers false.
        ResultSet rs = null;
        boolean exists = false;
        try {
            s_log.debug("Checking existence of object " + schemaName + "." +
                        objectName);
            // Binds the schema and name as given, without quoting or case changes.
            existsObjectStmt.setString(1, schemaName);
            existsObjectStmt.setString(2, objectName);
            rs = existsObjectStmt.executeQuery();
            if (rs.next()) {
                exists = rs.getInt(1) > 0;
            }
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            // Only the result set is closed because the statement belongs to the caller and is
            // reused.
            JDBCUtil.close(rs);
        }
        return exists;
    }
    
    /**
     * Gets the row count for the given schema el object name
     * @param conn
     * @param owner
     * @param objectName
     * @return Long
     */
    public static Long getRowCount(Connection conn, String owner, String objectName) {
        // Null owner or name answers null without querying.
        if (owner == null || objectName == null)
            return null;

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            // Counts every row of the object; errors and missing rows return null.
            rs = stmt.executeQuery("select count(1) from " + owner + "." + objectName);
            if (!rs.next())
                return null;
            return rs.getLong(1);
        } catch (SQLException e) {
            s_log.error(e, e);
            return null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    /**
     * Gets the size in bytes of the average row based on the given columns
     * @param conn
     * @param owner
     * @param objectName
     * @param columns
     * @return Long
     */
    public static Long getVsize(Connection conn, String owner, String objectName, Set<String> columns) {
        // Returns null for a null or empty column list, which checkSize treats as a refusal.
        if (owner == null || objectName == null || columns == null || columns.isEmpty())
            return null;
        
        StringBuffer sql = new StringBuffer("select ");
        StringBuffer selList = null;
        // Builds the sum of the average byte sizes of each column, for example columns A and B
        // give avg(nvl(vsize("A"),0))+avg(nvl(vsize("B"),0)).
        for(String col: columns){
            if(selList == null)
                selList = new StringBuffer();
            else
                selList.append("+");
            selList.append("avg(nvl(vsize(");
            selList.append(enquote(col));
            selList.append("),0))");
        }
        sql.append(selList);
        sql.append(" from ");
        sql.append(owner);
        sql.append(".");
        sql.append(objectName);

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            if (!rs.next())
                return null;
            // getLong drops any fractional part of the averaged sum.
            return rs.getLong(1);
        } catch (SQLException e) {
            s_log.error(e, e);
            return null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    /**
     * Asks the job utilities whether the execution is still running, using a repository connection
     * that is closed afterwards.
     */
    public static boolean isJobRunning(String execId) {
        Connection repConn = null;
        try {
            repConn = getRepConnection();
            return JobUtil.getIsJobRunning(repConn, execId);
        } catch (SQLException e) {
            // unable to get the job status, assume it is running
            s_log.error(e, e);
            return true;
        } finally {
            // The repository connection is closed even after an error.
            JDBCUtil.close(repConn);
        }
    }


    /**
     * Runs the PL/SQL block that stops and deletes the comparison's publishing job, then commits
     * on its own repository connection; errors are only logged.
     */
    private void deleteComparisonJob(int comparisonId) {
        Connection repConn = null;
        OracleCallableStatement deleteJobStmt = null;
        s_log.debug("Deleting EM job of comparison with id " + comparisonId);

        try {
            repConn = getRepConnection();
            deleteJobStmt =
                    (OracleCallableStatement) repConn.prepareCall(s_deleteComparisonJobSql);
            // The comparison id is bound as an int to find the job id.
            deleteJobStmt.setInt(1, comparisonId);
            deleteJobStmt.executeUpdate();
            repConn.commit();
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(repConn, deleteJobStmt);
        }
    }

    


    /*
     * Gets an internationalized message from the resource bundle of the data comparison model.
     * 
     * Returns null if the bundle or key could not be found.
     */
    public static String getMessage(String key, Locale locale) {
        // Loads the model's message bundle for the locale on every call and returns the text for
        // the key.
        ResourceBundle rb = null;
        try {
            rb =
                    ResourceBundle.getBundle("oracle.sysman.db.datacomparison.model.DbDatacomparisonModelMsg",
                                             locale);
            return rb.getString(key);
        } catch (MissingResourceException e) {
            s_log.error(e, e);
            return null;
        }
    }


    //Adds the error message for the given key to the faces context and throws it.
    public static void throwErrorMessageWithKey(String messageKey) throws JboException {
        // Looks up the message in the current execution locale before raising it.
        String msg = getMessage(messageKey, getLocale());
        throwErrorMessage(msg);
    }

    //To be called by the model app module when the model needs abort an operation from a method such as setting an attribute value and return an error message to the user browser
    public static void throwErrorMessage(String message) throws JboException {
        // Adds an error message to the current faces context for the page, then throws so the
        // model operation aborts.
        FacesMessage fm = new FacesMessage();
        fm.setDetail(message);
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        // Needs a current faces context, so this is meant for calls made during a page request.
        FacesContext.getCurrentInstance().addMessage(null, fm);
        throw new JboException(message);
    }

    /**
     * Returns connection to the repository associated with the security context
     */
    public static Connection getRepConnection() {
        // Returns a repository connection from the security context, or null when there is no
        // context or the connection fails; callers close what they get.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc != null) {
            try {
                return EMSecurityContext.getConnection();
            } catch (SQLException e) {
                s_log.error(e);
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns repository connection.
     * 
     * @param txn the transaction object on which the connection is created.
     * @return the connection
     */
    @Deprecated 
    public Connection getRepConnection(DBTransaction txn) {
        // Obtain the repository connection associated with session
        PreparedStatement stmt = null;
        // Prepares a statement only to reach the connection behind the transaction; the statement
        // is never executed and is closed in finally while its connection is returned.
        try {
            stmt =
                    txn.createPreparedStatement("commit", 1);
            // The returned connection belongs to the transaction, so it stays usable after the
            // statement is closed.
            return stmt.getConnection();
        } catch (SQLException e) {
            s_log.error(e);
            return null;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Returns the user of the current security context, or null without one.
     */
    public static String getEMUser() {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc != null) {
            return sc.getEMUser();
        }
        return null;
    }
    
    /**
     * Opens a target connection and keeps it only when its user matches the requested user
     * ignoring case, for example requested scott matches SCOTT. A null or empty requested user, or
     * an unreadable connection user, keeps the connection; a mismatch returns null.
     */
    public static Connection getConnection(String targetName, String targetType, String userName) {
        Connection conn = getConnection(targetName, targetType);
        String connUser = null;
        // Only checks the user when both a connection and a non-empty requested user exist.
        if(conn!=null && (userName!=null && !userName.isEmpty())){
            try{
                connUser = conn.getMetaData().getUserName();
            }catch(SQLException e){
                s_log.error(e, e);
            }
            if(connUser==null)
                return conn;
            else if(userName.equalsIgnoreCase(connUser))
                return conn;
            else
                return null;
        }else if(conn!=null)
            return conn;
        else
            return null;
    }

    /**
     * Logs in to the target with the stored credential set for its type, then takes the target
     * connection from the security context. A missing credential is only logged at debug level,
     * and an existing login may still provide the connection.
     */
    public static Connection getConnection(String targetName, String targetType) {
        // Do NamedCredential lookup(s)
        EMSecurityContext securityContext =
            EMSecurityContext.getSecurityContext();
        try {
            // Get a EMCredentialReference for the preferred credential set
            // for the current target.
            EMCredentialReferenceForCredSet credRefSet =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                "DBCredsNormal",
                                                                                null,
                                                                                null);
            //credRefSet.getCredential - Gets the cleartext credential from the reference.
            EMCredential cred = credRefSet.getCredential(targetName);

            //doTargetLogin: Locates the target and login to it.
            if (credRefSet != null && cred != null) {
                // A found credential triggers a fresh login, which replaces any existing target
                // login.
                doTargetLogin(cred, targetName, targetType);
            }
        } catch (EMCredentialException e) {
            // can happen if the preferred credential is not set. ignore exception.
            s_log.debug("Preferred credential may not be set for target " +
                        targetName + " : " + e);
        } catch (Exception e) {
            s_log.error(e, e);
        }
        // The connection comes from the security context whether or not a login happened above;
        // null is returned when there is none.
        EMTargetConnection targetConn =
            securityContext.getTargetConnection(targetName, targetType);
        if (targetConn != null) {
            Connection conn = (Connection) targetConn.getConnection();
            if (conn != null)
                return conn;
        }
        return null;
    }
    
    /**
     * Logs in to the target using the given credential.
     * 
     * @param cred the cleartext credential.
     * @param targetName the target identifier.
     * @param targetType the target type.
     */
    public static void doTargetLogin(EMCredential cred, String targetName,
                                      String targetType) {
        // Opens a repository connection for the target lookup and login; it is closed in finally
        // and every error is only logged.
        Connection repConn = null;
        try {
            repConn = getRepConnection();

            EMSecurityContext securityContext =
                EMSecurityContext.getSecurityContext();

            //Create an EMCredentialReference from the clear text credential.
            EMCredentialReferenceForNewCred credRefNew =
                EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred,
                                                                                EMCredentialObjectFactory.createCredentialInfo(),
                                                                                null,
                                                                                null);
            EMTargetLoginService tls =
                securityContext.getTargetLoginService();
            EMTargetInfo targetInfo =
                EMTargetInfoHelper.getTargetInfo(targetName, targetType,
                                                 repConn);
            EMTargetConnection existingConn =
                securityContext.getTargetConnection(targetName, targetType);

            // An existing login to the target is logged out first so the new credential takes
            // effect.
            if (existingConn != null) {
                tls.doTargetLogout(targetInfo);
            }

            // Logs in with the new credential reference and an empty property map.
            tls.doTargetLogin(credRefNew, targetInfo, new HashMap(), false,
                              repConn);
        } catch (Exception e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(repConn);
        }
    }

    /**
     * A job's own locale is used when one is given; otherwise the current execution context's
     * locale.
     */
    public static Locale getLocale(DataComparisonJob job) {
        if (job != null)
            return job.getLocale();
        else
            return getLocale();
    }

    /**
     * Reads the locale of the current execution context.
     */
    public static Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }
    
    /**
     * Link names use the comparison id, for example comparison 7 gives MGMT$CM_7; deleteComparison
     * builds the same name.
     */
    public static String getDbLinkName(oracle.jbo.domain.Number comparisonId){
        return OBJ_PREFIX + comparisonId;
    }
    
    /**
     * Comparison names use the item id, so each item has its own dbms_comparison.
     */
    public String getDBMSComparisonName(oracle.jbo.domain.Number itemId){
        return OBJ_PREFIX + itemId;
    }
    
    /**
     * View and table names add a suffix to the item id, for example item 42 gives
     * MGMT$CM_42_R_VIEW.
     */
    public static String getRefViewName(oracle.jbo.domain.Number itemId){
        return OBJ_PREFIX + itemId + "_R_VIEW"; 
    }
    
    public static String getCandViewName(oracle.jbo.domain.Number itemId){
        return OBJ_PREFIX + itemId + "_C_VIEW"; 
    }
    
    /**
     * Difference table names follow the same form, for example item 42 gives
     * MGMT$CM_42_R_ONLY_ROWS and MGMT$CM_42_C_ONLY_ROWS.
     */
    public static String getRefOnlyRowsTableName(oracle.jbo.domain.Number itemId){
        return OBJ_PREFIX + itemId + "_R_ONLY_ROWS";
    }
    
    public static String getCandOnlyRowsTableName(oracle.jbo.domain.Number itemId){
        return OBJ_PREFIX + itemId + "_C_ONLY_ROWS";
    }
    
    public static String getDiffRowidsTableName(oracle.jbo.domain.Number itemId) {
        return OBJ_PREFIX + itemId + "_DIFF_ROWIDS";
    }

    //This is a commonly used Category instance for logging exceptions.
    public static final Category s_log = Category.getInstance(DataComparisonAMImpl.class);
}
