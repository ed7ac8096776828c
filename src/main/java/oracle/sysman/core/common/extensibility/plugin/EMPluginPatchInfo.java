package oracle.sysman.core.common.extensibility.plugin;

/**
 * A patch that a plug-in dependency requires on a component (OMS or AGENT), for the platform of
 * an ARU id (2000 is generic).
 */
public class EMPluginPatchInfo
{
  private final String m_patchNumber;
  private final String m_componentType;
  private final boolean m_mandatory;
  private final int m_aruId;

  public EMPluginPatchInfo(String patchNumber, String componentType, boolean mandatory, int aruId)
  {
    m_patchNumber = patchNumber;
    m_componentType = componentType;
    m_mandatory = mandatory;
    m_aruId = aruId;
  }

  public String getComponentType()
  {
    return m_componentType;
  }

  public int getAruId()
  {
    return m_aruId;
  }
}
