/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpmn.BPMNServiceEngine:
 * the BPMN engine of a SOA server, which lists and recovers its stuck messages and activities. The
 * SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpmn;

import java.util.List;

import oracle.soa.management.facade.ActivityInstance;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.bpm.BPMCallbackMessage;
import oracle.soa.management.facade.bpm.BPMInvokeMessage;
import oracle.soa.management.util.ActivityInstanceFilter;
import oracle.soa.management.util.MessageFilter;

public interface BPMNServiceEngine extends ServiceEngine
{
  List<BPMInvokeMessage> getInvokeMessages(MessageFilter filter) throws Exception;

  List<BPMCallbackMessage> getCallbackMessages(MessageFilter filter) throws Exception;

  List<ActivityInstance> getActivities(ActivityInstanceFilter filter) throws Exception;

  void recoverInvokeMessages(List<BPMInvokeMessage> messages) throws Exception;

  void recoverCallbackMessages(List<BPMCallbackMessage> messages) throws Exception;

  void recoverActivities(List<ActivityInstance> activities) throws Exception;

  void cancelInvokeMessages(List<BPMInvokeMessage> messages) throws Exception;

  void cancelCallbackMessages(List<BPMCallbackMessage> messages) throws Exception;
}
