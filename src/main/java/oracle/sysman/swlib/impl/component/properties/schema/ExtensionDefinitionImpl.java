/*
 * Concrete element class for the ExtensionDefinition root element, adding only constructors to
 * XmlExtensionDefinitionImpl; with just a document it uses the name ExtensionDefinition in the
 * schema namespace, otherwise a supplied name and namespace or an existing parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ExtensionDefinitionImpl extends XmlExtensionDefinitionImpl implements ExtensionDefinition {

    public ExtensionDefinitionImpl()
    {
        super();
    }

    public ExtensionDefinitionImpl(XMLDocument ownerDoc)
    {
        super("ExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ExtensionDefinitionImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ExtensionDefinitionImpl(XMLElement node)
    {
        super(node);
    }

}
