/*
 * Writes a TM event to the audit service of the security context bound to the calling thread, but
 * only when auditing is on for that event name. The status string decides success versus failure,
 * and the agent id becomes the record's primary object. Up to fifteen extra attributes fill the
 * supplementary data slots in order. A missing context or a database failure is logged rather than
 * thrown.
 */
package oracle.sysman.eml.agent.client;

import java.sql.SQLException;

import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class provides an audit logging mechanism for TM supplied events. Supply 
 * an instance as the {@link Auditor} for the component to the 
 * {@link TMClientManager}.
 */
public class Auditor extends TMClientManager.AuditorBase
{
  /**
   * {@inheritDoc}
   */
  public void logEvent(String eventName, String agentId, String eventStatus, String eventMessage, String ... eventAttributes)
  {
    if (eventName == null)
    {
      throw new IllegalArgumentException("eventName == null");
    }
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    if (eventStatus == null)
    {
      throw new IllegalArgumentException("eventStatus == null");
    }

    final Logger log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(Auditor.class);
    final EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
    // Without a context nothing is audited; the new exception is logged only to capture the
    // caller's stack trace.
    if (secCtxt == null)
    {
      log.error("unable to get an " + EMSecurityContext.class.getSimpleName() + " in the current thread", new IllegalStateException());
      return;
    }
    AuditService audSvc = secCtxt.getAuditService();
    // Only an exact, case-sensitive match with the SUCCEEDED enum name counts as success; any
    // other status is recorded as FAILURE.
    boolean succeeded = TMOperationStatus.SUCCEEDED.name().equals(eventStatus);

    if (audSvc.isAuditOn(eventName))
    {
      final AuditRecord audRec = new AuditRecord(eventName, succeeded ? "SUCCESS" : "FAILURE");
      audRec.setPrimaryObject("EMD_URL", agentId, null);
      if (eventAttributes != null)
      {
        for (int i = 0; i < eventAttributes.length; i++)
        {
          // Slots are numbered from 1 while the array starts at 0. With 17 attributes, slots 1 to
          // 15 are filled, and indexes 15 and 16 are each warned about and dropped, with the
          // warning showing the 0-based index.
          switch (i + 1)
          {
            case  1: audRec.setEvtSuppData1(eventAttributes[i]); break;
            case  2: audRec.setEvtSuppData2(eventAttributes[i]); break;
            case  3: audRec.setEvtSuppData3(eventAttributes[i]); break;
            case  4: audRec.setEvtSuppData4(eventAttributes[i]); break;
            case  5: audRec.setEvtSuppData5(eventAttributes[i]); break;
            case  6: audRec.setEvtSuppData6(eventAttributes[i]); break;
            case  7: audRec.setEvtSuppData7(eventAttributes[i]); break;
            case  8: audRec.setEvtSuppData8(eventAttributes[i]); break;
            case  9: audRec.setEvtSuppData9(eventAttributes[i]); break;
            case 10: audRec.setEvtSuppData10(eventAttributes[i]); break;
            case 11: audRec.setEvtSuppData11(eventAttributes[i]); break;
            case 12: audRec.setEvtSuppData12(eventAttributes[i]); break;
            case 13: audRec.setEvtSuppData13(eventAttributes[i]); break;
            case 14: audRec.setEvtSuppData14(eventAttributes[i]); break;
            case 15: audRec.setEvtSuppData15(eventAttributes[i]); break;
            
            default:  log.warn(String.format("%s event attribute %d does not fit", eventName, i)); break;
          }
        }
      }
      audRec.setOperationMessage(eventMessage);
      try
      {
        audSvc.auditLog(audRec, 1);
      }
      catch (SQLException sqlx)
      {
        // The failure is only logged, so callers of logEvent never see an audit write error.
        log.error(String.format("unable to update the audit log for %s against %s", eventName, agentId), sqlx);
      }
    }
  }
}
