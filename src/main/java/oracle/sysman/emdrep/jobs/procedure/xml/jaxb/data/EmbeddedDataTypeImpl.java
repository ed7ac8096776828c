package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Runtime data embedded in another document, under its own element name; it reads as a
 * runtimeData element does, and the DataJaxbAdapter maps it to the same configuration data.
 */
public class EmbeddedDataTypeImpl extends RuntimeDataTypeImpl
{
    public EmbeddedDataTypeImpl() {};
    public EmbeddedDataTypeImpl(XMLDocument owner_doc) {
        super("embeddedData", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
    }
    public EmbeddedDataTypeImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
    public EmbeddedDataTypeImpl(XMLElement el) { super(el); }
}
