/*
 * Concrete element class for the prerequisite-result map entry. All behaviour comes from
 * HashMapObjectTypeTypeImpl, and these constructors only choose how the node is created.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapObjectTypeImpl
    extends HashMapObjectTypeTypeImpl
    implements HashMapObjectType
{
  public HashMapObjectTypeImpl()
  {
    super();
  }
  
  /**
   * Without an explicit name, the element is called HashMapObjectType in the agentpush namespace.
   */
  public HashMapObjectTypeImpl(XMLDocument ownerDoc)
  {
    super("HashMapObjectType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public HashMapObjectTypeImpl(String name,
                         String namespace,
                         XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public HashMapObjectTypeImpl(XMLElement node)
  {
    super(node);
  }
}
