/*
 * Empty value object that AuditTrailHelper holds as input for building audit trees.
 */
package oracle.sysman.emai.model.sca.share.audit;

public class AuditTrailValueObject {
}
