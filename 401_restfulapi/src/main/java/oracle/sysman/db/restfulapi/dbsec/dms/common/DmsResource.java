package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Abstract base class for the DMS domain specific hypermedia resources being exposed via DMS REST APIs.
 * It defines the default JSON representation for any hypermedia resource, hence the "self" link.
 */
@JsonPropertyOrder({"links", "id"})
public abstract class DmsResource {

    public static final String ID_JSON_PROPERTY = "id";
    public static final String LINKS_JSON_PROPERTY = "links";

    // Read-only, so links in incoming JSON are ignored; omitted from output once unsetLinks sets
    // the map to null.
    @JsonProperty(value = LINKS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Map<String, Link> links = new LinkedHashMap<>();

    /**
     * Returns the ID of the resource, which defaults to mapping to the primary key of resource, if such a mapping exists.
     *
     * @return  the resource ID
     */
    @JsonIgnore
    protected abstract String getResourceId();

    // Returns null when uriInfo or the resource id is null, so the "self" entry may hold null.
    private Link createSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParameters) {
        Link link = null;
        String currResourceId;
        if(uriInfo != null && (currResourceId = this.getResourceId()) != null) {
            UriBuilder builder = uriInfo.getRequestUriBuilder();
            // note: this check is needed for when processing collection of resources returned by GET on a non-specific resource
            if (!uriInfo.getAbsolutePath().getPath().endsWith(currResourceId)) {
                // must be an ID of an individual resource in a collection for which self link has to be created, so append it
                builder.path(currResourceId.replace("/", "%2F"));
            }
            if (shouldRemoveQueryParameters) {
                builder.replaceQuery(null);
            }
            URI uri = builder.build();
            String query = uri.getRawQuery();
            String href = uri.getRawPath();
            // Raw path and query are used so already-encoded characters are not encoded twice.
            if (query != null && !query.isEmpty()) {
                href = href + "?" + query;
            }
            link = new Link(href);
        }
        return link;
    }

    /**
     * Add a self link for the invoked resource.
     *
     * @param uriInfo the {@link UriInfo} of the getter or creator operation
     * @param shouldRemoveQueryParams  if true, then remove the query parameters of the request URI, else retain
     */
    public void addSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParams) {
        this.links.put("self", createSelfLink(uriInfo, shouldRemoveQueryParams));
    }

    public Link addAndGetSelfLink(UriInfo uriInfo) {
        // Reuses an existing self link; unlike addSelfLink, a later call never replaces it.
        return links.computeIfAbsent("self", k -> createSelfLink(uriInfo, true));
    }

    // Fails with a NullPointerException if no self link can be built or links was unset, since
    // selfLink or the map would be null.
    protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName) {
        Link selfLink = addAndGetSelfLink(uriInfo);
        UriBuilder builder = UriBuilder.fromUri(selfLink.getHref());
        builder.path(subresourceCollectionName);
        // Collection links start at offset 0 with a limit of 2000.
        Link subresourceCollectionLink = DMSUtils.createLinkWithOffsetAndLimit(builder, 0, 2000);
        this.links.put(subresourceCollectionName, subresourceCollectionLink);
    }

    public void addLinks(UriInfo uriInfo) {
        addSelfLink(uriInfo, true);
    }

    public Map<String, Link> getLinks() {
        return this.links;
    }

    /**
     * Unset the links property to a null value
     */
    public void unsetLinks() {
        this.links = null;
    }

    /**
     * Annotation to place on fields that directly map (using the same name or name from the database) to a column
     * of a table in the backing DMS database
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface DmsSqlColumn {
        String value();
        SpecificType specificType() default SpecificType.STRING;
    }

}
