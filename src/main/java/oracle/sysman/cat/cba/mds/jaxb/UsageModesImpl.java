package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Element binding for the UsageModes root; all child handling is inherited from
 * UsageModesTypeImpl.
 */
public class UsageModesImpl extends UsageModesTypeImpl implements UsageModes
{
  
  /**
   * Empty ctor.
   */
  public UsageModesImpl()
  {
    // empty ctor
  }
  
  /**
   * Creates an empty XMLElement with the tag name "UsageModes" and namespace "".
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModesImpl(XMLDocument ownerDoc)
  {
    // Defaults the tag to "UsageModes" in the empty namespace.
    super("UsageModes", "", ownerDoc);
  }
  
  /**
   * Creates an empty XMLElement with the tag name name and namespace namespace.
   * @param name name for the new element.
   * @param namespace Namespace for the new element.
   * @param ownerDoc ownerDocument for the new element.
   */
  public UsageModesImpl(
    String name,
    String namespace,
    XMLDocument ownerDoc
    )
  {
    super(name, namespace, ownerDoc);
  }
  
  /**
   * Wraps the given XMLElement with a jaxb node (JaxbNode class).
   * @param node the XMLElement that will be wrapped.
   */
  public UsageModesImpl(XMLElement node)
  {
    // Wraps an existing parsed element instead of creating one, so the attributes and children
    // already in the document are kept.
    super(node);
  }
  
  
}
