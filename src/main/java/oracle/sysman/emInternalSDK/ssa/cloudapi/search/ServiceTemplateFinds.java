/*
 * Searches service templates. The filter always carries a media_type dimension, which defaults to
 * the service-template media type. Before any provider is searched, examineResourceFilters rejects
 * a media_type that is neither that type nor an extension of it recognized by a provider. The same
 * value also becomes the media type of the returned collection.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.search;

import java.net.URI;

import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudCommonMediaType;
import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudServiceProvider;
import oracle.sysman.emInternalSDK.ssa.cloudapi.ResourceInteraction;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Finds service templates.
 */
public class ServiceTemplateFinds extends ResourceFinds {
  public static final String FILTER_MEDIA_TYPE = "media_type";

  /**
   * Create a ServiceTemplateFinds
   * 
   * @param resourceInteraction
   *          : Consumer determined what user want to do with the specified
   *          ServiceTemplateFinds
   * @param requestUri
   *          : Consumer specified resource.
   */
  public ServiceTemplateFinds(ResourceInteraction resourceInteraction, URI requestUri) throws RestServletException {
    super(resourceInteraction, requestUri);
    // The default is filled only when the request path gave no media_type value, so a path segment
    // such as media_type=X is kept; a query parameter handled later in setupResource can still
    // replace it.
    if (resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE) == null)
      this.resourceFilter.addFilterDimension(
          new ResourceFilter.FilterDimension(FILTER_MEDIA_TYPE, null, null), 
          CloudCommonMediaType.ServiceTemplate.getMediaType());
  }

  @Override
  public String getName() {
    return "Service Template Finds";
  }

  @Override
  public String getMediaType() {
    return CloudCommonMediaType.ServiceTemplateFinds.getMediaType("json");
  }

  @Override
  public URI getUriSpace() {
    return CloudServiceProvider.UriSpace.SERVICE_TEMPLATE_FINDS.getUri();
  }

  @Override
  public String getResourceMediaType (){
    return resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE);
  }
  
  @Override
  protected void examineResourceFilters(CloudServiceProvider csp) throws RestServletException {
    String dimValue = resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE);
    if (dimValue == null) {
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-7", getName(), CloudCommonMediaType.ServiceTemplate.getMediaType(), FILTER_MEDIA_TYPE));
    }
    // With no provider chosen (no service-type dimension), the exact service-template type passes
    // at once. Any other value passes only if at least one registered provider reports it as an
    // extension of that type, otherwise 400. With a chosen provider, only that provider's
    // extension check decides.
    if (csp == null) {
      if (CloudCommonMediaType.getType(dimValue) != CloudCommonMediaType.ServiceTemplate) {
        // determine whether the given media type extension type
        boolean found = false;
        for (CloudServiceProvider candidateCSP: CloudServiceProvider.GetServiceProviders())
          if (candidateCSP.isExtensionMediaType(dimValue, CloudCommonMediaType.ServiceTemplate)) {
            found = true;
            break;
          }
        if (!found)
          throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-8", getName(), CloudCommonMediaType.ServiceTemplate.getMediaType(), FILTER_MEDIA_TYPE, dimValue));
      }
    }
    else {
      // the given media type should be consider a extension type of ServiceTemplate.
      if (!csp.isExtensionMediaType(dimValue, CloudCommonMediaType.ServiceTemplate))
        throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-9", csp.getType(), getName(), FILTER_MEDIA_TYPE, dimValue));

    }

  }

}
