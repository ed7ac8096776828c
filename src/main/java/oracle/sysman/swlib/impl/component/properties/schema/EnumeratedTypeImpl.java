/*
 * Concrete element class for the EnumeratedType root element over XmlEnumeratedTypeImpl; the
 * document-only constructor names it EnumeratedType in the schema namespace, and the other
 * constructors pass through a given name and namespace or wrap a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EnumeratedTypeImpl extends XmlEnumeratedTypeImpl implements EnumeratedType {

    public EnumeratedTypeImpl()
    {
        super();
    }

    public EnumeratedTypeImpl(XMLDocument ownerDoc)
    {
        super("EnumeratedType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public EnumeratedTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public EnumeratedTypeImpl(XMLElement node)
    {
        super(node);
    }

}
