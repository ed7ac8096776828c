package oracle.sysman.emSDK.util.rsc;

import java.util.List;

/**
 * ProxyContext definition for the mgmt_messages repository based proxy
 * resource bundle. This presumes the Repos is pointing to a database
 * that contains Platform style resources (mgmt_messages in mgmt_sysman).
 *
 */
public class MgmtMessagesContext extends DefaultContext
{
    /**
     * Null until it is given to the constructor or through setParams.
     */
    private String m_subsystem;

    /**
     * Instantiates a ProxyContext for use with the MgmtMessagesHandler.
     */
    public MgmtMessagesContext()
    {
        // Binds this context to the handler that ProxyManager registers under the same name.
        super(ProxyManager.MGMT_MESSAGES_HANDLER);
    }

    /**
     * Instantiates a ProxyContext for use with the MgmtMessagesHandler
     * for a given sub-system.
     *
     * @param subsys sub-system name
     *
     */
    public MgmtMessagesContext(String subsys)
    {
        this();
        m_subsystem = subsys;
    }

    /**
     * @see oracle.sysman.emSDK.util.rsc.ProxyContext#setParams(java.util.List)
     */
    public void setParams(List<String> inputs)
    {
        if(inputs != null && inputs.size() > 0)
        {
            m_subsystem = inputs.get(0);
        }
    }

    /**
     * Return the sub-system this context is assigned to.
     */
    public String getSubsystem()
    {
        return m_subsystem;
    }
}
