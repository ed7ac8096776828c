/*
 * Declares the SOAP contract of the configuration browser. It has one document/literal wrapped
 * operation, which takes a target name and type and returns that target's latest configuration.
 * The implementing class names this interface as its endpoint. Inbound messages first pass through
 * the handler chain file set below.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.BindingType;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.webservices.annotations.PortableWebService;

@PortableWebService(name = "ConfigurationBrowserService", targetNamespace = "oracle.sysman.core.ecm.ws.browser")
@HandlerChain (file="../../../../emWebservices/inbound/SOAPMsgHandlers/em-ws-handlers.xml")
@BindingType(value="http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.WRAPPED)
public interface ConfigurationBrowserService
{

  // The requestObject parameter is unwrapped from a configurationBrowserRequest element, bound to
  // ConfigurationBrowserServiceRequest. The result is wrapped as configurationData inside a
  // configurationBrowserResponse element, bound to ConfigurationBrowserServiceResponse. The class
  // names given here must match those beans.
  @WebMethod(operationName = "getLatestConfiguration")
  @WebResult(targetNamespace = "oracle.sysman.core.ecm.ws.browser", name = "configurationData")
  @RequestWrapper(localName = "configurationBrowserRequest", targetNamespace = "oracle.sysman.core.ecm.ws.browser", className = "oracle.sysman.core.ecm.ws.browser.ConfigurationBrowserServiceRequest")
  @ResponseWrapper(localName = "configurationBrowserResponse", targetNamespace = "oracle.sysman.core.ecm.ws.browser", className = "oracle.sysman.core.ecm.ws.browser.ConfigurationBrowserServiceResponse")
  ConfigOfSelectedInstance getLatestConfiguration(@WebParam(name = "requestObject", targetNamespace = "")
  RequestObjectBrowser requestObject);
}
