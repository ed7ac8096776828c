/*
 * View object that keeps a credential GUID and two flags, credential-set and owner, in plain
 * fields rather than bind parameters. Callers set them and later read them back through the
 * matching getters.
 */
package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmNCCredConsumerSummaryROVOImpl extends EMViewObjectImpl
{
    /**
     * Starts as the empty string, so getCredGuid returns "" rather than null before any set;
     * setCredGuid(null) still stores null.
     */
    String m_credGuid = "";
    boolean m_isCredSet = false;
    boolean m_isOwner = false;

    public EmNCCredConsumerSummaryROVOImpl()
    {
    }
    

    public void setCredGuid(String s)
    {
        m_credGuid = s;
    }
    
    public String getCredGuid()
    {
        return m_credGuid;
    }
    
    public void setCredSet(boolean s)
    {
        m_isCredSet = s;
    }

    public void setOwner(boolean s)
    {
        m_isOwner = s;
    }

    public boolean isOwner()
    {
        return m_isOwner;
    }
    
    public boolean isCredSet()
    {
        return m_isCredSet;
    }
}
