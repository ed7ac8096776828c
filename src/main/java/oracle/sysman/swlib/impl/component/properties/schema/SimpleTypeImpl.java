/*
 * Element class for SimpleType: the document constructor fixes the name and Properties namespace,
 * and ObjectFactory.unmarshal wraps parsed SimpleType nodes through the XMLElement constructor,
 * inheriting all base property fields.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SimpleTypeImpl extends XmlBasePropertyTypeImpl implements SimpleType {

    public SimpleTypeImpl()
    {
        super();
    }

    public SimpleTypeImpl(XMLDocument ownerDoc)
    {
        super("SimpleType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public SimpleTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SimpleTypeImpl(XMLElement node)
    {
        super(node);
    }
  

}
