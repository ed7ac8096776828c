/*
 * Concrete audit column element node. Every constructor passes straight to AuditColumnTypeImpl,
 * and the document-only one fixes the element name to AuditColumn in the audit-operation
 * namespace.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AuditColumnImpl extends AuditColumnTypeImpl implements AuditColumn
{
    public AuditColumnImpl()
    {
    }

    public AuditColumnImpl(XMLDocument ownerDoc)
    {
        super("AuditColumn", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
    }

    public AuditColumnImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuditColumnImpl(XMLElement node)
    {
        super(node);
    }

}
