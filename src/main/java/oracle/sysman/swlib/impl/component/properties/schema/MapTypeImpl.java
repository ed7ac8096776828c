/*
 * Concrete element class for the MapType root element over XmlMapTypeImpl; the document-only
 * constructor fixes the name MapType in the schema namespace, while the others forward a supplied
 * name and namespace or wrap an existing node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MapTypeImpl extends XmlMapTypeImpl implements MapType {

    public MapTypeImpl()
    {
        super();
    }

    public MapTypeImpl(XMLDocument ownerDoc)
    {
        super("MapType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public MapTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public MapTypeImpl(XMLElement node)
    {
        super(node);
    }

}
