/*
 * Binds includedPrivileges, an element whose content is a repeated privName child in the
 * SecurityClassManager namespace, to a List. Loading a parsed node runs populateNodeArray, which
 * registers every matching child under slot 0. getPrivName returns the list for that same slot.
 * createJaxbNode wraps each privName child as a PrivNameTypeImpl and leaves all other nodes to
 * JaxbNode.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class IncludedPrivilegesTypeImpl extends JaxbNode
    implements IncludedPrivilegesType
{

    public IncludedPrivilegesTypeImpl()
    {
    }

    public IncludedPrivilegesTypeImpl(XMLDocument ownerDoc)
    {
        super("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IncludedPrivilegesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IncludedPrivilegesTypeImpl(XMLElement element)
    {
        super(element);
    }

    public List getPrivName()
    {
        // Index 0 must agree with the slot written in populateNodeArray and with the place of
        // _PrivName in the schema array.
        return super.getList("privName", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0);
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // An absent namespace becomes an empty string, so the comparison below cannot be made on
        // null.
        if(namespace == null)
            namespace = "";
        // Matches on both local name and namespace; anything else, including privName in another
        // namespace, goes to the parent.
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
            // Children without a local name, such as text, are skipped.
            if(name == null)
            {
                child = (XMLNode)child.getNextSibling();
                i++;
                continue;
            }
            if(namespace == null)
                namespace = "";
            // Matching children are registered one by one in document order under slot 0.
            if(name != null && name.equals("privName") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
                super.setNodeVectorValue("privName", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0, child);
            child = (XMLNode)child.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _IncludedPrivilegesType;
    }

    protected static final Object _PrivName[] = new Object[0];
    /**
     * Holds one slot array, _PrivName, at index 0.
     */
    protected static final Object _IncludedPrivilegesType[] = {
        _PrivName
    };

}
