package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * SC=baseTableInfoType declaration<p>
 *
 */
public class BaseTableInfoTypeImpl 
  extends JaxbNode 
  implements BaseTableInfoType 
{
  /**
   * Jaxb Constructor
   */
  public BaseTableInfoTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public BaseTableInfoTypeImpl (XMLDocument ownerDoc)
  {
    super ("baseTableInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public BaseTableInfoTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a BaseTableInfoTypeImpl from an element.
   */
  public BaseTableInfoTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Set the value of the schemaName property.
   */
  public void setSchemaName(String value)
  {
    // schemaName and tableName are unqualified attributes stored as plain strings.
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("schemaName", "", lexval);
  }

  /**
   * Get the value of the schemaName property.
   */
  public String getSchemaName()
  {

    String lexval = super.getJaxbAttr ("schemaName", "");
    return  JaxbDatatypeConverter.parseString (lexval);

  }

  /**
   * Set the value of the tableName property.
   */
  public void setTableName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("tableName", "", lexval);
  }

  /**
   * Get the value of the tableName property.
   */
  public String getTableName()
  {

    String lexval = super.getJaxbAttr ("tableName", "");
    return  JaxbDatatypeConverter.parseString (lexval);

  }

  /**
   * Get the value of the baseTableColumn property.
   *
   * Objects of the following types are allowed in the list
   *   BaseTableColumnType baseTableColumn []
   */
  public List getBaseTableColumn()
  {
    // Slot 0 matches _BaseTableColumn in _BaseTableInfoType and holds all baseTableColumn children
    // in document order.
    return super.getList ("baseTableColumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0);
  }

  /**
   * Set the value of the objectIdentityColumns property.
   */
  public void setObjectIdentityColumns(ObjectIdentityColumnsType value)
  {
    // Slot 1 matches the "objectIdentityColumns" entry in the schema array, so getter, setter and
    // populateNodeArray must all keep the same index.
    super.setElement ("objectIdentityColumns", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode) value, 1);
  }

  /**
   * Get the value of the objectIdentityColumns property.
   */
  public ObjectIdentityColumnsType getObjectIdentityColumns()
  {
    // A fresh empty holder is built on every call and handed to getElement as the object to fill
    // from slot 1.
    ObjectIdentityColumnsTypeImpl obj  = new ObjectIdentityColumnsTypeImpl (getOwnerDocument());
    return (ObjectIdentityColumnsType) super.getElement ("objectIdentityColumns", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 1);
  }

  /**
   * Create objects from the passed nodes
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }

    // Only baseTableColumn children become typed objects here; objectIdentityColumns is handled
    // through slot 1 instead.
    if (name.equals("baseTableColumn") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
    {
      // The cast assumes a node with this name and namespace is an element.
      BaseTableColumnTypeImpl obj = new BaseTableColumnTypeImpl ((XMLElement) node);
      return (Object) obj;
    }

    
    return super.createJaxbNode(node);
  }

  /**
   * Fill in the child node array from the children of the passed node.
   */

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)(node.getFirstChild());

    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // Nameless nodes such as text and comments are skipped.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        ++i;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      if (name != null && name.equals("baseTableColumn") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
      {
        // Repeated baseTableColumn elements are all appended to the list in slot 0.
        super.setNodeVectorValue ("baseTableColumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0, n);
      }

      if (name != null && name.equals("objectIdentityColumns") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
      {
        // objectIdentityColumns is a single-valued slot; if it appears more than once, each later
        // element replaces the one stored before.
        super.setNodeArrayValue (1, n);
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
  protected static final Object _BaseTableColumn[] = {};
  /**
   * The order gives index 0 to the baseTableColumn list and index 1 to objectIdentityColumns;
   * reordering would break the slot numbers used above.
   */
  protected static final Object _BaseTableInfoType[] = {
    _BaseTableColumn,
    "objectIdentityColumns",
  };
  protected Object [] getSchemaObject()
  {
    return _BaseTableInfoType;
  }


};
