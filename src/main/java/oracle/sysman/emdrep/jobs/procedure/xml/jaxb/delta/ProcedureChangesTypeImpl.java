/*
 * Binds the procedure changes content to a DOM element. The element has three attributes
 * identifying the procedure and two repeating child lists, insert and update, in the delta
 * namespace. Slot 0 of the node array holds the insert list and slot 1 the update list, matching
 * their order in the schema array. When parsed XML is wrapped, populateNodeArray collects matching
 * children into those slots. createJaxbNode turns each such child element into an InsertTypeImpl
 * or UpdateTypeImpl, so list entries come back as typed objects.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ProcedureChangesTypeImpl extends JaxbNode
  implements ProcedureChangesType
{
  protected static final Object[] _Insert = new Object[0];
  protected static final Object[] _Update = new Object[0];
  /**
   * Slot order is insert at index 0 and update at index 1; getInsert, getUpdate and
   * populateNodeArray all depend on these indices.
   */
  protected static final Object[] _ProcedureChangesType = { _Insert, _Update };

  public ProcedureChangesTypeImpl()
  {
  }

  public ProcedureChangesTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public ProcedureChangesTypeImpl(XMLDocument ownerDoc) {
    super("ProcedureChangesType", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  public ProcedureChangesTypeImpl(XMLElement node) {
    super(node);
  }

  public void setOobProcedureVersion(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("oobProcedureVersion", "", lexval);
  }

  public String getOobProcedureVersion() {
    String lexval = super.getJaxbAttr("oobProcedureVersion", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setProcedure(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("procedure", "", lexval);
  }

  public String getProcedure() {
    String lexval = super.getJaxbAttr("procedure", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOobProcedureName(String value)
  {
    // This attribute uses the anySimpleType converters in both directions, so the setter and
    // getter must change together.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("oobProcedureName", "", lexval);
  }

  public String getOobProcedureName() {
    String lexval = super.getJaxbAttr("oobProcedureName", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public List getInsert() {
    // Index 0 ties this list to the insert slot that populateNodeArray fills.
    return super.getList("insert", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 0);
  }

  public List getUpdate()
  {
    return super.getList("update", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 1);
  }

  public Object createJaxbNode(XMLNode node) {
    // Precondition: node has a local name; a null name would fail at the first equals call below.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A node without a namespace becomes an empty string here, so it never matches the delta
    // namespace and falls through to the superclass.
    if (namespace == null)
      namespace = "";
    if ((name.equals("insert")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
    {
      InsertTypeImpl obj = new InsertTypeImpl((XMLElement)node);
      return obj;
    }if ((name.equals("update")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
    {
      UpdateTypeImpl obj = new UpdateTypeImpl((XMLElement)node);
      return obj;
    }
    // Any other element is left to JaxbNode's default handling.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      }
      else
      {
        if (namespace == null)
          namespace = "";
        if ((name != null) && (name.equals("insert")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          // Each matching insert child goes to slot 0; for example, children insert, update,
          // insert give two entries in slot 0 and one in slot 1.
          super.setNodeVectorValue("insert", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 0, n);
        }
        if ((name != null) && (name.equals("update")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          super.setNodeVectorValue("update", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 1, n);
        }n = (XMLNode)n.getNextSibling(); } }
    // The superclass call runs after both lists have been collected.
    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject() {
    return _ProcedureChangesType;
  }
}
