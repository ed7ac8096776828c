/*
 * Base for response collections. Every construction registers, in the shared CfwBaseRestAPI filter
 * provider, a filter under the name given in @JsonFilter that serializes all properties except
 * offset, count, limit and hasMore. Subclasses such as BatchOperationCollection and
 * CfwRestAPICatalogCollection get this behaviour by calling super().
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.BeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResourceCollection;

/**
 * Base Collection Class; paging properties are left out of serialization
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonFilter("CfwRESTfulResourceCollectionFilter")
@JsonPropertyOrder({"name", "type", "totalResults", "items", "cfwItems", "canonicalLink", "selfLink"})
public class CfwRESTfulResourceCollection extends RESTfulResourceCollection
{
  public CfwRESTfulResourceCollection()
  {
    super();

    // Exclude properties that are not needed in the serialized output
    String[] props = {"offset", "count", "limit", "hasMore"};
    BeanPropertyFilter filter = SimpleBeanPropertyFilter.serializeAllExcept(props);
    // Done in the constructor, so any instance built through it has had its filter registered by
    // name before it can be serialized.
    CfwBaseRestAPI.filterProvider.addFilter("CfwRESTfulResourceCollectionFilter", filter);

  }
}
