/*
 * Concrete element class for the Choices root element on top of XmlChoicesImpl; the document-only
 * constructor supplies the name Choices and the schema namespace, while the others pass their own
 * or wrap an existing node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChoicesImpl extends XmlChoicesImpl implements Choices {

    public ChoicesImpl()
    {
        super();
    }

    public ChoicesImpl(XMLDocument ownerDoc)
    {
        super("Choices", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ChoicesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ChoicesImpl(XMLElement node)
    {
        super(node);
    }

}
