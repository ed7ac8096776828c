package oracle.sysman.emInternalSDK.ssa.cloudapi.search;

import java.net.URI;

import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudCommonMediaType;
import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudServiceProvider;
import oracle.sysman.emInternalSDK.ssa.cloudapi.ResourceInteraction;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Finds service instances.
 */
public class ServiceInstanceFinds extends ResourceFinds {

  /**
   * Instance field, so subclasses and callers need an instance to read the key.
   */
  public final String FILTER_MEDIA_TYPE = "media_type";

  /**
   * Create a serviceInstanceFinds
   * 
   * @param resourceInteraction
   *          : Consumer determined what user want to do with the specified
   *          ServiceInstanceFinds
   * @param requestUri
   *          : Consumer specified resource.
   */
  public ServiceInstanceFinds(ResourceInteraction resourceInteraction, URI requestUri) throws RestServletException {
    super(resourceInteraction, requestUri);
    // Defaults the media type filter to the service instance type when neither the URI gave one
    // nor it was set.
    if (resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE) == null)
      resourceFilter.addFilterDimension(
          new ResourceFilter.FilterDimension(FILTER_MEDIA_TYPE, null, null), 
          CloudCommonMediaType.ServiceInstance.getMediaType());
  }

  @Override
  public String getName() {
    return "Service Instance Finds";
  }

  /**
   * Returns media type of the content type returned by @GET of the resource
   */
  @Override
  public String getMediaType() {
    return CloudCommonMediaType.ServiceInstanceFinds.getMediaType("json");
  }

  /**
   * Returns uri space
   */
  @Override
  public URI getUriSpace() {
    return CloudServiceProvider.UriSpace.SERVICE_INSTANCE_FINDS.getUri();
  }

  @Override
  protected void examineResourceFilters(CloudServiceProvider csp) throws RestServletException {
    // This runs before the providers are called, after all URI, query and body filters are merged.
    String dimValue = resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE);
    if (dimValue == null) {
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-7", getName(), CloudCommonMediaType.ServiceInstance.getMediaType(), FILTER_MEDIA_TYPE));
    }
    if (csp == null) {
      // With no chosen provider, the plain service instance type is accepted directly, and any
      // other type must be an extension known to at least one provider.
      if (CloudCommonMediaType.getType(dimValue) != CloudCommonMediaType.ServiceInstance) {
        // determine whether the given media type is extension type
        boolean found = false;
        for (CloudServiceProvider candidateCSP: CloudServiceProvider.GetServiceProviders())
          if (candidateCSP.isExtensionMediaType(dimValue, CloudCommonMediaType.ServiceInstance)) {
            found = true;
            break;
          }
        if (!found)
          throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-8", getName(), CloudCommonMediaType.ServiceInstance.getMediaType(), FILTER_MEDIA_TYPE, dimValue));
      }
    }
    else {
      // the given media type should be consider a extension type of ServiceInstance.
      if (!csp.isExtensionMediaType(dimValue, CloudCommonMediaType.ServiceInstance))
        throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-9", csp.getType(), getName(), FILTER_MEDIA_TYPE, dimValue));

    }

  }
}
