/*
 * Base class for REST resources that serialize as JSON with a "links" map followed by "id". Each
 * subclass gives its id through getResourceId. The "self" link is built from the current request
 * URI and that id. Links to sub-collections are built on top of the self link, so the self link is
 * created first when needed.
 */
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

@JsonPropertyOrder({"links", "id"})
public abstract class DmsResource {
    public static final String ID_JSON_PROPERTY = "id";
    public static final String LINKS_JSON_PROPERTY = "links";

    // Jackson writes this field but ignores it on input, and leaves it out when unsetLinks has set
    // it to null. The LinkedHashMap keeps links in the order they were added.
    @JsonProperty(value = LINKS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Map<String, Link> links = new LinkedHashMap<>();

    @JsonIgnore
    protected abstract String getResourceId();

    // Returns null when there is no UriInfo or the resource has no id. Example: a request to
    // /keys?limit=5 for id "abc" with removal on gives "/keys/abc", while a request already at
    // /keys/abc keeps its path.
    private Link createSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParameters) {
        Link selfLink = null;
        String currResourceId;

        if (uriInfo != null && (currResourceId = getResourceId()) != null) {
            UriBuilder builder = uriInfo.getRequestUriBuilder();

            // Appends "currResourceId" only if absolute path does not end with it
            if (!uriInfo.getAbsolutePath().getPath().endsWith(currResourceId)) {
                builder.path(currResourceId);
            }

            if (shouldRemoveQueryParameters) {
                builder.replaceQuery(null); // for removing query parameters
            }

            URI uri = builder.build();

            // Raw query and path are used so the href keeps the encoded form
            String query = uri.getRawQuery();
            String href = uri.getRawPath();

            if (query != null && !query.isEmpty()) {
                href += "?" + query;
            }

            selfLink = new Link(href);
        }

        return selfLink;
    }

    public void addSelfLink(UriInfo uriInfo, boolean shouldRemoveQueryParams) {
        // Replaces any existing "self" entry, and can store null when no link could be built.
        links.put("self", createSelfLink(uriInfo, shouldRemoveQueryParams));
    }

    public Link addAndGetSelfLink(UriInfo uriInfo) {
        // Builds the self link only when none is stored yet, always without query parameters; an
        // existing entry is reused as it is.
        return links.computeIfAbsent("self", k -> createSelfLink(uriInfo, true));
    }

    protected void addSubresourceCollectionLink(UriInfo uriInfo, String subresourceCollectionName) {
        Link selfLink = addAndGetSelfLink(uriInfo);
        UriBuilder builder = UriBuilder.fromUri(selfLink.getHref());
        builder.path(subresourceCollectionName);
        // The collection link starts at offset 0 with a limit of 2000, built by DMSUtils.
        Link subresourceCollectionLink = DMSUtils.createLinkWithOffsetAndLimit(builder, 0, 2000);
        links.put(subresourceCollectionName, subresourceCollectionLink);
    }

    /*
     * Adds the links of this resource; by default only a "self" link without query parameters.
     */
    public void addLinks(UriInfo uriInfo) {
        addSelfLink(uriInfo, true);
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void unsetLinks() {
        // Once links is null the field is dropped from the JSON output.
        this.links = null;
    }

    /**
     * Marks the SQL column that a field of a {@link DmsResource} is associated with.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface DmsSqlColumn {
        // Name of the SQL column that backs the annotated field; specificType says how its string
        // value is checked, and STRING is the default.
        String value();

        SpecificType specificType() default SpecificType.STRING;
    }

}
