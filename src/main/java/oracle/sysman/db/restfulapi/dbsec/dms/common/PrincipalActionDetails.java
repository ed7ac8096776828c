/*
 * Request body naming a resource, a privilege and the grantees to act on, bound from JSON by
 * Jackson. validate requires all three values through DMSUtils.validateParameters, and the class
 * offers plain getters and setters plus a toString for logging.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class PrincipalActionDetails {

    private static final String RESOURCE_ID_JSON_PROPERTY = "resourceId";
    private static final String PRIVILEGE_NAME_JSON_PROPERTY = "privilegeName";
    private static final String GRANTEES_JSON_PROPERTY = "grantees";

    @JsonProperty(RESOURCE_ID_JSON_PROPERTY)
    private String                    resourceId;

    @JsonProperty(PRIVILEGE_NAME_JSON_PROPERTY)
    private String                    privilegeName;

    /**
     * A Set, so a grantee listed twice in the JSON is kept once.
     */
    @JsonProperty(GRANTEES_JSON_PROPERTY)
    private Set<String>               grantees;

    public void validate() {
        // All three values are checked in one call, and each Parameter carries the JSON name used
        // in any error message.
        DMSUtils.validateParameters(new Parameter(RESOURCE_ID_JSON_PROPERTY, resourceId),
                                    new Parameter(PRIVILEGE_NAME_JSON_PROPERTY, privilegeName),
                                    new Parameter(GRANTEES_JSON_PROPERTY, grantees));
    }
    
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public Set<String> getGrantees() {
        return grantees;
    }

    public void setGrantees(Set<String> grantees) {
        this.grantees = grantees;
    }

    @Override
    public String toString() {
        // Prints all three values, including a null grantees set as "null".
        return "PrincipalActionDetails{" +
                "resourceId='" + resourceId + '\'' +
                ", privilegeName='" + privilegeName + '\'' +
                ", grantees=" + grantees +
                '}';
    }
}
