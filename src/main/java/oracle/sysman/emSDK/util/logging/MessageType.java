package oracle.sysman.emSDK.util.logging;

/**
 * The type of a logged message, from the most to the least severe, with the number that stands
 * for it in the repository's log tables; UNKNOWN for a number that no type has.
 */
public enum MessageType
{
  UNKNOWN(0),
  INCIDENT_ERROR(1),
  ERROR(2),
  WARNING(3),
  NOTIFICATION(4),
  TRACE(5);

  private final int m_value;

  private MessageType(int value)
  {
    m_value = value;
  }

  public int intValue()
  {
    return m_value;
  }
}
