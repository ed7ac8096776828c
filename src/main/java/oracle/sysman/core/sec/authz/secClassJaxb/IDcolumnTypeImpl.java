/*
 * Implements the IDcolumn attributes on top of a DOM element through JaxbNode, storing each value
 * as an attribute in no namespace. Each setter converts its argument to lexical text with
 * JaxbDatatypeConverter, and each getter parses that text back. The element is therefore the only
 * state, and a change made to the same node by other code shows up on the next get. entryOrder
 * maps to an unbounded BigInteger, isColValueCaseSensitive uses the anySimpleType converters, and
 * the rest use the string converters.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class IDcolumnTypeImpl extends JaxbNode
    implements IDcolumnType
{

    public IDcolumnTypeImpl()
    {
    }

    public IDcolumnTypeImpl(XMLDocument ownerDoc)
    {
        // Default element name IDcolumn in the SecurityClassManager namespace.
        super("IDcolumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public IDcolumnTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public IDcolumnTypeImpl(XMLElement element)
    {
        super(element);
    }

    public void setEntryOrder(BigInteger value)
    {
        // Writes the number in decimal; for example, BigInteger 3 is stored as the attribute text
        // 3.
        String lexval = JaxbDatatypeConverter.printInteger(value);
        super.setJaxbAttr("entryOrder", "", lexval);
    }

    public BigInteger getEntryOrder()
    {
        String lexval = super.getJaxbAttr("entryOrder", "");
        // Turns the stored text back into a BigInteger, the inverse of printInteger in
        // setEntryOrder.
        BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
        return value;
    }

    public void setDisplayName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayName", "", lexval);
    }

    public String getDisplayName()
    {
        String lexval = super.getJaxbAttr("displayName", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    public void setDefaultValue(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("defaultValue", "", lexval);
    }

    public String getDefaultValue()
    {
        String lexval = super.getJaxbAttr("defaultValue", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    public void setName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The attribute is literally named name and is separate from the element's own tag name,
        // IDcolumn.
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName()
    {
        String lexval = super.getJaxbAttr("name", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    public void setIsColValueCaseSensitive(String value)
    {
        // Converted as anySimpleType rather than string, matching the getter below.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("isColValueCaseSensitive", "", lexval);
    }

    public String getIsColValueCaseSensitive()
    {
        String lexval = super.getJaxbAttr("isColValueCaseSensitive", "");
        String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
        return value;
    }

    public void populateNodeArray(XMLNode node)
    {
        int i = 0;
        for(XMLNode child = (XMLNode)node.getFirstChild(); child != null;)
        {
            String name = child.getLocalName();
            String namespace = child.getNamespaceURI();
            if(name == null)
            {
                child = (XMLNode)child.getNextSibling();
                i++;
                continue;
            }
            if(namespace == null)
                namespace = "";
            child = (XMLNode)child.getNextSibling();
            i++;
        }

        // Child nodes go to the parent class as they are; IDcolumn defines no child element slots,
        // hence the empty schema array.
        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _IDcolumnType;
    }

    protected static final Object _IDcolumnType[] = new Object[0];

}
