/*
 * Builds the REST collection of service requests from request summaries. The main constructor sets
 * the canonical and self links to the full request URI and marks that there are no more pages. It
 * then sets the name and type and turns each summary into a RequestEntity, with a canonical link
 * under the absolute path. Finally it sets count and total to the number of entities. The
 * requestSummary list is filled only through its setter.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonPropertyOrder ({ "name", "type", "count", "totalResults", "requestSummary", "cfwItems", 
                      "nextLink", "prevLink", "canonicalLink", "selfLink" })
@XmlRootElement (name="requestElemCollection")
public class RequestElemCollection extends CfwRESTfulResourceCollection
{
  private final static String SERVICE_REQUEST_COLLECTION_NAME = "Service Requests";
  private final static String SERVICE_REQUEST_COLLECTION_TYPE = "Service Request";
  public static final String SERVICE_REQUEST_SUMMARY = "Request summary grouped by status";

  private List<RequestSummaryItem> requestSummary;
  private List<RequestEntity> cfwItems;
  // Kept apart from the canonical link; the main constructor gives both the same link object.
  private RESTfulBasicLink selfLink;

  public RequestElemCollection()
  {
  }

  public RequestElemCollection(List<RequestSummary> svcRequestsList, 
                               UriInfo uriInfo)
  {
    CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
    // The request URI keeps any query string, while item links below use the absolute path, which
    // has none.
    cLink.setHref(uriInfo.getRequestUri().toASCIIString());
    cLink.setRel("Canonical");
    this.setCanonicalLink(cLink);
    setSelfLink(cLink);
    // The whole list is returned in one response, so no next page is signalled.
    this.setHasMore(false);
    setName(SERVICE_REQUEST_COLLECTION_NAME);
    setType(SERVICE_REQUEST_COLLECTION_TYPE);
    constructRequestEntities(svcRequestsList, uriInfo);
    // An empty input list gives count and total of 0; a null list throws NullPointerException in
    // the loop before this point.
    if (cfwItems != null)
    {
      setTotalResults(cfwItems.size());
      setCount(cfwItems.size());
    }
  }

  /**
   * Create request entities along with canonical links. A ServiceInstance object is attached
   * to each request that has a destination target.
   */
  private void constructRequestEntities(List<RequestSummary> svcRequestsList, UriInfo uriInfo)
  {
    // Absolute path without query parameters, used as the parent of each item's link.
    String href = uriInfo.getAbsolutePath().toASCIIString();
    List<RequestEntity>requestEntityList = new ArrayList<RequestEntity>();
    for(RequestSummary requestDetails : svcRequestsList)
    {
      // The summary name serves as both the resource name and the display name.
      RequestEntity requestEntity = new RequestEntity(requestDetails.getName());
      // The id stays unset when the summary has no request id.
      if(requestDetails.getRequestId() != null)
      {
        requestEntity.setId(String.valueOf(requestDetails.getRequestId()));
      }
      requestEntity.setDisplayName(requestDetails.getName());
      requestEntity.setServiceFamily(requestDetails.getServiceFamily());
      requestEntity.setServiceType(requestDetails.getServiceType());
      // A null status stays null rather than turning into the text "null".
      requestEntity.setStatus(requestDetails.getStatus() == null ? null : 
                                                                   requestDetails.getStatus().toString());
      // A service instance is attached only for a non-empty destination target name; the target
      // type is copied as is, even when null.
      if(requestDetails.getDestTargetName() != null && 
         !requestDetails.getDestTargetName().isEmpty())
      {
       ServiceInstanceEntity si = new ServiceInstanceEntity();
       si.setName(requestDetails.getDestTargetName());
       si.setType(requestDetails.getDestTargetType());
       requestEntity.setInstance(si);
      }
      // A missing lifetime passes null to both date setters, which leave the dates unset.
      RequestLifeTime lifeTime = requestDetails.getLifeTime();
      requestEntity.setDateStart(lifeTime == null ? null : lifeTime.getStartDate());
      requestEntity.setDateEnd(lifeTime == null ? null : lifeTime.getEndDate());
      CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink();
      // Example: absolute path P and request id 42 give the link formURI(P, "42").
      canLink.setHref(CfwAPIUtils.formURI(href, requestEntity.getId()));
      canLink.setRel("Canonical");
      requestEntity.setCanonicalLink(canLink);
      requestEntityList.add(requestEntity);
    }
    // Replaces any earlier item list instead of appending to it.
    cfwItems = requestEntityList;
  }


  public void setCfwItems(List<RequestEntity> requests)
  {
    this.cfwItems = requests;
  }

  public List<RequestEntity> getCfwItems()
  {
    return cfwItems;
  }

  public void setSelfLink(RESTfulBasicLink selfLink)
  {
    this.selfLink = selfLink;
  }

  public RESTfulBasicLink getSelfLink()
  {
    return selfLink;
  }

  public void setRequestSummary(List<RequestSummaryItem> requestSummary)
  {
    this.requestSummary = requestSummary;
  }

  public List<RequestSummaryItem> getRequestSummary()
  {
    return requestSummary;
  }
}
