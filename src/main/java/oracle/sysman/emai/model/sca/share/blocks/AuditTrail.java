package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> Interface for entity that supports audit trail feature. </p>
 * 
 */
public interface AuditTrail {
    /**
     * get audit trail from this object
     *
     * @return the audit trail
     */
    Object getAuditTrail();
}
