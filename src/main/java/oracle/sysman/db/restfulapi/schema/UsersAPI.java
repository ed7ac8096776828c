/*
 * Serves three read-only JSON GET endpoints under a database path: the schemas, the object types
 * in one schema, and the objects in one schema. Each handler runs inside handleRequestWithContext
 * and opens a target connection from the authorization header and the database id. It builds a
 * query object from page, limit, sort and the full query-parameter map, wraps it in
 * CollectionPaginated, and returns it as a 200 response. The target connection is opened per
 * request and closed in a finally block, whether building the result succeeds or throws. The
 * repository connection is fetched separately in initializeManager.
 */
package oracle.sysman.db.restfulapi.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchema;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchemaCollectionQuery;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchemaObject;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchemaObjectCollectionQuery;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchemaObjectType;
import oracle.sysman.db.restfulapi.schema.resource.AuditPolicySchemaObjectTypeCollectionQuery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/databases/{databaseId}")
public class UsersAPI extends DbAbstractRestAPI {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(UsersAPI.class);

  /**
   * Null until initializeManager runs, and it stays null if fetching the repository connection
   * fails.
   */
  private Connection m_repConn = null;

  public UsersAPI() {

  }

  @Override
  public void initializeManager() throws Exception {
    try {
      this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException e) {
      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
    }

  }

  /**
   * Get a paged list of DB Schemas
   */
  @GET
  @Path("/schemas")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getDbSchemas(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
      @PathParam("databaseId") String targetGuid, @QueryParam("page") List<String> pageList, @QueryParam("limit") List<String> limitList,
      @QueryParam("sort") List<String> sortList, @QueryParam("schemaContains") String schema, @QueryParam("hasDefaultPassword") String passwordFilter) {
    // The work is a lambda handed to handleRequestWithContext, which decides how its returned
    // Response or any thrown exception reaches the client.
    return handleRequestWithContext(() -> {
      s_log.debug("Retrieving DB Schemas started.");
      // Opened before the try, so if creating the connection throws, the finally block never runs
      // and there is nothing to close.
      Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
      try {
        // passwordFilter comes from hasDefaultPassword and is passed through as given; it is null
        // when that query parameter is absent.
        AuditPolicySchemaCollectionQuery dbSchemaCollection = new AuditPolicySchemaCollectionQuery(servletContext, pageList, limitList, sortList,
            uriInfo.getQueryParameters(), targetConnection, passwordFilter);

        CollectionPaginated<AuditPolicySchema> dbSchemaCollectionPaginated = new CollectionPaginated<AuditPolicySchema>(uriInfo, targetConnection,
            dbSchemaCollection);

        return Response.ok().entity(dbSchemaCollectionPaginated).build();
      } finally {
        s_log.debug("Retrieving DB Schemas finished.");
        JDBCUtil.close(targetConnection);
      }
    });
  }

  /**
   * Get a paged list of schema object types
   */
  @GET
  @Path("/schemas/{schemaName}/objectTypes")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSchemaObjectTypes(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth,
      @PathParam("databaseId") String targetGuid, @PathParam("schemaName") String schemaName, @QueryParam("page") List<String> pageList,
      @QueryParam("limit") List<String> limitList, @QueryParam("sort") List<String> sortList) {
    // Follows the same open, query, paginate and close sequence as getDbSchemas, with the
    // schemaName path segment handed to the query object.
    return handleRequestWithContext(() -> {
      s_log.debug("Retrieving schema objects types started.");
      Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
      try {
        AuditPolicySchemaObjectTypeCollectionQuery schemaObjectTypeCollection = new AuditPolicySchemaObjectTypeCollectionQuery(servletContext, pageList,
            limitList, sortList, uriInfo.getQueryParameters(), targetConnection, schemaName);

        CollectionPaginated<AuditPolicySchemaObjectType> schemaObjectTypeCollectionPaginated = new CollectionPaginated<AuditPolicySchemaObjectType>(
            uriInfo, targetConnection, schemaObjectTypeCollection);

        return Response.ok().entity(schemaObjectTypeCollectionPaginated).build();
      } finally {
        s_log.debug("Retrieving schema objects types finished");
        JDBCUtil.close(targetConnection);
      }
    });
  }

  /**
   * Get a paged list of schema objects
   */
  @GET
  @Path("/schemas/{schemaName}/objects")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSchemaObjects(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetAuth, @PathParam("databaseId") String targetGuid,
      @PathParam("schemaName") String schemaName, @QueryParam("page") List<String> pageList, @QueryParam("limit") List<String> limitList,
      @QueryParam("sort") List<String> sortList, @QueryParam("objectType") String type, @QueryParam("objectNameContains") String objectName) {

    return handleRequestWithContext(() -> {

      s_log.debug("Retrieving schema objects started.");
      // Each request opens its own target connection, and the finally below closes it, so no
      // connection is shared between calls.
      Connection targetConnection = createConnectionFromHeader(dbTargetAuth, targetGuid);
      try {
        AuditPolicySchemaObjectCollectionQuery schemaObjectCollection = new AuditPolicySchemaObjectCollectionQuery(servletContext, pageList, limitList,
            sortList, uriInfo.getQueryParameters(), targetConnection, schemaName);

        CollectionPaginated<AuditPolicySchemaObject> schemaObjectCollectionPaginated = new CollectionPaginated<AuditPolicySchemaObject>(uriInfo,
            targetConnection, schemaObjectCollection);

        return Response.ok().entity(schemaObjectCollectionPaginated).build();
      } finally {
        s_log.debug("Retrieving schema objects finished");
        // Same rule as the other handlers: CollectionPaginated gets the connection only for the
        // life of this try, because the connection is closed here before the response is written.
        JDBCUtil.close(targetConnection);
      }
    });
  }
}
