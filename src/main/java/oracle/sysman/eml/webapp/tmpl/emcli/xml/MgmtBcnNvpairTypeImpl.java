/*
 * Stores every field of a name/value pair as an XML attribute with an empty namespace on the
 * element itself, not as child elements. Each setter turns its Java value into text with the
 * matching JaxbDatatypeConverter print method and writes it through setJaxbAttr. Each getter reads
 * the same attribute and parses it back with the paired parse method. For example, setPropType(3)
 * writes prop_type from printInt(3), and getPropType() parses that text back to 3.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnNvpairTypeImpl extends JaxbNode implements MgmtBcnNvpairType
{

  public MgmtBcnNvpairTypeImpl()
  {
    super();
  }

  public MgmtBcnNvpairTypeImpl(XMLDocument doc)
  {
    // Names the element mgmt_bcn_nvpairType in namespace template.
    super("mgmt_bcn_nvpairType","template",doc);
  }

  public MgmtBcnNvpairTypeImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public MgmtBcnNvpairTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setFlag(boolean val)
  {
    // Setter and getter each pass the attribute name as a separate literal, so renaming flag, or
    // any other field, must change both together or values written by one are not read by the
    // other.
    super.setJaxbAttr("flag","",JaxbDatatypeConverter.printBoolean(val));
  }

  public boolean isFlag()
  {
    return JaxbDatatypeConverter.parseBoolean(super.getJaxbAttr("flag",""));
  }

  public void setStringValue(String val)
  {
    super.setJaxbAttr("string_value","",
                       JaxbDatatypeConverter.printString(val));
  }

  public String getStringValue()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr(
                                             "string_value",""));
  }

  public void setDateValue(Calendar val)
  {
    super.setJaxbAttr("date_value","",JaxbDatatypeConverter.printDate(val));
  }

  public Calendar getDateValue()
  {
    return JaxbDatatypeConverter.parseDate(super.getJaxbAttr("date_value",""));
  }

  public void setEncrypt(boolean val)
  {
    super.setJaxbAttr("encrypt","",JaxbDatatypeConverter.printBoolean(val));
  }

  public boolean isEncrypt()
  {
    return JaxbDatatypeConverter.parseBoolean(super.getJaxbAttr("encrypt",""));
  }

  public void setName(String val)
  {
    super.setJaxbAttr("name","",JaxbDatatypeConverter.printString(val));
  }

  public String getName()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("name",""));
  }

  public void setNumValue(double val)
  {
    super.setJaxbAttr("num_value","",JaxbDatatypeConverter.printDouble(val));
  }

  public double getNumValue()
  {
    return JaxbDatatypeConverter.parseDouble(super.getJaxbAttr("num_value",""));
  }

  public void setPropType(int val)
  {
    super.setJaxbAttr("prop_type","",JaxbDatatypeConverter.printInt(val));
  }

  public int getPropType()
  {
    return JaxbDatatypeConverter.parseInt(super.getJaxbAttr("prop_type",""));
  }

  public void setCharValue(String val)
  {
    super.setJaxbAttr("char_value","",
                       JaxbDatatypeConverter.printString(val));
  }

  public String getCharValue()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr(
                                             "char_value",""));
  }

  /**
   * Walks the children only to skip non-element nodes and to normalize namespaces. No child is
   * recorded, because every field lives in an attribute, and the rest of the work is left to
   * JaxbNode.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode child=(XMLNode)node.getFirstChild();
    String localName;
    String namespace;
    int childpos=0;
    while(child!=null)
    {
      localName=child.getLocalName();
      namespace=child.getNamespaceURI();
      if (localName==null)
      {
        child=(XMLNode)child.getNextSibling();
        ++childpos;
        continue;
      }
      else if (namespace==null)
        namespace="";
      child=(XMLNode)child.getNextSibling();
      ++childpos;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty because this type defines no child element slots.
   */
  protected static final Object _MgmtBcnNvpairType[]={};

  protected Object[] getSchemaObject()
  {
    return MgmtBcnNvpairTypeImpl._MgmtBcnNvpairType;
  }
}
