/*
 * Exposes JAX-RS endpoints under /dms. They cover looking up principals, granting and revoking a
 * privilege, browsing a target database's schemas, objects, columns, directories and tablespaces,
 * and reading the dashboard, timezones, named credentials and statistics, plus downloading a
 * privilege script. Every handler calls setContext first, turns any Throwable into a response
 * through createResponseFromThrowable, and calls removeContext in a finally block, so the context
 * is released on success and failure alike. Target-browsing handlers first resolve the target
 * through CommonManager on the repository connection and build a Credential from the
 * ORCL-EM-DBTARGET-AUTHORIZATION header. They then open a target connection that an inner finally
 * closes before the outer finally removes the context.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.OutputStream;
import java.sql.Connection;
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
import oracle.sysman.db.restfulapi.dbsec.dms.masking.manager.DashboardManager;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.TimezonesDisplay;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/dms")
@DmsAuthorized
public class DmsApi extends DmsAbstractRestApi
{
  /**
   * One shared logger for the class; the debug lines mark where handlers start and finish.
   */
  private final static LoggerWrapper logger = LoggerWrapper.getInstance(DmsApi.class);
  
  @GET
  @Path("/principals")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response getPrincipals(@QueryParam("resourceId") String resourceId, 
                                @QueryParam("privilegeName") String privilegeName, 
                                @QueryParam("action") String action, 
                                @QueryParam("type") List<String> typeList) 
  {
    logger.debug("DmsApi.getPrincipals started");
    try 
    {
      // Must run before reposConn is used below; the matching removeContext sits in the finally so
      // it runs even when validation throws.
      setContext();

      //make sure all parameters are valid
      DMSUtils.validateParameters(new Parameter("resourceId", resourceId), 
          new Parameter("privilegeName", privilegeName),
          new Parameter("action", action),
          new Parameter("type", typeList));

      //make sure action is valid
      if(!"grant".equalsIgnoreCase(action) && !"revoke".equalsIgnoreCase(action))
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PRINCIPAL_ACTION"));

      //make sure type is valid
      boolean isAdministratorFetch = false;                    //a flag for fetching administrator if true
      boolean isRoleFetch          = false;                    //a flag for fetching role if true
      // A single unrecognized entry rejects the whole request, even if the other entries are
      // valid; repeated entries just set the same flag again.
      for(String type : typeList)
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

      // Catches the case where the loop body never ran, for example a type list with no entries,
      // because then neither flag was set.
      if(!isAdministratorFetch && !isRoleFetch)
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_PRINCIPAL_TYPE"));

      //fetch principals
      CommonManager manager   = new CommonManager(reposConn);
      // The fourth argument is a boolean made from action: "GRANT" or "grant" gives true. Since
      // action was already limited to grant or revoke, false can only mean revoke.
      List<Principal> principals = manager.getAllPrincipals(resourceId,
          privilegeName,
          //"true"               => grant
          //"false"              => revoke
          "grant".equalsIgnoreCase(action), 
          isAdministratorFetch,
          isRoleFetch);

      //store fetched principals into response body
      Map<String, List<Principal>> responseBody = new HashMap<String, List<Principal>>();  //map for the returned response body
      // Wrapping the list under the key "principals" makes the JSON body an object rather than a
      // bare array.
      responseBody.put("principals", principals);

      //return response for successful case
      logger.debug("DmsApi.getPrincipals finished");
      return Response.ok(responseBody).build();  
    }
    catch(Throwable throwable)
    {
      // Every failure, including the InvalidParameterException values thrown above, becomes an
      // HTTP response here, so the method itself never throws to the runtime.
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * Shared body of the grant and revoke endpoints; isForGrant selects MaskingUtils.grantPriv or
   * revokePriv, and both receive the same resource set, grantees and privilege name taken from the
   * request body.
   */
  private Response principalActionHelper(boolean isForGrant, PrincipalActionDetails actionDetails)
  {
    logger.debug("MaskingApi.principalActionHelper started, isForGrant="+isForGrant+", actionDetails="+actionDetails);
    try 
    {
      setContext();

      //make sure request body exists
      DMSUtils.validateNonEmptyRequestBody(actionDetails);
      // The emptiness check comes first so that validate() only runs on a body that passed it; a
      // failure from either call goes to the catch below, so nothing is granted or revoked.
      actionDetails.validate();

      //build resources set
      Set<String> resourceIds = new HashSet<String>();
      // The privilege calls take a set of resource ids, so the single id from the request is
      // wrapped; for example, resource "R1" becomes the set {"R1"}.
      resourceIds.add(actionDetails.getResourceId());

      //grant or revoke
      if(isForGrant)
        MaskingUtils.grantPriv(resourceIds, actionDetails.getGrantees(), actionDetails.getPrivilegeName());
      else
        MaskingUtils.revokePriv(resourceIds, actionDetails.getGrantees(), actionDetails.getPrivilegeName());

      //return response for successful case
      Message message = new Message(DMSUtils.getStringFromMaskingResourceBundle("PRIVILEGES_UPDATED_SUCCESSFULLY"));

      logger.debug("MaskingApi.principalActionHelper finished");
      // The success message comes from the masking resource bundle, not the DMS one used for the
      // validation errors.
      return Response.ok(message).build();
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * POST endpoint that grants the privilege in the body by delegating with isForGrant set to true.
   */
  @POST
  @Path("/principals/actions/grant")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response grantPrivilege(PrincipalActionDetails actionDetails)
  {
    // grant
    return principalActionHelper(true, actionDetails);
  } 

  /**
   * POST endpoint that revokes the privilege in the body by delegating with isForGrant set to
   * false.
   */
  @POST
  @Path("/principals/actions/revoke")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response revokePrivilege(PrincipalActionDetails actionDetails)
  {
    // revoke
    return principalActionHelper(false, actionDetails);
  }

  /**
   * Lists the schemas of one target as a paginated collection; the page, limit and sort lists plus
   * all raw query parameters go into a SchemaCollectionQuery that CollectionPaginated runs against
   * the target connection.
   */
  @GET
  @Path("/targets/{targetId}/schemas")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getAllSchemas(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                @PathParam("targetId") String targetId, 
                                @QueryParam("page") List<String> pageList, 
                                @QueryParam("limit") List<String> limitList, 
                                @QueryParam("sort") List<String> sortList)
  {
    try 
    {
      setContext();

      //create manager
      CommonManager manager = new CommonManager(reposConn);
      // The target is resolved from the repository first because its type name and name are what
      // getConnectionFromCredential needs to reach the right database.
      Target target = manager.getTarget(targetId);

      //get target connection
      Credential credential     = CredentialFactory.createCredentialFromHeader(authHeaderValue);
      // If opening the connection throws, there is nothing to close yet, and the outer catch
      // builds the error response.
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
          target.getTypeName(),
          target.getName());

      // The inner try guarantees the target connection is closed even when building the query or
      // the collection throws. Because it closes before the response is serialized, any reading
      // from the connection has to happen while the entity is built here.
      try 
      {
        //create SchemaCollectionQuery
        SchemaCollectionQuery scq = new SchemaCollectionQuery(pageList, 
            limitList,
            sortList, 
            uriInfo.getQueryParameters());

        //create response
        CollectionPaginated<Schema> schemaCollectionPaginated =
          new CollectionPaginated<Schema>(uriInfo,
              targetConnection,
              scq);

        //return response for successful case
        return Response.ok().entity(schemaCollectionPaginated).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      // Failures from both the inner block and the connection setup end up here after the inner
      // finally has already closed the connection.
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * Lists tables and other objects of one schema on a target, using the same connection pattern as
   * getAllSchemas; schemaName is passed to CollectionPaginated as an extra argument next to the
   * query.
   */
  @GET
  @Path("/targets/{targetId}/schemas/{schemaName}/objects")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getAllDatabaseObjects(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                        @PathParam("targetId") String targetId, 
                                        @PathParam("schemaName") String schemaName, 
                                        @QueryParam("page") List<String> pageList, 
                                        @QueryParam("limit") List<String> limitList, 
                                        @QueryParam("sort") List<String> sortList)
  {
    try 
    {
      setContext();

      //create manager
      CommonManager manager = new CommonManager(reposConn);
      // Target lookup uses the repository connection; the target connection opened next is a
      // separate connection with its own lifetime.
      Target target = manager.getTarget(targetId);

      //get target connection
      Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
          target.getTypeName(),
          target.getName());

      // The connection is closed in the finally below whether the collection builds or throws.
      try 
      {
        //create DatabaseObjectCollectionQuery
        DatabaseObjectCollectionQuery tvcq= new DatabaseObjectCollectionQuery(pageList, 
            limitList,
            sortList, 
            uriInfo.getQueryParameters());

        //get all table, views
        CollectionPaginated<DatabaseObject> tableViewCollectionPaginated =
          new CollectionPaginated<DatabaseObject>(uriInfo,
              targetConnection,
              tvcq,
              schemaName);

        //return response for successful case
        return Response.ok().entity(tableViewCollectionPaginated).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * Lists the columns of one object in one schema; both path values go to CollectionPaginated
   * after the ColumnCollectionQuery, in schema then object order.
   */
  @GET
  @Path("/targets/{targetId}/schemas/{schemaName}/objects/{objectName}/columns")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getAllColumns(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                @PathParam("targetId") String targetId, 
                                @PathParam("schemaName") String schemaName, 
                                @PathParam("objectName") String objectName, 
                                @QueryParam("page") List<String> pageList, 
                                @QueryParam("limit") List<String> limitList, 
                                @QueryParam("sort") List<String> sortList)
  {
    try 
    {
      setContext();

      //create manager
      CommonManager manager = new CommonManager(reposConn);
      // The same CommonManager instance is only used for the target lookup here; the column data
      // comes through the target connection.
      Target target = manager.getTarget(targetId);

      //get target connection
      Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
          target.getTypeName(),
          target.getName());

      // The inner finally closes the target connection before the outer finally removes the
      // context, so cleanup runs in reverse order of setup.
      try 
      {
        //create ColumnCollectionQuery
        ColumnCollectionQuery ccq = new ColumnCollectionQuery(pageList, 
            limitList,
            sortList, 
            uriInfo.getQueryParameters());

        //get columns collection for the given schema and object name
        CollectionPaginated<Column> columnCollectionPaginated =
          new CollectionPaginated<Column>(uriInfo,
              targetConnection,
              ccq,
              schemaName,
              objectName);

        //return response for successful case
        return Response.ok().entity(columnCollectionPaginated).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * Returns the dashboard report map from DashboardManager; reportTypes is passed through
   * unchanged, so its parsing and validation happen there.
   */
  @GET
  @Path("/dashboard")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getDashBoardReport(@QueryParam("reportTypes") String reportTypes)
  {
    logger.debug("DmsApi.getDashBoardReport started");
    try {
      setContext();
      DashboardManager dbMgr = new DashboardManager(reposConn);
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
   * Returns the display list of timezones, built with offsets based on UTC.
   */
  @GET
  @Path("/timezones")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTimezones()
  {
    logger.debug("DmsApi.getTimezones started");
    try {
      setContext();
      TimezonesDisplay td = new TimezonesDisplay();
      List<String> result = td.getTimeZoneList(TimezonesDisplay.OffsetBase.UTC);;
      logger.debug("DmsApi.getTimezones finished");
      return Response.ok().entity(result).build();
    } catch (Throwable throwable) {
      return createResponseFromThrowable(throwable);
    } finally {
      removeContext();
    }
  }

  /**
   * Lists the named credentials found for a target and reduces each one to its name and owner. The
   * credTypeMatches values narrow the search.
   */
  @GET
  @Path("/targets/{targetId}/namedCredentials")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getNamedCredentials( @PathParam("targetId") String targetId,
                                       @QueryParam("credTypeMatches") List<String> credTypes)
  {
    logger.debug("DmsApi.getNamedCredentials started");
    try {
      setContext();
      // A missing filter becomes an empty list, so searchNamedCredentials always receives a list
      // object.
      if( credTypes == null )
        credTypes = new ArrayList<>();
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      CommonManager manager = new CommonManager(reposConn);
      Target target = manager.getTarget(targetId);
      // The search is scoped to "TARGETS" and to this target's name and type name; the type name
      // is supplied for two of the arguments.
      List<EMCredentialInfo> credInfos = cs.searchNamedCredentials("TARGETS", 
                                                                   target.getName(), 
                                                                   target.getTypeName(), 
                                                                   target.getTypeName(), 
                                                                   credTypes);
      List<NamedCredentialSummary> credentials  = new ArrayList<>();
      // Only the credential name and owner are copied into each summary, so no other credential
      // field reaches the response.
      for( EMCredentialInfo credInfo : credInfos ) {
        credentials.add(new NamedCredentialSummary( credInfo.getCredName(), 
                                                    credInfo.getCredOwner()));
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
   * Lists database directories on a target as a paginated collection; unlike the schema endpoints,
   * the credential is parsed from the header together with the target type name.
   */
  @GET
  @Path("/targets/{targetId}/databaseDirectories")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getDatabaseDirectories(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                         @PathParam("targetId") String targetId,
                                         @QueryParam("page") List<String> pageList, 
                                         @QueryParam("limit") List<String> limitList, 
                                         @QueryParam("sort") List<String> sortList)
  {
    logger.debug("DmsApi.getDatabaseDirectories started");
    try 
    {
      setContext();
      //create manager
      CommonManager manager = new CommonManager(reposConn);
      // The target must be fetched before the credential, because its type name is an input both
      // to header parsing and to opening the connection.
      Target target = manager.getTarget(targetId);
      //get target connection
      Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
                                                                         target.getTypeName(),
                                                                         target.getName());
      try 
      {
        //create DatabaseDirectoryCollectionQuery
        DatabaseDirectoryCollectionQuery ddcq = new DatabaseDirectoryCollectionQuery( 
                                                    pageList,
                                                    limitList,
                                                    sortList, 
                                                    uriInfo.getQueryParameters());
        // Paging, sorting and the raw query parameters travel inside the
        // DatabaseDirectoryCollectionQuery; the constructor only receives uriInfo, the connection
        // and that query.
        CollectionPaginated<DatabaseDirectory> databaseDirectoryCollectionPaginated =
          new CollectionPaginated<DatabaseDirectory>(uriInfo,
              targetConnection,
              ddcq);
        //return response for successful case
        logger.debug("DmsApi.getDatabaseDirectories finished");
        return Response.ok().entity(databaseDirectoryCollectionPaginated).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }
  
  /**
   * Lists tablespaces on a target as a paginated collection, following the same header, target and
   * connection sequence as getDatabaseDirectories.
   */
  @GET
  @Path("/targets/{targetId}/tablespaces")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTablespaces(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                 @PathParam("targetId") String targetId,
                                 @QueryParam("page") List<String> pageList, 
                                 @QueryParam("limit") List<String> limitList, 
                                 @QueryParam("sort") List<String> sortList)
  {
    logger.debug("DmsApi.getTablespaces started");
    try 
    {
      setContext();
      //create manager
      CommonManager manager = new CommonManager(reposConn);
      Target target = manager.getTarget(targetId);
      //get target connection
      Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
                                                                         target.getTypeName(),
                                                                         target.getName());
      // Closing happens in the finally below on both the success and the failure path.
      try 
      {
        //create TablespaceCollectionQuery
        TablespaceCollectionQuery tcq = new TablespaceCollectionQuery( 
                                                pageList,
                                                limitList,
                                                sortList, 
                                                uriInfo.getQueryParameters());
        CollectionPaginated<Tablespace> tablespaceCollectionPaginated =
          new CollectionPaginated<Tablespace>(uriInfo,
              targetConnection,
              tcq);
        //return response for successful case
        logger.debug("DmsApi.getTablespaces finished");
        return Response.ok().entity(tablespaceCollectionPaginated).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
  }
  
  /**
   * Returns a single tablespace by name from the target, with links added from uriInfo, instead of
   * a paginated collection.
   */
  @GET
  @Path("/targets/{targetId}/tablespaces/{tablespaceName}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTablespace(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, 
                                @PathParam("targetId") String targetId,
                                @PathParam("tablespaceName") String tablespaceName,
                                @QueryParam("page") List<String> pageList, 
                                @QueryParam("limit") List<String> limitList, 
                                @QueryParam("sort") List<String> sortList)
  {
    logger.debug("DmsApi.getTablespace started");
    try 
    {
      setContext();
      //create manager
      CommonManager manager = new CommonManager(reposConn);
      Target target = manager.getTarget(targetId);
      //get target connection
      Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTypeName());
      Connection targetConnection = DMSUtils.getConnectionFromCredential(credential, 
                                                                         target.getTypeName(),
                                                                         target.getName());
      try 
      {
        // The manager that resolved the target from the repository is reused here with the target
        // connection to read the tablespace itself.
        Tablespace tablespace = manager.getTablespace(targetConnection, tablespaceName);
        //add href link for the tablespace
        tablespace.addLinks(uriInfo);
        //return response for successful case
        logger.debug("DmsApi.getTablespace finished");
        // The links are added before returning, while uriInfo from the current request is
        // available.
        return Response.ok().entity(tablespace).build();
      }
      finally
      {
        //close target connection
        JDBCUtil.close(targetConnection);
      }
    }
    catch(Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      removeContext();
    }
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
		// Returns the statistics object built by CommonManager from the repository connection as
		// the JSON entity.
		logger.debug("DmsApi.getStatistics started");

		try
		{
			setContext();
			CommonManager manager = new CommonManager(reposConn);				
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
		// Builds a download of the privilege script as an attachment. The script is written
		// through a StreamingOutput that the JAX-RS runtime invokes after this method returns.
		logger.debug("DmsApi.downloadPrivilegeScript started");
		try
		{
			setContext();
			// The write happens later, during response serialization, after the finally below has
			// already called removeContext. Errors there are therefore not passed to
			// createResponseFromThrowable.
			StreamingOutput streamingOutput = new StreamingOutput()
			{
				@Override
				public void write(OutputStream outputStream) {
              		      		try {
					       MaskingUtils.downloadPrivilegeScript(outputStream);
             		     			} 
					catch (Exception e) {
                				// A failure while streaming is logged with its cause and turned
                				// into InternalServerErrorException, the only way to signal an
                				// error from inside write.
                				logger.error("Error while trying to download the privilege script", e);
                				throw new InternalServerErrorException();
             				}
                       	 	}
        		};

			logger.debug("DmsApi.downloadPrivilegeScript finished.");
			// The media type is application/sql, and the Content-Disposition header asks the
			// client to save the body as dms_privileges.sql instead of showing it.
			return Response.ok(streamingOutput, "application/sql").header("Content-Disposition", "attachment; filename=\"dms_privileges.sql\"").build();
		}
		catch (Throwable throwable)
		{
			// Only failures before streaming starts, such as in setContext, reach this catch.
			return createResponseFromThrowable(throwable);
		}
		finally
		{
			removeContext();
		}
	}

}
