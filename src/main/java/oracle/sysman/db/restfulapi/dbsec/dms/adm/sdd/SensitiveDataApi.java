/*
 * Serves REST endpoints for sensitive-column work under one ADM: submitting a discovery job,
 * reading and deleting its results and the columns it found, and creating, listing, reading,
 * updating and deleting sensitive columns. Every handler has the same shape. It calls setContext,
 * then does its work on the inherited repository connection reposConn, then calls removeContext in
 * a finally block, and any Throwable becomes an HTTP response through createResponseFromThrowable.
 * Single-item work goes to a new SensitiveColumnManager for each request, while list endpoints
 * build a collection query from page, limit and sort and hand it to CollectionPaginated. Single
 * create and single update wrap one item into the bulk request and turn the first per-item result
 * back into an ordinary response.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkCreateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkUpdateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkUpdateSensitiveColumnDetails.UpdateDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.CreateSensitiveColumnDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.DiscoveredSensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumnDiscoveryResult;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.manager.SensitiveColumnManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.DiscoveredSensitiveColumnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.SensitiveColumnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.SensitiveColumnDiscoveryResultCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResultDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SensitiveDataApi exposes APIs for sensitive data discovery
 *
 */

@Path("/dms/adms/{admId}/sensitiveColumns")
@DmsAuthorized
public class SensitiveDataApi extends DmsAbstractRestApi {
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(SensitiveDataApi.class);
	
	/**
	 * Bound from the {admId} segment of the class-level path, so every handler works on the same
	 * ADM identifier; in this class only getAllDiscoveryResults validates its format directly
	 * before using it.
	 */
	@PathParam("admId")
	private String admId;
	
	/**
	 * Starts a discovery run and answers 202 Accepted instead of returning a finished result. The
	 * Content-Location header is the job URI built from the execution id, and the body is a
	 * JobSummary of the submitted job.
	 */
	@POST
	@Path("/actions/submitDiscoveryJob")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	public Response submitSensitiveColumnDiscoveryJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, CreateSensitiveColumnDiscoveryJobDetails createDetails) {
		logger.debug("SensitiveDataApi.submitSensitiveColumnDiscoveryJob started; admId=" + admId);
		
		try {
			setContext();
			// The body is checked before the authorization header is parsed, so a request with no
			// body fails before any credential is built.
			DMSUtils.validateNonEmptyRequestBody(createDetails);
			// The credential for the database comes from the request header and is passed to the
			// manager alongside reposConn, which the manager is constructed with.
			Credential sourceDbCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			Job job = manager.submitDiscoveryJob(sourceDbCredential, admId, createDetails);
			logger.debug("SensitiveDataApi.submitSensitiveColumnDiscoveryJob finished; executionId = " + job.getExecutionId());
			return Response.status(Response.Status.ACCEPTED)
				.contentLocation(DMSUtils.createJobUri(uriInfo, job.getExecutionId()))
				.entity(new JobSummary(job))
				.build();
		} catch (Throwable throwable) {
			// Catching Throwable turns errors as well as exceptions into an HTTP response, and the
			// finally block still clears the context on every path.
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}

	/**
	 * Page, limit and sort arrive as lists because a query parameter may repeat; the full query
	 * map is also given to the query object.
	 */
	@GET
	@Path("/discoveryResults")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getAllDiscoveryResults(@QueryParam("page")  List<String> pageList, 
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort")  List<String> sortList) {
		logger.debug("SensitiveDataApi.getAllDiscoveryResults started; admId=" + admId);
		
		try {
			setContext();
			/*
	    	 * For the admId passed in path parameter, do the parameter validation and AdmExistence Validation
	    	 */
			DMSUtils.validateParameters(new Parameter("admId", admId, SpecificType.NON_NEGATIVE_INTEGER));
			// The returned ADM is discarded: the call only serves as the existence check, so a
			// failure here ends the request before any paging query is built.
			new AdmManager(reposConn).getAdm(admId);
			
			SensitiveColumnDiscoveryResultCollectionQuery scjcq = new SensitiveColumnDiscoveryResultCollectionQuery(
					pageList, limitList, sortList, uriInfo.getQueryParameters());
			CollectionPaginated<SensitiveColumnDiscoveryResult> collectionPaginated = 
					new CollectionPaginated<>(uriInfo, reposConn, scjcq, admId);
			logger.debug("SensitiveDataApi.getAllDiscoveryResults finished");
			return Response.ok().entity( collectionPaginated ).build();
			
		} catch ( Throwable throwable ) {
			return createResponseFromThrowable( throwable );
		} finally {
			removeContext();
		}
	}	
	
	/**
	 * Looks up one discovery result by ADM and job id, adds links derived from the request URI,
	 * and answers 200 with the result as the body.
	 */
	@GET
	@Path("/discoveryResults/{jobId}")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getDiscoveryResult(@PathParam("jobId") String jobId) {
		logger.debug("SensitiveDataApi.getDiscoveryResult started; admId=" + admId + "; jobId=" + jobId);
		
		try {
			setContext();
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			SensitiveColumnDiscoveryResult discoveryResult = manager.getDiscoveryResult(admId, jobId);
			discoveryResult.addLinks(uriInfo);
			logger.debug("SensitiveDataApi.getDiscoveryResult finished");
			return Response
					.ok()
					.entity(discoveryResult)
					.build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}
	
	/**
	 * Removes the result through the manager's deleteDiscoveryJob and answers 204 No Content,
	 * which carries no body.
	 */
	@DELETE
	@Path("/discoveryResults/{jobId}")
	@Produces({MediaType.APPLICATION_JSON})
	public Response deleteDiscoveryResult(@PathParam("jobId") String jobId) {
		logger.debug("SensitiveDataApi.deleteDiscoveryResult started; admId=" + admId + "; jobId=" + jobId);
		
		try {
			setContext();
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			manager.deleteDiscoveryJob(admId, jobId);
			logger.debug("SensitiveDataApi.deleteDiscoveryResult finished");
			return Response.noContent().build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}
	
	@GET
	@Path("/discoveryResults/{jobId}/columns")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getAllDiscoveredSensitiveColumns(@PathParam("jobId") String jobId,
			@QueryParam("page")  List<String> pageList, 
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort")  List<String> sortList) {
		logger.debug("SensitiveDataApi.getAllDiscoveredSensitiveColumns started; admId=" + admId + "; jobId=" + jobId);
		
		try {
			setContext();
			// check if jobId exists internally.
			SensitiveColumnManager scManager = new SensitiveColumnManager(reposConn);
			// The returned result is discarded; the lookup only confirms the job exists for this
			// ADM, so an unknown job id fails before the paging query is built.
			scManager.getDiscoveryResult(admId, jobId);

			DiscoveredSensitiveColumnCollectionQuery dsccq = new DiscoveredSensitiveColumnCollectionQuery(
					pageList, limitList, sortList, uriInfo.getQueryParameters());
			CollectionPaginated<DiscoveredSensitiveColumn> collectionPaginated = 
					new CollectionPaginated<>(uriInfo, reposConn, dsccq, admId, jobId, admId );
			logger.debug("SensitiveDataApi.getAllDiscoveredSensitiveColumns finished");
			return Response.ok().entity( collectionPaginated ).build();
			
		} catch ( Throwable throwable ) {
			return createResponseFromThrowable( throwable );
		} finally {
			removeContext();
		}
	}

	/**
	 * Fetches one discovered column scoped by both ADM and job id, adds links from uriInfo, and
	 * answers 200.
	 */
	@GET
	@Path("/discoveryResults/{jobId}/columns/{columnId}")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getDiscoveredSensitiveColumn(@PathParam("jobId") String jobId,
			@PathParam("columnId") String columnId) {
		logger.debug("SensitiveDataApi.getDiscoveredSensitiveColumn started; admId=" + admId + "; jobId=" + jobId);
		
		try {
			setContext();
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			DiscoveredSensitiveColumn discoveredSensitiveColumn = manager.getDiscoveredSensitiveColumn(admId, jobId, columnId);
			discoveredSensitiveColumn.addLinks(uriInfo);
			logger.debug("SensitiveDataApi.getDiscoveredSensitiveColumn finished");
			return Response.ok().entity(discoveredSensitiveColumn).build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}

	/**
	 * Creates many columns in one call and answers 207 Multi-Status whenever the manager returns.
	 * The outcome of each column must therefore be read from the per-item entries of
	 * BulkOperationResult, not from the HTTP status.
	 */
	@POST
	@Path("/actions/bulkCreate")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	public Response bulkCreateSensitiveColumns(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, BulkCreateSensitiveColumnDetails bulkCreateDetails) {
		logger.debug("SensitiveDataApi.bulkCreateSensitiveColumns started; admId=" + admId);
		
		try {
			setContext();
			DMSUtils.validateNonEmptyRequestBody(bulkCreateDetails);
			// Creating needs the database credential from the header; bulkUpdateSensitiveColumns
			// reads no such header.
			Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			BulkOperationResult bulkOperationResult = manager.bulkCreateSensitiveColumns(targetCredential, admId, bulkCreateDetails);
			logger.debug("SensitiveDataApi.bulkCreateSensitiveColumns finished");
			return Response.status(207)
					.entity(bulkOperationResult)
					.build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}

	/**
	 * A POST to the collection root creates a single column. It wraps the column as a one-element
	 * bulk request and reuses bulkCreateSensitiveColumns, so both paths share the same validation
	 * and creation logic.
	 */
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	public Response createSensitiveColumn(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, BulkCreateSensitiveColumnDetails.CreateDetails createDetails) {
		logger.debug("SensitiveDataApi.createSensitiveColumn started; admId=" + admId);
		
		try {
			setContext();
			DMSUtils.validateNonEmptyRequestBody(createDetails);
			List<BulkCreateSensitiveColumnDetails.CreateDetails> createDetailsList = new ArrayList<>();
			createDetailsList.add(createDetails);
			BulkCreateSensitiveColumnDetails bulkCreateDetails = new BulkCreateSensitiveColumnDetails();
			bulkCreateDetails.setSensitiveColumns(createDetailsList);
			
			// The nested call runs its own setContext and removeContext pair and catches its own
			// throwables, so a failure inside it comes back here as a Response rather than as an
			// exception.
			Response bulkResponse = bulkCreateSensitiveColumns(authHeaderValue, bulkCreateDetails);
			logger.debug("SensitiveDataApi.createSensitiveColumn finished");
			// The 207 bulk response is reduced to its first item, with 201 Created supplied as the
			// status for a successful create.
			return DMSUtils.extractFirstBulkResponse(bulkResponse, Status.CREATED.getStatusCode());
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}
	
	/**
	 * Lists the ADM's sensitive columns with paging and sorting. Unlike getAllDiscoveryResults, it
	 * checks only that the ADM exists and does not first validate admId as a non-negative integer.
	 */
	@GET
	@Produces({MediaType.APPLICATION_JSON})
	public Response getAllSensitiveColumns(@QueryParam("page")  List<String> pageList, 
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort")  List<String> sortList) {
		
		logger.debug("SensitiveDataApi.getAllSensitiveColumns started; admId=" + admId);
		
		try {
			setContext();
			new AdmManager(reposConn).getAdm(admId);
			SensitiveColumnCollectionQuery sccq = new SensitiveColumnCollectionQuery(
					pageList, limitList, sortList, uriInfo.getQueryParameters());
			CollectionPaginated<SensitiveColumn> collectionPaginated = 
					new CollectionPaginated<>(uriInfo, reposConn, sccq, admId);
			logger.debug("SensitiveDataApi.getAllSensitiveColumns finished");
			
			return Response.ok().entity( collectionPaginated ).build();
		} catch ( Throwable throwable ) {
			return createResponseFromThrowable( throwable );
		} finally {
			removeContext();
		}
	}	
	
	/**
	 * Reads one sensitive column by ADM and column id, adds links from uriInfo, and answers 200.
	 */
	@GET
	@Path("/{columnId}")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getSensitiveColumn(@PathParam("columnId") String columnId) {
		logger.debug("SensitiveDataApi.getSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
		
		try {
			setContext();
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			SensitiveColumn sensitiveColumn = manager.getSensitiveColumn(admId, columnId);
			sensitiveColumn.addLinks(uriInfo);
			logger.debug("SensitiveDataApi.getSensitiveColumn finished");
			return Response.ok().entity(sensitiveColumn).build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}
	
	/**
	 * Applies several column updates at once using only reposConn, with no credential header. As
	 * with bulk create, the 207 status gives no overall verdict; each item carries its own status.
	 */
	@POST
	@Path("/actions/bulkUpdate")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	public Response bulkUpdateSensitiveColumns(BulkUpdateSensitiveColumnDetails bulkUpdateDetails) {
		logger.debug("SensitiveDataApi.bulkUpdateSensitiveColumns started; admId=" + admId);
		
		try { 
			setContext();
			DMSUtils.validateNonEmptyRequestBody(bulkUpdateDetails);
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			BulkOperationResult bulkOperationResult = manager.bulkUpdateSensitiveColumns(admId, bulkUpdateDetails);
			logger.debug("SensitiveDataApi.bulkUpdateSensitiveColumns finished");
			return Response.status(207)
					.entity(bulkOperationResult)
					.build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}		
	}
	
	/**
	 * Partially updates one column from a flat JSON map in which only sensitiveStatus and
	 * sensitiveTypeId are used. It then reuses the bulk update path and maps the single result
	 * back to a normal response.
	 */
	@PATCH
	@Path("/{columnId}")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	public Response updateSensitiveColumn(@PathParam("columnId") String columnId,
		Map<String, String> updateSensitiveColumnDetails) {
		logger.debug("SensitiveDataApi.updateSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
		
		try {
			setContext();
			DMSUtils.validateNonEmptyRequestBody(updateSensitiveColumnDetails);
			
			/* the update must contain at least one and at most two attributes */
			if(updateSensitiveColumnDetails.isEmpty() || updateSensitiveColumnDetails.size() > 2) {
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_UPDATE", "sensitiveStatus, sensitiveTypeId"));
			}
			
			/* check if supported update attribute of sensitiveColumn is not valid */
			boolean isSensitiveStatusUpdate = updateSensitiveColumnDetails.containsKey("sensitiveStatus");
			boolean isSensitiveTypeUpdate = updateSensitiveColumnDetails.containsKey("sensitiveTypeId");
			
			// Together with the size check, this lets through a map with one supported key and one
			// other key. The other key is ignored below, because only the two supported keys are
			// ever read.
			if( !isSensitiveStatusUpdate && !isSensitiveTypeUpdate ) {
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_UPDATE", "sensitiveStatus, sensitiveTypeId"));
			}

			/* reuse bulkUpdateSensitiveColumn logic to update single sensitiveColumn */
			UpdateDetails updateDetails = new UpdateDetails();
			updateDetails.setColumnId(columnId);
			
			// Only keys that are present are copied, so an attribute the client left out is never
			// written onto UpdateDetails from a missing map entry.
			if (isSensitiveStatusUpdate && isSensitiveTypeUpdate) {
				updateDetails.setSensitiveStatus(updateSensitiveColumnDetails.get("sensitiveStatus"));
				updateDetails.setSensitiveTypeId(updateSensitiveColumnDetails.get("sensitiveTypeId"));		
			}
			else {
				if(isSensitiveStatusUpdate) {
					updateDetails.setSensitiveStatus(updateSensitiveColumnDetails.get("sensitiveStatus"));		
				}
				else {
					updateDetails.setSensitiveTypeId(updateSensitiveColumnDetails.get("sensitiveTypeId"));
				}				
			}
			
			List<UpdateDetails> columnUpdates = new ArrayList<>();
			columnUpdates.add(updateDetails);
			BulkUpdateSensitiveColumnDetails bulkUpdateDetails = new BulkUpdateSensitiveColumnDetails();
			bulkUpdateDetails.setColumnUpdates(columnUpdates);
			
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			BulkOperationResult bulkOperationResult = manager.bulkUpdateSensitiveColumns(admId, bulkUpdateDetails);
			logger.debug("SensitiveDataApi.updateSensitiveColumn finished");
			
			// An empty item list leaves nothing to report for the column, so it is treated as a
			// server error instead of a success.
			if (bulkOperationResult.getItems().size() <= 0) {
				throw new InternalServerException();
			}
			
			BulkOperationResultDetails resultDetails = bulkOperationResult.getItems().get(0);
			// On 200 the column is read again, so the body shows the stored state after the update
			// rather than echoing the request. Any other per-item status becomes the HTTP status,
			// with the item's code and message wrapped in an ErrorMessage. For example, an item
			// carrying 404 yields a 404 response.
			if(resultDetails.getHttpStatusCode() == Status.OK.getStatusCode()) {
				SensitiveColumn updatedSensitiveColumn = manager.getSensitiveColumn(admId, columnId);
				updatedSensitiveColumn.addLinks(uriInfo);
				return Response.ok().entity(updatedSensitiveColumn).build();
			} else {
				return Response
						.status( resultDetails.getHttpStatusCode() )
						.entity( new ErrorMessage(resultDetails.getCode(), resultDetails.getMessage() ) )
						.build();
			}
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}		
	}
	

	@DELETE
	@Path("/{columnId}")
	public Response deleteSensitiveColumn(@PathParam("columnId") String columnId) {
		logger.debug("SensitiveDataApi.deleteSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
		try {
			setContext();
			SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
			manager.deleteSensitiveColumn(admId, columnId);
			logger.debug("SensitiveDataApi.deleteSensitiveColumn finished");
			return Response.noContent().build();
		} catch(Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}
}
