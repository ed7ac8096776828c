/*
 * A shorter view of a named credential for listings. It has the same identity, scope and target
 * fields as NamedCredential. It has no attributes, provider, mapping or update fields, and a
 * single Link in place of a map of links. Null fields are left out of the JSON.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Summary of one named credential in a named credential collection.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCredentialSummary {

    /**
     * Fields are set one by one through setters. This class has no constructor or method that
     * copies them from a NamedCredential.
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
     * One Link rather than a map of them, so a summary carries at most one href.
     */
    private Link link;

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

    /**
     * Stores the reference as given. A null link removes the field from the JSON because of the
     * class-level NON_NULL rule.
     */
    public void setLink(Link link) {
        this.link = link;
    }

    public Link getLink() {
        return link;
    }
}
