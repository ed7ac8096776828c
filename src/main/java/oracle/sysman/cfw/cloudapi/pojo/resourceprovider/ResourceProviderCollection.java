/*
 * Builds the REST response that lists resource providers. The constructor derives the collection's
 * canonical link, and a self link when the request has a query, from the request URI. It then
 * turns each managed-entity record into a child entity whose canonical link is the base href
 * joined with the entity id. Count and total results end up equal to the number of items built.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

@JsonPropertyOrder({ "name", "type", "hasMore", "count", "items", "totalCount", "nextLink", "prevLink",
    "canonicalLink", "selfLink" })
@XmlRootElement(name = "resourceProviderCollection")
public class ResourceProviderCollection extends CfwRESTfulResourceCollection {
  private final String RESOURCE_PROVIDER_COLLECTION_NAME = "Resource Providers";
  private final String RESOURCE_PROVIDER_COLLECTION_TYPE = "Resource Provider";
  private final String CANONICAL = "Canonical";
  private final String SELF = "Self";
  // Set only when the request URI carries a query string; otherwise it stays null.
  private CfwRESTfulBasicLink selfLink;

  // Replaced wholesale by constructRscProviderEntities, so this initial empty list only matters
  // after the no-argument constructor.
  private ArrayList<CfwRestResourceEntity> cfwItems = new ArrayList<CfwRestResourceEntity>();

  public ResourceProviderCollection() {
  }

  public ResourceProviderCollection(final List<CfwManagedEntityInfo> rscProvidersList, final UriInfo uriInfo) {
    String href = uriInfo.getAbsolutePath().toASCIIString();
    CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
    String query = uriInfo.getRequestUri().getQuery();
    cLink.setHref(href);
    cLink.setRel(CANONICAL);
    this.setCanonicalLink(cLink);
    // Check if any query strings were specified, create self link.
    if (query != null) {
      // Trim off the trailing '/' from the base URI if there is one.
      int pos = href.length() - 1;
      // Avoids a "/?" sequence in the self link; this trimmed href is also what child links are
      // built from, whereas without a query the untrimmed path is used.
      if (href.charAt(pos) == '/') {
        href = href.substring(0, pos);
      }

      CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
      sLink.setHref(href + '?' + query);
      sLink.setRel(SELF);
      this.setSelfLink(sLink);
    }

    // Provisional value only; constructRscProviderEntities overwrites the count with the number of
    // items it builds.
    if (rscProvidersList != null) {
      this.setCount(rscProvidersList.size());
    }
    this.setName(RESOURCE_PROVIDER_COLLECTION_NAME);
    this.setType(RESOURCE_PROVIDER_COLLECTION_TYPE);

    // Constructing Resource provider canonical entities...
    constructRscProviderEntities(rscProvidersList, href);

  }

  // Always replaces the item list, so a null input yields an empty list with count and total
  // results of zero.
  private void constructRscProviderEntities(final List<CfwManagedEntityInfo> rscProvidersList, String href) {
    ArrayList<CfwRestResourceEntity> providerEntityList = new ArrayList<CfwRestResourceEntity>();

    if (rscProvidersList != null) {
      for (CfwManagedEntityInfo managedEntity : rscProvidersList) {
        CfwRestResourceEntity providerEntity =
            new CfwRestResourceEntity(managedEntity.getTargetName(), managedEntity.getTargetType());
        providerEntity.setGuid(managedEntity.getTargetGuid());
        providerEntity.setId(managedEntity.getId());
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        // Each child link is the collection href joined with the entity id by CfwAPIUtils.formURI.
        cLink.setHref(CfwAPIUtils.formURI(href, managedEntity.getId()));
        providerEntity.setCanonicalLink(cLink);

        providerEntityList.add(providerEntity);
      }
    }
    this.setCfwItems(providerEntityList);
    this.setCount(this.getCfwItems().size());
    this.setTotalResults(this.getCfwItems().size());
  }

  @XmlElement(name = "items", namespace = "", required = true)
  public void setCfwItems(ArrayList<CfwRestResourceEntity> items) {
    this.cfwItems = items;
  }

  public ArrayList<CfwRestResourceEntity> getCfwItems() {
    return cfwItems;
  }

  // Jackson ignores selfLink when reading, while the getter below still writes it out.
  @JsonIgnore
  public void setSelfLink(CfwRESTfulBasicLink selfLink) {
    this.selfLink = selfLink;
  }

  @JsonProperty("selfLink")
  public CfwRESTfulBasicLink getSelfLink() {
    return this.selfLink;
  }
}
