package oracle.sysman.emInternalSDK.sdkas.fmwprov;

/**
 * A middleware provisioning deployment procedure that a console action can launch: its GUID and
 * its display name.
 */
public class FMWProcedureInfo
{
  private String m_procGuid;
  private String m_displayName;

  public FMWProcedureInfo(String procGuid, String displayName)
  {
    m_procGuid = procGuid;
    m_displayName = displayName;
  }

  public String getProcGuid()
  {
    return m_procGuid;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }
}
