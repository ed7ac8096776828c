package oracle.sysman.emSDK.agent.logging;

/**
 * Hands out the agent-side logger of a class, named after the class.
 */
public class LoggerFactory
{
  public static Logger getLogger(Class<?> clazz)
  {
    return new Logger(clazz.getName());
  }
}
