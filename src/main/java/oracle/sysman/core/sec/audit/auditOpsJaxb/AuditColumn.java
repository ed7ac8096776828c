/*
 * Element-level binding for an audit column: AuditColumnType's Name plus the JAXB Element marker.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import javax.xml.bind.Element;

public interface AuditColumn extends AuditColumnType, Element
{
}
