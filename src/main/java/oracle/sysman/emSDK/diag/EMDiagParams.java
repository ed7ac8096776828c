package oracle.sysman.emSDK.diag;

import java.util.Map;

/**
 * Tells how to file an incident: the key of the problem it belongs to, and the correlation data
 * that go with it.
 */
public class EMDiagParams
{
  private final String m_problemKey;
  private final Map<String, String> m_metaData;

  public EMDiagParams(String problemKey, Map<String, String> metaData)
  {
    m_problemKey = problemKey;
    m_metaData = metaData;
  }

  @Override
  public String toString()
  {
    return "problem key " + m_problemKey + (m_metaData == null ? "" : ", " + m_metaData);
  }

  public String getProblemKey() { return m_problemKey; }

  public Map<String, String> getMetadata() { return m_metaData; }
}
