package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.ArrayList;
import java.util.List;

/**This POJO class represents schema for response body for any fleet operation request.
 * 
 */

public class FleetOperationResponse {
	/**
	* @param <isPrerequisitesOnly> isPrerequisitesOnly access mode - write 
	* specifies if response body is only required for prerequisite checks.
	* @param errorMessages	contains list of error messages due to any failures, if the request validation is not successful.
	* @param targetValidations	contains list of target validation result.
	* @param targetSubmissions	contains list of target submission result.
	 */
	
		private boolean isPrerequisitesOnly;
	
		/**
		 * NON_EMPTY drops the field from the JSON when the list is empty or null, so a successful
		 * request shows no errorMessages key at all.
		 */
		@JsonInclude(value = Include.NON_EMPTY)
		private List<String> errorMessages = new ArrayList<String>();
		
		/**
		 * Initialised to empty lists so callers can add entries without a null check; the empty
		 * default is omitted from the output.
		 */
		@JsonInclude(value = Include.NON_EMPTY)
		private List<FleetOpTargetValidationBean> targetValidations = new ArrayList<FleetOpTargetValidationBean>();
		
		@JsonInclude(value = Include.NON_EMPTY)
		private List<FleetOpTargetSubmissionBean> targetSubmissions = new ArrayList<FleetOpTargetSubmissionBean>();
		
		/**
		 * The declared type is abstract, so the concrete report subclass decides which extra
		 * fields are written.
		 */
		@JsonInclude(value = Include.NON_EMPTY)
		private FleetOperationsReport report;
		
		public void setIsPrerequisitesOnly(boolean isPrerequisitesOnly) {
		this.isPrerequisitesOnly = isPrerequisitesOnly;
	}
	/**
	 * Bean naming with the is prefix on an isX field gives this accessor name; renaming it may
	 * change the JSON property name.
	 */
	public boolean isIsPrerequisitesOnly() {
		return isPrerequisitesOnly;
	}
	/**
	 * Passing null replaces the empty default, so later add calls by other code would fail.
	 */
	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}
	public List<String> getErrorMessages() {
		return errorMessages;
	}
	public void setTargetValidations(List<FleetOpTargetValidationBean> targetValidations) {
		this.targetValidations = targetValidations;
	}
	public List<FleetOpTargetValidationBean> getTargetValidations() {
		return targetValidations;
	}
	public void setTargetSubmissions(List<FleetOpTargetSubmissionBean> targetSubmissions) {
		this.targetSubmissions = targetSubmissions;
	}
	public List<FleetOpTargetSubmissionBean> getTargetSubmissions() {
		return targetSubmissions;
	}
	public void setReport(FleetOperationsReport report) {
		this.report = report;
	}
	public FleetOperationsReport getReport() {
		return report;
	}

}
