/*
 * Translates a failed create-capture database call into a REST error by searching the exception
 * message for known text. An invalid role becomes NotAuthorizedOrNotFoundException, and a bad
 * condition or capture type becomes InvalidParameterException, each with a localized message from
 * the privilege analysis bundle. Anything else becomes InternalServerException.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.exception;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InternalServerException;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;

/**
 * This class contains methods that throw RestAPIExceptions when error messages are received from create capture request to database
 *
 */

public class PrivilegeAnalysisCreateCaptureSQLException {

	/**
	 * Every branch throws, so no value is ever returned. The checks run in order and the first
	 * substring match wins. A null message makes contains throw NullPointerException before any
	 * mapping is done.
	 */
	public static RestAPIException throwProperCreateCaptureException(Exception ex) {

		if (ex.getMessage().contains("One or more of the roles you entered is invalid or you do not have access to it.")) {
			
			throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"INVALID_ROLE"));

		} else if (ex.getMessage().contains("Condition entered is not a valid condition")) {
			
			throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					"INVALID_CONDITION"));
			
		} else if (ex.getMessage().contains("Please enter a valid capture type"))  {
			
			throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					   "INVALID_DATABASE_TYPE"));
			
		} else  {
			
			throw new InternalServerException();
			
		}
	
	}

}
