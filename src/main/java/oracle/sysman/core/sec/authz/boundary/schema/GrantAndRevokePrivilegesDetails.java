package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

/**
 * Data transfer object class carrying the list of privilege grants to be
 * granted or revoked.
 */

public class GrantAndRevokePrivilegesDetails {
    private List<PrivilegeGrantDetails> grants;

    /**
     * The property is exposed as privilegeGrants through these accessors, while the field is named
     * grants.
     */
    public void setPrivilegeGrants(List<PrivilegeGrantDetails> grants) {
        this.grants = grants;
    }

    public List<PrivilegeGrantDetails> getPrivilegeGrants() {
        return this.grants;
    }
}
