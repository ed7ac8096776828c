package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * SC=baseTableColumnType declaration<p>
 *
 */
public class BaseTableColumnTypeImpl 
  extends JaxbNode 
  implements BaseTableColumnType 
{
  /**
   * Jaxb Constructor
   */
  public BaseTableColumnTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public BaseTableColumnTypeImpl (XMLDocument ownerDoc)
  {
    super ("baseTableColumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public BaseTableColumnTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a BaseTableColumnTypeImpl from an element.
   */
  public BaseTableColumnTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Set the value of the name property.
   */
  public void setName(String value)
  {
    // The name attribute is written as anySimpleType, whereas column uses plain string conversion;
    // the getter must use the matching parser.
    String lexval = JaxbDatatypeConverter.printAnySimpleType (value);
    // The empty namespace puts the attribute in no namespace, unlike the child elements.
    super.setJaxbAttr ("name", "", lexval);
  }

  /**
   * Get the value of the name property.
   */
  public String getName()
  {

    // Reads the unqualified name attribute back in the lexical form that setName wrote.
    String lexval = super.getJaxbAttr ("name", "");
    return  JaxbDatatypeConverter.parseAnySimpleType (lexval);

  }

  /**
   * Set the value of the column property.
   */
  public void setColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("column", "", lexval);
  }

  /**
   * Get the value of the column property.
   */
  public String getColumn()
  {

    String lexval = super.getJaxbAttr ("column", "");
    return  JaxbDatatypeConverter.parseString (lexval);

  }

  /**
   * Fill in the child node array from the children of the passed node.
   */

  public void populateNodeArray(XMLNode node)
  {
    // This type has no child elements, so the loop only walks the siblings; all real work is left
    // to the superclass.
    XMLNode n = (XMLNode)(node.getFirstChild());

    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        ++i;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      n = (XMLNode) n.getNextSibling();
      ++i;
    }

    // Let the superclass handle the rest
    super.populateNodeArray(node);
  }

  /**
   * Fixed schema related objects
   */
  protected static final Object _BaseTableColumnType[] = {
  };
  /**
   * The empty schema array means no child slots are reserved.
   */
  protected Object [] getSchemaObject()
  {
    return _BaseTableColumnType;
  }


};
