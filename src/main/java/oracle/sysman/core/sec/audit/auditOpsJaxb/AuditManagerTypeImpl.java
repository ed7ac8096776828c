/*
 * Binds the descriptor root, whose only child property is the repeated AuditOperation element.
 * populateNodeArray stores each matching child in list slot 0. createJaxbNode wraps such children
 * as AuditOperationTypeImpl. getAuditOperation reads slot 0 back, so the index 0 ties all three
 * together. Nodes of any other name or namespace are left to JaxbNode.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AuditManagerTypeImpl extends JaxbNode implements AuditManagerType
{
    public AuditManagerTypeImpl()
    {
    }

    public AuditManagerTypeImpl(XMLDocument ownerDoc)
    {
        super("AuditManager", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
    }

    public AuditManagerTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuditManagerTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * getter method for property "AuditOperation"
     */

    @Override
    public List getAuditOperation()
    {
        // Reads slot 0 under AuditOperation in the audit-operation namespace, the same slot that
        // populateNodeArray fills.
        return (List) super.getList("AuditOperation", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", this, 0);
    }



    /**
     *createJaxbNode.
     */

    @Override
    public Object createJaxbNode(
            XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();


        // A missing namespace compares as empty, so an AuditOperation element without the
        // namespace does not match below and falls to the superclass.
        if (namespace == null)
            namespace = "";


        // Only AuditOperation in the audit-operation namespace becomes an AuditOperationTypeImpl,
        // which is what the casts in AuditMetadataManager rely on.
        if (name.equals("AuditOperation") &&
                namespace.equals("http://www.oracle.com/EnterpriseGridControl/EMAuditOperation"))
        {
            AuditOperationTypeImpl obj = new AuditOperationTypeImpl((XMLElement)  node);
            return obj;
        }


        return super.createJaxbNode(node);
    }


    /**
     * populateNodeArray.
     */

    @Override
    public void populateNodeArray(
            XMLNode node)
    {
        XMLNode n;
        String name;
        String namespace;
        int i;

        n = (XMLNode)  node.getFirstChild();
        i = 0;
        while (n != null)
        {
            name = n.getLocalName();
            namespace = n.getNamespaceURI();

            if (name == null)
            {
                n = (XMLNode)  n.getNextSibling();
                i++;
                continue;
            }

            if (namespace == null)
                namespace = "";


            // Each matching child is appended to slot 0; other elements are passed over here.
            if (name != null && name.equals("AuditOperation") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/EMAuditOperation"))
            {
                super.setNodeVectorValue("AuditOperation", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", this, 0, n);
            }

            n = (XMLNode)  n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }


    /**
     * getSchemaObject.
     */

    protected static final Object[] _AuditOperation =
    {
    };

    /**
     * One entry, _AuditOperation, for the one child property of the root.
     */
    protected static final Object[] _AuditManagerType =
    {
        _AuditOperation
    };
    protected Object[] getSchemaObject()
    {
        return _AuditManagerType;
    }

}
