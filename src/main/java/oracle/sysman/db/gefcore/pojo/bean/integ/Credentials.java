package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One entry of the user parameters' credentials: the target type that the credential
 * authenticates against and its credential type (keys "auth_target_type" and "cred_type").
 */
public class Credentials {
	private String auth_target_type = null;
	private String cred_type = null;

	public void setAuth_target_type(String auth_target_type) {
		this.auth_target_type = auth_target_type;
	}

	public String getAuth_target_type() {
		return auth_target_type;
	}

	public void setCred_type(String cred_type) {
		this.cred_type = cred_type;
	}

	public String getCred_type() {
		return cred_type;
	}
}
