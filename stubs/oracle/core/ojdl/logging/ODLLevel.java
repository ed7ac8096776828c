/*
 * Stand-in for the diagnostic logging library's ODLLevel (oracle.core.ojdl.logging): the
 * message-type levels as java.util.logging levels, and the mapping from a level to a message
 * type and its numeric level. Only the members the callers use.
 */
package oracle.core.ojdl.logging;

import java.util.logging.Level;

import oracle.core.ojdl.MessageType;

public class ODLLevel extends Level
{
  public static final ODLLevel INTERNAL_ERROR = new ODLLevel("INTERNAL_ERROR", 1100);
  public static final ODLLevel ERROR = new ODLLevel("ERROR", 1000);
  public static final ODLLevel WARNING = new ODLLevel("WARNING", 900);
  public static final ODLLevel NOTIFICATION = new ODLLevel("NOTIFICATION", 800);
  public static final ODLLevel TRACE = new ODLLevel("TRACE", 500);

  protected ODLLevel(String name, int value)
  {
    super(name, value);
  }

  /**
   * Returns the message type of a level and puts the level within that type (1, 16 or 32) in
   * level[0].
   */
  public static MessageType getMsgTypeAndLevel(Level l, int[] level)
  {
    int v = l.intValue();
    MessageType type;
    int lvl = 1;
    if (v > Level.SEVERE.intValue()) type = MessageType.INTERNAL_ERROR;
    else if (v >= Level.SEVERE.intValue()) type = MessageType.ERROR;
    else if (v >= Level.WARNING.intValue()) type = MessageType.WARNING;
    else if (v >= Level.INFO.intValue()) type = MessageType.NOTIFICATION;
    else
    {
      type = MessageType.TRACE;
      lvl = v >= Level.FINE.intValue() ? 1 : v >= Level.FINER.intValue() ? 16 : 32;
    }
    if (level != null && level.length > 0) level[0] = lvl;
    return type;
  }

  /**
   * The level of a message type and its level within the type, as getMsgTypeAndLevel splits it;
   * null for no type.
   */
  public static Level getLevel(MessageType type, int level)
  {
    if (type == null) return null;
    switch (type)
    {
      case INTERNAL_ERROR: return INTERNAL_ERROR;
      case ERROR: return Level.SEVERE;
      case WARNING: return Level.WARNING;
      case NOTIFICATION: return Level.INFO;
      case TRACE: return level <= 1 ? Level.FINE : level <= 16 ? Level.FINER : Level.FINEST;
      default: return null;
    }
  }
}
