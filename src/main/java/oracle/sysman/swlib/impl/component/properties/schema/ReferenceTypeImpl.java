/*
 * Element class for ReferenceType: ObjectFactory builds new ones through the document constructor,
 * which fixes the name and Properties namespace, and wraps parsed ReferenceType nodes through the
 * XMLElement constructor.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ReferenceTypeImpl extends XmlReferenceTypeImpl implements ReferenceType {

    public ReferenceTypeImpl()
    {
        super();
    }

    public ReferenceTypeImpl(XMLDocument ownerDoc)
    {
        super("ReferenceType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ReferenceTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ReferenceTypeImpl(XMLElement node)
    {
        super(node);
    }
  

}
