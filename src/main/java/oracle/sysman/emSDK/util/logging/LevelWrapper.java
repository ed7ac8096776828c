package oracle.sysman.emSDK.util.logging;

/**
 * The log4j level names under which {@link LoggerWrapper}'s callers ask whether a level is
 * enabled, as the console's levels.
 */
public final class LevelWrapper
{
  public static final Level FATAL = Level.INCIDENT;
  public static final Level ERROR = Level.SEVERE;
  public static final Level WARN = Level.WARNING;
  public static final Level INFO = Level.INFO;
  public static final Level DEBUG = Level.FINE;
  public static final Level TRACE = Level.FINEST;

  private LevelWrapper()
  {
  }
}
