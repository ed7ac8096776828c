/*
 * Wraps one EntityCallback XML element and exposes its five attributes as strings: callbackProc,
 * entityType, description, type and callbackOrderIndex. Each setter converts the value to lexical
 * form with JaxbDatatypeConverter and stores it through the inherited setJaxbAttr, under the
 * attribute name with an empty namespace. Each getter reads the value back with getJaxbAttr and
 * parses it. The type attribute uses the anySimpleType converters while the others use the string
 * converters, and only callbackOrderIndex has a default. The constructors either build a new
 * element in an owner document or wrap an already parsed element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntityCallbackTypeImpl extends JaxbNode implements EntityCallbackType {
  public EntityCallbackTypeImpl() {
  }
  
  /**
   * Creates a new element named EntityCallback, with no namespace, in the given document.
   */
  public EntityCallbackTypeImpl(XMLDocument ownerDoc) {
    super("EntityCallback", "", ownerDoc);
  }
  public EntityCallbackTypeImpl(String name, String namespace,XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * Wraps an element that already exists, as EntityCallbacksTypeImpl.createJaxbNode does for each
   * EntityCallback child.
   */
  public EntityCallbackTypeImpl(XMLElement node) {
    super(node);
  }
  

    /**  
     *
     * @param value java.lang.String
     */public void setCallbackProc(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("callbackProc", "", lexval);
    }

  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getCallbackProc() {
      
      String lexval = super.getJaxbAttr("callbackProc", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     */public void setEntityType(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("entityType", "", lexval);
    }

  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getEntityType() {
      
      String lexval = super.getJaxbAttr("entityType", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     */public void setDescription(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("description", "", lexval);
    }

  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getDescription() {
      
      String lexval = super.getJaxbAttr("description", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     */public void setType(java.lang.String value) {
      // Uses the anySimpleType converter, unlike the string-typed attributes of this element;
      // getType pairs with it through parseAnySimpleType.
      String lexval = ((String)JaxbDatatypeConverter.printAnySimpleType(value));
      super.setJaxbAttr("type", "", lexval);
    }

  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getType() {
      
      String lexval = super.getJaxbAttr("type", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseAnySimpleType(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     */public void setCallbackOrderIndex(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("callbackOrderIndex", "", lexval);
    }

  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getCallbackOrderIndex() {
      
      String lexval = super.getJaxbAttr("callbackOrderIndex", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      // When parseString yields null, "1.0" is returned instead, so this getter never returns
      // null; any non-null parsed value passes through unchanged.
      return value==null?"1.0":value;


    }

    /**
     * Scans the direct children, skipping nodes without a local name and treating a missing
     * namespace as empty, but registers none of them; the inherited populateNodeArray call at the
     * end does the remaining population.
     */
    public void populateNodeArray(XMLNode node) {
      String name;
      String namespace;
      XMLNode n;
      int i=0;
      n = (XMLNode)node.getFirstChild();
      while (n != null)
      {
        name = n.getLocalName();
        namespace = n.getNamespaceURI();
        if (name==null) {
          n = (XMLNode)n.getNextSibling();
          i++;
          continue;
        }
        if (namespace ==null) {
          namespace = "";
        } 
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      super.populateNodeArray(node);
    }


  /**
   * Has no entries, unlike the EntityCallbacks and Keys tables, which each list one child slot;
   * getSchemaObject returns it as is.
   */
  protected static final Object[] _EntityCallbackType = new Object[] {
  };
  protected java.lang.Object[] getSchemaObject() {
    return _EntityCallbackType;
  }
}
