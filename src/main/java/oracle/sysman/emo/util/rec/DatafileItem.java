package oracle.sysman.emo.util.rec;

/**
 * A data file of the database that a backup's scope offers: the name of the data file (its path) and whether the user selected it
 * for the backup.
 */
public class DatafileItem
{
  private final String m_name;
  private boolean m_selected;

  public DatafileItem(String name)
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
