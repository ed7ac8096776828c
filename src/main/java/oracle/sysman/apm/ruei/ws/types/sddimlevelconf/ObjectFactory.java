/*
 * Builds the request, response, fault and info objects of this package for JAXB and declares the
 * global XML elements they are sent as. The no-argument create methods return fresh beans with
 * every field at its default. The one-argument overloads wrap a filled bean in a JAXBElement named
 * by one of the constant QNames, and the marshaller writes that name as the element tag. JAXB
 * finds both sets through the registry annotation when a JAXBContext is created for the package.
 * The only shared state is the immutable QName constants.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Without this annotation JAXB would not scan the class for the XmlElementDecl methods, and the
 * wrapped elements below would be unknown to the context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName must carry the same namespace and local name as the XmlElementDecl of the method
     * that uses it; if the two drift apart, the element written would not match the one declared
     * for reading.
     */
    private final static QName _UpdateDimlevels_QNAME = new QName("http://model.apm.sysman.oracle/", "updateDimlevels");
    private final static QName _UpdateDimlevelsResponse_QNAME = new QName("http://model.apm.sysman.oracle/", "updateDimlevelsResponse");
    private final static QName _GetDimlevelsByMatchTypeAndSubTypeResponse_QNAME = new QName("http://model.apm.sysman.oracle/", "getDimlevelsByMatchTypeAndSubTypeResponse");
    private final static QName _GetMatchTypeInfo_QNAME = new QName("http://model.apm.sysman.oracle/", "getMatchTypeInfo");
    private final static QName _GetDimlevelsByMatchTypeAndSubType_QNAME = new QName("http://model.apm.sysman.oracle/", "getDimlevelsByMatchTypeAndSubType");
    private final static QName _GetSearchDimlevelsInfo_QNAME = new QName("http://model.apm.sysman.oracle/", "getSearchDimlevelsInfo");
    private final static QName _GetSearchDimlevelsInfoResponse_QNAME = new QName("http://model.apm.sysman.oracle/", "getSearchDimlevelsInfoResponse");
    private final static QName _GetMatchTypeInfoResponse_QNAME = new QName("http://model.apm.sysman.oracle/", "getMatchTypeInfoResponse");
    private final static QName _SDDimlevelConfigException_QNAME = new QName("http://model.apm.sysman.oracle/", "SDDimlevelConfigException");

    /**
     * JAXB creates the registry reflectively, so the public no-argument constructor has to stay.
     */
    public ObjectFactory() {
    }

    /**
     * Returns an empty bean; required elements such as a display name must be set by the caller
     * before marshalling, since JAXB does not fill them in.
     */
    public SearchCriteriaInfo createSearchCriteriaInfo() {
        return new SearchCriteriaInfo();
    }

    public SDDimlevelInfo createSDDimlevelInfo() {
        return new SDDimlevelInfo();
    }

    public MatchTypeInfo createMatchTypeInfo() {
        return new MatchTypeInfo();
    }

    public DisplayString createDisplayString() {
        return new DisplayString();
    }

    public GetDimlevelsByMatchTypeAndSubType createGetDimlevelsByMatchTypeAndSubType() {
        return new GetDimlevelsByMatchTypeAndSubType();
    }

    public GetMatchTypeInfo createGetMatchTypeInfo() {
        return new GetMatchTypeInfo();
    }

    public UpdateDimlevelsResponse createUpdateDimlevelsResponse() {
        return new UpdateDimlevelsResponse();
    }

    public UpdateDimlevels createUpdateDimlevels() {
        return new UpdateDimlevels();
    }

    public GetDimlevelsByMatchTypeAndSubTypeResponse createGetDimlevelsByMatchTypeAndSubTypeResponse() {
        return new GetDimlevelsByMatchTypeAndSubTypeResponse();
    }

    public GetMatchTypeInfoResponse createGetMatchTypeInfoResponse() {
        return new GetMatchTypeInfoResponse();
    }

    /**
     * Returns the fault body bean, which holds only a message and is not itself a Throwable.
     */
    public SDDimlevelConfigException createSDDimlevelConfigException() {
        return new SDDimlevelConfigException();
    }

    public GetSearchDimlevelsInfo createGetSearchDimlevelsInfo() {
        return new GetSearchDimlevelsInfo();
    }

    public GetSearchDimlevelsInfoResponse createGetSearchDimlevelsInfoResponse() {
        return new GetSearchDimlevelsInfoResponse();
    }

    /**
     * Wraps the given request bean under the updateDimlevels name; the null scope makes the
     * element global, and the bean is held by reference, so later changes to it show up when the
     * element is marshalled.
     */
    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "updateDimlevels")
    public JAXBElement<UpdateDimlevels> createUpdateDimlevels(UpdateDimlevels value) {
        return new JAXBElement<UpdateDimlevels>(_UpdateDimlevels_QNAME, UpdateDimlevels.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "updateDimlevelsResponse")
    public JAXBElement<UpdateDimlevelsResponse> createUpdateDimlevelsResponse(UpdateDimlevelsResponse value) {
        return new JAXBElement<UpdateDimlevelsResponse>(_UpdateDimlevelsResponse_QNAME, UpdateDimlevelsResponse.class, null, value);
    }

    /**
     * Same pattern for each operation name: the QName gives the tag, the class argument fixes the
     * declared type used when reading it back, and the null scope keeps the element global.
     */
    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getDimlevelsByMatchTypeAndSubTypeResponse")
    public JAXBElement<GetDimlevelsByMatchTypeAndSubTypeResponse> createGetDimlevelsByMatchTypeAndSubTypeResponse(GetDimlevelsByMatchTypeAndSubTypeResponse value) {
        return new JAXBElement<GetDimlevelsByMatchTypeAndSubTypeResponse>(_GetDimlevelsByMatchTypeAndSubTypeResponse_QNAME, GetDimlevelsByMatchTypeAndSubTypeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getMatchTypeInfo")
    public JAXBElement<GetMatchTypeInfo> createGetMatchTypeInfo(GetMatchTypeInfo value) {
        return new JAXBElement<GetMatchTypeInfo>(_GetMatchTypeInfo_QNAME, GetMatchTypeInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getDimlevelsByMatchTypeAndSubType")
    public JAXBElement<GetDimlevelsByMatchTypeAndSubType> createGetDimlevelsByMatchTypeAndSubType(GetDimlevelsByMatchTypeAndSubType value) {
        return new JAXBElement<GetDimlevelsByMatchTypeAndSubType>(_GetDimlevelsByMatchTypeAndSubType_QNAME, GetDimlevelsByMatchTypeAndSubType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getMatchTypeInfoResponse")
    public JAXBElement<GetMatchTypeInfoResponse> createGetMatchTypeInfoResponse(GetMatchTypeInfoResponse value) {
        return new JAXBElement<GetMatchTypeInfoResponse>(_GetMatchTypeInfoResponse_QNAME, GetMatchTypeInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getSearchDimlevelsInfo")
    public JAXBElement<GetSearchDimlevelsInfo> createGetSearchDimlevelsInfo(GetSearchDimlevelsInfo value) {
        return new JAXBElement<GetSearchDimlevelsInfo>(_GetSearchDimlevelsInfo_QNAME, GetSearchDimlevelsInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getSearchDimlevelsInfoResponse")
    public JAXBElement<GetSearchDimlevelsInfoResponse> createGetSearchDimlevelsInfoResponse(GetSearchDimlevelsInfoResponse value) {
        return new JAXBElement<GetSearchDimlevelsInfoResponse>(_GetSearchDimlevelsInfoResponse_QNAME, GetSearchDimlevelsInfoResponse.class, null, value);
    }

    /**
     * The fault element's local name starts with a capital, unlike the operation elements, so it
     * must be matched exactly as written.
     */
    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "SDDimlevelConfigException")
    public JAXBElement<SDDimlevelConfigException> createSDDimlevelConfigException(SDDimlevelConfigException value) {
        return new JAXBElement<SDDimlevelConfigException>(_SDDimlevelConfigException_QNAME, SDDimlevelConfigException.class, null, value);
    }

}
