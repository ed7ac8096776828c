/*
 * Maps an entity XML element onto typed Java accessors. It covers one string attribute and
 * fourteen namespaced child elements: nine plain strings, four container elements wrapped by the
 * nested classes below, and a Binary child. Each accessor passes a fixed slot number to the base
 * node. When the object wraps existing XML, populateNodeArray fills those same slots by matching
 * child names, and _Entity lists the element names in that slot order. String values pass through
 * JaxbDatatypeConverter in both directions. Each nested container keeps one repeated child in list
 * slot 0, whose entries its createJaxbNode turns into strings or wrapper objects.
 */
package oracle.sysman.swlib.generic.xml.schema;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Provides access to elements and attributes for the schema components.
 */
public class EntityImpl extends JaxbNode implements Entity
{
 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public EntityImpl()
  {
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public EntityImpl(XMLDocument ownerDoc)
  {
    // Uses the default element name entity in the library namespace, so instances made through
    // this constructor carry that name and namespace.
    super("entity", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public EntityImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    // Lets a caller choose another element name and namespace while keeping the same child layout
    // and slot numbers.
    super(name, namespace, ownerDoc);
  }

  /**
    * Constructor that creates a JAXB node from an XML node.
    */
  public EntityImpl(XMLElement node)
  {
    // Wraps an existing parsed element, whose direct children populateNodeArray can match into the
    // fourteen slots the accessors below use.
    super(node);
  }

  /**
   * Name is an XML attribute with an empty namespace, unlike every other field here, which is a
   * namespaced child element; the value is converted to its lexical form first.
   */
  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    // Must use the same empty namespace as setName to find the attribute written there; the
    // lexical value is then parsed back to a string.
    String lexval = super.getJaxbAttr("name", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDescription(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 matches Description's position in _Entity and the slot populateNodeArray assigns to
    // it, so setter, getter, parser and name list must keep the same number.
    super.setJaxbElement("Description", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 0);
  }

  public String getDescription()
  {
    String lexval = super.getJaxbElement("Description", "http://www.oracle.com/sysman/emgc/10gR2Library", 0);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Type uses slot 1, and each following string element takes the next slot in _Entity order:
    // Directory 2, Vendor 3, Maturity 4, Product 5 and ProductVersion 6.
    super.setJaxbElement("Type", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 1);
  }

  public String getType()
  {
    String lexval = super.getJaxbElement("Type", "http://www.oracle.com/sysman/emgc/10gR2Library", 1);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDirectory(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Directory", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 2);
  }

  public String getDirectory()
  {
    String lexval = super.getJaxbElement("Directory", "http://www.oracle.com/sysman/emgc/10gR2Library", 2);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setVendor(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Vendor", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 3);
  }

  public String getVendor()
  {
    String lexval = super.getJaxbElement("Vendor", "http://www.oracle.com/sysman/emgc/10gR2Library", 3);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMaturity(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Maturity", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 4);
  }

  public String getMaturity()
  {
    String lexval = super.getJaxbElement("Maturity", "http://www.oracle.com/sysman/emgc/10gR2Library", 4);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setProduct(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Product", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 5);
  }

  public String getProduct()
  {
    String lexval = super.getJaxbElement("Product", "http://www.oracle.com/sysman/emgc/10gR2Library", 5);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setProductVersion(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("ProductVersion", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 6);
  }

  public String getProductVersion()
  {
    String lexval = super.getJaxbElement("ProductVersion", "http://www.oracle.com/sysman/emgc/10gR2Library", 6);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * The cast to JaxbNode means the value must be a node implementation such as PlatformsTypeImpl;
   * any other Entity.PlatformsType implementation throws ClassCastException here.
   */
  public void setPlatforms(Entity.PlatformsType value)
  {
    super.setElement("Platforms", "http://www.oracle.com/sysman/emgc/10gR2Library", (JaxbNode)value, 7);
  }

  public Entity.PlatformsType getPlatforms()
  {
    // Every call builds a fresh PlatformsTypeImpl bound to this node's owner document and hands it
    // to getElement together with slot 7; the result is then cast back to the interface.
    PlatformsTypeImpl obj = new PlatformsTypeImpl(getOwnerDocument());
    return (Entity.PlatformsType)super.getElement("Platforms", "http://www.oracle.com/sysman/emgc/10gR2Library", obj, 7);
  }

  public void setParameters(Entity.ParametersType value)
  {
    super.setElement("Parameters", "http://www.oracle.com/sysman/emgc/10gR2Library", (JaxbNode)value, 8);
  }

  public Entity.ParametersType getParameters()
  {
    ParametersTypeImpl obj = new ParametersTypeImpl(getOwnerDocument());
    // Follows the same pattern as getPlatforms with slot 8; the object passed in is a
    // ParametersTypeImpl, so the result can be cast to Entity.ParametersType.
    return (Entity.ParametersType)super.getElement("Parameters", "http://www.oracle.com/sysman/emgc/10gR2Library", obj, 8);
  }

  public void setReferences(Entity.ReferencesType value)
  {
    super.setElement("References", "http://www.oracle.com/sysman/emgc/10gR2Library", (JaxbNode)value, 9);
  }

  public Entity.ReferencesType getReferences()
  {
    ReferencesTypeImpl obj = new ReferencesTypeImpl(getOwnerDocument());
    return (Entity.ReferencesType)super.getElement("References", "http://www.oracle.com/sysman/emgc/10gR2Library", obj, 9);
  }

  public void setDocuments(Entity.DocumentsType value)
  {
    super.setElement("Documents", "http://www.oracle.com/sysman/emgc/10gR2Library", (JaxbNode)value, 10);
  }

  public Entity.DocumentsType getDocuments()
  {
    DocumentsTypeImpl obj = new DocumentsTypeImpl(getOwnerDocument());
    // The containers occupy slots 7 through 10 in the order Platforms, Parameters, References and
    // Documents, and Binary follows in slot 11.
    return (Entity.DocumentsType)super.getElement("Documents", "http://www.oracle.com/sysman/emgc/10gR2Library", obj, 10);
  }

  public void setBinary(Binary value)
  {
    // Binary is a top-level schema type rather than a nested one, but it is stored the same way,
    // as a node object in slot 11.
    super.setElement("Binary", "http://www.oracle.com/sysman/emgc/10gR2Library", (JaxbNode)value, 11);
  }

  public Binary getBinary()
  {
    BinaryImpl obj = new BinaryImpl(getOwnerDocument());
    return (Binary)super.getElement("Binary", "http://www.oracle.com/sysman/emgc/10gR2Library", obj, 11);
  }

  public void setStatus(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Status and Urn come after Binary, in slots 12 and 13, the last two entries of _Entity.
    super.setJaxbElement("Status", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 12);
  }

  public String getStatus()
  {
    String lexval = super.getJaxbElement("Status", "http://www.oracle.com/sysman/emgc/10gR2Library", 12);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setUrn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Urn", "http://www.oracle.com/sysman/emgc/10gR2Library", lexval, 13);
  }

  public String getUrn()
  {
    String lexval = super.getJaxbElement("Urn", "http://www.oracle.com/sysman/emgc/10gR2Library", 13);

    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * At this level every node is passed straight to the base class; only the container types below
   * override this to wrap their repeated children.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if ( namespace == null ) namespace = "";

    return super.createJaxbNode(node);
  }

  /**
   * Walks only the direct children of the given node, in document order. Each child whose local
   * name and namespace match a known element is recorded in the slot its accessor uses; children
   * with any other name are skipped here.
   */
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode)node.getFirstChild();

    while ( n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // DOM nodes without a local name, such as text, comments and whitespace between elements,
      // are stepped over before any name comparison.
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      // A null namespace is compared as the empty string, so an unqualified Description element,
      // for example, does not match the namespaced name and lands in no slot.
      if ( namespace == null ) namespace = "";
      // The checks are independent ifs, but because the fourteen names are distinct, each child
      // matches at most one of them.
      if ( name != null && name.equals("Description") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(0, n);
      }
      if ( name != null && name.equals("Type") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(1, n);
      }
      if ( name != null && name.equals("Directory") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(2, n);
      }
      if ( name != null && name.equals("Vendor") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(3, n);
      }
      if ( name != null && name.equals("Maturity") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(4, n);
      }
      if ( name != null && name.equals("Product") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(5, n);
      }
      if ( name != null && name.equals("ProductVersion") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(6, n);
      }
      if ( name != null && name.equals("Platforms") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(7, n);
      }
      if ( name != null && name.equals("Parameters") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(8, n);
      }
      if ( name != null && name.equals("References") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(9, n);
      }
      if ( name != null && name.equals("Documents") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(10, n);
      }
      if ( name != null && name.equals("Binary") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(11, n);
      }
      if ( name != null && name.equals("Status") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(12, n);
      }
      if ( name != null && name.equals("Urn") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeArrayValue(13, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    // The base class runs only after the per-name matching for this element has set its slots.
    super.populateNodeArray(node);
  }

 /**
  * Wraps the Platforms container, whose only content is a repeated Platform element holding plain
  * text.
  */
 public static class PlatformsTypeImpl extends JaxbNode implements Entity.PlatformsType
  {
  /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public PlatformsTypeImpl()
  {
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public PlatformsTypeImpl(XMLDocument ownerDoc)
  {
    super("Platforms", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public PlatformsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
    * Constructor that creates a JAXB node from an XML node.
    */
  public PlatformsTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getPlatform()
  {
    // Slot 0 is this container's only slot and matches the setNodeVectorValue calls in
    // populateNodeArray.
    return super.getList("Platform", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if ( namespace == null ) namespace = "";

    // For a Platform element, this returns a java.lang.String built from the element's text
    // instead of a node wrapper.
    if ( name.equals("Platform") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
    {
      return super.createSimpleType("java.lang.String", node.getText());
    }

    // Any other element falls back to the base class.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode)node.getFirstChild();

    while ( n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if ( namespace == null ) namespace = "";
      if ( name != null && name.equals("Platform") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        // Each matching Platform child goes to slot 0 through the vector setter, the
        // repeated-element counterpart of the setNodeArrayValue calls used by the entity.
        super.setNodeVectorValue("Platform", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _Platform = new Object[] {
    };
  /**
   * The schema object has one entry, the empty _Platform array, matching the single repeated child
   * kept in slot 0.
   */
  protected static final Object[] _PlatformsType = new Object[] {
    _Platform
    };
  protected Object[] getSchemaObject()
  {
    return _PlatformsType;
  }
}
 /**
  * Wraps the Parameters container; unlike Platforms, each Parameter child becomes a ParameterImpl
  * object rather than a string.
  */
 public static class ParametersTypeImpl extends JaxbNode implements Entity.ParametersType
  {
  /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ParametersTypeImpl()
  {
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ParametersTypeImpl(XMLDocument ownerDoc)
  {
    super("Parameters", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ParametersTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
    * Constructor that creates a JAXB node from an XML node.
    */
  public ParametersTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getParameter()
  {
    return super.getList("Parameter", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if ( namespace == null ) namespace = "";

    if ( name.equals("Parameter") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
    {
      // Builds a ParameterImpl over the matched element, so callers can read its value, name and
      // revision flag through the Parameter interface.
      ParameterImpl obj = new ParameterImpl((XMLElement)node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode)node.getFirstChild();

    while ( n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if ( namespace == null ) namespace = "";
      if ( name != null && name.equals("Parameter") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        // Each Parameter child is recorded in list slot 0, the slot getParameter reads.
        super.setNodeVectorValue("Parameter", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _Parameter = new Object[] {
    };
  protected static final Object[] _ParametersType = new Object[] {
    _Parameter
    };
  protected Object[] getSchemaObject()
  {
    return _ParametersType;
  }
}
 /**
  * Has the same shape as ParametersTypeImpl, with Reference children wrapped as ReferenceImpl
  * objects in list slot 0.
  */
 public static class ReferencesTypeImpl extends JaxbNode implements Entity.ReferencesType
  {
  /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ReferencesTypeImpl()
  {
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ReferencesTypeImpl(XMLDocument ownerDoc)
  {
    super("References", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public ReferencesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
    * Constructor that creates a JAXB node from an XML node.
    */
  public ReferencesTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getReference()
  {
    return super.getList("Reference", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if ( namespace == null ) namespace = "";

    if ( name.equals("Reference") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
    {
      // Wraps the matched element; ObjectFactory builds the same ReferenceImpl type for new
      // references from an owner document instead.
      ReferenceImpl obj = new ReferenceImpl((XMLElement)node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode)node.getFirstChild();

    while ( n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if ( namespace == null ) namespace = "";
      if ( name != null && name.equals("Reference") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeVectorValue("Reference", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _Reference = new Object[] {
    };
  protected static final Object[] _ReferencesType = new Object[] {
    _Reference
    };
  protected Object[] getSchemaObject()
  {
    return _ReferencesType;
  }
}
 /**
  * Has the same shape again, for repeated Document children wrapped as DocumentImpl objects in
  * list slot 0.
  */
 public static class DocumentsTypeImpl extends JaxbNode implements Entity.DocumentsType
  {
  /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public DocumentsTypeImpl()
  {
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public DocumentsTypeImpl(XMLDocument ownerDoc)
  {
    super("Documents", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
  }

 /**
   * Creates an empty, uninitialized Jaxb node.
   */
  public DocumentsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
    * Constructor that creates a JAXB node from an XML node.
    */
  public DocumentsTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getDocument()
  {
    return super.getList("Document", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if ( namespace == null ) namespace = "";

    if ( name.equals("Document") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
    {
      // As with parameters and references, a matched Document element becomes a typed wrapper, and
      // the cast to XMLElement relies on the node being an element.
      DocumentImpl obj = new DocumentImpl((XMLElement)node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode)node.getFirstChild();

    while ( n != null )
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if ( name == null )
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if ( namespace == null ) namespace = "";
      if ( name != null && name.equals("Document") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library") )
      {
        super.setNodeVectorValue("Document", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0, n);
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _Document = new Object[] {
    };
  protected static final Object[] _DocumentsType = new Object[] {
    _Document
    };
  protected Object[] getSchemaObject()
  {
    return _DocumentsType;
  }
}

  /**
   * Lists the fourteen child element names in slot order, so each name's position equals the index
   * its accessors and populateNodeArray use, from Description at 0 through Urn at 13. The name
   * attribute has no slot and is not listed.
   */
  protected static final Object[] _Entity = new Object[] {
    "Description",
    "Type",
    "Directory",
    "Vendor",
    "Maturity",
    "Product",
    "ProductVersion",
    "Platforms",
    "Parameters",
    "References",
    "Documents",
    "Binary",
    "Status",
    "Urn"
    };
  /**
   * Hands the base class this slot-ordered name list; each nested container returns its own
   * one-entry array instead.
   */
  protected Object[] getSchemaObject()
  {
    return _Entity;
  }
}
