package oracle.sysman.apm.link.iface;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the oracle.sysman.apm.link.iface package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _DeleteApmItemsForTargetResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "deleteApmItemsForTargetResponse");
    private final static QName _GetLinkableApmItemsResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getLinkableApmItemsResponse");
    private final static QName _GetApmItemsForTarget_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getApmItemsForTarget");
    private final static QName _UnlinkApmItemsFromTargetResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "unlinkApmItemsFromTargetResponse");
    private final static QName _DeleteApmItemsForTarget_QNAME = new QName("http://apm.sysman.oracle/link/iface", "deleteApmItemsForTarget");
    private final static QName _GetApmItemsForTargetResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getApmItemsForTargetResponse");
    private final static QName _UnlinkApmItemsFromTarget_QNAME = new QName("http://apm.sysman.oracle/link/iface", "unlinkApmItemsFromTarget");
    private final static QName _DeleteApmItemsResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "deleteApmItemsResponse");
    /**
     * The exception elements use capitalised local names, unlike the lower-camel operation
     * elements, so they must be copied exactly and not brought into line with the rest.
     */
    private final static QName _ApmAccessException_QNAME = new QName("http://apm.sysman.oracle/link/iface", "ApmAccessException");
    private final static QName _LinkApmItemsToTargetResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "linkApmItemsToTargetResponse");
    private final static QName _LinkApmItemsToTarget_QNAME = new QName("http://apm.sysman.oracle/link/iface", "linkApmItemsToTarget");
    private final static QName _ApmLinkException_QNAME = new QName("http://apm.sysman.oracle/link/iface", "ApmLinkException");
    private final static QName _GetApmItems_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getApmItems");
    private final static QName _GetApmItemsResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getApmItemsResponse");
    private final static QName _PutApmItems_QNAME = new QName("http://apm.sysman.oracle/link/iface", "putApmItems");
    private final static QName _DeleteApmItems_QNAME = new QName("http://apm.sysman.oracle/link/iface", "deleteApmItems");
    private final static QName _PutApmItemsResponse_QNAME = new QName("http://apm.sysman.oracle/link/iface", "putApmItemsResponse");
    private final static QName _GetLinkableApmItems_QNAME = new QName("http://apm.sysman.oracle/link/iface", "getLinkableApmItems");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.apm.link.iface
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeleteApmItemsForTargetResponse }
     *
     */
    public DeleteApmItemsForTargetResponse createDeleteApmItemsForTargetResponse() {
        // Each no-arg create method only calls the default constructor, so an instance from here
        // has null fields until it is filled.
        return new DeleteApmItemsForTargetResponse();
    }

    /**
     * Create an instance of {@link GetLinkableApmItemsResponse }
     *
     */
    public GetLinkableApmItemsResponse createGetLinkableApmItemsResponse() {
        return new GetLinkableApmItemsResponse();
    }

    /**
     * Create an instance of {@link GetApmItemsForTarget }
     *
     */
    public GetApmItemsForTarget createGetApmItemsForTarget() {
        return new GetApmItemsForTarget();
    }

    /**
     * Create an instance of {@link UnlinkApmItemsFromTargetResponse }
     *
     */
    public UnlinkApmItemsFromTargetResponse createUnlinkApmItemsFromTargetResponse() {
        return new UnlinkApmItemsFromTargetResponse();
    }

    /**
     * Create an instance of {@link DeleteApmItemsForTarget }
     *
     */
    public DeleteApmItemsForTarget createDeleteApmItemsForTarget() {
        return new DeleteApmItemsForTarget();
    }

    /**
     * Create an instance of {@link GetApmItemsForTargetResponse }
     *
     */
    public GetApmItemsForTargetResponse createGetApmItemsForTargetResponse() {
        return new GetApmItemsForTargetResponse();
    }

    /**
     * Create an instance of {@link UnlinkApmItemsFromTarget }
     *
     */
    public UnlinkApmItemsFromTarget createUnlinkApmItemsFromTarget() {
        return new UnlinkApmItemsFromTarget();
    }

    /**
     * Create an instance of {@link DeleteApmItemsResponse }
     *
     */
    public DeleteApmItemsResponse createDeleteApmItemsResponse() {
        return new DeleteApmItemsResponse();
    }

    /**
     * Create an instance of {@link ApmAccessException }
     *
     */
    public ApmAccessException createApmAccessException() {
        // The name matches the create method for the JAXBElement wrapper below; the two overloads
        // differ only by parameter, which lets JAXB find both.
        return new ApmAccessException();
    }

    /**
     * Create an instance of {@link LinkApmItemsToTargetResponse }
     *
     */
    public LinkApmItemsToTargetResponse createLinkApmItemsToTargetResponse() {
        return new LinkApmItemsToTargetResponse();
    }

    /**
     * Create an instance of {@link LinkApmItemsToTarget }
     *
     */
    public LinkApmItemsToTarget createLinkApmItemsToTarget() {
        return new LinkApmItemsToTarget();
    }

    /**
     * Create an instance of {@link ApmLinkException }
     *
     */
    public ApmLinkException createApmLinkException() {
        return new ApmLinkException();
    }

    /**
     * Create an instance of {@link GetApmItemsResponse }
     *
     */
    public GetApmItemsResponse createGetApmItemsResponse() {
        return new GetApmItemsResponse();
    }

    /**
     * Create an instance of {@link GetApmItems }
     *
     */
    public GetApmItems createGetApmItems() {
        return new GetApmItems();
    }

    /**
     * Create an instance of {@link DeleteApmItems }
     *
     */
    public DeleteApmItems createDeleteApmItems() {
        return new DeleteApmItems();
    }

    /**
     * Create an instance of {@link PutApmItems }
     *
     */
    public PutApmItems createPutApmItems() {
        return new PutApmItems();
    }

    /**
     * Create an instance of {@link PutApmItemsResponse }
     *
     */
    public PutApmItemsResponse createPutApmItemsResponse() {
        return new PutApmItemsResponse();
    }

    /**
     * Create an instance of {@link GetLinkableApmItems }
     *
     */
    public GetLinkableApmItems createGetLinkableApmItems() {
        return new GetLinkableApmItems();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteApmItemsForTargetResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "deleteApmItemsForTargetResponse")
    public JAXBElement<DeleteApmItemsForTargetResponse> createDeleteApmItemsForTargetResponse(DeleteApmItemsForTargetResponse value) {
        // Each wrapper passes null as the scope, so the element is global in the namespace and not
        // tied to an enclosing type.
        return new JAXBElement<DeleteApmItemsForTargetResponse>(_DeleteApmItemsForTargetResponse_QNAME, DeleteApmItemsForTargetResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLinkableApmItemsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getLinkableApmItemsResponse")
    public JAXBElement<GetLinkableApmItemsResponse> createGetLinkableApmItemsResponse(GetLinkableApmItemsResponse value) {
        // The declared class must match the generic type, or marshalling would write the wrong xsi
        // type information.
        return new JAXBElement<GetLinkableApmItemsResponse>(_GetLinkableApmItemsResponse_QNAME, GetLinkableApmItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetApmItemsForTarget }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getApmItemsForTarget")
    public JAXBElement<GetApmItemsForTarget> createGetApmItemsForTarget(GetApmItemsForTarget value) {
        return new JAXBElement<GetApmItemsForTarget>(_GetApmItemsForTarget_QNAME, GetApmItemsForTarget.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UnlinkApmItemsFromTargetResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "unlinkApmItemsFromTargetResponse")
    public JAXBElement<UnlinkApmItemsFromTargetResponse> createUnlinkApmItemsFromTargetResponse(UnlinkApmItemsFromTargetResponse value) {
        return new JAXBElement<UnlinkApmItemsFromTargetResponse>(_UnlinkApmItemsFromTargetResponse_QNAME, UnlinkApmItemsFromTargetResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteApmItemsForTarget }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "deleteApmItemsForTarget")
    public JAXBElement<DeleteApmItemsForTarget> createDeleteApmItemsForTarget(DeleteApmItemsForTarget value) {
        return new JAXBElement<DeleteApmItemsForTarget>(_DeleteApmItemsForTarget_QNAME, DeleteApmItemsForTarget.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetApmItemsForTargetResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getApmItemsForTargetResponse")
    public JAXBElement<GetApmItemsForTargetResponse> createGetApmItemsForTargetResponse(GetApmItemsForTargetResponse value) {
        return new JAXBElement<GetApmItemsForTargetResponse>(_GetApmItemsForTargetResponse_QNAME, GetApmItemsForTargetResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UnlinkApmItemsFromTarget }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "unlinkApmItemsFromTarget")
    public JAXBElement<UnlinkApmItemsFromTarget> createUnlinkApmItemsFromTarget(UnlinkApmItemsFromTarget value) {
        return new JAXBElement<UnlinkApmItemsFromTarget>(_UnlinkApmItemsFromTarget_QNAME, UnlinkApmItemsFromTarget.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteApmItemsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "deleteApmItemsResponse")
    public JAXBElement<DeleteApmItemsResponse> createDeleteApmItemsResponse(DeleteApmItemsResponse value) {
        return new JAXBElement<DeleteApmItemsResponse>(_DeleteApmItemsResponse_QNAME, DeleteApmItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ApmAccessException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "ApmAccessException")
    public JAXBElement<ApmAccessException> createApmAccessException(ApmAccessException value) {
        // This wraps the fault bean as a root element so it can be marshalled alone, as a fault
        // detail requires.
        return new JAXBElement<ApmAccessException>(_ApmAccessException_QNAME, ApmAccessException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkApmItemsToTargetResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "linkApmItemsToTargetResponse")
    public JAXBElement<LinkApmItemsToTargetResponse> createLinkApmItemsToTargetResponse(LinkApmItemsToTargetResponse value) {
        return new JAXBElement<LinkApmItemsToTargetResponse>(_LinkApmItemsToTargetResponse_QNAME, LinkApmItemsToTargetResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkApmItemsToTarget }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "linkApmItemsToTarget")
    public JAXBElement<LinkApmItemsToTarget> createLinkApmItemsToTarget(LinkApmItemsToTarget value) {
        return new JAXBElement<LinkApmItemsToTarget>(_LinkApmItemsToTarget_QNAME, LinkApmItemsToTarget.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ApmLinkException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "ApmLinkException")
    public JAXBElement<ApmLinkException> createApmLinkException(ApmLinkException value) {
        // The local name ApmLinkException must match the QName constant and the annotation above,
        // or unmarshalling would not find a factory for this element.
        return new JAXBElement<ApmLinkException>(_ApmLinkException_QNAME, ApmLinkException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetApmItems }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getApmItems")
    public JAXBElement<GetApmItems> createGetApmItems(GetApmItems value) {
        return new JAXBElement<GetApmItems>(_GetApmItems_QNAME, GetApmItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetApmItemsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getApmItemsResponse")
    public JAXBElement<GetApmItemsResponse> createGetApmItemsResponse(GetApmItemsResponse value) {
        return new JAXBElement<GetApmItemsResponse>(_GetApmItemsResponse_QNAME, GetApmItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PutApmItems }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "putApmItems")
    public JAXBElement<PutApmItems> createPutApmItems(PutApmItems value) {
        // The value is not checked here, so a PutApmItems with an empty items list is wrapped and
        // marshalled as is.
        return new JAXBElement<PutApmItems>(_PutApmItems_QNAME, PutApmItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteApmItems }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "deleteApmItems")
    public JAXBElement<DeleteApmItems> createDeleteApmItems(DeleteApmItems value) {
        return new JAXBElement<DeleteApmItems>(_DeleteApmItems_QNAME, DeleteApmItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PutApmItemsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "putApmItemsResponse")
    public JAXBElement<PutApmItemsResponse> createPutApmItemsResponse(PutApmItemsResponse value) {
        return new JAXBElement<PutApmItemsResponse>(_PutApmItemsResponse_QNAME, PutApmItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLinkableApmItems }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/link/iface", name = "getLinkableApmItems")
    public JAXBElement<GetLinkableApmItems> createGetLinkableApmItems(GetLinkableApmItems value) {
        // This factory covers every operation and fault element in the namespace; a new element
        // must get a QName constant, a create method and an @XmlElementDecl.
        return new JAXBElement<GetLinkableApmItems>(_GetLinkableApmItems_QNAME, GetLinkableApmItems.class, null, value);
    }

}
