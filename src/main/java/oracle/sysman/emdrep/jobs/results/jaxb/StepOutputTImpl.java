/*
 * Wraps an element with two text child elements in no namespace, output and error. Values live in
 * child elements, not attributes, and each is addressed by a fixed slot: output is slot 0 and
 * error is slot 1. The setters, the getters, populateNodeArray and the schema descriptor must all
 * agree on that numbering.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class StepOutputTImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.emdrep.jobs.results.jaxb.StepOutputT {
  public StepOutputTImpl() { super(); }

  
  public StepOutputTImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super("StepOutputT", "", ownerDoc);
  }


  
  public StepOutputTImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public StepOutputTImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

  
  public void setOutput(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // Slot 0 must match the position of "output" in _StepOutputT and the index used in
    // populateNodeArray.
    super.setJaxbElement("output", "",
                         lexval, 0);
  }
  
  
  
  public String getOutput() {
    String lexval = super.getJaxbElement("output", "",
                                         0);
    return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  
  public void setError(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    // Slot 1 pairs error with the second entry of _StepOutputT, and getError reads from the same
    // slot.
    super.setJaxbElement("error", "",
                         lexval, 1);
  }
  
  
  
  public String getError() {
    String lexval = super.getJaxbElement("error", "",
                                         1);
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
      // For the children text, <output>, text, <error>, the text nodes are skipped above, output
      // is recorded in slot 0 and error in slot 1, and any other element name is ignored.
      if (name != null &&
          name.equals("output") &&
          namespace.equals("")) {
        super.setNodeArrayValue(0, n);
      }
      if (name != null &&
          name.equals("error") &&
          namespace.equals("")) {
        super.setNodeArrayValue(1, n);
      }
      n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Element names in slot order; reordering them would mismatch the indexes used by the accessors
   * and populateNodeArray.
   */
  protected final static Object[] _StepOutputT = {
    "output",
    "error"
  };  
  protected Object[] getSchemaObject() { return _StepOutputT; }
}
