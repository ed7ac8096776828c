/*
 * Creates a one-time workload analysis task that compares two SQL tuning sets, filling in the
 * hooks of CreateTask. performValidation turns the two set IDs into names and owners, and
 * getDefaultDescription and the trial SQL read those fields later. The first chain step converts
 * the reference set into execution TRIAL_1 and the compared set into TRIAL_2. The second step runs
 * one COMPARE PERFORMANCE execution per requested metric. createJob schedules a scheduler CHAIN
 * job that runs those steps.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.sts.util.STSUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.OneTimeTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CreateOneTimeTask extends CreateTask {
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateOneTimeTask.class);

    /**
     * MessageFormat pattern: {0} is the reference set and {1} the compared set, each as
     * owner.name.
     */
    public static final String DEFAULT_DESCRIPTION = "Compare workload {0} to workload {1}";
    public static final String TRIAL_1 = "TRIAL_1";
    public static final String TRIAL_2 = "TRIAL_2";
    private final OneTimeTaskDetails taskTypeDetails;

    public CreateOneTimeTask(EMConnection targetConn, TargetDetails targetDetails, CreateWorkloadAnalysisTaskDetails createTaskDetails)
            throws SQLException {
        super(targetConn, targetDetails, createTaskDetails);
        // Task type details that are not OneTimeTaskDetails make this cast throw, so construction
        // fails.
        this.taskTypeDetails = (OneTimeTaskDetails) createTaskDetails.getTaskTypeDetails();
    }

    @Override
    protected TaskType getTaskType() {
        return TaskType.ONE_TIME;
    }

    @Override
    protected String getDefaultDescription() {
        // For owner APP and name STS1 on both sides, the result is "Compare workload APP.STS1 to
        // workload APP.STS1". It needs the names set by performValidation, since only IDs come
        // from the request.
        String referenceSqlTuningSet = PerfUtils.prepForDisplay(this.taskTypeDetails.getReferenceSqlTuningSetOwner()) + "." + PerfUtils.prepForDisplay(this.taskTypeDetails.getReferenceSqlTuningSetName());
        String comparedSqlTuningSet = PerfUtils.prepForDisplay(this.taskTypeDetails.getComparedSqlTuningSetOwner()) + "." + PerfUtils.prepForDisplay(this.taskTypeDetails.getComparedSqlTuningSetName());
        return MessageFormat.format(DEFAULT_DESCRIPTION, referenceSqlTuningSet, comparedSqlTuningSet);
    }

    @Override
    protected void performValidation() throws SQLException,
            oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        // Base validation runs first. Each set ID is then resolved against the target, and
        // setInitialTaskDetails is called only after all four name and owner fields are filled.
        super.performValidation();
        SQLTuningSetSummary stsSummary = STSUtils.validateSQLTuningSetPresent(this.targetConn,
                this.taskTypeDetails.getReferenceSqlTuningSetId());
        this.taskTypeDetails.setReferenceSqlTuningSetName(stsSummary.getName());
        this.taskTypeDetails.setReferenceSqlTuningSetOwner(stsSummary.getOwner());
        stsSummary = STSUtils.validateSQLTuningSetPresent(this.targetConn, this.taskTypeDetails.getComparedSqlTuningSetId());
        this.taskTypeDetails.setComparedSqlTuningSetName(stsSummary.getName());
        this.taskTypeDetails.setComparedSqlTuningSetOwner(stsSummary.getOwner());
        super.setInitialTaskDetails(this.createTaskDetails);
    }

    @Override
    protected void createJob() throws SQLException,
            oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        StringBuilder sql = new StringBuilder(500);
        sql.append("BEGIN ");
        sql.append("dbms_scheduler.create_job(");
        sql.append("job_name=>?,");
        sql.append("job_type=>'CHAIN',");
        sql.append("job_action=>?,");
        String startDate = null;
        if (this.taskTypeDetails.getTimeScheduled() != null) {
            startDate = String.valueOf(this.taskTypeDetails.getTimeScheduled());
            // The mask expects ISO-8601 text with milliseconds and an offset, such as
            // yyyy-MM-ddTHH:mm:ss.SSS+hh:mm.
            sql.append("start_date=>TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'),");
        }
        sql.append("auto_drop=>FALSE,");
        sql.append("comments=>?,");
        sql.append("enabled=>TRUE); ");
        sql.append("END;");

        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());
            // idx advances after each bind so the positions stay aligned. Without a scheduled time
            // the comments value binds at position 3, and with one at position 4.
            int idx = 1;
            stmt.setString(idx++, jobName);
            stmt.setString(idx++, chainName);
            if (startDate != null) {
                stmt.setString(idx++, startDate);
            }
            stmt.setString(idx++, createTaskDetails.getNameForSql());
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    @Override
    protected String getSQLForFirstStep() {
        StringBuilder cmd = new StringBuilder(4000);
        cmd.append("DECLARE ").append(getSQLForDeclare()).append("BEGIN ").append(getSQLForConsumerGroupSwitch())
                .append(getSQLForTrialOne()).append(getSQLForStatusCheck()).append(getSQLForTrialTwo()).append("END; ");
        return cmd.toString();
    }

    @Override
    protected String getSQLForSecondStep() {
        StringBuilder cmd = new StringBuilder(4000);
        cmd.append("DECLARE ").append(getSQLForDeclare()).append("BEGIN ").append(getSQLForConsumerGroupSwitch())
                .append(getSQLForStatusCheck()).append(getSQLForCompare(TRIAL_1, TRIAL_2)).append("END; ");
        return cmd.toString();
    }

    private String getSQLForTrialOne() {
        return getSQLForTrial(TRIAL_1, this.taskTypeDetails.getReferenceSqlTuningSetName(),
                this.taskTypeDetails.getReferenceSqlTuningSetOwner());
    }

    private String getSQLForTrialTwo() {
        return getSQLForTrial(TRIAL_2, this.taskTypeDetails.getComparedSqlTuningSetName(),
                this.taskTypeDetails.getComparedSqlTuningSetOwner());
    }

    /**
     * Emits one CONVERT SQLSET execution named execName. Only the set name and owner are escaped,
     * so execName must be one of the constant trial names.
     */
    private String getSQLForTrial(String execName, String stsName, String stsOwner) {
        StringBuilder cmd = new StringBuilder(4000);
        // The SQL tuning set name and owner are placed into string literals here, with the same
        // quote doubling applied to metric names.
        cmd.append("dbms_sqlpa.execute_analysis_task(tN,'CONVERT SQLSET','").append(execName)
                .append("',dbms_advisor.arglist('sqlset_name','").append(PerfUtils.escapeQuote(stsName))
                .append("','sqlset_owner','").append(PerfUtils.escapeQuote(stsOwner))
                .append("')); ");
        return cmd.toString();
    }

    /**
     * Emits one comparison per metric. For example, "elapsed_time" becomes execution
     * COMPARE_ELAPSED_TIME with comparison_metric 'ELAPSED_TIME'. compareExecParams is appended
     * straight after the metric literal, and an empty metric list yields an empty string.
     */
    private String getSQLForCompare(String execName1, String execName2) {
        String compareExecParams = getCompareParams();
        StringBuilder cmd = new StringBuilder(4000);
        for (String imetric : this.createTaskDetails.getComparison().getMetricNames()) {
            // metric names are placed inside SQL string literals, so quotes are doubled
            imetric = imetric.toUpperCase().replace("'", "''");
            cmd.append("dbms_sqlpa.execute_analysis_task(tN,'COMPARE PERFORMANCE','")
                    .append("COMPARE_")
                    .append(imetric)
                    .append("',dbms_advisor.arglist('execution_name1','")
                    .append(execName1)
                    .append("','execution_name2','")
                    .append(execName2)
                    .append("',")
                    .append( "'comparison_metric','")
                    .append(imetric)
                    .append("'")
                    .append(compareExecParams)
                    .append(")); ");
        }
        return cmd.toString();
    }

}
