package oracle.sysman.e2e.model.ad4j.remote;

/**
 * The settings and state of the JVM diagnostics engine (the manager), shared by its servlets,
 * filters and REST resources.
 */
public class Jam
{
  /**
   * True when the engine's REST APIs are turned off: RestFilter then answers every REST request
   * itself.
   */
  public static volatile boolean disableRest = false;

  /**
   * The name of the managed server that the engine runs in (the server's weblogic.Name), which
   * names the engine's sessions in the repository.
   */
  public static String managerManagedServerName = System.getProperty("weblogic.Name", "");

  /**
   * Repository connection retries: how many times a failed connection is tried again, the
   * seconds between those tries, and the minutes before a connection that failed is tried at all
   * (set by AD4JManagerServlet from its parameters).
   */
  public static int dbConnectionRetries = 0;
  public static int dbConnectionIntervalBetweenRetriesSec = 5;
  public static int dbConnectionRetryIntervalMin = 15;
}
