/*
 * Element class for PropType: the document constructor fixes the element name and Properties
 * namespace, and ObjectFactory.unmarshal wraps parsed PropType nodes through the XMLElement
 * constructor.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PropTypeImpl extends XmlPropTypeImpl implements PropType {

    public PropTypeImpl()
    {
        super();
    }

    public PropTypeImpl(XMLDocument ownerDoc)
    {
        super("PropType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public PropTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PropTypeImpl(XMLElement node)
    {
        super(node);
    }
  

}
