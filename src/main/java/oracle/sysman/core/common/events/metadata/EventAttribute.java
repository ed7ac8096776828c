package oracle.sysman.core.common.events.metadata;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/**
 * An attribute of events: one that every event has (a system attribute) or one of an event
 * class, by its name and the id the repository gives it; its data type and length, whether
 * events, incidents and problems carry it, and whether rules may test it. Without a label in the
 * repository, the name is its label in every locale.
 */
public class EventAttribute
{
  private final String m_name;
  private final String m_eventClass;
  private long m_attrId;
  private AttributeDataType m_dataType = AttributeDataType.STRING;
  private int m_dataLength;
  private boolean m_appliesToEvent = true;
  private boolean m_appliesToIncident;
  private boolean m_appliesToProblem;
  private boolean m_usedInRule;
  private LocalizedLabel m_label;
  private boolean m_usedInDefaultEmailEventBlock = true;
  private boolean m_valueTranslated;

  public EventAttribute(String name, String eventClass)
  {
    m_name = name;
    m_eventClass = eventClass;
  }

  /**
   * An attribute as the repository registers it; a null event class makes a system attribute.
   * The flags of where it applies are those of the repository's row.
   */
  public EventAttribute(String name, String eventClass, long attrId, AttributeDataType dataType, int dataLength,
                        boolean appliesToEvent, boolean appliesToIncident, boolean appliesToProblem,
                        boolean usedInRule, LocalizedLabel label)
  {
    this(name, eventClass);
    m_attrId = attrId;
    if (dataType != null)
      m_dataType = dataType;
    m_dataLength = dataLength;
    m_appliesToEvent = appliesToEvent;
    m_appliesToIncident = appliesToIncident;
    m_appliesToProblem = appliesToProblem;
    m_usedInRule = usedInRule;
    m_label = label;
  }

  public String getName()
  {
    return m_name;
  }

  public String getEventClass()
  {
    return m_eventClass;
  }

  /** The event class of the attribute; null for a system attribute. */
  public String getEventClassName()
  {
    return m_eventClass;
  }

  public long getAttrId()
  {
    return m_attrId;
  }

  /** SYSTEM when every event has the attribute, else EVENT_CLASS_SPECIFIC. */
  public AttributeType getType()
  {
    return m_eventClass == null ? AttributeType.SYSTEM : AttributeType.EVENT_CLASS_SPECIFIC;
  }

  public AttributeDataType getDataType()
  {
    return m_dataType;
  }

  public int getDataLength()
  {
    return m_dataLength;
  }

  public boolean isAppliesToEvent()
  {
    return m_appliesToEvent;
  }

  public boolean isAppliesToIncident()
  {
    return m_appliesToIncident;
  }

  public boolean isAppliesToProblem()
  {
    return m_appliesToProblem;
  }

  /** Whether the conditions of rules may test the attribute. */
  public boolean isUsedInRule()
  {
    return m_usedInRule;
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
    return m_label == null ? m_name : m_label.getLocalizedLabel(locale);
  }

  /** The key of the attribute's label in its bundle; null when it has none. */
  public String getNLSID()
  {
    return m_label == null ? null : m_label.getNLSID();
  }

  /** The bundle of the attribute's label; null when it has none. */
  public String getResBundle()
  {
    return m_label == null ? null : m_label.getResBundle();
  }
}
