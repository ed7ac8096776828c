package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A host that the discovered targets run on, with its addresses and the target that named it.
 */
public class FMWHost
{
    private final String m_hostName;
    private final List<InetAddress> m_addresses = new ArrayList<InetAddress>();
    private String m_providerName;
    private String m_providerType;

    public FMWHost(String pHostName)
    {
        m_hostName = pHostName;
    }

    /**
     * The target whose host this is.
     */
    public void setHostProvider(String pTargetName, String pTargetType)
    {
        m_providerName = pTargetName;
        m_providerType = pTargetType;
    }

    public void add(InetAddress pAddress)
    {
        if (pAddress != null && !m_addresses.contains(pAddress))
            m_addresses.add(pAddress);
    }

    /**
     * The host target: type "host", named and shown by its host name, with its addresses
     * (comma-separated) and the target that provided it.
     */
    public TargetInstance toTargetInstance()
    {
        TargetInstance lInst = new TargetInstance("host", m_hostName);
        lInst.setDisplayName(m_hostName);
        lInst.setHost(m_hostName);
        TargetProperties lProps = new TargetProperties();
        StringBuilder lIPs = new StringBuilder();
        for (InetAddress lAddr : m_addresses)
        {
            if (lIPs.length() > 0)
                lIPs.append(",");
            lIPs.append(lAddr.getHostAddress());
        }
        lProps.setProperty(new TargetProperty("IPAddress", lIPs.toString()));
        if (m_providerName != null)
        {
            lProps.setProperty(new TargetProperty("ProviderName", m_providerName));
            lProps.setProperty(new TargetProperty("ProviderType", m_providerType));
        }
        lInst.setProperties(lProps);
        return lInst;
    }
}
