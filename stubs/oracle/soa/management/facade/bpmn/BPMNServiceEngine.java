/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpmn.BPMNServiceEngine: the BPMN service engine of a SOA server: the variables of faulted instances, the messages and activities kept for recovery.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpmn;

import java.util.List;

import oracle.soa.management.facade.ActivityInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.bpm.BPMCallbackMessage;
import oracle.soa.management.facade.bpm.BPMInvokeMessage;
import oracle.soa.management.util.ActivityInstanceFilter;
import oracle.soa.management.util.MessageFilter;

public interface BPMNServiceEngine extends oracle.soa.management.facade.ServiceEngine
{
  /** The names of the variables of the faulted instance. */
  String[] getVariableNames(Fault fault) throws Exception;

  String getVariable(Fault fault, String name) throws Exception;

  void setVariable(Fault fault, String name, String value) throws Exception;

  /** The invoke messages kept for recovery that the filter selects. */
  List<BPMInvokeMessage> getInvokeMessages(MessageFilter filter) throws Exception;

  List<BPMCallbackMessage> getCallbackMessages(MessageFilter filter) throws Exception;

  /** The activities of process instances that the filter selects. */
  List<ActivityInstance> getActivities(ActivityInstanceFilter filter) throws Exception;

  void recoverInvokeMessages(List<BPMInvokeMessage> messages) throws Exception;

  void recoverCallbackMessages(List<BPMCallbackMessage> messages) throws Exception;

  void recoverActivities(List<ActivityInstance> activities) throws Exception;

  void resetInvokeMessagesRecoverAttempts(List<BPMInvokeMessage> messages) throws Exception;

  void resetCallbackMessagesRecoverAttempts(List<BPMCallbackMessage> messages) throws Exception;

  void cancelInvokeMessages(List<BPMInvokeMessage> messages) throws Exception;

  void cancelCallbackMessages(List<BPMCallbackMessage> messages) throws Exception;
}
