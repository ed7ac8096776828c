/*
 * Builds the model objects and XML element wrappers that JAXB uses to bind this package's
 * connector messages. Each no-argument create method returns a new instance from the class's
 * no-argument constructor. This includes the nested classes of GetAlertsResponse,
 * ManagementConnector and EMEvent. Each method that takes a value wraps it in a JAXBElement that
 * pairs it with a fixed element name. This lets one Java type appear under several names, for
 * example GetAlertsResponse under both GetUpdatedAlertsResponse and GetNewAlertsResponse. The
 * wrapper methods read the shared QName constants, and no method keeps any other state.
 */
package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{
    private static final QName _GetUpdatedAlertsResponse_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector",
                  "GetUpdatedAlertsResponse");
    private static final QName _GetNewAlertsResponse_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "GetNewAlertsResponse");
    private static final QName _SetupResponse_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "SetupResponse");
    private static final QName _InitializeResponse_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "InitializeResponse");
    private static final QName _UninitializeResponse_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "UninitializeResponse");
    /**
     * These four names carry EventClassSpecificAttributes in their constant names. The
     * context-attribute factories at the end still reuse the StringAttribute and NumberAttribute
     * ones, because the element name is the same there and only the scope differs.
     */
    private static final QName _EMEventEventClassSpecificAttributesDateAttribute_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "DateAttribute");
    private static final QName _EMEventEventClassSpecificAttributesStringAttribute_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "StringAttribute");
    private static final QName _EMEventEventClassSpecificAttributesNumberAttribute_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "NumberAttribute");
    private static final QName _EMEventEventClassSpecificAttributesRawAttribute_QNAME =
        new QName("http://xmlns.oracle.com/sysman/connector", "RawAttribute");

    /**
     * JAXB creates the registry reflectively, so it keeps a public no-argument constructor.
     */
    public ObjectFactory()
    {
    }

    /**
     * Each plain create method sets nothing, so callers must fill in the returned object. Any list
     * it holds is created on first access by its getter.
     */
    public GetAlertsResponse createGetAlertsResponse()
    {
        return new GetAlertsResponse();
    }

    public UsernamePasswordAuthenticationType createUsernamePasswordAuthenticationType()
    {
        return new UsernamePasswordAuthenticationType();
    }

    public EMIncident createEMIncident()
    {
        return new EMIncident();
    }

    public StringValueType createStringValueType()
    {
        return new StringValueType();
    }

    public SOAPHeaderAuthenticationType createSOAPHeaderAuthenticationType()
    {
        return new SOAPHeaderAuthenticationType();
    }

    public ExternalEvent createExternalEvent()
    {
        return new ExternalEvent();
    }

    public ConnectorVariablesType createConnectorVariablesType()
    {
        return new ConnectorVariablesType();
    }

    /**
     * Because it is built with new ManagementConnector.NewTargetType(), the nested type is static
     * and needs no enclosing ManagementConnector instance.
     */
    public ManagementConnector.NewTargetType createManagementConnectorNewTargetType()
    {
        return new ManagementConnector.NewTargetType();
    }

    public ExternalEventClassAttributesType createExternalEventClassAttributesType()
    {
        return new ExternalEventClassAttributesType();
    }

    public ExternalEventSystemAttributesType createExternalEventSystemAttributesType()
    {
        return new ExternalEventSystemAttributesType();
    }

    /**
     * Alert is likewise a static nested class of GetAlertsResponse and is created on its own,
     * separately from any response that will hold it.
     */
    public GetAlertsResponse.Alert createGetAlertsResponseAlert()
    {
        return new GetAlertsResponse.Alert();
    }

    public VariableType createVariableType()
    {
        return new VariableType();
    }

    public TargetInfoType createTargetInfoType()
    {
        return new TargetInfoType();
    }

    public SourceInfoType createSourceInfoType()
    {
        return new SourceInfoType();
    }

    public TemplateRegistrationType createTemplateRegistrationType()
    {
        return new TemplateRegistrationType();
    }

    public ExternalURLType createExternalURLType()
    {
        return new ExternalURLType();
    }

    public DateValueType createDateValueType()
    {
        return new DateValueType();
    }

    public EMEvent createEMEvent()
    {
        return new EMEvent();
    }

    public ManagementConnector createManagementConnector()
    {
        return new ManagementConnector();
    }

    public PropertyType createPropertyType()
    {
        return new PropertyType();
    }

    public ServiceType createServiceType()
    {
        return new ServiceType();
    }

    public EMEvent.EventContextAttributes createEMEventEventContextAttributes()
    {
        return new EMEvent.EventContextAttributes();
    }

    public EMEvent.EventClassSpecificAttributes createEMEventEventClassSpecificAttributes()
    {
        return new EMEvent.EventClassSpecificAttributes();
    }

    public EventSystemAttributesType createEventSystemAttributesType()
    {
        return new EventSystemAttributesType();
    }

    public IncidentSystemAttributesType createIncidentSystemAttributesType()
    {
        return new IncidentSystemAttributesType();
    }

    public SourceObjInfoType createSourceObjInfoType()
    {
        return new SourceObjInfoType();
    }

    public ConfigVariableType createConfigVariableType()
    {
        return new ConfigVariableType();
    }

    /**
     * Null scope makes GetUpdatedAlertsResponse a global element, and GetAlertsResponse.class is
     * its declared type. The value is stored as given. If the value is null, JAXBElement.isNil
     * reports true.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "GetUpdatedAlertsResponse")
    public JAXBElement<GetAlertsResponse> createGetUpdatedAlertsResponse(GetAlertsResponse value)
    {
        return new JAXBElement<GetAlertsResponse>(_GetUpdatedAlertsResponse_QNAME,
                                                  GetAlertsResponse.class, null,
                                                  value);
    }

    /**
     * The wrapped object is a GetAlertsResponse in both this method and the one above. Only the
     * element name on the returned JAXBElement distinguishes new alerts from updated ones.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "GetNewAlertsResponse")
    public JAXBElement<GetAlertsResponse> createGetNewAlertsResponse(GetAlertsResponse value)
    {
        return new JAXBElement<GetAlertsResponse>(_GetNewAlertsResponse_QNAME,
                                                  GetAlertsResponse.class,
                                                  null, value);
    }

    /**
     * SetupResponse, InitializeResponse and UninitializeResponse all wrap a
     * ConnectorVariablesType. Each has its own declaration, so JAXB can keep the three element
     * names apart while binding them to the same class.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "SetupResponse")
    public JAXBElement<ConnectorVariablesType> createSetupResponse(ConnectorVariablesType value)
    {
        return new JAXBElement<ConnectorVariablesType>(_SetupResponse_QNAME,
                                                       ConnectorVariablesType.class,
                                                       null, value);
    }

    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "InitializeResponse")
    public JAXBElement<ConnectorVariablesType> createInitializeResponse(ConnectorVariablesType value)
    {
        return new JAXBElement<ConnectorVariablesType>(_InitializeResponse_QNAME,
                                                       ConnectorVariablesType.class,
                                                       null, value);
    }

    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "UninitializeResponse")
    public JAXBElement<ConnectorVariablesType> createUninitializeResponse(ConnectorVariablesType value)
    {
        return new JAXBElement<ConnectorVariablesType>(_UninitializeResponse_QNAME,
                                                       ConnectorVariablesType.class,
                                                       null, value);
    }

    /**
     * Scoping to EMEvent.EventClassSpecificAttributes means this DateAttribute declaration applies
     * only to elements inside that class's content. It does not apply to a DateAttribute found
     * elsewhere in a document.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "DateAttribute", scope = EMEvent.EventClassSpecificAttributes.class)
    public JAXBElement<DateValueType> createEMEventEventClassSpecificAttributesDateAttribute(DateValueType value)
    {
        return new JAXBElement<DateValueType>(_EMEventEventClassSpecificAttributesDateAttribute_QNAME,
                                              DateValueType.class,
                                              EMEvent.EventClassSpecificAttributes.class,
                                              value);
    }

    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "StringAttribute", scope = EMEvent.EventClassSpecificAttributes.class)
    public JAXBElement<StringValueType> createEMEventEventClassSpecificAttributesStringAttribute(StringValueType value)
    {
        return new JAXBElement<StringValueType>(_EMEventEventClassSpecificAttributesStringAttribute_QNAME,
                                                StringValueType.class,
                                                EMEvent.EventClassSpecificAttributes.class,
                                                value);
    }

    /**
     * NumberAttribute and RawAttribute both use StringValueType as their declared type, so their
     * values are bound the same way as StringAttribute and only the element name differs.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "NumberAttribute", scope = EMEvent.EventClassSpecificAttributes.class)
    public JAXBElement<StringValueType> createEMEventEventClassSpecificAttributesNumberAttribute(StringValueType value)
    {
        return new JAXBElement<StringValueType>(_EMEventEventClassSpecificAttributesNumberAttribute_QNAME,
                                                StringValueType.class,
                                                EMEvent.EventClassSpecificAttributes.class,
                                                value);
    }

    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "RawAttribute", scope = EMEvent.EventClassSpecificAttributes.class)
    public JAXBElement<StringValueType> createEMEventEventClassSpecificAttributesRawAttribute(StringValueType value)
    {
        return new JAXBElement<StringValueType>(_EMEventEventClassSpecificAttributesRawAttribute_QNAME,
                                                StringValueType.class,
                                                EMEvent.EventClassSpecificAttributes.class,
                                                value);
    }

    /**
     * This reuses the class-specific StringAttribute QName. JAXB keys a scoped declaration by both
     * name and scope, so a StringAttribute inside EventContextAttributes resolves here rather than
     * to the declaration above.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "StringAttribute", scope = EMEvent.EventContextAttributes.class)
    public JAXBElement<StringValueType> createEMEventEventContextAttributesStringAttribute(StringValueType value)
    {
        return new JAXBElement<StringValueType>(_EMEventEventClassSpecificAttributesStringAttribute_QNAME,
                                                StringValueType.class,
                                                EMEvent.EventContextAttributes.class,
                                                value);
    }

    /**
     * Only the scope class passed to JAXBElement differs from the class-specific NumberAttribute
     * factory. The name and the StringValueType declared type are the same.
     */
    @XmlElementDecl(namespace =
        "http://xmlns.oracle.com/sysman/connector", name = "NumberAttribute", scope = EMEvent.EventContextAttributes.class)
    public JAXBElement<StringValueType> createEMEventEventContextAttributesNumberAttribute(StringValueType value)
    {
        return new JAXBElement<StringValueType>(_EMEventEventClassSpecificAttributesNumberAttribute_QNAME,
                                                StringValueType.class,
                                                EMEvent.EventContextAttributes.class,
                                                value);
    }
}
