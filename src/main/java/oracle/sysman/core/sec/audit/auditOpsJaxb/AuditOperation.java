/*
 * Element-level binding for one audit operation: AuditOperationType plus the JAXB Element marker.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import javax.xml.bind.Element;

public interface AuditOperation extends AuditOperationType, Element
{
}
