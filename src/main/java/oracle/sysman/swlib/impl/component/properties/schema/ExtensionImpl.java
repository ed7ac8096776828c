/*
 * Concrete element class for the Extension root element over XmlExtensionImpl; the document-only
 * constructor supplies the name Extension and the schema namespace, while the other constructors
 * forward an explicit name and namespace or wrap a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ExtensionImpl extends XmlExtensionImpl implements Extension {

    public ExtensionImpl()
    {
        super();
    }

    public ExtensionImpl(XMLDocument ownerDoc)
    {
        super("Extension", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ExtensionImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ExtensionImpl(XMLElement node)
    {
        super(node);
    }

}
