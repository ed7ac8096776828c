package oracle.sysman.emas.model.diagagent.agent;

/**
 * This class represents an ADP Agent. It extends DiagnosticAgent abstract class.
 */
public class ADPAgent extends DiagnosticAgent
{

    /**
     * Sets the version, status, server and engine id only; target type, name and guid stay null
     * until set through the setters.
     */
    public ADPAgent(String strVersion, String strStatus, ServerDetail serverDetail, String engineId)
    {
        m_version = strVersion;
        m_status = strStatus;
        m_serverDetail = serverDetail;
        m_engineId = engineId;
    }



}
