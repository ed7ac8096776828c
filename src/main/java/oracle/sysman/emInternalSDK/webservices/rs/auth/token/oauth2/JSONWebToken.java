package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;
import oracle.sysman.emInternalSDK.muws.common.util.CryptoUtil;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;

/**
 * The <code>JSONWebToken</code> class is an implementation of the
 * {@code SecurityAssertion} class that represents a JSON Web Token (JWT) bearer assertion.
 * This implementation supports only the signed JWT assertion. The supported signing 
 * algorithm is that provided by the {@code oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm}
 * enumeration.
 * 
 * You can extend this class to create your JSON Web Token assertion.
 * 
 * 
 */
public class JSONWebToken extends SecurityAssertion {

    /**
     * This is the form field that carries the encoded JWT in the token request.
     */
    private final String PARAM_ASSERTION = "assertion";

    private String provider;
    private CryptographicAlgorithm algm;
    private SecureRandom random;
    private String claimSet;
    private String secretKey;
    private PrivateKey privateKey;

    /**
     * Constructor
     * 
     * @param provider  The JCE provider that provides the cryptographic algorithm to
     *                  sign the JWT assertion.
     * @param algm      The signing algorithm. See {@see oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm} 
     * @param random    The random number facility used when signing.
     * @param claimSet  The claim set specifies the assertion information that must be passed along
     *                  with the JWT header to generate the encoded JWT assertion.
     */
    public JSONWebToken(String provider, CryptographicAlgorithm algm, SecureRandom random, String claimSet) {
        // The empty string is passed as the grant type to the superclass; this class returns its
        // own value from getGrantType.
        super("");
        this.provider = provider;
        this.algm = algm;
        this.random = random;
        this.claimSet = claimSet;
    }

    /**
     * Generate a JWT header. This method returns a JSON formatted header 
     * {"alg":"&lt;CryptographicAlgorithm&gt;","typ":"JWT"}. 
     * 
     * @return the JSON formatted JWT header
     */
    public String getJWTHeader() {
        // The algorithm name is put in as is, with no escaping; the header must read as valid
        // JSON.
        String header = "{\"alg\":\""+this.algm.getName()+"\",\"typ\":\"JWT\"}";
        return header;
    }

    /**
     * Get the claim set associated with the construction of this assertion.
     * 
     * @return The claim set
     */
    public String getClaimSet() {
        return claimSet;
    }

    /**
     * Get the signed JSON Web Token. This method generates a Base64 encoding of
     * the JWT header and the claim set. 
     * 
     * @return The signed JSON Web Token assertion
     * @throws AuthException  Thrown when either the cryptographic algorithm is not 
     *                        supported or the JCE provider does not support the 
     *                        signing of the assertion.
     */
    public String getToken() throws AuthException {
        // Validation also replaces the claim set with its normalized form, so it must run before
        // the payload is read below.
        try {
            validateClaimSetJSONFormat();
            String header = getJWTHeader();
            String payload = getClaimSet();

            StringBuffer token = new StringBuffer();
            String signedPayload = "";

            // The signing input is base64(header) + "." + base64(payload). The signature is
            // computed over exactly this text, before the second dot is added.
            token.append(CryptoUtil.encodeBase64(header));
            token.append(".");
            token.append(CryptoUtil.encodeBase64(payload)); // claimSet
            // With the NONE algorithm, signData returns an empty string and the token ends with a
            // trailing dot.
            signedPayload = signData(token.toString());
            token.append(".");
            token.append(signedPayload); // signature

            return token.toString();
        } catch (AuthException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new AuthException(ex);
        }
    }

    /**
     * Get the grant type {@code AuthorizationGrantType.OAUTH2_JWT_BEARER_GRANT}.
     * 
     * @return Returns the grant type that is implemented by the security assertion
     * @see oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType
     */
    @Override
    public String getGrantType() {
        return AuthorizationGrantType.OAUTH2_JWT_BEARER_GRANT.toString();
    }

    /**
     * Get the parameter map that will be used to create the token
     * request. The resulting map will contain two entries:
     * 
     * <li>
     * <b>grant_type:</b> value is getGrantType()
     * <br>
     * <li>
     * <b>assertion:</b> the JWT assertion
     * 
     * @return A map of parameter name and value
     * @throws AuthException if an error occurs
     */
    @Override
    public Map<String, String> getParameterMap() throws AuthException {
        Map<String, String> map = new HashMap<String, String>();
        map.put(OAuth2Constants.REQUEST_PARAM_GRANT_TYPE, getGrantType());
        // Each call builds and signs a new token.
        map.put(PARAM_ASSERTION, getToken());
        return map;
    }

    /**
     * Set the cryptographic private key used to sign the JWT assertion
     * with the RSA or ECDSA algorithm.
     * 
     * @param privateKey    The cryptographic private key
     */
    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Get the cryptographic private key used to sign the JWT assertion
     * 
     * @return The cryptographic private key
     */
    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * Set the secret key that is used by the HMAC algorithm to
     * hash the message
     * 
     * @param  secretKey The secret key used for HMAC
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Get the secret key that is used by the HMAC algorithm to
     * hash the message
     * 
     * @return  The secret key used for HMAC
     */
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Sign the data.  This implementation supports only the HmacSHA256, 
     * SHA256withRSA or SHA256withECDSA as indicated in the {@code oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm} enum. 
     * 
     * @return The signed data
     * @throws GeneralSecurityException  Thrown when the JCE provider fails to sign the assertion
     */
    public String signData(String data) throws GeneralSecurityException {
        String signedData = "";
        CryptographicAlgorithm algorithm = getSigningAlgorithm();
        // NONE, or any algorithm not listed here, gives an empty signature rather than an error.
        if (algorithm != CryptographicAlgorithm.NONE) {
            if (algorithm == CryptographicAlgorithm.HmacSHA256) {
                // The HMAC signature needs the secret key; the RSA and ECDSA signatures need the
                // private key. Whichever key is needed must be set before getToken is called.
                return CryptoUtil.computeHmacSHA256Signature(provider, data, getSecretKey());
            } else if (algorithm == CryptographicAlgorithm.SHA256withRSA) {
                // Unlike the HMAC and ECDSA calls, the RSA call is not given the provider.
                return CryptoUtil.computeRSASHA256Signature(data, getPrivateKey(), getRandom());
            } else if (algorithm == CryptographicAlgorithm.SHA256withECDSA) {
                return CryptoUtil.generateECDSASHA256Signature(provider, data, getPrivateKey(), getRandom());
            }
        }
        return signedData;
    }

    /**
     * Get the cryptographic signing algorithm
     * 
     * @return The signing algorithm
     */
    public CryptographicAlgorithm getSigningAlgorithm() {
        return this.algm;
    }

    /**
     * Get the random number provider.
     * 
     * @return The random number provider
     */
    public SecureRandom getRandom() {
        return this.random;
    }
    
    /**
     * Parses the claim set to check that it is a valid JSON object and
     * replaces it with its normalized JSON form.
     * 
     * @throws AuthException if the claim set is not valid JSON
     */
    public void validateClaimSetJSONFormat() throws AuthException {
        try {
            // readObject accepts only a JSON object, so an array or plain value fails here. A null
            // claim set also fails and is wrapped.
            JsonReader reader = Json.createReader(new StringReader(getClaimSet()));
            JsonObject jsonDef = reader.readObject();
            reader.close();
            // Replaces the claim set given by the caller with its normalized form, so whitespace
            // and formatting are not kept.
            this.claimSet = jsonDef.toString();
        } catch (Exception e) {
            throw new AuthException(e);
        }
    }
    
    /**
     * Get authorization credentials for accessing the security 
     * token service. No credentials is available for
     * {@code JSONWebToken}
     * 
     * @return null
     */
    @Override
    public AliasCredential getAuthCredentials() {
        // Returning null means the grant handler adds no Basic auth header.
        return null;
    }
}
