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
  private boolean m_usedInDefaultEmailEventBlock = true;
  private boolean m_valueTranslated;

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

  /** Whether the default e-mail lists the attribute in its block of the event's details. */
  public boolean isUsedInDefaultEmailEventBlock()
  {
    return m_usedInDefaultEmailEventBlock;
  }

  public void setUsedInDefaultEmailEventBlock(boolean used)
  {
    m_usedInDefaultEmailEventBlock = used;
  }

  /** Whether the attribute's values are keys of messages, shown translated. */
  public boolean isValueTranslated()
  {
    return m_valueTranslated;
  }

  public void setValueTranslated(boolean translated)
  {
    m_valueTranslated = translated;
  }

  public String getLocalizedLabel(Locale locale)
  {
    return m_name;
  }
}
