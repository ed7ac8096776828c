/*
 * Serves a JSON GET endpoint that lists the cloud metrics defined for one service type. The
 * service type manager is resolved in initializeManager and held in a field, so that call must
 * happen before a request uses it. Each request sets the context, checks permission, fetches the
 * metrics and converts them into an entity collection. Failures become 400 or 500 responses, and
 * the context is removed on every exit.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntityCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * API to work with Metrics on SSA clients
 */
@Path("/extws/cloudservices/ssa/cfw/v2/metrics")
public class MetricAPI extends CfwBaseRestAPI {

	/**
	 * Used only for unexpected failures; a CfwException produces a 400 without any logging.
	 */
	private static final Logger logger  = Logger.getLogger(MetricAPI.class);

	/**
	 * Assigned only in initializeManager; if still null when a request arrives, the resulting
	 * NullPointerException is caught by the generic handler and returns 500.
	 */
	private ServiceTypeManager serviceTypeMgr;

	@Override
	public void initializeManager() throws CfwException {
		// Add the initialization required using CfwContext
		serviceTypeMgr = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
	}

	/**
	 * Constructor which can throw exception
	 * @throws CfwException
	 */
	public MetricAPI() throws CfwException
	{

	}
	
	/**
	 * Given a service type, fetch the cloud metrics defined for that service type
	 * @param serviceType
	 * 			The service type whose metrics are fetched
	 */ 
	@GET
	@Path("services/{servicetype}")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getServiceMetrics(@PathParam("servicetype") String serviceType) {
        // The context must be set before checkPermission and the manager lookup, which run against
        // it.
        try {
			// initialize the context
			setContext();
			//Permission Check
            checkPermission(false);
            
            List<CfwCloudMetric> metrics = serviceTypeMgr.getCloudMetrics(serviceType);
            // The raw metric list is not returned directly; only the converted collection is
            // serialized.
            MetricEntityCollection coll = CfwDataTransformUtils.convertToMetricEntities(metrics);
           
            return Response.ok(coll).build();
        } catch (CfwException cfwEx) {
            // A CfwException is treated as a client error, and its localized message is sent back
            // as the response body.
            return Response.status(Response.Status.BAD_REQUEST).
        			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
        } catch (Exception e) {
        	logger.warning("Error occurred while fetching the metrics", e);
        	// Unexpected errors send only a fixed localized message built from the inherited
        	// locale, so exception details stay in the log.
        	String internalErrMsg = CfwAPIUtils.getResourceString("METRIC_GET_FAILURE", locale);
        	return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
        			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        }
		finally {
			// Runs after the response object is built on every path, so the context is cleared
			// even when a 400 or 500 is returned.
			removeContext();
		}
    }
	 
}
