/*
 * Maps the objectIdentityColumns content model, a list of IDcolumn children, onto a DOM element.
 * populateNodeArray collects matching children into slot 0, getIDcolumn reads that slot back as a
 * List, and createJaxbNode wraps each IDcolumn element as an IDcolumnTypeImpl while other nodes
 * fall through to JaxbNode.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ObjectIdentityColumnsTypeImpl extends JaxbNode implements ObjectIdentityColumnsType
{
    public ObjectIdentityColumnsTypeImpl()
    {
        super();
    }

    /**
     * Creates a fresh element named objectIdentityColumns in the SecurityClassManager namespace
     * inside the given document.
     */
    public ObjectIdentityColumnsTypeImpl(XMLDocument ownerDoc)
    {
        super("objectIdentityColumns","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",ownerDoc);
    }

    public ObjectIdentityColumnsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name,namespace,ownerDoc);
    }

    public ObjectIdentityColumnsTypeImpl(XMLElement node)
    {
        super(node);
    }

    public List getIDcolumn()
    {
        // Slot 0 here must match the slot used by populateNodeArray and the position of _IDcolumn
        // in the schema array.
        return super.getList("IDcolumn","http://www.oracle.com/EnterpriseGridControl/SecurityClassManager",this,0);
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        namespace = namespace == null?"":namespace;
        if (name.equals("IDcolumn") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
        {
            IDcolumnTypeImpl obj = new IDcolumnTypeImpl((XMLElement)node);
            return obj;
        }

        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i =0;
        while(n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Children without a local name, such as DOM text nodes, are stepped over.
            if( name == null )
            {
                    n = (XMLNode)n.getNextSibling();
                    i++;
                    continue;
            }
            namespace = namespace == null ? "" : namespace;
            if (name != null && name.equals("IDcolumn") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
            {
                super.setNodeVectorValue(name,namespace,this,0,n);
            }
            n= (XMLNode)n.getNextSibling();
            i++;
        }
        // For children <IDcolumn/>, whitespace text and <other/> in the same namespace, only the
        // first has been stored when this call runs.
        super.populateNodeArray(node);
    }

    /* array of objects defining the schema for this JavaBean */

    protected static final Object[] _IDcolumn = new Object[] {};
    protected static final Object[] _ObjectIdentityColumnsType = new Object[] {_IDcolumn};

    protected Object[] getSchemaObject()
    {
        return _ObjectIdentityColumnsType;
    }
}
