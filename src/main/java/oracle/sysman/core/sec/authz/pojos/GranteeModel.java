package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one grantee of a role (a user or a role), as the Role JSON lists them
 */
public class GranteeModel {

	private String id;
	private String name;
	private String type;
	private Boolean isWithAdmin;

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
	public void setIsWithAdmin(Boolean isWithAdmin) {
		this.isWithAdmin = isWithAdmin;
	}
	public Boolean getIsWithAdmin() {
		return isWithAdmin;
	}
}
