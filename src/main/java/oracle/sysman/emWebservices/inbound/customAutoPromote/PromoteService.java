/*
 * Declares the SOAP contract for a single remote operation, doCustomPromote, which the
 * PromoteService_Service client returns as its PromotePort proxy. Calls use document/literal
 * wrapped messages, so the three arguments travel inside a doCustomPromote element and the status
 * string inside doCustomPromoteResponse.
 */
package oracle.sysman.emWebservices.inbound.customAutoPromote;

import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Action;
import javax.xml.ws.BindingType;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.webservices.annotations.PortableWebService;

/**
 * Every request and response first passes through the handler chain listed in em-ws-handlers.xml,
 * whose relative path is resolved against this interface's location.
 */
@PortableWebService(
		name = "PromoteService",
		targetNamespace = "oracle.sysman.emWebservices.inbound.customAutoPromote"
		)
@HandlerChain(file = "../SOAPMsgHandlers/em-ws-handlers.xml")
@BindingType("http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(
		style = SOAPBinding.Style.DOCUMENT,
		use = SOAPBinding.Use.LITERAL,
		parameterStyle = SOAPBinding.ParameterStyle.WRAPPED
		)
public interface PromoteService
{
	/**
	 * Parameters and result use empty target namespaces, so those child elements are unqualified
	 * while the wrapper elements sit in the service namespace.
	 */
	@WebMethod
	@Action(input = "", output = "")
	@ResponseWrapper(
			localName = "doCustomPromoteResponse",
			targetNamespace = "oracle.sysman.emWebservices.inbound.customAutoPromote",
			className = "oracle.sysman.emWebservices.inbound.customAutoPromote.DoCustomPromoteResponse"
			)
	@RequestWrapper(
			className = "oracle.sysman.emWebservices.inbound.customAutoPromote.DoCustomPromote",
			localName = "doCustomPromote",
			targetNamespace = "oracle.sysman.emWebservices.inbound.customAutoPromote"
			)
	@WebResult(targetNamespace = "", name = "status")
	public abstract java.lang.String doCustomPromote(@WebParam(targetNamespace = "", name = "customClassname")
	java.lang.String customClassname, @WebParam(targetNamespace = "", name = "entityGuids")
	java.util.List<java.lang.String> entityGuids, @WebParam(targetNamespace = "", name = "targetTypes")
	java.util.List<java.lang.String> targetTypes);
}
