/*
 * Serves a target database's privilege analysis captures as JSON REST endpoints under
 * /databases/{databaseId}: list, create, fetch, delete, delete a run, enable, disable, generate a
 * report and list report rows. Each handler runs as a lambda passed to the inherited
 * handleRequestWithContext. Inside, it opens a target connection from the credentials header and
 * database id, checks the credential with PrivilegeAnalysisCredentialValidator, then gives the
 * work to a capture manager or a paginated collection. Try-with-resources closes that connection
 * when the lambda's block exits, normally or by exception. The delete, delete-run, enable, disable
 * and generate-report endpoints first refuse a capture that isOra$dependencyCapture flags.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis;

import java.sql.Connection;
import java.sql.SQLException;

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
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisCreateCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisDeleteCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisDeleteCaptureRunManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisDisableCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisEnableCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisGenerateReportManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisListCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.CreatePrivilegeAnalysisCaptureDetails;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureCollection;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureReportCollection;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureViewReportSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.validation.PrivilegeAnalysisCredentialValidator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Privilege Analysis API class
 * 
 */
@Path("/databases/{databaseId}")
public class PrivilegeAnalysisAPI extends DbAbstractRestAPI
{
	private static final LoggerWrapper logger = LoggerWrapper
			.getInstance(PrivilegeAnalysisAPI.class);

	/**
	 * Repository connection set by initializeManager; it stays null if that method has not run or
	 * its lookup failed on the first call.
	 */
	private Connection m_repConn;

	/**
	 * Base-class hook that stores the current execution context's connection in m_repConn.
	 */
	@Override
	public void initializeManager() throws Exception
	{

		try
		{
			m_repConn = EMExecutionContext
					.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			// A SQLException is only logged and not rethrown, so initialization returns normally
			// and m_repConn keeps whatever value it held before.
			logger.error(
					"Error while initializing connection to repos: "
							+ e.getMessage(), e);
		}

	}

	/**
	 * Returns one page of capture summaries for the database as a 200 response.
	 */
	@GET
	@Path("/privilegeAnalysisCaptures")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listPrivilegeAnalysisCaptures(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId) throws SQLException
	{

		logger.debug("List all Privilege Analysis captures started");

		return handleRequestWithContext(() -> {

			// createConnectionFromHeader builds the target connection from the authorization
			// header value and the database id. Every endpoint below opens its connection the same
			// way, and all later work in the block uses it.
			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				// The credential check runs before any collection or manager is built, so any
				// exception it raises ends the request before the capture data is touched.
				// Try-with-resources still closes the connection.
				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				// The collection is bound to the servlet context and initialised from the
				// request's uriInfo before CollectionPaginated receives it together with the same
				// uriInfo and the open connection.
				final PrivilegeAnalysisCaptureCollection privAnalyBC = new PrivilegeAnalysisCaptureCollection(
						servletContext);
				privAnalyBC.init(uriInfo);

				final CollectionPaginated<PrivilegeAnalysisCaptureSummary> privAnalyCP = new CollectionPaginated<PrivilegeAnalysisCaptureSummary>(
						uriInfo, targetConnection, privAnalyBC);

				logger.debug(
						"PrivilegeAnalysisAPI.listPrivilegeAnalysisCaptures executed");

				return Response.ok().entity(privAnalyCP).build();
			}
		});

	}

	/**
	 * Creates a capture from the JSON body and answers 201 Created with the new capture summary as
	 * body.
	 */
	@POST
	@Path("/privilegeAnalysisCaptures")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createPrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			CreatePrivilegeAnalysisCaptureDetails createPACaptureDetails)
	{

		logger.debug("Create Privilege Analysis Capture started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisCreateCaptureManager privAnalyCreateManager = new PrivilegeAnalysisCreateCaptureManager(
						servletContext, targetConnection, uriInfo,
						createPACaptureDetails);

				// The manager holds the request body, connection and uriInfo given at
				// construction, so createCapture takes no arguments.
				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyCreateManager
						.createCapture();

				// addLinks fills the summary's links and returns its href, which becomes the
				// Location URI of the 201 response.
				final String href = privAnalyCapture.addLinks(uriInfo);

				logger.debug(
						"PrivilegeAnalysisAPI.createPrivilegeAnalysisCapture executed");

				return Response
						.created(UriBuilder.fromUri(href).build())
						.entity(privAnalyCapture).build();
			}
		});

	}

	/**
	 * Fetches a single capture by captureId through the list manager and returns it with its links
	 * filled in.
	 */
	@GET
	@Path("/privilegeAnalysisCaptures/{captureId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId) throws SQLException
	{
		logger.debug("List Privilege Analysis Capture started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisListCaptureManager privAnalyManager = new PrivilegeAnalysisListCaptureManager(
						servletContext, targetConnection, uriInfo, captureId);

				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyManager
						.listCapture();

				final String href = privAnalyCapture.addLinks(uriInfo);

				logger.debug(
						"PrivilegeAnalysisAPI.listPrivilegeAnalysisCapture executed");

				return Response.ok(UriBuilder.fromUri(href).build())
						.entity(privAnalyCapture).build();

			}
		});

	}

	/**
	 * Deletes a whole capture and answers 204 No Content with no body.
	 */
	@DELETE
	@Path("/privilegeAnalysisCaptures/{captureId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deletePrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId) 
	{
		logger.debug("Delete Privilege Analysis Capture started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisDeleteCaptureManager privAnalyDeleteManager = new PrivilegeAnalysisDeleteCaptureManager(
						servletContext, targetConnection, uriInfo, captureId);
				
				// The guard comes before deleteCapture, so a capture flagged by
				// isOra$dependencyCapture is never removed. The client instead gets an
				// InvalidParameterException carrying the ORA$DEPENDENCY_DELETION text from the
				// privilege message bundle.
				if (privAnalyDeleteManager.isOra$dependencyCapture(captureId))
					throw new InvalidParameterException(
							CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
									"ORA$DEPENDENCY_DELETION"));

				privAnalyDeleteManager.deleteCapture();

				logger.debug(
						"PrivilegeAnalysisAPI.deletePrivilegeAnalysisCapture executed");

				return Response.noContent().build();
			}
		});

	}

	/**
	 * Deletes one named run of a capture. JAX-RS passes runName as null when the query parameter
	 * is absent, and the run manager receives it unchanged.
	 */
	@DELETE
	@Path("/privilegeAnalysisCaptures/{captureId}/actions/deleteRun")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteRunPrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId,
			@QueryParam("runName") String runName) 
	{

		logger.debug("Delete Privilege Analysis Capture Run started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisDeleteCaptureRunManager privAnalyDeleteRunManager = new PrivilegeAnalysisDeleteCaptureRunManager(
						servletContext, targetConnection, uriInfo, captureId,
						runName);

				// Same guard and same ORA$DEPENDENCY_DELETION message as the whole-capture delete,
				// checked before deleteCaptureRun.
				if (privAnalyDeleteRunManager.isOra$dependencyCapture(captureId))
					throw new InvalidParameterException(
							CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
									"ORA$DEPENDENCY_DELETION"));

				privAnalyDeleteRunManager.deleteCaptureRun();

				logger.debug(
						"PrivilegeAnalysisAPI.deletePrivilegeAnalysisCaptureRun executed");

				return Response.noContent().build();

			}

		});

	}

	/**
	 * Enables a capture, taking an optional runName from the query string and time details from
	 * the JSON body. It returns the updated summary with status 200.
	 */
	@POST
	@Path("/privilegeAnalysisCaptures/{captureId}/actions/enable")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response enablePrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId,
			@QueryParam("runName") String runName,
			PrivilegeAnalysisTimeDetails timeDetails) throws SQLException
	{

		logger.debug("Enable Privilege Analysis capture started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisEnableCaptureManager privAnalyEnableManager = new PrivilegeAnalysisEnableCaptureManager(
						servletContext, targetConnection, uriInfo, captureId,
						timeDetails, runName);

				// Only a capture that passes this check reaches enableCapture; a flagged one fails
				// with the ORA$DEPENDENCY_ENABLE message.
				if (privAnalyEnableManager.isOra$dependencyCapture(captureId))
					throw new InvalidParameterException(
							CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
									"ORA$DEPENDENCY_ENABLE"));

				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyEnableManager
						.enableCapture();
				// addLinks is called for its effect on the summary. Its returned href is not
				// needed because this action answers 200 rather than 201 with a Location.
				privAnalyCapture.addLinks(uriInfo);

				logger.debug(
						"PrivilegeAnalysisAPI.enablePrivilegeAnalysisCapture executed");

				return Response.ok().entity(privAnalyCapture).build();

			}

		});

	}

	/**
	 * Disables a capture with the same request shape as enable, except that there is no runName
	 * parameter.
	 */
	@POST
	@Path("/privilegeAnalysisCaptures/{captureId}/actions/disable")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response disablePrivilegeAnalysisCapture(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId,
			PrivilegeAnalysisTimeDetails timeDetails) throws SQLException
	{

		logger.debug("Disable Privilege Analysis capture started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisDisableCaptureManager privAnalyDisableManager = new PrivilegeAnalysisDisableCaptureManager(
						servletContext, targetConnection, uriInfo, captureId,
						timeDetails);

				// A flagged capture fails with the ORA$DEPENDENCY_DISABLE message before
				// disableCapture can run.
				if (privAnalyDisableManager.isOra$dependencyCapture(captureId))
					throw new InvalidParameterException(
							CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
									"ORA$DEPENDENCY_DISABLE"));

				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyDisableManager
						.disableCapture();
				// Links are added for the same reason as in enable: the summary is the 200 body
				// and no Location header is built.
				privAnalyCapture.addLinks(uriInfo);

				logger.debug(
						"PrivilegeAnalysisAPI.disablePrivilegeAnalysisCapture executed");

				return Response.ok().entity(privAnalyCapture).build();

			}
		});

	}

	/**
	 * Generates a report for a capture. The dependency parameter is a boxed Boolean, so a missing
	 * query parameter arrives as null rather than false, and the manager receives that null along
	 * with runName and the time details.
	 */
	@POST
	@Path("/privilegeAnalysisCaptures/{captureId}/actions/generateReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response generateReport(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId,
			@QueryParam("runName") String runName,
			@QueryParam("dependency") Boolean dependency,
			PrivilegeAnalysisTimeDetails timeDetails) throws SQLException
	{

		logger.debug("Generate Privilege Analysis capture report started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				final PrivilegeAnalysisGenerateReportManager privAnalyGenerateReportManager = new PrivilegeAnalysisGenerateReportManager(
						servletContext, targetConnection, uriInfo, captureId,
						timeDetails, runName, dependency);

				// A flagged capture fails with the ORA$DEPENDENCY_GENERATE message before
				// generateReport runs.
				if (privAnalyGenerateReportManager
						.isOra$dependencyCapture(captureId))
					throw new InvalidParameterException(
							CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
									"ORA$DEPENDENCY_GENERATE"));

				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyGenerateReportManager
						.generateReport();
				// As with enable and disable, the summary gets its links and is returned with
				// status 200.
				privAnalyCapture.addLinks(uriInfo);

				logger.debug(
						"PrivilegeAnalysisAPI.generateReport executed");

				return Response.ok().entity(privAnalyCapture).build();

			}

		});

	}

	/**
	 * Returns paginated report rows for one capture, found by captureId.
	 */
	@GET
	@Path("/privilegeAnalysisCaptures/{captureId}/report")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listReport(
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION")String dbTargetCreds,
			@PathParam("databaseId") String dbId,
			@PathParam("captureId") String captureId) throws SQLException
	{
		logger.debug("List Privilege Analysis summary report started");

		return handleRequestWithContext(() -> {

			try (final Connection targetConnection = createConnectionFromHeader(
					dbTargetCreds, dbId))
			{

				PrivilegeAnalysisCredentialValidator
						.validatePACredential(targetConnection);

				// The capture is fetched by id first because the report collection below is given
				// the capture's name, not its id.
				final PrivilegeAnalysisListCaptureManager privAnalyManager = new PrivilegeAnalysisListCaptureManager(
						servletContext, targetConnection, uriInfo, captureId);

				final PrivilegeAnalysisCaptureSummary privAnalyCapture = privAnalyManager
						.listCapture();

				final PrivilegeAnalysisCaptureReportCollection privAnalyRC = new PrivilegeAnalysisCaptureReportCollection(
						servletContext);

				// The name is set before init(uriInfo), so it is already on the collection when
				// init runs and when CollectionPaginated uses the collection with the target
				// connection.
				privAnalyRC.setCaptureName(privAnalyCapture.getName());
				privAnalyRC.init(uriInfo);

				final CollectionPaginated<PrivilegeAnalysisCaptureViewReportSummary> privAnalyVRS = new CollectionPaginated<PrivilegeAnalysisCaptureViewReportSummary>(
						uriInfo, targetConnection, privAnalyRC);

				logger.debug(
						"PrivilegeAnalysisAPI.listReport executed");

				// The paginated wrapper is the 200 body, just as in the capture list endpoint.
				return Response.ok().entity(privAnalyVRS).build();
			}
		});

	}

}
