/*
 * Concrete element class for the DynamicTypes root element over XmlDynamicTypesImpl; given only a
 * document it is named DynamicTypes in the schema namespace, while the remaining constructors
 * forward an explicit name and namespace or an existing parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DynamicTypesImpl extends XmlDynamicTypesImpl implements DynamicTypes {

    public DynamicTypesImpl()
    {
        super();
    }

    public DynamicTypesImpl(XMLDocument ownerDoc)
    {
        super("DynamicTypes", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public DynamicTypesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DynamicTypesImpl(XMLElement node)
    {
        super(node);
    }

}
