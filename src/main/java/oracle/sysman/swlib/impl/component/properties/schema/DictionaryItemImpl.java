/*
 * Concrete element class for the DictionaryItem root element, built on XmlDictionaryItemImpl; the
 * document-only constructor fixes the name DictionaryItem and the schema namespace, and the rest
 * forward a supplied name and namespace or wrap a node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DictionaryItemImpl extends XmlDictionaryItemImpl implements DictionaryItem {

    public DictionaryItemImpl()
    {
        super();
    }

    public DictionaryItemImpl(XMLDocument ownerDoc)
    {
        super("DictionaryItem", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public DictionaryItemImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DictionaryItemImpl(XMLElement node)
    {
        super(node);
    }

}
