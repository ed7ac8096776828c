package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO for one role of the enterprise identity store
 */
public class ExternalRoleModel {

	private String name;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
