/*
 * Holds the request body for creating a user: name, password, external id, whether the password
 * expires at once, an optional existing user to copy, and the role and privilege grants to attach.
 * Jackson populates it through the setters and ignores unknown properties, and it drops each grant
 * list from output when that list is null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Data Transfer Object class for representing the details of the user to be
 * created.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateUserDetails extends UserDetails {
    private String name;
    private String password;
    private String externalId;
    /**
     * Boxed, so a request that omits the flag leaves it null rather than false.
     */
    private Boolean expirePasswordNow;
    private String createLikeUser;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<RoleGrantSummary> roleGrants;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<PrivilegeGrantDetails> privilegeGrants;

    /**
     * Name and external id override the UserDetails accessors and are kept in this class's own
     * fields, so code holding a UserDetails reference also reads and writes these values.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public String getExternalId() {
        return this.externalId;
    }

    public void setExpirePasswordNow(Boolean expirePasswordNow) {
        this.expirePasswordNow = expirePasswordNow;
    }

    public Boolean getExpirePasswordNow() {
        return this.expirePasswordNow;
    }

    public void setCreateLikeUser(String createLikeUser) {
        this.createLikeUser = createLikeUser;
    }

    public String getCreateLikeUser() {
        return createLikeUser;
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
}
