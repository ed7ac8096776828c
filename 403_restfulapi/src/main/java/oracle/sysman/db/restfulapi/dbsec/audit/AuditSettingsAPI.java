/*
 * Serves the unified audit policies of one target database over REST: a paginated summary list,
 * the details of one policy, and enable and disable actions. Each endpoint passes a lambda to
 * handleRequestWithContext, and the lambda opens a target connection from the authorization header
 * and the database id before doing its work. Listing builds an AuditPolicySummaryCollectionQuery
 * and wraps it in a CollectionPaginated, while the other endpoints go through AuditPoliciesDAO.
 * Enable and disable differ only in the action word handed to the DAO. initializeManager
 * separately holds a repository connection taken from the execution context.
 */
package oracle.sysman.db.restfulapi.dbsec.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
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

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditPolicySummaryCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.dao.AuditPoliciesDAO;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicyResource;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicySummaryResource;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every endpoint path extends this one, so databaseId is always present and is read as the target
 * GUID.
 */
@Path("/databases/{databaseId}")
public class AuditSettingsAPI extends
        DbAbstractRestAPI
{
    /**
     * One logger shared by all instances, used for the debug traces and the connection error.
     */
    private static final LoggerWrapper s_log     = LoggerWrapper
            .getInstance(
                    AuditSettingsAPI.class);

    // Database repository connection
    private Connection                 m_repConn = null;

    /**
     * Init the connection and associated objects
     *
     * @throws Exception
     */
    @Override
    public void initializeManager() throws Exception {
        // A SQLException is logged and swallowed, so initialization goes on with m_repConn still
        // null; any other exception escapes through the throws clause.
        try {
            m_repConn = EMExecutionContext
                    .getExecutionContext().getConnection();
        } catch (SQLException e) {
            s_log.error(
                    "Error while initializing connection to repos: " + e
                            .getMessage(),
                    e);
        }
    }

    /**
     * Retrieve the audit policies collection
     * 
     * @param dbTargetAuth
     * @param targetGuid
     * @return
     * @throws SQLException
     */
    @GET
    @Path("/auditPolicies")
    @Produces(
            MediaType.APPLICATION_JSON)
    public Response getAuditPolicies(
            @HeaderParam(
                    "ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
            @PathParam(
                    "databaseId") String targetGuid,
            @QueryParam(
                    "page") List<String> pageList,
            @QueryParam(
                    "limit") List<String> limitList,
            @QueryParam(
                    "sort") List<String> sortList)
            throws SQLException {
        // create an end point handler to handle request in context

        return handleRequestWithContext(()-> {
            s_log.debug(
                    "Retrieving Audit Policies Summary started.");
            // A new target connection is made for each request from the header credential and the
            // GUID, and every object built below uses that same connection.
            Connection targetConnection = createConnectionFromHeader(
                    dbTargetAuth,
                    targetGuid);

            // The raw page, limit and sort lists and the full query parameter map are handed to
            // the query, whose constructor passes them to init; this method parses none of them.
            AuditPolicySummaryCollectionQuery apcq = new AuditPolicySummaryCollectionQuery(
                    servletContext, pageList, limitList, sortList,
                    uriInfo.getQueryParameters(),
                    targetConnection);

            // CollectionPaginated gets the request URI info, the connection and the query, and the
            // resulting object is the whole JSON body of the 200 response.
            CollectionPaginated<AuditPolicySummaryResource> apcp = new CollectionPaginated<AuditPolicySummaryResource>(
                    uriInfo, targetConnection, apcq);

            s_log.debug(
                    "Retrieving Audit Policies Summary finished.");
            return Response.ok().entity(
                    apcp).build();

        });
        
    }

    /**
     * Retrieve audit policy details
     * 
     * @param dbTargetAuth
     * @param targetGuid
     * @param auditPolicyName
     * @param pageList
     * @param limitList
     * @param sortList
     * @return
     */
    @GET
    @Path("/auditPolicies/{auditPolicyName}")
    @Produces(
            MediaType.APPLICATION_JSON)
    public Response getAuditPolicy(
            @HeaderParam(
                    "ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
            @PathParam(
                    "databaseId") String targetGuid,
            @PathParam(
                    "auditPolicyName") String auditPolicyName,
            @QueryParam(
                    "page") List<String> pageList,
            @QueryParam(
                    "limit") List<String> limitList,
            @QueryParam(
                    "sort") List<String> sortList) {

        return handleRequestWithContext(
                ()-> {
                    s_log.debug(
                            "Retrieving Audit Policy Details started.");

                    Connection targetConnection = createConnectionFromHeader(
                            dbTargetAuth,
                            targetGuid);

                    // The DAO is built on the per-request connection and looks the policy up by
                    // the name from the path; uriInfo goes along with it, and the returned
                    // resource is sent as the JSON body.
                    AuditPoliciesDAO audDAO = new AuditPoliciesDAO(
                            targetConnection);
                    AuditPolicyResource apr = audDAO.fetchAuditPolicy(
                            auditPolicyName, uriInfo);

                    s_log.debug(
                            "Retrieving Audit Policy Details finished.");
                    return Response.ok().entity(
                            apr).build();

                });

    }

    /**
     * Enable a unified audit policy
     * 
     * @param dbTargetAuth
     * @param targetGuid
     * @param auditPolicyName
     * @param jsonPayload
     */
    @POST
    @Path("/auditPolicies/{auditPolicyName}/actions/enable")
    @Consumes(
            MediaType.APPLICATION_JSON)
    public Response enableAuditPolicy(
            @HeaderParam(
                    "ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
            @PathParam(
                    "databaseId") String targetGuid,
            @PathParam(
                    "auditPolicyName") String auditPolicyName,
            java.util.HashMap<String, Object> jsonPayload)
    {
        return handleRequestWithContext(()-> {
            s_log.debug(
                    "Enabling Audit Policy started.");

            Connection targetConnection = createConnectionFromHeader(
                    dbTargetAuth, targetGuid);

            AuditPoliciesDAO audDAO = new AuditPoliciesDAO(targetConnection);
            // The JSON body is passed unread to the DAO together with the policy name and the
            // action word enable, which is all that separates this endpoint from
            // disableAuditPolicy.
            audDAO.enableDisablePolicy(jsonPayload,auditPolicyName,"enable");

            s_log.debug("Enabling Audit Policy finished.");     
            // Success is answered with 204 and no body.
            return Response.status(Status.NO_CONTENT).build();
        });
    }

    /**
     * Disable a unified audit policy
     * 
     * @param dbTargetAuth
     * @param targetGuid
     * @param auditPolicyName
     * @param jsonPayload
     */
    @POST
    @Path("/auditPolicies/{auditPolicyName}/actions/disable")
    @Consumes(
            MediaType.APPLICATION_JSON)
    public Response disableAuditPolicy(
            @HeaderParam(
                    "ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
            @PathParam(
                    "databaseId") String targetGuid,
            @PathParam(
                    "auditPolicyName") String auditPolicyName,
            java.util.HashMap<String, Object> jsonPayload)
    {
        return handleRequestWithContext(()-> {
            s_log.debug(
                    "Disabling Audit Policy started.");

            Connection targetConnection = createConnectionFromHeader(
                    dbTargetAuth, targetGuid);

            AuditPoliciesDAO audDAO = new AuditPoliciesDAO(targetConnection);
            // Same DAO call as in enableAuditPolicy, with the action word disable instead.
            audDAO.enableDisablePolicy(jsonPayload,auditPolicyName,"disable");

            s_log.debug("Disabling Audit Policy finished.");     
            return Response.status(Status.NO_CONTENT).build(); 
        });
    }
}
