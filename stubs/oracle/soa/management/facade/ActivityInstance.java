/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.ActivityInstance:
 * an activity of a BPEL or BPMN process instance, as the recovery lists hold it. The SOA server
 * can't be had here; the models only hold it. Written from the callers.
 */
package oracle.soa.management.facade;

public interface ActivityInstance
{
  String getId();

  /** The label of the activity in its process. */
  String getLabel();

  String getComponentInstanceId();

  String getComponentName();

  oracle.soa.management.CompositeDN getCompositeDN();

  java.util.Date getModifyDate();

  Boolean getRecoverable();
}
