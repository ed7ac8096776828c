package oracle.sysman.core.bmp.ui;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.DhcpServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.DhcpServerState;
import oracle.sysman.emSDK.swlib.URN;

/**
 * A DHCP server as the infrastructure pages edit it: a new one, or the state of one that the
 * provisioning's administration holds, which the page's values change.
 */
public class DhcpServerUI
{
    private final DhcpServerState m_state;

    public DhcpServerUI()
    {
        m_state = new DhcpServerState();
    }

    public DhcpServerUI(DhcpServer server)
    {
        m_state = new DhcpServerState(server);
    }

    /** The server's URN; null for a new server. */
    public URN getUrn()
    {
        return m_state.getUrn();
    }

    public String getDhcpHostname()
    {
        return m_state.getDhcpHostname();
    }

    public void setDhcpHostname(String dhcpHostname)
    {
        m_state.setDhcpHostname(dhcpHostname);
    }

    /** The DHCP server's configuration file (the state's configuration path). */
    public String getDhcpConfigFile()
    {
        return m_state.getDhcpConfigDirectory();
    }

    public void setDhcpConfigFile(String dhcpConfigFile)
    {
        m_state.setDhcpConfigDirectory(dhcpConfigFile);
    }

    /** The state that the page edits, to be handed to the administration's update. */
    public DhcpServerState getDhcpServerState()
    {
        return m_state;
    }
}
