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
}
