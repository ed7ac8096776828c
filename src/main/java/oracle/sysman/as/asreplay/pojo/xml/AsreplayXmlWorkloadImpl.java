/*
 * A concrete workload element whose constructors all pass straight to the type implementation,
 * either to build a new node in a document or to wrap an existing parsed element.
 */
package oracle.sysman.as.asreplay.pojo.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AsreplayXmlWorkloadImpl extends AsreplayXmlWorkloadTypeImpl implements AsreplayXmlWorkload
{
    public AsreplayXmlWorkloadImpl()
    {
        super();
    }
  
    public AsreplayXmlWorkloadImpl(XMLDocument ownerDoc)
    {
        // Supplies the fixed element name and namespace that the three-argument constructor below
        // otherwise takes from the caller.
        super("asreplay-xml-workload","asreplay",ownerDoc);
    }

    public AsreplayXmlWorkloadImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public AsreplayXmlWorkloadImpl(XMLElement node)
    {
        super(node);
    }
}
