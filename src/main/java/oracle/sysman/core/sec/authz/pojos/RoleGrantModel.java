/*
 * Holds one role granted to a user. Its fields match RoleDetails except for links, and every field
 * starts null.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one role granted to a user, as the User JSON lists them
 */
public class RoleGrantModel {

	private String id;
	private String name;
	private String type;
	/**
	 * Boxed so that a missing value stays null instead of turning into false.
	 */
	private Boolean isPrivate;
	/**
	 * Boxed for the same reason: null means not given, which differs from false.
	 */
	private Boolean isWithAdmin;
	private String owner;
	private String description;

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
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	public Boolean getIsPrivate() {
		return isPrivate;
	}
	public void setIsWithAdmin(Boolean isWithAdmin) {
		this.isWithAdmin = isWithAdmin;
	}
	public Boolean getIsWithAdmin() {
		return isWithAdmin;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwner() {
		return owner;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
}
