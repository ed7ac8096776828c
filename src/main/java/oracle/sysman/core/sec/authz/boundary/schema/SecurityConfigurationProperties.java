/*
 * Exposes security configuration settings to REST clients: whether external authentication,
 * repository user creation and user name mapping are enabled, the LDAP attribute mapping string,
 * and the limit on external users fetched. from copies the first four from a
 * SecurityConfigPropsModel but takes the limit from RestUtil.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.pojos.SecurityConfigPropsModel;

public class SecurityConfigurationProperties {
    /**
     * Boolean wrappers, so a setting the model leaves unset stays null rather than false.
     */
    private Boolean isExternalAuthEnabled;
    private Boolean isReposUserCreationEnabled;
    private Boolean isUserNameMappingEnabled;
    private String ldapEmUserAttributeMappings;
    /**
     * Primitive int, so it is 0 until set.
     */
    private int externalUsersFetchLimit;

    public SecurityConfigurationProperties() {
    }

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

    public void setExternalUsersFetchLimit(int externalUsersFetchLimit) {
        this.externalUsersFetchLimit = externalUsersFetchLimit;
    }

    public int getExternalUsersFetchLimit() {
        return externalUsersFetchLimit;
    }

    /**
     * Assigns fields directly instead of through the setters; a null model throws
     * NullPointerException.
     */
    public static SecurityConfigurationProperties from(SecurityConfigPropsModel model) {
        SecurityConfigurationProperties obj = new SecurityConfigurationProperties();
        obj.isExternalAuthEnabled = model.getIsExternalAuthEnabled();
        obj.isReposUserCreationEnabled = model.getIsReposUserCreationEnabled();
        obj.isUserNameMappingEnabled = model.getIsUserNameMappingEnabled();
        obj.ldapEmUserAttributeMappings = model.getLdapEmUserAttributeMappings();
        // The fetch limit comes from RestUtil on each call rather than from the model, so it
        // reflects that value at the moment of conversion.
        obj.externalUsersFetchLimit = RestUtil.getExternalUsersMaxFetchSize();
        return obj;
    }
}
