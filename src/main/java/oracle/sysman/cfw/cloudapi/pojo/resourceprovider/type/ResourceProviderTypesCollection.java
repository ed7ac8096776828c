/*
 * Builds a named REST collection of resource provider types from a list of entity infos and the
 * current request URI. The constructor first sets the collection's canonical link to the request's
 * absolute path, then sets the count and name, and finally calls constructRscProviderTypeEntities.
 * That method turns each entity info into a ResourceProviderTypeEntity carrying the type name, a
 * localized display name when one exists, and a canonical link under the collection's path. The
 * items are exposed as "items" in XML, and JsonPropertyOrder fixes the order of JSON fields.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;

@JsonPropertyOrder({"name", "type", "hasMore", "count", "items", "totalCount", "nextLink", "prevLink", "canonicalLink", "selfLink"})
@XmlRootElement(name = "resourceProviderTypesCollection")
public class ResourceProviderTypesCollection extends CfwRESTfulResourceCollection{

	private final String RESOURCE_PROVIDERS_TYPES_COLLECTION_NAME = "Resource Provider Types";
	private final String CANONICAL = "Canonical";

	private final String SELF = "Self";

	private List<ResourceProviderTypeEntity> cfwItems = new ArrayList<ResourceProviderTypeEntity>();

	
	public ResourceProviderTypesCollection() {

	}

	// uriInfo must be non-null because it is dereferenced at once. A null list is allowed; it
	// leaves the count at the base default and yields an empty items list.
	public ResourceProviderTypesCollection(List<CfwEntityInfo> rscProviderTypesList, UriInfo uriInfo) {
		// getAbsolutePath drops the query string, so neither the collection's canonical link nor
		// the item links built from href carry request parameters.
		String href = uriInfo.getAbsolutePath().toASCIIString();
		CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
		uriInfo.getRequestUri().getQuery();
		cLink.setHref(href);
		cLink.setRel(CANONICAL);
		this.setCanonicalLink(cLink);
		
		// The count is set only for a non-null list; otherwise the base class's default stands.
		if (rscProviderTypesList != null)
			this.setCount(rscProviderTypesList.size());
		this.setName(RESOURCE_PROVIDERS_TYPES_COLLECTION_NAME);
		constructRscProviderTypeEntities(rscProviderTypesList, href);
	}

	
	// Example: three entity infos give three items and totalResults 3, matching the count set in
	// the constructor. Each item's link is made by CfwAPIUtils.formURI from the collection href
	// and that entity's name.
	private void constructRscProviderTypeEntities(List<CfwEntityInfo> rscProviderTypesList, String href){
		List<ResourceProviderTypeEntity> typeEntityList = new ArrayList<ResourceProviderTypeEntity>();
		if (rscProviderTypesList != null){
			for (CfwEntityInfo typeEntity:rscProviderTypesList){
				String type = typeEntity.getName();
				ResourceProviderTypeEntity rsrcProviderTypeEntity = new ResourceProviderTypeEntity(type);
				LocalizableString displayNameLocalizable = typeEntity.getDisplayName();
				String displayNameLocalized = null;
				// An entity without a display name yields an item with no display name set, rather
				// than a failure.
				if (displayNameLocalizable != null){
					displayNameLocalized = displayNameLocalizable.getLocalizedString();
					rsrcProviderTypeEntity.setDisplayName(displayNameLocalized);
				}
				CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
				cLink.setHref(CfwAPIUtils.formURI(href, type));
				rsrcProviderTypeEntity.setCanonicalLink(cLink);
				typeEntityList.add(rsrcProviderTypeEntity);
			}
		}
		this.setTotalResults(typeEntityList.size());
		this.setCfwItems(typeEntityList);
	}	

	// Putting the annotation on the setter binds the list to the "items" XML element, which
	// matches the "items" entry in the JSON property order.
	@XmlElement(name="items", namespace="", required=true)
	public void setCfwItems(List<ResourceProviderTypeEntity> cfwItems) {
		this.cfwItems = cfwItems;
	}
	
	public List<ResourceProviderTypeEntity> getCfwItems(){
		return this.cfwItems;
	}

}
