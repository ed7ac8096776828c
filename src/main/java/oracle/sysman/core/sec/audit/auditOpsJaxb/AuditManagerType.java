/*
 * Contract for the descriptor root: the operation list that registration and deregistration
 * iterate.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import java.util.List;

public interface AuditManagerType
{

    public List getAuditOperation();

}
