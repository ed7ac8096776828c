/*
 * Exposes the files of a database directory object in a schema as a JSON REST resource that can
 * list, fetch, copy to or from an object store, and delete them. Each handler builds a fresh
 * FileService from the injected UriInfo and its header, path and query values, makes one or two
 * service calls, and serializes the result with Jackson's ObjectMapper. Every handler maps a
 * SQLException to a not-authorized, forbidden or general SQL exception by searching its message
 * for an ORA code. Any other exception becomes a bad-request exception. With preview set, the copy
 * and delete handlers return the SQL command stored on the object they passed to the service.
 */
package oracle.sysman.db.restfulapi.schema;

import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.schema.dbobjects.CopyFileObjectDetails;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.dbobjects.FileObjectShared;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotAuthorizedException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotFoundException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectSQLException;
import oracle.sysman.db.restfulapi.schema.util.FileService;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Every handler binds databaseId, schemaName and directoryObjectName from this template, and the
 * single-file handlers add fileName below it.
 */
@Path("databases/{databaseId}/schemas/{schemaName}/directoryObjects/{directoryObjectName}/files")
public class FilesAPI {

  /**
   * Injected per request by JAX-RS. Its base URI becomes the service's contextRoot, and some
   * handlers also pass its absolute path.
   */
  @Context
  private UriInfo context;

  private static final Logger logger = Logger.getLogger(FilesAPI.class.getName());

  /**
   * Creates a new instance of FilesAPI
   */
  public FilesAPI() {
  }

  /**
   * GET method that will return a list of files for a given schema and
   * directory object.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getList(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
          @PathParam("databaseId") String databaseId,
          @PathParam("schemaName") String schema,
          @PathParam("directoryObjectName") String parentObjectName,
          @QueryParam("nameContains") String search,
          @QueryParam("sort") String sort,
          @QueryParam("page") String page,
          @QueryParam("limit") int limit) throws Exception {

    // If the service returns null rather than throwing, the body is the JSON literal null.
    DatabaseObjectCollection databaseObjectCollection = null;

    // Only the list handler passes search, sort, page and limit. Page goes through as an unparsed
    // string. Limit is a primitive int, so an absent query parameter reaches the service as 0.
    FileService service = new FileService.Builder()
            .contextRoot(context.getBaseUri().toString())
            .absolutePath(context.getAbsolutePath().toString())
            .targetGuid(databaseId)
            .orclEmDbAuthorization(orclEmDbAuthorization)
            .schema(schema)
            .parentObjectName(parentObjectName)
            .search(search)
            .sort(sort)
            .page(page)
            .limit(limit)
            .build();

    try {
      databaseObjectCollection = service.getObjects();
    } catch (SQLException sqe) {
      // The raw message is logged before mapping, so the original ORA text appears in the log
      // whatever exception the client sees.
      logger.log(Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());
      // Codes are tested in order, so a message containing both codes maps to not-authorized
      // rather than forbidden.
      if (sqe.getMessage().contains("ORA-01017")) {
        throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
      } else if (sqe.getMessage().contains("ORA-00942")) {
        throw new DatabaseObjectForbiddenException(sqe.getMessage());
      }
      // Any SQLException matching neither code lands here.
      throw new DatabaseObjectSQLException(sqe.getMessage());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
      // An exception thrown inside the SQLException catch is not caught by this sibling catch, so
      // the mapped exceptions above reach JAX-RS unchanged. Only non-SQL failures, runtime ones
      // included, become bad requests.
      throw new DatabaseObjectBadRequestException(e.getMessage());
    }
    return Response.ok(new ObjectMapper().writeValueAsString(databaseObjectCollection)).build();
  }

  /**
   * GET method that will return a requested file for a given schema and
   * directory object.
   */
  @GET
  @Path("{fileName}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response get(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
          @PathParam("databaseId") String databaseId,
          @PathParam("schemaName") String schema,
          @PathParam("directoryObjectName") String parentObjectName,
          @PathParam("fileName") String fileName) throws Exception {

    DatabaseObjectSummary fileObject = null;

    // Unlike the list handler, no absolute path is passed. The file is identified by objectName
    // inside the directory object.
    FileService service = new FileService.Builder()
            .contextRoot(context.getBaseUri().toString())
            .targetGuid(databaseId)
            .orclEmDbAuthorization(orclEmDbAuthorization)
            .schema(schema)
            .parentObjectName(parentObjectName)
            .objectName(fileName)
            .build();

    try {
      fileObject = service.getObject();
    } catch (SQLException sqe) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());
      if (sqe.getMessage().contains("ORA-01017")) {
        throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
      } else if (sqe.getMessage().contains("ORA-00942")) {
        throw new DatabaseObjectForbiddenException(sqe.getMessage());
      }
      throw new DatabaseObjectSQLException(sqe.getMessage());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
      throw new DatabaseObjectBadRequestException(e.getMessage());
    }
    // A null from getObject means no such file. The check sits after the try so that this
    // not-found exception is not turned into a bad request by the catch-all.
    if (fileObject == null) {
      throw new DatabaseObjectNotFoundException("File does not exist: " + fileName);
    }

    return Response.ok(new ObjectMapper().writeValueAsString(fileObject)).build();
  }

  /**
   * Copies the file name from a bucket to the database.
   *
   * @param orclEmDbAuthorization
   *          authentication credential
   * @param databaseId
   *          database id
   * @param schema
   *          schema name
   * @param parentObjectName
   *          directory object name
   * @param preview
   *          flag to preview SQL (default is false)
   * @param copyObjectDetails
   *          details of object to copy
   */
  @POST
  @Path("action/copyFromObjectStore")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response copyFromObjectStore(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
          @PathParam("databaseId") String databaseId,
          @PathParam("schemaName") String schema,
          @PathParam("directoryObjectName") String parentObjectName,
          @QueryParam("preview") boolean preview,
          CopyFileObjectDetails copyObjectDetails) throws Exception {

    // No parentObjectName is given to the builder here. The copy source and target come only from
    // the request body.
    FileService service = new FileService.Builder()
            .contextRoot(context.getBaseUri().toString())
            .absolutePath(context.getAbsolutePath().toString())
            .targetGuid(databaseId)
            .orclEmDbAuthorization(orclEmDbAuthorization)
            .schema(schema)
            .preview(preview)
            .build();

    // Called outside the try, so whatever validateGet throws propagates as is, without the
    // SQL-to-status mapping or the bad-request conversion.
    service.validateGet(copyObjectDetails);

    try {
      service.copyFromObjectStore(copyObjectDetails);
    } catch (SQLException sqe) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());
      if (sqe.getMessage().contains("ORA-01017")) {
        throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
      } else if (sqe.getMessage().contains("ORA-00942")) {
        throw new DatabaseObjectForbiddenException(sqe.getMessage());
      }
      throw new DatabaseObjectSQLException(sqe.getMessage());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
      throw new DatabaseObjectBadRequestException(e.getMessage());
    }

    // The SQL command is read back from copyObjectDetails after the service call, so the service
    // reports its statement through the same object it received.
    if (preview) {
      return Response.ok(new ObjectMapper().writeValueAsString(copyObjectDetails.getSqlCommand())).build();
    } else {
      // Expects getLinks() to hold a map under "self" whose "href" is a string. For example,
      // {"self": {"href": X}} yields a 201 Created response with Location X.
      Link location = Link.fromUri((String) ((Map) copyObjectDetails.getLinks().get("self")).get("href")).
              build(new Object[0]);
      return Response.created(location.getUri()).build();
    }
  }

  /**
   * Copies the file name from the database to a bucket.
   *
   * @param orclEmDbAuthorization
   *          authentication credential
   * @param databaseId
   *          database id
   * @param schema
   *          schema name
   * @param parentObjectName
   *          directory object name
   * @param preview
   *          flag to preview SQL (default is false)
   * @param copyObjectDetails
   *          details of object to copy
   */
  @POST
  @Path("action/copyToObjectStore")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response copyToObjectStore(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
          @PathParam("databaseId") String databaseId,
          @PathParam("schemaName") String schema,
          @PathParam("directoryObjectName") String parentObjectName,
          @QueryParam("preview") boolean preview,
          CopyFileObjectDetails copyObjectDetails) throws Exception {

    // Built the same way as in copyFromObjectStore. The directory name from the path is not passed
    // to the service here either.
    FileService service = new FileService.Builder()
            .contextRoot(context.getBaseUri().toString())
            .absolutePath(context.getAbsolutePath().toString())
            .targetGuid(databaseId)
            .orclEmDbAuthorization(orclEmDbAuthorization)
            .schema(schema)
            .preview(preview)
            .build();

    // As in copyFromObjectStore, validation failures here skip the exception mapping below.
    service.validateGet(copyObjectDetails);

    try {
      service.copyToObjectStore(copyObjectDetails);
    } catch (SQLException sqe) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());
      if (sqe.getMessage().contains("ORA-01017")) {
        throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
      } else if (sqe.getMessage().contains("ORA-00942")) {
        throw new DatabaseObjectForbiddenException(sqe.getMessage());
      }
      throw new DatabaseObjectSQLException(sqe.getMessage());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
      throw new DatabaseObjectBadRequestException(e.getMessage());
    }

    // Preview gives 200 with the SQL command as a JSON string. Otherwise the reply is 200 with an
    // empty body, not 201, because no new resource location is produced.
    if (preview) {
      return Response.ok(new ObjectMapper().writeValueAsString(copyObjectDetails.getSqlCommand())).build();
    } else {
      return Response.ok().build();
    }
  }

  /**
   * DELETE method that will delete a given file from a given schema and
   * directory object.
   */
  @DELETE
  @Path("{fileName}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response delete(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
          @PathParam("databaseId") String databaseId,
          @PathParam("schemaName") String schema,
          @PathParam("directoryObjectName") String parentObjectName,
          @PathParam("fileName") String fileName,
          @QueryParam("preview") boolean preview) throws Exception {

    // This object carries the file and directory names to both exists and delete. After the
    // service call it also holds the SQL command that preview returns.
    FileObjectShared fileObjectShared = new FileObjectShared();
    fileObjectShared.setName(fileName);
    fileObjectShared.setDirectoryObjectName(parentObjectName);

    // The flag stays false when the file is absent. Delete is then skipped, and the request still
    // ends in 204.
    boolean exists = false;

    FileService service = new FileService.Builder()
            .contextRoot(context.getBaseUri().toString())
            .targetGuid(databaseId)
            .orclEmDbAuthorization(orclEmDbAuthorization)
            .schema(schema)
            .parentObjectName(parentObjectName)
            .objectName(fileName)
            .preview(preview)
            .build();

    try {
      // The existence check runs first, so delete is only ever called for a file the service has
      // just reported as present.
      exists = service.exists(fileObjectShared);
      if (exists) {
        service.delete(fileObjectShared);
      }
    } catch (SQLException sqe) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());
      if (sqe.getMessage().contains("ORA-01017")) {
        throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
      } else if (sqe.getMessage().contains("ORA-00942")) {
        throw new DatabaseObjectForbiddenException(sqe.getMessage());
      }
      throw new DatabaseObjectSQLException(sqe.getMessage());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
      throw new DatabaseObjectBadRequestException(e.getMessage());
    }

    // Only preview on an existing file returns 200 with the SQL text. Preview on a missing file,
    // or a real delete whether or not the file existed, returns 204 No Content.
    if (preview && exists) {
      return Response.ok(new ObjectMapper().writeValueAsString(fileObjectShared.getSqlCommand())).build();
    } else {
      return Response.noContent().build();
    }
  }
}
