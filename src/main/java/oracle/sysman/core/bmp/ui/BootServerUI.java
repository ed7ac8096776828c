package oracle.sysman.core.bmp.ui;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServerState;
import oracle.sysman.emSDK.swlib.URN;

/**
 * A boot server as the infrastructure pages edit it: a new one, or the state of one that the
 * provisioning's administration holds, which the page's values change.
 */
public class BootServerUI
{
    private final BootServerState m_state;

    public BootServerUI()
    {
        m_state = new BootServerState();
    }

    public BootServerUI(BootServer server)
    {
        m_state = new BootServerState(server);
    }

    /** The server's URN; null for a new server. */
    public URN getUrn()
    {
        return m_state.getUrn();
    }

    public String getTftpHostname()
    {
        return m_state.getTftpHostname();
    }

    public void setTftpHostname(String tftpHostname)
    {
        m_state.setTftpHostname(tftpHostname);
    }

    public String getBootConfigDirectory()
    {
        return m_state.getBootConfigDirectory();
    }

    public void setBootConfigDirectory(String bootConfigDirectory)
    {
        m_state.setBootConfigDirectory(bootConfigDirectory);
    }

    /** The state that the page edits, to be handed to the administration's update. */
    public BootServerState getBootServerState()
    {
        return m_state;
    }
}
