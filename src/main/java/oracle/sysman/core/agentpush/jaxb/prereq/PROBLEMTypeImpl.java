/*
 * Binds an element that carries only two string attributes, TEXTID and TEXT. Each setter writes
 * its value through the JAXB string printer, and each getter reads it back through the matching
 * parser. Because the type declares no child elements, its schema array is empty and
 * populateNodeArray records nothing before deferring to JaxbNode.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Class <code>PROBLEMTypeImpl</code>
 *
 */
public class PROBLEMTypeImpl extends JaxbNode
    implements PROBLEMType
{

    public PROBLEMTypeImpl()
    {
    }

    public PROBLEMTypeImpl(XMLDocument ownerDoc)
    {
        super("PROBLEMType", "", ownerDoc);
    }

    public PROBLEMTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PROBLEMTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * Stores the value in the unqualified TEXTID attribute; getTEXTID reads the same attribute.
     */
    public void setTEXTID(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("TEXTID", "", lexval );

    }

    public String getTEXTID()
    {



          String lexval = super.getJaxbAttr("TEXTID", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTEXT(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("TEXT", "", lexval );

    }

    public String getTEXT()
    {



          String lexval = super.getJaxbAttr("TEXT", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The loop only steps through the children without matching any names, so all content handling
     * is left to the superclass pass.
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
      
            n = (XMLNode)n.getNextSibling();
            i++;
        }
    
        super.populateNodeArray(node);
    }


    protected Object[] getSchemaObject()
    {
        return _PROBLEMType;
    }

    /**
     * Empty because this type has no child element slots.
     */
    protected static final Object _PROBLEMType[] = new Object[0];

}
