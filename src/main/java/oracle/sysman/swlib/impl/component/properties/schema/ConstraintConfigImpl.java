/*
 * Concrete element class for the ConstraintConfig root element, adding only constructors to
 * XmlConstraintConfigImpl; given just a document it uses the name ConstraintConfig in the schema
 * namespace, otherwise a given name and namespace or a parsed node.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ConstraintConfigImpl extends XmlConstraintConfigImpl implements ConstraintConfig {

    public ConstraintConfigImpl()
    {
        super();
    }

    public ConstraintConfigImpl(XMLDocument ownerDoc)
    {
        super("ConstraintConfig", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public ConstraintConfigImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ConstraintConfigImpl(XMLElement node)
    {
        super(node);
    }

}
