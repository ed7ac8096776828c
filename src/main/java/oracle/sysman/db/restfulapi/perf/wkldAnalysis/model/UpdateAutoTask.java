/*
 * Updates an automatic task's scheduler job by overriding the one-time schedule update. Instead of
 * setting only the start date, it sets the job's repeat interval from the calendar schedule's
 * repeat details, then the start and end dates. It reuses the parent's owner-qualified job name
 * and setJobDate.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarSchedule;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateAutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Updates an automatic workload analysis task: its job runs from the schedule's start to its end,
 * repeated as the schedule says.
 */
public class UpdateAutoTask extends UpdateOneTimeTask
{
    /**
     * The job name and interval are bound as parameters rather than spliced into the PL/SQL block.
     */
    private static final String SET_REPEAT_INTERVAL =
        "BEGIN dbms_scheduler.set_attribute(name => ?, attribute => 'repeat_interval', value => ?); END;";

    public UpdateAutoTask(EMConnection targetConn, TargetDetails targetDetails, int taskId,
                          UpdateWorkloadAnalysisTaskDetails updateTaskDetails)
        throws SQLException
    {
        super(targetConn, targetDetails, taskId, updateTaskDetails);
    }

    @Override
    protected void updateSchedule() throws SQLException
    {
        // The cast assumes the task-type details are UpdateAutoTaskDetails; any other type throws
        // ClassCastException.
        CalendarSchedule schedule = ((UpdateAutoTaskDetails) updateTaskDetails.getTaskTypeDetails()).getSchedule();
        String repeatInterval = CalendarRepeatIntervalGenerator.getRepeatInterval(schedule.getRepeatTypeDetails());
        String qualifiedJobName = getQualifiedJobName();

        PreparedStatement stmt = null;
        try
        {
            stmt = targetConn.prepareStatement(SET_REPEAT_INTERVAL);
            stmt.setString(1, qualifiedJobName);
            stmt.setString(2, repeatInterval);
            stmt.execute();
        }
        finally
        {
            // Runs even when execute throws, so the statement is always released.
            JDBCUtil.close(stmt);
        }
        // A null start or end time clears that attribute rather than keeping the job's old value.
        setJobDate(targetConn, qualifiedJobName, "start_date", schedule.getTimeStart());
        setJobDate(targetConn, qualifiedJobName, "end_date", schedule.getTimeEnd());
    }
}
