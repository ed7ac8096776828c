/*
 * Stand-in for the SOA server's Event Delivery Network facade (the SOA
 * infrastructure's client library is not served by a registry, and the SOA
 * server can't be had here): the calls on its database agents that the
 * console's models make; a SOA server's facade implements it.
 */
package oracle.soa.management.facade.edn;

import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.internal.facade.edn.Agent;
import oracle.soa.management.internal.facade.edn.Event;
import oracle.soa.management.internal.facade.edn.Subscription;

public interface IEDN
{
    List<Agent> getAgents();

    /** Adds an agent that calls the PL/SQL procedure; returns its id. */
    String addAgent(String agentName, String callback);

    void updateAgent(String agentId, String callback);

    void deleteAgent(String agentId);

    /**
     * The subscriptions of the type that match the criteria given (null: any): the event's
     * namespace and name, the XPath filter, the consistency, the database agent, and the Java
     * application.
     */
    boolean dbSubscriptionsSupported();

    List<Event> getEvents();

    /** The events whose name matches the filter. */
    List<Event> findEvents(String filter);

    long getNumberOfSubscriptions(String eventNamespace, String eventName);

    List<Fault> getEventFaults(oracle.soa.management.util.EDNFaultFilter filter);

    /** The event definition (EDL) of the event. */
    String getEDL(String eventNamespace, String eventName);

    /** Publishes the payload as an event of the namespace and name, as a test. */
    void testEventPublish(String eventNamespace, String eventName, String payload);

    List<Subscription> findSubscriptions(Subscription.SubscriptionType type, String eventNamespace,
                                         String eventName, String xpathFilter,
                                         Subscription.Consistency consistency, String dbAgentName,
                                         String owner, String target, String javaAppName);

    /** The namespaces of the events that the network knows. */
    List<String> getNamespaces();

    /** The events of the namespace. */
    List<Event> findEventsUsingNamespace(String namespace);

    /** Adds the subscription; gives its id. */
    String createSubscription(Subscription subscription);

    void updateSubscription(Subscription subscription);

    void deleteSubscription(String subscriptionId);

    /** Delivers the events of the faults again. */
    void resubmitEvents(String[] faultIds);

    /** Drops the events of the faults. */
    void abortEvents(String[] faultIds);

    /** Delivers the event of the fault again, with the payload given. */
    void resubmitEvent(String faultId, String payload);

    void abortEvent(String faultId);

    /** The payload of the event of the fault. */
    String getFaultPayload(String faultId);
}
