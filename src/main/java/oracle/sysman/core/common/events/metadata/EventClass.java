package oracle.sysman.core.common.events.metadata;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * A class of events as the repository registers it: its name, its label, whether its events are
 * raised on a target, the kind of object they are raised on, and the severities they may carry.
 */
public class EventClass
{
  /** Whether the events of a class are raised on a target: always, sometimes, or never. */
  public enum TargetAware
  {
    ALWAYS, SOMETIMES, NEVER;

    /** The code of the awareness: 0 always, 1 sometimes, 2 never. */
    public int getInternalCode()
    {
      return ordinal();
    }
  }

  private final String m_name;
  private final LocalizedLabel m_label;
  private final TargetAware m_targetAware;
  private final String m_sourceObjectType;
  private final List<SeverityCode> m_severities;
  private final String m_resBundle;
  private final String m_nlsId;
  private final String m_version;
  private List<EventAttribute> m_notifAttributes;

  public EventClass(String name, String label, String resBundle, String nlsId, TargetAware targetAware,
                    String sourceObjectType, List<SeverityCode> severities, String version)
  {
    m_name = name;
    m_resBundle = resBundle;
    m_nlsId = nlsId;
    m_version = version;
    m_label = new LocalizedLabel(label == null ? name : label, nlsId, resBundle);
    m_targetAware = targetAware;
    m_sourceObjectType = sourceObjectType;
    m_severities = Collections.unmodifiableList(severities == null ? Arrays.asList(SeverityCode.values()) : severities);
  }

  public String getName()
  {
    return m_name;
  }

  public String getLocalizedLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  public String getResourceBundle()
  {
    return m_resBundle;
  }

  /** The version of the class's metadata that the repository registers. */
  public String getVersion()
  {
    return m_version;
  }

  public TargetAware getTargetAware()
  {
    return m_targetAware;
  }

  public String getSourceObjectType()
  {
    return m_sourceObjectType;
  }

  /** The attributes of the class that notifications carry: all that the repository registers for it, in their order. */
  public synchronized List<EventAttribute> getNotifAttributes()
  {
    if (m_notifAttributes == null)
    {
      try
      {
        m_notifAttributes = Collections.unmodifiableList(EventUtility.getCAAttrsForEventType(m_name));
      }
      catch (SQLException e)
      {
        throw new IllegalStateException("The attributes of event class " + m_name + " cannot be read from the repository", e);
      }
    }
    return m_notifAttributes;
  }

  /** The attributes of the class, in the order of their ids. */
  public List<EventAttribute> getAttributes()
  {
    return getNotifAttributes();
  }

  /** The attribute of the class of this name; null when the class has none. */
  public EventAttribute getAttribute(String name)
  {
    for (EventAttribute attr : getAttributes())
      if (attr.getName().equals(name))
        return attr;
    return null;
  }

  /** The attributes of the class that the conditions of rules may test. */
  public List<EventAttribute> getRuleAttributes()
  {
    List<EventAttribute> attrs = new java.util.ArrayList<EventAttribute>();
    for (EventAttribute attr : getAttributes())
      if (attr.isUsedInRule())
        attrs.add(attr);
    return attrs;
  }

  /** The severities that events of this class may carry; CLEAR is accepted for every class. */
  public List<SeverityCode> getSeverities()
  {
    return m_severities;
  }
}
