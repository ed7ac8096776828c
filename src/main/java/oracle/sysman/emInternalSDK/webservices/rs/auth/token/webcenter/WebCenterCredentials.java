/*
 * Supplies user-and-password credentials for the IDC token grant. The grant type is fixed and no
 * extra grant parameters are sent. getAuthCredentials repackages the stored user and password as a
 * BasicAuth credential, which the grant handler turns into an Authorization header.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;

public class WebCenterCredentials extends SecurityAssertion {
	private String user;
	private String password;

	public WebCenterCredentials(String user, String password) {
		// User and password go to the superclass and are also kept in this class's own fields,
		// which getAuthCredentials reads.
		super(AuthorizationGrantType.ORACLE_IDC_TOKEN_AUTHORIZATION_GRANT.toString(), user, password);
		setUser(user);
		setPassword(password);
	}

	@Override
	public String getGrantType() {
		return AuthorizationGrantType.ORACLE_IDC_TOKEN_AUTHORIZATION_GRANT.toString();
	}

	@Override
	public Map<String, String> getParameterMap() throws AuthException {
		// Collections.emptyMap is immutable, so callers cannot add parameters to the returned map.
		return Collections.emptyMap();
	}

	@Override
	public AliasCredential getAuthCredentials() {
		// A new credential is built on each call from the current fields, so it reflects later
		// setUser or setPassword calls and is never null.
		AliasCredential basicAuthCreds = new AliasCredential("BasicAuth", new Properties());
		basicAuthCreds.setAlias(this.getUser());
		basicAuthCreds.setPassword(this.getPassword());
		return basicAuthCreds;
	}

	/**
	 * @param user
	 * the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param password
	 * the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
}
