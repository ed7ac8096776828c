/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.ServiceEngine: a service engine of a SOA server (as "workflow", the human workflow engine). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface ServiceEngine
{
  /** The components deployed to the engine that the filter selects. */
  java.util.List<Component> getDeployedComponents(oracle.soa.management.util.ComponentFilter filter) throws Exception;
}
