/*
 * Binds a lifecycle element to three child slots that match the schema array: phase at 0,
 * customizations at 1 and validator at 2. populateNodeArray walks the children once and records
 * each match into its slot. getPhase, getCustomizations and getValidator then read those slots
 * back, and createJaxbNode wraps each phase child in a PhaseLifecycleTypeImpl. The setters write
 * to the same indexes, so changing an index means changing the accessor, the populate branch and
 * the schema array together.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LifecycleTypeImpl extends JaxbNode implements LifecycleType
{

  public LifecycleTypeImpl ()
  {
  }

  public LifecycleTypeImpl (XMLDocument ownerDoc)
  {
    super ("LifecycleType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public LifecycleTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public LifecycleTypeImpl (XMLElement node)
  {
    super (node);
  }

  public List getPhase ()
  {
    return super.getList ("phase", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0);
  }

  public void setCustomizations (CustomizationLifecycleType value)
  {
    super.setElement ("customizations", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }

  public CustomizationLifecycleType getCustomizations ()
  {
    // Each call builds a fresh CustomizationLifecycleTypeImpl on this node's owner document and
    // passes it to getElement with slot 1. The result is cast back to the interface.
    CustomizationLifecycleTypeImpl obj = new CustomizationLifecycleTypeImpl (getOwnerDocument ());
    return (CustomizationLifecycleType) super.getElement ("customizations", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);
  }

  public void setValidator (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    // Unlike the step attributes, validator is a namespaced child element. It is stored as printed
    // text in slot 2 and parsed back by getValidator.
    super.setJaxbElement ("validator", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", lexval, 2);
  }

  public String getValidator ()
  {
    String lexval = (String)super.getJaxbElement ("validator", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", 2);
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public Object createJaxbNode (XMLNode node)
  {
    String name = node.getLocalName ();
    String namespace = node.getNamespaceURI ();
    if (namespace == null)
    {
      namespace = "";
    }
    if (name.equals ("phase") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      PhaseLifecycleTypeImpl obj = new PhaseLifecycleTypeImpl ((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName ();
      String namespace = n.getNamespaceURI ();
      // Nodes without a local name, such as text and comment nodes under DOM rules, are skipped
      // before any name check.
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling ();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      if (name != null && name.equals ("phase") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        // All repeated phase children go into the vector in slot 0, while customizations and
        // validator each take a single array slot.
        super.setNodeVectorValue ("phase", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0, n);
      }
      if (name != null && name.equals ("customizations") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue (1, n);
      }
      if (name != null && name.equals ("validator") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue (2, n);
      }
      n = (XMLNode)n.getNextSibling ();
      i++;
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _Phase = {
  };

  protected final static Object[] _LifecycleType = {
    LifecycleTypeImpl._Phase,
    "customizations",
    "validator"
  };

  protected Object[] getSchemaObject ()
  {
    return _LifecycleType;
  }

}
