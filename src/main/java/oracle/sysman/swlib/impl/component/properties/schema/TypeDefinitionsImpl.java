/*
 * Element class for TypeDefinitions: ObjectFactory builds new instances through the document
 * constructor, which fixes the element name and Properties namespace, and wraps parsed
 * TypeDefinitions nodes through the XMLElement constructor.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TypeDefinitionsImpl extends XmlTypeDefinitionsImpl implements TypeDefinitions {

    public TypeDefinitionsImpl()
    {
        super();
    }

    public TypeDefinitionsImpl(XMLDocument ownerDoc)
    {
        super("TypeDefinitions", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }

    public TypeDefinitionsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public TypeDefinitionsImpl(XMLElement node)
    {
        super(node);
    }
  

}
