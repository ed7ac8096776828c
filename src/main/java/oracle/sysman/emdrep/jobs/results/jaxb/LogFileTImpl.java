/*
 * Binds an XML element that holds four attributes in no namespace (path, number, hostName and
 * targetName) to typed getters and setters over the underlying JaxbNode. Setters convert the value
 * to text with JaxbDatatypeConverter and store it as an attribute. Getters read the attribute and
 * parse it back, so number travels as its decimal string.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class LogFileTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.LogFileT {
  public LogFileTImpl() { super(); }

  
  public LogFileTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    // Builds a new element named LogFileT in the given document, as ObjectFactory.createLogFileT
    // does, while RemoteLogFilesTImpl wraps parsed logFile children through the element
    // constructor below.
    super("LogFileT", "", ownerDoc);
  }


  
  public LogFileTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public LogFileTImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

  
  public void setPath(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("path", "", lexval);
  }
  
  
  
  public String getPath() {
    String lexval = super.getJaxbAttr("path", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setNumber(int value) {
    // For example, setNumber(3) stores the attribute value "3", which getNumber parses back to 3.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("number", "", lexval);
  }
  
  
  
  public int getNumber() {
    String lexval = super.getJaxbAttr("number", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseInt(lexval);
  }

  
  public void setHostName(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("hostName", "", lexval);
  }
  
  
  
  public String getHostName() {
    String lexval = super.getJaxbAttr("hostName", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setTargetName(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetName", "", lexval);
  }
  
  
  
  public String getTargetName() {
    String lexval = super.getJaxbAttr("targetName", "");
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
   * Only attributes are bound here and no child elements, so the schema descriptor is empty.
   */
  protected final static Object[] _LogFileT = {};  
  protected Object[] getSchemaObject() { return _LogFileT; }
}
