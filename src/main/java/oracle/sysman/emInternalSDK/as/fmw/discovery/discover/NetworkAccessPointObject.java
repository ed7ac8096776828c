/*
 * Holds what is known of one server network channel and turns it into a weblogic_nap target nested
 * under that server's target. The constructor fixes the channel's identity, the setters fill in
 * its listen and public endpoints and flags as strings in any order, and toTargetInstance reads
 * them all at once, so every setter meant to count must run before it.
 */
package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A network channel (network access point) of a server, as a target under the server's target.
 */
public class NetworkAccessPointObject
{
    /**
     * Type of the target that toTargetInstance builds.
     */
    public static final String TARGET_TYPE = "weblogic_nap";

    /**
     * Identity of the channel, fixed at construction; the channel and server names also make up
     * the target's name.
     */
    private final String m_objectName;
    private final String m_channelName;
    private final String m_serverTargetName;
    /**
     * Stays null until its setter runs; toTargetInstance passes whatever is held, null included,
     * into the matching property.
     */
    private String m_listenAddress;
    private String m_listenPort;
    private String m_protocol;
    private String m_publicAddress;
    private String m_publicPort;
    private String m_enabled;
    private String m_tunnelingEnabled;
    private String m_httpEnabled;

    public NetworkAccessPointObject(String pObjectName, String pChannelName, String pServerTargetName)
    {
        m_objectName = pObjectName;
        m_channelName = pChannelName;
        m_serverTargetName = pServerTargetName;
    }

    public void setListenAddress(String pValue) { m_listenAddress = pValue; }
    public void setListenPort(String pValue) { m_listenPort = pValue; }
    public void setProtocol(String pValue) { m_protocol = pValue; }
    public void setPublicAddress(String pValue) { m_publicAddress = pValue; }
    public void setPublicPort(String pValue) { m_publicPort = pValue; }
    public void setEnabled(String pValue) { m_enabled = pValue; }
    public void setTunnelingEnabled(String pValue) { m_tunnelingEnabled = pValue; }
    public void setHttpEnabled(String pValue) { m_httpEnabled = pValue; }

    /**
     * The channel's target, named server target name + "/" + channel name, a member of the
     * server's target.
     */
    public TargetInstance toTargetInstance()
    {
        // For example, server target "/farm/dom/ms1" and channel "ssl" give the name
        // "/farm/dom/ms1/ssl", while the display name is just "ssl".
        TargetInstance lInst = new TargetInstance(TARGET_TYPE, m_serverTargetName + "/" + m_channelName);
        lInst.setDisplayName(m_channelName);
        TargetProperties lProps = new TargetProperties();
        lProps.setProperty(new TargetProperty("ObjectName", m_objectName));
        lProps.setProperty(new TargetProperty("ChannelName", m_channelName));
        lProps.setProperty(new TargetProperty("ListenAddress", m_listenAddress));
        lProps.setProperty(new TargetProperty("ListenPort", m_listenPort));
        lProps.setProperty(new TargetProperty("Protocol", m_protocol));
        lProps.setProperty(new TargetProperty("PublicAddress", m_publicAddress));
        lProps.setProperty(new TargetProperty("PublicPort", m_publicPort));
        lProps.setProperty(new TargetProperty("Enabled", m_enabled));
        lProps.setProperty(new TargetProperty("TunnelingEnabled", m_tunnelingEnabled));
        // The value given to setHttpEnabled goes out under this longer property name.
        lProps.setProperty(new TargetProperty("HttpEnabledForThisProtocol", m_httpEnabled));
        lInst.setProperties(lProps);
        // Only the channel records the link; the server's target gets no member entry from this
        // method.
        lInst.addMembership(new CompositeTarget("weblogic_j2eeserver", m_serverTargetName, "parent"));
        return lInst;
    }
}
