/*
 * Serves a GET endpoint that returns all service action details from the service instance action
 * manager. The details are wrapped in a BatchOperationCollection built with the request URI info
 * and written through the shared object mapper and filter provider. initializeManager has to set
 * the manager before a request is served. Each request sets the context, checks permission, and
 * removes the context in a finally block whatever the outcome.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.batchop.BatchOperationCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.CfwServiceActionDetails;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/batchoperations")
public class BatchOperationsAPI extends CfwBaseRestAPI {

	private final static Logger logger = Logger.getLogger(BatchOperationsAPI.class);

	/**
	 * Null until initializeManager runs; a request served before that throws a
	 * NullPointerException, which the generic catch reports as 500.
	 */
	private ServiceInstanceActionManager mngr;

	@Override
	public void initializeManager() throws CfwException {
		mngr = (ServiceInstanceActionManager) CfwActionManagerFactory.getFactoryInstance()
				.getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
	}
	
    @GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getInstanceSummary() {
        try {
    		// Set before the permission check; removeContext in the finally block undoes it for
    		// success and for both error paths.
    		setContext();
	   		checkPermission(true);   		   	
			List<CfwServiceActionDetails> actionDetails = mngr.getAllServiceActionDetails(EMExecutionContext.getExecutionContext().getConnection());
			BatchOperationCollection batchOpCollection = new BatchOperationCollection(actionDetails, uriInfo);
		    String details = oMapper.writer(filterProvider).writeValueAsString(batchOpCollection);
			return Response.ok(details).build();
		} catch (CfwException cfwEx) {
			logger.warning("Validation error while getting batch operations ", cfwEx);
			return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx, locale)).build();
		} catch(Exception ex){
			logger.warning("Error occurred while getting batch operations " + ex);
			String internalErrMsg = CfwAPIUtils.getResourceString("BATCHOP_GET_DETAILS_FAILURE",locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
    	} finally {
    		removeContext();
         }
    }
}
