/*
 * Defines the JAX-WS endpoint contract for finding, linking, unlinking, storing, reading and
 * deleting APM items against targets. Each operation is document-wrapped: its parameters travel
 * inside a request wrapper bean and its result inside a response wrapper bean, all in the
 * link/iface namespace, and its WS-Addressing input, output and fault actions are fixed by
 * @Action. The first four operations declare ApmLinkException and the last four declare
 * ApmAccessException. @XmlSeeAlso adds both object factories to the JAXB context so the wrapper
 * beans and model types can be bound. Calls on a proxy from LinkService are marshalled according
 * to these annotations.
 */
package oracle.sysman.apm.link;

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

import oracle.sysman.apm.link.iface.ObjectFactory;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.model.types.NvPair;
import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.model.types.TargetReference;

/**
 * Service endpoint interface for linking APM items to targets.
 */
@WebService(wsdlLocation = "http://localhost:7101/Link-Service-context-root/LinkPort/#%7Bhttp%3A%2F%2Fapm.sysman.oracle%2Flink%7DLinkService?wsdl",
            targetNamespace = "http://apm.sysman.oracle/link", name = "Link")
@XmlSeeAlso({ObjectFactory.class,
	oracle.sysman.apm.model.types.ObjectFactory.class})
public interface Link
{
    // Sends a type string and a list of NvPair properties and receives a list of Item. Because
    // @WebResult names no element, JAX-WS uses its default result name, return, inside
    // getLinkableApmItemsResponse. A service-side failure comes back as an ApmLinkException fault
    // carrying its fault bean.
    @WebMethod(action = "http://apm.sysman.oracle/link/getLinkableApmItems")
    @WebResult(targetNamespace = "http://apm.sysman.oracle/link/iface")
    @Action(input = "http://apm.sysman.oracle/link/getLinkableApmItems",
            output = "http://apm.sysman.oracle/link/Link/getLinkableApmItemsResponse",
            fault = {
                @FaultAction(className = ApmLinkException.class,
                        value = "http://apm.sysman.oracle/link/Link/getLinkableApmItems/Fault/ApmLinkException")})
    @ResponseWrapper(localName = "getLinkableApmItemsResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.GetLinkableApmItemsResponse")
    @RequestWrapper(localName = "getLinkableApmItems",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.GetLinkableApmItems")
    public List<Item> getLinkableApmItems(
                    @WebParam(name = "type", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    String type,
                    @WebParam(name = "properties", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<NvPair> properties) throws ApmLinkException;

    // Takes a single emGuid string and returns the matching list of Item, again under the default
    // return element. It shares the ApmLinkException fault type with the other three
    // target-linking operations.
    @WebMethod(action = "http://apm.sysman.oracle/link/getApmItemsForTarget")
    @WebResult(targetNamespace = "http://apm.sysman.oracle/link/iface")
    @Action(input = "http://apm.sysman.oracle/link/getApmItemsForTarget",
            output = "http://apm.sysman.oracle/link/Link/getApmItemsForTargetResponse",
            fault = {
                @FaultAction(className = ApmLinkException.class,
                        value = "http://apm.sysman.oracle/link/Link/getApmItemsForTarget/Fault/ApmLinkException")})
    @ResponseWrapper(localName = "getApmItemsForTargetResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.GetApmItemsForTargetResponse")
    @RequestWrapper(localName = "getApmItemsForTarget",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.GetApmItemsForTarget")
    public List<Item> getApmItemsForTarget(
                    @WebParam(name = "emGuid", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    String emGuid) throws ApmLinkException;

    // Sends a TargetReference together with a list of apmGuids. Although it returns void, it has a
    // response wrapper and no @Oneway, so the call is request-response: the caller blocks until
    // linkApmItemsToTargetResponse arrives, and an ApmLinkException can still be returned.
    @WebMethod(action = "http://apm.sysman.oracle/link/linkApmItemsToTarget")
    @Action(input = "http://apm.sysman.oracle/link/linkApmItemsToTarget",
            output = "http://apm.sysman.oracle/link/Link/linkApmItemsToTargetResponse",
            fault = {
                @FaultAction(className = ApmLinkException.class,
                        value = "http://apm.sysman.oracle/link/Link/linkApmItemsToTarget/Fault/ApmLinkException")})
    @RequestWrapper(localName = "linkApmItemsToTarget",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.LinkApmItemsToTarget")
    @ResponseWrapper(localName = "linkApmItemsToTargetResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.LinkApmItemsToTargetResponse")
    public void linkApmItemsToTarget(
                    @WebParam(name = "target", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    TargetReference target,
                    @WebParam(name = "apmGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<String> apmGuids) throws ApmLinkException;

    // Unlike linking, the target is given only as an emGuid string rather than a full
    // TargetReference, alongside the list of apmGuids to detach. It is request-response like
    // linkApmItemsToTarget, so failures surface to the caller as ApmLinkException.
    @WebMethod(action = "http://apm.sysman.oracle/link/unlinkApmItemsFromTarget")
    @Action(input = "http://apm.sysman.oracle/link/unlinkApmItemsFromTarget",
            output = "http://apm.sysman.oracle/link/Link/unlinkApmItemsFromTargetResponse",
            fault = {
                @FaultAction(className = ApmLinkException.class,
                        value = "http://apm.sysman.oracle/link/Link/unlinkApmItemsFromTarget/Fault/ApmLinkException")})
    @RequestWrapper(localName = "unlinkApmItemsFromTarget",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.UnlinkApmItemsFromTarget")
    @ResponseWrapper(localName = "unlinkApmItemsFromTargetResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.UnlinkApmItemsFromTargetResponse")
    public void unlinkApmItemsFromTarget(
                    @WebParam(name = "emGuid", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    java.lang.String emGuid,
                    @WebParam(name = "apmGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<java.lang.String> apmGuids) throws ApmLinkException;

    // Sends a list of StructuredItem and a TargetReference and returns a list of strings, carried
    // in an element named apmGuids rather than the default return. Failures are reported through
    // ApmAccessException instead of ApmLinkException.
    @WebMethod(action = "http://apm.sysman.oracle/link/putApmItems")
    @WebResult(name = "apmGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
    @Action(input = "http://apm.sysman.oracle/link/putApmItems",
            output = "http://apm.sysman.oracle/link/Link/putApmItemsResponse",
            fault = {
                @FaultAction(className = ApmAccessException.class,
                        value = "http://apm.sysman.oracle/link/Link/putApmItems/Fault/ApmAccessException")})
    @RequestWrapper(localName = "putApmItems",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.PutApmItems")
    @ResponseWrapper(localName = "putApmItemsResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.PutApmItemsResponse")
    public List<String> putApmItems(
                    @WebParam(name = "items", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<StructuredItem> items,
                    @WebParam(name = "target", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    TargetReference target) throws ApmAccessException;

    // Takes a list of apmGuids and returns a list of StructuredItem under an element named items,
    // so the element names mirror those used by putApmItems in reverse. Faults are
    // ApmAccessException.
    @WebMethod(action = "http://apm.sysman.oracle/link/getApmItems")
    @WebResult(name = "items", targetNamespace = "http://apm.sysman.oracle/link/iface")
    @Action(input = "http://apm.sysman.oracle/link/getApmItems",
            output = "http://apm.sysman.oracle/link/Link/getApmItemsResponse",
            fault = {
                @FaultAction(className = ApmAccessException.class,
                        value = "http://apm.sysman.oracle/link/Link/getApmItems/Fault/ApmAccessException")})
    @RequestWrapper(localName = "getApmItems",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.GetApmItems")
    @ResponseWrapper(localName = "getApmItemsResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.GetApmItemsResponse")
    public List<StructuredItem> getApmItems(
                    @WebParam(name = "apmGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<String> apmGuids) throws ApmAccessException;

    // Sends the list of apmGuids to remove; it returns nothing but still waits for
    // deleteApmItemsResponse, and can fail with ApmAccessException.
    @WebMethod(action = "http://apm.sysman.oracle/link/deleteApmItems")
    @Action(input = "http://apm.sysman.oracle/link/deleteApmItems",
            output = "http://apm.sysman.oracle/link/Link/deleteApmItemsResponse",
            fault = {
                @FaultAction(className = ApmAccessException.class,
                        value = "http://apm.sysman.oracle/link/Link/deleteApmItems/Fault/ApmAccessException")})
    @RequestWrapper(localName = "deleteApmItems",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.DeleteApmItems")
    @ResponseWrapper(localName = "deleteApmItemsResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.DeleteApmItemsResponse")
    public void deleteApmItems(
                    @WebParam(name = "apmGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<String> apmGuids) throws ApmAccessException;

    // Takes a list of emGuids and an isCascading flag. Because the flag is a primitive boolean it
    // is always sent and cannot be null; an unset value is false. Faults are ApmAccessException.
    @WebMethod(action = "http://apm.sysman.oracle/link/deleteApmItemsForTarget")
    @Action(input = "http://apm.sysman.oracle/link/deleteApmItemsForTarget",
            output = "http://apm.sysman.oracle/link/Link/deleteApmItemsForTargetResponse",
            fault = {
                @FaultAction(className = ApmAccessException.class,
                        value = "http://apm.sysman.oracle/link/Link/deleteApmItemsForTarget/Fault/ApmAccessException")})
    @RequestWrapper(localName = "deleteApmItemsForTarget",
                    targetNamespace = "http://apm.sysman.oracle/link/iface",
                    className = "oracle.sysman.apm.link.iface.DeleteApmItemsForTarget")
    @ResponseWrapper(localName = "deleteApmItemsForTargetResponse",
                     targetNamespace = "http://apm.sysman.oracle/link/iface",
                     className = "oracle.sysman.apm.link.iface.DeleteApmItemsForTargetResponse")
    public void deleteApmItemsForTarget(
                    @WebParam(name = "emGuids", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    List<java.lang.String> emGuids,
                    @WebParam(name = "isCascading", targetNamespace = "http://apm.sysman.oracle/link/iface")
                    boolean isCascading) throws ApmAccessException;
}
