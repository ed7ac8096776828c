/*
 * Holds a role's shared fields as plain JavaBean properties. The class-level NON_NULL rule drops
 * every unset field from the JSON, so one class can serve forms that fill different subsets. No
 * setter checks or converts its value.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * The fields that the forms of an Enterprise Manager role share (its summary, its full view); those that are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RoleDetails {
    private String id;
    private String name;
    private String type;
    private String description;
    /**
     * Boxed so that null (not given, omitted) differs from false; a primitive boolean would always
     * be written.
     */
    private Boolean isPrivate;
    private Boolean isWithAdmin;
    private String owner;
    /**
     * Null by default, which leaves the links out of the JSON entirely rather than writing an
     * empty object.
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

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Jackson derives the JSON name isPrivate from this getter, so renaming the getter renames the
     * JSON field.
     */
    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsWithAdmin(Boolean isWithAdmin) {
        this.isWithAdmin = isWithAdmin;
    }

    /**
     * Same naming rule as getIsPrivate: the JSON field is isWithAdmin.
     */
    public Boolean getIsWithAdmin() {
        return isWithAdmin;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }
}
