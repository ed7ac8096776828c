/*
 * Wraps one XML element as an audit-operation node. Each scalar property is stored as an attribute
 * on that element: it is converted through JaxbDatatypeConverter on write and parsed back on read.
 * AuditColumn children live in a node list kept by the base class. When the object is built over
 * an existing element, populateNodeArray walks the direct children and registers each AuditColumn
 * element of the operation namespace into list slot 0, which getAuditColumn then returns.
 * createJaxbNode turns such children into AuditColumnTypeImpl wrappers.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AuditOperationTypeImpl extends JaxbNode
  implements AuditOperationType
{

  public AuditOperationTypeImpl()
  {
  }

  public AuditOperationTypeImpl(XMLDocument ownerDoc)
  {
    // Creates a new element named AuditOperation in the audit-operation namespace, owned by
    // ownerDoc; ObjectFactory builds instances this way.
    super("AuditOperation", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", ownerDoc);
  }

  public AuditOperationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public AuditOperationTypeImpl(XMLElement node)
  {
    // Wraps an element that already exists, such as one from a parsed document, instead of
    // creating a new one.
    super(node);
  }

  public void setDescription(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace argument makes the attribute unqualified; every attribute accessor here
    // uses it the same way.
    super.setJaxbAttr("Description", "", lexval);
  }

  public String getDescription()
  {
    String lexval = super.getJaxbAttr("Description", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setIsActive(String value)
  {
    // Any simple-type string is stored as given; nothing checks that it is a boolean literal.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("IsActive", "", lexval);
  }

  public String getIsActive()
  {
    String lexval = super.getJaxbAttr("IsActive", "");
    String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
    // When parsing yields null, the method returns "true", so an operation with no IsActive
    // attribute reads as active.
    return value != null ? value : "true";
  }

  public void setDisplayName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("DisplayName", "", lexval);
  }

  public String getDisplayName()
  {
    String lexval = super.getJaxbAttr("DisplayName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setResourceBundle(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("ResourceBundle", "", lexval);
  }

  public String getResourceBundle()
  {
    String lexval = super.getJaxbAttr("ResourceBundle", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setNlsId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("NlsId", "", lexval);
  }

  public String getNlsId()
  {
    String lexval = super.getJaxbAttr("NlsId", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("Name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("Name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getAuditColumn()
  {
    // Slot 0 is the same index populateNodeArray fills, so this list holds the AuditColumn
    // children found in the parsed element.
    return super.getList("AuditColumn", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A null namespace becomes "" so the equals check below compares strings instead of throwing.
    if(namespace == null)
      namespace = "";
    // Only AuditColumn in the operation namespace gets the typed wrapper; every other child goes
    // to the base class.
    if(name.equals("AuditColumn") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/EMAuditOperation"))
    {
      AuditColumnTypeImpl obj = new AuditColumnTypeImpl((XMLElement)node);
      return obj;
    } else
    {
      return super.createJaxbNode(node);
    }
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    for(; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name, such as text nodes under DOM rules, are stepped over without
      // being registered.
      if(name == null)
      {
        n = (XMLNode)n.getNextSibling();
      } else
      {
        if(namespace == null)
          namespace = "";
        if(name != null && name.equals("AuditColumn") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/EMAuditOperation"))
        {
          super.setNodeVectorValue("AuditColumn", "http://www.oracle.com/EnterpriseGridControl/EMAuditOperation", this, 0, n);
        }
        n = (XMLNode)n.getNextSibling();
      }
    }

    // The base class runs only after the AuditColumn children have been placed into slot 0.
    super.populateNodeArray(node);
  }

  protected static final Object _AuditColumn[] = 
  {
  };
  /**
   * The AuditColumn entry sits at index 0, the same index passed to getList and
   * setNodeVectorValue.
   */
  protected static final Object _AuditOperationType[] = 
  {
    _AuditColumn
  };

  protected Object[] getSchemaObject()
  {
    return _AuditOperationType;
  }

}
