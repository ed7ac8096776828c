/*
 * Plain holder for one credential's guid, name, owner, user and scope, filled through setters.
 * Instances order by credential name, and toString prints every field but scope.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;

public class EMCredentialSelectionInfoImpl implements EMCredentialSelectionInfo, Comparable {

    public EMCredentialSelectionInfoImpl() {
    }

   
    private String m_credentialGuid;
    private String m_credentialName;
    private String m_credentialOwner;
    private String m_credentialUser;
    private EMCredentialInfo.CredScope m_scope;
    
    public void setCredentialGuid(String m_credentialGuid)
    {
        this.m_credentialGuid = m_credentialGuid;
    }

    public String getCredentialGuid()
    {
        return m_credentialGuid;
    }

    public void setCredentialName(String m_credentialName)
    {
        this.m_credentialName = m_credentialName;
    }

    public String getCredentialName()
    {
        return m_credentialName;
    }


    public void setCredentialOwner(String m_credentialOwner)
    {
        this.m_credentialOwner = m_credentialOwner;
    }

    public String getCredentialOwner()
    {
        return m_credentialOwner;
    }

    public void setCredentialUser(String m_credentialUser)
    {
        this.m_credentialUser = m_credentialUser;
    }

    public String getCredentialUser()
    {
        return m_credentialUser;
    }


    /**
     * Null fields print as the word null.
     */
    public String toString()
    {
        return "Credguid:" + this.m_credentialGuid + " credname:" + this.m_credentialName + " owner:" + this.m_credentialOwner + 
            " user:" + this.m_credentialUser;
    }


    public void setScope(EMCredentialInfo.CredScope m_scope)
    {
        this.m_scope = m_scope;
    }

    public EMCredentialInfo.CredScope getScope()
    {
        return m_scope;
    }

    public int compareTo(Object o)
    {
        // Any other kind of object compares as equal, returning 0.
        if(o instanceof EMCredentialSelectionInfoImpl)
        {
            EMCredentialSelectionInfoImpl that = (EMCredentialSelectionInfoImpl)o;
            // Both names must be non-null. Ordering follows String's case-sensitive order, so
            // "Zed" sorts before "alpha".
            return this.getCredentialName().compareTo(that.getCredentialName());
        }
        else
        {
            return 0;
        }
    }
}
