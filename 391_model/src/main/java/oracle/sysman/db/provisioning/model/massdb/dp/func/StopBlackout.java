/*
 * Stops blackouts at the end of a provisioning job, using the job arguments and job variables. The
 * first argument is a comma-separated list of blackout GUIDs, each stopped in turn. An optional
 * second argument clears the "blackoutguids" variable afterwards. An optional third argument holds
 * earlier blackout details, which are handled by stopBlackouts. When RESTORE_DB is true, all of
 * those earlier blackouts are stopped. Otherwise only the ones whose names start with "BLK" are
 * stopped, and the rest are written to the job log for the user to stop.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class StopBlackout extends DbProvCommonComputeStep {

    @Override
    public Object execute() throws ProcedureException {

        writeDebugMsgToJobLog(" Stopping blackout...");
        // Stays false unless a second argument is passed, so the "blackoutguids" variable is left
        // alone by default.
        boolean resetValue = false;
        Object[] args = getArguments();
        String exisitingBlackOutTargetDetails = null;

        // With no arguments nothing runs, including the RESTORE_DB check, and the step just
        // returns null.
        if (args != null && args.length > 0) {
            String blackOUtGuid = (String) args[0];

            if (args.length > 1) {
                // Boolean.valueOf gives true only for "true" in any case; null or any other text
                // gives false.
                resetValue = Boolean.valueOf((String) args[1]);
            }

            // The earlier-blackout details are read only when exactly three arguments are passed;
            // with two or four they stay null and that branch is skipped.
            if (args.length == 3) {
                exisitingBlackOutTargetDetails = (String) args[2];
            }

            if (blackOUtGuid != null && !blackOUtGuid.isEmpty()) {
                List<String> guids = DbProvCommonUtil.explodeString(blackOUtGuid, ",");
                // GUIDs are stopped in list order. The first failure throws, which leaves the
                // later GUIDs running and skips the reset below.
                for (String guid : guids) {
                    writeDebugMsgToJobLog("\n Stopping blackout for : " + guid);
                    try {
                        DbProvisioningUtil.stopBlackout(getConn(), guid);
                    } catch (Exception e) {
                        throw new ProcedureException("Error in stopping blackout");  
                    }
                    writeDebugMsgToJobLog("\n Blackout stopped..\n");
                }


                // This reset runs only after every GUID in the list has stopped without an
                // exception.
                if (resetValue) {

                    try {
                        setVariableValue("blackoutguids", "");
                    } catch (LockedVariableException e) {
                        // A locked variable is only logged, and the step goes on to the
                        // earlier-blackout handling.
                        writeDebugMsgToJobLog("Unable to se blackout guid to null\n");
                    }

                }
            }
            boolean isRestoreDB = false;
            String value = getVariableValueAsString("RESTORE_DB");
            // equalsIgnoreCase on the literal makes a null or missing variable count as false.
            isRestoreDB = "true".equalsIgnoreCase(value);

            if (isRestoreDB && !DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails)) {
                //restore DB - stop all the previous blackouts
                stopBlackouts(exisitingBlackOutTargetDetails, "");
            } else {
                if (!DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails)) {
                    // stop only the blackouts named with the "BLK" prefix; the others are reported for the user to stop
                    String blackoutGuidNoProcessed = stopBlackouts(exisitingBlackOutTargetDetails, "BLK");
                    // These entries are whole detail strings (GUID and fields separated by tabs),
                    // not bare GUIDs, so the user sees the name and owner of each one.
                    List<String> targetDetails = DbProvCommonUtil.explodeString(blackoutGuidNoProcessed, ",");
                    if (targetDetails != null && targetDetails.size() > 0) {
                        Iterator<String> ite = targetDetails.iterator();
                        writeDebugMsgToJobLog("\nThe below blackout(s) for the target has to be explicitly stopped by the user once the DP executuion is completed ..\nFailing to do so will not run the collections on the target\n");
                        while (ite.hasNext()) {
                            writeDebugMsgToJobLog("\n" + ite.next());
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks a comma-separated list of blackout entries and stops each one whose name passes the
     * prefix filter, failing fast on the first stop error. It returns the skipped entries joined
     * with commas, or null when none were skipped.
     */
    private String stopBlackouts(String listBlackoutDetails, String prefix) throws ProcedureException {
        String blackoutGuidNoProcessed = null;
        boolean prefixFlag = false;
        // An empty prefix turns the filter off, so every entry is stopped.
        if (!DbProvCommonUtil.isNullOrEmpty(prefix)) {
            prefixFlag = true;
        }
        List<String> blackoutProps = DbProvCommonUtil.explodeString(listBlackoutDetails, ",");
        Iterator<String> ite = blackoutProps.iterator();

        while (ite.hasNext()) {
            String blackoutDetails = ite.next();

            if (!DbProvCommonUtil.isNullOrEmpty(blackoutDetails)) {
                // Each entry is a GUID followed by tab-separated fields with the blackout name
                // second, the same layout StartBlackout builds.
                String[] blkoutDetail = blackoutDetails.split("\t");

                if (blkoutDetail != null && blkoutDetail.length > 0) {
                    String blackoutGuid = blkoutDetail[0];
                    String blackoutName = blkoutDetail[1];
                    // With prefix "BLK", the entry "g1\tBLK_db_..." is stopped, while
                    // "g2\tNIGHTLY\t..." is appended to the returned list unchanged.
                    if (prefixFlag && !blackoutName.startsWith(prefix)) {
                        if (DbProvCommonUtil.isNullOrEmpty(blackoutGuidNoProcessed)) {
                            blackoutGuidNoProcessed = blackoutDetails;
                        } else {
                            blackoutGuidNoProcessed = blackoutGuidNoProcessed + "," + blackoutDetails ;
                        }
                    } else {
                        //stop this blackout
                        writeDebugMsgToJobLog("\n Stopping blackout for : " + blackoutGuid + "-" + blackoutName);
                        try {
                            DbProvisioningUtil.stopBlackout(getConn(), blackoutGuid);
                        } catch (Exception e) {
                            throw new ProcedureException("Error in stopping blackout");  
                        }
                        writeDebugMsgToJobLog("\nBlackout stopped..\n");
                    }
                }

            }
        }
        return blackoutGuidNoProcessed;
    }
}
