/*
 * Concrete element class for the Constraints root element over XmlConstraintsImpl; the
 * document-only constructor names it Constraints in the schema namespace, and the other
 * constructors forward an explicit name and namespace or wrap a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ConstraintsImpl extends XmlConstraintsImpl implements Constraints {

    public ConstraintsImpl()
    {
        super();
    }

    public ConstraintsImpl(XMLDocument ownerDoc)
    {
        super("Constraints", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ConstraintsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ConstraintsImpl(XMLElement node)
    {
        super(node);
    }

}
