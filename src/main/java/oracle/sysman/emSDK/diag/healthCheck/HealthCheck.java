package oracle.sysman.emSDK.diag.healthCheck;

/**
 * A health check to be recorded with an incident; the incident lists each one given.
 */
public interface HealthCheck
{
}
