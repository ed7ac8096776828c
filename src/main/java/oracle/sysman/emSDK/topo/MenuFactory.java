package oracle.sysman.emSDK.topo;

/**
 * Contributes menu entries for the topology objects of one type; the topology manager keeps the
 * factories registered for each object type.
 */
public interface MenuFactory
{
}
