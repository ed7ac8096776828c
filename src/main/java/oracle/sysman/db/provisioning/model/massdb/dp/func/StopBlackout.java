/*
 * Stops the blackouts named in the step's arguments. The first argument is a comma-separated list
 * of blackout GUIDs, each stopped in turn. A true second argument then clears the "blackoutguids"
 * variable. When there are exactly three arguments, the third is a comma-separated list of
 * tab-separated GUID/name entries handed to stopBlackouts. If RESTORE_DB is true every listed
 * entry is stopped. Otherwise only names starting with "BLK" are stopped, and any others are
 * logged and fail the step.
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

	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog(" Stopping blackout...");
		boolean resetValue = false;
		Object[] args = getArguments();
		String exisitingBlackOutTargetDetails = null;
		if (args != null && args.length > 0) {
			String blackOUtGuid = (String) args[0];
			if (args.length > 1) {
				// Boolean.valueOf gives true only for "true" in any case, so a null or any other
				// text leaves the reset off.
				resetValue = Boolean.valueOf((String) args[1]);
			}

			// With more than three arguments the details list is ignored.
			if (args.length == 3) {
				exisitingBlackOutTargetDetails = (String) args[2];
			}
			if (blackOUtGuid != null && !blackOUtGuid.isEmpty()) {
				List<String> guids = DbProvCommonUtil.explodeString(blackOUtGuid, ",");
				for (String guid : guids) {
					writeDebugMsgToJobLog("\n Stopping blackout for : " + guid);
					try {
						DbProvisioningUtil.stopBlackout(getConn(), guid);
					} catch (Exception e) {
						// The first failure ends the loop, so earlier GUIDs stay stopped, and the
						// cause is not attached.
						throw new ProcedureException("Error in stopping blackout");
					}
					writeDebugMsgToJobLog("\n Blackout stopped..\n");
				}
				if (resetValue) {
					try {
						setVariableValue("blackoutguids", "");
					} catch (LockedVariableException e) {
						// A locked variable is only logged and the step goes on.
						writeDebugMsgToJobLog("Unable to se blackout guid to null\n");
					}
				}
			}
			boolean isRestoreDB = false;
			String value = getVariableValueAsString("RESTORE_DB");
			isRestoreDB = "true".equalsIgnoreCase(value);
			if (isRestoreDB && !DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails)) {
				// An empty prefix stops every listed blackout, so the returned leftovers are not
				// needed.
				stopBlackouts(exisitingBlackOutTargetDetails, "");
			} else {
				if (!DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails)) {
					// For "g1\tBLK_a,g2\tuser1", g1 is stopped and "g2\tuser1" comes back, which
					// makes the step fail below.
					String blackoutGuidNoProcessed = stopBlackouts(exisitingBlackOutTargetDetails, "BLK");
					List<String> targetDetails = DbProvCommonUtil.explodeString(blackoutGuidNoProcessed, ",");
					if (targetDetails != null && targetDetails.size() > 0) {
						Iterator<String> ite = targetDetails.iterator();
						writeDebugMsgToJobLog("\nThe below blackout(s) for the target has to be explicitly stopped by the user once the DP executuion is completed ..\nFailing to do so will not run the collections on the target\n");
						while (ite.hasNext()) {
							writeDebugMsgToJobLog("\n" + ite.next());
						}
						throw new ProcedureException("\nClear the target blackout(s) manually \n");
					}
				}
			}
		}

		return null;
	}

	private String stopBlackouts(String listBlackoutDetails, String prefix) throws ProcedureException {
		String blackoutGuidNoProcessed = null;
		boolean prefixFlag = false;
		// A null or empty prefix turns off name filtering.
		if (!DbProvCommonUtil.isNullOrEmpty(prefix)) {
			prefixFlag = true;
		}
		List<String> blackoutProps = DbProvCommonUtil.explodeString(listBlackoutDetails, ",");
		Iterator<String> ite = blackoutProps.iterator();
		while (ite.hasNext()) {
			String blackoutDetails = ite.next();
			if (!DbProvCommonUtil.isNullOrEmpty(blackoutDetails)) {
				// Each entry is read as the GUID, a tab, then the blackout name.
				String blkoutDetail[] = blackoutDetails.split("\t");
				if (blkoutDetail != null && blkoutDetail.length > 0) {
					String blackoutGuid = blkoutDetail[0];
					String blackoutName = blkoutDetail[1];
					if (prefixFlag && !blackoutName.startsWith(prefix)) {
						// Skipped entries are kept whole and joined with commas so the caller can
						// list them.
						if (DbProvCommonUtil.isNullOrEmpty(blackoutGuidNoProcessed)) {
							blackoutGuidNoProcessed = blackoutDetails;
						} else {
							blackoutGuidNoProcessed = blackoutGuidNoProcessed + "," + blackoutDetails;
						}
					} else {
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
		// Null when nothing was skipped, including for an empty list.
		return blackoutGuidNoProcessed;
	}

}
