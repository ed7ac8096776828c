/*
 * Concrete root element node. Constructors delegate to AuditManagerTypeImpl, and the document-only
 * one fixes the name to AuditManager in the audit-operation namespace.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AuditManagerImpl extends AuditManagerTypeImpl implements AuditManager
{
    public AuditManagerImpl()
    {
    }

    public AuditManagerImpl(XMLDocument ownerDoc)
    {
        super("AuditManager", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
    }

    public AuditManagerImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuditManagerImpl(XMLElement node)
    {
        super(node);
    }

}
