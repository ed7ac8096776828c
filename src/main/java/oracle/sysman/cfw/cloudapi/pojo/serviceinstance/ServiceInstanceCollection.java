/*
 * Builds the REST response for a list of service instances. The constructor sets the collection
 * links from the request URI and converts each CfwServiceInstance into a ServiceInstanceEntity
 * with its own canonical link and mapped status. It then sets the fixed name and type. The summary
 * list is filled only through its setter.
 */
package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/*
Collection for the list of service instance objects.
 */

@JsonPropertyOrder(value = {"name", "type", "totalResults", "cfwItems", "serviceInstanceSummary", "canonicalLink", "selfLink"})
@XmlRootElement(name = "serviceInstanceCollection")
public class ServiceInstanceCollection extends CfwRESTfulResourceCollection {
    private static final String SERVICES_COLLECTION_NAME = "Service Instances";
    private static final String SERVICES_COLLECTION_TYPE = "Service Instance";

    private List<ServiceInstanceEntity> items;
    private RESTfulBasicLink selfLink;
    public static final String SERVICES_COLLECTION_SUMMARY = "Service Instances Summary";
    private List<CfwRESTSummaryItem> serviceInstanceSummary;

    public ServiceInstanceCollection() {
    }

    // href is the absolute path without the query, used as the base of each item link. The
    // collection's own links use the full request URI. For example, a request to
    // /serviceinstances?limit=5 links itself with ?limit=5, and its items get /serviceinstances
    // plus their guid.
    public ServiceInstanceCollection(List<CfwServiceInstance> serviceinstances, UriInfo uriInfo) {
        super();
        String href = uriInfo.getAbsolutePath().toASCIIString();
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(uriInfo.getRequestUri().toASCIIString());
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
        sLink.setHref(uriInfo.getRequestUri().toASCIIString());
        sLink.setRel("Self");
        setSelfLink(sLink);

        populateItems(serviceinstances, href);

        setName(SERVICES_COLLECTION_NAME);
        setType(SERVICES_COLLECTION_TYPE);
    }

    private void populateItems(List<CfwServiceInstance> instances, String canLink) {
        List<ServiceInstanceEntity> providerEntityList = new ArrayList<>();
        // A null list leaves the count and total unset but still gives an empty item list.
        // Otherwise both equal the input size.
        if (instances != null) {
            setCount(instances.size());
            setTotalResults(instances.size());

            for (CfwServiceInstance cfw : instances) {
                ServiceInstanceEntity si = new ServiceInstanceEntity();
                // Managed entity info is optional; when it is missing, the description and id stay
                // null.
                if (cfw.getManagedEntityInfo() != null) {
                    CfwManagedEntityInfo info = cfw.getManagedEntityInfo();
                    si.setDescription(info.getDescription() == null ? null : info.getDescription().getLocalizedString());
                    si.setId((info.getId() == null) ? null : String.valueOf(info.getId()));
                }

                // The entity's name is the target display name, while the target name goes into
                // its own field.
                si.setName(cfw.getTargetDisplayName());
                si.setTargetName(cfw.getTargetName());
                si.setServiceFamily(cfw.getServiceFamily());
                si.setServiceType(cfw.getServiceType());
                si.setGuid(cfw.getTargetGuid());
                si.setOwner(cfw.getTargetOwner());
                si.setRequestId(cfw.getRequestId());

                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                // Reads the guid set on si above, so that assignment must come before this call.
                String href = CfwAPIUtils.formURI(canLink, si.getGuid());
                cLink.setRel("Canonical");
                cLink.setHref(href);


                si.setCanonicalLink(cLink);
                // The numeric status code is mapped to its REST status by CfwAPIUtils.
                si.setStatus(CfwAPIUtils.getStatusForServiceInstance(cfw.getStatusCode()));
                providerEntityList.add(si);
            }
        }
        this.items = providerEntityList;
    }

    // setItems and setCfwItems both replace the same list. Neither changes the count or total.
    public void setItems(List<ServiceInstanceEntity> items) {
        this.items = items;
    }

    public List<ServiceInstanceEntity> getCfwItems() {
        return this.items;
    }

    public void setCfwItems(List<ServiceInstanceEntity> items) {
        this.items = items;
    }

    public void setSelfLink(RESTfulBasicLink selfLink) {
        this.selfLink = selfLink;
    }

    public RESTfulBasicLink getSelfLink() {
        return selfLink;
    }

    // Stored by reference; the constructors never set it, so it stays null unless this setter is
    // called.
    public void setServiceInstanceSummary(List<CfwRESTSummaryItem> serviceInstanceSummary) {
        this.serviceInstanceSummary = serviceInstanceSummary;
    }

    public List<CfwRESTSummaryItem> getServiceInstanceSummary() {
        return serviceInstanceSummary;
    }
}
