/*
 * Wraps an XML element as a display variable. It has five text properties (hidden, displayName,
 * customDescription, customDisplayName, description), stored as no-namespace attributes, and a
 * list of customAttribute children. Setters print each value to lexical form with
 * JaxbDatatypeConverter and store it through the inherited attribute helpers, and getters read it
 * back and parse it. When an existing element is wrapped, populateNodeArray walks its children and
 * registers each customAttribute in list slot 0. createJaxbNode turns such a child into a
 * CustomAttributeTypeImpl and passes anything else to the base class.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public  class DisplayVariableTypeImpl extends BaseDataTypeImpl 
 implements DisplayVariableType
{ 
  public DisplayVariableTypeImpl()
  { 
  } 

  public DisplayVariableTypeImpl(XMLDocument ownerDoc)
  { 
    // This form uses the schema type name and the runtime data namespace as the element's
    // qualified name.
    super("DisplayVariableType", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
  } 

  public DisplayVariableTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  { 
    super(name, namespace, ownerDoc);
  } 

  public DisplayVariableTypeImpl(XMLElement node)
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
    // A null parse result falls back to the string "false", so an unset hidden attribute reads the
    // same as an explicit false.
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

  public java.util.List getCustomAttribute()
  { 
    // The list sits in slot 0, which matches _CustomAttribute as the first entry of
    // _DisplayVariableType and the slot that populateNodeArray fills.
    return super.getList("customAttribute", "http://www.oracle.com/paf/runtimeDataXML", this, 0);
  } 

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    namespace = (namespace == null? "": namespace);
    // The namespace was normalised to "" above, so this check cannot throw on unqualified
    // elements; only a customAttribute in the runtime data namespace gets the typed wrapper.
    if (name.equals("customAttribute") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
    {
      CustomAttributeTypeImpl obj = new CustomAttributeTypeImpl((XMLElement) node);
      return obj;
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
      // Under DOM rules, nodes that are neither elements nor attributes, such as text, have a null
      // local name and are skipped.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      namespace = (namespace == null? "": namespace);
      if (name != null && name.equals("customAttribute") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML"))
      {
        super.setNodeVectorValue("customAttribute", "http://www.oracle.com/paf/runtimeDataXML" , this, 0, n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The base class gets the same node afterwards for any children it maps itself.
    super.populateNodeArray(node);
  }

  protected static final Object _CustomAttribute[] = { };
  /**
   * The schema layout has one entry per slot, here a single empty list descriptor at index 0 for
   * customAttribute.
   */
  protected static final Object _DisplayVariableType[] = { _CustomAttribute  };

  protected Object[] getSchemaObject()
  { 
    return _DisplayVariableType;
  }

  }
