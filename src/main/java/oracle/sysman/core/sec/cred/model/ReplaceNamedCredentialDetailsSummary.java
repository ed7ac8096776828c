/*
 * Holds a named credential's editable details as a Jackson bean. These cover name, description,
 * owner, type, scope and target fields, optional authentication-test settings, attribute maps and
 * alternate-storage settings. Null fields are left out on serialization, and nothing here
 * validates how the fields combine. checkIfEmpty lets a caller tell whether any of the core fields
 * were set.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReplaceNamedCredentialDetailsSummary {
    private String name;
    private String description;
    private String owner;
    private String type;
    private String scope;
    private String targetTypeName;
    private String targetName;
    private String targetUsername;
    /**
     * Primitive booleans default to false and are always serialized, since NON_NULL omits only
     * nulls. The isIs getters still map to JSON properties named isAuthenticationTestRequired and
     * isAltCredStorage.
     */
    private boolean isAuthenticationTestRequired;
    /**
     * The bundle's MISSING_TEST_ARGS text says this field and authenticationTestTargetTypeName are
     * required when isAuthenticationTestRequired is true. This class does not check that.
     */
    private String authenticationTestTargetName;
    private String authenticationTestTargetTypeName;
    private Map<String, String> attributes;
    /**
     * This is false both when the client sends false and when it omits the field, and checkIfEmpty
     * treats false as unset.
     */
    private boolean removeAttributes;
    private Map<String, String> localInputFiles;
    /**
     * Bundle messages say credProvider, credProviderKey and credMapping are required when this is
     * true, but the class itself enforces none of that.
     */
    private boolean isAltCredStorage;
    private String credProvider;
    private String credProviderKey;
    private String credMapping;


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return this.scope;
    }

    public void setTargetTypeName(String targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public String getTargetTypeName() {
        return this.targetTypeName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }

    public String getTargetUsername() {
        return this.targetUsername;
    }

    public void setIsAuthenticationTestRequired(boolean isAuthenticationTestRequired) {
        this.isAuthenticationTestRequired = isAuthenticationTestRequired;
    }

    public boolean isIsAuthenticationTestRequired() {
        return this.isAuthenticationTestRequired;
    }

    public void setAuthenticationTestTargetName(String authenticationTestTargetName) {
        this.authenticationTestTargetName = authenticationTestTargetName;
    }

    public String getAuthenticationTestTargetName() {
        return this.authenticationTestTargetName;
    }

    public void setAuthenticationTestTargetTypeName(String authenticationTestTargetTypeName) {
        this.authenticationTestTargetTypeName = authenticationTestTargetTypeName;
    }

    public String getAuthenticationTestTargetTypeName() {
        return this.authenticationTestTargetTypeName;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void setRemoveAttributes(boolean removeAttributes) {
        this.removeAttributes = removeAttributes;
    }

    public boolean isRemoveAttributes() {
        return this.removeAttributes;
    }

    public void setLocalInputFiles(Map<String, String> localInputFiles) {
        this.localInputFiles = localInputFiles;
    }

    public Map<String, String> getLocalInputFiles() {
        return this.localInputFiles;
    }
  /**
   * @return the isAltCredStorage
   */
  public boolean isIsAltCredStorage() {
    return isAltCredStorage;
  }

  /**
   * @param isAltCredStorage the isAltCredStorage to set
   */
  public void setIsAltCredStorage(boolean isAltCredStorage) {
    this.isAltCredStorage = isAltCredStorage;
  }

  /**
   * @return the credProvider
   */
  public String getCredProvider() {
    return credProvider;
  }

  /**
   * @param credProvider the credProvider to set
   */
  public void setCredProvider(String credProvider) {
    this.credProvider = credProvider;
  }

  /**
   * @return the credProviderKey
   */
  public String getCredProviderKey() {
    return credProviderKey;
  }

  /**
   * @param credProviderKey the credProviderKey to set
   */
  public void setCredProviderKey(String credProviderKey) {
    this.credProviderKey = credProviderKey;
  }

  /**
   * @return the credMapping
   */
  public String getCredMapping() {
    return credMapping;
  }

  /**
   * @param credMapping the credMapping to set
   */
  public void setCredMapping(String credMapping) {
    this.credMapping = credMapping;
  }

    /**
     * Returns true only when the eleven object fields tested below are all null and
     * removeAttributes is false. It does not read isAuthenticationTestRequired, localInputFiles,
     * isAltCredStorage, credProvider, credProviderKey or credMapping, so a body that sets only
     * those still counts as empty. Example: a body of just {"description":"x"} returns false.
     */
    public boolean checkIfEmpty() {
        if (name == null && description == null && owner == null && type == null && scope == null && targetTypeName == null && targetName == null && targetUsername == null && authenticationTestTargetName
            == null && authenticationTestTargetTypeName == null && attributes == null && removeAttributes == false)
            return true;
        else
            return false;
    }
}
