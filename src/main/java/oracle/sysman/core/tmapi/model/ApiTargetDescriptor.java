/*
 * Carries a short summary of a target: identity, ownership, status and links, without properties,
 * credentials or associates. It can be built empty, from a name and type name, or from a full
 * ApiTarget, and Jackson writes only its non-null fields in the listed order.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {
    "id", "name", "typeName", "displayName", "typeDisplayName", "owner",
    "status", "statusDisplayName", "statusIconPath", "links"
})
public class ApiTargetDescriptor {
    private String id;
    private String name;
    private String typeName;
    private String displayName;
    private String typeDisplayName;
    private String owner;
    private ApiTargetStatus status;
    private String statusDisplayName;
    private String statusIconPath;
    private Map<String, ApiLink> links;

    // Delegates with two nulls, which leaves every field null, so Jackson would write an empty
    // object, {}.
    public ApiTargetDescriptor() {
        this(null, null);
    }

    // Sets only the name and type name; id, status and the rest stay null and are omitted from the
    // JSON until set.
    public ApiTargetDescriptor(final String name, final String typeName) {
        this.name = name;
        this.typeName = typeName;
    }


    // Copies id, name, typeName, displayName, owner, status, statusDisplayName, statusIconPath and
    // links from the target. The target must not be null, since its getters are called at once.
    // The links map is assigned as the same object the target holds, so a later change to it shows
    // in both.
    public ApiTargetDescriptor(final ApiTarget target) {
        this.id = target.getId();
        this.name = target.getName();
        this.typeName = target.getTypeName();
        this.displayName = target.getDisplayName();
        this.owner = target.getOwner();
        this.status = target.getStatus();
        this.statusDisplayName = target.getStatusDisplayName();
        this.statusIconPath = target.getStatusIconPath();
        this.links = target.getLinks();
    }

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

    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setStatus(ApiTargetStatus status) {
        this.status = status;
    }

    public ApiTargetStatus getStatus() {
        return status;
    }

    public void setStatusDisplayName(String statusDisplayName) {
        this.statusDisplayName = statusDisplayName;
    }

    public String getStatusDisplayName() {
        return statusDisplayName;
    }

    public void setStatusIconPath(String statusIconPath) {
        this.statusIconPath = statusIconPath;
    }

    public String getStatusIconPath() {
        return statusIconPath;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setLinks(Map<String, ApiLink> links) {
        this.links = links;
    }

    public Map<String, ApiLink> getLinks() {
        return links;
    }
}
