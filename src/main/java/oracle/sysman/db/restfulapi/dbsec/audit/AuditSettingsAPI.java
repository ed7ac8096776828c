/*
 * Exposes REST endpoints for reading and changing audit settings on a target database, all under a
 * path keyed by a database id. The settings covered are audit policies, auditing privileges,
 * roles, components, dbVault component entities, audit purge jobs, audit application contexts,
 * context namespaces and a settings summary. Every handler follows one pattern inside
 * handleRequestWithContext: it opens a connection to the target from the
 * ORCL-EM-DBTARGET-AUTHORIZATION header and the databaseId path value, then delegates to a
 * configurator or collection-query class. It then builds the Response and closes the connection in
 * a finally block. List endpoints wrap a collection query in CollectionPaginated, driven by the
 * page, limit and sort query parameters. Changing endpoints answer 201 with a Location taken from
 * the resource's self link, 200 with the resource, or 204 with no body.
 */
package oracle.sysman.db.restfulapi.dbsec.audit;

import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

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

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.audit.auditApplicationContext.AuditApplicationContextConfigurator;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditApplicationContextCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditDbVaultComponentObjectCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditPolicySummaryCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditSettingsStatisticsCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditSystemPrivilegeCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditTargetComponentCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.AuditTargetRolesCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.NamespaceCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.collection.PurgeJobSummaryCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.audit.dao.AuditPolicyConfigurator;
import oracle.sysman.db.restfulapi.dbsec.audit.purgeJobSettings.PurgeJobConfigurator;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditApplicationContext;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditDbVaultComponentObject;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicyResource;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicySummaryResource;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditSettingsStatistic;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditSystemPrivilege;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditTargetComponent;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditTargetRole;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.Namespace;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.PurgeJobSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every path below is relative to this one, so each handler receives the database id as the
 * databaseId path parameter, bound to the argument named targetGuid.
 */
@Path("/databases/{databaseId}")
public class AuditSettingsAPI extends DbAbstractRestAPI {
	/**
	 * Class-wide logger. Each handler logs a debug line when it starts and another in its finally
	 * block, so the finished line appears even when the work throws.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AuditSettingsAPI.class);
	/**
	 * Repository connection taken from the execution context. It stays null if initializeManager
	 * cannot get one, because that SQLException is logged and not rethrown.
	 */
	private Connection m_repConn = null;

	/**
	 * Catches only SQLException from getConnection and logs it instead of rethrowing, so a failed
	 * lookup does not abort initialization. Any other exception still propagates through the
	 * declared throws Exception.
	 */
	@Override
	public void initializeManager() throws Exception {

		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
		}

	}

	/**
	 * Lists audit policy summaries for the target, paged and sorted by the page, limit and sort
	 * query values, and answers 200 with the paginated collection.
	 */
	@GET
	@Path("/auditPolicies")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAuditPolicies(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) throws SQLException {
		// The work is passed as a lambda to the inherited handleRequestWithContext, and whatever
		// that call returns is this method's result.
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Audit Policies Summary started.");
			// The connection is opened before the try. If opening fails, there is nothing for the
			// finally to close; once it is open, every exit path closes it.
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				// The collection query receives the raw page, limit and sort lists, the full
				// query-parameter map and the open connection. This handler does no parsing of
				// those values itself.
				AuditPolicySummaryCollectionQuery auditPolicyCollection = new AuditPolicySummaryCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				// The paginated wrapper is built while the connection is still open. Anything it
				// needs from the database must be read here, because the finally closes the
				// connection before the response body is written.
				CollectionPaginated<AuditPolicySummaryResource> auditPolicyCollectionPaginated = new CollectionPaginated<>(
						uriInfo, targetConnection, auditPolicyCollection);
				return Response.ok().entity(auditPolicyCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving Audit Policies Summary finished.");
				// Releases the per-request target connection whether building the result succeeded
				// or threw.
				JDBCUtil.close(targetConnection);
			}

		});
	}

	/**
	 * Fetches a single audit policy named in the path and returns it with status 200.
	 * fetchAuditPolicy receives the request's uriInfo along with the name.
	 */
	@GET
	@Path("/auditPolicies/{auditPolicyName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("auditPolicyName") String auditPolicyName,
			@QueryParam("page") List<String> pageList, @QueryParam("limit") List<String> limitList,
			@QueryParam("sort") List<String> sortList) {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Audit Policy Details started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				AuditPolicyResource apr = policyConfigurator.fetchAuditPolicy(auditPolicyName, uriInfo);
				return Response.ok().entity(apr).build();
			} finally {
				s_log.debug("Retrieving Audit Policy Details finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Enables the named policy. The JSON body is handed unchanged to the configurator together
	 * with the action string, and success yields 204 with no body.
	 */
	@POST
	@Path("/auditPolicies/{auditPolicyName}/actions/enable")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response enableAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("auditPolicyName") String auditPolicyName,
			HashMap<String, Object> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Enabling Audit Policy started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				// enableDisablePolicy serves both this handler and disableAuditPolicy, and this
				// literal is the only argument that tells the two calls apart.
				policyConfigurator.enableDisablePolicy(jsonPayload, auditPolicyName, "enable");
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Enabling Audit Policy finished.");
				JDBCUtil.close(targetConnection);
			}
		});

	}

	/**
	 * Counterpart of enableAuditPolicy, with the same payload handling and the same 204 response.
	 */
	@POST
	@Path("/auditPolicies/{auditPolicyName}/actions/disable")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response disableAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("auditPolicyName") String auditPolicyName,
			HashMap<String, Object> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Disabling Audit Policy started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				// Same configurator call as in enableAuditPolicy; only the action literal differs.
				policyConfigurator.enableDisablePolicy(jsonPayload, auditPolicyName, "disable");
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Disabling Audit Policy finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Drops the named policy through the configurator and answers 204. No request body is read.
	 */
	@DELETE
	@Path("/auditPolicies/{auditPolicyName}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response deleteAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("auditPolicyName") String auditPolicyName) {
		return handleRequestWithContext(() -> {
			s_log.debug("Deleting Audit Policy started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				policyConfigurator.deletePolicy(auditPolicyName);
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Deleting Audit Policy finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Lists auditing privileges for the target, paged through CollectionPaginated in the same way
	 * as the policy list.
	 */
	@GET
	@Path("/auditingPrivileges")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAuditingPrivileges(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving auditing privileges started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditSystemPrivilegeCollectionQuery systemPrivileges = new AuditSystemPrivilegeCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(),
						targetConnection);
				CollectionPaginated<AuditSystemPrivilege> systemPrivilegesPaginated = new CollectionPaginated<>(uriInfo,
						targetConnection, systemPrivileges);
				return Response.ok().entity(systemPrivilegesPaginated).build();
			} finally {
				s_log.debug("Retrieving auditing privileges finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Lists the target's roles, with the same page, limit and sort handling as the other
	 * collection endpoints.
	 */
	@GET
	@Path("/roles")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetRoles(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving target roles started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditTargetRolesCollectionQuery roleCollection = new AuditTargetRolesCollectionQuery(servletContext,
						pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<AuditTargetRole> roleCollectionPaginated = new CollectionPaginated<>(uriInfo,
						targetConnection, roleCollection);
				return Response.ok().entity(roleCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving target roles finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Lists the target's components using the shared collection-query and pagination pattern.
	 */
	@GET
	@Path("/components")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetComponents(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving target components started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditTargetComponentCollectionQuery componentCollection = new AuditTargetComponentCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<AuditTargetComponent> componentCollectionPaginated = new CollectionPaginated<>(
						uriInfo, targetConnection, componentCollection);

				return Response.ok().entity(componentCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving target components finished.");
				JDBCUtil.close(targetConnection);
			}
		});

	}

	/**
	 * Lists the entities of one dbVault component named in the path. Apart from the extra
	 * componentName argument, the collection query is built exactly like the other lists.
	 */
	@GET
	@Path("/dbVaultComponents/{componentName}/entities")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDbVaultComponents(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("componentName") String componentName,
			@QueryParam("page") List<String> pageList, @QueryParam("limit") List<String> limitList,
			@QueryParam("sort") List<String> sortList) throws SQLException, NotAuthorizedOrNotFoundException {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving dbVault components objects started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				// componentName is passed to the query constructor as a trailing argument, after
				// the connection.
				AuditDbVaultComponentObjectCollectionQuery dbVaultComponentCollection = new AuditDbVaultComponentObjectCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection,
						componentName);
				CollectionPaginated<AuditDbVaultComponentObject> dbVaultComponentCollectionPaginated = new CollectionPaginated<>(
						uriInfo, targetConnection, dbVaultComponentCollection);
				return Response.ok().entity(dbVaultComponentCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving dbVault components objects finished.");
				JDBCUtil.close(targetConnection);
			}
		});

	}

	/**
	 * Creates an audit policy from the JSON body and answers 201 Created, with the new policy
	 * resource as the body.
	 */
	@POST
	@Path("/auditPolicies")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, HashMap<String, Object> jsonPayload)
			throws SQLException, Exception {
		return handleRequestWithContext(() -> {
			s_log.debug("Creating Audit Policy started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				AuditPolicyResource auditPolicy = policyConfigurator.createPolicy(jsonPayload, uriInfo);
				// The Location header comes from the resource's self link, so createPolicy must
				// return a resource whose links map holds a self entry. URI.create rejects a
				// malformed href with IllegalArgumentException, and JAX-RS resolves a relative one
				// against the application's base URI.
				return Response.created(URI.create(auditPolicy.getLinks().get("self").getHref()))
						.entity(auditPolicy).build();
			} finally {
				s_log.debug("Creating Audit Policy finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Applies an edit to the named policy, then reads it back, so the 200 body shows the policy as
	 * stored after the edit rather than echoing the submitted payload.
	 */
	@PATCH
	@Path("/auditPolicies/{auditPolicyName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response editAuditPolicy(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("auditPolicyName") String auditPolicyName,
			HashMap<String, Object> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Editing Audit Policy started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditPolicyConfigurator policyConfigurator = new AuditPolicyConfigurator(targetConnection);
				policyConfigurator.editPolicy(jsonPayload, auditPolicyName, uriInfo);
				// This read must come after editPolicy; fetching first would return the state from
				// before the edit.
				AuditPolicyResource apr = policyConfigurator.fetchAuditPolicy(auditPolicyName, uriInfo);
				return Response.ok().entity(apr).build();
			} finally {
				s_log.debug("Editing Audit Policy finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Creates an audit purge job from the JSON body. Like createAuditPolicy, it answers 201 with a
	 * Location taken from the returned summary's self link.
	 */
	@POST
	@Path("/auditPurgeJobs")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createPurgeJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, HashMap<String, Object> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Creating Purge Job started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobConfigurator purgeConfigurator = new PurgeJobConfigurator(targetConnection);
				// createPurgeJob receives uriInfo as well as the payload, and the summary it
				// returns supplies the self link read below.
				PurgeJobSummary purgeJob = purgeConfigurator.createPurgeJob(jsonPayload, uriInfo);
				return Response.created(URI.create(purgeJob.getLinks().get("self").getHref())).entity(purgeJob)
						.build();
			} finally {
				s_log.debug("Creating Purge Job finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Deletes the purge job named in the path and answers 204.
	 */
	@DELETE
	@Path("/auditPurgeJobs/{purgeJobName}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response deletePurgeJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("purgeJobName") String purgeJobName) {
		return handleRequestWithContext(() -> {
			s_log.debug("Deleting Purge Job started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobConfigurator purgeConfigurator = new PurgeJobConfigurator(targetConnection);
				purgeConfigurator.deletePurgeJob(purgeJobName);
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Deleting Purge Job finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Edits the named purge job. Unlike the other handlers that take a body, this one binds it as
	 * a map from string keys to Integer values, so each value sent is expected to be a whole
	 * number.
	 */
	@PATCH
	@Path("/auditPurgeJobs/{purgeJobName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response editPurgeJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("purgeJobName") String purgeJobName,
			HashMap<String, Integer> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Editing Purge Job started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobConfigurator purgeConfigurator = new PurgeJobConfigurator(targetConnection);
				// editPurgeJob returns the updated summary directly, so unlike editAuditPolicy no
				// second fetch is made.
				PurgeJobSummary purgeJob = purgeConfigurator.editPurgeJob(purgeJobName, jsonPayload);
				// unsetLinks is applied before the summary is returned. createPurgeJob does not do
				// this, because there the self link is read for the Location header.
				purgeJob.unsetLinks();
				return Response.ok().entity(purgeJob).build();
			} finally {
				s_log.debug("Editing Purge Job finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Enables the named purge job. No body is read, and success answers 204.
	 */
	@POST
	@Path("/auditPurgeJobs/{purgeJobName}/actions/enable")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response enablePurgeJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("purgeJobName") String purgeJobName) {
		return handleRequestWithContext(() -> {
			s_log.debug("Enable Purge Job started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobConfigurator purgeConfigurator = new PurgeJobConfigurator(targetConnection);
				purgeConfigurator.enablePurgeJob(purgeJobName);
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Enable Purge Job finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Counterpart of enablePurgeJob. Here enable and disable use separate configurator methods
	 * instead of an action string.
	 */
	@POST
	@Path("/auditPurgeJobs/{purgeJobName}/actions/disable")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response disablePurgeJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @PathParam("purgeJobName") String purgeJobName) {
		return handleRequestWithContext(() -> {
			s_log.debug("Disable Purge Job started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobConfigurator purgeConfigurator = new PurgeJobConfigurator(targetConnection);
				purgeConfigurator.disablePurgeJob(purgeJobName);
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Disable Purge Job finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Lists purge job summaries for the target with the shared page, limit and sort handling.
	 */
	@GET
	@Path("/auditPurgeJobs")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPurgeJobs(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList)
			throws SQLException {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Purge Jobs Summary started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				PurgeJobSummaryCollectionQuery purgeJobCollection = new PurgeJobSummaryCollectionQuery(servletContext,
						pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<PurgeJobSummary> purgeJobCollectionPaginated = new CollectionPaginated<>(uriInfo,
						targetConnection, purgeJobCollection);
				return Response.ok().entity(purgeJobCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving Purge Jobs Summary finished.");
				JDBCUtil.close(targetConnection);
			}

		});
	}

	/**
	 * Lists audit application contexts for the target, paginated like the other collections.
	 */
	@GET
	@Path("/auditApplicationContexts")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAuditContexts(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList)
			throws SQLException {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Audit Application Contexts Summary started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditApplicationContextCollectionQuery applicationContextCollection = new AuditApplicationContextCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<AuditApplicationContext> applicationContextCollectionPaginated = new CollectionPaginated<>(
						uriInfo, targetConnection, applicationContextCollection);
				return Response.ok().entity(applicationContextCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving Audit Application Contexts Summary finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Creates an audit application context from the JSON body through the configurator's addUsers.
	 * It answers 201 with the created context as the body and a Location from its self link.
	 */
	@POST
	@Path("/auditApplicationContexts")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createAuditApplicationContext(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, HashMap<String, Object> jsonPayload) {
		return handleRequestWithContext(() -> {
			s_log.debug("Creation of an audit application context started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditApplicationContextConfigurator auditAppContextConfigurator = new AuditApplicationContextConfigurator(
						targetConnection);
				// addUsers returns the resource used for both the response body and the Location
				// header, so it must carry a self link.
				AuditApplicationContext auditApplicationContextCreated = auditAppContextConfigurator
						.addUsers(jsonPayload, uriInfo);
				return Response
						.created(URI.create(auditApplicationContextCreated.getLinks().get("self").getHref()))
						.entity(auditApplicationContextCreated).build();
			} finally {
				s_log.debug("Creation of an audit application context finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Deletes one audit application context, identified by the id in the path, through
	 * deleteAppContext and answers 204.
	 */
	@DELETE
	@Path("/auditContexts/{auditApplicationContextId}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response deleteAuditApplicationContext(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid,
			@PathParam("auditApplicationContextId") String auditApplicationContextId) {

		return handleRequestWithContext(() -> {
			s_log.debug("Deleting Application Context started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditApplicationContextConfigurator auditAppContextConfigurator = new AuditApplicationContextConfigurator(
						targetConnection);
				auditAppContextConfigurator.deleteAppContext(auditApplicationContextId);
				return Response.status(Status.NO_CONTENT).build();
			} finally {
				s_log.debug("Deleting Application Context finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

	/**
	 * Lists context namespaces for the target, paginated like the other collections.
	 */
	@GET
	@Path("/auditContextNamespaces")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getNameSpaces(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList)
			throws SQLException {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Audit Application Contexts Summary started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				NamespaceCollectionQuery nameSpaceCollection = new NamespaceCollectionQuery(servletContext, pageList,
						limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<Namespace> nameSpaceCollectionPaginated = new CollectionPaginated<>(uriInfo,
						targetConnection, nameSpaceCollection);
				return Response.ok().entity(nameSpaceCollectionPaginated).build();
			} finally {
				s_log.debug("Retrieving Audit Application Contexts Summar finished.");
				JDBCUtil.close(targetConnection);
			}
		});

	}
	
	/**
	 * Returns audit settings statistics for the target as a paginated collection, so even this
	 * summary honours page, limit and sort.
	 */
	@GET
	@Path("/auditSettingsSummary")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAuditSettingsSummary(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
			@PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) throws SQLException {
		return handleRequestWithContext(() -> {
			s_log.debug("Retrieving Audit Settings Summary started.");
			Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
			try {
				AuditSettingsStatisticsCollectionQuery auditSettingsStatisticsCollection = new AuditSettingsStatisticsCollectionQuery(
						servletContext, pageList, limitList, sortList, uriInfo.getQueryParameters(), targetConnection);
				CollectionPaginated<AuditSettingsStatistic> auditSettingsPaginated = new CollectionPaginated<>(uriInfo,
						targetConnection, auditSettingsStatisticsCollection);
				return Response.ok().entity(auditSettingsPaginated).build();
			} finally {
				s_log.debug("Retrieving Audit Settings Summary finished.");
				JDBCUtil.close(targetConnection);
			}
		});
	}

}
