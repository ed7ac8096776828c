/*
 * Binds an XML element that carries four attributes in no namespace (targetName, targetType, id
 * and info) to typed getters and setters over the underlying JaxbNode. Each setter turns the Java
 * value into its text form with JaxbDatatypeConverter and stores it as an attribute. Each getter
 * reads the attribute back and parses it, so id travels as its decimal string.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class IncidentTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.IncidentT {
  public IncidentTImpl() { super(); }

  
  public IncidentTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    // A node built this way is a new element named IncidentT in the empty namespace, and
    // ObjectFactory.createIncidentT uses this form with its shared owner document.
    super("IncidentT", "", ownerDoc);
  }


  
  public IncidentTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public IncidentTImpl(oracle.xml.parser.v2.XMLElement node) {
    // Wraps an element that already exists in a parsed document instead of creating a new one, so
    // the getters read its parsed attribute values.
    super(node);
  }
  

  
  public void setTargetName(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetName", "", lexval);
  }
  
  
  
  public String getTargetName() {
    String lexval = super.getJaxbAttr("targetName", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setTargetType(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetType", "", lexval);
  }
  
  
  
  public String getTargetType() {
    String lexval = super.getJaxbAttr("targetType", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setId(int value) {
    // The int is stored as text, so setId(42) writes the attribute value "42", which getId parses
    // back to 42.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("id", "", lexval);
  }
  
  
  
  public int getId() {
    String lexval = super.getJaxbAttr("id", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseInt(lexval);
  }

  
  public void setInfo(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("info", "", lexval);
  }
  
  
  
  public String getInfo() {
    String lexval = super.getJaxbAttr("info", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null) namespace = "";
      n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * No child elements are bound, only attributes, so the schema descriptor returned below has no
   * entries.
   */
  protected final static Object[] _IncidentT = {};  
  protected Object[] getSchemaObject() { return _IncidentT; }
}
