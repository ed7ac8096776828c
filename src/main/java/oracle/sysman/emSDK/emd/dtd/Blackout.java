package oracle.sysman.emSDK.emd.dtd;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * A blackout as an agent holds it: its name, GUID and description, whether the console created
 * it (else the agent's command line did), whether it covers the targets' nodes, its schedules and
 * its targets.
 */
public class Blackout
{
  private String m_name;
  private String m_guid;
  private String m_description;
  private boolean m_consoleCreated;
  private boolean m_nodeLevel;
  private final List<Schedule> m_schedules = new ArrayList<Schedule>();
  private final List<Target> m_targets = new ArrayList<Target>();

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public void setConsoleCreated(boolean consoleCreated)
  {
    m_consoleCreated = consoleCreated;
  }

  public void setNodeLevel(boolean nodeLevel)
  {
    m_nodeLevel = nodeLevel;
  }

  public void addSchedule(Schedule schedule)
  {
    m_schedules.add(schedule);
  }

  /** Adds a target to the blackout; SAXException when the target can't be one of its elements. */
  public void addTarget(Target target) throws SAXException
  {
    m_targets.add(target);
  }
}
