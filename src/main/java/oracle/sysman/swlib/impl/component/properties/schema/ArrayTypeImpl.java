/*
 * Concrete element class for the ArrayType root element, inheriting all content handling from
 * XmlArrayTypeImpl; the document-only constructor fixes its name and schema namespace, while the
 * others take them or wrap a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ArrayTypeImpl extends XmlArrayTypeImpl implements ArrayType {

    public ArrayTypeImpl()
    {
        super();
    }

    public ArrayTypeImpl(XMLDocument ownerDoc)
    {
        super("ArrayType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ArrayTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ArrayTypeImpl(XMLElement node)
    {
        super(node);
    }

}
