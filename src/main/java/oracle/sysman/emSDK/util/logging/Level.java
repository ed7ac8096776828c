package oracle.sysman.emSDK.util.logging;

/**
 * Levels of the console's loggers: the java.util.logging levels, and INCIDENT above SEVERE for
 * faults that call for an incident. Each level also stands as a message type and a sub-level,
 * written "TYPE:sub" (SEVERE is "ERROR:1", FINEST is "TRACE:32"), as the repository's log
 * tables keep it.
 */
public class Level extends java.util.logging.Level
{
  public static final Level OFF = new Level("OFF", Integer.MAX_VALUE, MessageType.UNKNOWN, 1);
  public static final Level INCIDENT = new Level("INCIDENT", 1100, MessageType.INCIDENT_ERROR, 1);
  public static final Level SEVERE = new Level("SEVERE", 1000, MessageType.ERROR, 1);
  public static final Level WARNING = new Level("WARNING", 900, MessageType.WARNING, 1);
  public static final Level INFO = new Level("INFO", 800, MessageType.NOTIFICATION, 1);
  public static final Level CONFIG = new Level("CONFIG", 700, MessageType.NOTIFICATION, 16);
  public static final Level FINE = new Level("FINE", 500, MessageType.TRACE, 1);
  public static final Level FINER = new Level("FINER", 400, MessageType.TRACE, 16);
  public static final Level FINEST = new Level("FINEST", 300, MessageType.TRACE, 32);
  /** The finest sub-level of the ERROR type ("ERROR:32"), logged only as finely as FINEST. */
  public static final Level SEVERE_FINEST = new Level("SEVERE_FINEST", 300, MessageType.ERROR, 32);
  public static final Level ALL = new Level("ALL", Integer.MIN_VALUE, MessageType.TRACE, 32);

  /** Finest last within each message type, so that parse finds the nearest sub-level. */
  private static final Level[] s_levels =
    { OFF, INCIDENT, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST, ALL };

  private final MessageType m_messageType;
  private final int m_subLevel;

  protected Level(String name, int value, MessageType messageType, int subLevel)
  {
    super(name, value);
    m_messageType = messageType;
    m_subLevel = subLevel;
  }

  public MessageType getMessageType()
  {
    return m_messageType;
  }

  public int getSubLevel()
  {
    return m_subLevel;
  }

  /**
   * Returns the level of the given name (any case), number, or "TYPE:sub"; for the latter the
   * level of that type whose sub-level is the highest not above sub, or the type's first level.
   * @throws IllegalArgumentException if the name is no level's
   */
  public static Level parse(String name) throws IllegalArgumentException
  {
    String n = name.trim();
    int colon = n.indexOf(':');
    if (colon > 0)
    {
      String type = n.substring(0, colon);
      int sub = Integer.parseInt(n.substring(colon + 1).trim());
      Level found = null;
      for (Level l : s_levels)
        if (l.m_messageType.name().equalsIgnoreCase(type)
            && (found == null || l.m_subLevel <= sub && l.m_subLevel > found.m_subLevel))
          found = l;
      if (found != null)
        return found;
    }
    for (Level l : s_levels)
      if (l.getName().equalsIgnoreCase(n))
        return l;
    try
    {
      int v = Integer.parseInt(n);
      for (Level l : s_levels)
        if (l.intValue() == v)
          return l;
    }
    catch (NumberFormatException e)
    {
    }
    throw new IllegalArgumentException("Bad level \"" + name + "\"");
  }
}
