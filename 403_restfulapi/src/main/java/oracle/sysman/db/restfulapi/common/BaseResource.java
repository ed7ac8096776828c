/*
 * Abstract base for resources serialized with Jackson. It holds an ordered map of named links,
 * written as "links" ahead of "id" and ignored on input. Subclasses supply the id. addSelfLink
 * builds a relative href from the request URI, and addSubresourceCollectionLink derives a
 * first-page collection link from that self href through CollectionPaginated. unsetLinks nulls the
 * map so NON_NULL drops it from output, so no add call may follow it. SqlColumn tags fields with a
 * column name and a SpecificType.
 */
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
 * Class that models a common base resource.
 * 
 */
@JsonPropertyOrder({BaseResource.LINKS_JSON_PROPERTY, BaseResource.ID_JSON_PROPERTY})
public abstract class BaseResource
{
  public static final String ID_JSON_PROPERTY = "id";
  public static final String LINKS_JSON_PROPERTY = "links";
        
  // LinkedHashMap keeps insertion order, so "self" is written first and sub-collection links
  // follow in the order they were added.
  @JsonProperty(value = LINKS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private Map<String, Link> links = new LinkedHashMap<String, Link>();

  public BaseResource()
  {}

  @JsonIgnore
  protected abstract String getResourceId();
  
  // Returns null when the subclass has no id. For request path /dbs and id db1 it gives /dbs/db1.
  // For request path /dbs/db1 the path is left unchanged because it already ends with the id.
  private String createSelfHref(UriInfo uriInfo, boolean shouldRemoveQueryParameters)
  {
    String currResourceId = this.getResourceId();

    if (currResourceId == null)
    {
      return null;
    }

    // Starts from the full request URI, including its query, which is kept unless the flag asks to
    // drop it.
    UriBuilder builder = uriInfo.getRequestUriBuilder();
    
    // TODO does this even work as expected ???
    boolean isResourceReturned = uriInfo.getAbsolutePath().getPath().endsWith(currResourceId);
    
    if (!isResourceReturned)
    {
      builder.path(currResourceId);
    }

    if (shouldRemoveQueryParameters)
    {
      builder.replaceQuery(null);		
    }

    // Only the raw path and query are joined, so scheme, host and port are left out and the href
    // is relative.
    URI uri = builder.build();

    String query = uri.getRawQuery();
    String href = uri.getRawPath();

    if ((query != null) && !query.isEmpty())
    {
      href += "?" + query;
    }

    return href;
  }
  
  // Stores the href under "self", replacing any earlier entry. When the id is null the stored Link
  // holds a null href and null is returned.
  public String addSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParams)
  {
    String href = createSelfHref(uriInfo, shouldRemoveQueryParams);
    
    // TODO assert that no 'self' links already present ??
    this.links.put("self", new Link(href));
    return href;
  }
  
  protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName)
  {
    // Uses a default page size of 200.
    this.addSubresourceCollectionLink(uriInfo, subresourceCollectionName, 200);
  }
  
  // With self /dbs/db1, name tablespaces and limit 200, this stores /dbs/db1/tablespaces with page
  // set to encoded offset 0 and limit=200. When self is null only the self link is added.
  protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName, int limit)
  {
    // TODO assert subresourceCollectionName not null or empty
    // TODO assert subresourceCollectionName not already added ???
    String selfHref = this.addSelfLink(uriInfo, true);
    if (selfHref == null)
    {
      return;
    }

    UriBuilder uriBuilder = UriBuilder.fromUri(selfHref);
    uriBuilder.path(subresourceCollectionName);
    
    String subresourceCollectionHref = CollectionPaginated.createHrefWithOffsetAndLimit(uriBuilder, 0, limit); 
    
    this.links.put(subresourceCollectionName, new Link(subresourceCollectionHref));
  }
  
  /**
   * Add self link. Add more links in subclasses as needed.
   * @param uriInfo
   * @return href added
   */
  public String addLinks(UriInfo uriInfo)
  {
    // add self link
    // it should be overridden in subclasses to add more links!
    String selfHref = this.addSelfLink(uriInfo, true);
    return selfHref;
  }

  public Map<String, Link> getLinks()
  {
    return this.links;
  }

  public void unsetLinks()
  {
    this.links = null;
  }

  // Runtime retention lets the annotation be read by reflection. The type defaults to STRING.
  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public static @interface SqlColumn
  {
    String value();
    SpecificType specificType() default SpecificType.STRING;
  }
}
