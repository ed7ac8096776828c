package oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;

/**
 *
 * The <code>Oracle Nimbula Credentials</code> class is used to contain user name/password
 * in order to generate {@code Oracle Nimbula} token request message during token 
 * grant. 
 * 
 *  @see OracleNimbulaTokenGrantHandler
 *  @see OracleNimbulaTokenRefreshHandler
 */
public class OracleNimbulaCredentials extends SecurityAssertion {
    
    /**
     * These keys become the JSON field names of the token request body built by the grant handler,
     * so renaming them changes the request sent.
     */
    private static final String PARAM_USER="user"; 
    private static final String PARAM_PASSWORD="password"; 

    private String user; 
    private String password; 

    
    /**
     * Constructor 
     * @param username User name 
     * @param password User password
     */
    public OracleNimbulaCredentials(String username, String password) {
        // The same values are also handed to the superclass; the local fields set below are what
        // getParameterMap reads, so a later setter call changes the request but not what the
        // superclass holds.
        super(AuthorizationGrantType.ORACLE_NIMBULA_AUTHORIZATION_GRANT.toString(),username,password);
        setUser(username); 
        setPassword(password);
    }

    /**
     * Get the grant type {@code AuthorizationGrantType.ORACLE_NIMBULA_AUTHORIZATION_GRANT}
     * @return the grant type for {@code Oracle Nimbula}
     */
    @Override
    public String getGrantType() {
        return AuthorizationGrantType.ORACLE_NIMBULA_AUTHORIZATION_GRANT.toString();
    }

    
    /**
     * Get the parameter map that will be used to create the token
     * request message. Two parameters are supported: <b>user</b>
     * and <b>password</b>. 
     * @return A map of parameter name and value
     * @throws AuthException Exception thrown when an authorization error occurs.
     */
    @Override
    public Map<String, String> getParameterMap() throws AuthException {
        // A new map is built on every call, so callers may change it freely. HashMap order is not
        // fixed, so the two entries may come out in either order.
        Map<String, String> map = new HashMap<String, String>();
        // A null user or password is put in as a null value; the grant handler then writes it as
        // the text null inside quotes.
        map.put(PARAM_USER, getUser());
        map.put(PARAM_PASSWORD, getPassword());
        return map;
    }
    
    
    
    /**
     * Get authorization credentials for accessing the security 
     * token service. No credentials is needed for {@code Oracle Nimbula}
     * @return null
     */
    @Override
    public AliasCredential getAuthCredentials() {
        // Returning null tells the grant handlers that no Authorization header is needed for the
        // token request.
        return null;
    }

    /**
     * Set the {@code Oracle Nimbula} user name
     * @param user User name
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Get the {@code Oracle Nimbula} user name
     * @return User name
     */
    public String getUser() {
        return user;
    }

    /**
     * Set the {@code Oracle Nimbula} user password
     * @param password User password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Get the {@code Oracle Nimbula} user password
     * @return User password
     */
    public String getPassword() {
        return password;
    }
}
