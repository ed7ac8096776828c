/*
 * Serves a JSON GET endpoint that lists privilege analysis captures for one target database.
 * initializeManager fetches a repository connection from the execution context, and if that fails
 * it only logs the error. Each request opens a target connection from the credential header and
 * the database id. It then checks that the session user holds both the CAPTURE_ADMIN and
 * SELECT_CATALOG_ROLE roles. Only after both checks pass is the connection handed to a paginated
 * capture collection, which becomes the response entity.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.query.PrivilegeAnalysisCaptureSummaryQueries;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureCollection;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/databases/{databaseId}")
public class PrivilegeAnalysisAPI extends DbAbstractRestAPI {

	private static final LoggerWrapper logger = LoggerWrapper.getInstance(PrivilegeAnalysisAPI.class);

	private Connection m_repConn;

	@Override
	public void initializeManager() throws Exception
	{
		try
		{
			// A SQLException here is caught and logged rather than rethrown, so m_repConn stays
			// null and initialization still completes.
			m_repConn =	EMExecutionContext.getExecutionContext().getConnection();
		}
		catch(SQLException e)
		{
			logger.error("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}

	@GET
	@Path("/privilegeAnalysisCaptures")
	@Produces(MediaType.APPLICATION_JSON)
	public Response listPrivilegeAnalysisCaptures(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCreds, @PathParam(PrivilegeAnalysisConstants.DB_ID_PATH_PARAMETER) String dbId)
	{
		logger.debug("Privilege Analysis started");

		// All request work runs inside the lambda passed to handleRequestWithContext, and whatever
		// that call returns is sent back unchanged.
		Response response = handleRequestWithContext(() -> {

			Connection targetConnection = createConnectionFromHeader(dbTargetCreds, dbId);
			// The role checks run before any capture data is read, so a caller without the
			// required roles gets a NotAuthorizedException instead of a partial listing.
			validateNamedCredential(targetConnection);
			PrivilegeAnalysisCaptureCollection privAnalyBC = new PrivilegeAnalysisCaptureCollection(servletContext,uriInfo);
			// The collection is built from the request's uriInfo, the already validated target
			// connection and the capture collection, and it is returned directly as the entity.
			CollectionPaginated<PrivilegeAnalysisCaptureSummary> privAnalyCP =
					new CollectionPaginated<PrivilegeAnalysisCaptureSummary>(uriInfo, targetConnection, privAnalyBC);

			logger.debug("PrivilegeAnalysisAPI.listPrivilegeAnalysisCaptures executed");
			return Response.ok().entity(privAnalyCP).build();
		});
		return response;
	}

	/**
	 * CAPTURE_ADMIN is checked first, so a user missing both roles sees only the CAPTURE_ADMIN
	 * message.
	 */
	protected static void validateNamedCredential(Connection connection) throws EMCredentialException, SQLException
	{
		if(!validateNamedCredentialCaptureAdminRole(connection))
			throw new NotAuthorizedException(PrivilegeAnalysisConstants.INSUFFICIENT_CAPTURE_ADMIN_ROLE_MESSAGE);
		if(!validateNamedCredentialSelectCatalogRole(connection))
			throw new NotAuthorizedException(PrivilegeAnalysisConstants.INSUFFICIENT_SELECT_CATALOG_ROLE_MESSAGE);
	}

	/**
	 * True when the session user holds CAPTURE_ADMIN. The statement is closed even if the query
	 * throws.
	 */
	private static boolean validateNamedCredentialCaptureAdminRole(Connection connection) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;

		try {
			preparedStatement = connection.prepareStatement(PrivilegeAnalysisCaptureSummaryQueries.GET_CAPTURE_ADMIN_ROLE_PRIVILEGE);
			rs = preparedStatement.executeQuery();
			// Any returned row counts as the role being granted; the row's contents are never
			// read.
			boolean isEmpty = isResultSetEmpty(rs);
			return !isEmpty;
		} finally {
			JDBCUtil.close(preparedStatement, rs);
		}
	}

	/**
	 * True when the session user holds SELECT_CATALOG_ROLE. The statement is closed even if the
	 * query throws.
	 */
	private static boolean validateNamedCredentialSelectCatalogRole(Connection connection) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;

		try {
			preparedStatement = connection.prepareStatement(PrivilegeAnalysisCaptureSummaryQueries.GET_SELECT_CATALOG_ROLE_PRIVILEGE);
			rs = preparedStatement.executeQuery();
			boolean isEmpty = isResultSetEmpty(rs);
			return !isEmpty;
		} finally {
			JDBCUtil.close(preparedStatement, rs);
		}
	}

	/**
	 * Calling next() moves the cursor one row forward, so a caller cannot read that row again
	 * afterwards.
	 */
	private static boolean isResultSetEmpty(ResultSet rs) throws SQLException {
		boolean isResultSetEmpty = !rs.next();
		return isResultSetEmpty;
	}

}
