package oracle.sysman.emSDK.diag.healthCheck;

/**
 * A check of the server's health that an incident runs when it is captured, its name and result
 * recorded with the incident's dumps.
 */
public interface HealthCheck
{
  String getName();

  /** Runs the check; returns its result as text. */
  String execute() throws Exception;
}
