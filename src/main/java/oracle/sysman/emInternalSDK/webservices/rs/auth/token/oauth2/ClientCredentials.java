package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;

/**
 * The <code>ClientCredentials</code> class is an implementation of the
 * {@code SecurityAssertion} class that represents an OAuth client
 * credentials assertion.
 * 
 * You can extend this class to create your OAuth assertion.
 * 
 * 
 */
public class ClientCredentials extends SecurityAssertion {
    
    /**
     * These fields are used only for the Basic auth header, never in the request parameters.
     */
    private String               clientID; 
    private String               secret; 
    /**
     * This is the grant_type value for the client credentials flow.
     */
    private static final String  GRANT_TYPE = "client_credentials"; 
    
    /**
     * Constructor
     * 
     */
    public ClientCredentials(String clientID, String secret) {
        // The client ID and secret are also passed to the superclass as its user and password.
        super(AuthorizationGrantType.OAUTH2_CLIENT_CREDENTIALS_GRANT.toString(), clientID, secret);
        setClientID( clientID );
        setSecret( secret );
    }

    /**
     * Set the OAuth client ID
     * 
     * @param clientID  the client ID
     */
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * Get the OAuth client ID
     * 
     * @return the client ID
     */
    public String getClientID() {
        return clientID;
    }

    /**
     * Set the OAuth client secret
     * 
     * @param secret  the client secret
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Get the OAuth client secret
     * 
     * @return the client secret
     */
    public String getSecret() {
        return secret;
    }

    
    /**
     * Get the grant type {@code AuthorizationGrantType.OAUTH2_CLIENT_CREDENTIALS_GRANT}.
     * 
     * @return Returns the grant type that is implemented by the security assertion
     */
    @Override
    public String getGrantType() {
        return AuthorizationGrantType.OAUTH2_CLIENT_CREDENTIALS_GRANT.toString();
    }

    
    /**
     * Get the parameter map that will be used to create the token
     * request. The returned map will contain the following entry in addition
     * to the optional <b>scope</b> parameter if provided in SecurityAssertion:
     * 
     * <li>
     * <b>grant_type:</b> value is {@code client_credentials}
     * 
     * @return A map of parameter name and value
     * @throws AuthException if an error occurs
     */
    @Override
    public Map<String, String> getParameterMap() throws AuthException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("grant_type", GRANT_TYPE);
        // The scope entry is added only when the superclass has one, so a null scope is never
        // sent.
        if (getScope() != null) {
            map.put(OAuth2Constants.REQUEST_PARAM_SCOPE, getScope());
        }
        return map;
    }

    /**
     * Get the alias credential containing the client ID and
     * secret used for authorizing the token request
     * so that the client can obtain the token from the token
     * service. 
     * @return {@code AliasCredential} alias credential with the client ID and secret
     */
    @Override
    public AliasCredential getAuthCredentials(){
        // The credentials are built again on each call from the current ID and secret, so setter
        // changes take effect on the next request.
        AliasCredential creds = new AliasCredential( "BasicAuth", new Properties() );
        creds.setAlias( getClientID() );
        creds.setPassword( getSecret() );
        return creds;
    }

}
