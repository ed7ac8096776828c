package oracle.sysman.db.migration.model.activity;

import java.util.List;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

/**
 * Response for an activity's validation results. The counters are filled from the parsed messages;
 * name, errorMessage and errorStep are never set by the code shown.
 */
public class ListActivityResponsePayload implements MigrationResponsePayload {
	
	private int statusCode;	
	
	private List<ActivityValidationMessageInfo> validations;
	
	/**
	 * totalValidation and validationPerformed are both set to the number of parsed entries, so
	 * they always hold the same value.
	 */
	private int totalValidation;
	private int validationPerformed;
	
	/**
	 * The per-status counters do not always add up to totalValidation: unknown statuses increase
	 * only the total, and the synthetic failure entry increases only fatalChecks.
	 */
	private int passingChecks;
	private int infoChecks;
	private int warningChecks;
	private int blockerChecks;
	private int fatalChecks;
	
	private String name;
	/**
	 * Holds the name of the run's execution status, and is set only when results are requested
	 * with isValidateOnly true.
	 */
	private String status;
	private String errorMessage;
	private String errorStep;
	
	public ListActivityResponsePayload() {
		
	}

	
	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param totalValidation the totalValidation to set
	 */
	public void setTotalValidation(int totalValidation) {
		this.totalValidation = totalValidation;
	}

	/**
	 * @return the totalValidation
	 */
	public int getTotalValidation() {
		return totalValidation;
	}

	/**
	 * @param validationPerformed the validationPerformed to set
	 */
	public void setValidationPerformed(int validationPerformed) {
		this.validationPerformed = validationPerformed;
	}

	/**
	 * @return the validationPerformed
	 */
	public int getValidationPerformed() {
		return validationPerformed;
	}

	/**
	 * @param validations the validations to set
	 */
	public void setValidations(List<ActivityValidationMessageInfo> validations) {
		this.validations = validations;
	}

	/**
	 * @return the validations
	 */
	public List<ActivityValidationMessageInfo> getValidations() {
		return validations;
	}


	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}


	/**
	 * @param errorStep the errorStep to set
	 */
	public void setErrorStep(String errorStep) {
		this.errorStep = errorStep;
	}


	/**
	 * @return the errorStep
	 */
	public String getErrorStep() {
		return errorStep;
	}


	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}


	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}


	/**
	 * @param passingChecks the passingChecks to set
	 */
	public void setPassingChecks(int passingChecks) {
		this.passingChecks = passingChecks;
	}


	/**
	 * @return the passingChecks
	 */
	public int getPassingChecks() {
		return passingChecks;
	}


	/**
	 * @param infoChecks the infoChecks to set
	 */
	public void setInfoChecks(int infoChecks) {
		this.infoChecks = infoChecks;
	}


	/**
	 * @return the infoChecks
	 */
	public int getInfoChecks() {
		return infoChecks;
	}


	/**
	 * @param warningChecks the warningChecks to set
	 */
	public void setWarningChecks(int warningChecks) {
		this.warningChecks = warningChecks;
	}


	/**
	 * @return the warningChecks
	 */
	public int getWarningChecks() {
		return warningChecks;
	}


	/**
	 * @param blockerChecks the blockerChecks to set
	 */
	public void setBlockerChecks(int blockerChecks) {
		this.blockerChecks = blockerChecks;
	}


	/**
	 * @return the blockerChecks
	 */
	public int getBlockerChecks() {
		return blockerChecks;
	}


	/**
	 * @param fatalChecks the fatalChecks to set
	 */
	public void setFatalChecks(int fatalChecks) {
		this.fatalChecks = fatalChecks;
	}


	/**
	 * @return the fatalChecks
	 */
	public int getFatalChecks() {
		return fatalChecks;
	}
}
