/*
 * Registry that JAXB reads to learn how to build each type in the package. The plain factory
 * methods return empty beans. The two overloads that take a value wrap a request or response in a
 * JAXBElement under its global element name.
 */
package oracle.sysman.apm.ruei.ws.types.userflow;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Same namespace and local names as the XmlElementDecl annotations below and the
	 * XmlRootElement of the wrapped classes, so wrapped and unwrapped output look alike.
	 */
	private static final QName _GetUserFlowResponse_QNAME = new QName("http://model.apm.sysman.oracle/types", "GetUserFlowResponse");
	private static final QName _GetUserFlow_QNAME = new QName("http://model.apm.sysman.oracle/types", "GetUserFlow");

	public ObjectFactory() {
	}

	public GetUserFlowResponse createGetUserFlowResponse() {
		return new GetUserFlowResponse();
	}

	public GetUserFlow createGetUserFlow() {
		return new GetUserFlow();
	}

	public FlowStep createFlowStep() {
		return new FlowStep();
	}

	public UserFlow createUserFlow() {
		return new UserFlow();
	}

	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/types", name = "GetUserFlowResponse")
	public JAXBElement<GetUserFlowResponse> createGetUserFlowResponse(GetUserFlowResponse value) {
		// A null scope declares the element as global rather than local to another type.
		return new JAXBElement<GetUserFlowResponse>(_GetUserFlowResponse_QNAME, GetUserFlowResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/types", name = "GetUserFlow")
	public JAXBElement<GetUserFlow> createGetUserFlow(GetUserFlow value) {
		return new JAXBElement<GetUserFlow>(_GetUserFlow_QNAME, GetUserFlow.class, null, value);
	}
}
