/*
 * Binds a top-level runtimeData element. All of its behaviour comes from RuntimeDataTypeImpl; its
 * document-only constructor names the element runtimeData rather than RuntimeDataType.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RuntimeDataImpl extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataTypeImpl
        implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeData {
        
    public RuntimeDataImpl() {};
    public RuntimeDataImpl(XMLDocument owner_doc) {
        super("runtimeData", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
    }
    public RuntimeDataImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
    public RuntimeDataImpl(XMLElement el) { super(el); }
    

}
