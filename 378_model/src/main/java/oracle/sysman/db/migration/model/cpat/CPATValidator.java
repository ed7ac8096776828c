/*
 * Validates a CPAT migration job before it runs. It reads the source target name and type from the
 * validation context, then checks the Software Library for CPAT through PrereqUtils, using the
 * connection from the current execution context. Each step writes into one shared
 * ValidationResult, so failures add up. A FAILURE_FATAL status from any step returns the result as
 * it is; otherwise the status is set to SUCCESS and an information message is added.
 */
package oracle.sysman.db.migration.model.cpat;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqCheckResult;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

public class CPATValidator implements Validator<ValidationResult, ValidationContext> {

	private static final Logger s_log =	Logger.getLogger(CPATValidator.class);

	// Job context parameters 
	public static final String SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
	public static final String SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
	public static final String SRC_HOST_CRED = "SRC_HOST_CRED";
	public static final String DEST_DB_TARGET_NAME = "DEST_DB_TARGET_NAME";
	public static final String DEST_DB_TARGET_TYPE = "DEST_DB_TARGET_TYPE";
	public static final String DEST_HOST_CRED = "DEST_HOST_CRED";

	@Override
	public ValidationResult validate(ValidationContext context) throws Exception {
		ValidationResult validations = new ValidationResult();
		
		// A missing value does not stop validation; it only marks the result fatal, and the
		// Software Library check below still runs, so its messages are added alongside.
		String srcDbTargetName = (String)readValueAndValidate(context, SRC_DB_TARGET_NAME, "Source Database Target Name is mandatory.", validations);
		String srcDbTargetType = (String)readValueAndValidate(context, SRC_DB_TARGET_TYPE, "Source Database Target Type is mandatory.", validations);
		
		checkPrereqs(EMExecutionContext.getExecutionContext().getConnection(), validations);
		// Any FAILURE_FATAL set by the reads above or by checkPrereqs causes this early return, so
		// SUCCESS is never set over an earlier error.
		if(isErrorStatus(validations)) {
			return validations;
		}

		
		if(!isErrorStatus(validations)) {
			validations.setStatus(ValidationResult.Status.SUCCESS);
			ValidationUtil.addMessage("Successfully verified existence of CPAT.", ValidationResult.MessageType.INFORMATION, validations);
		}
		return validations;
	}
	
	/**
	 * Sets FAILURE_FATAL with a user message both when CPAT is absent and when the lookup throws;
	 * the exception is logged rather than rethrown, so validate still returns a result instead of
	 * failing.
	 */
	private void checkPrereqs(Connection conn, ValidationResult validations) throws Exception {
		PrereqUtils preqUtils = new PrereqUtils(conn);
		try {
			PrereqCheckResult pcr = preqUtils.checkCPATPrereq();
			if(pcr.isCpat() == false) {
				validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
				ValidationUtil.addMessage("CPAT should have been uploaded to Software Library location ["+PrereqUtils.getCPATComponentPath()+"].", ValidationResult.MessageType.ERROR, validations);
				s_log.warning("CPAT should have been uploaded to Software Library.");
				return;
			}
		} catch(Exception e) {
			validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
			ValidationUtil.addMessage("Error while checking Software Library for CPAT." , ValidationResult.MessageType.ERROR, validations);
			s_log.warning("Error while checking Software Library for CPAT: "+e.getMessage(), e);
			return;
		}
	}

	/**
	 * A result with no status yet counts as not failed; the status names are compared ignoring
	 * case.
	 */
	private boolean isErrorStatus(ValidationResult vResult) {
		if(vResult.getStatus() == null) {
			return false;
		}
		if(ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the value only when the key exists and ConfigDataUtil judges it neither null nor
	 * empty; otherwise it records errMsg as a fatal error and returns null, which the caller casts
	 * without a further check.
	 */
	private Object readValueAndValidate(ValidationContext context, String key, String errMsg, ValidationResult validations) {
		if(context.containsKey(key) && !ConfigDataUtil.isNullOrEmpty(context.get(key))) {
			return context.get(key);
		}
		validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
		ValidationUtil.addMessage(errMsg, ValidationResult.MessageType.ERROR, validations);
		return null;
	}
}
