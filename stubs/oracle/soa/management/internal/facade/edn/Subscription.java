/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.edn.Subscription: a subscription of the Event Delivery Network to an event, by a database agent or a Java application. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.internal.facade.edn;

public interface Subscription
{
  enum SubscriptionType
  {
    DB, JAVA
  }

  enum Consistency
  {
    IMMEDIATE, ONE_AND_ONLY_ONE, GUARANTEED_DELIVERY
  }
}
