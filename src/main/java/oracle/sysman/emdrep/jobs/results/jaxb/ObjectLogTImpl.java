/*
 * Binds one log entry element with four attributes in no namespace (logTimestamp, level, message
 * and execTimezone) to typed accessors over JaxbNode. Each value is kept as attribute text. The
 * strings pass through JaxbDatatypeConverter's string conversion and level through its int
 * conversion, so the timestamp stays an unparsed string.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class ObjectLogTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogT {
  public ObjectLogTImpl() { super(); }

  
  public ObjectLogTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    // Creates a new element named ObjectLogT in the given document, as
    // ObjectFactory.createObjectLogT does, while ObjectLogMessagesTImpl wraps parsed log children
    // with the element constructor instead.
    super("ObjectLogT", "", ownerDoc);
  }


  
  public ObjectLogTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public ObjectLogTImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

  
  public void setLogTimestamp(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("logTimestamp", "", lexval);
  }
  
  
  
  public String getLogTimestamp() {
    String lexval = super.getJaxbAttr("logTimestamp", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setLevel(int value) {
    // Level is written as decimal text, so 2 becomes "2", and getLevel parses that text back into
    // an int.
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("level", "", lexval);
  }
  
  
  
  public int getLevel() {
    String lexval = super.getJaxbAttr("level", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseInt(lexval);
  }

  
  public void setMessage(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("message", "", lexval);
  }
  
  
  
  public String getMessage() {
    String lexval = super.getJaxbAttr("message", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setExecTimezone(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("execTimezone", "", lexval);
  }
  
  
  
  public String getExecTimezone() {
    String lexval = super.getJaxbAttr("execTimezone", "");
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text nodes, are skipped before the walk moves to
      // the next sibling.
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
   * Only attributes are bound, so the schema descriptor has no entries.
   */
  protected final static Object[] _ObjectLogT = {};  
  protected Object[] getSchemaObject() { return _ObjectLogT; }
}
