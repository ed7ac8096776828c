/*
 * Base for changing the schedule of an existing workload analysis task, identified by its numeric
 * id. updateTask first runs performInitialization, which looks up the task's scheduler job name
 * through WorkloadAnalysisTaskService and stores it in jobName, and then calls the subclass's
 * updateSchedule.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * UpdateTask class.
 * <p>
 */
public abstract class UpdateTask
{
    /**
     * Logging variable.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UpdateTask.class);
    
    protected final EMConnection targetConn;
    
    protected final TargetDetails targetDetails;
    
    protected final int taskId;
    
    protected final String currentUser;
    
    protected final UpdateWorkloadAnalysisTaskDetails updateTaskDetails;

    /**
     * Not final: it stays null until performInitialization runs. updateSchedule can rely on it
     * only when reached through updateTask, and any override of performInitialization must set it
     * or call super.
     */
    protected String jobName;

    public UpdateTask(EMConnection targetConn, TargetDetails targetDetails,
                      int taskId, 
                      UpdateWorkloadAnalysisTaskDetails updateTaskDetails)
        throws SQLException
    {
        this.targetConn = targetConn;
        this.targetDetails = targetDetails;
        this.taskId = taskId;
        this.updateTaskDetails = updateTaskDetails;

        currentUser = targetConn.getUserName();
    }

    protected abstract void updateSchedule()
        throws SQLException, IllegalArgumentException, ConflictException;

    public void updateTask()
        throws SQLException, NotFoundException, IllegalArgumentException, ConflictException
    {
        performInitialization();
        updateSchedule();
    }

    protected void performInitialization()
        throws SQLException, NotFoundException
    {
        // A SQLException or NotFoundException from this lookup ends the update before
        // updateSchedule runs.
        jobName = WorkloadAnalysisTaskService.getJobName(targetConn, targetDetails, taskId);
    }
}
