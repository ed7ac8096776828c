package oracle.sysman.emInternalSDK.db.exadata;

/**
 * The type of the Exadata health triage page's backing bean (HealthTriageBean); its callers
 * reach the bean's own members.
 */
public interface HealthTriage
{
}
