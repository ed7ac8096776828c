package oracle.sysman.db.restfulapi.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

/**
 * Base class from which all top-level (i.e. non-subresource) classes must extend.
 *
 */
@JsonPropertyOrder({BaseResource.LINKS_JSON_PROPERTY, BaseResource.ID_JSON_PROPERTY})
public abstract class BaseResource
{
  public static final String ID_JSON_PROPERTY = "id";
  public static final String LINKS_JSON_PROPERTY = "links";

  /**
   * The resource's links.  Each resource must have at least a 'self' link that points to the resource itself.
   *
   * May contain links to any subresources (except for subresource collections).
   */
  @JsonProperty(value = BaseResource.LINKS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private Map<String, Link> links = new LinkedHashMap<>();

  /**
   * Get the id (configuration or oracle guid) of the resource that is being used in the resource's uri
   *
   * @return resource id
   */
  @JsonIgnore
  abstract protected String getResourceId();

  /**
   * Creates the href link for the self link of the resource
   *
   * @param uriInfo                  uriInfo from the request
   * @param shouldRemoveQueryParameters true if query parameters should be removed from the href returned
   *                                 (most should be). Example: /operations/{Op_ID}?fields(finished,status)
   * @return The href link for the resource
   */
  private String createSelfHref(UriInfo uriInfo, boolean shouldRemoveQueryParameters)
  {
    // A null id yields a null self href, so the 'self' link is still added but carries no href.
    String currResourceId = getResourceId();
    if (currResourceId == null)
    {
      return null;
    }
    UriBuilder builder = uriInfo.getRequestUriBuilder(); // Example: /sampleparent/sampleparent1/sampleresource?query
    // The request URI already ends with the id when the resource is addressed directly. Appending
    // the id only otherwise lets the same call work from a parent collection request. The check is
    // a plain suffix match, so an id that merely ends the path also counts.
    if (!uriInfo.getAbsolutePath().getPath().endsWith(currResourceId))
    {
      // Slashes inside the id are escaped so the id stays a single path segment instead of adding
      // extra levels to the href.
      builder.path(currResourceId.replace("/", "%2F"));
    }
    if (shouldRemoveQueryParameters)
    {
      // Dropping the query keeps request-specific parameters such as field selection or paging out
      // of the stored self link.
      builder.replaceQuery(null);
    }
    URI uri = builder.build(); // Example: http://host:port/context/sampleparent/sampleparent1/sampleresource
                               // ?query=queryvalue#fragment
    String query = uri.getRawQuery();
    String href = uri.getRawPath();
    // An empty query string does not add a trailing "?".
    if (query != null && !query.isEmpty())
    {
      href += "?" + query;
    }
    return href;
  }

  /**
   * Adds a link with rel "self" and href "/" + the current resource's uri to list of links.
   *
   * @param uriInfo                  uriInfo from the request
   * @param shouldRemoveQueryParams  true if query parameters should be removed from the href returned (most should be).
   *                                 Example: /operations/{Op_ID}?fields(finished,status)
   * @return The unsanitized href link for the resource
   */
  public String addSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParams)
  {
    String href = createSelfHref(uriInfo, shouldRemoveQueryParams);
    // The map is keyed by rel, so calling this again replaces the earlier 'self' link. It throws
    // if unsetLinks has already run.
    links.put(Constants.SELF, new Link(href));
    return href;
  }

  /**
   * Adds a link with rel subresourceCollectionName and href current resource's self link + subresourceCollectionName
   * with no path or query parameters.
   * As this will point to a collection, the default limit and offset is assumed here (first page of collection).
   * The 'self' link is also set by this method.
   *
   * @param uriInfo                    uriInfo from the request
   * @param subresourceCollectionName  subresource collection name
   */
  protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName)
  {
    // The default limit is Constants.DEFAULT_LIMIT, which is 200.
    addSubresourceCollectionLink(uriInfo, subresourceCollectionName, Constants.DEFAULT_LIMIT);
  }

  /**
   * Adds a link with rel subresourceCollectionName and href current resource's self link + subresourceCollectionName
   * with limit {@code Constants.LIMIT_QUERY_PARAMETER} and offset 0 query parameters.
   * All other query parameters are removed.
   * As this will point to a collection, the default offset is assumed here (first page of collection).
   * The 'self' link is also set by this method.
   *
   * @param uriInfo                    uriInfo from the request
   * @param subresourceCollectionName  subresource collection name
   * @param limit                      maximum value of responses the collection supports
   */
  protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName, int limit)
  {
    // The self link is built without its query, so the request's query parameters never leak into
    // the collection href.
    String selfHref = addSelfLink(uriInfo, true);
    if (selfHref == null)
    {
      return;
    }
    UriBuilder builder = UriBuilder.fromUri(selfHref);
    builder.path(subresourceCollectionName);
    // The only query parameters on the collection link are offset 0 and the given limit, so it
    // always points at the first page.
    String subresourceCollectionHref = CollectionPaginated.createHrefWithOffsetAndLimit(builder, Constants.DEFAULT_OFFSET, limit);
    // The collection name doubles as the rel key, so a collection named "self" would overwrite the
    // self link.
    links.put(subresourceCollectionName,  new Link(subresourceCollectionHref));
  }

  /**
   * Sets the links and returns the href link for the self link.
   *
   * @param uriInfo  uriInfo from the request
   * @return The unsanitized href link for the resource
   */
  public String addLinks(UriInfo uriInfo)
  {
    return addSelfLink(uriInfo, true);
  }

  /**
   * Gets the links of this resource.
   *
   * @return The links of this resource
   */
  public Map<String, Link> getLinks()
  {
    return links;
  }

  /**
   * Sets links of this resource to null
   */
  public void unsetLinks()
  {
    // With the field null, NON_NULL inclusion leaves "links" out of the JSON entirely, not just
    // empty. Later add* calls on this object would fail.
    this.links = null;
  }

  /**
   * Annotation to indicate which SQL column a bean field corresponds to.
   *
   * Annotating a field with this class can be helpful in the following situations:
   * <ul>
   *    <li>The SQL column and bean field names do not match due to being too brief/verbose</li>
   *    <li>The bean field type cannot be determined based on its Java type and thus needs to be overridden
   *    with {@link SpecificType}</li>
   * </ul>
   */
  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface SqlColumn
  {
    /**
     * The sql column name that corresponds to the annotated field
     *
     * @return the sql column name
     */
    String value();

    /**
     * The type to use for the field. Some fields can technically fit into multiple types (e.g. dates and date times),
     * and this helps indicate which one to use.
     *
     * @return the type to use for the field
     */
    SpecificType specificType() default SpecificType.STRING;
  }
}
