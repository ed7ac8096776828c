package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

/**
 * An attribute of an event class, by its name; the repository registers no label for it, so the
 * name is its label in every locale.
 */
public class EventAttribute
{
  private final String m_name;
  private final String m_eventClass;

  public EventAttribute(String name, String eventClass)
  {
    m_name = name;
    m_eventClass = eventClass;
  }

  public String getName()
  {
    return m_name;
  }

  public String getEventClass()
  {
    return m_eventClass;
  }

  public String getLocalizedLabel(Locale locale)
  {
    return m_name;
  }
}
