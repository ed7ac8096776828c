/*
 * Binds a displayInfo element whose only content is a repeatable variableZone child kept in list
 * slot 0. createJaxbNode wraps each such child as VariableZoneTypeImpl, populateNodeArray collects
 * them in document order, and getVariableZone returns the list.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The "displayInfo" element of a procedure's UI metadata: its "variableZone" children in list
 * slot 0.
 */
public class DisplayInfoSectionTypeImpl extends JaxbNode implements DisplayInfoSectionType
{
  /**
   * Private here, unlike the public NS of the declarations bindings.
   */
  private static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  public DisplayInfoSectionTypeImpl ()
  {
  }

  public DisplayInfoSectionTypeImpl (XMLDocument ownerDoc)
  {
    super ("displayInfo", NS, ownerDoc);
  }

  public DisplayInfoSectionTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public DisplayInfoSectionTypeImpl (XMLElement node)
  {
    super (node);
  }

  public List getVariableZone ()
  {
    return super.getList ("variableZone", NS, this, 0);
  }

  public Object createJaxbNode (XMLNode node)
  {
    // Both the local name and the namespace must match, so a variableZone child in another
    // namespace is left to JaxbNode.
    if ("variableZone".equals (node.getLocalName ()) && NS.equals (node.getNamespaceURI ()))
      return new VariableZoneTypeImpl ((XMLElement)node);
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("variableZone".equals (n.getLocalName ()) && NS.equals (n.getNamespaceURI ()))
        super.setNodeVectorValue ("variableZone", NS, this, 0, n);
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _VariableZone = {
  };

  /**
   * Its single entry is list slot 0, the index that getVariableZone and the scan use.
   */
  protected final static Object[] _DisplayInfoSectionType = {
    DisplayInfoSectionTypeImpl._VariableZone
  };

  protected Object[] getSchemaObject ()
  {
    return _DisplayInfoSectionType;
  }
}
