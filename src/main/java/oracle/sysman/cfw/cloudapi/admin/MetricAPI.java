/*
 * Serves a read-only REST endpoint that lists the metrics a resource provider target type exposes,
 * as JSON. Each request binds a context, checks permission, asks the type manager for the metrics
 * and converts them to an entity collection, and the context is removed whatever the outcome.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntityCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/metrics")
public class MetricAPI extends CfwBaseRestAPI
{
	private static final Logger logger = Logger.getLogger(MetricAPI.class);
	
	/**
	 * Stays null until initializeManager runs, and the GET handler dereferences it, so that call
	 * must come first.
	 */
	private ResourceProviderTypeManager rscProviderTypeMgr = null;

	public void initializeManager() throws CfwException
	{
		this.rscProviderTypeMgr = ResourceProviderManagerFactory.getFactoryInstance()
				.getResourceProviderTypeManager(CfwContext.getContext());
	}

	public MetricAPI() throws CfwException
	{
	}

	/**
	 * Returns all metrics exposed by an rptargettype.
	 */
	@GET
	@Path("resourceproviders/{rptargettype}")
	@Produces("application/json")
	public Response getResourceProviderMetrics(
			@PathParam("rptargettype") String rpTargetType)
	{
		try
		{
			setContext();
			// Permission is checked only after setContext has bound the request context.
			checkPermission(false);

			List<CfwCloudMetric> metrics = rscProviderTypeMgr.getCloudMetrics(rpTargetType);
			MetricEntityCollection coll = CfwDataTransformUtils.convertToMetricEntities(metrics); 
			return Response.ok(coll).build();
		}
		catch (CfwException cfwEx)
		{
			// Framework errors map to 400 and carry their own localized text.
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			// Any other failure, including a null manager, is logged and answered with a 500 that
			// carries a generic localized message.
			logger.warning("Error occurred while fetching the metrics", e);

			String internalErrMsg = CfwAPIUtils.getResourceString("METRIC_GET_FAILURE",
					locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		}
		finally
		{
			// Runs on success and on both error paths.
			removeContext();
		}
	}
}
