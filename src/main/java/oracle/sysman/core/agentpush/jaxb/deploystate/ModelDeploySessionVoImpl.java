/*
 * Concrete element class for a deploy session. Behaviour comes from ModelDeploySessionVoTypeImpl,
 * and these constructors only choose how the node is made.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ModelDeploySessionVoImpl
  extends ModelDeploySessionVoTypeImpl
  implements ModelDeploySessionVo
{
  public ModelDeploySessionVoImpl()
  {
    super();
  }

  public ModelDeploySessionVoImpl(XMLDocument ownerDoc)
  {
    super("ModelDeploySessionVo", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public ModelDeploySessionVoImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an element that already exists, such as one from a parsed document.
   */
  public ModelDeploySessionVoImpl(XMLElement node)
  {
    super(node);
  }
}
