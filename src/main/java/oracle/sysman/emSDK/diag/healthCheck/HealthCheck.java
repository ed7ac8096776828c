package oracle.sysman.emSDK.diag.healthCheck;

public class HealthCheck
{
}
