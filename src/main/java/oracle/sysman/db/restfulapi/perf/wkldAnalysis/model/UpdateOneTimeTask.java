package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateOneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Updates a one-time workload analysis task: its job starts at the new timeScheduled, or has no
 * start date when none is given.
 */
public class UpdateOneTimeTask extends UpdateTask
{
    static final String SET_DATE =
        "BEGIN dbms_scheduler.set_attribute(name => ?, attribute => ?, "
        + "value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); END;";

    static final String SET_NULL = "BEGIN dbms_scheduler.set_attribute_null(name => ?, attribute => ?); END;";

    public UpdateOneTimeTask(EMConnection targetConn, TargetDetails targetDetails, int taskId,
                             UpdateWorkloadAnalysisTaskDetails updateTaskDetails)
        throws SQLException
    {
        super(targetConn, targetDetails, taskId, updateTaskDetails);
    }

    @Override
    protected void updateSchedule() throws SQLException
    {
        UpdateOneTimeTaskDetails details = (UpdateOneTimeTaskDetails) updateTaskDetails.getTaskTypeDetails();
        setJobDate(targetConn, getQualifiedJobName(), "start_date", details.getTimeScheduled());
    }

    /**
     * The task's job, as the owner's.
     */
    protected String getQualifiedJobName()
    {
        return PerfUtils.encloseInQuotes(currentUser) + "." + PerfUtils.encloseInQuotes(jobName);
    }

    /**
     * Sets a date attribute of the job to an ISO 8601 time, or clears it when the time is null.
     */
    static void setJobDate(EMConnection targetConn, String qualifiedJobName, String attribute, String isoTime)
        throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = targetConn.prepareStatement(isoTime == null ? SET_NULL : SET_DATE);
            stmt.setString(1, qualifiedJobName);
            stmt.setString(2, attribute);
            if (isoTime != null)
            {
                stmt.setString(3, isoTime);
            }
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
