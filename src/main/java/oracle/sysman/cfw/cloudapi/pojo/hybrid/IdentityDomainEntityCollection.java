/*
 * Builds a REST collection of identity domains from managed entity records and the current
 * request's URI. The constructor first sets the collection's canonical link to the full request
 * URI. populateItems then turns each record into an IdentityDomainEntity whose canonical link is
 * the request's absolute path plus that record's target guid. Finally the collection name is set,
 * and the number of items becomes the collection's total result count.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

@XmlRootElement(name = "IdentityDomainEntityCollection")
public class IdentityDomainEntityCollection extends CfwRESTfulResourceCollection{
	private List<IdentityDomainEntity>  identityDomains;

	
	public IdentityDomainEntityCollection(){	
	
	}
	
	public void setIdentityDomains(List<IdentityDomainEntity> identityDomains){
		this.identityDomains=identityDomains;
	}
	
	public List<IdentityDomainEntity> getIdentityDomains(){
		return this.identityDomains;
	}
	
	public IdentityDomainEntityCollection(List<CfwManagedEntityInfo> domains, UriInfo uriInfo) {
		// The absolute path leaves out the query string, while the request URI keeps it. For a
		// request to /domains?limit=5, items link under /domains/ but the collection's own
		// canonical link keeps ?limit=5.
		String href = uriInfo.getAbsolutePath().toASCIIString();
		
		CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
		cLink.setHref(uriInfo.getRequestUri().toASCIIString());
		cLink.setRel("Canonical");
		setCanonicalLink(cLink);
		
		CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
		sLink.setHref(uriInfo.getRequestUri().toASCIIString());
		sLink.setRel("Self");
		
		

		populateItems(domains, href);
		
		this.setName("Identity Domain Collection");
	}
	
	/**
	 * The domains argument must be non-null, because the loop iterates it directly. An empty list
	 * gives an empty identityDomains list and a total of 0.
	 */
	private void populateItems(List<CfwManagedEntityInfo> domains, String href)
	{
		List<IdentityDomainEntity> list =  new ArrayList<>();
		
		for (CfwManagedEntityInfo domain : domains)
		{
			IdentityDomainEntity entity = new IdentityDomainEntity();

			CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
			cLink.setHref(href + "/" + domain.getTargetGuid());
			cLink.setRel("Canonical");
			
			entity.setCanonicalLink(cLink);
			entity.setDomainName(domain.getTargetName());
			// Appending an empty string turns the id into its String form for the String field.
			entity.setDomainId(domain.getId() + "");
			entity.setGuid(domain.getTargetGuid());
			
			
			list.add(entity);
		}
		
		setIdentityDomains(list);
		setTotalResults(list.size());
	}
}
