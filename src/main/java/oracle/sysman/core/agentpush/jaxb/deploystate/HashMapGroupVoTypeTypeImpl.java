/*
 * Binds a group entry element in the agentpush namespace to Java objects. The element holds a
 * groupId text child and one nested AdaGroupVoType element. Setters and getters reach each child
 * by name, namespace and a slot index, 0 or 1, which matches that child's position in the schema
 * array returned by getSchemaObject. When an existing element is wrapped, populateNodeArray scans
 * its direct children and records each recognised one in its slot before handing the node to the
 * base class.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapGroupVoTypeTypeImpl extends JaxbNode implements HashMapGroupVoTypeType
{
	
	  public HashMapGroupVoTypeTypeImpl() {
	    super();
	  }
	  
	  /**
	   * Creates a fresh element named HashMapGroupVoType in the agentpush namespace, owned by the
	   * given document.
	   */
	  public HashMapGroupVoTypeTypeImpl(XMLDocument ownerDoc) {
	    super("HashMapGroupVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
	  }
	
	  public HashMapGroupVoTypeTypeImpl(String name,
	                         String namespace,
	                         XMLDocument ownerDoc) {
	    super(name, namespace, ownerDoc);
	  }
	
	  public HashMapGroupVoTypeTypeImpl(XMLElement node) {
	    super(node);
	  }
	
	  public void setGroupId(String value)
	  {
	    // The datatype converter turns the string into its lexical form, which is stored in slot
	    // 0.
	    String lexval = JaxbDatatypeConverter.printString(value);
	    super.setJaxbElement("groupId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
	  }
	
	  public String getGroupId()
	  {
	    String lexval = super.getJaxbElement("groupId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
	    return JaxbDatatypeConverter.parseString(lexval);
	  }
	
	  public void setAdaGroupVoType(AdaGroupVoTypeType value)
	  {
	    super.setElement("AdaGroupVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 1);
	  }
	
	  public AdaGroupVoTypeType getAdaGroupVoType()
	  {
	    // A new impl bound to the same owner document is handed to the base lookup, and the result
	    // is cast back to the interface.
	    AdaGroupVoTypeTypeImpl obj = new AdaGroupVoTypeTypeImpl(getOwnerDocument());
	    return (AdaGroupVoTypeType) super.getElement("AdaGroupVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 1);
	  }
	
	  public void populateNodeArray(XMLNode node)
	  {
	    XMLNode n = (XMLNode) (node.getFirstChild());
	    int i = 0;
	    while (n != null)
	    {
	      String name = n.getLocalName();
	      String namespace = n.getNamespaceURI();
	      // Children without a local name, such as text between elements, are stepped over and
	      // never match.
	      if (name == null)
	      {
	        n = (XMLNode) (n.getNextSibling());
	        i++;
	        continue;
	      }
	      // A missing namespace becomes an empty string, so the equals checks below do not fail on
	      // null and unqualified children never match.
	      if (namespace == null)
	        namespace = "";
	      if (name != null && name.equals("groupId") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
	      {
	        super.setNodeArrayValue(0, n);
	      }
	      if (name != null && name.equals("AdaGroupVoType") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
	      {
	        super.setNodeArrayValue(1, n);
	      }
	      n = (XMLNode) (n.getNextSibling());
	      i++;
	    }
	
	    super.populateNodeArray(node);
	  }
	
	  protected static final Object[] _HashMapGroupVoTypeType = { "groupId", "AdaGroupVoType" };
	  
	  protected Object[] getSchemaObject() {
	    return _HashMapGroupVoTypeType;
	  }
	}
