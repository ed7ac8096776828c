/*
 * Binds a manual step element to a single text child that holds an NLSedElementType, stored in
 * slot 3 after the three inherited schema entries. populateNodeArray records a matching text child
 * into slot 3, and setText writes that slot. getTextElement reads the slot through a fresh
 * NLSedElementTypeImpl on the owner document.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ManualStepTypeImpl extends AbstractStepTypeImpl implements ManualStepType
{

  public ManualStepTypeImpl ()
  {
  }

  public ManualStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("ManualStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ManualStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ManualStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setText (NLSedElementType value)
  {
    super.setElement ("text", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 3);
  }

  public NLSedElementType getTextElement ()
  {
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl (getOwnerDocument ());
    return (NLSedElementType) super.getElement ("text", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 3);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName ();
      String namespace = n.getNamespaceURI ();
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
      // Only text elements in the provisioning advisor namespace match. An unqualified text child
      // gets an empty namespace and is left to the superclass.
      if (name != null && name.equals ("text") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue (3, n);
      }
      n = (XMLNode)n.getNextSibling ();
      i++;
    }
    super.populateNodeArray (node);
  }

  /**
   * Unlike the job and library steps, this array has no credentials entry, so text sits at index
   * 3, the slot used by setText and populateNodeArray.
   */
  protected final static Object[] _ManualStepType = {
    "displayName",
    "description",
    ManualStepTypeImpl._CustomAttribute,
    "text"
  };

  protected Object[] getSchemaObject ()
  {
    return _ManualStepType;
  }

}
