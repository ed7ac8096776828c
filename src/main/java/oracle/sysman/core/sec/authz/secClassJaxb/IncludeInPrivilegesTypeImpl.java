/*
 * Binds includeInPrivileges, which holds a repeated privName child in the SecurityClassManager
 * namespace, to a List. When a parsed node is loaded, populateNodeArray walks its children and
 * registers each matching privName under slot 0. getPrivName reads that same slot, so the two
 * indexes must stay in step. createJaxbNode builds a PrivNameTypeImpl wrapper for each such child
 * and passes every other node to JaxbNode.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class IncludeInPrivilegesTypeImpl extends JaxbNode
    implements IncludeInPrivilegesType
{

    public IncludeInPrivilegesTypeImpl()
    {
    }

    public IncludeInPrivilegesTypeImpl(XMLDocument ownerDoc)
    {
        super("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IncludeInPrivilegesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IncludeInPrivilegesTypeImpl(XMLElement element)
    {
        super(element);
    }

    public List getPrivName()
    {
        // Slot 0 matches the index used in populateNodeArray and the position of _PrivName in the
        // schema array.
        return super.getList("privName", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0);
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // Unqualified nodes get an empty namespace, so the equals call below never runs on null.
        if(namespace == null)
            namespace = "";
        // Both the local name and the namespace must match; a privName in any other namespace
        // falls through to the parent.
        if(name.equals("privName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
        {
            PrivNameTypeImpl privName = new PrivNameTypeImpl((XMLElement)node);
            return privName;
        } else
        {
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
        int i = 0;
        for(XMLNode child = (XMLNode)node.getFirstChild(); child != null;)
        {
            String name = child.getLocalName();
            String namespace = child.getNamespaceURI();
            // Nodes with no local name, such as text or comments, are stepped over.
            if(name == null)
            {
                child = (XMLNode)child.getNextSibling();
                i++;
                continue;
            }
            if(namespace == null)
                namespace = "";
            // Each matching child is passed in document order, so two privName children reach slot
            // 0 first and then second.
            if(name != null && name.equals("privName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
                super.setNodeVectorValue("privName", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0, child);
            child = (XMLNode)child.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _IncludeInPrivilegesType;
    }

    protected static final Object _PrivName[] = new Object[0];
    /**
     * One entry, the privName slot at index 0.
     */
    protected static final Object _IncludeInPrivilegesType[] = {
        _PrivName
    };

}
