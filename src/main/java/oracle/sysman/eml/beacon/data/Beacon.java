package oracle.sysman.eml.beacon.data;

/**
 * A beacon target: its id (target guid), name and type, and whether it counts for the
 * availability of what it tests.
 */
public class Beacon
{
  private String m_id = null;
  private String m_name = null;
  private String m_type = null;
  private boolean m_availability = false;
  private boolean m_isLocal = false;

  public Beacon()
  {
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public void setAvailability(boolean availability)
  {
    m_availability = availability;
  }

  /** Whether the beacon is a local one (the repository's local_beacon flag). */
  public void setIsLocal(boolean isLocal)
  {
    m_isLocal = isLocal;
  }
}
