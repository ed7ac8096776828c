package oracle.sysman.emo.util.rec;

/**
 * A tablespace of the database that a backup's scope offers: its name, the container (pluggable
 * database) it belongs to in a container database, whether the user selected it for the backup
 * and whether it is excluded from whole database backups.
 */
public class TablespaceItem
{
  private final String m_name;
  private final String m_container;
  private boolean m_selected;
  private boolean m_excluded;

  public TablespaceItem(String name, String container)
  {
    m_name = name;
    m_container = container;
  }

  public String getName()
  {
    return m_name;
  }

  public String getContainer()
  {
    return m_container;
  }

  /**
   * The name as RMAN takes it, each part in the quote given: 'USERS', or 'PDB1':'USERS' for a
   * tablespace of a pluggable database.
   */
  public String getFullyQualifiedName(String quote)
  {
    String name = quote + m_name + quote;
    return m_container == null || m_container.length() == 0 ? name : quote + m_container + quote + ":" + name;
  }

  public boolean getSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }

  public boolean getExcluded()
  {
    return m_excluded;
  }

  public void setExcluded(boolean excluded)
  {
    m_excluded = excluded;
  }
}
