/*
 * Declares the JAX-WS endpoint interface of the discovery service, whose single operation,
 * discoverApmSystem, takes no arguments and returns a DeployedSystem. The annotations tie the call
 * to the wrapper classes DiscoverApmSystem and DiscoverApmSystemResponse, to the SOAP action URIs
 * and to the ApmDiscoveryException fault. XmlSeeAlso registers three ObjectFactory classes so that
 * JAXB knows every type that can appear in the messages.
 */
package oracle.sysman.apm.discovery;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.sysman.apm.discovery.types.DeployedSystem;
import oracle.sysman.apm.discovery.types.ObjectFactory;

@WebService(wsdlLocation = "http://localhost:7101/Discovery-Service-context-root/DiscoveryPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Fdiscovery%7DDiscoveryService?wsdl", targetNamespace = "http://apm.sysman.oracle/discovery", name = "Discovery")
@XmlSeeAlso(
{ ObjectFactory.class, oracle.sysman.apm.model.types.ObjectFactory.class,
        oracle.sysman.apm.discovery.iface.ObjectFactory.class })
public interface Discovery
{

    // The request wrapper has no fields, so the request body is an empty discoverApmSystem
    // element. The response's return element is unwrapped into the DeployedSystem result, and a
    // fault comes back as the checked exception declared here.
    @WebResult(targetNamespace = "http://apm.sysman.oracle/discovery/iface")
    @RequestWrapper(localName = "discoverApmSystem", targetNamespace = "http://apm.sysman.oracle/discovery/iface", className = "oracle.sysman.apm.discovery.iface.DiscoverApmSystem")
    @Action(input = "http://apm.sysman.oracle/discovery/discoverApmSystem", output = "http://apm.sysman.oracle/discovery/Discovery/discoverApmSystemResponse", fault =
    { @FaultAction(className = ApmDiscoveryException.class, value = "http://apm.sysman.oracle/discovery/Discovery/discoverApmSystem/Fault/ApmDiscoveryException") })
    @WebMethod(action = "http://apm.sysman.oracle/discovery/discoverApmSystem")
    @ResponseWrapper(localName = "discoverApmSystemResponse", targetNamespace = "http://apm.sysman.oracle/discovery/iface", className = "oracle.sysman.apm.discovery.iface.DiscoverApmSystemResponse")
    public DeployedSystem discoverApmSystem() throws ApmDiscoveryException;
}
