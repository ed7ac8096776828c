/*
 * Holds four security configuration settings as a mutable bean. It is filled either through its
 * setters or in one step by from, which copies each value out of a SecurityConfigPropsModel. The
 * flags are Boolean wrappers, so each can be null as well as true or false, and every field starts
 * null until it is set.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import oracle.sysman.core.sec.authz.pojos.SecurityConfigPropsModel;

public class SecurityConfigurationProperties {
    private Boolean isExternalAuthEnabled;
    private Boolean isReposUserCreationEnabled;
    private Boolean isUserNameMappingEnabled;
    private String  ldapEmUserAttributeMappings;
    
    public SecurityConfigurationProperties() {}

    public void setIsExternalAuthEnabled(Boolean isExternalAuthEnabled) {
        this.isExternalAuthEnabled = isExternalAuthEnabled;
    }

    public Boolean getIsExternalAuthEnabled() {
        return isExternalAuthEnabled;
    }

    public void setIsReposUserCreationEnabled(Boolean isReposUserCreationEnabled) {
        this.isReposUserCreationEnabled = isReposUserCreationEnabled;
    }

    public Boolean getIsReposUserCreationEnabled() {
        return isReposUserCreationEnabled;
    }

    public void setIsUserNameMappingEnabled(Boolean isUserNameMappingEnabled) {
        this.isUserNameMappingEnabled = isUserNameMappingEnabled;
    }

    public Boolean getIsUserNameMappingEnabled() {
        return isUserNameMappingEnabled;
    }

    public void setLdapEmUserAttributeMappings(String ldapEmUserAttributeMappings) {
        this.ldapEmUserAttributeMappings = ldapEmUserAttributeMappings;
    }

    public String getLdapEmUserAttributeMappings() {
        return ldapEmUserAttributeMappings;
    }
    
    /**
     * Copies the four model values straight into the fields, bypassing the setters, with no checks
     * or defaults, so a null flag in the model stays null here. A null model throws
     * NullPointerException at the first getter call.
     */
    public static SecurityConfigurationProperties from(SecurityConfigPropsModel model) {
        SecurityConfigurationProperties obj = new SecurityConfigurationProperties();
        
        obj.isExternalAuthEnabled = model.getIsExternalAuthEnabled();
        obj.isReposUserCreationEnabled = model.getIsReposUserCreationEnabled();
        obj.isUserNameMappingEnabled = model.getIsUserNameMappingEnabled();
        obj.ldapEmUserAttributeMappings = model.getLdapEmUserAttributeMappings();
        
        return obj;
    }
}
