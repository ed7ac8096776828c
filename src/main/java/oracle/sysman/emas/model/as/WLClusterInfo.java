/*
 * Holds the settings of one WebLogic cluster target on top of the common target data inherited
 * from TargetInfo, as private fields reached only through matching getter and setter pairs that do
 * no checks.
 */
package oracle.sysman.emas.model.as;

import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * This class extends {@link TargetInfo} by adding a list of properties that are
 * specific to WebLogic cluster targets.
 */
public class WLClusterInfo extends TargetInfo
{
    /**
     * An int, so it reads 0 until setNumServers is called, and a caller cannot tell an unset count
     * from a cluster of zero servers.
     */
    private int m_numServers;
    /**
     * The String fields below stay null until set; each setter stores its argument unchanged, null
     * included.
     */
    private String m_clusterAddress;
    private String m_messagingMode;
    private String m_loadAlgorithm;
    private String m_replicationType;
    private String m_broadcastChannel;

    public void setNumServers(int numServers)
    {
        m_numServers = numServers;
    }

    public int getNumServers()
    {
        return m_numServers;
    }

    public void setClusterAddress(String clusterAddress)
    {
        m_clusterAddress = clusterAddress;
    }

    public String getClusterAddress()
    {
        return m_clusterAddress;
    }

    public void setMessagingMode(String messagingMode)
    {
        m_messagingMode = messagingMode;
    }

    public String getMessagingMode()
    {
        return m_messagingMode;
    }

    public void setLoadAlgorithm(String loadAlgorithm)
    {
        m_loadAlgorithm = loadAlgorithm;
    }

    public String getLoadAlgorithm()
    {
        return m_loadAlgorithm;
    }

    public void setReplicationType(String replicationType)
    {
        m_replicationType = replicationType;
    }

    public String getReplicationType()
    {
        return m_replicationType;
    }

    public void setBroadcastChannel(String broadcastChannel)
    {
        m_broadcastChannel = broadcastChannel;
    }

    public String getBroadcastChannel()
    {
        return m_broadcastChannel;
    }
}
