/*
 * Carries an SSH key credential as a JAXB-bound bean: user name, private and public keys, run-as
 * and privilege options, an action, a set of users, and the credential's name, GUID and type. The
 * collection class in this package fills only the id, GUID, type and name, so the key and option
 * fields stay null on entities built there.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "CloudKeyCredEntity")
public class CloudKeyCredEntity extends CfwRESTfulResource
{
    private String userName;
    /**
     * Key text is stored and returned unchanged, with no parsing or format check.
     */
    private String sshPrivateKey;
    private String sshPublicKey;
    private String runAsOption;
    private String runPrivilegeOption;
    private String action;
    /**
     * The reference is stored as passed. setUsers names its parameter roles but writes this field.
     */
    private Set<String> users;
    private String privilege;
    /**
     * The collection class fills this by looking up the GUID. If the lookup finds no information,
     * the name stays null.
     */
    private String credentialName;
    private String credentialGuid;
    private String credentialType;

    /**
     * Java inserts the call to the base no-argument constructor even though super() is not
     * written, so construction matches the other entities.
     */
    public CloudKeyCredEntity()
    {
        
    }

    public void setCredentialGuid(String credentialGuid)
    {
        this.credentialGuid = credentialGuid;
    }

    public String getCredentialGuid()
    {
        return credentialGuid;
    }

    public void setCredentialType(String credentialType)
    {
        this.credentialType = credentialType;
    }

    public String getCredentialType()
    {
        return credentialType;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setSshPrivateKey(String sshPrivateKey)
    {
        this.sshPrivateKey = sshPrivateKey;
    }

    public String getSshPrivateKey()
    {
        return sshPrivateKey;
    }

    public void setSshPublicKey(String sshPublicKey)
    {
        this.sshPublicKey = sshPublicKey;
    }

    public String getSshPublicKey()
    {
        return sshPublicKey;
    }

    public void setRunAsOption(String runAsOption)
    {
        this.runAsOption = runAsOption;
    }

    public String getRunAsOption()
    {
        return runAsOption;
    }

    public void setRunPrivilegeOption( String runPrivilegeOption )
    {
        this.runPrivilegeOption = runPrivilegeOption;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getAction()
    {
        return action;
    }

    public void setUsers(Set<String> roles)
    {
        this.users = roles;
    }

    public Set<String> getUsers()
    {
        return users;
    }

    public void setPrivilege(String privilege)
    {
        this.privilege = privilege;
    }

    public String getPrivilege()
    {
        return privilege;
    }

    public String getRunPrivilegeOption()
    {
        return runPrivilegeOption;
    }

    public void setCredentialName(String credentialName)
    {
        this.credentialName = credentialName;
    }

    public String getCredentialName()
    {
        return credentialName;
    }
}
