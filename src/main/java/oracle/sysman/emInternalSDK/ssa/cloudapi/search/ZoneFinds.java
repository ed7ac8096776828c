package oracle.sysman.emInternalSDK.ssa.cloudapi.search;

import java.net.URI;

import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudCommonMediaType;
import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudServiceProvider;
import oracle.sysman.emInternalSDK.ssa.cloudapi.ResourceInteraction;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Finds zones.
 */
public class ZoneFinds extends ResourceFinds {
  public final String FILTER_MEDIA_TYPE = "media_type";

  /**
   * Create a ZoneFinds
   * 
   * @param resourceInteraction
   *          : Consumer determined what user want to do with the specified
   *          ZoneFinds
   * @param requestUri
   *          : Consumer specified resource.
   */
  public ZoneFinds(ResourceInteraction resourceInteraction, URI requestUri) throws RestServletException {
    super(resourceInteraction, requestUri);
    // The default is filled only when the path gave no media_type value, so a segment such as
    // media_type=X is kept; query parameters handled later in setupResource can still replace it.
    if (resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE) == null)
      resourceFilter.addFilterDimension(
          new ResourceFilter.FilterDimension(FILTER_MEDIA_TYPE, null, null), 
          CloudCommonMediaType.Zone.getMediaType());
  }

  @Override
  public String getName() {
    return "Zone Finds";
  }

  @Override
  public String getMediaType() {
    return CloudCommonMediaType.ZoneFinds.getMediaType("json");
  }

  @Override
  public URI getUriSpace() {
    return CloudServiceProvider.UriSpace.ZONE_FINDS.getUri();
  }

  @Override
  protected void examineResourceFilters(CloudServiceProvider csp) throws RestServletException {
    String dimValue = resourceFilter.getDimensionValue(FILTER_MEDIA_TYPE);
    if (dimValue == null) {
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-7", getName(), CloudCommonMediaType.Zone.getMediaType(), FILTER_MEDIA_TYPE));
    }
    if (csp == null) {
      // With no provider chosen, the plain zone type is accepted directly, and any other value
      // needs at least one provider to report it as a zone extension. With a chosen provider, the
      // else branch lets that provider's extension check alone decide, and a failure is a 400.
      if (CloudCommonMediaType.getType(dimValue) != CloudCommonMediaType.Zone) {
        // determine whether the given media type is extension type
        boolean found = false;
        for (CloudServiceProvider candidateCSP: CloudServiceProvider.GetServiceProviders())
          if (candidateCSP.isExtensionMediaType(dimValue, CloudCommonMediaType.Zone)) {
            found = true;
            break;
          }
        if (!found)
          throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-8", getName(), CloudCommonMediaType.Zone.getMediaType(), FILTER_MEDIA_TYPE, dimValue));
      }
    }
    else {
      // the given media type should be consider a extension type of Zone.
      if (!csp.isExtensionMediaType(dimValue, CloudCommonMediaType.Zone))
        throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-9", csp.getType(), getName(), FILTER_MEDIA_TYPE, dimValue));

    }

  }
}
