package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one type of the secure resources that a user owns
 */
public class UserOwnedResourceTypeModel {

	private String name;
	private String displayName;
	private String description;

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
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
}
