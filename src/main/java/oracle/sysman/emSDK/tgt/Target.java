package oracle.sysman.emSDK.tgt;

/**
 * A target, by name and type, with its display names, its GUID and its time zone region.
 */
public class Target
{
  private String m_name;

  private String m_type;

  private String m_displayName;

  private String m_typeDisplayName;

  private String m_guid;

  private String m_timezone;

  private boolean m_fullTargetPriv;

  public Target()
  {
  }

  public Target(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName() { return m_name; }

  public void setName(String name) { m_name = name; }

  public String getType() { return m_type; }

  public void setType(String type) { m_type = type; }

  public String getDisplayName() { return m_displayName; }

  public void setDisplayName(String displayName) { m_displayName = displayName; }

  /** The display name, or the name when the target has none. */
  public String getRealDisplayName()
  {
    return (m_displayName == null || m_displayName.length() == 0) ? m_name : m_displayName;
  }

  public String getTypeDisplayName() { return m_typeDisplayName; }

  public void setTypeDisplayName(String typeDisplayName) { m_typeDisplayName = typeDisplayName; }

  public String getGuid() { return m_guid; }

  public void setGuid(String guid) { m_guid = guid; }

  public String getTimezone() { return m_timezone; }

  public void setTimezone(String timezone) { m_timezone = timezone; }

  /** Whether the user holds the full privilege on this target. */
  public boolean hasFullTargetPriv() { return m_fullTargetPriv; }

  public void setFullTargetPriv(boolean fullTargetPriv) { m_fullTargetPriv = fullTargetPriv; }
}
