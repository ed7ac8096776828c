package oracle.sysman.core.jobs.webservice.pojo.restful;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Serialized to JSON in this property order; errorCodeInt has no place in it.
 */
@JsonPropertyOrder(value = {"status", "statusCode", "statusCodeCategory", "emdUrl", "errorMessage", "errorCode", "exceptionClass"})
public class JobStepExecutionStatus {
	// -1 marks a value never set; an executed step overwrites status only when its return status
	// carries one.
	private int status = -1;
	private int statusCode = -1;
	private int statusCodeCategory = -1;
	private String emdUrl;
	private String errorMessage;
	
	// Stays null until setErrorCodeInt is called, since there is no String setter.
	private String errorCode;
	private int errorCodeInt = -1;
	private String exceptionClass;
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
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
	 * @param statusCodeCategory the statusCodeCategory to set
	 */
	public void setStatusCodeCategory(int statusCodeCategory) {
		this.statusCodeCategory = statusCodeCategory;
	}
	/**
	 * @return the statusCodeCategory
	 */
	public int getStatusCodeCategory() {
		return statusCodeCategory;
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
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCodeInt(int errorCode) {
		// Keeps both forms in step, so errorCode 42 becomes "42"; the string is only ever derived
		// from the int.
		this.errorCodeInt = errorCode;
		this.errorCode = String.valueOf(this.errorCodeInt);
	}
	/**
	 * @return the errorCode
	 */
	public int getErrorCodeInt() {
		return errorCodeInt;
	}
	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	/**
	 * @param exceptionClass the exceptionClass to set
	 */
	public void setExceptionClass(String exceptionClass) {
		this.exceptionClass = exceptionClass;
	}
	/**
	 * @return the exceptionClass
	 */
	public String getExceptionClass() {
		return exceptionClass;
	}
	/**
	 * @param emdUrl the emdUrl to set
	 */
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}
	/**
	 * @return the emdUrl
	 */
	public String getEmdUrl() {
		return emdUrl;
	}

}
