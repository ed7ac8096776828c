package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.List;

/**
 * Details of a privilege
 *
 */
public class PrivilegeProperties
{
    /**
     * Name of the resource
     */
    private String name;

    /**
     * Display name of the resource
     */
    private String displayName;

    /**
     * Description of the resource
     */
    private String description;

    /**
     * Resource type
     */
    private String resourceType;

    /**
     * List of privilege included in the resource
     */
    private List<String> includedPrivileges;

    /**
     * Description of the resource type
     */
    private String resourceDescription;

    /**
     * If the resource is granted to SUPER_USER by default
     */
    private Boolean isGrantedToSuperUser;

    /**
     * Display name of the resource type
     */
    private String resourceTypeDisplayName;

    /**
     * Scope of the privilege
     */
    private String scope;

    /**
     * If the privilege is a default one
     */
    private Boolean isDefault;

    /**
     * List of applicable types
     */
    private List<String> applicableTypes;
    
    /**
     * If the privilege is a default one for super users
     */
    private Boolean isDefaultToSuperUser;

    /**
     * Name of privilege required to be granted to allow granting this privilege
     */
    private String privRequiredToGrant;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * @return displayName
     */
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    /**
     * The list is stored by reference without a copy; these names are privileges included in this
     * one.
     */
    public void setIncludedPrivileges(List<String> includedPrivileges) {
        this.includedPrivileges = includedPrivileges;
    }

    public List<String> getIncludedPrivileges() {
        return this.includedPrivileges;
    }

    public void setResourceDescription(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public String getResourceDescription() {
        return this.resourceDescription;
    }

    /**
     * Null means not stated, which is not the same as false; check for null before unboxing.
     */
    public void setIsGrantedToSuperUser(Boolean isGrantedToSuperUser) {
        this.isGrantedToSuperUser = isGrantedToSuperUser;
    }

    public Boolean getIsGrantedToSuperUser() {
        return this.isGrantedToSuperUser;
    }

    public void setResourceTypeDisplayName(String resourceTypeDisplayName) {
        this.resourceTypeDisplayName = resourceTypeDisplayName;
    }

    public String getResourceTypeDisplayName() {
        return this.resourceTypeDisplayName;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return this.scope;
    }

    /**
     * Null means not stated; this is separate from isDefaultToSuperUser.
     */
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefaultToSuperUser(Boolean isDefaultToSuperUser) {
        this.isDefaultToSuperUser = isDefaultToSuperUser;
    }

    public Boolean getIsDefaultToSuperUser() {
        return this.isDefaultToSuperUser;
    }
    
    public void setApplicableTypes(List<String> applicableTypes) {
        this.applicableTypes = applicableTypes;
    }

    public List<String> getApplicableTypes() {
        return this.applicableTypes;
    }

    /**
     * Names the privilege a grantor must hold before granting this one; null when no such
     * privilege is given.
     */
    public void setPrivRequiredToGrant(String privRequiredToGrant) {
        this.privRequiredToGrant = privRequiredToGrant;
    }

    public String getPrivRequiredToGrant() {
        return this.privRequiredToGrant;
    }
}
