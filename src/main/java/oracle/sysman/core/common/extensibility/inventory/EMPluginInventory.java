package oracle.sysman.core.common.extensibility.inventory;

/**
 * An entry of the inventory of deployed plug-ins: which plug-in version and revision stands on which
 * destination (a management server or an agent), which bits of it (plug-in or discovery), and where
 * its home is on that destination.
 */
public class EMPluginInventory
{
  private final String m_pluginID;
  private final String m_pluginVersion;
  private final String m_pluginRevision;
  private final int m_destType;
  private final String m_destID;
  private final int m_pluginBitsType;
  private final String m_pluginType;
  private final String m_pluginRoot;

  public EMPluginInventory(String pluginID, String pluginVersion, String pluginRevision, int destType, String destID,
                           int pluginBitsType, String pluginType, String pluginRoot)
  {
    m_pluginID = pluginID;
    m_pluginVersion = pluginVersion;
    m_pluginRevision = pluginRevision;
    m_destType = destType;
    m_destID = destID;
    m_pluginBitsType = pluginBitsType;
    m_pluginType = pluginType;
    m_pluginRoot = pluginRoot;
  }

  public EMPluginInventory(String pluginID, String pluginVersion, int destType, String destID, int pluginBitsType,
                           String pluginType)
  {
    this(pluginID, pluginVersion, null, destType, destID, pluginBitsType, pluginType, null);
  }

  public String getPluginID()
  {
    return m_pluginID;
  }

  public String getPluginVersion()
  {
    return m_pluginVersion;
  }

  public String getPluginRevision()
  {
    return m_pluginRevision;
  }

  public int getDestType()
  {
    return m_destType;
  }

  public String getDestID()
  {
    return m_destID;
  }

  public int getPluginBitsType()
  {
    return m_pluginBitsType;
  }

  public String getPluginType()
  {
    return m_pluginType;
  }

  public String getPluginRoot()
  {
    return m_pluginRoot;
  }

  public String toString()
  {
    return m_pluginID + ":" + m_pluginVersion + (m_pluginRevision == null ? "" : ":" + m_pluginRevision) + " on "
      + m_destID;
  }
}
