package oracle.sysman.core.agentpush.jaxb.deployer;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Provides access to element: action
 * <PRE>
 * &lt;xsd:element name="action" type="ActionType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;&lt;/xsd:element&gt;
 * </PRE>
 */
public class ActionImpl extends ActionTypeImpl implements Action
{
  /**
   * Constructs a ActionImpl object.
   */
  public ActionImpl()
  {
  }

  /**
   * Constructs a ActionImpl object with an owner document.
   * @param ownerDoc the owner document of this node.
   */
  public ActionImpl(XMLDocument ownerDoc)
  {
    // Binds this node to the action element name in the deployment namespace; ObjectFactory builds
    // its instances this way.
    super("action", "http://www.oracle.com/sysman/prov/deployment", ownerDoc);
  }

  /**
   * Constructs a ActionImpl object with a namespace and owner document.
   * @param ownerDoc the owner document of this node.
   */
  public ActionImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    // Lets a caller bind the same ActionType content to another element name or namespace.
    super( name, namespace, ownerDoc );
  }

  /**
   * Constructs a ActionImpl object.
   */
  public ActionImpl(XMLElement node)
  {
    // Wraps an already parsed element, as unmarshal does, so accessors read that element's
    // attributes.
    super(node);
  }

}
