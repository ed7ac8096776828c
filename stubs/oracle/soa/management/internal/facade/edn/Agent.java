/*
 * Stand-in for the SOA server's Event Delivery Network database agent (the SOA
 * infrastructure's client library is not served by a registry): its name and
 * the PL/SQL procedure that it calls; only the members that the callers use.
 */
package oracle.soa.management.internal.facade.edn;

public class Agent
{
    private final String agentName;
    private final String callback;

    public Agent(String agentName, String callback)
    {
        this.agentName = agentName;
        this.callback = callback;
    }

    public String getAgentName()
    {
        return agentName;
    }

    public String getCallback()
    {
        return callback;
    }
}
