package oracle.sysman.emSDK.diag;

/**
 * The incident that capturing diagnostic data created, and where its files are.
 */
public class EMDiagResult
{
  private final String m_incidentId;

  private final String m_incidentDirectory;

  public EMDiagResult(String incidentId, String incidentDirectory)
  {
    m_incidentId = incidentId;
    m_incidentDirectory = incidentDirectory;
  }

  public String getIncidentId() { return m_incidentId; }

  public String getIncidentDirectory() { return m_incidentDirectory; }
}
