/*
 * Maps a failed enable-capture database call to a REST error by inspecting the exception message.
 * Another enabled capture, a run name already used for this capture (ORA-47942), and any other
 * message are each thrown as a different RestAPIException, with text taken from the privilege
 * analysis message bundle.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.exception;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InternalServerException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

/**
 * This class contains methods that throw RestAPIExceptions when error messages
 * are received from enable capture request to database
 */

public class PrivilegeAnalysisEnableCaptureSQLException {

	public static RestAPIException throwEnableCaptureException(Exception ex, PrivilegeAnalysisCaptureSummary capture,
			String runName) {

		// Condition Scenario 1 : Another capture already enabled
		if (ex.getMessage().contains("Another privilege capture is enabled")) {

			throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"ANOTHER_CAPTURE_ENABLED"));

			// Condition Scenario 2 : Run name is already used for this capture
		} else if (ex.getMessage().contains("ORA-47942: Privilege capture " + capture.getName()
				+ " had been enabled with run name " + runName + ".")
				|| ex.getMessage().contains("ORA-47942: Privilege capture " + capture.getName()
						+ " had been enabled with run name " + runName.toUpperCase() + ".")) {

			// The run-name check accepts the run name both as given and upper-cased, so "run1" on
			// capture "CAP" matches either "...run name run1." or "...run name RUN1.". The closing
			// period keeps "RUN1" from matching a message about "RUN10".
			throw new NotAuthorizedOrResourceAlreadyExistsException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"CAPTURE_RUN_ALREADY_ENABLED", new Object[] { capture.getId(), runName }));
		} else {
			throw new InternalServerException();
		}

	}

}
