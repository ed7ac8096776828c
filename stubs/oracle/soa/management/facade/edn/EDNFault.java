/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.edn.EDNFault: a
 * fault that the Event Delivery Network recorded while it delivered an event to a subscriber. The
 * SOA server can't be had here; a SOA server's facade implements it. Written from the callers.
 */
package oracle.soa.management.facade.edn;

import java.util.Date;

import javax.xml.namespace.QName;

public interface EDNFault
{
  /** Who subscribed to the event: a Java component, a database agent (or, in a search, both). */
  enum SubscriberType { JAVA, DB, BOTH }

  enum FaultType { SYSTEM, BUSINESS }

  /** The faults that a search selects: the recoverable ones or all. */
  enum State { RECOVERABLE, ALL }

  String getId();

  String getShortMessage();

  String getMessage();

  boolean isRecoverable();

  Date getCreationTime();

  QName getEventName();

  String getSubscriberName();

  SubscriberType getSubscriberType();

  FaultType getType();
}
