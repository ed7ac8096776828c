package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

/**
 * Data transfer object class for a single privilege grant: the privilege name,
 * the secure resources it applies to and the action to perform.
 */

public class PrivilegeGrantDetails {
    private String name;
    /**
     * Resources the privilege applies to; may be null when none are given.
     */
    private List<SecureResourceDetails> secureResources;
    /**
     * What to do with this grant; the value is passed through here without any check.
     */
    private String action;

    public PrivilegeGrantDetails() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSecureResources(List<SecureResourceDetails> resources) {
        this.secureResources = resources;
    }

    public List<SecureResourceDetails> getSecureResources() {
        return secureResources;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
