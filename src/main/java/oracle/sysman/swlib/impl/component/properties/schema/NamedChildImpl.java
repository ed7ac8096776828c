/*
 * Concrete element class for the NamedChild root element over XmlNamedChildTypeImpl; given just a
 * document it takes the name NamedChild in the schema namespace, otherwise it forwards an explicit
 * name and namespace or wraps a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class NamedChildImpl extends XmlNamedChildTypeImpl implements NamedChild {

    public NamedChildImpl()
    {
        super();
    }

    public NamedChildImpl(XMLDocument ownerDoc)
    {
        super("NamedChild", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public NamedChildImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public NamedChildImpl(XMLElement node)
    {
        super(node);
    }

}
