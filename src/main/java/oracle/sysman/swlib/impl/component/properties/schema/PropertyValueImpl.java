/*
 * Element class for PropertyValue: ObjectFactory builds new ones through the document constructor,
 * which fixes the name and Properties namespace, and wraps parsed PropertyValue nodes through the
 * XMLElement constructor.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PropertyValueImpl extends XmlPropertyValueImpl implements PropertyValue {

    public PropertyValueImpl()
    {
        super();
    }

    public PropertyValueImpl(XMLDocument ownerDoc)
    {
        super("PropertyValue", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public PropertyValueImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PropertyValueImpl(XMLElement node)
    {
        super(node);
    }
  

}
