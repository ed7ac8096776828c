/*
 * Builds the REST response for a list of service offerings. The constructor sets canonical and
 * self links to the request URI, fixes the collection name and type, then turns each offering into
 * a Service with its own canonical and metadata links. populateItems runs once, from the
 * constructor, and fills the count, total and item list. The no-argument constructor leaves
 * everything null for deserialization.
 */
package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@XmlRootElement(name = "services")
@JsonPropertyOrder(value = {"name", "type", "totalResults", "cfwItems", "canonicalLink", "selfLink"})
public class ServiceCollection extends CfwRESTfulResourceCollection {
    private static final String SERVICES_COLLECTION_NAME = "Services";
    private static final String SERVICES_COLLECTION_TYPE = "Service";

    private List<Service> items;
    private RESTfulBasicLink selfLink;

    public ServiceCollection() {
    }

    // The links come from href, so href must not be null. A null services list is allowed and
    // gives an empty item list.
    public ServiceCollection(List<ServiceOffering> services, UriInfo href) {
        super();

        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();

        // Both links use the full request URI, query string included, so a paged request links
        // back to the same page.
        cLink.setHref(href.getRequestUri().toASCIIString());
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        sLink.setHref(href.getRequestUri().toASCIIString());
        sLink.setRel("Self");
        setSelfLink(sLink);

        setName(SERVICES_COLLECTION_NAME);
        setType(SERVICES_COLLECTION_TYPE);

        populateItems(services, href);
    }

    // Each offering in the input gives exactly one Service, in input order. The count and total
    // are the input size, including offerings that get no links.
    private void populateItems(List<ServiceOffering> offerings, UriInfo uriInfo) {
        List<Service> providerEntityList = new ArrayList<>();
        // For a null list the count and total are not set and keep their inherited values, but
        // items still becomes an empty list, never null.
        if (offerings != null) {
            setCount(offerings.size());
            setTotalResults(offerings.size());

            for (ServiceOffering so : offerings) {
                Service s = new Service();
                CfwEntityInfo info = so.getServiceOfferingInfo();
                if (info != null) {
                    if (info.getDescription() != null)
                        s.setDescription(info.getDescription().getDefault());
                    if (info.getName() != null)
                        s.setName(info.getName());
                    if (info.getDisplayName() != null)
                        s.setDisplayName(info.getDisplayName().getDefault());
                    // The numeric id is turned into a string; name and guid are passed through
                    // unchanged.
                    if (info.getId() != null)
                        s.setId(String.valueOf(info.getId()));
                }

                if (so.getServiceFamily() != null) {
                    s.setServiceFamily(so.getServiceFamily().getInternalName());
                }
                if (so.getServiceType() != null) {
                    s.setServiceType(so.getServiceType().getInternalName());
                }
                // An offering with no info has no guid to link to, so it is added without links.
                if (info == null) {
                    providerEntityList.add(s);
                    continue;
                }
                // From here on info is known to be non-null, so its guid can be used in the links.
                s.setGuid(info.getGuid());

                // set url
                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();

                // getAbsolutePathBuilder gives a new builder each time, so every offering starts
                // from the request path with no query. path() appends to that same builder: for
                // path /services and guid abc, the canonical link is /services/abc and the later
                // metadata link is /services/abc/metadata.
                UriBuilder ub = uriInfo.getAbsolutePathBuilder();
                URI userUri = ub.path(info.getGuid()).build(new Object[0]);

                cLink.setRel("Canonical");
                cLink.setHref(userUri.toASCIIString());


                // This must run after the canonical URI is built, because the builder already
                // holds the guid segment. It appends to that segment, not to the bare collection
                // path.
                URI meta = ub.path("metadata").build(new Object[0]);
                s.setMeta(meta.toASCIIString());
                s.setCanonicalLink(cLink);

                providerEntityList.add(s);
            }
        }
        this.items = providerEntityList;
    }

    // Replaces the item list as given. It does not change the count or total set by populateItems.
    public void setCfwItems(List<Service> items) {
        this.items = items;
    }

    public List<Service> getCfwItems() {
        return items;
    }

    // JsonIgnore sits on the setter only; getSelfLink is named explicitly, so it still serializes.
    @JsonIgnore
    public void setSelfLink(RESTfulBasicLink selfLink) {
        this.selfLink = selfLink;
    }

    @JsonProperty("selfLink")
    public RESTfulBasicLink getSelfLink() {
        return selfLink;
    }

}
