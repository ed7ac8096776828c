/*
 * Concrete element class for a host entry. All behaviour comes from HashMapHostVoTypeTypeImpl, and
 * these constructors only choose how the node is created.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapHostVoTypeImpl extends HashMapHostVoTypeTypeImpl implements HashMapHostVoType
{
    public HashMapHostVoTypeImpl()
    {
      super();
    }
  
    /**
     * Without an explicit name, the element is called HashMapHostVoType in the agentpush
     * namespace.
     */
    public HashMapHostVoTypeImpl(XMLDocument ownerDoc)
    {
      super("HashMapHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }
  
    public HashMapHostVoTypeImpl(String name,
                           String namespace,
                           XMLDocument ownerDoc)
    {
      super(name, namespace, ownerDoc);
    }
  
    public HashMapHostVoTypeImpl(XMLElement node)
    {
      super(node);
    }
}
