package oracle.sysman.emSDK.diag.healthCheck;

/**
 * A check of a component's health whose findings go with an incident when it is captured.
 */
public interface HealthCheck
{
}
