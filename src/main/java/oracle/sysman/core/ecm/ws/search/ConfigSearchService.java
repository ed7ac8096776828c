/*
 * Declares the SOAP contract of the configuration search service: three operations, each taking
 * one wrapped parameter and returning a SearchResultSet. With the document/literal WRAPPED style,
 * each request body is the element built from the class named in its RequestWrapper. Every reply
 * uses ConfigSearchResponse, so all three operations share one response shape. Messages pass
 * through the handler chain named in the annotation on their way to ConfigSearchServiceImpl.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.BindingType;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.webservices.annotations.PortableWebService;

@PortableWebService(targetNamespace="oracle.sysman.core.ecm.ws.search", name="ConfigurationSearchService")
@HandlerChain(file="../../../../emWebservices/inbound/SOAPMsgHandlers/em-ws-handlers.xml")
@BindingType(value = "http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT,use=SOAPBinding.Use.LITERAL,parameterStyle=SOAPBinding.ParameterStyle.WRAPPED)

public interface ConfigSearchService {

	/**
	 * Takes only a search display name. The implementation wraps it in a RequestObjectSearch with
	 * no common criteria, so the search runs without bind variables.
	 */
	@RequestWrapper(localName="configSearchByNameRequest",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchByNameRequest")
	@ResponseWrapper(localName="configSearchResponse",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchResponse")
	@WebMethod(operationName="executeSearchByName")	
	@WebResult(name="searchResults", targetNamespace="")
	public SearchResultSet executeSearchByName(
			@WebParam(name="searchName",targetNamespace="") String searchName);
	
	/**
	 * Accepts a search name plus optional target, host and group filters. When the request carries
	 * the criteria object, the filters become bind variables.
	 */
	@RequestWrapper(localName="configSearchByCommonCriteriaRequest",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchByCommonCriteriaRequest")
	@ResponseWrapper(localName="configSearchResponse",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchResponse")
	@WebMethod(operationName="executeSearchByCommonCriteria")	
	@WebResult(name="searchResults", targetNamespace="")	
	public SearchResultSet executeSearchByCommonCriteria(
			@WebParam(name="searchByCommonCriteriaRequestObject",targetNamespace="") RequestObjectSearch searchRequestObject);
	
	/**
	 * Takes an XML search definition as a string instead of a stored search name.
	 */
	@RequestWrapper(localName="configSearchByDefRequest",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchByDefRequest")
	@ResponseWrapper(localName="configSearchResponse",targetNamespace="oracle.sysman.core.ecm.ws.search", className="oracle.sysman.core.ecm.ws.search.ConfigSearchResponse")
	@WebMethod(operationName="executeSearchByDef")	
	@WebResult(name="searchResults", targetNamespace="")	
	public SearchResultSet executeSearchByDef(@WebParam(name="searchDef",targetNamespace="") String searchDef);


	

}
