/*
 * Binds an XML element made of one NAME attribute and an ordered mix of PREREQUISITEREF and
 * PREREQUISITESETREF child elements. When a node is loaded, populateNodeArray walks its children
 * and files each matching one into list slot 0. createJaxbNode turns those children into the
 * nested wrapper classes, and getPREREQUISITEREFOrPREREQUISITESETREFOr returns slot 0 as one List.
 * The slot index 0 must match the single entry of the array that getSchemaObject returns.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PREREQUISITESETTypeImpl extends JaxbNode
    implements PREREQUISITESETType
{

    // Implementation of class PREREQUISITESETType.PREREQUISITEREF
    public static class PREREQUISITEREFImpl extends PREREQUISITEREFTypeImpl implements PREREQUISITESETType.PREREQUISITEREF
    {
      
        public PREREQUISITEREFImpl()
        {
        }
        
        /**
         * Creates a new unqualified element named PREREQUISITEREF in the given document.
         */
        public PREREQUISITEREFImpl(XMLDocument ownerDoc)
        {
            super("PREREQUISITEREF", "", ownerDoc);
        }
        
        public PREREQUISITEREFImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }
        
        /**
         * Wraps an element that already exists; createJaxbNode uses this form for parsed children.
         */
        public PREREQUISITEREFImpl(XMLElement node)
        {
            super(node);
        }
    }

    // Implementation of class PREREQUISITESETType.PREREQUISITESETREF
    public static class PREREQUISITESETREFImpl extends PREREQUISITESETREFTypeImpl implements PREREQUISITESETType.PREREQUISITESETREF
    {
      
        public PREREQUISITESETREFImpl()
        {
        }
        
        public PREREQUISITESETREFImpl(XMLDocument ownerDoc)
        {
            // Creates a new unqualified PREREQUISITESETREF element in the given document.
            super("PREREQUISITESETREF", "", ownerDoc);
        }
        
        public PREREQUISITESETREFImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }
        
        public PREREQUISITESETREFImpl(XMLElement node)
        {
            super(node);
        }
    }

    
    public PREREQUISITESETTypeImpl()
    {
    }

    public PREREQUISITESETTypeImpl(XMLDocument ownerDoc)
    {
        super("PREREQUISITESETType", "", ownerDoc);
    }
    
    public PREREQUISITESETTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PREREQUISITESETTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * Converts the value with the JAXB string printer and stores it in the unqualified NAME
     * attribute; getNAME reads the same attribute back through the matching parser.
     */
    public void setNAME(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("NAME", "", lexval );
    }

    public String getNAME()
    {
        String lexval = super.getJaxbAttr("NAME", "" );
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Both reference kinds share slot 0, so this one List holds them together and callers must
     * test each entry's type.
     */
    public List getPREREQUISITEREFOrPREREQUISITESETREFOr()
    {
        return super.getList("", "", this, 0); //$NON-NLS-1$
    }

    /**
     * Chooses a wrapper by local name, with a null namespace URI treated as empty so unqualified
     * elements still match; for example, an unqualified PREREQUISITESETREF node yields a
     * PREREQUISITESETREFImpl. Any other name falls through to JaxbNode.
     */
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
            namespace = "";

        if (name.equals("PREREQUISITEREF") &&
            namespace.equals(""))
        {
            PREREQUISITEREFImpl obj = new PREREQUISITEREFImpl((XMLElement)node);
            return obj;
        }
        if (name.equals("PREREQUISITESETREF") &&
            namespace.equals(""))
        {
            PREREQUISITESETREFImpl obj = new PREREQUISITESETREFImpl((XMLElement)node);
            return obj;
        }
        if (name.equals("PREREQUISITEREFOrPREREQUISITESETREFOr") &&
            namespace.equals(""))
        {
            return super.createSimpleType("java.lang.Object", node.getText());
        }

        return super.createJaxbNode(node);
    }

    /**
     * Makes a single pass over the direct children. Nodes without a local name, such as text or
     * comment nodes under DOM Level 2, are skipped. Each matching element is passed under its own
     * name to vector slot 0, and then the superclass runs its own pass over the same node.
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
                if (name.equals("PREREQUISITEREF") &&
                    namespace.equals(""))
                {
                    super.setNodeVectorValue("PREREQUISITEREF", "", this, 0, n);
                }
                if (name.equals("PREREQUISITESETREF") &&
                    namespace.equals(""))
                {
                    super.setNodeVectorValue("PREREQUISITESETREF", "", this, 0, n);
                }
            }
      
            n = (XMLNode)n.getNextSibling();
            i++;
        }
    
        super.populateNodeArray(node);
    }


    protected Object[] getSchemaObject()
    {
        return _PREREQUISITESETType;
    }

    /**
     * Empty entry for the mixed list; its position 0 in _PREREQUISITESETType is the slot index
     * used above.
     */
    protected static final Object _PREREQUISITEREFOrPREREQUISITESETREFOr[] = new Object[0];
    protected static final Object _PREREQUISITESETType[] = new Object[] { _PREREQUISITEREFOrPREREQUISITESETREFOr };

}
