package oracle.sysman.emSDK.diag;

/**
 * The incident that capturing diagnostic data created, where its files are, and the problem (the
 * kind of incident) that it is filed under.
 */
public class EMDiagResult
{
  private final String m_incidentId;

  private final String m_incidentDirectory;

  private final String m_problemKey;

  public EMDiagResult(String incidentId, String incidentDirectory, String problemKey)
  {
    m_incidentId = incidentId;
    m_incidentDirectory = incidentDirectory;
    m_problemKey = problemKey;
  }

  public String getIncidentId() { return m_incidentId; }

  public String getIncidentDirectory() { return m_incidentDirectory; }

  public String getProblemKey() { return m_problemKey; }
}
