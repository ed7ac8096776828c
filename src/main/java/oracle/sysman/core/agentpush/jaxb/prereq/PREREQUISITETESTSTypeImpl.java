/*
 * Binds the container element that holds an ordered mix of PREREQUISITE and PREREQUISITESET
 * children. populateNodeArray places every such child in vector slot 0, and
 * getPREREQUISITEOrPREREQUISITESETOr returns that slot as one List. createJaxbNode wraps each
 * child in a nested class: PREREQUISITEImpl uses the single-prerequisite binding, and
 * PREREQUISITESETImpl reuses PREREQUISITESETTypeImpl, so a set found here carries its own name and
 * reference list.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PREREQUISITETESTSTypeImpl extends JaxbNode
    implements PREREQUISITETESTSType
{

    // Implementation of class PREREQUISITETESTSType.PREREQUISITE
    public static class PREREQUISITEImpl extends PREREQUISITETypeImpl implements PREREQUISITETESTSType.PREREQUISITE
    {
      
        public PREREQUISITEImpl()
        {
        }
        
        public PREREQUISITEImpl(XMLDocument ownerDoc)
        {
            super("PREREQUISITE", "", ownerDoc);
        }
        
        public PREREQUISITEImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }
        
        public PREREQUISITEImpl(XMLElement node)
        {
            super(node);
        }
    }

    // Implementation of class PREREQUISITETESTSType.PREREQUISITESET
    public static class PREREQUISITESETImpl extends PREREQUISITESETTypeImpl implements PREREQUISITETESTSType.PREREQUISITESET
    {
      
        public PREREQUISITESETImpl()
        {
        }
        
        public PREREQUISITESETImpl(XMLDocument ownerDoc)
        {
            super("PREREQUISITESET", "", ownerDoc);
        }
        
        public PREREQUISITESETImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }
        
        public PREREQUISITESETImpl(XMLElement node)
        {
            super(node);
        }
    }

    
    public PREREQUISITETESTSTypeImpl()
    {
    }

    public PREREQUISITETESTSTypeImpl(XMLDocument ownerDoc)
    {
        super("PREREQUISITETESTSType", "", ownerDoc);
    }
    
    public PREREQUISITETESTSTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PREREQUISITETESTSTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * Both child kinds share slot 0, so entries must be told apart by type, not by position.
     */
    public List getPREREQUISITEOrPREREQUISITESETOr()
    {
        return super.getList("", "", this, 0); //$NON-NLS-1$
    }

    /**
     * Matches a child by local name with an empty namespace, treating a null URI as empty; for
     * example, an unqualified PREREQUISITE node becomes a PREREQUISITEImpl. Unmatched names go to
     * JaxbNode.
     */
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
            namespace = "";

        if (name.equals("PREREQUISITE") &&
            namespace.equals(""))
        {
            PREREQUISITEImpl obj = new PREREQUISITEImpl((XMLElement)node);
            return obj;
        }
        if (name.equals("PREREQUISITESET") &&
            namespace.equals(""))
        {
            PREREQUISITESETImpl obj = new PREREQUISITESETImpl((XMLElement)node);
            return obj;
        }
        if (name.equals("PREREQUISITEOrPREREQUISITESETOr") &&
            namespace.equals(""))
        {
            return super.createSimpleType("java.lang.Object", node.getText());
        }

        return super.createJaxbNode(node);
    }

    /**
     * Skips children without a local name, such as text nodes. Each PREREQUISITE or
     * PREREQUISITESET element is handed to vector slot 0 under its own name, and then the
     * superclass processes the node.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
            {
              n = (XMLNode)n.getNextSibling();
              i++;
              continue;
            }

            if (namespace == null)
                namespace = "";
            if (name != null)
            {
                if (name.equals("PREREQUISITE") &&
                    namespace.equals(""))
                {
                    super.setNodeVectorValue("PREREQUISITE", "", this, 0, n);
                }
                if (name.equals("PREREQUISITESET") &&
                    namespace.equals(""))
                {
                    super.setNodeVectorValue("PREREQUISITESET", "", this, 0, n);
                }
            }
      
            n = (XMLNode)n.getNextSibling();
            i++;
        }
    
        super.populateNodeArray(node);
    }


    protected Object[] getSchemaObject()
    {
        return _PREREQUISITETESTSType;
    }

    /**
     * Its position 0 in _PREREQUISITETESTSType is the slot index used by getList and
     * setNodeVectorValue.
     */
    protected static final Object _PREREQUISITEOrPREREQUISITESETOr[] = new Object[0];
    protected static final Object _PREREQUISITETESTSType[] = new Object[] { _PREREQUISITEOrPREREQUISITESETOr };

}
