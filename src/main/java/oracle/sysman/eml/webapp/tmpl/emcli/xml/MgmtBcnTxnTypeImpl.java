/*
 * Implements MgmtBcnTxnType on a JaxbNode by keeping every property as an XML attribute. Each
 * setter turns its value into text with JaxbDatatypeConverter and writes it through setJaxbAttr.
 * Each getter reads that text back with getJaxbAttr and parses it to the declared type, so a value
 * survives only in its printed form. The type has no child elements: its schema array is empty,
 * and populateNodeArray records no child before deferring to JaxbNode.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnTxnTypeImpl extends JaxbNode
implements MgmtBcnTxnType
{

public MgmtBcnTxnTypeImpl()
{
}

public MgmtBcnTxnTypeImpl(XMLDocument xmldocument)
{
    super("mgmt_bcn_txnType", "template", xmldocument);
}

public MgmtBcnTxnTypeImpl(String localName, String namespaceURI, XMLDocument xmldocument)
{
    super(localName, namespaceURI, xmldocument);
}

public MgmtBcnTxnTypeImpl(XMLElement xmlelement)
{
    super(xmlelement);
}

/**
 * The getter reads with the same attribute name and empty second argument, so the two calls must
 * change together or the value is no longer found.
 */
public void setTxnType(String value)
{
    super.setJaxbAttr("txn_type", "", JaxbDatatypeConverter.printString(value));
}

public String getTxnType()
{
    String value = super.getJaxbAttr("txn_type", "");
    return JaxbDatatypeConverter.parseString(value);
}

public void setTgtTz(String value)
{
    super.setJaxbAttr("tgt_tz", "", JaxbDatatypeConverter.printString(value));
}

public String getTgtTz()
{
    String value = super.getJaxbAttr("tgt_tz", "");
    return JaxbDatatypeConverter.parseString(value);
}

public void setName(String value)
{
    super.setJaxbAttr("name", "", JaxbDatatypeConverter.printString(value));
}

public String getName()
{
    String value = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(value);
}

public void setDescription(String value)
{
    super.setJaxbAttr("description", "", JaxbDatatypeConverter.printString(value));
}

public String getDescription()
{
    String value = super.getJaxbAttr("description", "");
    return JaxbDatatypeConverter.parseString(value);
}

/**
 * setMonitoring(true) stores the text from printBoolean(true), and isMonitoring hands that text to
 * parseBoolean to return true.
 */
public void setMonitoring(boolean flag)
{
    super.setJaxbAttr("monitoring", "", JaxbDatatypeConverter.printBoolean(flag));
}

public boolean isMonitoring()
{
    String value = super.getJaxbAttr("monitoring", "");
    return JaxbDatatypeConverter.parseBoolean(value);
}

public void setIsRepresentative(boolean flag)
{
    super.setJaxbAttr("is_representative", "", JaxbDatatypeConverter.printBoolean(flag));
}

public boolean isIsRepresentative()
{
    String value = super.getJaxbAttr("is_representative", "");
    return JaxbDatatypeConverter.parseBoolean(value);
}

/**
 * The int is kept as text: setVersion(3) stores printInt(3), and getVersion runs that text through
 * parseInt to return 3.
 */
public void setVersion(int i)
{
    super.setJaxbAttr("version", "", JaxbDatatypeConverter.printInt(i));
}

public int getVersion()
{
    String value = super.getJaxbAttr("version", "");
    return JaxbDatatypeConverter.parseInt(value);
}

public void populateNodeArray(XMLNode xmlnode)
{
    // This type has no child elements; the walk only skips over the children.
    XMLNode child = (XMLNode)xmlnode.getFirstChild();
    for(int i = 0; child != null; i++)
    {
        String localName = child.getLocalName();
        String namespaceURI = child.getNamespaceURI();
        if(localName == null)
        {
            child = (XMLNode)child.getNextSibling();
            continue;
        }
        if(namespaceURI == null)
            namespaceURI = "";
        child = (XMLNode)child.getNextSibling();
    }

    // After the walk, JaxbNode does its own population of this node.
    super.populateNodeArray(xmlnode);
}

protected Object[] getSchemaObject()
{
    return _MgmtBcnTxnType;
}

/**
 * Empty because the type has no child elements, so there are no node-array slots for
 * populateNodeArray to fill.
 */
protected static final Object _MgmtBcnTxnType[] = {
};
}
