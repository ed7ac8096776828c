package oracle.sysman.emSDK.topo;

/**
 * Carries out the menu commands on the topology objects of one type; the topology manager keeps
 * the handler registered for each object type.
 */
public interface TopoCommandHandler
{
}
