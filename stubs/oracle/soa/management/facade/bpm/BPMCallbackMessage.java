/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpm.BPMCallbackMessage: a callback
 * message of a BPM process, as its recovery list holds it. The SOA server can't be had here. Written
 * from the callers.
 */
package oracle.soa.management.facade.bpm;

import java.util.Date;

import oracle.soa.management.facade.Message;

public interface BPMCallbackMessage extends Message
{
  String getId();

  /** The distinguished name of its composite (locator format). */
  String getCompositeDN();

  String getConversationId();

  String getComponentName();

  Date getCreationTime();

  /** Whether the message can be recovered; null when the server doesn't say. */
  Boolean getRecoverable();
}
