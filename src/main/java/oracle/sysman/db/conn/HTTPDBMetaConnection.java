package oracle.sysman.db.conn;

import java.sql.Connection;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

/**
 * A connection to a database target whose statements go through the agent that monitors it: it
 * knows that agent's URL and host and the descriptor by which the agent reaches the database, as
 * the repository holds them, and the credential that the statements run as.
 */
public class HTTPDBMetaConnection extends DBMetaConnection
{
  private EMCredential m_credential;
  private final String m_agentURL;
  private final String m_tgtConnDescriptor;

  public HTTPDBMetaConnection(String targetName, String targetType, EMCredential credential, Connection repConn)
    throws Exception
  {
    super(targetName, targetType);
    m_credential = credential;
    m_agentURL = ClusterUtil.getEMDFromRep(repConn, targetName, targetType);
    m_tgtConnDescriptor = DBConnectionUtil.getConnectDescriptorAgent(targetName, targetType, repConn);
  }

  public void setCredential(EMCredential credential)
  {
    m_credential = credential;
  }

  public EMCredential getCredential()
  {
    return m_credential;
  }

  public String getAgentURL()
  {
    return m_agentURL;
  }

  /** The host of the agent's URL; null when the target has no agent. */
  public String getAgentHost()
  {
    return m_agentURL == null ? null : DBSQLUtil.getAgentHostName(m_agentURL);
  }

  public String getTgtConnDescriptor()
  {
    return m_tgtConnDescriptor;
  }
}
