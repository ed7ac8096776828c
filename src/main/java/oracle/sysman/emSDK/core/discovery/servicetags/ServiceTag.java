package oracle.sysman.emSDK.core.discovery.servicetags;

/**
 * A service tag, the identity that an installed product publishes on its host, as a lookup
 * takes it.
 */
public class ServiceTag
{
}
