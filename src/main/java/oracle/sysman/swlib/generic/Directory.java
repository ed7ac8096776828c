package oracle.sysman.swlib.generic;

import java.util.Date;

/**
 * A directory of the software library: its id, name and parent directory, its description and
 * owner, its localizable name and description, and the plug-in, launch point and tenant it
 * belongs to. A directory at the top of the library has ROOT as its parent.
 */
public class Directory
{
  /** The parent of the directories at the top of the library. */
  public static final String ROOT = "/";
  private String m_id;
  private String m_name;
  private String m_parent;
  private String m_description;
  private String m_owner;
  private Date m_date;
  private String m_displayName;
  private String m_nameNlsid;
  private String m_nameSubsystem;
  private String m_descriptionNlsid;
  private String m_descriptionSubsystem;
  private boolean m_oracleOwned;
  private String m_pluginId;
  private Integer m_launchPointId;
  private String m_tenantId;

  /** A new directory, not yet saved, so without id, owner or date. */
  public Directory(String name, String parent, String description)
  {
    m_name = name;
    m_parent = parent;
    m_description = description;
  }

  /** A directory as the repository holds it. */
  public Directory(String id, String name, String parent, String description, String owner, Date date, String displayName, String nameNlsid, String nameSubsystem, String descriptionNlsid, String descriptionSubsystem, boolean oracleOwned, String pluginId, Integer launchPointId, String tenantId)
  {
    m_id = id;
    m_name = name;
    m_parent = parent;
    m_description = description;
    m_owner = owner;
    m_date = date;
    m_displayName = displayName;
    m_nameNlsid = nameNlsid;
    m_nameSubsystem = nameSubsystem;
    m_descriptionNlsid = descriptionNlsid;
    m_descriptionSubsystem = descriptionSubsystem;
    m_oracleOwned = oracleOwned;
    m_pluginId = pluginId;
    m_launchPointId = launchPointId;
    m_tenantId = tenantId;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getParent()
  {
    return m_parent;
  }

  public void setParent(String parent)
  {
    m_parent = parent;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public Date getDate()
  {
    return m_date;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getNameNlsid()
  {
    return m_nameNlsid;
  }

  public void setNameNlsid(String nameNlsid)
  {
    m_nameNlsid = nameNlsid;
  }

  public String getNameSubsystem()
  {
    return m_nameSubsystem;
  }

  public void setNameSubsystem(String nameSubsystem)
  {
    m_nameSubsystem = nameSubsystem;
  }

  public String getDescriptionNlsid()
  {
    return m_descriptionNlsid;
  }

  public void setDescriptionNlsid(String descriptionNlsid)
  {
    m_descriptionNlsid = descriptionNlsid;
  }

  public String getDescriptionSubsystem()
  {
    return m_descriptionSubsystem;
  }

  public void setDescriptionSubsystem(String descriptionSubsystem)
  {
    m_descriptionSubsystem = descriptionSubsystem;
  }

  public boolean getOracleOwned()
  {
    return m_oracleOwned;
  }

  public void setOracleOwned(boolean oracleOwned)
  {
    m_oracleOwned = oracleOwned;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public void setPluginId(String pluginId)
  {
    m_pluginId = pluginId;
  }

  public Integer getLaunchPointId()
  {
    return m_launchPointId;
  }

  public String getTenantId()
  {
    return m_tenantId;
  }

  public void setTenantId(String tenantId)
  {
    m_tenantId = tenantId;
  }
}
