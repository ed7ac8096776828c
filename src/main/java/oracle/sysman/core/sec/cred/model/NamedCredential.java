/*
 * Holds one named credential as a plain bean, which Jackson writes through its getters, leaving
 * out null fields. Compared with the create request it adds id, targetUsername, updatedDate,
 * updatedBy and links. It carries credMapping as a map rather than a string. Every collection
 * field is stored by reference.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * A named credential as the REST API shows it: its identity, scope and storage, its attributes
 * (the sensitive ones masked) and its links.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCredential {
    /**
     * Kept as text; nothing in this class checks its format.
     */
    private String id;
    private String name;
    private String description;
    private String owner;
    private String type;
    private String scope;
    private String authenticatingTargetTypeName;
    private String targetTypeName;
    private String targetName;
    private String targetUsername;
    /**
     * Kept as a string, so it is written in whatever form the caller set; nothing here parses or
     * validates it.
     */
    private String updatedDate;
    private String updatedBy;
    private String credProvider;
    private String credProviderKey;
    /**
     * A map of strings here, unlike the single string of CreateNamedCredentialDetails. A null map
     * drops the field from the JSON.
     */
    private Map<String, String> credMapping;
    /**
     * The setter stores the caller's map itself, so any masking must already be applied to the
     * values passed in.
     */
    private Map<String, String> attributes;
    /**
     * Links keyed by name, each holding only an href.
     */
    private Map<String, Link> links;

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

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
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

    public void setCredMapping(Map<String, String> credMapping) {
        this.credMapping = credMapping;
    }

    public Map<String, String> getCredMapping() {
        return credMapping;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Stores the map as given. Passing null removes the links field from the output under the
     * class's NON_NULL rule.
     */
    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }
}
