package oracle.sysman.emSDK.diag;

import java.util.Map;

/**
 * What an incident is filed under: its problem key, and metadata (name and value) recorded with
 * it.
 */
public class EMDiagParams
{
  private final String m_problemKey;
  private final Map<String, String> m_metadata;

  public EMDiagParams(String problemKey, Map<String, String> metadata)
  {
    m_problemKey = problemKey;
    m_metadata = metadata;
  }

  public String getProblemKey() { return m_problemKey; }

  public Map<String, String> getMetadata() { return m_metadata; }
}
