/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.mediator.MediatorGroup:
 * a resequencing group of a mediator component. The SOA server can't be had here; the models only hold it. Written from the callers.
 */
package oracle.soa.management.facade.mediator;

import java.util.Date;


public interface MediatorGroup
{
  String getGroupId();

  String getState();

  Date getLastProcessedTime();

  String getLastProcessedInstanceId();

  String getNextInstanceId();

  String getLastProcessedSequenceId();

  String getNextSequenceId();

  MediatorInstance getFaultedInstance();
}
