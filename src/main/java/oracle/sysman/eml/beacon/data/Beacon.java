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

  public Beacon()
  {
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public void setAvailability(boolean availability)
  {
    m_availability = availability;
  }
}
