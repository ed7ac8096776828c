/*
 * Carries a cloud account as a JAXB-bound bean: identifiers and GUIDs, audit names and date
 * strings, a login name and password, counters, roles and privilege, a domain, a service type and
 * test settings. Each field is a plain property with no validation or derived value, so null means
 * unset. Values, including the roles set, are held exactly as given.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "cloudAccountEntity")
public class CloudAccountEntity extends CfwRESTfulResource
{
    /**
     * Kept apart from guid and domainGuid; setting one never fills the others.
     */
    private String credentialGuid;
    private String domainGuid;
    private String createdBy;
    private String lastModifiedBy;
    private String userName;
    /**
     * The count is a boxed Long, so an unset value stays null rather than zero, and callers that
     * unbox it must check for null first.
     */
    private Long instanceCount;
    private Long requestCount;
    private String accountName;
    /**
     * Dates are held as preformatted strings; nothing here parses or checks their format.
     */
    private String lastModifiedDateString;
    /**
     * Held as plain text in memory and returned unchanged by its getter.
     */
    private String password;
    private String createdDateString;
    private String action;
    /**
     * The set reference is stored as passed. Duplicate role names collapse only if the caller's
     * set implementation does so.
     */
    private Set<String> roles;
    private String privilege;
    private String guid;
    private String urlToTest;
    /**
     * Kept as a string rather than a boolean, so any text the caller supplies is held, and callers
     * decide how to read it.
     */
    private String skipTest;
    private String serviceType;
    private String domainName;

    public CloudAccountEntity()
    {
        super();
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setGuid(String guid)
    {
        this.guid = guid;
    }

    public String getGuid()
    {
        return guid;
    }

    public void setCredentialGuid(String credentialGuid)
    {
        this.credentialGuid = credentialGuid;
    }

    public String getCredentialGuid()
    {
        return credentialGuid;
    }

    public void setDomainGuid(String domainGuid)
    {
        this.domainGuid = domainGuid;
    }

    public String getDomainGuid()
    {
        return domainGuid;
    }

    /**
     * Overrides the base setter but writes only this class's own field and never calls the base
     * implementation. Any state the base class keeps for this value stays untouched.
     */
    @Override
    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setLastModifiedBy(String lastModifiedBy)
    {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setInstanceCount(Long instanceCount)
    {
        this.instanceCount = instanceCount;
    }

    public Long getInstanceCount()
    {
        return instanceCount;
    }

    public void setRequestCount(Long requestCount)
    {
        this.requestCount = requestCount;
    }

    public Long getRequestCount()
    {
        return requestCount;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setLastModifiedDateString(String lastModifiedDateString)
    {
        this.lastModifiedDateString = lastModifiedDateString;
    }

    public String getLastModifiedDateString()
    {
        return lastModifiedDateString;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void setCreatedDateString(String createdDateString)
    {
        this.createdDateString = createdDateString;
    }

    public String getCreatedDateString()
    {
        return createdDateString;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getAction()
    {
        return action;
    }

    public void setRoles(Set<String> roles)
    {
        this.roles = roles;
    }

    public void setPrivilege(String privilege)
    {
        this.privilege = privilege;
    }

    public String getPrivilege()
    {
        return privilege;
    }

    public Set<String> getRoles()
    {
        return roles;
    }

    public void setUrlToTest(String urlToTest)
    {
        this.urlToTest = urlToTest;
    }

    public String getUrlToTest()
    {
        return urlToTest;
    }

    public void setSkipTest(String skipTest)
    {
        this.skipTest = skipTest;
    }

    public String getSkipTest()
    {
        return skipTest;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }
}
