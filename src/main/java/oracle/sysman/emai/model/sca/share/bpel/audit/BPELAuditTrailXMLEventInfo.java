package oracle.sysman.emai.model.sca.share.bpel.audit;

/**
 * One event of a BPEL instance's audit trail, as the audit trail parser reads it; BPELInstanceInfo
 * keeps them by their order.
 */
public class BPELAuditTrailXMLEventInfo
{
}
