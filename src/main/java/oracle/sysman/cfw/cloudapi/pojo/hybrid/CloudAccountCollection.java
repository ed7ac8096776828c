/*
 * Builds a cloud account collection response. The second constructor reads two URIs from the
 * JAX-RS UriInfo: the full request URI becomes the collection's canonical link, and the absolute
 * path becomes the base of each account's own canonical link. It then records the list and its
 * size. The no-argument constructor leaves every field unset, as JAXB needs for unmarshalling.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;

@XmlRootElement(name = "cloudAccountCollection")
public class CloudAccountCollection extends CfwRESTfulResourceCollection
{
    private List<CloudAccountEntity> accounts;

    public CloudAccountCollection()
    {
        super();
    }

    public CloudAccountCollection(List<CloudAccountEntity> cgways, UriInfo uriInfo)
    {
        // The absolute path leaves out the query string, so item links stay clean even for a
        // request such as .../accounts?limit=5, which still gives .../accounts/42.
        String href = uriInfo.getAbsolutePath().toASCIIString();
        
        //set CanonicalLink
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(uriInfo.getRequestUri().toASCIIString());
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        
        //build SelfLink
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
        sLink.setHref(uriInfo.getRequestUri().toASCIIString());
        sLink.setRel("Self");
        // Changes the passed entities in place. A null list throws NullPointerException at the
        // loop before anything is stored; an empty list gives no items and a total of zero.
        populateItems(cgways, href);
        setTotalResults(cgways.size());
        setAccounts(cgways);
        setName("Cloud Account Collection");
    }

    public void setAccounts(List<CloudAccountEntity> account)
    {
        this.accounts = account;
    }

    public List<CloudAccountEntity> getAccounts()
    {
        return accounts;
    }

    /**
     * Overwrites each entity's canonical link with base + "/" + id. For example, base .../accounts
     * and id 7 give .../accounts/7, and an unset id gives .../accounts/null through string
     * concatenation.
     */
    private void populateItems(List<CloudAccountEntity> cgEntity, String canLink)
    {
        for (CloudAccountEntity entity : cgEntity)
        {
            CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            cLink.setHref(canLink + "/" + entity.getId());
            cLink.setRel("Canonical");
            entity.setCanonicalLink(cLink);
        }
    }
}
