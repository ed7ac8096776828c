/*
 * Stand-in for the diagnostic logging library's MessageType (oracle.core.ojdl): the types a log
 * message is written under.
 */
package oracle.core.ojdl;

public enum MessageType
{
  INTERNAL_ERROR, ERROR, WARNING, NOTIFICATION, TRACE, UNKNOWN;

  /** The message type of the name, or null when the name is none. */
  public static MessageType getMessageType(String name)
  {
    for (MessageType type : values())
      if (type.name().equalsIgnoreCase(name))
        return type;
    return null;
  }
}
