/*
 * Binds a quotaManagedComponent XML element to typed accessors. Plain values such as the name,
 * resource bundle and collector class name are stored as unqualified attributes through the
 * JaxbNode attribute calls. Description, schema information and the assignable object are single
 * child elements in slots 0 to 2, while managed entities and unit groups are repeating children in
 * slots 3 and 4. populateNodeArray sorts an element's children into those slots, and
 * createJaxbNode builds the typed wrappers for list items. The slot numbers must match positions
 * in the schema array returned by getSchemaObject.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class QuotaManagedComponentTypeImpl extends JaxbNode
  implements QuotaManagedComponentType
{
  /**
   * Creates an unbound instance; no element name or owner document is supplied here.
   */
  public QuotaManagedComponentTypeImpl()
  {
  }
  /**
   * Creates a new quotaManagedComponent element in the quota-manager namespace, owned by the given
   * document.
   */
  public QuotaManagedComponentTypeImpl(XMLDocument ownerDoc)
  {
    super("quotaManagedComponent", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  /**
   * Creates the element under a caller-chosen name and namespace while keeping this type's content
   * model.
   */
  public QuotaManagedComponentTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  /**
   * Wraps an existing parsed element instead of creating a new one.
   */
  public QuotaManagedComponentTypeImpl(XMLElement node)
  {
    super(node);
  }
  public void setQuotaUsageCollectorClassName(String value)
  {
    // printString turns the Java value into its lexical form, and the attribute is written with an
    // empty namespace, so it is unqualified.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("quotaUsageCollectorClassName", "", lexval);
  }
  public String getQuotaUsageCollectorClassName()
  {
    String lexval = super.getJaxbAttr("quotaUsageCollectorClassName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setResourceBundle(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("resourceBundle", "", lexval);
  }
  public String getResourceBundle()
  {
    String lexval = super.getJaxbAttr("resourceBundle", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setQuotaEvaluatorType(String value)
  {
    // Uses the anySimpleType converters rather than the string ones, so the lexical form follows
    // that schema type; getQuotaEvaluatorType reads it back with the matching parse call.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("quotaEvaluatorType", "", lexval);
  }
  public String getQuotaEvaluatorType()
  {
    String lexval = super.getJaxbAttr("quotaEvaluatorType", "");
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
  public void setDescription(DescriptionType value)
  {
    // The cast requires a JaxbNode implementation such as DescriptionTypeImpl, and any other
    // DescriptionType throws ClassCastException. Slot 0 is the first entry of the schema array.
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
  public void setSchemaInformation(SchemaInformationType value)
  {
    // Slot 1 matches schemaInformation, the second entry of the schema array; the value must be a
    // JaxbNode or the cast fails.
    super.setElement("schemaInformation",
                     "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                     (JaxbNode) value,
                     1);
  }
  public SchemaInformationType getSchemaInformation()
  {
    SchemaInformationTypeImpl obj = new SchemaInformationTypeImpl(getOwnerDocument());
    return (SchemaInformationType) super.getElement("schemaInformation",
                                                    "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                                    obj,
                                                    1);
  }
  public void setQuotaAssignableObject(QuotaAssignableObjectType value)
  {
    // Slot 2 matches quotaAssignableObject, the third entry of the schema array.
    super.setElement("quotaAssignableObject",
                     "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                     (JaxbNode) value,
                     2);
  }
  public QuotaAssignableObjectType getQuotaAssignableObject()
  {
    QuotaAssignableObjectTypeImpl obj = new QuotaAssignableObjectTypeImpl(getOwnerDocument());
    return (QuotaAssignableObjectType) super.getElement("quotaAssignableObject",
                                                         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                                         obj,
                                                         2);
  }
  public java.util.List getQuotaManagedEntity()
  {
    // Repeating children go through getList with this node as the factory, so createJaxbNode
    // decides which wrapper each quotaManagedEntity item gets; slot 3 is the first list marker in
    // the schema array.
    return super.getList("quotaManagedEntity",
                         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                         this,
                         3);
  }
  public java.util.List getUnitGroup()
  {
    // Slot 4 is the second list marker, so unitGroup items are likewise built by createJaxbNode.
    return super.getList("unitGroup",
                         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                         this,
                         4);
  }
  public Object createJaxbNode(XMLNode node)
  {
    // Maps a child element to its typed wrapper by local name and namespace: quotaManagedEntity
    // children become QuotaManagedEntityTypeImpl and unitGroup children become UnitGroupTypeImpl,
    // and anything else goes to the JaxbNode default.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A missing namespace is treated as empty, so unqualified elements never match the
    // quota-manager namespace and fall through to the base class.
    if (namespace == null) namespace = "";
    if (name.equals("quotaManagedEntity") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
    {
      QuotaManagedEntityTypeImpl obj =
        new QuotaManagedEntityTypeImpl((oracle.xml.parser.v2.XMLElement) node);
      return obj;
    }
    else if (name.equals("unitGroup") &&
             namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
    {
      UnitGroupTypeImpl obj =
        new UnitGroupTypeImpl((oracle.xml.parser.v2.XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    // Walks the direct children in document order. Single elements go to slots 0 to 2 through
    // setNodeArrayValue, and repeating ones are passed to setNodeVectorValue for slots 3 and 4.
    XMLNode n = (XMLNode) node.getFirstChild();
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text or comment nodes under DOM rules, match no
      // slot and are skipped.
      if (name == null)
      {
        i++;
        n = (XMLNode) n.getNextSibling();
        continue;
      }
      // Example: a child named description in the quota-manager namespace goes to slot 0, while a
      // description element with no namespace becomes "" here and matches nothing.
      if (namespace == null) namespace = "";
      if (name != null &&
          name.equals("description") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeArrayValue(0, n);
      }
      if (name != null &&
          name.equals("schemaInformation") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeArrayValue(1, n);
      }
      if (name != null &&
          name.equals("quotaAssignableObject") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeArrayValue(2, n);
      }
      if (name != null &&
          name.equals("quotaManagedEntity") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeVectorValue("quotaManagedEntity",
                                 "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                 this,
                                 3,
                                 n);
      }
      if (name != null &&
          name.equals("unitGroup") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeVectorValue("unitGroup",
                                 "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                 this,
                                 4,
                                 n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The base pass runs only after every child has been offered to the slot checks above.
    super.populateNodeArray(node);
  }
  /**
   * Empty arrays mark the repeating children in the schema array; each is its own instance, so the
   * two list entries are distinct objects.
   */
  protected static final Object[] _QuotaManagedEntity = new Object[0];
  protected static final Object[] _UnitGroup = new Object[0];
  /**
   * Lists the content in slot order: strings name single child elements and the marker arrays
   * stand for the lists, so index 3 is quotaManagedEntity and index 4 is unitGroup, as used above.
   */
  protected static final Object[] _QuotaManagedComponentType =
  {
    "description", "schemaInformation", "quotaAssignableObject",
    _QuotaManagedEntity,
    _UnitGroup
  };
  /**
   * Hands the shared static schema array to JaxbNode, so every instance of this class returns the
   * same array.
   */
  protected Object[] getSchemaObject()
  {
    return _QuotaManagedComponentType;
  }
}
