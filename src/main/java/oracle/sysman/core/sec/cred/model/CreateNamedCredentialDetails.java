/*
 * Carries the fields of a request to create a named credential, which Jackson reads and writes
 * through the getters and setters. The two flags, isAuthenticationTestRequired and
 * isAltCredStorage, are primitives, so they cannot be null. They are therefore always written and
 * default to false when the JSON leaves them out. The maps and strings are held exactly as the
 * setters received them.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * Create request for a named credential. Null fields are left out of the JSON; the owner is the
 * user who asks, set by the service.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateNamedCredentialDetails {
    private String name;
    private String description;
    private String owner;
    private String type;
    private String scope;
    private String authenticatingTargetTypeName;
    private String targetTypeName;
    private String targetName;
    /**
     * A primitive boolean: a request without this field leaves it false, and unlike the string
     * fields it is never dropped from the JSON. Its getter and setter both begin with "is" after
     * the get/set prefix, so Jackson names the property isAuthenticationTestRequired.
     */
    private boolean isAuthenticationTestRequired;
    private String authenticationTestTargetName;
    private String authenticationTestTargetTypeName;
    /**
     * Credential attributes as name-to-value strings. The setter keeps the caller's map itself,
     * not a copy, so later changes by the caller show in this request.
     */
    private Map<String, String> attributes;
    /**
     * A name-to-string map, held by reference in the same way as attributes.
     */
    private Map<String, String> localInputFiles;
    /**
     * Follows the same rules as isAuthenticationTestRequired: primitive, false by default, always
     * written, and exposed as the property isAltCredStorage.
     */
    private boolean isAltCredStorage;
    private String credProvider;
    private String credProviderKey;
    /**
     * Held here as a single string, whereas NamedCredential carries credMapping as a map of
     * strings.
     */
    private String credMapping;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setAuthenticatingTargetTypeName(String authenticatingTargetTypeName) {
        this.authenticatingTargetTypeName = authenticatingTargetTypeName;
    }

    public String getAuthenticatingTargetTypeName() {
        return authenticatingTargetTypeName;
    }

    public void setTargetTypeName(String targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public String getTargetTypeName() {
        return targetTypeName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setIsAuthenticationTestRequired(boolean isAuthenticationTestRequired) {
        this.isAuthenticationTestRequired = isAuthenticationTestRequired;
    }

    /**
     * The doubled "is" comes from the field name already starting with "is". This getter and
     * setIsAuthenticationTestRequired map to the same JSON property.
     */
    public boolean isIsAuthenticationTestRequired() {
        return isAuthenticationTestRequired;
    }

    public void setAuthenticationTestTargetName(String authenticationTestTargetName) {
        this.authenticationTestTargetName = authenticationTestTargetName;
    }

    public String getAuthenticationTestTargetName() {
        return authenticationTestTargetName;
    }

    public void setAuthenticationTestTargetTypeName(String authenticationTestTargetTypeName) {
        this.authenticationTestTargetTypeName = authenticationTestTargetTypeName;
    }

    public String getAuthenticationTestTargetTypeName() {
        return authenticationTestTargetTypeName;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setLocalInputFiles(Map<String, String> localInputFiles) {
        this.localInputFiles = localInputFiles;
    }

    public Map<String, String> getLocalInputFiles() {
        return localInputFiles;
    }

    public void setIsAltCredStorage(boolean isAltCredStorage) {
        this.isAltCredStorage = isAltCredStorage;
    }

    /**
     * Pairs with setIsAltCredStorage in the same way as the authentication test flag's getter and
     * setter.
     */
    public boolean isIsAltCredStorage() {
        return isAltCredStorage;
    }

    public void setCredProvider(String credProvider) {
        this.credProvider = credProvider;
    }

    public String getCredProvider() {
        return credProvider;
    }

    public void setCredProviderKey(String credProviderKey) {
        this.credProviderKey = credProviderKey;
    }

    public String getCredProviderKey() {
        return credProviderKey;
    }

    public void setCredMapping(String credMapping) {
        this.credMapping = credMapping;
    }

    public String getCredMapping() {
        return credMapping;
    }
}
