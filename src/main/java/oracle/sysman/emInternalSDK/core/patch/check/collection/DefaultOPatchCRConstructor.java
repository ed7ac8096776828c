/*
 * Turns one OPatch prerequisite outcome into a CheckResult, or into null when nothing should be
 * reported. construct validates its inputs and picks the prerequisite type from the name. It then
 * branches on the status and calls the protected setters to fill in the error, remedy and passed
 * messages. Subclasses can override those setters to change the text.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckUtils;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DefaultOPatchCRConstructor implements OPatchCRConstructor {
	private static final Logger LOGGER = Logger.getLogger(DefaultOPatchCRConstructor.class);
	/**
	 * Context of the latest construct call, kept for subclasses; null before the first call.
	 */
	protected CheckCollectionContext ctx;

	@Override
	public CheckResult construct(CheckCollectionContext ctx, String name, String desc, PrereqStatus status,
			StringBuffer errMsg, StringBuffer remedyMsgBuf) {
		this.ctx = ctx;
		CheckResult checkResult = null;
		if (name == null || name.isEmpty() || desc == null || desc.isEmpty() || status == null) {
			return checkResult;
		}
		PrereqType type = CheckResultUtils.getPrereqType(name);
		// Names with no known type fall back to PATCH_TOOL_CHECK.
		if (type == null) {
			type = PrereqType.PATCH_TOOL_CHECK;
		}

		// Only two outcomes yield a result: FAILED with a non-empty error buffer, and SUCCESS.
		// FAILED without text, NOTEXECUTED and any other status return null after logging.
		if (PrereqStatus.FAILED == status) {
			if (errMsg != null && errMsg.length() > 0) {
				checkResult = new CheckResult(name, desc, type);
				setErrorMessage(checkResult, errMsg);
				setRemedyList(checkResult, remedyMsgBuf);
			} else {
				LOGGER.warning("No check result constructed for the OPatch prereq '" + name
						+ "' because its status is FAILED but no any error message found.");
			}
		} else if (PrereqStatus.SUCCESS == status) {
			checkResult = new CheckResult(name, desc, type);
			setPassedMessage(checkResult);
		} else if (PrereqStatus.NOTEXECUTED == status) {
			LOGGER.warning("No check result constructed for the OPatch prereq '" + name + "' because it was not executed.");
		} else {
			LOGGER.severe("Unexpected OPatch prereq status :" + status);
		}
		if (checkResult != null && LOGGER.isFineEnabled()) {
			LOGGER.fine("A new check result constructed, its details is below:\n" + checkResult.toString());
		}
		return checkResult;
	}

	protected void setErrorMessage(CheckResult checkResult, StringBuffer errMsg) {
		String errorMsg = errMsg.toString().trim();
		checkResult.addErrorMsg(errorMsg);
	}

	protected void setRemedyList(CheckResult checkResult, StringBuffer remedyMsgBuf) {
		// No remedy list is set when the buffer is null, empty or only whitespace; otherwise the
		// trimmed text becomes the single MANUAL remedy.
		if (remedyMsgBuf == null || remedyMsgBuf.length() <= 0) {
			return;
		}
		String remedyMsg = remedyMsgBuf.toString();
		remedyMsg = remedyMsg.trim();
		if (remedyMsg.isEmpty()) {
			return;
		}

		List<Remedy> remedyList = new ArrayList<Remedy>();
		Remedy manualRemedy = new Remedy(RemedyType.MANUAL, remedyMsg);
		remedyList.add(manualRemedy);
		checkResult.setRemedyList(remedyList);
	}

	protected void setPassedMessage(CheckResult checkResult) {
		// The passed text is a resource string looked up by key, independent of the caller's
		// input.
		String passedMsg = CheckUtils.getString("OPATCH_PREREQ_PASSED");
		checkResult.addPassedMsg(passedMsg);
	}
}
