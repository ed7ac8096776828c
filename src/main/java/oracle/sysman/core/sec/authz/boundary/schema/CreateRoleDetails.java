/*
 * Carries the request body for creating a role: the new role's name, type and private flag, an
 * optional existing role to copy, and the role grants, privilege grants and grantees to attach.
 * Jackson fills it through the setters, and it leaves each of the three grant lists out of
 * serialized output when that list is null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so clients may send
 * fields this class does not map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateRoleDetails extends RoleCommonDetails {
    private String name;
    private String type;
    /**
     * Boxed, so a request that omits the flag leaves it null instead of false.
     */
    private Boolean isPrivate;
    private String createLikeRole;

    /**
     * Omitted from JSON output only when null; an empty list is still written.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<RoleGrantSummary> roleGrants;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<PrivilegeGrantDetails> privilegeGrants;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<GranteeSummary> grantees;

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

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setRoleGrants(List<RoleGrantSummary> roleGrants) {
        this.roleGrants = roleGrants;
    }

    public List<RoleGrantSummary> getRoleGrants() {
        return roleGrants;
    }

    public void setPrivilegeGrants(List<PrivilegeGrantDetails> privilegeGrants) {
        this.privilegeGrants = privilegeGrants;
    }

    public List<PrivilegeGrantDetails> getPrivilegeGrants() {
        return privilegeGrants;
    }

    public void setGrantees(List<GranteeSummary> grantees) {
        this.grantees = grantees;
    }

    public List<GranteeSummary> getGrantees() {
        return grantees;
    }

    public void setCreateLikeRole(String createLikeRole) {
        this.createLikeRole = createLikeRole;
    }

    public String getCreateLikeRole() {
        return createLikeRole;
    }
}
