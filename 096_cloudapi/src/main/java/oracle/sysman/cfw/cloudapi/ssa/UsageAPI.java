/*
 * Serves quota usage over REST under a fixed path with two GET operations. The root operation
 * lists each service family returned by the service type manager as an entry that carries only the
 * family's internal name and a link. The per-family operation asks CfwQuotaUtil for the current
 * user's usage items, which come grouped by service type, and flattens them into one collection
 * through convert. Both operations follow the same sequence: set the context, check permission,
 * build the POJO, serialize it with the shared mapper and filter provider, and remove the context
 * in finally.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.CfwRestMessages;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.usages.Usage;
import oracle.sysman.cfw.cloudapi.pojo.usages.Usages;
import oracle.sysman.cfw.cloudapi.pojo.usages.UsagesCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.quota.CfwQuotaUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.userportal.CfwUsageItem;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@Path("/extws/cloudservices/ssa/cfw/v2/quotausage")
public class UsageAPI extends CfwBaseRestAPI
{
	
  private static final Logger      logger = Logger.getLogger(UsageAPI.class);

  @Override
  public void initializeManager() throws CfwException {
  }

  /**
   * Copies one quota usage item into a REST Usage. Type, unit and name are set only when the quota
   * type, the value holder and the descriptor's display name are present, so any of them may be
   * missing from the output. Id, allowed, used and service type are copied as they are, even when
   * null.
   */
  private Usage convert(CfwUsageItem item) {
    Usage u = new Usage();
    u.setId(item.getUsageId());
    u.setAllowed(item.getTotalFormattedValue());
    u.setServiceType(item.getServiceType());
    if(item.getQuotaType() != null) {
      u.setType(item.getQuotaType().getDefaultName());
    }
    if(item.getValueHolder() != null)
      u.setUnit(item.getValueHolder().getValueUOM());
    u.setUsed(item.getUsageFormattedValue());

    if(item.getValueHolder() != null)
    {
      ValueDescriptor vd = item.getValueHolder().getValueDescriptor();
      if (vd != null && vd.getDisplayName() != null)
        u.setName(vd.getDisplayName().getLocalizedString());
    }

    return u;
  }

  /**
   * This operation lists quota usages for a given service family. Fetch quota usages
   * data for service family from CFW manager and convert it to the REST POJO.
   *
   * @param servicefamily  servicefamily
   * @return Response
   */
  @GET
  @Path("{servicefamily}")
  @Produces({"application/json", "application/xml"})
  public Response getUsagesByServiceFamily(
      @PathParam("servicefamily") String servicefamily)
  {
    try {

      // The context must be set before the permission check and the user lookup. The finally block
      // removes it on every exit path, including both error responses.
      setContext();
      checkPermission(false);
      String user = EMExecutionContext.getExecutionContext().getEMUser();
      // Returns this user's usage items for the family, keyed by service type.
      Map<String, List<CfwUsageItem>> usageMap = CfwQuotaUtil.getQuota
          (servicefamily, user, null);
      List<Usage> usages = new LinkedList<Usage>();

      // A null or empty map gives an empty collection rather than an error. For example, {A: null,
      // B: [x, null]} produces a single Usage: A is skipped because its list is null, and the null
      // item in B is dropped. Output order follows the map's key iteration order.
      if(usageMap != null && !usageMap.isEmpty()) {
        for (String serviceType : usageMap.keySet()) {
          if(usageMap.get(serviceType) == null)
            continue;

          for (CfwUsageItem item : usageMap.get(serviceType)) {
            if(item != null) {
              Usage usage = convert(item);
              usages.add(usage);
            }
          }
        }
      }

      UsagesCollection uc = new UsagesCollection();
      uc.setCfwItems(usages);
      RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
      // The request URI is used as both the canonical and the self link, and the same link object
      // is set for both.
      cLink.setHref(uriInfo.getRequestUri().toASCIIString());
      uc.setCanonicalLink(cLink);
      uc.setSelfLink(cLink);
      // The collection is serialized to a string here with the shared mapper and filter provider,
      // and that string becomes the response body.
      String message = oMapper.writer(filterProvider).writeValueAsString
          (uc);
      return Response.ok(message).build();
    }
    catch (CfwException ce) {
      // CfwException is caught before the generic Exception handler. It is answered with 400 and
      // the exception's own localized message.
      logger.warning("CfwException while fetching usages for " +
          "servicefamily "+ servicefamily, ce);
      return Response.status(Response.Status.BAD_REQUEST)
          .entity(CfwAPIUtils.getErrorMessage(ce.getLocalizedMessage()))
          .build();
    }
    catch (Exception e) {
      // Any other failure returns 500 with a localized message that names the family. The
      // exception itself is only logged and is not sent to the caller.
      String internalErrMsg = CfwRestMessages.getResourceString
          ("USAGES_GET_FAMILY_FAILURE", locale, servicefamily);
      logger.warning(internalErrMsg, e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(internalErrMsg))
          .build();
    } finally {
      removeContext();
    }
  }

  /**
   * This operation will list all the quota usages for all service families
   * Fetch quota usages for all service families from the CFW manager and
   * convert it to the REST POJO
   *
   * @return Response
   */
  @GET
  @Produces({"application/json", "application/xml"})
  public Response getUsages()
  {
    try{
      setContext();
      checkPermission(false);

      EMExecutionContext.getExecutionContext().getEMUser();
      ServiceTypeManager manager = ServiceTypeManagerFactory
          .getFactoryInstance().getServiceTypeManager(CfwContext
          .getContext());

      // A null list gives an empty usages array, not an error.
      List<ServiceFamily> servicefamilies = manager.getAllServiceFamilies();
      Usages usages = new Usages();
      List<Usage> links = new LinkedList<Usage>();
      if(servicefamilies != null) {
        for (ServiceFamily servicefamily : servicefamilies) {
          // Each entry holds no usage figures, only the family's internal name and a link.
          // CfwAPIUtils.formURI builds that link from the request URI and the same internal name.
          Usage usage = new Usage();
          usage.setServiceFamily(servicefamily.getSummary().getInternalName());
          CfwRESTfulBasicLink attributes = new CfwRESTfulBasicLink();
          String href = CfwAPIUtils.formURI
              (uriInfo.getRequestUri().toASCIIString(), servicefamily
              .getSummary().getInternalName());
          attributes.setHref(href);
          usage.setCanonicalLink(attributes);
          links.add(usage);
        }
      }
      usages.setUsages(links);
      RESTfulBasicLink cLink = new CfwRESTfulBasicLink();
      cLink.setHref(uriInfo.getRequestUri().toASCIIString());
      usages.setCanonicalLink(cLink);
      usages.setSelfLink(cLink);
      String message = oMapper.writer(filterProvider).writeValueAsString
          (usages);
      return Response.ok(message).build();
    }

    catch (CfwException ce) {
      // This uses the same error mapping as the per-family operation, but the 500 message carries
      // no family name.
      logger.warning("CfwException while fetching usages", ce);
      return Response.status(Response.Status.BAD_REQUEST)
          .entity(CfwAPIUtils.getErrorMessage(ce.getLocalizedMessage()))
          .build();
    }
    catch (Exception e) {
      String internalErrMsg = CfwRestMessages.getResourceString("USAGES_GET_FAILURE", locale);
      logger.warning(internalErrMsg, e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
          .entity(CfwAPIUtils.getErrorMessage(internalErrMsg))
          .build();
    } finally {
      removeContext();
    }
  }
}
