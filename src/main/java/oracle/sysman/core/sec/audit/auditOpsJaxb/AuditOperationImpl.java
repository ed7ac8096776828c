/*
 * Concrete audit operation element node. Constructors delegate to AuditOperationTypeImpl, and the
 * document-only one fixes the name to AuditOperation in the audit-operation namespace.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AuditOperationImpl extends AuditOperationTypeImpl implements AuditOperation
{
    public AuditOperationImpl()
    {
    }

    public AuditOperationImpl(XMLDocument ownerDoc)
    {
        super("AuditOperation", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
    }

    public AuditOperationImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuditOperationImpl(XMLElement node)
    {
        super(node);
    }

}
