/*
 * Wraps a Key element and exposes its displayLabel, labelNlsId and name attributes as strings.
 * Every setter converts its value with JaxbDatatypeConverter.printString and stores it through the
 * inherited setJaxbAttr, under the attribute name with an empty namespace. Every getter reads the
 * attribute with getJaxbAttr and returns the parseString result unchanged, with no default.
 * KeysTypeImpl.getKey builds a KeyTypeImpl for the Key child of a Keys element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class KeyTypeImpl extends JaxbNode implements KeyType {
  public KeyTypeImpl() {
  }
  
  /**
   * Creates a new Key element, with no namespace, in the given document.
   */
  public KeyTypeImpl(XMLDocument ownerDoc) {
    super("Key", "", ownerDoc);
  }
  public KeyTypeImpl(String name, String namespace,XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * Wraps an existing parsed element instead of creating a new one.
   */
  public KeyTypeImpl(XMLElement node) {
    super(node);
  }
  

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setDisplayLabel(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("displayLabel", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getDisplayLabel() {
      
      String lexval = super.getJaxbAttr("displayLabel", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setLabelNlsId(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("labelNlsId", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getLabelNlsId() {
      
      String lexval = super.getJaxbAttr("labelNlsId", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setName(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("name", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getName() {
      
      String lexval = super.getJaxbAttr("name", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**
     * Walks the direct children, skipping those without a local name, but registers none, since
     * the Key schema table lists no child slots; the inherited populateNodeArray then finishes the
     * work.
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
   * Empty table, so getSchemaObject reports no child slots for Key.
   */
  protected static final Object[] _KeyType = new Object[] {
  };
  protected java.lang.Object[] getSchemaObject() {
    return _KeyType;
  }
}
