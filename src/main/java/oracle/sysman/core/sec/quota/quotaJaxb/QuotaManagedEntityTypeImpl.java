/*
 * Binds a quotaManagedEntity XML element to the accessors of QuotaManagedEntityType. Ten string
 * values, such as usage SQL, condition SQL and unit names, are kept as unqualified attributes and
 * converted with the JaxbDatatypeConverter print and parse calls. The description child sits in
 * slot 0 and the repeating defaultTenantQuota children in slot 1. populateNodeArray fills those
 * slots from an element's children, and createJaxbNode wraps each list item. The slot numbers
 * match positions in the schema array from getSchemaObject.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class QuotaManagedEntityTypeImpl extends JaxbNode
  implements QuotaManagedEntityType
{
  /**
   * Creates an unbound instance with no element name or owner document.
   */
  public QuotaManagedEntityTypeImpl()
  {
  }
  public QuotaManagedEntityTypeImpl(XMLDocument ownerDoc)
  {
    // Creates a new quotaManagedEntity element in the quota-manager namespace, owned by the given
    // document.
    super("quotaManagedEntity", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  public QuotaManagedEntityTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    // Used by QuotaManagedEntityImpl and any caller that needs a chosen element name with this
    // content model.
    super(name, namespace, ownerDoc);
  }
  public QuotaManagedEntityTypeImpl(XMLElement node)
  {
    // Wraps an existing parsed element instead of creating a new one.
    super(node);
  }
  public void setUsageComputeProc(String value)
  {
    // The attribute is written with an empty namespace, so it is unqualified; the getter reads the
    // same name back through parseString.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("usageComputeProc", "", lexval);
  }
  public String getUsageComputeProc()
  {
    String lexval = super.getJaxbAttr("usageComputeProc", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setUsageColumnName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("usageColumnName", "", lexval);
  }
  public String getUsageColumnName()
  {
    String lexval = super.getJaxbAttr("usageColumnName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setUnitGroupName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("unitGroupName", "", lexval);
  }
  public String getUnitGroupName()
  {
    String lexval = super.getJaxbAttr("unitGroupName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setQuotaComputationType(String value)
  {
    // Uses the anySimpleType converters rather than the string ones, matching
    // getQuotaComputationType's parse call.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("quotaComputationType", "", lexval);
  }
  public String getQuotaComputationType()
  {
    String lexval = super.getJaxbAttr("quotaComputationType", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  public void setConditionSql(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("conditionSql", "", lexval);
  }
  public String getConditionSql()
  {
    String lexval = super.getJaxbAttr("conditionSql", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setDefaultUnitName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("defaultUnitName", "", lexval);
  }
  public String getDefaultUnitName()
  {
    String lexval = super.getJaxbAttr("defaultUnitName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setIsObjectQuotaSupported(String value)
  {
    // Also uses the anySimpleType converters, so the value is kept as a string and not parsed into
    // a boolean.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("isObjectQuotaSupported", "", lexval);
  }
  public String getIsObjectQuotaSupported()
  {
    String lexval = super.getJaxbAttr("isObjectQuotaSupported", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }
  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setDisplayNameNlsId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayNameNlsId", "", lexval);
  }
  public String getDisplayNameNlsId()
  {
    String lexval = super.getJaxbAttr("displayNameNlsId", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setUsageSql(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("usageSql", "", lexval);
  }
  public String getUsageSql()
  {
    String lexval = super.getJaxbAttr("usageSql", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setDescription(DescriptionType value)
  {
    // The cast requires a JaxbNode implementation such as DescriptionTypeImpl, and any other
    // DescriptionType throws ClassCastException; slot 0 is the description entry of the schema
    // array.
    super.setElement("description", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", (JaxbNode) value, 0);
  }
  public DescriptionType getDescription()
  {
    // A new wrapper in this node's owner document is handed to getElement with slot 0, and the
    // result is cast back to DescriptionType.
    DescriptionTypeImpl obj = new DescriptionTypeImpl(getOwnerDocument());
    return (DescriptionType) super.getElement("description",
                                              "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                              obj,
                                              0);
  }
  public java.util.List getDefaultTenantQuota()
  {
    // Slot 1 is the list marker in the schema array, and passing this node as the factory makes
    // createJaxbNode build each item.
    return super.getList("defaultTenantQuota",
                         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                         this,
                         1);
  }
  public Object createJaxbNode(XMLNode node)
  {
    // Only defaultTenantQuota children in the quota-manager namespace become
    // DefaultTenantQuotaTypeImpl; every other child goes to the JaxbNode default.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // Treats a missing namespace as empty, so unqualified elements never match and fall through to
    // the base class.
    if (namespace == null) namespace = "";
    if (name.equals("defaultTenantQuota") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
    {
      DefaultTenantQuotaTypeImpl obj =
        new DefaultTenantQuotaTypeImpl((oracle.xml.parser.v2.XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    // Walks the direct children in document order, sending description to slot 0 and each
    // defaultTenantQuota to the slot 1 list.
    XMLNode n = (XMLNode) node.getFirstChild();
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text or comment nodes under DOM rules, are skipped
      // without checking any slot.
      if (name == null)
      {
        i++;
        n = (XMLNode) n.getNextSibling();
        continue;
      }
      // Example: a defaultTenantQuota element with no namespace becomes "" here and matches
      // neither check.
      if (namespace == null) namespace = "";
      if (name != null &&
          name.equals("description") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeArrayValue(0, n);
      }
      if (name != null &&
          name.equals("defaultTenantQuota") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeVectorValue("defaultTenantQuota",
                                 "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                 this,
                                 1,
                                 n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The base pass runs after every child has been offered to the slot checks.
    super.populateNodeArray(node);
  }
  /**
   * Empty array used only as the list marker for defaultTenantQuota in the schema array.
   */
  protected static final Object[] _DefaultTenantQuota = new Object[0];
  /**
   * Content in slot order: index 0 names the single description child and index 1 is the list
   * marker.
   */
  protected static final Object[] _QuotaManagedEntityType =
  {
    "description",
    _DefaultTenantQuota
  };
  /**
   * Every instance returns the same static array.
   */
  protected Object[] getSchemaObject()
  {
    return _QuotaManagedEntityType;
  }
}
