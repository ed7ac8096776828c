/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Fault: one fault
 * that a SOA server recorded. The SOA server can't be had here; the SOA pages' models only read
 * these members. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.Date;

public interface Fault
{
  String getId();

  String getName();

  Date getCreationDate();

  String getMessage();

  /** 0 system, 1 business, 2 policy. */
  int getType();

  boolean isRecoverable();

  String getCompositeDN();

  String getComponentName();

  String getServiceName();

  String getReferenceName();

  String getCompositeInstanceId();

  String getComponentInstanceId();

  String getEngineType();

  String getBindingType();

  String getECID();

  /** Whether the fault is a message that the server rejected. */
  boolean isRejectedMessage();

  /** The properties of the fault (as the policy that handled it), by name. */
  java.util.Map<String, String> getProperties();
}
