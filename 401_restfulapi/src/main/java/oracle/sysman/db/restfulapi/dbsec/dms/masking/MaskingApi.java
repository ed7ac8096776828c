/*
 * Serves the masking-definition REST resource: listing, reading, creating, patching, importing,
 * exporting and deleting definitions, their column rules and masking rules, plus sample data,
 * script and bundle downloads, masking, script and health-check jobs, and impact and storage
 * reports. Each endpoint runs, or hands off to a method that runs, one shape: setContext, validate
 * the input, delegate to a manager built over the inherited repository connection, add links and
 * wrap the result in a Response. Any Throwable is turned into a response by
 * createResponseFromThrowable, and removeContext runs in finally. Job endpoints answer 202; file
 * downloads return StreamingOutput that is written after the method has returned.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking;

import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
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
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager.AssociatedDatabaseManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.BulkCreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateColumnRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateMaskingDefinitionDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CreateMaskingRuleDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.DeleteMaskingDefinitionDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateHealthReportInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateSampleDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateScriptInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.HealthReportLogOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.HealthReportOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskInExportDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRule;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview.ScriptStatus;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingJobInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.PrepareColumnsMaskRuleInput;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.ColumnRuleMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.HealthCheckDfnMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.MaskingDfnMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.MaskingMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.query.HealthCheckCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.query.HealthCheckLogCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.query.MaskingColumnRuleCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.query.MaskingDfnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.query.MaskingRuleCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.dbTarget.db.masking.controller.ExportScriptHelper;
import oracle.sysman.dbTarget.db.masking.impexp.DMException;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataDescriptionBuilder;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.xml.sax.SAXException;

@Path("/dms/maskingDefinitions")
@DmsAuthorized
public class MaskingApi extends DmsAbstractRestApi {
    /**
     * One static logger shared by all endpoints. It traces the start and end of each method at
     * debug level, and several messages concatenate request values into the text, including whole
     * bodies and, in importDmXML, the full text of the uploaded file.
     */
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(MaskingApi.class);

    /**
     * This function will get summary details of all the masking
     * definitions registered with our service
     * 
     * @param pageList
     * @param limitList
     * @param sortList
     * @return
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMaskingDefinitions(@QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("MaskingApi.getMaskingDefinitions started");

        try {
            // The context is set before anything reads reposConn or uriInfo. The finally block
            // below undoes it on every path, so a failure part-way through a request still
            // releases it.
            setContext();
            // Page, limit and sort come in as lists, so repeated query keys reach the query object
            // as they were sent. The full query-parameter map is also passed, which leaves any
            // other parameters to MaskingDfnCollectionQuery.
            MaskingDfnCollectionQuery mdcq = new MaskingDfnCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            // The paginated collection is built from uriInfo, the repository connection and the
            // query, and it is itself the response entity. No separate list or count is assembled
            // here.
            CollectionPaginated<MaskingDfnOverview> maskingDfnCollectionPaginated = new CollectionPaginated<>(uriInfo,
                    reposConn, mdcq);
            logger.debug("MaskingApi.getMaskingDefinitions finished");

            return Response.ok().entity(maskingDfnCollectionPaginated).build();
        } catch (Throwable throwable) {
            // Every failure, from validation errors to repository errors, becomes an error
            // response here instead of propagating to the JAX-RS runtime. The same catch and
            // finally pair is repeated in each endpoint below.
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * 
     * @param maskingDefinitionId
     *            - Masking definition id
     * @return Response
     */
    @GET
    @Path("/{maskingDefinitionId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMaskingDefinition(
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingApi.getMaskingDefinition started, maskingDefinitionId = " + maskingDefinitionId);

        try {
            setContext();
            // The id goes through DMSUtils.validateParameters before any repository call. No
            // SpecificType is given, unlike exportInDatabaseScript, which requires HEX. Whether
            // the definition exists is left to getMaskingDefinition.
            DMSUtils.validateParameters(new Parameter("maskingDefinitionId", maskingDefinitionId));
            MaskingDfnMgr manager = new MaskingDfnMgr(reposConn);

            MaskingDfnInputs maskingDefinition = manager.getMaskingDefinition(maskingDefinitionId);
            // Links are added to the loaded object from this request's uriInfo, so they reflect
            // the URL the client used.
            maskingDefinition.addLinks(uriInfo);
            logger.debug("MaskingApi.getMaskingDefinition with expand all completed");
            return Response.ok(maskingDefinition).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * delete a single masking definition
     * 
     * @param maskingDefinitionId
     * @return
     */
    @DELETE
    @Path("/{maskingDefinitionId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteMaskingDefinition(
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingApi.deleteMaskingDefinition started. maskingDefinitionId = " + maskingDefinitionId);

        // The single id is wrapped in a one-element list so the bulk path does the work. There is
        // no setContext here, because bulkDeleteMaskingDefinitions sets and removes the context
        // itself.
        DeleteMaskingDefinitionDetails deleteDetails = new DeleteMaskingDefinitionDetails();
        List<String> definitionsToDelete = new ArrayList<>();
        definitionsToDelete.add(maskingDefinitionId);
        deleteDetails.setDefinitionsToDelete(definitionsToDelete);

        // Reuse bulkDelete() functionality for single deletes
        Response bulkDeleteResponse = bulkDeleteMaskingDefinitions(deleteDetails);
        // The bulk call answers 207 with a BulkOperationResult. That response is handed, with
        // DeleteMaskingDefinitionDetails.SUCCESS_RESPONSE_CODE, to
        // DMSUtils.extractFirstBulkResponse, and whatever it builds is what the single-delete
        // client receives.
        Response firstResponse = DMSUtils.extractFirstBulkResponse(bulkDeleteResponse,
                DeleteMaskingDefinitionDetails.SUCCESS_RESPONSE_CODE);
        logger.debug("MaskingApi.deleteMaskingDefinition finished");

        return firstResponse;
    }

    /**
     * Delete multiple masking definition objects at once
     * 
     * @param deleteDetails
     *            - List of masking definitions to delete
     * @return Response - bulk operation result
     */
    @POST
    @Path("/actions/bulkDeleteDefinitions")
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkDeleteMaskingDefinitions(DeleteMaskingDefinitionDetails deleteDetails) {
        // deleteDetails can arrive as null when the request has no body, so the log message guards
        // the getter. validateNonEmptyRequestBody below is the step that rejects that case.
        logger.debug("MaskingApi.bulkDeleteMaskingDefinitions started. definitions = "
                + (deleteDetails == null ? null : deleteDetails.getDefinitionsToDelete()));

        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(deleteDetails);
            // The manager receives the whole details object, so the list of ids is read inside
            // MaskingDfnMgr and not here.
            MaskingDfnMgr maskingDfnMgr = new MaskingDfnMgr(reposConn);
            BulkOperationResult result = maskingDfnMgr.bulkDeleteMaskingDefinitions(deleteDetails);
            logger.debug("MaskingApi.bulkDeleteMaskingDefinitions finished");

            // Status 207 is sent whatever the result holds. Per-definition outcomes are for the
            // client to read from the BulkOperationResult entity, not from the HTTP status.
            return Response.status(207).entity(result).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * This function will get to create a single masking definition
     * 
     * @param authHeaderValue
     *            - credential info encoded in base64
     * @param createDetails
     *            - Details of masking definition to be created
     * @return
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createMaskingDefinition(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            CreateMaskingDefinitionDetails createDetails) {
        logger.debug("MaskingApi.createMaskingDefinition started");

        try {
            setContext();
            // A null body is rejected before any manager is created, so createMaskingDefinition is
            // never called with null details.
            DMSUtils.validateNonEmptyRequestBody(createDetails);
            MaskingDfnMgr maskingDfnMgr = new MaskingDfnMgr(reposConn);
            // The raw authorization header is handed to the manager, which turns it into a
            // credential. Other endpoints, such as submitMaskingJob, build the Credential here
            // with CredentialFactory instead.
            MaskingDfnOverview maskingDefinition = maskingDfnMgr.createMaskingDefinition(authHeaderValue,
                    createDetails);
            maskingDefinition.addLinks(uriInfo);

            logger.debug("MaskingApi.createMaskingDefinition completed");
            // addAndGetSelfLink adds the self link and supplies its URI for the Location header of
            // the 201 response. The same object, now carrying its links, is the body.
            return Response.created(maskingDefinition.addAndGetSelfLink(uriInfo).getURI()).entity(maskingDefinition)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * This function will update the masking definition details
     * 
     * @param authHeaderValue
     *            - credential info encoded in base64
     * @param maskingDefinitionId
     *            - masking definition id: Path parameter
     * @param updateDetails
     *            - Details to be updated
     * @return
     */
    @PATCH
    @Consumes("application/merge-patch+json")
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}")
    public Response updateMaskingDefinition(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            Map<String, Object> updateDetails) {
        logger.debug("MaskingApi.updateMaskingDefinition started; maskingDefinitionId=" + maskingDefinitionId
                + ", updateDetails=" + updateDetails);

        try {
            setContext();
            // The body is a generic map taken as merge-patch JSON, so only the fields the client
            // sent are present. The DMS object mapper is passed along so the manager can convert
            // the map against the stored definition.
            DMSUtils.validateNonEmptyRequestBody(updateDetails);
            final MaskingDfnMgr manager = new MaskingDfnMgr(reposConn);
            // The header is passed raw here too, together with the id from the path. The id is not
            // validated in this method before the update.
            manager.updateMaskingDefinition(authHeaderValue, maskingDefinitionId, getDmsObjectMapper(), updateDetails);
            logger.debug("MaskingApi.updateMaskingDefinition completed");

            // The definition is read back from the repository after the update, so the client sees
            // the stored state and not the patch map. If this read fails, the client gets an error
            // response even though the update has already been made.
            MaskingDfnInputs updatedMaskingDefinition = manager.getMaskingDefinition(maskingDefinitionId);

            updatedMaskingDefinition.addLinks(uriInfo);

            return Response.ok(updatedMaskingDefinition).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Helper function to retrieve column rule of a specific masking
     * definition
     * 
     * @param maskingDefinitionId
     *            - masking definition id, Path parameter
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/columnRules")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getColumnRules(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("MaskingApi.getMaskingColumnRules started; maskingDefinitionId=" + maskingDefinitionId);
        try {
            setContext();

            // The overview is fetched only so that an invalid id stops the request; the returned
            // value is dropped.
            MaskingDfnMgr manager = new MaskingDfnMgr(reposConn);
            // will get an exception if maskingDefinitionId is not valid
            manager.getMaskingDefinitionOverview(maskingDefinitionId);
            MaskingColumnRuleCollectionQuery mcrcq = new MaskingColumnRuleCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            // maskingDefinitionId is supplied twice as trailing arguments to the paginated
            // collection, after the query built from page, limit and sort.
            CollectionPaginated<MaskingColumnRuleSummary> maskingColumnRuleCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, mcrcq, maskingDefinitionId, maskingDefinitionId);

            logger.debug("MaskingApi.getMaskingColumnRules completed");
            return Response.ok(maskingColumnRuleCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }


    /**
     * API endpoint to create a masking column rule
     * 
     * @param authHeaderValue
     *            - target Credential
     * @param maskingDefinitionId
     *            - masking definition id
     * @param createColumnRuleDetails
     * @return
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/columnRules")
    public Response createColumnRule(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            CreateColumnRuleDetails createColumnRuleDetails) {
        logger.debug("MaskingApi.createColumnRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", createColumnRuleDetails=" + createColumnRuleDetails);

        try {
            setContext();
            // The body is checked for null before ColumnRuleMgr is built. The definition id and
            // the header are left for the manager to resolve.
            DMSUtils.validateNonEmptyRequestBody(createColumnRuleDetails);

            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            MaskingColumnRule columnRule = manager.createColumnRule(authHeaderValue, maskingDefinitionId,
                    createColumnRuleDetails);
            columnRule.addLinks(uriInfo);
            logger.debug("MaskingApi.createColumnRule completed");

            // The 201 response carries the new column rule's self-link URI as Location and the
            // rule, with its links, as the body.
            return Response.created(columnRule.addAndGetSelfLink(uriInfo).getURI()).entity(columnRule).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * API endpoint to be used to create list of column rules from a
     * recipe
     * 
     * @param authHeaderValue
     * @param maskingDefinitionId
     * @param bulkCreateColumnRuleDetails
     * @return
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/columnRules/actions/bulkCreate")
    public Response bulkCreateColumnRules(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            BulkCreateColumnRuleDetails bulkCreateColumnRuleDetails) {
        logger.debug("MaskingApi.bulkCreateColumnRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", bulkCreateColumnRuleDetails=" + bulkCreateColumnRuleDetails);
        try {
            setContext();
            // The bulk body must be non-null. Everything else, including how the rules are
            // derived, is done by ColumnRuleMgr.createColumnRules.
            DMSUtils.validateNonEmptyRequestBody(bulkCreateColumnRuleDetails);
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            manager.createColumnRules(authHeaderValue, maskingDefinitionId, bulkCreateColumnRuleDetails);
            logger.debug("MaskingApi.bulkCreateColumnRule completed");

            // Returns 204 with no body, so the created rules are not echoed back.
            // createColumnRule, by contrast, returns 201 with the rule.
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }


    /**
     * Helper function to retrieve details of a column rule
     * 
     * @param maskingDefinitionId
     *            - masking definition Id, path parameter
     * @param columnRuleId
     *            - column rule id
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getColumnRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            @QueryParam("expand") List<String> expandList) {
        logger.debug("MaskingApi.getColumnRule started; maskingDefinitionId=" + maskingDefinitionId + ", columnRuleId="
                + columnRuleId);
        try {
            setContext();

            // All three expansions are off unless requested. A missing expand parameter (null
            // list) leaves them off, and the plain rule is loaded.
            boolean areDependentColumnsExpanded = false;
            boolean areForeignKeyColumnsExpanded = false;
            boolean areMaskingRulesExpanded = false;

            if (expandList != null) {
                for (String parameter : expandList) {
                    // Each allowed value is matched case-insensitively and may appear only once. A
                    // repeat falls through to the error branch. For example, with
                    // expand=maskingRules&expand=maskingRules, the first pass sets
                    // areMaskingRulesExpanded; on the second pass that flag blocks the first test,
                    // the other two names do not match, and InvalidParameterException is thrown.
                    if (!areMaskingRulesExpanded
                            && parameter.equalsIgnoreCase("maskingRules")) {
                        areMaskingRulesExpanded = true;
                    } else if (!areForeignKeyColumnsExpanded
                            && parameter.equalsIgnoreCase("foreignKeyColumns")) {
                        areForeignKeyColumnsExpanded = true;
                    } else if (!areDependentColumnsExpanded
                            && parameter.equalsIgnoreCase("dependentColumns")) {
                        areDependentColumnsExpanded = true;
                    } else {
                        // The error message names the offending value and lists the three accepted
                        // values. It is built with String.format into the form ['maskingRules',
                        // 'foreignKeyColumns', 'dependentColumns'].
                        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                                "INVALID_COLUMN_RULE_EXPAND_PARAMETER", parameter, String.format("['%s', '%s', '%s']",
                                        "maskingRules",
                                        "foreignKeyColumns",
                                        "dependentColumns")));
                    }
                }
            }

            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            // The third argument is fixed at false. The flags follow in the order maskingRules,
            // foreignKeyColumns, dependentColumns, which is not the order in which they were
            // declared above, so keep the arguments aligned when editing.
            MaskingColumnRule maskingColumnRule = manager.getColumnRule(maskingDefinitionId, columnRuleId, false,
                    areMaskingRulesExpanded, areForeignKeyColumnsExpanded, areDependentColumnsExpanded);
            maskingColumnRule.addLinks(uriInfo);

            return Response.ok(maskingColumnRule).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
    
    /**
     * Shared body of the enable and disable endpoints. isForEnable picks the direction passed to
     * ColumnRuleMgr.enableDisableColumnRule. It returns 204 on success, and any failure goes
     * through createResponseFromThrowable like the other endpoints.
     */
    private Response enableDisableColumnRuleHelper(String maskingDefinitionId, String columnRuleId, boolean isForEnable) {
        logger.debug("MaskingApi.enableDisableColumnRuleHelper started; maskingDefinitionId=" + maskingDefinitionId + ", columnRuleId=" + columnRuleId);
        try {
            setContext();
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            manager.enableDisableColumnRule(maskingDefinitionId, columnRuleId, isForEnable);
            logger.debug("MaskingApi.enableDisableColumnRuleHelper completed");
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/actions/enable")
    public Response enableColumnRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId) {
        return enableDisableColumnRuleHelper(maskingDefinitionId, columnRuleId, true);
    }
    
    /**
     * Disables a column rule by calling the helper with false. As with enable, the ids come only
     * from the path and no body is read.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/actions/disable")
    public Response disableColumnRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId) {
        return enableDisableColumnRuleHelper(maskingDefinitionId, columnRuleId, false);
    }
    
    /**
     * API to delete a masking column rule
     * 
     * @param maskingDefinitionId
     * @param columnRuleId
     * @return
     */
    @DELETE
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteColumnRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId) {
        logger.debug("MaskingApi.deleteColumnRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId);
        try {
            setContext();
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            // Both ids are passed straight to the manager without being validated here. The method
            // answers 204 with no body when the call returns.
            manager.deleteColumnRule(maskingDefinitionId, columnRuleId);
            logger.debug("MaskingApi.deleteColumnRule completed");
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * API endpoint to create a masking rule.
     * 
     * @param authHeaderValue
     * @param maskingDefinitionId
     * @param columnRuleId
     * @param createMaskingRuleDetails
     * 
     * @return
     */
    @POST
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/maskingRules")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createMaskingRule(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            CreateMaskingRuleDetails createMaskingRuleDetails) {
        logger.debug("MaskingApi.createMaskingRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId);
        try {
            setContext();

            // The body must be non-null. The header, both path ids and the details all go to
            // ColumnRuleMgr.createMaskingRule.
            DMSUtils.validateNonEmptyRequestBody(createMaskingRuleDetails);
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            MaskingRuleSummary maskingRule = manager.createMaskingRule(authHeaderValue, maskingDefinitionId,
                    columnRuleId, createMaskingRuleDetails);
            maskingRule.addLinks(uriInfo);
            logger.debug("MaskingApi.createMaskingRule completed");

            // Like the other create endpoints, it answers 201 with the rule's self-link URI as
            // Location and the rule as the body.
            return Response.created(maskingRule.addAndGetSelfLink(uriInfo).getURI()).entity(maskingRule).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Helper function to retrieve masking rules collections for a
     * given column rule
     * 
     * @param maskingDefinitionId
     *            - masking definition id, Path parameter
     * @param columnRuleId
     *            - column rule id, path parameter, Unique with source
     *            database column
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/maskingRules")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMaskingRules(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("MaskingApi.getMaskingRules started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId);
        try {
            setContext();
            // The column rule is loaded first. Its schema, object and column names, not the
            // columnRuleId, are what the paginated collection is given, along with the definition
            // id.
            MaskingColumnRuleSummary maskingColumnRule = new ColumnRuleMgr(reposConn)
                    .getColumnRule(maskingDefinitionId, columnRuleId);
            // This query is the only collection query here that also receives reposConn in its
            // constructor.
            MaskingRuleCollectionQuery mrcq = new MaskingRuleCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters(), reposConn);
            CollectionPaginated<MaskingRuleSummary> maskingRuleCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, mrcq, maskingDefinitionId, maskingColumnRule.getSchemaName(),
                    maskingColumnRule.getObjectName(), maskingColumnRule.getColumnName());

            logger.debug("MaskingApi.getMaskingRules completed");
            return Response.ok(maskingRuleCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }


    /**
     * Helper function to retrieve details of a masking rule
     * 
     * @param maskingDefinitionId
     *            - masking definition Id, path parameter
     * @param columnRuleId
     *            - column rule id
     * @param maskingRuleId
     *            - masking rule id
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/maskingRules"
            + "/{maskingRuleId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMaskingRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            @PathParam("maskingRuleId") String maskingRuleId) {
        logger.debug("MaskingApi.getMaskingRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId + ", maskingRuleId=" + maskingRuleId);
        try {
            setContext();
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            // One manager call resolves the rule from all three path ids. Links are added
            // afterwards from this request's uriInfo.
            MaskingRuleSummary maskingRule = manager.getMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId);
            maskingRule.addLinks(uriInfo);
            logger.debug("MaskingApi.getMaskingRule completed");

            return Response.ok(maskingRule).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * API to delete a masking rule
     * 
     * @param maskingDefinitionId
     * @param columnRuleId
     * @param maskingRuleId
     * @return
     */
    @DELETE
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/maskingRules"
            + "/{maskingRuleId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteMaskingRule(
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            @PathParam("maskingRuleId") String maskingRuleId) {
        logger.debug("MaskingApi.deleteMaskingRule started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId + ", maskingRuleId=" + maskingRuleId);
        try {
            setContext();
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            // All three ids are passed to the manager unvalidated here. Success returns 204 with
            // no body.
            manager.deleteMaskingRule(maskingDefinitionId, columnRuleId, maskingRuleId);
            logger.debug("MaskingApi.deleteMaskingRule completed");

            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Sample data generation for a given recipe
     * 
     * @param authHeaderValue
     *            - credential info
     * @param generateSampleDataDetails
     * @return List of masked data samples
     */
    @POST
    @Path("/actions/generateSampleData")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response generateSampleData(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            GenerateSampleDataDetails generateSampleDataDetails) {
        logger.debug("MaskingApi.generateSampleData started");
        try {
            setContext();
            // This overload takes a recipe-level request body and needs no path ids. The header
            // goes raw to ColumnRuleMgr.
            DMSUtils.validateNonEmptyRequestBody(generateSampleDataDetails);
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            List<String> generatedSamples = manager.generateSampleData(authHeaderValue, generateSampleDataDetails);

            // The samples list is wrapped in a map, so the JSON body is an object with the single
            // key samples and not a bare array.
            Map<String, List<String>> responseBody = new HashMap<String, List<String>>();
            responseBody.put("samples", generatedSamples);

            return Response.ok(responseBody).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Generate sample data for a masking rule
     * 
     * @param authHeaderValue
     *            - credential info
     * @param maskingDefinitionId
     * @param columnRuleId
     * @param maskingRuleId
     * @param requestBody
     *            - holds targetId of the database target
     * @return
     */
    @POST
    @Path("/{maskingDefinitionId}/columnRules/{columnRuleId}/maskingRules"
            + "/{maskingRuleId}/actions/generateSampleData")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response generateSampleData(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @PathParam("columnRuleId") String columnRuleId,
            @PathParam("maskingRuleId") String maskingRuleId,
            Map<String, String> requestBody) {
        logger.debug("MaskingApi.generateSampleData started; maskingDefinitionId=" + maskingDefinitionId
                + ", columnRuleId=" + columnRuleId + ", maskingRuleId=" + maskingRuleId + ", requestBody="
                + requestBody);
        try {
            setContext();
            // Only the targetId entry of the string map is read. If the key is missing, null is
            // what reaches the HEX check on the next line.
            DMSUtils.validateNonEmptyRequestBody(requestBody);
            String targetId = requestBody.get("targetId");
            DMSUtils.validateParameters(new Parameter("targetId", targetId, SpecificType.HEX));

            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);
            // The validated targetId and the three path ids identify the database and the rule
            // whose samples are generated. The response uses the same samples object shape as the
            // other overload.
            List<String> generatedSamples = manager.generateSampleData(authHeaderValue, targetId, maskingDefinitionId,
                    columnRuleId, maskingRuleId);

            Map<String, List<String>> responseBody = new HashMap<String, List<String>>();
            responseBody.put("samples", generatedSamples);

            return Response.ok(responseBody).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Import masking definitions from a dm XML file
     * 
     * @param name
     *            - masking definition name
     * @param admId
     * @param associatedDatabaseId
     * @param fileInputStream
     */
    @POST
    @Path("/actions/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importDmXML(@FormDataParam("name") String name, @FormDataParam("admId") String admId,
            @FormDataParam("associatedDatabaseId") String associatedDatabaseId,
            @FormDataParam("file") InputStream fileInputStream) {
        logger.debug("MaskingApi.importDmXML started. name = " + name + ", admId = " + admId
                + ", associatedDatabaseId = " + associatedDatabaseId);

        try {
            setContext();

            // Validate request parameters
            DMSUtils.validateParameters(new Parameter("name", name), new Parameter("admId", admId),
                    new Parameter("associatedDatabaseId", associatedDatabaseId));
            // The file part is checked on its own because validateParameters above covers only the
            // three string fields. A missing part raises MissingParameterException with the
            // MISSING_IMPORT_FILE message.
            if (fileInputStream == null) {
                throw new MissingParameterException(
                        DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
            }
            // The whole upload is read into memory as UTF-8 text, and the XML is handled as a
            // String from here on. The stream itself is closed in the finally block.
            String xmlFile = IOUtils.toString(fileInputStream, StandardCharsets.UTF_8);
            logger.debug("MaskingApi.importDmXML. file = " + xmlFile);
            // name is limited to 40 characters. This check runs after the upload has been read.
            DMSUtils.validateStringParameterLength("name", name, 40);

            // Get ADM
            Adm adm = new AdmManager(reposConn).getAdm(admId);

            // Get AssociatedDatabase
            AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn)
                    .getAssociatedDatabase(admId, associatedDatabaseId);

            // Init PageInfo and DMImpExpBean
            PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(),
                    servletRequest, null);
            // Export builds DMImpExpBean with 0, 0; import passes 1, 0. The values are passed as
            // they stand.
            DMImpExpBean impBean = new DMImpExpBean(pageInfo, 1, 0);
            // The bean takes the requested name together with the ADM name and the target name and
            // type from the two lookups above. Those lookups must therefore succeed before the
            // import runs.
            impBean.setDefName(name);
            impBean.setAdmName(adm.getName());
            impBean.setTargetName(associatedDatabase.getTargetName());
            impBean.setTargetType(associatedDatabase.getTargetTypeName());

            // Import masking definition
            String maskingDefinitionId = ImpExpHandler.importMaskingDefinition(reposConn, xmlFile, impBean);

            // Check error
            if (maskingDefinitionId == null || maskingDefinitionId.isEmpty()) {
                // A null or empty id from importMaskingDefinition is reported as an invalid
                // exported file. It uses the same message as the XML failures handled in the catch
                // below.
                throw new InvalidParameterException(
                        DMSUtils.getStringFromMaskingResourceBundle("INVALID_EXPORTED_FILE_ERR"));
            }

            // Get masking definition
            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinition(maskingDefinitionId);

            logger.debug("MaskingApi.importDmXML completed");
            // The new definition is read back by its id, and the 201 response carries its
            // self-link URI as Location and the definition as the body.
            return Response.created(maskingDefinition.addAndGetSelfLink(uriInfo).getURI()).entity(maskingDefinition)
                    .build();
        } catch (Throwable t) {
            // Copied into a local variable so the catch can swap in a client-facing exception
            // before building the response.
            Throwable throwable = t;
            // Process exceptions caused by invalid XML files
            if (throwable instanceof SAXException || throwable instanceof ClassCastException) {
                // Both SAXException and ClassCastException are treated as an unreadable or
                // malformed export file and become INVALID_EXPORTED_FILE_ERR.
                throwable = new InvalidParameterException(
                        DMSUtils.getStringFromMaskingResourceBundle("INVALID_EXPORTED_FILE_ERR"));
            } else if (throwable instanceof DMException) {
                // Process some exceptions from DM import process
                String msgId = ((DMException) throwable).getMessage();
                // The DMException message is used as a resource-bundle key. IMPORT_FAILED, in any
                // letter case, passes through unchanged; any other key X becomes
                // InvalidParameterException(getStringFromMaskingResourceBundle(X)), so it is
                // reported as a client error with the looked-up text.
                if (!"IMPORT_FAILED".equalsIgnoreCase(msgId)) {
                    throwable = new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle(msgId));
                }
            }

            // All other throwables, including the InvalidParameterException raised for an empty
            // id, reach createResponseFromThrowable unchanged.
            return createResponseFromThrowable(throwable);
        } finally {
            // The upload stream is closed whether or not it was read, and before the context is
            // removed. The logger is passed so any trouble while closing can be logged.
            DMSUtils.closeInputStream(fileInputStream, logger);
            removeContext();
        }
    }

    /**
     * Export Masking definition to a dm XML file
     * 
     * @param maskingDefinitionId
     *            - masking definition id to export
     */
    @GET
    @Path("/{maskingDefinitionId}/actions/export")
    @Produces({ MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON })
    public Response export(@PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingApi.export started. maskingDefinitionId = " + maskingDefinitionId);

        try {
            setContext();

            // Get masking definition
            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinitionOverview(maskingDefinitionId);

            // Prepare metadata for export
            PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(),
                    servletRequest, null);
            // All repository work for the export happens here, during the request. The metadata is
            // built eagerly by startExport and taken out before the response is returned.
            DMImpExpBean impBean = new DMImpExpBean(pageInfo, 0, 0);
            impBean.setExportObjectAttributes(maskingDefinition.getName(), maskingDefinition.getOwner());
            impBean.startExport(pageInfo);
            final MetadataDescriptionBuilder metadata = impBean.getMetadataObject();
            // A missing metadata object is only logged at debug level; the client receives the
            // response that createResponseFromThrowable builds for InternalServerException.
            if (metadata == null) {
                logger.debug("MaskingApi.export error retrieving masking definition for export");
                throw new InternalServerException();
            }

            // Prepare response output stream
            StreamingOutput fileStream = outputStream -> {
                // This lambda runs when the runtime writes the response body, after export has
                // returned and its finally block has already called removeContext. So it only
                // serializes the prepared metadata, and exceptions thrown here do not reach
                // createResponseFromThrowable.
                XmlPrintWriter writer = new XmlPrintWriter(outputStream);
                metadata.exportTo(writer);
                // Flushes the writer so buffered XML reaches the output stream before the runtime
                // finishes the response.
                writer.flush();
            };

            logger.debug("MaskingApi.export finished.");

            // Sent as an octet-stream attachment named masking_def_ plus the time string from
            // DMSUtils plus .xml.
            return Response.ok(fileStream, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition", "attachment; filename=\"masking_def_"
                            + DMSUtils.getTimeStringForFileName() + ".xml\"")
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Endpoint to submit masking job
     * This api expects two header
     * @param databaseAuthHeaderValue - database real user credentials to connect to the source database
     * @param hostAuthHeaderValue - host credentials to execute OS command
     * @param maskingDefinitionId
     * @param maskingJobInputs
     * @return
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/submitMaskingJob")
    public Response submitMaskingJob(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String databaseAuthHeaderValue,
            @HeaderParam("ORCL-EM-HOSTTARGET-AUTHORIZATION") String hostAuthHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            MaskingJobInputs maskingJobInputs) {
        logger.debug("MaskingApi.submitMaskingJob started; maskingDefinitionId=" + maskingDefinitionId
                + ", maskingJobInputs=" + maskingJobInputs);

        try {
            setContext();
            // The null check comes before validate(), so validate() is never called on a null
            // body. Each input bean supplies its own validate().
            DMSUtils.validateNonEmptyRequestBody(maskingJobInputs);
            maskingJobInputs.validate();

            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinitionOverview(maskingDefinitionId);
            // The associated database is looked up with the definition's ADM id paired with the
            // body's associatedDatabaseId, not with an ADM id taken from the request.
            AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn)
                    .getAssociatedDatabase(maskingDefinition.getAdmId(), maskingJobInputs.getAssociatedDatabaseId());

            // The database credential is parsed from its header using the associated database's
            // target type name.
            Credential databaseCredential = CredentialFactory.createCredentialFromHeader(databaseAuthHeaderValue,
                    associatedDatabase.getTargetTypeName());

            // The host credential comes from the second header and is parsed with the literal type
            // "host". Both credentials must parse before any job is submitted.
            Credential hostCredential = CredentialFactory.createCredentialFromHeader(hostAuthHeaderValue,
                            "host");
            
            MaskingMgr maskingMgr = new MaskingMgr(reposConn);
            // The manager receives the resolved objects, both credentials, the inputs and the
            // servlet request, and returns a JobSummary carrying the execution id.
            JobSummary jobSummary = maskingMgr.submitMaskingJob(maskingDefinition, associatedDatabase,
                    databaseCredential, hostCredential, maskingJobInputs, servletRequest);
            logger.debug("MaskingApi.submitMaskingJob finished; job executionId " + jobSummary.getExecutionId());

            // 202 Accepted: the job runs on its own. Content-Location points at the job resource
            // built from the execution id, and the JobSummary is the body.
            return Response.status(Status.ACCEPTED)
                    .contentLocation(DMSUtils.createJobUri(uriInfo, jobSummary.getExecutionId())).entity(jobSummary)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Endpoint to generate script for a particular masking definition
     * This api expects a header.
     * @param authHeaderValue - database credentials
     * @param maskingDefinitionId - maksing definition id
     * @param generateScriptInputs
     * @return
     */
    @POST
    @Path("/{maskingDefinitionId}/actions/generateScript")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response generateScript(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            GenerateScriptInputs generateScriptInputs) {
        logger.debug("MaskingApi.generateScript started; maskingDefinitionId = " + maskingDefinitionId);
        try {
            setContext();

            // Same order as submitMaskingJob: a non-null body, then the inputs' own validate(),
            // then the lookups.
            DMSUtils.validateNonEmptyRequestBody(generateScriptInputs);
            generateScriptInputs.validate();

            MaskingDfnMgr manager = new MaskingDfnMgr(reposConn);
            MaskingDfnOverview maskingDefinition = manager.getMaskingDefinitionOverview(maskingDefinitionId);
            AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(
                    maskingDefinition.getAdmId(), generateScriptInputs.getAssociatedDatabaseId());

            // Only a database credential is needed here; it is built with the associated
            // database's target type.
            Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue,
                    associatedDatabase.getTargetTypeName());
            MaskingMgr maskingMgr = new MaskingMgr(reposConn);
            // Script generation is submitted as a job, so the response is 202 with a job
            // Content-Location rather than the script itself.
            JobSummary jobSummary = maskingMgr.submitGenJob(targetCredential, maskingDefinition, associatedDatabase,
                    generateScriptInputs, servletRequest);

            logger.debug("MaskingApi.generateScript finished. executionId=" + jobSummary.getExecutionId());
            return Response.status(Status.ACCEPTED)
                    .contentLocation(DMSUtils.createJobUri(uriInfo, jobSummary.getExecutionId())).entity(jobSummary)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Endpoint to retrieve inDatabase script for a particular
     * masking definition
     * This api expects a header.
     * @param authHeaderValue - database credentials
     * @param maskingDefinitionId - maksing definition id
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/actions/exportInDatabaseScript")
    @Produces({ MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON })
    public Response exportInDatabaseScript(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingApi.exportInDatabaseScript started. maskingDefinitionId = " + maskingDefinitionId);
        try {
            setContext();
            // Here the id must pass the HEX check. The other definition lookups in this class do
            // not ask for it.
            DMSUtils.validateParameters(new Parameter("maskingDefinitionId",
                    maskingDefinitionId, SpecificType.HEX));

            // Get script status
            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinitionOverview(maskingDefinitionId);
            // The download is allowed only when the stored status is IN_DB_GENERATED or
            // IN_DB_AND_IN_EXPORT_GENERATED. Any other status, null included, ends in an
            // InvalidParameterException before a connection is opened.
            ScriptStatus scriptStatus = maskingDefinition.getScriptStatus();

            // Check inDatabase script is generated before
            if (scriptStatus != ScriptStatus.IN_DB_GENERATED
                    && scriptStatus != ScriptStatus.IN_DB_AND_IN_EXPORT_GENERATED) {
                // A script generated only for the in-export mode gets its own message, pointing
                // the client to that mode.
                if (scriptStatus == ScriptStatus.IN_EXPORT_GENERATED) {
                    throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("SCRIPT_GENERATED_USING_IN_EXPORT"));
                } else {
                    // Every remaining status, including null, gets the generic message that no
                    // in-database script was generated.
                    throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("IN_DATABASE_SCRIPT_NOT_GENERATED"));
                }
            }

            // Get source target credential
            Credential sourceDbCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);

			// Prepare response as a contents
			PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(),
					servletRequest, null);

			// Prepare source object to get a script
			MaskingBean mb = new MaskingBean((EMConnection) reposConn, null, null, servletRequest.getLocale(),
					servletRequest.getServletContext());
			// The same definition id is set as both the def and the orig guid, and the source
			// target's guid, type and name come from the stored definition.
			mb.setDefGuid(maskingDefinitionId);
			mb.setOrigGuid(maskingDefinitionId);
			mb.setTargetGuid(maskingDefinition.getSourceDatabaseTargetId());
			mb.setTargetType(maskingDefinition.getSourceDatabaseTargetTypeName());
			mb.setTargetName(maskingDefinition.getSourceDatabaseTargetName());

            // Create and register a target connection
            EMConnection targetConnection = DMSUtils.getConnectionFromCredential(sourceDbCredential,
                    maskingDefinition.getSourceDatabaseTargetTypeName(),
                    maskingDefinition.getSourceDatabaseTargetName());
            try {
                // From here until the response is built, this method owns the connection. A
                // failure while wiring the bean closes it and rethrows, so the outer catch still
                // builds the error response.
                mb.setTargetConnection(targetConnection);

                // Initiate masking definition
                mb.updateRequest(servletRequest);
                // updateRequest runs before initDefinitionGeneralInfo. The bean is registered with
                // ExportScriptHelper only after both have succeeded.
                mb.initDefinitionGeneralInfo();

                // Register bean
                ExportScriptHelper.setSourceObject(pageInfo, mb);
            } catch (Throwable t) {
                // Closed here only on failure. On success the connection is handed to the
                // streaming lambda below, which closes it.
                JDBCUtil.close(targetConnection);
                throw t;
            }

            // Prepare response stream
            final StreamingOutput streamingOutput = outputStream -> {
                // Runs at body-write time, after removeContext. fillExportedContents is given the
                // same pageInfo that setSourceObject registered mb with, which is why pageInfo is
                // captured by the lambda.
                try {
                    PrintWriter writer = new PrintWriter(outputStream);
                    ExportScriptHelper.fillExportedContents(pageInfo, writer);
                    // A PrintWriter built on an OutputStream buffers its output, so the flush is
                    // what pushes the script text out. The stream itself is left for the runtime
                    // to close.
                    writer.flush();
                } finally {
                    // The connection is closed only after the script has been written and flushed,
                    // or the write has failed, because the export reads through it while filling the writer.
                    JDBCUtil.close(targetConnection);
                }
            };

            logger.debug("MaskingApi.exportInDatabaseScript finished.");
            // Sent as an attachment named masking, then the time string with no separator, then
            // .sql.
            return Response.ok(streamingOutput, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition",
							"attachment; filename=\"masking" + DMSUtils.getTimeStringForFileName() + ".sql\"")
					.build();
        } catch (Throwable t) {
            return createResponseFromThrowable(t);
        } finally {
            removeContext();
        }
    }

    /**
     * Endpoint to retrieve masking bundle zip file for a
     * particular masking definition
     * This api expects a header.
     * @param authHeaderValue - database credentials
     * @param maskingDefinitionId - maksing definition id
     * @param exportDetails
     * @return
     */
    @POST
    @Path("/{maskingDefinitionId}/actions/exportInExportBundle")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON })
    public Response exportInExportBundle(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            MaskInExportDetails exportDetails) {
        logger.debug("MaskingApi.exportInExportBundle started. maskingDefinitionId = " + maskingDefinitionId
                + ", exportDetails = " + exportDetails);
        try {
            setContext();
            // The id here gets the plain check without HEX, and the export details must be
            // non-null and pass their own validate().
            DMSUtils.validateParameters(
                    new Parameter("maskingDefinitionId", maskingDefinitionId));
            DMSUtils.validateNonEmptyRequestBody(exportDetails);
            exportDetails.validate();

            // Get source target credential
            Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);

            // Get script status
            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinitionOverview(maskingDefinitionId);
            // Mirror of the check in exportInDatabaseScript: only IN_EXPORT_GENERATED or
            // IN_DB_AND_IN_EXPORT_GENERATED are accepted. The credential was already parsed above,
            // before the status was known.
            ScriptStatus scriptStatus = maskingDefinition.getScriptStatus();

            // Check inExport script is generated before
            if (scriptStatus != ScriptStatus.IN_EXPORT_GENERATED
                    && scriptStatus != ScriptStatus.IN_DB_AND_IN_EXPORT_GENERATED) {
                // A script generated only for the in-database mode gets its own message, pointing
                // the client to that mode.
                if (scriptStatus == ScriptStatus.IN_DB_GENERATED) {
                    throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("SCRIPT_GENERATED_USING_IN_DATABASE"));
                } else {
                    // Every other status, including null, is reported as no in-export script
                    // having been generated.
                    throw new InvalidParameterException(
                            DMSUtils.getStringFromDmsResourceBundle("IN_EXPORT_SCRIPT_NOT_GENERATED"));
                }
            }

            // Prepare response as contents
            final PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(),
                    servletRequest, null);

            // Create and register a target connection
            EMConnection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
                    maskingDefinition.getSourceDatabaseTargetTypeName(),
                    maskingDefinition.getSourceDatabaseTargetName());

            // Create a export bundle
            final String timeString = DMSUtils.getTimeStringForFileName();
            // The time string is taken once and shared, so the log file passed to the bundle and
            // the zip offered for download carry the same stamp. For example, a stamp T gives
            // maskingBundleT.log and maskingBundleT.zip.
            String fileNameWithoutExtension = "maskingBundle" + timeString;
            String logFileName = fileNameWithoutExtension + ".log";

            // Built once and used only inside the try block below, which creates and loads the
            // ExportDumpBean.
            final MaskingMgr maskingMgr = new MaskingMgr(reposConn);
            try {
                // The dump bean is loaded from the target connection, the definition id, the
                // export details and the log file name, then registered under pageInfo for the zip
                // step.
                ExportDumpBean exportDumpBean = maskingMgr.createAndLoadExportDumpBean(servletRequest, targetConnection,
                        maskingDefinitionId, exportDetails, logFileName);
                ExportScriptHelper.setSourceObject(pageInfo, exportDumpBean);
            } catch (Throwable t) {
                // Closed here only when creating or registering the bean fails. Otherwise the
                // streaming lambda owns the connection.
                JDBCUtil.close(targetConnection);
                throw t;
            }

            // Prepare response stream
            final StreamingOutput streamingOutput = outputStream -> {
				// Runs when the runtime writes the body. The zip is written straight into the
				// response stream, and the target connection is closed in finally whether the
				// write succeeds or throws.
				try {
					// Create bundle zip
					ExportScriptHelper.createBundleZip(reposConn, pageInfo, outputStream);
					// Flushes the zip bytes that createBundleZip wrote, without closing the
					// runtime's stream.
					outputStream.flush();
				} finally {
					// Close connection
					JDBCUtil.close(targetConnection);
				}
            };

            logger.debug("MaskingApi.exportInExportBundle finished");
            // Sent as an octet-stream attachment named maskingBundle, then the time string, then
            // .zip.
            return Response.ok(streamingOutput, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition", "attachment; filename=\"" + fileNameWithoutExtension + ".zip\"")
                    .build();

        } catch (Throwable t) {
            return createResponseFromThrowable(t);
        } finally {
            removeContext();
        }
    }

    /**
     * Endpoint to generate health report for masking definition
     * This api expects database header.
     * @param databaseAuthHeaderValue
     * @param maskingDefinitionId
     * @param generateHealthReportInputs
     * @return
     */
    @POST
    @Path("/{maskingDefinitionId}/actions/generateHealthReport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON })
    public Response generateHealthReport(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String databaseAuthHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            GenerateHealthReportInputs generateHealthReportInputs) {
        logger.debug("MaskingApi.generateHealthReport started; maskingDefinitionId = " + maskingDefinitionId
                + ", generateHealthReportInputs=" + generateHealthReportInputs);

        try {
            setContext();
            // A non-null body and its validate() are checked first, then the definition and
            // associated database are resolved, as in the other job endpoints.
            DMSUtils.validateNonEmptyRequestBody(generateHealthReportInputs);
            generateHealthReportInputs.validate();

            MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn)
                    .getMaskingDefinitionOverview(maskingDefinitionId);
            AssociatedDatabase associatedDatabase = new AssociatedDatabaseManager(reposConn).getAssociatedDatabase(
                    maskingDefinition.getAdmId(), generateHealthReportInputs.getAssociatedDatabaseId());
            // Only a database credential is needed, parsed with the associated database's target
            // type.
            Credential databaseCredential = CredentialFactory.createCredentialFromHeader(databaseAuthHeaderValue,
                    associatedDatabase.getTargetTypeName());

            MaskingMgr maskingMgr = new MaskingMgr(reposConn);
            JobSummary jobSummary = maskingMgr.submitHealthCheckJob(maskingDefinition, associatedDatabase,
                    databaseCredential, generateHealthReportInputs, servletRequest);

            logger.debug("MaskingApi.submitMaskingJob finished; job executionId = " + jobSummary.getExecutionId());
            // Answers 202 with Content-Location for the health-check job. The report itself is
            // read later through the healthReports endpoints.
            return Response.status(Status.ACCEPTED)
                    .contentLocation(DMSUtils.createJobUri(uriInfo, jobSummary.getExecutionId())).entity(jobSummary)
                    .build();
        } catch (Throwable t) {
            return createResponseFromThrowable(t);
        } finally {
            removeContext();
        }
    }

    /**
     * Return list of available health report for a particular
     * masking definition Page, sort, filter support is
     * provided
     * 
     * @param pageList
     * @param limitList
     * @param sortList
     * @param maskingDefinitionId
     * @return
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/healthReports")
    public Response getHealthReports(@QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList,
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingHealthCheckApi.getHealthReports started");

        try {
            // The definition is checked first, so an unknown definition id fails before any
            // health-report query is built.
            setContext();
            // will get an exception if maskingDefinitionId is not valid
            new MaskingDfnMgr(reposConn).getMaskingDefinitionOverview(maskingDefinitionId);

            HealthCheckCollectionQuery hcq = new HealthCheckCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());

            // The definition id is the only trailing argument, which limits the collection to that
            // definition's reports.
            CollectionPaginated<HealthReportOverview> healthReportOverviewPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, hcq, maskingDefinitionId);
            logger.debug("MaskingHealthCheckApi.getHealthReports finished");
            return Response.ok().entity(healthReportOverviewPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Return details of a particular healthReport for a given
     * masking definition
     * 
     * @param healthReportId
     * @param maskingDefinitionId
     * @return
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/healthReports/{healthReportId}")
    public Response getHealthReport(@PathParam("healthReportId") String healthReportId,
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingHealthCheckApi.getHealthReport started, healthReportId = " + healthReportId);
        try {
            setContext();
            // will get an exception if maskingDefinitionId is not valid
            new MaskingDfnMgr(reposConn).getMaskingDefinitionOverview(maskingDefinitionId);
            // The health report id is validated after the definition check, so a bad definition is
            // reported ahead of a bad report id.
            DMSUtils.validateParameters(new Parameter("healthReportId", healthReportId));
            HealthCheckDfnMgr mgr = new HealthCheckDfnMgr(reposConn);

            // Both ids go to the manager, so the report is resolved within the given definition,
            // and links are then added for the response.
            HealthReportOverview response = mgr.getHealhCheckDfn(healthReportId, maskingDefinitionId);
            response.addLinks(uriInfo);
            logger.debug("MaskingHealthCheckApi.getHealthReport with expand all completed");
            return Response.ok(response).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Return list of log information for a particular health report
     * 
     * @param healthReportId
     * @param maskingDefinitionId
     * @param pageList
     * @param limitList
     * @param sortList
     * @return
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{maskingDefinitionId}/healthReports/{healthReportId}/logs")
    public Response getHealthReportLogs(@PathParam("healthReportId") String healthReportId,
            @PathParam("maskingDefinitionId") String maskingDefinitionId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("MaskingHealthCheckApi.getHealthReportLogs started, healthReportId = " + healthReportId);
        try {
            setContext();
            // will get an exception if maskingDefinitionId is not valid
            new MaskingDfnMgr(reposConn).getMaskingDefinitionOverview(maskingDefinitionId);
            DMSUtils.validateParameters(new Parameter("healthReportId", healthReportId));

            // Paging, limit and sort work as in the other collection endpoints, with the full
            // query map passed along.
            HealthCheckLogCollectionQuery query = new HealthCheckLogCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());

            // The trailing arguments are healthReportId and then maskingDefinitionId; this order
            // is the reverse of the path order.
            CollectionPaginated<HealthReportLogOverview> response = new CollectionPaginated<HealthReportLogOverview>(
                    uriInfo, reposConn, query, healthReportId, maskingDefinitionId);
            logger.debug("MaskingHealthCheckApi.getHealthReportLogs with expand all completed");
            return Response.ok(response).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Deletes one health report after checking both the definition and the report. It answers 204
     * with no body, and errors go through createResponseFromThrowable.
     */
    @DELETE
    @Path("/{maskingDefinitionId}/healthReports/{healthReportId}")
    public Response deleteHealthReport(@PathParam("healthReportId") String healthReportId,
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        logger.debug("MaskingHealthCheckApi.deleteHealthReport started, healthReportId = " + healthReportId);
        try {
            setContext();
            
            // will get an exception if maskingDefinitionId is not valid
            new MaskingDfnMgr(reposConn).getMaskingDefinitionOverview(maskingDefinitionId);
            DMSUtils.validateParameters(new Parameter("healthReportId", healthReportId));
            HealthCheckDfnMgr mgr = new HealthCheckDfnMgr(reposConn);
            // The lookup result is discarded. It runs with both ids so that any exception it
            // raises stops the request before deleteHealthCheck, which takes only the report id.
            mgr.getHealhCheckDfn(healthReportId, maskingDefinitionId);
            mgr.deleteHealthCheck(healthReportId);
            logger.debug("MaskingHealthCheckApi.deleteHealthReport completed");

            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get impact report to compute schema, table and column details
     * which are impacted by particular masking definition
     * 
     * @param maskingDefinitionId
     *            - masking definition Id
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/impactReport")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getImpactReport(
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        try {
            setContext();

            // No logging or id validation happens here; the definition id goes straight to the
            // manager, whose report object is the body.
            MaskingMgr manager = new MaskingMgr(reposConn);
            return Response.ok().entity(manager.getImpactReport(maskingDefinitionId)).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get storage requirement details for given masking definition
     * expects source database credential
     * 
     * @param maskingDefinitionId
     *            - masking definition Id
     * @return
     */
    @GET
    @Path("/{maskingDefinitionId}/storageRequirementReport")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getStorageRequirementReport(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("maskingDefinitionId") String maskingDefinitionId) {
        try {
            setContext();

            MaskingMgr manager = new MaskingMgr(reposConn);
            // The credential is parsed without a target type, unlike the job endpoints, which pass
            // the associated database's type.
            Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            return Response.ok().entity(manager.getStorageRequirementReport(targetCredential, maskingDefinitionId))
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * This function will prepare a masking column rule for
     * multiple table columns. This function will not auto-assign
     * recipes to columns (user explicitly selects the columns).
     * 
     * @param authHeaderValue
     *            - source database target credential info
     * @param prepareDetails
     *            - application classifer, tables of columns etc
     * @return
     */
    @POST
    @Path("/prepareColumnRules")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response prepareColumnRules(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            PrepareColumnsMaskRuleInput prepareDetails) {
        logger.debug("MaskingApi.prepareColumnRules started.");
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(prepareDetails);
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);

            // The raw header and the details go to the manager. The list it returns is not stored;
            // it is only shaped for the response.
            List<MaskingColumnRule> result = manager.prepareColumnRules(authHeaderValue, prepareDetails);
            // The list is wrapped under the key items, so the JSON body is an object and not a
            // bare array.
            Map<String, List<MaskingColumnRule>> responseBody = new HashMap<>();
            responseBody.put("items", result);
            logger.debug("MaskingApi.prepareColumnRules completed.");
            return Response.ok(responseBody).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * This function will automatically assign the recipes for
     * columns requested in PrepareColumnsMaskRuleInput file.
     * This function will automatically assign recipes to
     * columns (user explicitly selects the columns).
     * 
     * @param authHeaderValue
     *            - source database target credential info
     * @param prepareDetails
     *            - application classifer, tables of columns etc
     * @return
     */
    @POST
    @Path("/autoAssign")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response autoAssign(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            PrepareColumnsMaskRuleInput prepareDetails) {
        logger.debug("MaskingApi.autoAssign started.");
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(prepareDetails);
            ColumnRuleMgr manager = new ColumnRuleMgr(reposConn);

            // Same request and response shape as prepareColumnRules; only the manager method
            // differs, and it is autoAssign here.
            List<MaskingColumnRule> result = manager.autoAssign(authHeaderValue, prepareDetails);
            Map<String, List<MaskingColumnRule>> responseBody = new HashMap<>();
            responseBody.put("items", result);
            logger.debug("MaskingApi.autoAssign completed.");
            return Response.ok(responseBody).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
}
