/*
 * Root element of the audit descriptor; validateXml casts the unmarshalled result to this
 * interface.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import javax.xml.bind.Element;

public interface AuditManager extends AuditManagerType, Element
{
}
