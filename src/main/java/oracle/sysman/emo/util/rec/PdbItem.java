package oracle.sysman.emo.util.rec;

/**
 * A pluggable database of a container database that a backup's scope offers: the name of the pluggable database and whether the user selected it
 * for the backup.
 */
public class PdbItem
{
  private final String m_name;
  private boolean m_selected;

  public PdbItem(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean getSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }
}
