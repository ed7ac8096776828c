/*
 * Request body for creating a role, bound from JSON through its getter and setter pairs. It
 * extends RoleCommonDetails with the role's name, type and privacy flag and, for a private role,
 * lists of role grants, privilege grants and grantees. Nothing is checked or converted here; each
 * setter stores its argument as given.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Properties in the incoming JSON that match no field are ignored rather than failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateRoleDetails extends RoleCommonDetails
{
    /**
     * Role name
     */
    private String name;

    /**
     * Role type
     */
    private String type;

    /**
     * If this is a private role or not
     */
    private Boolean isPrivate;

    /**
     * Role grants for a private role
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<RoleGrantSummary> roleGrants;

    /**
     * Privileges grants for a private role
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<PrivilegeGrantDetails> privilegeGrants;

    /**
     * Grantees for a private role
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<GranteeSummary> grantees;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * isPrivate is a boxed Boolean, so an absent value stays null and is distinct from false.
     */
    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean getIsPrivate() {
        return this.isPrivate;
    }

    /**
     * The three grant lists are stored by reference, and each one that is null is left out of
     * serialized JSON because of its NON_NULL inclusion.
     */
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

}
