/*
 * Holds one value of an event's context, either text or a number: each constructor sets one field
 * and leaves the other null, and the type is judged from which one is set.
 */
package oracle.sysman.core.common.events.model;

import java.io.Serializable;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;

/**
 * A value of an event's context: text or a number.
 */
public class EventContextValueImpl implements EventContextValue, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_string;
  private final NUMBER m_number;

  public EventContextValueImpl(String value)
  {
    m_string = value;
    m_number = null;
  }

  public EventContextValueImpl(NUMBER value)
  {
    m_string = null;
    m_number = value;
  }

  public String getStringValue()
  {
    return m_string;
  }

  public NUMBER getNumericValue()
  {
    return m_number;
  }

  /**
   * A value made from a null NUMBER reports STRING, as does one made from any text, null included.
   */
  public ContextType getType()
  {
    return m_number != null ? ContextType.NUMERIC : ContextType.STRING;
  }
}
