/*
 * Holds the Hybrid Cloud Gateway settings for a clone: the gateway host, its host credentials both
 * by name and by reference, and a temporary staging location. It has no logic of its own. Every
 * field starts null and changes only through its setter, so callers must expect null for any value
 * never set.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A POJO bean to store Hybrid Cloud Gateway properties.
 *
 */
public class HybridCloudGatewayBean {
    
    private String m_host                   = null;
    private String m_hostCredsName          = null;
    private EMCredentialReference m_hostCredRef = null;
    private String m_tmpStagingLoc          = null;
    
    public HybridCloudGatewayBean() {
    }

    public void setHost(String host) {
        m_host = host;
    }

    public String getHost() {
        return m_host;
    }


    public void setHostCredRef(EMCredentialReference hostCredRef) {
        m_hostCredRef = hostCredRef;
    }

    public EMCredentialReference getHostCredRef() {
        return m_hostCredRef;
    }

    public void setTmpStagingLoc(String tmpStagingLoc) {
        m_tmpStagingLoc = tmpStagingLoc;
    }

    public String getTmpStagingLoc() {
        return m_tmpStagingLoc;
    }

    public void setHostCredsName(String hostCredsName) {
        m_hostCredsName = hostCredsName;
    }

    public String getHostCredsName() {
        return m_hostCredsName;
    }
}
