/*
 * Decides, as a job step, whether the workflow should run a host command or the collections step
 * for the Oracle home targets in OracleHomeTargetList. execute sets a provisioning context for the
 * job owner, calls getSnapShotData to check each target's snapshot data and set RUN_HOST_COMMAND
 * and RUN_COLLECTIONS, then reads RUN_COLLECTIONS back to log a notice when collections will not
 * run although the single argument asked for them. The context is cleared in finally only if this
 * step set it, and any failure is logged and raised as a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

/**
 * This computestep checks whether the snapshot data is present for the Oracle Home targets selected for provisioning.
 * If any of them has no snapshot data, the host command step is enabled instead of the collections step.
 *
 */
public class SnapshotCollectionCommand extends ProvCommonComputeStep {
    /**
     * Each list value is split on this separator and only the first field is used as the target
     * name.
     */
    private static final String VAL_SEP = "|";

    @Override
    public Object execute(Object[] args) throws ProcedureException {
        // ctxSet records whether setProvisioningContext succeeded, so finally clears only a
        // context this step set.
        boolean ctxSet = false;
        try {
            DbProvCommonProcedureUtil procUtil = new DbProvCommonProcedureUtil();
            ctxSet = procUtil.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
            writeDebugMsgToJobLog("\nNumber of arguments passed "+args.length);
            boolean runCollectionStep = false;
            // Only a single argument is read; any other argument count, or a value that is not a
            // case-insensitive true, leaves runCollectionStep false.
            if ( args.length == 1) {
                runCollectionStep = Boolean.parseBoolean((String)args[0]);
            }
            getSnapShotData();

            //fetch the run collection vairable value
            boolean hasSnapShotCollections = Boolean.parseBoolean(getVariableValueAsString("RUN_COLLECTIONS"));
            // RUN_COLLECTIONS was just set by getSnapShotData; e.g. one target without snapshot
            // data makes it false, and with the argument true the skip notice is logged.
            if(!hasSnapShotCollections && runCollectionStep) {
                String message = "The Oracle Home Collection step will be skipped. "
                        + "Please run the collections explcitily on Oracle Target Home";
                logMessage(message);
            }
        } catch (Exception e) {
            // logError writes the message and throws a ProcedureException, so a failure ends the
            // step with that exception after finally clears the context.
            logError("Error occured while getting the target snapshot data. " + e.getMessage());
            return null;
        } finally {
            if(ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }
        return null;
    }

    
    /**
     * Checks the Oracle Home targets for snapshot data and sets the
     * RUN_HOST_COMMAND and RUN_COLLECTIONS variables accordingly.
     * @throws ProcedureException
     */
    private void getSnapShotData() throws ProcedureException {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\t Oracle Home Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        TargetList targetList = getTargetList("OracleHomeTargetList");
        List oracleHomeList = targetList.getValues();
        // One target lacking snapshot data is enough: the flag only ever changes from false to
        // true, so e.g. targets with data, data and none give true.
        boolean runHostCommand = false;
        for (int i = 0; i < oracleHomeList.size(); i++) {
            String ohTgtName = oracleHomeList.get(i).toString();
            List<String> oracleHomeTargetNameList = DbProvCommonUtil.explodeString(ohTgtName, VAL_SEP);
            try {
                writeDebugMsgToJobLog("\nChecking if the Target has snapshot data");
                writeDebugMsgToJobLog("Oracle home target Details = " + oracleHomeTargetNameList.get(0));
                boolean hasSnapShotCollections = FPPUtil.hasSnapShotData(getConn(), oracleHomeTargetNameList.get(0));
                writeDebugMsgToJobLog("\nSnapshot data is present = " + hasSnapShotCollections);
                if (hasSnapShotCollections == false) {
                    runHostCommand = true;
                }
            } catch (Exception e) {
                // A failed check counts the same as missing data, so errors lead to the host
                // command being run.
                writeDebugMsgToJobLog("Error occurred while checking f9r snapshot data" + e.getMessage());
                runHostCommand = true;
            }
        }

        // set variable values here
        try {
            // The two variables are always set to opposite values.
            if (runHostCommand) {
                //we need to set the variable to the workflow
                setVariableValue("RUN_HOST_COMMAND", "true");
                setVariableValue("RUN_COLLECTIONS", "false");
            } else {
                setVariableValue("RUN_HOST_COMMAND", "false");
                setVariableValue("RUN_COLLECTIONS", "true");
            }
        } catch (Exception e) {
            // A failure while setting the variables is only logged, so execute then reads whatever
            // RUN_COLLECTIONS already held.
            writeDebugMsgToJobLog("Error occurred while checking for snapshot data" + e.getMessage());
        }
    }

    /**
     * This method throws exception and writes it to the log
     * @param message
     * @throws ProcedureException
     */
    private void logError(String message) throws ProcedureException {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Unlike logError, this only writes a debug message and does not throw.
     */
    private void logMessage(String message) throws ProcedureException {
        writeDebugMsgToJobLog("\n" + message + "\n");
    }
}
