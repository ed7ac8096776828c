package oracle.sysman.emSDK.admObj;

/**
 * An administered object that a page creates or edits, such as a group: its name, its attributes
 * and whether it is being created or edited. A subclass reads its attributes from the repository
 * and then calls initialize, and saves them and then calls commit; once read or saved, the object
 * exists and is edited.
 */
public abstract class AdminObject
{
  /** The object is new: it is being created. */
  public static final int MODE_CREATE = 0;
  /** The object exists: it is being edited. */
  public static final int MODE_EDIT = 1;

  private int m_mode = MODE_CREATE;
  private String m_name;
  private Attributes m_currentAttributes;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public int getMode()
  {
    return m_mode;
  }

  public boolean isCreating()
  {
    return m_mode == MODE_CREATE;
  }

  public boolean isEditing()
  {
    return m_mode == MODE_EDIT;
  }

  public void setCreating(boolean creating)
  {
    m_mode = creating ? MODE_CREATE : MODE_EDIT;
  }

  public Attributes getCurrentAttributes()
  {
    return m_currentAttributes;
  }

  public void setCurrentAttributes(Attributes attributes)
  {
    m_currentAttributes = attributes;
  }

  /** Called once the attributes of an existing object are read: it is edited from now on. */
  public void initialize() throws AdminObjectException
  {
    m_mode = MODE_EDIT;
  }

  /** Called once the attributes are saved: the object exists, and is edited from now on. */
  public void commit() throws AdminObjectException
  {
    m_mode = MODE_EDIT;
  }

  /** Drops the attributes when the page that held the object is done with it. */
  public void cleanup()
  {
    m_currentAttributes = null;
  }
}
