/*
 * Wraps an element whose repeated log children in no namespace are exposed as a list of
 * ObjectLogTImpl wrappers. getLog, populateNodeArray and the schema descriptor all use the name
 * log with vector index 0. populateNodeArray registers the existing log children when a parsed
 * element is loaded, and createJaxbNode supplies the typed wrapper for each of them.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class ObjectLogMessagesTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogMessagesT {
  public ObjectLogMessagesTImpl() { super(); }

  
  public ObjectLogMessagesTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super("ObjectLogMessagesT", "", ownerDoc);
  }


  
  public ObjectLogMessagesTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public ObjectLogMessagesTImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

  /**
   * Returns the list of log elements.
   */

  public java.util.List getLog() {
    return super.getList("log", "",
                         this, 0);
  }


  public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Anything other than a log element in no namespace is left to JaxbNode's default handling.
    if (name.equals("log") && namespace.equals("")) {
      oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogTImpl obj = new oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogTImpl((oracle.xml.parser.v2.XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
    oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Text, comment and other non-element children have no local name in the DOM and are
      // skipped.
      if (name == null) {
        n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null) namespace = "";
      if (name != null &&
          name.equals("log") &&
          namespace.equals("")) {
        super.setNodeVectorValue("log", "", this, 0, n);
      }
      n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected final static Object[] _Log = {
  };  
  /**
   * Holds one entry per list property in index order, and _Log sits at position 0, the index
   * passed to getList and setNodeVectorValue.
   */
  protected final static Object[] _ObjectLogMessagesT = {
    _Log
  };  
  protected Object[] getSchemaObject() { return _ObjectLogMessagesT; }
}
