/*
 * Maps a failed generate-report database call to a REST error by matching Oracle error text for
 * the given capture. ORA-47944 (capture never enabled) becomes NotAuthorizedException, ORA-47941
 * (capture not enabled with this run) becomes NotAuthorizedOrNotFoundException, and any other
 * message becomes InternalServerException.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.exception;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InternalServerException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

/**
 * This class contains methods that throw RestAPIExceptions when error messages
 * are received from generate report request to database
 */

public class PrivilegeAnalysisGenerateReportSQLException {

	public static RestAPIException throwProperGenerateReportException(Exception ex,
			PrivilegeAnalysisCaptureSummary capture, String runName) {

		// ORA-47944 is tested first and needs no run name. Only the ORA-47941 text upper-cases the
		// run name, while the capture name is used as stored, so capture "CAP" with run "r1"
		// expects "...run name R1.".
		if (ex.getMessage()
				.contains("ORA-47944: Privilege capture " + capture.getName() + " has not been enabled.")) {
			throw new NotAuthorizedException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"CAPTURE_NEVER_ENABLED_FOR_GENERATE_REPORT"));
		} else if (ex.getMessage().contains("ORA-47941: Privilege capture " + capture.getName()
				+ " has not been enabled with run name " + runName.toUpperCase() + ".")) {
			throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"INVALID_RUN_NAME"));
		} else {
			throw new InternalServerException();
		}

	}

}
