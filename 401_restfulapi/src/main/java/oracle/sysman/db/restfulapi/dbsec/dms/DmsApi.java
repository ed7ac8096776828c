package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Message;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.PrincipalActionDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Column;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.DatabaseDirectory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.DatabaseObject;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.NamedCredentialSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Principal;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Schema;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Tablespace;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.ColumnCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.DatabaseDirectoryCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.DatabaseObjectCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.SchemaCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.TablespaceCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.DashboardManager;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.TimezonesDisplay;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Main API class for DMS REST APIs
 * https://target:port/em/dms/
 */
@Path("/dms")
@DmsAuthorized
public class DmsApi extends DmsAbstractRestApi {

	// Logger 
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(DmsApi.class);

	/**
	 * Get principals which can have either some privilege on some database/column or can be granted/revoked with that privilege
	 * 
	 * 	
	 * Get principals is thru this REST API
	 * http://xxx.xxx.xxx.xxx:port/em/dms/principals
	 *
	 * Request payload is effectively provided by query parameters.
	 *
	 * Pagination not supported.
	 *
	 * @param resourceId eg targetId (masking) OR targetId.SCHEMA.objectName.columnName (discovery)
	 * @param privilegeName eg DATA_RULE/MATCHING_VALUE_REPLACEMENT/MASKING or COLUMN_DISCOVERY (see MaskingInfo.PRIV)
	 * @param action indicates the purpose, either "grant" or "revoke"
	 * 			for grant, the list of principals returned consists of those who don't have the requested privilege
	 *          for revoke, the list of principals returned consists of those who have the requested privilege
	 * @param typeList indicates whether we need administrators, roles, or both
	 * @return JSON response 
	 * {
	 *     "principals": [							// list of principals with same principal type and resource type as the requested principal
	 *     			{
	 *     				"id":string,			// id of the principal 	(givenName for admins, name for roles)
	 *     				"name":string,			// name of the principal 	(same as id for admins, but in the case of roles name is "Role - <roleName>")
	 *     				"type":string,			// principal type : "administrator" or "role"
	 *     			}
	 *     			,...
	 *	   ]
	 * }
	 */
	@GET
	@Path("/principals")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response getPrincipals(@QueryParam("resourceId") String resourceId,
			@QueryParam("privilegeName") String privilegeName,
			@QueryParam("action") String action,
			@QueryParam("type") List<String> typeList)
	{
		logger.debug("DmsApi.getPrincipals started");
		try
		{
			// The context must be set before reposConn or the security context is used. The
			// finally block clears it on every path, including the early returns from catch.
			setContext();
			DMSUtils.validateParameters(new Parameter("resourceId", resourceId),
					new Parameter("privilegeName", privilegeName),
					new Parameter("action", action),
					new Parameter("type", typeList));
			// The check is case insensitive, so GRANT and Revoke are accepted. Anything else,
			// including null, is rejected before the repository is touched.
			if(!("grant".equalsIgnoreCase(action) || "revoke".equalsIgnoreCase(action)))
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PRINCIPAL_ACTION"));
			}
			boolean isAdministratorFetch = false;
			boolean isRoleFetch = false;
			// A single unrecognised type rejects the whole request, even when other entries are
			// valid. Repeated entries only set the same flag again.
			for(String type:typeList)
			{
				if("administrator".equalsIgnoreCase(type))
				{
					isAdministratorFetch = true;
				}
				else if("role".equalsIgnoreCase(type))
				{
					isRoleFetch = true;
				}
				else
				{
					throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_PRINCIPAL_TYPE_SPECIFIED"));
				}
			}
			// This is reached when the type list is empty after validation. At least one of
			// administrator or role must be requested.
			if(isAdministratorFetch == false && isRoleFetch == false)
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PRINCIPAL_TYPE"));
			}

			CommonManager manager = new CommonManager(reposConn);
			// Passing true for grant asks for principals that do not yet hold the privilege.
			// Passing false asks for those that do, which is what revoke needs.
			List<Principal> principalList = manager.getAllPrincipals(resourceId, privilegeName, "grant".equalsIgnoreCase(action), isAdministratorFetch, isRoleFetch);
			Map<String, List<Principal>> m = new HashMap<String, List<Principal>>();
			m.put("principals", principalList);
			logger.debug("DmsApi.getPrincipals finished");
			return Response.ok(m).build();
		}
		catch (Throwable t)
		{
			
			// Every Throwable, including Errors, is turned into an HTTP response here, so no
			// exception escapes to the container.
			return createResponseFromThrowable(t);
		}
		finally
		{
			
			removeContext();
		}
	}

	/**
	 * Shared body of grant and revoke. The single resource id is wrapped in a set because the
	 * masking privilege calls take a set of resources.
	 */
	private Response principalActionHelper(boolean isForGrant, PrincipalActionDetails pad)
	{
		logger.debug("MaskingApi.principalActionHelper started, isForGrant=" + isForGrant +  ", actionDetails=" + pad);
		try
		{
			setContext();
			// The body check comes first because pad is null when no payload was sent. Calling
			// pad.validate() before it would raise a NullPointerException instead of a clear
			// error.
			DMSUtils.validateNonEmptyRequestBody(pad);
			pad.validate();

			Set<String> resourceIds = new HashSet<>();
			resourceIds.add(pad.getResourceId());
			// Grant and revoke act on the same grantees and privilege name; only the direction
			// differs.
			if(isForGrant)
			{
				MaskingUtils.grantPriv(resourceIds, pad.getGrantees(), pad.getPrivilegeName());
			}
			else
			{
				MaskingUtils.revokePriv(resourceIds, pad.getGrantees(), pad.getPrivilegeName());
			}
			// The success text comes from the masking resource bundle, not the DMS bundle used for
			// the errors in this class.
			Message m = new Message(DMSUtils.getStringFromMaskingResourceBundle("PRIVILEGES_UPDATED_SUCCESSFULLY"));
			logger.debug("MaskingApi.principalActionHelper finished");
			return Response.ok(m).build();
		}
		catch (Throwable t)
		{
			return createResponseFromThrowable(t);
		}
		finally
		{
			removeContext();
		}
	}

	/**
	 * Grant privilege to the specified principals.
	 *
	 * If the thing that needs to be granted to is a role, then the grantor must not only have grant role privilege but also should possess the action specified.
	 * @param pad the details of the action.
	 * @return JSON object
	 * {
	 * 		"message" : string // confirmation of privilege update
	 * }
	 */
	@POST
	@Path("/principals/actions/grant")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response grantPrivilege(PrincipalActionDetails pad)
	{
		return(principalActionHelper(true, pad));
	}

	/**
	 * De-Grant provided privilege on the specified resource to the specified principals.
	 *
	 * If the thing that needs to be de-granted from is a role, then the grantor must not only have grant role privilege but also should possess the action specified.
	 * @param pad the details of the action.
	 * @return JSON object
	 * {
	 * 		"message" : string // confirmation of privilege update
	 * }
	 */
	@POST
	@Path("/principals/actions/revoke")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response revokePrivilege(PrincipalActionDetails pad)
	{
		return(principalActionHelper(false, pad));
	}

	/**
	 * This method will return all details related to schema collection in particular database.
	 * This method accepts only pagination, limit, sort parameters.
	 * 
	 * It will provide payload which supports both total count as well as links for links as URLs.
	 * 
	 * Get schema collection is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/schemas
	 * 
	 * @param targetId targetId
	 * 
	 * @param pageList page token provided by the user 
	 * @param limitList page size provided by the user
	 * @param sortList  sort string provided by the user
	 * 
	 * @param authHeaderValue db credential as header
	 *  
	 * @return JSON Response object 
	 */ 
	@GET
	@Path("/targets/{targetId}/schemas")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getAllSchemas(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
			@PathParam("targetId") String targetId, 
			@QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList, 
			@QueryParam("sort") List<String> sortList)

	{
		// The response stays null unless the query succeeds. Every failure returns early from the
		// outer catch, so the final return only ever sends the success response.
		Response response = null;
		try {
			setContext();

			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
			// The target database is opened with the credential from the request header, not a
			// stored one. What the caller may list is therefore bounded by that database account's
			// privileges.
			Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			// The inner try/finally exists only to close the target connection on every path. SQL
			// errors are first translated in the catch and then pass to the outer catch.
			try
			{
				SchemaCollectionQuery scq = new SchemaCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
				CollectionPaginated<Schema> sc = new CollectionPaginated<Schema>(uriInfo, targetConnection, scq);
				response = Response.ok().entity(sc).build();
			}
			catch(SQLException sqe)
			{
				//
				// A missing table means the schemas could not be queried because of insufficient privileges
				//
				if(DMSUtils.checkTableNotExists(sqe))
				{
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_LIST_SCHEMAS", targetId));
				}
				throw sqe; // rethrow if some other reason.
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}
		} catch(Throwable t) {
			return createResponseFromThrowable(t);
		}finally
		{
			removeContext();
		}

		return response;
	}

	/**
	 * This method will return list of all (TABLES, VIEWS, and nonEditioningViews if the parameter is true) details per particular schema.
	 * This method accepts only pagination, limit, sort parameters. It will provide payload per page which supports both total count 
	 * as well as links for links.
	 * 
	 * Get all objects collection is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/schemas/{schemaId}/objects
	 * 
	 * @param targetId targetId 
	 * @param schemaId schemaId
	 * @param includeNonEditioningViews boolean whether to includeNonEditioningviews or not
	 * 
	 * @param pageList page token provided by the user 
	 * @param limitList limit provided by the user
	 * @param sortList  name string provided by the user
	 * @param authHeaderValue db credential as header
	 * @return JSON Response object  
	 */

	@GET
	@Path("/targets/{targetId}/schemas/{schemaId}/objects")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getAllDatabaseObjects(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
			@PathParam("targetId") String targetId, @PathParam("schemaId") String schemaId,
			@QueryParam("includeNonEditioningViews") boolean includeNonEditioningViews, 
			@QueryParam("page") List<String> pageList, @QueryParam("limit") List<String> limitList, 
			@QueryParam("sort") List<String> sortList) {

		Response response = null;
		try {

		
			setContext();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
			Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			try
			{
				DatabaseObjectCollectionQuery tvcq = new DatabaseObjectCollectionQuery(includeNonEditioningViews, pageList, limitList, sortList, uriInfo.getQueryParameters());
				// The path carries a schema id, but the query needs the plain schema name, so it
				// is converted through Schema.getNameFromId first.
				CollectionPaginated<DatabaseObject> tvc = new CollectionPaginated<DatabaseObject>(uriInfo, targetConnection, tvcq, Schema.getNameFromId(schemaId));
				response = Response.ok().entity(tvc).build();
			}
			catch(SQLException sqe)
			{
				// A missing table or view is read as lack of privilege on the target. It is
				// reported as not authorized or not found, rather than as a server error.
				if(DMSUtils.checkTableNotExists(sqe))
				{
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_LIST_OBJECTS", targetId, schemaId));
				}
				throw sqe; // rethrow if some other reason.
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}
		}catch (Throwable throwable) {

			return this.createResponseFromThrowable(throwable);
		} finally {

			removeContext();
		}
		return response;
	}


	/**
	 * This method will return all details related columnCollection in particular schemaId.
	 * This method accepts only pagination, limit, sort parameters.
	 * 
	 * It will provide payload which supports both total count as well as links as URLs.
	 * 
	 * Get column collection is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/schemas/{schemaId}/objects/{objectId}/columns
	 * 
	 * @param targetId targetId 
	 * @param schemaId schemaId 
	 * @param objectId objectId
	 * 
	 * @param pageList page token provided by the user 
	 * @param limitList limit provided by the user
	 * @param sortList  name string provided by the user
	 * @param authHeaderValue db credential as header
	 * @return JSON Response object 
	 */

	@GET
	@Path("/targets/{targetId}/schemas/{schemaId}/objects/{objectId}/columns")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getAllColumns(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
			@PathParam("targetId") String targetId, @PathParam("schemaId") String schemaId, 
			@PathParam("objectId") String objectId, @QueryParam("page") List<String> pageList, 
			@QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) {

		Response response = null;
		try {

	
			setContext();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
			Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			try
			{
				ColumnCollectionQuery ccq = new ColumnCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
				// Both ids are converted to names. The column query runs on schema name plus
				// object name, never on the raw path values.
				CollectionPaginated<Column> cc = new CollectionPaginated<Column>(uriInfo, targetConnection, ccq, Schema.getNameFromId(schemaId), DatabaseObject.getNameFromId(objectId));
				response = Response.ok().entity(cc).build();
			}
			catch(SQLException sqe)
			{
				if(DMSUtils.checkTableNotExists(sqe))
				{
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_LIST_COLUMNS", targetId, schemaId, objectId));
				}
				throw sqe; // rethrow if some other reason.
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}
		} catch (Throwable t) {

			return this.createResponseFromThrowable(t);
		} finally {

			removeContext();
		}
		return response;
	}


	/**
	 * This method will return number of objects identified for a particular report type
	 * 
	 * @param reportTypes one or more report types to retrieve the results
	 * if more than one results needs to be retrieved then they should be comma delimited 
	 * 
	 * @return report information in JSON format
	 * 
	 */

	@GET
	@Path("/dashboard")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDashBoardReport(@QueryParam("reportTypes") String reportTypes) {

		logger.debug("DmsApi.getDashBoardReport started");
		try {

			setContext();

			DashboardManager dbMgr = new DashboardManager(reposConn);
			// The reportTypes string is handed over unparsed. Splitting the comma separated list
			// and checking the names happen in DashboardManager.
			Map<String, Object> result = dbMgr.getReport(reportTypes);
			logger.debug("DmsApi.getDashBoardReport finished");
			return Response.ok().entity(result).build();

		} catch (Throwable throwable) {

			return createResponseFromThrowable(throwable);
		} finally {

			removeContext();
		}

	}

	/**
	 * This method will return the list of time zones with their UTC offsets
	 * 
	 * @return list of time zones.
	 * 
	 */

	@GET
	@Path("/timezones")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getTimezones() {

		logger.debug("DmsApi.getTimezones started");
		
		try {
			setContext();
			TimezonesDisplay display = new TimezonesDisplay();
			// Offsets are listed relative to UTC. The result is a list of display strings, not
			// time zone objects.
			List<String> result = display.getTimeZoneList(TimezonesDisplay.OffsetBase.UTC);
			logger.debug("DmsApi.getTimezones finished");
			return Response.ok().entity(result).build();

		} catch (Throwable throwable) {

			return createResponseFromThrowable(throwable);
		} finally {

			removeContext();
		}
	}

	/**
	 * This method will return all named credentials for the target.
	 * 
	 * Get named credentials is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/namedCredentials?credTypeMatches={DBCredsNormal}{,DBCredsPriv}.
	 * 
	 * @param targetId
	 * @param credTypes
	 * 
	 */

	@GET
	@Path("/targets/{targetId}/namedCredentials")
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getNamedCredentials(@PathParam("targetId") String targetId,@QueryParam("credTypeMatches") List<String> credTypes) {

		logger.debug("DmsApi.getNamedCredentials started");
		try {
			setContext();
			// A missing credTypeMatches parameter is replaced by an empty list, so the credential
			// search below never receives null for the type filter.
			if(credTypes == null) {
				credTypes = new ArrayList<String>();
			}
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs  = EMSecurityContext.getCredentialService();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			List<EMCredentialInfo> credInfos = cs.searchNamedCredentials("TARGETS", target.getName(), target.getTypeName(), target.getTypeName(), credTypes);

			List<NamedCredentialSummary> credentials = new ArrayList<NamedCredentialSummary>();
			// Only the credential name and owner are copied into the response; no other credential
			// detail is returned.
			for(EMCredentialInfo credInfo:credInfos) {
				credentials.add(new NamedCredentialSummary(credInfo.getCredName(), credInfo.getCredOwner()));
			}
			logger.debug("DmsApi.getNamedCredentials finished");
			return Response.ok().entity(credentials).build();
		} catch (Throwable throwable) {
			return createResponseFromThrowable(throwable);
		} finally {
			removeContext();
		}
	}


	/**
	 * This method will return all database directories in particular database.
	 * This method accepts only pagination, limit, sort parameters.
	 * 
	 * It will provide payload which supports both total count as well as links as URLs.
	 * 
	 * Get directory collection is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/databaseDirectories
	 * 
	 * @param targetId targetId
	 * @param pageList page token provided by the user
	 * @param limitList page size provided by the user
	 * @param sortList  sort string provided by the user
	 * @param authHeaderValue  db credential as header
	 * @return JSON Response object
	 */
	@GET
	@Path("/targets/{targetId}/databaseDirectories")
	@Produces({MediaType.APPLICATION_JSON})

	public Response getDatabaseDirectories(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
			@PathParam("targetId") String targetId,
			@QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort") List<String> sortList
			)
	{
		logger.debug("DmsApi.getDatabaseDirectories started");
		Response response = null;
		try
		{
			setContext();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			// This overload also takes the target type name, unlike the schema, object and column
			// endpoints, which build the credential from the header alone.
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
			Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			try
			{
				DatabaseDirectoryCollectionQuery ddcq = new DatabaseDirectoryCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
				CollectionPaginated<DatabaseDirectory> ddc = new CollectionPaginated<DatabaseDirectory>(uriInfo, targetConnection, ddcq);
				logger.debug("DmsApi.getDatabaseDirectories finished");
				response = Response.ok().entity(ddc).build();
			}
			catch (SQLException sqe)
			{
				if(DMSUtils.checkTableNotExists(sqe))
				{
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_LIST_DATABASE_DIRECTORIES", targetId));
				}
				throw sqe; // rethrow if some other reason.
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}

		}
		catch(Throwable t)
		{
			return createResponseFromThrowable(t);
		}
		finally
		{
			removeContext();
		}
		return response;
	}

	/**
	 * This method will return all tablespaces in particular database.
	 * This method accepts only pagination, limit, sort parameters.
	 * 
	 * It will provide payload which supports both total count as well as links as URLs.
	 * 
	 * Get tablespace collection is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/tablespaces
	 * 
	 * @param targetId targetId
	 * @param pageList page token provided by the user
	 * @param limitList page size provided by the user
	 * @param sortList  sort string provided by the user
	 * @param authHeaderValue  db credential as header
	 * @return JSON Response object
	 */
	@GET
	@Path("/targets/{targetId}/tablespaces")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getTablespaces(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
			@PathParam("targetId") String targetId,
			@QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort") List<String> sortList)
	{
		logger.debug("DmsApi.getTablespaces started");
		Response response = null;
		try
		{
			setContext();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
			Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			try
			{
				TablespaceCollectionQuery tcq = new TablespaceCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
				CollectionPaginated<Tablespace> tc = new CollectionPaginated<Tablespace>(uriInfo, targetConnection, tcq);
				logger.debug("DmsApi.getTablespaces finished");
				response = Response.ok().entity(tc).build();
			}
			catch(SQLException sqe)
			{
				if(DMSUtils.checkTableNotExists(sqe))
				{
					throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_LIST_TABLESPACES", targetId));
				}
				throw sqe; // rethrow if some other reason.
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}


		}
		catch(Throwable t)
		{
			return createResponseFromThrowable(t);
		}
		finally
		{
			removeContext();
		}
		return response;
	}

	/**
	 * This method will return details about specified tablespaces in particular database.
	 * 
	 * Get tablespace is thru this REST API
	 * https://xxx.xxx.xxx.xxx:port/em/dms/targets/{targetId}/tablespaces/{tablespaceId}
	 * 
	 * @param targetId targetId
	 * @param tablespaceId          The id of the tablespace to be retrieved. Format: targetId.tablespaceName
	 * @param pageList             page token provided by the user
	 * @param limitList             page size provided by the user
	 * @param sortList              sort string provided by the user
	 *  
	 * @param authHeaderValue  db credential as header
	 * @return JSON Response object                Tablespace object
	 */
	@GET
	@Path("/targets/{targetId}/tablespaces/{tablespaceId}")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getTablespace(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
			@PathParam("targetId") String targetId,
			@PathParam("tablespaceId") String tablespaceId,
			@QueryParam("page") List<String> pageList,
			@QueryParam("limit") List<String> limitList,
			@QueryParam("sort") List<String> sortList)
	{
		logger.debug("DmsApi.getTablespace started");
		Response response = null;
		// The connection is declared outside the try here, unlike the sibling methods. This method
		// has no SQLException handler, so a missing-table error is not turned into
		// NotAuthorizedOrNotFoundException; it goes to createResponseFromThrowable as is.
		Connection targetConnection = null;
		try
		{
			setContext();
			CommonManager manager = new CommonManager(reposConn);
			Target target = manager.getTarget(targetId);
			Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
			targetConnection = DMSUtils.getConnectionFromCredential(credential, target.getTypeName(), target.getName());
			try
			{
				// Per the documented format, tablespaceId is targetId.tablespaceName, and it is
				// resolved against the caller's own connection. The inner finally closes that
				// connection whether the lookup succeeds or throws.
				Tablespace t = manager.getTablespace(targetConnection, tablespaceId);
				// Links are added from the request URI before serialising, so the returned object
				// points back at this endpoint's base path.
				t.addLinks(uriInfo);
				logger.debug("DmsApi.getTablespace finished");
				response = Response.ok().entity(t).build();
			}
			finally
			{
				JDBCUtil.close(targetConnection);
			}


		}
		catch(Throwable t)
		{
			return createResponseFromThrowable(t);
		}
		finally
		{
			removeContext();
		}
		return response;
	}


	/**
	 * Returns the DMS statistics.
	 * 
	 * https://xxx.xxx.xxx.xxx:port/em/dms/statistics
	 * 
	 * @return statistics in JSON format
	 */	

	@GET
	@Path("/statistics")
	@Produces({MediaType.APPLICATION_JSON})
	public Response getStatistics()
	{
		logger.debug("DmsApi.getStatistics started");

		try
		{
			setContext();
			CommonManager manager = new CommonManager(reposConn);				
			// The statistics come from the repository connection only, so no target credential
			// header is needed.
			return Response.ok(manager.getStatistics()).build();
		}
		catch(Throwable t)
		{
			return createResponseFromThrowable(t);
		}
		finally
		{
			removeContext();
		}

	}

	/**
	 * Download privilege script.
	 *
	 * @return the text file.
	 */

	@GET
	@Path("/privilegeScript/actions/download")
	@Produces({"application/sql", MediaType.APPLICATION_JSON})
	public Response downloadPrivilegeScript()
	{
		logger.debug("DmsApi.downloadPrivilegeScript started");
		try
		{
			setContext();
			// The write method runs when the container streams the body, which is after this
			// method has returned and removeContext has run in the finally block. The script
			// download therefore must not rely on the context set above. Its failures never reach
			// createResponseFromThrowable; they surface as a bare InternalServerErrorException.
			StreamingOutput streamingOutput = new StreamingOutput()
			{
				@Override
				public void write(OutputStream outputStream) {
              		      		try {
					       MaskingUtils.downloadPrivilegeScript(outputStream);
             		     			} 
					catch (Exception e) {
                				logger.error("Error while trying to download the privilege script", e);
                				throw new InternalServerErrorException();
             				}
                       	 	}
        		};

			// This is logged before any byte of the script is written, so "finished" only means
			// the response was built.
			logger.debug("DmsApi.downloadPrivilegeScript finished.");
			// The Content-Disposition header makes clients save the body as dms_privileges.sql
			// instead of displaying it. The entity type is fixed to application/sql even though
			// JSON is also listed in @Produces.
			return Response.ok(streamingOutput, "application/sql").header("Content-Disposition", "attachment; filename=\"dms_privileges.sql\"").build();
		}
		catch (Throwable throwable)
		{
			return createResponseFromThrowable(throwable);
		}
		finally
		{
			removeContext();
		}
	}

}
