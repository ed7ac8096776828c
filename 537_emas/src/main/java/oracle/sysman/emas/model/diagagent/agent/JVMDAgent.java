/*
 * Models a JVM diagnostic agent; the full constructor sets every inherited field except the
 * supported and upgrade flags, which keep their false defaults.
 */
package oracle.sysman.emas.model.diagagent.agent;

import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;

/**
 * This is a model for the JVM Diagnostic Agent
 */
public class JVMDAgent extends DiagnosticAgent{
 
    public JVMDAgent(){}
    
    public JVMDAgent(String strTargetName, String strTargetType, String strTargetGuid,
                     String strVersion, String strStatus, ServerDetail serverDetail, String engineId)
    {
        m_targetName = strTargetName;
        m_targetType = strTargetType;
        m_targetGuid = strTargetGuid;
        m_version = strVersion;
        m_serverDetail = serverDetail;
        m_status = strStatus;
        m_engineId = engineId;
    }
    /**
     * Needs m_targetGuid set first; overwrites the constructor's version with what Ad4jUtil
     * returns for that GUID.
     */
    public void findVersion() {
        this.setVersion(Ad4jUtil.getJVMDAgentRunTimeVersion(m_targetGuid));
    }
}
