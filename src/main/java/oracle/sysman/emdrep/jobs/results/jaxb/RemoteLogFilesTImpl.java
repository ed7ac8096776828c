/*
 * Wraps an element whose repeated logFile children in no namespace are exposed as a list of
 * LogFileTImpl wrappers. getLogFile, populateNodeArray and the schema descriptor share vector
 * index 0. populateNodeArray registers each existing logFile child when a parsed element is
 * loaded, and createJaxbNode builds the typed wrapper for such a child.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class RemoteLogFilesTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.RemoteLogFilesT {
  public RemoteLogFilesTImpl() { super(); }

  
  public RemoteLogFilesTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super("RemoteLogFilesT", "", ownerDoc);
  }


  
  public RemoteLogFilesTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public RemoteLogFilesTImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

  /**
   * Returns the list of logFile elements.
   */

  public java.util.List getLogFile() {
    return super.getList("logFile", "",
                         this, 0);
  }


  public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Any child other than a logFile element in no namespace falls through to JaxbNode's default
    // wrapper creation.
    if (name.equals("logFile") && namespace.equals("")) {
      oracle.sysman.emdrep.jobs.results.jaxb.LogFileTImpl obj = new oracle.sysman.emdrep.jobs.results.jaxb.LogFileTImpl((oracle.xml.parser.v2.XMLElement)node);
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
      // Non-element children have no local name in the DOM and are passed over.
      if (name == null) {
        n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null) namespace = "";
      if (name != null &&
          name.equals("logFile") &&
          namespace.equals("")) {
        super.setNodeVectorValue("logFile", "", this, 0, n);
      }
      n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected final static Object[] _LogFile = {
  };  
  /**
   * _LogFile is placed at position 0 to match the index given to getList and setNodeVectorValue.
   */
  protected final static Object[] _RemoteLogFilesT = {
    _LogFile
  };  
  protected Object[] getSchemaObject() { return _RemoteLogFilesT; }
}
