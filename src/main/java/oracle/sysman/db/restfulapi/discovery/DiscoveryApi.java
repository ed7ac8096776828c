package oracle.sysman.db.restfulapi.discovery;

/**
 * The database discovery REST API: the logger category under which the discovery and OCI
 * database integration resources log.
 */
public class DiscoveryApi
{
}
