/*
 * Binds an element made only of the string attributes TEXTID and TEXT. Each setter converts its
 * value with the JAXB string printer before storing it as an unqualified attribute, and each
 * getter parses the stored text back. No child elements are declared, so the schema array is empty
 * and loading relies entirely on JaxbNode.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Class <code>RECOMMENDATIONTypeImpl</code>
 *
 */
public class RECOMMENDATIONTypeImpl extends JaxbNode
    implements RECOMMENDATIONType
{

    public RECOMMENDATIONTypeImpl()
    {
    }

    public RECOMMENDATIONTypeImpl(XMLDocument ownerDoc)
    {
        super("RECOMMENDATIONType", "", ownerDoc);
    }

    public RECOMMENDATIONTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public RECOMMENDATIONTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * Writes to the unqualified TEXTID attribute, which getTEXTID reads back.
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
     * Visits each child but matches no names, because no child slots exist; the superclass call
     * does the actual loading.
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
        return _RECOMMENDATIONType;
    }

    /**
     * Holds no entries because the type declares no child elements.
     */
    protected static final Object _RECOMMENDATIONType[] = new Object[0];

}
