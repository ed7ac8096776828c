/*
 * JAX-WS service endpoint interface for the APM access SOAP service. put sends a list of business
 * applications and gets back a list of GUIDs, get turns a list of GUIDs into business
 * applications, and delete removes by GUID and returns nothing. Each operation declares its own
 * fault exception. Access_Service hands out proxies that implement this interface.
 */
package oracle.sysman.apm.access;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.sysman.apm.access.types.BusinessApplication;
import oracle.sysman.apm.access.types.ObjectFactory;

/**
 * Each operation wraps its parameter and result in named request and response elements in the
 * iface namespace, with classes from the iface package. Actions are published under the model
 * namespace, responses and faults under the access namespace, and each fault action maps one fault
 * class to its operation. The XmlSeeAlso list adds the object factories of the types, iface and
 * model packages, so JAXB can marshal every class those operations use.
 */
@WebService(targetNamespace = "http://apm.sysman.oracle/access", wsdlLocation = "http://localhost:7101/Link-Service-context-root/AccessPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Faccess%7DAccess?wsdl", name = "Access")
@XmlSeeAlso({ObjectFactory.class, oracle.sysman.apm.access.iface.ObjectFactory.class, oracle.sysman.apm.model.types.ObjectFactory.class})
public interface Access {

    /**
     * 
     * @param bApps List<oracle.sysman.apm.access.types.BusinessApplication>
     * @return java.util.List<java.lang.String>
     * @throws PutFault
     */
    @WebMethod(action = "http://model.apm.sysman.oracle/put")
    @WebResult(name = "guids", targetNamespace = "http://apm.sysman.oracle/access/iface")
    @RequestWrapper(localName = "put", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.Put")
    @ResponseWrapper(localName = "putResponse", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.PutResponse")
    @Action(
      input = "http://model.apm.sysman.oracle/put",
      output = "http://apm.sysman.oracle/access/Access/putResponse",
      fault = {@FaultAction(className = PutFault.class, value = "http://apm.sysman.oracle/access/Access/put/Fault/fault")}
    )
    public List<String> put(
        @WebParam(name = "bApps", targetNamespace = "http://apm.sysman.oracle/access/iface")
        List<BusinessApplication> bApps
    ) throws PutFault;

    /**
     * 
     * @param guids List<java.lang.String>
     * @return java.util.List<oracle.sysman.apm.access.types.BusinessApplication>
     * @throws GetFault
     */
    @WebMethod(action = "http://model.apm.sysman.oracle/get")
    @WebResult(name = "bApps", targetNamespace = "http://apm.sysman.oracle/access/iface")
    @RequestWrapper(localName = "get", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.Get")
    @ResponseWrapper(localName = "getResponse", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.GetResponse")
    @Action(
      input = "http://model.apm.sysman.oracle/get",
      output = "http://apm.sysman.oracle/access/Access/getResponse",
      fault = {@FaultAction(className = GetFault.class, value = "http://apm.sysman.oracle/access/Access/get/Fault/fault")}
    )
    public List<BusinessApplication> get(
        @WebParam(name = "guids", targetNamespace = "http://apm.sysman.oracle/access/iface")
        List<String> guids
    ) throws GetFault;

    /**
     * 
     * @param guids List<java.lang.String>
     * @throws DeleteFault
     */
    @WebMethod(action = "http://model.apm.sysman.oracle/delete")
    @RequestWrapper(localName = "delete", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.Delete")
    @ResponseWrapper(localName = "deleteResponse", targetNamespace = "http://apm.sysman.oracle/access/iface", className = "oracle.sysman.apm.access.iface.DeleteResponse")
    @Action(
      input = "http://model.apm.sysman.oracle/delete",
      output = "http://apm.sysman.oracle/access/Access/deleteResponse",
      fault = {@FaultAction(className = DeleteFault.class, value = "http://apm.sysman.oracle/access/Access/delete/Fault/fault")}
    )
    public void delete(
        @WebParam(name = "guids", targetNamespace = "http://apm.sysman.oracle/access/iface")
        List<String> guids
    ) throws DeleteFault;
}
