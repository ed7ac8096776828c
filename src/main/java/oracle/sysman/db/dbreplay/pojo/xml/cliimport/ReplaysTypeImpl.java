/*
 * Binds a replays element that holds one taskName string in slot 0 and a repeating list of replay
 * elements in slot 1 of the JaxbNode base. getReplay returns that list. When the base turns a
 * replay child into an object, createJaxbNode wraps it as a NameTypeImpl, so each entry carries
 * the three name fields. populateNodeArray files the taskName child under slot 0 and appends each
 * replay child to the slot 1 vector in document order.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ReplaysTypeImpl extends JaxbNode implements ReplaysType{

  public ReplaysTypeImpl() {
    super();
  }
  
  public ReplaysTypeImpl(XMLDocument ownerDoc) {
    super("replaysType","http://xmlns.oracle.com/sysman/db/dbreplay",ownerDoc);
  }

  public ReplaysTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name,namespace,ownerDoc);
  }

  public ReplaysTypeImpl(XMLElement node) {
    super(node);
  }

  public void setTaskName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("taskName","http://xmlns.oracle.com/sysman/db/dbreplay",lexval,0);
  }

  public String getTaskName() {
    String lexval =
      (String)super.getJaxbElement("taskName","http://xmlns.oracle.com/sysman/db/dbreplay",
                                   0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Slot 1 must match the index used in populateNodeArray and the position of _Replay in
   * _ReplaysType.
   */
  public List getReplay() {
    return 
    super.getList("replay","http://xmlns.oracle.com/sysman/db/dbreplay",this,1);
  }

  /**
   * A null namespace becomes empty so the namespace test fails instead of throwing. Any element
   * other than a dbreplay replay is handed to the base class.
   */
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    if (name.equals("replay") && 
          namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay")) {
      NameTypeImpl obj = new NameTypeImpl((XMLElement)node);
      return obj;
    }

   
    return super.createJaxbNode(node);
  }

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


      if(name != null && name.equals("taskName") &&
         namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay"))
        super.setNodeArrayValue(0,n);
      // Replay children can repeat, so each one is appended to a vector instead of being set into
      // a single slot.
      if(name != null && name.equals("replay") &&
         namespace.equals("http://xmlns.oracle.com/sysman/db/dbreplay"))
        super.setNodeVectorValue("replay","http://xmlns.oracle.com/sysman/db/dbreplay",this,
                                     1,n);
      n = (XMLNode)n.getNextSibling();
      i = i + 1;
    }
    super.populateNodeArray(node);
  }

 
 /**
  * Fills index 1 of _ReplaysType for the repeating replay element, as an array rather than a name.
  */
 protected static final Object[] _Replay = new Object[] {};
   

protected static final Object[] _ReplaysType =
  new Object[]{"taskName", _Replay,};

  protected Object[] getSchemaObject() { return _ReplaysType; }
  }
