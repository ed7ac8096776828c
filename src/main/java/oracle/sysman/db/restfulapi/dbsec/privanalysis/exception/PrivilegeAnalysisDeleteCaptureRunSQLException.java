/*
 * Maps a failed delete-capture-run database call to a REST error by matching Oracle error text.
 * ORA-47951 gives InvalidParameterException, ORA-47943 for this capture and run gives
 * NotAuthorizedException, and any other message gives InternalServerException.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.exception;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InternalServerException;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

public class PrivilegeAnalysisDeleteCaptureRunSQLException {

	public static RestAPIException throwProperDeleteCaptureRunException(Exception ex,
			PrivilegeAnalysisCaptureSummary capture, String runName) {

		if (ex.getMessage().contains("ORA-47951: invalid input value or length for parameter 'run_name'")) {
			throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"INVALID_RUN_NAME"));
		} else if (ex.getMessage().contains("ORA-47943: Privilege capture "+capture.getName()+" is enabled with run name "+runName.toUpperCase()+".")){
			// The expected message is rebuilt from the capture name and the upper-cased run name,
			// so run "r1" on capture "CAP" matches "...CAP is enabled with run name R1.". The
			// reply instead carries the capture id and the run name as the caller gave it.
			throw new NotAuthorizedException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"CAPTURE_WITH_RUN_ENABLED", new Object[] { capture.getId(), runName}));
		} else {
			throw new InternalServerException();
		}

	}

}
