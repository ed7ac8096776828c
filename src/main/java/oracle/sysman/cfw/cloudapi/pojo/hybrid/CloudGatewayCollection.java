/*
 * Wraps cloud gateway entities into a collection response. The second constructor uses the
 * request's absolute path both as the collection's canonical link and as the base of each item's
 * canonical link. It then stores the list and its size. The no-argument constructor leaves all
 * fields unset for JAXB.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;

@XmlRootElement(name = "cloudGatewayCollection")
public class CloudGatewayCollection extends CfwRESTfulResourceCollection
{
    private List<CloudGatewayEntity> cloudGateways;

    public CloudGatewayCollection()
    {
        super();
    }

    public CloudGatewayCollection(List<CloudGatewayEntity> cgways, UriInfo uriInfo)
    {
        // The account collection uses the full request URI for its own link, but this one uses the
        // absolute path for both links. So .../gateways?x=1 gets the collection link .../gateways.
        String href = uriInfo.getAbsolutePath().toASCIIString();
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(href);
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        populateItems(cgways, href);
        setName("Cloud Gateway Collection");
    }

    /**
     * Stores the list and total only after every link is filled. A null list throws
     * NullPointerException at the loop before anything is stored; an empty list gives a total of
     * zero.
     */
    private void populateItems(List<CloudGatewayEntity> cgEntities, String canLinkRef)
    {
        for (CloudGatewayEntity e : cgEntities)
        {
            CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            // Calls getId, which the gateway entity overrides to read its own field. An unset id
            // produces a link ending in /null.
            cLink.setHref(canLinkRef + "/" + e.getId());
            cLink.setRel("Canonical");
            e.setCanonicalLink(cLink);
        }
        setCloudGateways(cgEntities);
        setTotalResults(cgEntities.size());
    }

    public void setCloudGateways(List<CloudGatewayEntity> gatewayEntities)
    {
        this.cloudGateways = gatewayEntities;
    }

    public List<CloudGatewayEntity> getCloudGateways()
    {
        return cloudGateways;
    }
}
