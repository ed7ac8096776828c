package oracle.sysman.emas.sdk.discovery.common.discover;

/**
 * The type of the application servers' target discoveries (WebLogic, WebSphere, JBoss), which
 * DiscoveryUtil makes by their class names.
 */
public interface TargetDiscovery
{
}
