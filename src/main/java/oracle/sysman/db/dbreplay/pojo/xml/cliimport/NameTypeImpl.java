/*
 * Binds an XML element in the dbreplay namespace to three string children, nameInEm, nameInTarget
 * and targetDbName, which live in slots 0, 1 and 2 of the JaxbNode base's node array. Each setter
 * turns the Java string into lexical form with JaxbDatatypeConverter before storing it in its
 * slot, and each getter reads the slot back and parses it. When an existing element is wrapped,
 * populateNodeArray walks its children and files each matching one under its slot before the base
 * class runs its own population.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class NameTypeImpl extends JaxbNode implements NameType{

  public NameTypeImpl() {
    super();
  }
  
  /**
   * Creates a new element named nameType in the dbreplay namespace inside the given document;
   * ObjectFactory.createNameType builds its objects this way.
   */
  public NameTypeImpl(XMLDocument ownerDoc) {
    super("nameType","http://xmlns.oracle.com/sysman/db/dbreplay",ownerDoc);
  }

  public NameTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name,namespace,ownerDoc);
  }

  /**
   * Wraps an element that has already been parsed; ReplaysTypeImpl.createJaxbNode uses this for
   * each replay child.
   */
  public NameTypeImpl(XMLElement node) {
    super(node);
  }

  public void setNameInEm(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 must match the position of nameInEm in _NameType and the index used by getNameInEm
    // and populateNodeArray.
    super.setJaxbElement("nameInEm","http://xmlns.oracle.com/sysman/db/dbreplay",lexval,0);
  }

  public String getNameInEm() {
    String lexval =
      (String)super.getJaxbElement("nameInEm","http://xmlns.oracle.com/sysman/db/dbreplay",
                                   0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setNameInTarget(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("nameInTarget","http://xmlns.oracle.com/sysman/db/dbreplay",
                         lexval,1);
  }

  public String getNameInTarget() {
    String lexval =
    (String)super.getJaxbElement("nameInTarget","http://xmlns.oracle.com/sysman/db/dbreplay",
                                 1);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTargetDbName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("targetDbName","http://xmlns.oracle.com/sysman/db/dbreplay",
                         lexval,2);
  }

  public String getTargetDbName() {
    String lexval =
    (String)super.getJaxbElement("targetDbName","http://xmlns.oracle.com/sysman/db/dbreplay",
                                 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Children are matched by both local name and namespace. A missing namespace becomes the empty
   * string, so it never matches the dbreplay namespace and the equals call cannot throw. Children
   * with no local name, such as text nodes, are skipped.
   */
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        i = i + 1;
        continue;
      }

      if(namespace == null) {
        namespace = "";
      }


      if(name != null && name.equals("nameInEm") &&
         namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay"))
        super.setNodeArrayValue(0,n);
      if(name != null && name.equals("nameInTarget") &&
         namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay"))
        super.setNodeArrayValue(1,n);
      if(name != null && name.equals("targetDbName") &&
         namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay"))
        super.setNodeArrayValue(2,n);
      n = (XMLNode)n.getNextSibling();
      i = i + 1;
    }
    super.populateNodeArray(node);
  }

  /**
   * Lists the child element names in slot order; each name's index is the slot its accessors use.
   */
  protected static final Object[] _NameType =
        new Object[]{"nameInEm", "nameInTarget", "targetDbName",};

  protected Object[] getSchemaObject() { return _NameType; }
  }
