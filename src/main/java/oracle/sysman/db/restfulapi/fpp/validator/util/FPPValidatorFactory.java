/*
 * Maps an FPPValidators constant to a newly built request validator of the matching kind, so
 * callers work through the FPPRequestValidator type without naming concrete classes; the class
 * holds no state beyond its logger and cannot be instantiated.
 */
package oracle.sysman.db.restfulapi.fpp.validator.util;

import oracle.sysman.db.restfulapi.fpp.validator.FPPValidators;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPClientPropertyRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPClientRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPServerPropertyRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPServerRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPServerUserRequestValidator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory to return corresponding validator when requested
 */
public class FPPValidatorFactory {

	private static final Logger LOGGER = Logger.getLogger(FPPValidatorFactory.class);

	// Private default constructor to prevent instantiation of class
	private FPPValidatorFactory() {
	}

	/**
	 * method to return desired validator
	 * 
	 * @param validator
	 * @return
	 */
	public static FPPRequestValidator getRequestValidator(FPPValidators validator) {
		// Stays null when the switch reaches default, so a constant with no case gives a null
		// return after an info log, and callers must check for it.
		FPPRequestValidator requestValidator = null;

		// A null argument makes this switch throw NullPointerException rather than reach default.
		switch (validator) {
		case SERVER_REQUEST_VALIDATOR:
			// Each call creates a new validator, so no instance is shared between callers.
			requestValidator = new FPPServerRequestValidator();
			break;

		case SERVER_PROPERTY_REQUEST_VALIDATOR:
			requestValidator = new FPPServerPropertyRequestValidator();
			break;

		case SERVER_USER_REQUEST_VALIDATOR:
			requestValidator = new FPPServerUserRequestValidator();
			break;

		case CLIENT_REQUEST_VALIDATOR:
			requestValidator = new FPPClientRequestValidator();
			break;

		case CLIENT_PROPERTY_REQUEST_VALIDATOR:
			requestValidator = new FPPClientPropertyRequestValidator();
			break;

		default:
			LOGGER.info("No suitable validator found for " + validator);
			break;
		}
		return requestValidator;
	}
}
