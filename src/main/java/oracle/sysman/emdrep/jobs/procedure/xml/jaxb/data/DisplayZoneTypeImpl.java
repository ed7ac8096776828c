/*
 * Wraps an XML element as a display zone. The five text properties are stored as no-namespace
 * attributes, as in DisplayVariableTypeImpl, while the single elements child occupies slot 0 and
 * is exposed through ElementsTypeImpl. ElementsTypeImpl keeps a list in its own slot 0, into which
 * populateNodeArray files each variable and zone child, and createJaxbNode wraps those children as
 * VariableImpl or ZoneImpl. ZoneImpl extends DisplayZoneTypeImpl, so a zone in the list carries
 * its own elements child, and zones and variables can form a tree of any depth.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public  class DisplayZoneTypeImpl extends BaseDataTypeImpl 
 implements DisplayZoneType
{ 
  public DisplayZoneTypeImpl()
  { 
  } 

  public DisplayZoneTypeImpl(XMLDocument ownerDoc)
  { 
    super("DisplayZoneType", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
  } 

  public DisplayZoneTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  { 
    super(name, namespace, ownerDoc);
  } 

  public DisplayZoneTypeImpl(XMLElement node)
  { 
    super(node);
  } 

  public void setHidden( String value)
  { 
    String lexval = JaxbDatatypeConverter.printString( value);
    super.setJaxbAttr("hidden", "", lexval);
  } 

  public String getHidden()
  { 
    String lexval = super.getJaxbAttr("hidden", "");
    String value = JaxbDatatypeConverter.parseString( lexval);
    // An unset hidden attribute reads as "false" rather than null.
    return (value == null? "false" : value);
  } 

  public void setDisplayName( String value)
  { 
    String lexval = JaxbDatatypeConverter.printString( value);
    super.setJaxbAttr("displayName", "", lexval);
  } 

  public String getDisplayName()
  { 
    String lexval = super.getJaxbAttr("displayName", "");
    String value = JaxbDatatypeConverter.parseString( lexval);
    return value;
  } 

  public void setCustomDescription( String value)
  { 
    String lexval = JaxbDatatypeConverter.printString( value);
    super.setJaxbAttr("customDescription", "", lexval);
  } 

  public String getCustomDescription()
  { 
    String lexval = super.getJaxbAttr("customDescription", "");
    String value = JaxbDatatypeConverter.parseString( lexval);
    return value;
  } 

  public void setCustomDisplayName( String value)
  { 
    String lexval = JaxbDatatypeConverter.printString( value);
    super.setJaxbAttr("customDisplayName", "", lexval);
  } 

  public String getCustomDisplayName()
  { 
    String lexval = super.getJaxbAttr("customDisplayName", "");
    String value = JaxbDatatypeConverter.parseString( lexval);
    return value;
  } 

  public void setDescription( String value)
  { 
    String lexval = JaxbDatatypeConverter.printString( value);
    super.setJaxbAttr("description", "", lexval);
  } 

  public String getDescription()
  { 
    String lexval = super.getJaxbAttr("description", "");
    String value = JaxbDatatypeConverter.parseString( lexval);
    return value;
  } 

  public void setElements( DisplayZoneType.ElementsType value)
  { 
    // Because of the cast, the value must be a JaxbNode such as ElementsTypeImpl; any other
    // ElementsType implementation throws ClassCastException here.
    super.setElement("elements", "http://www.oracle.com/paf/runtimeDataXML", (JaxbNode) value, 0);
  } 

  public DisplayZoneType.ElementsType getElements()
  { 
    // Each call builds a fresh ElementsTypeImpl in the same owner document and hands it to the
    // inherited getElement for slot 0; the result is cast back to ElementsType.
    ElementsTypeImpl obj = new ElementsTypeImpl(this.getOwnerDocument());
    return (ElementsType) super.getElement("elements", "http://www.oracle.com/paf/runtimeDataXML", obj, 0);
  } 

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    namespace = (namespace == null? "": namespace);
    // Every node is delegated to the base class; the elements child is built through getElements
    // instead.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      namespace = (namespace == null? "": namespace);
      // elements is single-valued, so it goes into slot 0 with setNodeArrayValue rather than the
      // list-building setNodeVectorValue used for repeating children.
      if (name != null && name.equals("elements") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        super.setNodeArrayValue(0, n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Slot 0 holds the plain name "elements", marking a single element, whereas the list slots
   * elsewhere hold nested empty arrays.
   */
  protected static final Object _DisplayZoneType[] = { "elements" };

  protected Object[] getSchemaObject()
  { 
    return _DisplayZoneType;
  }

  /**
   * Wraps the elements child, whose content is one mixed list of variable and zone entries, filled
   * in sibling order.
   */
  public  static class ElementsTypeImpl extends JaxbNode 
   implements DisplayZoneType.ElementsType
  { 
    public ElementsTypeImpl()
    { 
    } 

    public ElementsTypeImpl(XMLDocument ownerDoc)
    { 
      super("elements", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
    } 

    public ElementsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    { 
      super(name, namespace, ownerDoc);
    } 

    public ElementsTypeImpl(XMLElement node)
    { 
      super(node);
    } 

    public java.util.List getVariableOrZone()
    { 
      // Name and namespace are empty because the list mixes two element names; createJaxbNode
      // decides the concrete type of each entry.
      return super.getList("", "", this, 0);
    } 

    public Object createJaxbNode(XMLNode node)
    {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      namespace = (namespace == null? "": namespace);
      if (name.equals("variable") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        DisplayZoneTypeImpl.ElementsTypeImpl.VariableImpl obj = new DisplayZoneTypeImpl.ElementsTypeImpl.VariableImpl((XMLElement) node);
        return obj;
      }
      if (name.equals("zone") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        DisplayZoneTypeImpl.ElementsTypeImpl.ZoneImpl obj = new DisplayZoneTypeImpl.ElementsTypeImpl.ZoneImpl((XMLElement) node);
        return obj;
      }
      // A no-namespace VariableOrZone node becomes a plain java.lang.Object, which
      // createSimpleType builds from the node's text.
      if (name.equals("VariableOrZone") && namespace.equals(""))
      {
        return super.createSimpleType("java.lang.Object", node.getText());
      }
      return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node)
    {
      XMLNode n = (XMLNode) node.getFirstChild();
      int i = 0;
      while (n != null)
      {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
        if (name == null)
        {
          n = (XMLNode) n.getNextSibling();
          i++;
          continue;
        }
        namespace = (namespace == null? "": namespace);
        if (name != null)
        {
          // Both branches write to slot 0 under their own element name, so variables and zones
          // share one list; for example, children variable, zone, variable are added to
          // getVariableOrZone in that order.
          if (name.equals("variable") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
          {
            super.setNodeVectorValue("variable", "http://www.oracle.com/paf/runtimeDataXML" , this, 0, n);
          }
          if (name.equals("zone") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
          {
            super.setNodeVectorValue("zone", "http://www.oracle.com/paf/runtimeDataXML" , this, 0, n);
          }
        }
        n = (XMLNode) n.getNextSibling();
        i++;
      }
      super.populateNodeArray(node);
    }

    protected static final Object _VariableOrZone[] = { };
    /**
     * Slot 0 describes the single VariableOrZone list.
     */
    protected static final Object _ElementsType[] = { _VariableOrZone  };

    protected Object[] getSchemaObject()
    { 
      return _ElementsType;
    }

    /**
     * Binds a variable element inside a zone's list; it inherits all display variable behaviour
     * and only sets the default element name to "variable".
     */
    public  static class VariableImpl extends DisplayVariableTypeImpl 
     implements DisplayZoneType.ElementsType.Variable
    { 
      public VariableImpl()
      { 
      } 

      public VariableImpl(XMLDocument ownerDoc)
      { 
        super("variable", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
      } 

      public VariableImpl(String name, String namespace, XMLDocument ownerDoc)
      { 
        super(name, namespace, ownerDoc);
      } 

      public VariableImpl(XMLElement node)
      { 
        super(node);
      } 

      }

    /**
     * Binds a nested zone element whose default name is "zone"; as a DisplayZoneTypeImpl it has
     * its own elements container, which makes the structure recursive.
     */
    public  static class ZoneImpl extends DisplayZoneTypeImpl 
     implements DisplayZoneType.ElementsType.Zone
    { 
      public ZoneImpl()
      { 
      } 

      public ZoneImpl(XMLDocument ownerDoc)
      { 
        super("zone", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
      } 

      public ZoneImpl(String name, String namespace, XMLDocument ownerDoc)
      { 
        super(name, namespace, ownerDoc);
      } 

      public ZoneImpl(XMLElement node)
      { 
        super(node);
      } 

      }

    }

  }
