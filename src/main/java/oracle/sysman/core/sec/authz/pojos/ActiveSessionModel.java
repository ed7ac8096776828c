/*
 * Holds one active console session as three String properties, with no defaults or checks.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one active console session of a user
 */
public class ActiveSessionModel {

	private String id;
	private String createdBy;
	/**
	 * Kept as a String, so this class does no time parsing, formatting or time zone handling.
	 */
	private String timeCreated;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}
	public String getTimeCreated() {
		return timeCreated;
	}
}
