/*
 * Registry JAXB uses to create this package's classes and to bind element names to them. The plain
 * create methods just call constructors. The JAXBElement methods wrap a value with a fixed QName
 * so it can be marshalled as that element, and the QName constants are built once when the class
 * loads.
 */
package oracle.sysman.apm.ruei.ws.types.pageaction;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The two operation names are in the model namespace. topn and period use the empty namespace,
     * because they are unqualified child elements rather than roots.
     */
    private final static QName _GetPageActionDataResponse_QNAME = new QName("http://model.apm.sysman.oracle/", "getPageActionDataResponse");
    private final static QName _GetPageActionData_QNAME = new QName("http://model.apm.sysman.oracle/", "getPageActionData");
    private final static QName _GetPageActionDataTopn_QNAME = new QName("", "topn");
    private final static QName _GetPageActionDataPeriod_QNAME = new QName("", "period");
    
    public ObjectFactory() {}

    
    /**
     * JAXB or client code can call these instead of constructors; each call returns a new, empty
     * instance.
     */
    public Record createRecord() {
        return new Record();
    }

    public Value createValue() {
        return new Value();
    }

    public GetPageActionDataResponse createGetPageActionDataResponse() {
        return new GetPageActionDataResponse();
    }

    public GetPageActionData createGetPageActionData() {
        return new GetPageActionData();
    }

    /**
     * A null scope makes this a global declaration, so the element can stand as a document root.
     */
    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getPageActionDataResponse")
    public JAXBElement<GetPageActionDataResponse> createGetPageActionDataResponse(GetPageActionDataResponse value) {
        return new JAXBElement<GetPageActionDataResponse>(_GetPageActionDataResponse_QNAME, GetPageActionDataResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getPageActionData")
    public JAXBElement<GetPageActionData> createGetPageActionData(GetPageActionData value) {
        return new JAXBElement<GetPageActionData>(_GetPageActionData_QNAME, GetPageActionData.class, null, value);
    }

    /**
     * The GetPageActionData scope limits this declaration to topn inside getPageActionData; the
     * same local name elsewhere is not bound by it.
     */
    @XmlElementDecl(namespace = "", name = "topn", scope = GetPageActionData.class)
    public JAXBElement<Integer> createGetPageActionDataTopn(Integer value) {
        return new JAXBElement<Integer>(_GetPageActionDataTopn_QNAME, Integer.class, GetPageActionData.class, value);
    }

    @XmlElementDecl(namespace = "", name = "period", scope = GetPageActionData.class)
    public JAXBElement<String> createGetPageActionDataPeriod(String value) {
        return new JAXBElement<String>(_GetPageActionDataPeriod_QNAME, String.class, GetPageActionData.class, value);
    }

}
