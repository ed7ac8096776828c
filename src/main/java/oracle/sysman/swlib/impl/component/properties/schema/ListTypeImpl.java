/*
 * Concrete element class for the ListType root element over XmlListTypeImpl; with only a document
 * it is named ListType in the schema namespace, and the other constructors forward a given name
 * and namespace or wrap an existing node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ListTypeImpl extends XmlListTypeImpl implements ListType {

    public ListTypeImpl()
    {
        super();
    }

    public ListTypeImpl(XMLDocument ownerDoc)
    {
        super("ListType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ListTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ListTypeImpl(XMLElement node)
    {
        super(node);
    }

}
