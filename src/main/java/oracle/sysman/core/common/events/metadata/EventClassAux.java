package oracle.sysman.core.common.events.metadata;

import java.util.LinkedHashMap;

/** What EventMetadataAux.properties adds to an event class: its attributes for the console, in order. */
public class EventClassAux
{
  private final LinkedHashMap<String, EventClassAttributeAux> m_attributes =
    new LinkedHashMap<String, EventClassAttributeAux>();

  public LinkedHashMap<String, EventClassAttributeAux> getAttributes()
  {
    return m_attributes;
  }
}
