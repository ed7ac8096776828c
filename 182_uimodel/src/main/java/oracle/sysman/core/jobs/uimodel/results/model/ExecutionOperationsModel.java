/*
 * Works out which actions the UI may offer for one job execution (stop, suspend, resume, retry,
 * debug, delete, create-like and edit), all computed once in the constructor. One query reads the
 * job type's capabilities, the retry and system or corrective-action flags, the current user's
 * privileges and the job status. A PL/SQL call then tells whether the execution status is a
 * suspended user status, and each action flag is a boolean formula over these facts. Every formula
 * requires that the job is neither a system job nor a corrective action. The getters only return
 * the stored flags.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;

public class ExecutionOperationsModel {
    /**
     * One logger per model object, used only to report SQL failures.
     */
    private Logger s_log = Logger.getLogger(ExecutionOperationsModel.class);

    /**
     * Action flags, all false until populateActionsStatus assigns them.
     */
    private boolean executionStopable;
    private boolean executionSuspendable;
    private boolean executionResumeable;
    private boolean executionRetryable;
    private boolean jobCreateLikeable;
    private boolean jobEditable;
    private boolean executionDeleteable;
    private boolean executionDebugable;
    /**
     * Facts copied from the query row; they keep their false or zero defaults if no row matches.
     */
    private boolean superUser;
    private boolean hasFullJobPriv;
    private boolean hasViewJobPriv;
    private boolean hasManageJobpriv;
    private boolean usesDefaultCreateUi;
    private boolean systemJob;
    private boolean correctiveAction;
    private boolean retriedAlready;
    private boolean multiTaskJob;
    /**
     * A jobStatus of 1 blocks both suspend and resume.
     */
    private int jobStatus;
    private int executionStatus;



    /**
     * The execution counts as active when JobUtil does not treat its status as terminal; the flags
     * are a snapshot taken here and are never recomputed.
     */
    public ExecutionOperationsModel(final String executionId, final int executionStatus) {
        this.executionStatus = executionStatus;
        final boolean executionActive = !JobUtil.isATerminalStatus(executionStatus);
        populateActionsStatus(executionId, executionActive, executionStatus);
    }

    private void populateActionsStatus(final String executionId , final boolean executionActive, final int executionStatusCode) {
        Connection conn = null;
        // The privilege columns come from MGMT_USER.has_priv for the current EM user, and summary
        // rows with status 17 or 19 are left out, so such executions find no row.
        final String sql =
         "SELECT mjti.restartable, mjti.suspendable, mjti.editable, mjti.job_type_category, mjes.retried, mj.is_corrective_action," +
         "mj.system_job, MGMT_JOB_UI.uses_default_create_ui(mj.job_type) as use_default_create_ui, MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'FULL_JOB',mj.job_id )   as has_full_job, " +
         "MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'VIEW_JOB',mj.job_id )   as has_view_job, MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER ,'MANAGE_JOB',mj.job_id ) as has_manage_job," +
         " MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER,'SUPER_USER') as is_super_user, mj.job_status "+
         " FROM MGMT_JOB_TYPE_INFO mjti, "+
         "     MGMT_JOB mj, "+
         "     MGMT_JOB_EXEC_SUMMARY mjes "+
         " WHERE mj.job_type = mjti.job_type "+
         "  AND mjti.job_type_id = mjes.job_type_id "+
         "  AND mjes.job_id = mj.job_id "+
         "  AND mjes.execution_id = HEXTORAW(?) "+
         " AND mjes.status NOT IN (17,19)";


        PreparedStatement ps = null;
        ResultSet rs = null;
        // Retry is allowed only when this status is FAILED or ABORTED, the type is restartable,
        // the user has manage privilege and the execution has not been retried.
        final Status executionStatus = Status.get(executionStatusCode);

        try {
            conn = EMSecurityContext.getConnection();
            EMSecurityContext.getSecurityContext();
            ps = conn.prepareStatement(sql);
            ps.setString(1, executionId);

            rs = ps.executeQuery();
            boolean jobTypeRestartable = false;
            boolean jobTypeSuspendable = false;
            boolean jobTypeEditable    = false;

            // If no row matches, every privilege stays false, and since each action formula needs
            // one privilege, all action flags end up false.
            if (rs.next()) {
                jobTypeRestartable  = (rs.getInt("restartable") ==  1);
                jobTypeSuspendable  = (rs.getInt("suspendable") ==  1);
                jobTypeEditable     = (rs.getInt("editable")    ==  1);
                retriedAlready      = rs.getInt("retried") == 1;
                systemJob           = (rs.getInt("system_job") == 1);
                correctiveAction    = rs.getInt("is_corrective_action") == 1;
                superUser           = rs.getBoolean("is_super_user");
                hasViewJobPriv        = rs.getBoolean("has_view_job");
                hasManageJobpriv      = rs.getBoolean("has_manage_job");
                hasFullJobPriv      = rs.getBoolean("has_full_job");
                usesDefaultCreateUi = rs.getBoolean("use_default_create_ui");
                // A job_type_category of 3 marks a multi-task job, which alone is enough for
                // create-like, given view privilege.
                multiTaskJob        = (rs.getInt("job_type_category") == 3);
                jobStatus           = rs.getInt("job_status");
            }

            // Stop needs the manage privilege and a still active execution.
            executionStopable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    executionActive;


            final String susp_status_sql = "BEGIN ? := EM_JOB_UTIL.is_suspended_user_status(?); END;";
            // Resume needs this flag true and suspend needs it false, so at most one of them is
            // offered; suspend also needs an active execution and a suspendable job type.
            boolean isExecutionStatusSuspended = false;
            CallableStatement cStmt = null;
            try {
                cStmt = conn.prepareCall(susp_status_sql);
                cStmt.registerOutParameter(1,OracleTypes.NUMBER);
                cStmt.setInt(2, executionStatusCode);
                cStmt.execute();
                // The function reports a suspended status as 1; any other value counts as not
                // suspended.
                isExecutionStatusSuspended = (cStmt.getInt(1) == 1);
            } finally {
                // The callable statement is closed here; an exception from it still reaches the
                // outer catch.
                JDBCUtil.close(cStmt);
            }

            //resume
            executionResumeable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    ( isExecutionStatusSuspended && jobStatus != 1);

            //Suspend
            executionSuspendable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    ( executionActive && jobTypeSuspendable && !isExecutionStatusSuspended && jobStatus != 1);

            // Retry
            executionRetryable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    jobTypeRestartable &&
                    (Status.FAILED == executionStatus || Status.ABORTED == executionStatus ) &&
                    !retriedAlready;

            // Set to debug enable

            executionDebugable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    JobUtil.canSetExecutionToDebug(executionId, executionStatusCode, conn);

            // Delete operation

            executionDeleteable = !systemJobOrCorrectiveAction() &&
                    (hasManageJobPrivlege()) &&
                    !retriedAlready;

            // Create like operation

            jobCreateLikeable = !systemJobOrCorrectiveAction() &&
                    (hasViewJobPrivilege()) &&
                    (isMultiTaskJob() || (jobTypeEditable && usesDefaultCreateUi));

            // Template edit operation

            jobEditable = !systemJobOrCorrectiveAction() &&
                    (hasFullJobPrivilege());

        } catch (final SQLException ex) {
            // Reached from the query, the suspended-status call or the debug check; flags assigned
            // before the failure keep their values, and the rest stay false.
            s_log.severe("Error while obtianing the actions data for  " + executionId +":"+executionStatus.getString(),ex);
            return;
        } finally {
            // Releases the main statement and result set on every path, including the early
            // return.
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * The shared gate that every action formula checks first.
     */
    private boolean systemJobOrCorrectiveAction() {
        return (systemJob || correctiveAction);
    }


    private boolean hasViewJobPrivilege() {
        return hasViewJobPriv;
    }

    private boolean hasFullJobPrivilege() {
        return hasFullJobPriv;
    }

    /**
     * Manage privilege gates stop, suspend, resume, retry, debug and delete, while view privilege
     * gates create-like and full privilege gates edit.
     */
    private boolean hasManageJobPrivlege() {
        return hasManageJobpriv;
    }

    public boolean isExecutionStopable() {
        return executionStopable;
    }

    public boolean isExecutionSuspendable() {
        return executionSuspendable;
    }

    public boolean isExecutionResumeable() {
        return executionResumeable;
    }

    public boolean isExecutionRetryable() {
        return executionRetryable;
    }

    public boolean isJobCreateLikeable() {
        return jobCreateLikeable;
    }

    public boolean isJobEditable() {
        return jobEditable;
    }

    public boolean isExecutionDeleteable() {
        return executionDeleteable;
    }

    public boolean isExecutionDebugable() {
        return executionDebugable;
    }

    /**
     * The same flag feeds the create-like rule, where multi-task jobs skip the editable and
     * default create UI test.
     */
    public boolean isMultiTaskJob() {
        return multiTaskJob;
    }

    /**
     * Being already retried blocks both retry and delete.
     */
    public boolean isRetriedAlready() {
        return this.retriedAlready;
    }

    public boolean isSystemJob() {
        return systemJob;
    }
}
