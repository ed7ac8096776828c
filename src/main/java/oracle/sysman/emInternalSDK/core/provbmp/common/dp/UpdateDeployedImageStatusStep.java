package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.model.Status;

/**
 * A function to update deployed image status
 *
 *
 */

public class UpdateDeployedImageStatusStep extends AbstractBmpStep implements
        Function {

    /**
     * Execute the code for the step. Input array contains the <param> elements
     * for the step.
     *
     * @param ctx -
     *            Execution context for this step.
     * @param arg -
     *            Arguments for the step
     */
    public Object execute(ExecutionContext ctx, Object[] arg)
            throws ProcedureException {
        // Exactly three arguments are required, but only arg[1] (deployed image GUID) and arg[2]
        // (previous step status) are read. Any other count, or a null array, fails the step.
        if (arg != null && arg.length == 3) {
            // This is declared outside the try so the later updates can use it.
            Connection conn = null;
            try {
                // get connection
                conn = ctx.getConnection();
            } catch (SQLException sqle) {
                // A SQLException from the context is logged and rethrown as a ProcedureException.
                // The underlying SQL message is not carried along.
                ctx.writeToLog(Level.SEVERE,
                        "Prerequisites Step:: Repository connection is null");
                throw new ProcedureException(
                        "Prerequisites Step:: Repository connection is null");
            }
            // A non-String value here throws ClassCastException, which is not caught.
            String bmpDeployedImageGuid = (String) arg[1];
            // A null status skips the error branch and marks the image "Staged".
            Status previousStepStatus = (Status) arg[2];
            //If previous step status is failed it will mark the deployed image as error
            if (previousStepStatus != null
                    && (previousStepStatus.equals(Status.FAILED)
                    || previousStepStatus.equals(Status.COMPLETED_WITH_ERRORS))) {
                // A failed or partly failed previous step always ends this step in failure,
                // whether or not the "Error" update succeeds.
                try {
                    //update deployedimagestatus into db as "Error"
                    this.updateDeployedImageStatus(conn,
                            bmpDeployedImageGuid, "Error");
                } catch (Exception ge) {
                    // A failure to write "Error" is only logged, so the ProcedureException below
                    // is still the one raised.
                    ctx.writeToLog(Level.SEVERE,
                            "Error occured while updating status of deployed image");
                }
                throw new ProcedureException(
                        "Error occured while running the directive in the operating system staging phase");
            }
            try {
                //update deployedimagestatus into db as "Staged"
                this.updateDeployedImageStatus(conn,
                        bmpDeployedImageGuid, "Staged");
            } catch (Exception e) {
                // Only the cause's message is kept in the rethrown ProcedureException.
                ctx.writeToLog(Level.SEVERE,
                                "Prerequisites Failed::Error occured while updating status of deployed image");
                throw new ProcedureException(e.getMessage());
            }
        } else {
            // log error
            ctx.writeToLog(Level.SEVERE,
                    "UpdateDeployedImageStatusStep::Unknown arguements  received");
            throw new ProcedureException(
                    "UpdateDeployedImageStatusStep:: unknown arguements  received");
        }
        // The result is always null when the step succeeds.
        return null;

    }
}
