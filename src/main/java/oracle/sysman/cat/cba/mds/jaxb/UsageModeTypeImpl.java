package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds a UsageMode element: each attribute is kept as its lexical string on the wrapped element,
 * and AllowedParent children are exposed as a live list.
 */
public class UsageModeTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.cat.cba.mds.jaxb.UsageModeType
{
  
  /**
   * Empty ctor.
   */
  public UsageModeTypeImpl()
  {
    // empty ctor
  }
  
  /**
   * Creates an empty XMLElement with the tag name "UsageMode" and namespace "".
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModeTypeImpl(XMLDocument ownerDoc)
  {
    // With no name given, the element is always named "UsageMode" in the empty namespace, which is
    // the name the parent's createJaxbNode matches on.
    super("UsageMode", "", ownerDoc);
  }
  
  /**
   * Creates an empty XMLElement with the tag name name and namespace namespace.
   * @param name name for the new element.
   * @param namespace Namespace for the new element.
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModeTypeImpl(
    String name,
    String namespace,
    XMLDocument ownerDoc
    )
  {
    super(name, namespace, ownerDoc);
  }
  
  /**
   * Wraps the given XMLElement with a jaxb node (JaxbNode class).
   * @param node the XMLElement that will be wrapped.
   */
  public UsageModeTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setDisplayLabel(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // Every attribute here is read and written in the empty namespace, so a namespaced attribute
    // with the same local name is neither read nor replaced.
    super.setJaxbAttr("displayLabel" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getDisplayLabel()
  {
    String lexval = super.getJaxbAttr("displayLabel" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setDescriptionNlsId(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("descriptionNlsId" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getDescriptionNlsId()
  {
    String lexval = super.getJaxbAttr("descriptionNlsId" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setIsNavigational(String value)
  {
    // isNavigational, type and isChargeable go through the anySimpleType converters, not the
    // string converters, because their getters supply a default when the attribute is absent.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("isNavigational" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getIsNavigational()
  {
    String lexval = super.getJaxbAttr("isNavigational" , "");
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    // An absent isNavigational attribute reads as "no"; once set, the stored text is returned
    // unchanged.
    return (value == null ? "no" : value );
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setDefaultChargeTemplate(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("defaultChargeTemplate" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getDefaultChargeTemplate()
  {
    String lexval = super.getJaxbAttr("defaultChargeTemplate" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setLabelNlsId(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("labelNlsId" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getLabelNlsId()
  {
    String lexval = super.getJaxbAttr("labelNlsId" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setName(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getName()
  {
    String lexval = super.getJaxbAttr("name" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setDescription(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("description" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getDescription()
  {
    String lexval = super.getJaxbAttr("description" , "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setType(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("type" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getType()
  {
    String lexval = super.getJaxbAttr("type" , "");
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    // An absent type attribute reads as "dedicated".
    return (value == null ? "dedicated" : value );
  }
  
  /**
   * Sets the value of remotely defined attribute, attribute.
   * @param value The value for this attribute.
   */
  public void setIsChargeable(String value)
  {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("isChargeable" , "", lexval);
  }
  
  /** 
   * Gets the value of remotely defined attribute.
   */
  public String getIsChargeable()
  {
    String lexval = super.getJaxbAttr("isChargeable" , "");
    String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
    // An absent isChargeable attribute reads as "yes", so leaving it unset is not the same as
    // "no".
    return (value == null ? "yes" : value );
  }
  
  /**
   * Returns a reference to the actual List. Use this method if you need to 
   * insert,reorder, or remove a list member.
   * @return The list.
   */
  public java.util.List getAllowedParent()
  {
    // Slot 0 matches the position of _AllowedParent in _UsageModeType; reordering that array
    // without changing this index would point the list at another child kind.
    return super.getList("AllowedParent" , "", this, 0);
  }
  
  
  /**
   * Method createJaxbNode for element AllowedParent.
   */
  public Object createJaxbNode(XMLNode node)
  {
    // Only AllowedParent in the empty namespace gets a typed wrapper; every other child falls
    // through to the base class.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A null namespace URI is treated as the empty namespace, so unqualified children match the ""
    // checks.
    if (namespace == null) namespace = "";
    if ((name.equals("AllowedParent")) && (namespace.equals("")))
    {
      AllowedParentTypeImpl obj = new AllowedParentTypeImpl((XMLElement)node);
      return obj;
    }
    else
    {
      return super.createJaxbNode(node);
    }
  }
  
  
  /**
   * This method populates the array for the child elements of this impl.
   * @param node Node to populate subnodes from.
   */
  public void populateNodeArray(XMLNode node)
  {
    // Walks the direct children only, collecting each AllowedParent into slot 0 in document order
    // before the base class finishes populating.
    XMLNode n = (XMLNode) node.getFirstChild();
    for(int i=0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes with no local name, such as text, comment or DOM level 1 nodes, are skipped before
      // any comparison.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      if (namespace == null) namespace="";          
      if ((name != null) && (name.equals("AllowedParent")) && (namespace.equals(""))) 
      {
        super.setNodeVectorValue("AllowedParent" , "",  this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    
    // Runs after the typed children are recorded, so the base class sees the vector already
    // filled.
    super.populateNodeArray(node);
  }
  
  
  /**
   * Placeholder entry whose position, not its contents, selects the AllowedParent list.
   */
  protected static final Object[] _AllowedParent = new Object[0]; 
  
  /**
   * Schema table returned by getSchemaObject; entry order fixes the slot indexes used by getList
   * and setNodeVectorValue.
   */
  protected static final Object[] _UsageModeType = 
  {
    _AllowedParent
  }; 
  
  protected Object[] getSchemaObject()
  {
    return _UsageModeType;
  }
  
  
  
  
  
  
}
