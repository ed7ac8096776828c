/*
 * Exposes the top-level cloud as a read-only REST resource that gathers zones, service templates,
 * service family types and requests from every registered service provider. The constructor
 * accepts only URIs in the CLOUD URI space and accept types that resolve to the Cloud media type,
 * then fixes the resource URI and media type. processRequest handles GET by having
 * populateAttributes fill each selected attribute from its aggregate method, then hands this
 * object to RestResponse. Failures in zone, template and request aggregation become messages on
 * the resource. Errors raised while building service types propagate to the caller.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * 
 * provide Cloud level apis that contains the following
 * <ul>
 * <li>name - name of the cloud</li>
 * <li>description - description of the cloud</li>
 * <li>zones - collection of CloudZone instances registered in the cloud</li>
 * <li>service_templates - collection of CloudServiceTemplate instances registered in the cloud</li>
 * <li>service_requests - collection of request_kind instances registered in the cloud</li>
 * <li>service_types - collection of (OEM cloud) providers running in the cloud</li>
 * <li>vdcs - collection of VDC instances belonging to this cloud.</li>
 * </ul>
 * 
 */
public final class Cloud extends CloudResource{
  private static String Attr_zones = "zones";
  private static String Attr_service_templates = "service_templates";
  private static String Attr_service_types = "service_family_types";  
  private static String Attr_service_requests = "service_requests";
  private static String Attr_vdcs = "vdcs";
  /**
   * Order here is the order these keys are appended after the inherited keys in getAttributes.
   */
  private static String[] attributes = {Attr_zones, Attr_service_templates, Attr_service_types, Attr_vdcs, Attr_service_requests};

  /**
   * Instance aliases of the static keys; populateAttributes compares requested attribute names
   * against these.
   */
  public final String ZONES = Attr_zones;
  public final String SERVICE_TEMPLATES = Attr_service_templates;
  public final String SERVICE_TYPES = Attr_service_types;
  public final String VDCS = Attr_vdcs;
  public final String SERVICE_REQUESTS = Attr_service_requests;

  private Map<String, CloudServiceProvider> typeToServiceProvider = null;
  private URI uri = null;
  private ResourceInteraction ri= null;
  /**
   * Filled by the first aggregateZones call and returned unchanged by later calls on this
   * instance.
   */
  private List<CloudZone> zones = null;

  /**
   * constructor
   * 
   * @param ri
   * @param uri
   * @throws RestServletException
   */
  public Cloud(ResourceInteraction ri, URI uri) throws RestServletException {
    super();
    CloudServiceProvider.UriSpace uriSpace = CloudServiceProvider.UriSpace.GetMatchingSpace(uri);
    // Any URI that does not map to the CLOUD space is rejected with 400, including one that
    // matches no space at all (null).
    if (uriSpace == null || uriSpace != CloudServiceProvider.UriSpace.CLOUD) {
      throw new RestServletException(HttpConstant.Code.C400, 
          SSACloudapiRBMsg.GETRBMSG("EM-03651-2", new Object[]{uriSpace, uri, CloudServiceProvider.UriSpace.CLOUD.getUri()}));
    }
    
    // getType compares only the bare media type, so an accept type such as
    // "application/oracle.com.cloud.common.Cloud+json; charset=utf-8" is cut at '+' and matches
    // Cloud. Any other accept type is answered with 500, not 400.
    CloudCommonMediaType mediaType = CloudCommonMediaType.getType(ri.getAcceptType());
    if(mediaType!=CloudCommonMediaType.Cloud) {
      throw new RestServletException(HttpConstant.Code.C500, 
          SSACloudapiRBMsg.GETRBMSG("EM-03651-3", new Object[]{ri.getAcceptType(), CloudCommonMediaType.Cloud.getMediaType("json")})
          );
    }
    this.ri = ri;
    this.uri = uri;
    // URI and media type are set once here, so populateAttributes has no branches for them.
    setAttribute(RESOURCE_URI, this.uri.toString());

    setAttribute(MEDIA_TYPE, CloudCommonMediaType.Cloud.getMediaType("json"));
  }

  /**
   * step through all the providers and aggregate all the service requests
   * 
   * @param securityContext
   * @return
   */
  private List<CloudRequest> aggregateServiceRequests(EMSecurityContext securityContext) {
    List<CloudRequest> requests = new ArrayList<CloudRequest>();
    // Providers come from the static map shared by the class, in that map's iteration order. A
    // provider that throws anything is recorded through addExceptionToMessages with its type and
    // skipped, so the result can be partial. A null list from a provider counts as empty.
    for (CloudServiceProvider provider : CloudServiceProvider.providerTypeToProvider.values()) {
      try {
        List<CloudRequest> typeRequests = provider.getRequests(securityContext);
        if (typeRequests != null) {
          requests.addAll(typeRequests);
        }
      } catch (Throwable exception) {
        addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03651-7", new Object[]{provider.getType()}), exception);
      }
    }
    return requests;
  }
    
  /**
   * step through all the providers and aggregate the service templates
   * 
   * @param securityContext
   * @return
   */
  private List<CloudServiceTemplate> aggregateServiceTemplates(EMSecurityContext securityContext) {
    List<CloudServiceTemplate> templates = new ArrayList<CloudServiceTemplate>();
    for (CloudServiceProvider provider : CloudServiceProvider.providerTypeToProvider.values()) {
      try {
        List<CloudServiceTemplate> typeTemplates = provider.getServiceTemplates(securityContext);
        if (typeTemplates != null) {
          // Each template returned by the provider is trimmed in place by simplified() and tagged
          // with the provider type, so the merged list shows where each entry came from.
          for(CloudServiceTemplate typeTemplate : typeTemplates) {
            typeTemplate.simplified();
            typeTemplate.setServiceType(provider.getType());
            templates.add(typeTemplate);
          }
        }
      } catch (Throwable exception) {
        addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03651-6", new Object[]{provider.getType()}), exception);
      }
    }
    return templates;
  }
  
  /**
   * step through all the providers and aggregate the service types
   * 
   * @param securityContext
   * @return
   */
  private List<ServiceType> aggregateTypes(EMSecurityContext securityContext) throws RestServletException {
    // There is no try/catch here, unlike the other aggregators. An exception from canAccess or the
    // ServiceType constructor leaves populateAttributes and fails the whole GET. Providers the
    // caller cannot access are left out.
    List<ServiceType> serviceTypes = new ArrayList<ServiceType>();    
    for (CloudServiceProvider provider : CloudServiceProvider.providerTypeToProvider.values()) {
      if(provider.canAccess(securityContext)) {
        ServiceType serviceType = new ServiceType(provider);
        serviceType.simplified();
        serviceTypes.add(serviceType);
      }
    }
    return serviceTypes;
  }

  /**
   * step through all the providers and aggregate the zones; the result is cached
   * 
   * @param securityContext
   * @return
   */
  private List<CloudZone> aggregateZones(EMSecurityContext securityContext) {
    // The cached list reflects the security context of the first call. A later call with a
    // different context gets the same list.
    if(zones!=null) return zones;
    
    // The field is assigned before the loop, so a list left partial by failing providers is what
    // stays cached.
    zones = new ArrayList<CloudZone>();
    for (CloudServiceProvider provider : CloudServiceProvider.providerTypeToProvider.values()) {
      try {
        List<CloudZone> typeZones = provider.getZones(securityContext);
        if (typeZones != null) {
          for(CloudZone typeZone : typeZones) {
            typeZone.simplified();
            typeZone.setServiceType(provider.getType());
            zones.add(typeZone);
          }
        }
      } catch (Throwable exception) {
        addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03651-8", new Object[]{provider.getType()}), exception);
      }
    }
    return zones;
  }    

  /**
   * populates the various attributes which were requested. If no attributes are mentioned,
   * we return all applicable attributes
   * 
   * @param request
   */
  private void populateAttributes(HttpServletRequest request) throws RestServletException {
    // One security context, derived from the request, is shared by every aggregate call below.
    EMSecurityContext securityContext = CloudServiceProvider.GetSecurityContext(request);
    List<String> attributesToPopulate = getAttributesToPopulate();  
    for (String attribute : attributesToPopulate) {
      if (attribute.equals(NAME)) {
        setAttribute(NAME, SSACloudapiRBMsg.GETRBMSG("EM-03651-4", null));
      } else if (attribute.equals(DESCRIPTION)) {
        setAttribute(DESCRIPTION, SSACloudapiRBMsg.GETRBMSG("EM-03651-5", null));
      } else if (attribute.equals(ZONES)) {
        // getMediaType() + "+json" yields the same string as getMediaType("json"), e.g.
        // "application/oracle.com.cloud.common.Zone+json".
        setAttribute(ZONES, new CollectionAttribute(CloudCommonMediaType.Zone.getMediaType() + "+json", aggregateZones(securityContext)));
      } else if (attribute.equals(SERVICE_TEMPLATES)) {
        setAttribute(SERVICE_TEMPLATES, new CollectionAttribute(CloudCommonMediaType.ServiceTemplate.getMediaType() + "+json", aggregateServiceTemplates(securityContext)));
      } else if (attribute.equals(SERVICE_TYPES)) {
        setAttribute(SERVICE_TYPES, new CollectionAttribute(CloudCommonMediaType.ServiceType.getMediaType() + "+json", aggregateTypes(securityContext)));
      } else if (attribute.equals(SERVICE_REQUESTS)) {
        setAttribute(SERVICE_REQUESTS, new CollectionAttribute(CloudCommonMediaType.Request.getMediaType("json"), aggregateServiceRequests(securityContext)));
      }
    }
  }
    
  @Override
  /**
   * process a REST request - currently we handle only a GET
   * 
   * @param request
   */
  public RestResponse processRequest(HttpServletRequest request) throws RestServletException {
    // The method comes from the interaction given to the constructor, not from the request
    // argument.
    HttpConstant.Method requestMethod = ri.getMethod();    
    switch (requestMethod) { 
      case GET:
        populateAttributes(request);
        return RestResponse.createResponse(this);
      default:
        // Any method other than GET gets 400, with the rejected method and GET filled into the
        // message.
        throw new RestServletException(HttpConstant.Code.C400, 
            SSACloudapiRBMsg.GETRBMSG("EM-03651-1", new Object[]{requestMethod, HttpConstant.Method.GET}));
    }
  }

  @Override
  protected String[] getAttributes() {
    String[] inherents = super.getAttributes();
    // A null inherited list is treated as empty, so the result is then just this class's five
    // keys.
    if (inherents == null) {
      inherents = new String[0];
    }
    // This reads the static field: the local of the same name is declared only on the next line.
    String[] own = attributes;
    // If the base class returns n keys, the result has n + 5 entries. The own keys start at index
    // n.
    String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
    System.arraycopy(own, 0, attributes, inherents.length, own.length);
    return attributes;
  }
  
}
