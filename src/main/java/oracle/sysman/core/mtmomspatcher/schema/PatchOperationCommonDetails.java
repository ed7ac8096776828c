/*
 * Carries the summary fields of a patch operation, which PatchOperation inherits; it only stores
 * values and does no validation.
 */
package oracle.sysman.core.mtmomspatcher.schema;

public class PatchOperationCommonDetails {

	private String id;
	private String name;
	private String displayName;
	/**
	 * status and statusDisplayName are set separately, so a caller that changes one must update
	 * the other; nothing here derives the label.
	 */
	private String status;
	private String statusDisplayName;
	private String statusMessage;
	private String currentRU;
	private String handlingRU;
	private String reposAdmin;
	/**
	 * Start and end times are held as plain strings, so no parsing, formatting or time zone
	 * conversion happens in this class, and nothing checks that start precedes end.
	 */
	private String startDateUtc;
	private String endDateUtc;

	public PatchOperationCommonDetails() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatusDisplayName(String statusDisplayName) {
		this.statusDisplayName = statusDisplayName;
	}

	public String getStatusDisplayName() {
		return statusDisplayName;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setCurrentRU(String currentRU) {
		this.currentRU = currentRU;
	}

	public String getCurrentRU() {
		return currentRU;
	}

	public void setHandlingRU(String handlingRU) {
		this.handlingRU = handlingRU;
	}

	public String getHandlingRU() {
		return handlingRU;
	}

	public void setReposAdmin(String reposAdmin) {
		this.reposAdmin = reposAdmin;
	}

	public String getReposAdmin() {
		return reposAdmin;
	}

	public void setStartDateUtc(String startDateUtc) {
		this.startDateUtc = startDateUtc;
	}

	public String getStartDateUtc() {
		return startDateUtc;
	}

	public void setEndDateUtc(String endDateUtc) {
		this.endDateUtc = endDateUtc;
	}

	public String getEndDateUtc() {
		return endDateUtc;
	}
}
