package oracle.sysman.apm.access.iface;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * oracle.sysman.apm.access.iface package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived
 * interfaces and classes representing the binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * All element names share the iface namespace, matching the package schema declaration.
	 */
	private static final QName _DeleteResponse_QNAME = new QName("http://apm.sysman.oracle/access/iface", "deleteResponse");
	private static final QName _Get_QNAME = new QName("http://apm.sysman.oracle/access/iface", "get");
	private static final QName _PutResponse_QNAME = new QName("http://apm.sysman.oracle/access/iface", "putResponse");
	private static final QName _Delete_QNAME = new QName("http://apm.sysman.oracle/access/iface", "delete");
	private static final QName _GetResponse_QNAME = new QName("http://apm.sysman.oracle/access/iface", "getResponse");
	private static final QName _PutFault_QNAME = new QName("http://apm.sysman.oracle/access/iface", "putFault");
	private static final QName _DeleteFault_QNAME = new QName("http://apm.sysman.oracle/access/iface", "deleteFault");
	private static final QName _GetFault_QNAME = new QName("http://apm.sysman.oracle/access/iface", "getFault");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * oracle.sysman.apm.access.iface
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link DeleteResponse }
	 *
	 */
	public DeleteResponse createDeleteResponse() {
		return new DeleteResponse();
	}

	/**
	 * Create an instance of {@link Put }
	 *
	 */
	public Put createPut() {
		return new Put();
	}

	/**
	 * Create an instance of {@link Get }
	 *
	 */
	public Get createGet() {
		return new Get();
	}

	/**
	 * Create an instance of {@link PutResponse }
	 *
	 */
	public PutResponse createPutResponse() {
		return new PutResponse();
	}

	/**
	 * Create an instance of {@link Delete }
	 *
	 */
	public Delete createDelete() {
		return new Delete();
	}

	/**
	 * Create an instance of {@link DeleteFault }
	 *
	 */
	public DeleteFault createDeleteFault() {
		return new DeleteFault();
	}

	/**
	 * Create an instance of {@link PutFault }
	 *
	 */
	public PutFault createPutFault() {
		return new PutFault();
	}

	/**
	 * Create an instance of {@link GetResponse }
	 *
	 */
	public GetResponse createGetResponse() {
		return new GetResponse();
	}

	/**
	 * Create an instance of {@link GetFault }
	 *
	 */
	public GetFault createGetFault() {
		return new GetFault();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteResponse }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "deleteResponse")
	public JAXBElement<DeleteResponse> createDeleteResponse(DeleteResponse value) {
		// Wraps the bean with its element name so it can be marshalled as a root element, which
		// the fault and response types lack on their own.
		return new JAXBElement<DeleteResponse>(_DeleteResponse_QNAME, DeleteResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Get }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "get")
	public JAXBElement<Get> createGet(Get value) {
		return new JAXBElement<Get>(_Get_QNAME, Get.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PutResponse }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "putResponse")
	public JAXBElement<PutResponse> createPutResponse(PutResponse value) {
		return new JAXBElement<PutResponse>(_PutResponse_QNAME, PutResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Delete }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "delete")
	public JAXBElement<Delete> createDelete(Delete value) {
		return new JAXBElement<Delete>(_Delete_QNAME, Delete.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetResponse }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "getResponse")
	public JAXBElement<GetResponse> createGetResponse(GetResponse value) {
		return new JAXBElement<GetResponse>(_GetResponse_QNAME, GetResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PutFault }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "putFault")
	public JAXBElement<PutFault> createPutFault(PutFault value) {
		return new JAXBElement<PutFault>(_PutFault_QNAME, PutFault.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteFault }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "deleteFault")
	public JAXBElement<DeleteFault> createDeleteFault(DeleteFault value) {
		return new JAXBElement<DeleteFault>(_DeleteFault_QNAME, DeleteFault.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetFault }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://apm.sysman.oracle/access/iface", name = "getFault")
	public JAXBElement<GetFault> createGetFault(GetFault value) {
		return new JAXBElement<GetFault>(_GetFault_QNAME, GetFault.class, null, value);
	}

}
