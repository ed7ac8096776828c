/*
 * Collection base that adds a selfLink to the inherited collection fields. On every construction
 * it registers a Jackson filter that drops offset, count, limit and hasMore from the output. The
 * filter is keyed by the same name as the class's @JsonFilter annotation, so it is in place for
 * any instance built through this constructor; null properties are omitted.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.BeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;

import java.util.ArrayList;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;
import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResourceCollection;

/**
 * Collection Class for resources that have a selfLink
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonFilter("CfwRESTfulResourceCollectionFilter")
@JsonPropertyOrder({"name", "type", "totalResults", "items", "cfwItems", "canonicalLink", "selfLink"})
public class CfwCollection extends RESTfulResourceCollection
{
  private RESTfulBasicLink selfLink;
  private ArrayList<CfwRESTfulResource> items;

  public CfwCollection()
  {
    super();
    String[] props = {"offset", "count", "limit", "hasMore"};
    BeanPropertyFilter filter = SimpleBeanPropertyFilter.serializeAllExcept(props);
    // Uses the static provider and filter name shared with CfwRESTfulResourceCollection, so both
    // classes register under one key.
    CfwBaseRestAPI.filterProvider.addFilter("CfwRESTfulResourceCollectionFilter", filter);
  }

  public void setSelfLink(RESTfulBasicLink selfLink)
  {
    this.selfLink = selfLink;
  }

  public RESTfulBasicLink getSelfLink()
  {
    return selfLink;
  }
}
