/*
 * Holds one SCAN listener's settings as plain mutable fields: a name, a port for each protocol,
 * the protocol in use and whether the scan serves ingest or replication. Callers set values
 * through setters and read the protocol and the scan type back only as boolean checks.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class SrvctlEntityRow {

    public enum ScanType {
        INGEST, REPLICATION;

        private static final long serialVersionUID = 1L;
    }

    public enum ProtocolType {
        TCP, TCPS;

        private static final long serialVersionUID = 1L;
    }

    String m_scanName = null;
    String m_scanPort = null;
    String m_scanPortTCPS = null;
    ProtocolType m_scanProtocol = ProtocolType.TCP;
    /**
     * A new row defaults to TCP and INGEST, so isScanProtocolTCP and isIngest return true until a
     * setter changes them.
     */
    ScanType m_scanType = ScanType.INGEST;

    public void setScanName(String m_scanName) {
        this.m_scanName = m_scanName;
    }

    public String getScanName() {
        return m_scanName;
    }

    public void setScanPort(String m_scanPort) {
        this.m_scanPort = m_scanPort;
    }

    public String getScanPort() {
        return m_scanPort;
    }

    public void setScanType(ScanType m_scanType) {
        this.m_scanType = m_scanType;
    }

    public boolean isIngest() {
        return (m_scanType == ScanType.INGEST ? true : false);
    }

    public void setScanProtocol(ProtocolType m_scanProtocol) {
        this.m_scanProtocol = m_scanProtocol;
    }

    public boolean isScanProtocolTCPS() {
        // If the protocol was set to null, this method and isScanProtocolTCP both return false.
        return (m_scanProtocol == ProtocolType.TCPS ? true : false);
    }

    public boolean isScanProtocolTCP() {
        return (m_scanProtocol == ProtocolType.TCP ? true : false);
    }

    public void setScanPortTCPS(String m_scanPortTCPS) {
        this.m_scanPortTCPS = m_scanPortTCPS;
    }

    public String getScanPortTCPS() {
        return m_scanPortTCPS;
    }
}
