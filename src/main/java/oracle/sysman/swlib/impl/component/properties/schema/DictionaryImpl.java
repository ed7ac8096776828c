/*
 * Concrete element class for the Dictionary root element over XmlDictionaryImpl; with only an
 * owner document it takes the name Dictionary in the schema namespace, otherwise it forwards a
 * given name and namespace or an existing node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DictionaryImpl extends XmlDictionaryImpl implements Dictionary {

    public DictionaryImpl()
    {
        super();
    }

    public DictionaryImpl(XMLDocument ownerDoc)
    {
        super("Dictionary", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public DictionaryImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DictionaryImpl(XMLElement node)
    {
        super(node);
    }

}
