/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpm.BPMCallbackMessage: an callback message that a process engine keeps for recovery.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpm;

import java.util.Date;

public interface BPMCallbackMessage extends oracle.soa.management.facade.Message
{
  String getId();

  String getConversationId();

  /** The composite of the message (locator format). */
  String getCompositeDN();

  String getComponentName();

  Date getCreationTime();

  /** 0 undelivered, 1 resolved, 2 delivered, 3 cancelled, 4 exhausted. */
  int getState();

  /** Whether the message can be recovered, or null when the engine does not say. */
  Boolean getRecoverable();
}
