/*
 * Builds the JSON and XML listing of service templates for a REST request. The constructor takes
 * entity records and the request's UriInfo, sets collection metadata and links from the request
 * URI, then turns each record into a summary entity with its own canonical link. The no-argument
 * constructor leaves an empty item list that the serializers fill through setCfwItems.
 */
package oracle.sysman.cfw.cloudapi.pojo.servicetemplate;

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
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonPropertyOrder({
                   "name",
                   "type",
                   "totalResults",
                   "cfwItems",
                   "canonicalLink",
                   "selfLink"
                   })
@XmlRootElement(name = "serviceTemplateCollection")
public class ServiceTemplateCollection extends CfwRESTfulResourceCollection {

  private static final String SERVICE_TEMPLATE_COLLECTION_NAME = "Service Templates";
  private static final String SERVICE_TEMPLATE_COLLECTION_TYPE = "Service Template";
  private final String CANONICAL = "Canonical";
  private final String SELF = "Self";
  private RESTfulBasicLink selfLink;
  // Starts as an empty list, so a collection built with no templates, or from a null list, returns
  // an empty list here instead of null.
  private List<CfwRestResourceEntity> cfwItems = new ArrayList<CfwRestResourceEntity>();

  public ServiceTemplateCollection() {
  }

  public ServiceTemplateCollection(List<CfwEntityInfo> svcTemplatesList, String serviceType, UriInfo urinfo){
    CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
    // The canonical link href is the full request URI in ASCII form, query string included.
    cLink.setHref(urinfo.getRequestUri().toASCIIString());
    cLink.setRel(CANONICAL);
    this.setCanonicalLink(cLink);
    // The self link is a separate object with the same href and the rel "Self".
    CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
    sLink.setHref(urinfo.getRequestUri().toASCIIString());
    sLink.setRel(SELF);
    this.setSelfLink(sLink);
    // With a null list, count and totalResults are never set and no items are built, so they keep
    // the values they had.
    if(svcTemplatesList != null){
      this.setCount(svcTemplatesList.size());// number of item in the collection
    }
    // hasMore is always false because the whole list is returned at once. For three templates,
    // count and totalResults are both 3.
    this.setHasMore(false);
    this.setName(SERVICE_TEMPLATE_COLLECTION_NAME);
    if(svcTemplatesList != null){
      this.setTotalResults(svcTemplatesList.size());
    }
    this.setType(SERVICE_TEMPLATE_COLLECTION_TYPE);
    if(svcTemplatesList != null){
      constructSvcTemplateEntities(svcTemplatesList, urinfo);
    }
  }

  private void constructSvcTemplateEntities(List<CfwEntityInfo> svcTemplatesList, UriInfo urinfo){
    List<CfwRestResourceEntity> templatesEntityList = new ArrayList<CfwRestResourceEntity>();
    for(CfwEntityInfo cfwEntity: svcTemplatesList){
      LocalizableString displayNameLocalizable = cfwEntity.getDisplayName();
      String displayName = null;
      // The display name and description are localized when present and stay null otherwise. The
      // display name serves both as the entity's constructor argument and as its name.
      if(displayNameLocalizable != null){
        displayName = displayNameLocalizable.getLocalizedString();
      }
      LocalizableString descriptionLocalizable = cfwEntity.getDescription();
      String description = null;
      if(descriptionLocalizable != null) {
        description = descriptionLocalizable.getLocalizedString();
      }
      CfwRestResourceEntity templateEntity = new CfwRestResourceEntity(displayName);
      templateEntity.setGuid(cfwEntity.getGuid());
      templateEntity.setId(cfwEntity.getId());
      templateEntity.setName(displayName);
      templateEntity.setDescription(description);
      CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
      // Each item's link joins the request's absolute path, which has no query string, with the
      // entity id. The collection's own links use the full request URI instead.
      cLink.setHref(CfwAPIUtils.formURI(urinfo.getAbsolutePath().toASCIIString(), cfwEntity.getId()));
      cLink.setRel(CANONICAL);
      templateEntity.setCanonicalLink(cLink);
      templatesEntityList.add(templateEntity);
    }
    // Replaces the list as a whole rather than adding to cfwItems.
    this.setCfwItems(templatesEntityList);
  }


  // Names the XML element items and marks it required. The setter stores the given list as it is,
  // null included.
  @XmlElement(name = "items", namespace = "", required = true)
  public void setCfwItems(List<CfwRestResourceEntity> items) {
    this.cfwItems = items;
  }

  public List<CfwRestResourceEntity> getCfwItems() {
    return cfwItems;
  }

  // Hidden from Jackson through the setter; the getter is named explicitly, so the link is still
  // serialized.
  @JsonIgnore
  public void setSelfLink(RESTfulBasicLink selfLink) {
    this.selfLink = selfLink;
  }

  @JsonProperty("selfLink")
  public RESTfulBasicLink getSelfLink() {
    return selfLink;
  }
}
