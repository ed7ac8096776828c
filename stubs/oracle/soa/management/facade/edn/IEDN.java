/*
 * Stand-in for the SOA server's Event Delivery Network facade (the SOA
 * infrastructure's client library is not served by a registry, and the SOA
 * server can't be had here): the calls on its database agents that the
 * console's models make; a SOA server's facade implements it.
 */
package oracle.soa.management.facade.edn;

import java.util.List;

import oracle.soa.management.internal.facade.edn.Agent;

public interface IEDN
{
    List<Agent> getAgents();

    /** Adds an agent that calls the PL/SQL procedure; returns its id. */
    String addAgent(String agentName, String callback);

    void updateAgent(String agentId, String callback);

    void deleteAgent(String agentId);
}
