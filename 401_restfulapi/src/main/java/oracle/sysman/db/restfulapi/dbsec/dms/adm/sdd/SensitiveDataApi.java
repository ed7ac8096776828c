/*
 * Serves REST endpoints under /dms/adms/{admId}/sensitiveColumns. They submit sensitive column
 * discovery jobs, read and delete their results and discovered columns, and create, list, update
 * and delete the sensitive columns of one ADM. Every handler calls setContext inside its try and
 * removeContext in its finally, and turns any Throwable into a response through
 * createResponseFromThrowable. Listing handlers pass the page, limit and sort values plus all
 * query parameters to a query object and return a CollectionPaginated built on the inherited
 * reposConn and uriInfo. Single-column create, update and delete wrap their input in a one-element
 * bulk request, call the matching bulk handler here, and reduce its multi-status reply to the
 * first item's response.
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

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkCreateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkDeleteSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.BulkUpdateSensitiveColumnDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.CreateSensitiveColumnDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.DiscoveredSensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumnDiscoveryResult;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.manager.SensitiveColumnManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.DiscoveredSensitiveColumnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.SensitiveColumnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query.SensitiveColumnDiscoveryResultCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * JAX-RS matching ranks literal path segments above templates, so GET .../discoveryResults reaches
 * getAllDiscoveryResults and not getSensitiveColumn with a columnId of discoveryResults; keep this
 * ranking in mind when adding sub-paths beside /{columnId}.
 */
@Path("/dms/adms/{admId}/sensitiveColumns")
@DmsAuthorized
public class SensitiveDataApi extends DmsAbstractRestApi {
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(SensitiveDataApi.class);

    /**
     * JAX-RS fills this from the {admId} segment of the class path, and under the default
     * per-request lifecycle each request sees its own value; every handler reads it here instead
     * of taking it as a method argument.
     */
    @PathParam("admId")
    private String admId;

    @POST
    @Path("/actions/submitDiscoveryJob")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response submitSensitiveColumnDiscoveryJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                                      CreateSensitiveColumnDiscoveryJobDetails createDetails) {
        logger.debug("SensitiveDataApi.submitSensitiveColumnDiscoveryJob started; admId=" + admId);
        try {
            // Setting the context inside the try lets the finally block pair it with removeContext
            // on every path, including when validation throws.
            setContext();
            // An empty body is rejected before the header is parsed or any manager is built, so
            // nothing below runs for it.
            DMSUtils.validateNonEmptyRequestBody(createDetails);

            Credential sourceDbCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);

            // The execution id of the returned job is used both in the log and to build the job
            // URI below.
            Job job = manager.submitDiscoveryJob(sourceDbCredential, admId, createDetails);
            logger.debug("SensitiveDataApi.submitSensitiveColumnDiscoveryJob finished; executionId = " + job.getExecutionId());
            // 202 Accepted marks the job as submitted, not finished; Content-Location points at
            // the job resource built from the execution id, and the body is a JobSummary of that
            // job.
            return Response.status(Response.Status.ACCEPTED)
                    .contentLocation(DMSUtils.createJobUri(uriInfo, job.getExecutionId()))
                    .entity(new JobSummary(job))
                    .build();
        } catch (Throwable throwable) {
            // Any Throwable, errors included, becomes an error response here instead of
            // propagating to the container.
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/discoveryResults")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDiscoveryResults(@QueryParam("page") List<String> pageList,
                                           @QueryParam("limit") List<String> limitList,
                                           @QueryParam("sort") List<String> sortList) {
        logger.debug("SensitiveDataApi.getAllDiscoveryResults started; admId=" + admId);
        try {
            setContext();

            // admId is validated as NON_NEGATIVE_INTEGER, and only this handler in the class
            // checks its form before the repository lookup.
            DMSUtils.validateParameters(new Parameter("admId", admId, SpecificType.NON_NEGATIVE_INTEGER));

            // Confirm source ADM exists, or else Error
            AdmManager admManager = new AdmManager(reposConn);
            // The returned ADM is discarded, so the call matters only for the failure it raises on
            // an unknown admId, which gives an error response instead of an empty page.
            admManager.getAdm(admId);

            // page, limit and sort are lists because JAX-RS collects repeated query parameters
            // into them; the full query parameter map is passed too, so the query object sees
            // every parameter in the URL.
            SensitiveColumnDiscoveryResultCollectionQuery scjcq = new SensitiveColumnDiscoveryResultCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            // The response body is this paginated collection, built from the request URI, the
            // repository connection, the query and admId.
            CollectionPaginated<SensitiveColumnDiscoveryResult> collectionPaginated =
                    new CollectionPaginated<SensitiveColumnDiscoveryResult>(uriInfo, reposConn, scjcq, admId);

            logger.debug("SensitiveDataApi.getAllDiscoveryResults finished");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/discoveryResults/{jobId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDiscoveryResult(@PathParam("jobId") String jobId) {
        logger.debug("SensitiveDataApi.getDiscoveryResult started; admId=" + admId + "; jobId=" + jobId);
        try {
            setContext();

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            SensitiveColumnDiscoveryResult discoveryResult = manager.getDiscoveryResult(admId, jobId);

            // addLinks receives the request's UriInfo only after the lookup returns, so a failed
            // lookup goes straight to the catch.
            discoveryResult.addLinks(uriInfo);
            logger.debug("SensitiveDataApi.getDiscoveryResult finished");
            return Response.ok().entity(discoveryResult).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @DELETE
    @Path("/discoveryResults/{jobId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteDiscoveryResult(@PathParam("jobId") String jobId) {
        logger.debug("SensitiveDataApi.deleteDiscoveryResult started; admId=" + admId + "; jobId=" + jobId);
        try {
            setContext();

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            manager.deleteDiscoveryJob(admId, jobId);

            logger.debug("SensitiveDataApi.deleteDiscoveryResult finished");
            // Success is 204 No Content with no body; any failure in the manager's delete is
            // turned into an error response by the catch.
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/discoveryResults/{jobId}/columns")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDiscoveredSensitiveColumns(@PathParam("jobId") String jobId,
                                                     @QueryParam("page") List<String> pageList,
                                                     @QueryParam("limit") List<String> limitList,
                                                     @QueryParam("sort") List<String> sortList) {
        logger.debug("SensitiveDataApi.getAllDiscoveredSensitiveColumns started; admId=" + admId + "; jobId=" + jobId);
        try {
            setContext();

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            // Fails if the discovery job does not exist
            manager.getDiscoveryResult(admId, jobId);

            // Paging, limit and sort are read the same way as for discovery results, but through
            // the discovered-column query.
            DiscoveredSensitiveColumnCollectionQuery dsccq =
                    new DiscoveredSensitiveColumnCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
            // The arguments after the query are admId, jobId and admId again, in that order.
            CollectionPaginated<DiscoveredSensitiveColumn> collectionPaginated =
                    new CollectionPaginated<DiscoveredSensitiveColumn>(uriInfo, reposConn, dsccq, admId, jobId, admId);

            logger.debug("SensitiveDataApi.getAllDiscoveredSensitiveColumns finished");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/discoveryResults/{jobId}/columns/{columnId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDiscoveredSensitiveColumn(@PathParam("jobId") String jobId, @PathParam("columnId") String columnId) {
        logger.debug("SensitiveDataApi.getDiscoveredSensitiveColumn started; admId=" + admId + "; jobId=" + jobId);
        try {
            setContext();

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            // The lookup is keyed by admId, jobId and columnId together.
            DiscoveredSensitiveColumn discoveredSensitiveColumn = manager.getDiscoveredSensitiveColumn(admId, jobId, columnId);

            discoveredSensitiveColumn.addLinks(uriInfo);
            logger.debug("SensitiveDataApi.getDiscoveredSensitiveColumn finished");
            return Response.ok().entity(discoveredSensitiveColumn).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @POST
    @Path("/actions/bulkCreate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkCreateSensitiveColumns(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                               BulkCreateSensitiveColumnDetails bulkCreateDetails) {
        logger.debug("SensitiveDataApi.bulkCreateSensitiveColumns started; admId=" + admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(bulkCreateDetails);

            Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            BulkOperationResult bulkOperationResult = manager.bulkCreateSensitiveColumns(targetCredential, admId, bulkCreateDetails);

            logger.debug("SensitiveDataApi.bulkCreateSensitiveColumns finished");
            // 207 Multi-Status is returned whenever the manager returns, with per-item outcomes
            // carried in the BulkOperationResult body; an exception from the manager goes to the
            // catch instead.
            return Response.status(207)
                    .entity(bulkOperationResult)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSensitiveColumn(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                          BulkCreateSensitiveColumnDetails.CreateDetails createDetails) {
        logger.debug("SensitiveDataApi.createSensitiveColumn started; admId=" + admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createDetails);

            List<BulkCreateSensitiveColumnDetails.CreateDetails> createDetailsList = new ArrayList<>();
            createDetailsList.add(createDetails);

            BulkCreateSensitiveColumnDetails bulkCreateDetails = new BulkCreateSensitiveColumnDetails();
            bulkCreateDetails.setSensitiveColumns(createDetailsList);

            // bulkCreateSensitiveColumns runs its own setContext and removeContext pair and
            // catches its own failures, so manager errors arrive here as a Response value and the
            // outer catch sees only validation or extraction failures.
            Response bulkResponse = bulkCreateSensitiveColumns(authHeaderValue, bulkCreateDetails);
            logger.debug("SensitiveDataApi.createSensitiveColumn finished");
            // The 207 reply is reduced to the first item's response, with 201 Created given as the
            // success status for a created column.
            return DMSUtils.extractFirstBulkResponse(bulkResponse, Response.Status.CREATED.getStatusCode());
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllSensitiveColumns(@QueryParam("page") List<String> pageList,
                                           @QueryParam("limit") List<String> limitList,
                                           @QueryParam("sort") List<String> sortList,
                                           @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue) {
        logger.debug("SensitiveDataApi.getAllSensitiveColumns started; admId=" + admId);
        try {
            setContext();

            // Confirm ADM exists or else Error
            AdmManager admManager = new AdmManager(reposConn);
            admManager.getAdm(admId);

            SensitiveColumnCollectionQuery sccq = new SensitiveColumnCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
            // The page is built before any target database access, so the repository items are
            // complete even if the data type lookup below fails.
            CollectionPaginated<SensitiveColumn> collectionPaginated = new CollectionPaginated<>(uriInfo, reposConn, sccq, admId);

            // Data types are looked up in the target database only when credentials are given
            if (StringUtils.isNotBlank(authHeaderValue)) {
                // Reached only when the header is not null, empty or whitespace, since
                // StringUtils.isNotBlank rejects all three.
                SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
                try {
                    Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
                    // Only the items of the current page are passed, so the lookup covers at most
                    // one page. An Exception from parsing the header or from the lookup is
                    // swallowed by the inner catch, while an Error still reaches the outer catch.
                    manager.setSensitiveColumnDataTypes(targetCredential, admId, collectionPaginated.getItems());
                } catch (Exception ex) {
                    // Data types are optional; the items are returned as they are
                }
            }

            logger.debug("SensitiveDataApi.getAllSensitiveColumns finished");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/{columnId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSensitiveColumn(@PathParam("columnId") String columnId) {
        logger.debug("SensitiveDataApi.getSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
        try {
            setContext();

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            // The lookup is keyed by admId and columnId, and links are attached only after it
            // succeeds.
            SensitiveColumn sensitiveColumn = manager.getSensitiveColumn(admId, columnId);

            sensitiveColumn.addLinks(uriInfo);
            logger.debug("SensitiveDataApi.getSensitiveColumn finished");
            return Response.ok().entity(sensitiveColumn).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @POST
    @Path("/actions/bulkUpdate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkUpdateSensitiveColumns(BulkUpdateSensitiveColumnDetails bulkUpdateDetails) {
        logger.debug("SensitiveDataApi.bulkUpdateSensitiveColumns started; admId=" + admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(bulkUpdateDetails);

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            BulkOperationResult bulkOperationResult = manager.bulkUpdateSensitiveColumns(admId, bulkUpdateDetails);

            logger.debug("SensitiveDataApi.bulkUpdateSensitiveColumns finished");
            // Same 207 contract as bulk creation: per-item outcomes in the body, whole-request
            // failures through the catch.
            return Response.status(207)
                    .entity(bulkOperationResult)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @PATCH
    @Path("/{columnId}")
    @Consumes("application/merge-patch+json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateSensitiveColumn(@PathParam("columnId") String columnId,
                                          Map<String, String> updateSensitiveColumnDetails) {
        logger.debug("SensitiveDataApi.updateSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(updateSensitiveColumnDetails);
            // An empty map, or one with more than two entries, is rejected up front, since at most
            // the two allowed keys can be applied.
            if (updateSensitiveColumnDetails.isEmpty() || updateSensitiveColumnDetails.size() > 2) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_UPDATE",
                        "sensitiveStatus, sensitiveTypeId"));
            }

            boolean isSensitiveStatusUpdate = updateSensitiveColumnDetails.containsKey("sensitiveStatus");
            boolean isSensitiveTypeUpdate = updateSensitiveColumnDetails.containsKey("sensitiveTypeId");
            // A map of one or two entries passes the size check even with unknown keys, so this
            // check rejects one holding neither allowed key; for example {"foo":"x"} fails here,
            // while {"sensitiveStatus":"X","foo":"y"} passes and the unknown key is never read.
            if (!isSensitiveStatusUpdate && !isSensitiveTypeUpdate) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_COLUMN_UPDATE",
                        "sensitiveStatus, sensitiveTypeId"));
            }

            BulkUpdateSensitiveColumnDetails.UpdateDetails updateDetails = new BulkUpdateSensitiveColumnDetails.UpdateDetails();
            updateDetails.setColumnId(columnId);
            // Only the keys present in the patch are copied, so a field left out is never set on
            // updateDetails.
            if (isSensitiveStatusUpdate && isSensitiveTypeUpdate) {
                updateDetails.setSensitiveStatus(updateSensitiveColumnDetails.get("sensitiveStatus"));
                updateDetails.setSensitiveTypeId(updateSensitiveColumnDetails.get("sensitiveTypeId"));
            } else if (isSensitiveStatusUpdate) {
                updateDetails.setSensitiveStatus(updateSensitiveColumnDetails.get("sensitiveStatus"));
            } else {
                updateDetails.setSensitiveTypeId(updateSensitiveColumnDetails.get("sensitiveTypeId"));
            }

            List<BulkUpdateSensitiveColumnDetails.UpdateDetails> columnUpdates = new ArrayList<>();
            columnUpdates.add(updateDetails);

            BulkUpdateSensitiveColumnDetails bulkUpdateDetails = new BulkUpdateSensitiveColumnDetails();
            bulkUpdateDetails.setColumnUpdates(columnUpdates);

            // bulkUpdateSensitiveColumns runs its own context pair and returns failures as a
            // Response, so its errors arrive here as a value, not an exception.
            Response bulkUpdateResponse = bulkUpdateSensitiveColumns(bulkUpdateDetails);

            // The first item's response is extracted with the bulk update's success code, turning
            // the 207 reply into a single-column response.
            Response firstResponse = DMSUtils.extractFirstBulkResponse(bulkUpdateResponse, BulkUpdateSensitiveColumnDetails.SUCCESS_RESPONSE_CODE);
            logger.debug("SensitiveDataApi.updateSensitiveColumn finished");
            return firstResponse;
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @POST
    @Path("/actions/bulkDelete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkDeleteSensitiveColumns(BulkDeleteSensitiveColumnDetails bulkDeleteDetails) {
        // The request object is concatenated into the log line, so its toString output is what
        // appears in the debug log.
        logger.debug("SensitiveDataApi.bulkDeleteSensitiveColumns started; admId=" + admId + "; bulkDeleteDetails=" + bulkDeleteDetails);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(bulkDeleteDetails);

            SensitiveColumnManager manager = new SensitiveColumnManager(reposConn);
            BulkOperationResult result = manager.bulkDeleteSensitiveColumns(admId, bulkDeleteDetails);

            logger.debug("SensitiveDataApi.bulkDeleteSensitiveColumns finished");
            // As with bulk create and update, 207 is returned with per-item outcomes in the body.
            return Response.status(207)
                    .entity(result)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @DELETE
    @Path("/{columnId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSensitiveColumn(@PathParam("columnId") String columnId) {
        logger.debug("SensitiveDataApi.deleteSensitiveColumn started; admId=" + admId + "; columnId=" + columnId);
        try {
            setContext();

            // A new list is set and columnId appended through getColumnsToDelete, giving a
            // one-element bulk delete request.
            BulkDeleteSensitiveColumnDetails bulkDeleteDetails = new BulkDeleteSensitiveColumnDetails();
            bulkDeleteDetails.setColumnsToDelete(new ArrayList<String>());
            bulkDeleteDetails.getColumnsToDelete().add(columnId);

            Response bulkDeleteResponse = bulkDeleteSensitiveColumns(bulkDeleteDetails);
            // The bulk 207 reply is reduced to the first item's response using the bulk delete's
            // success code; failures inside bulkDeleteSensitiveColumns also arrive here as a
            // Response.
            Response firstResponse = DMSUtils.extractFirstBulkResponse(bulkDeleteResponse, BulkDeleteSensitiveColumnDetails.SUCCESS_RESPONSE_CODE);

            logger.debug("SensitiveDataApi.deleteSensitiveColumn finished");
            return firstResponse;
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
}
