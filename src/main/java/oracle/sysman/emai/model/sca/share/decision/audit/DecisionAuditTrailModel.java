package oracle.sysman.emai.model.sca.share.decision.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;

/**
 * Audit trail model of a decision (business rules) instance: the tree and the node selection of
 * AuditTrailModel; a decision's audit details come from DecisionAuditTrailParsingHandler.
 */
public class DecisionAuditTrailModel extends AuditTrailModel
{
}
