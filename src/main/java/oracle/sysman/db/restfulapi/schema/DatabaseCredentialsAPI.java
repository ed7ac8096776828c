/*
 * Exposes a JAX-RS resource for the database credentials of one schema on one database target,
 * with list, create, read, replace and delete operations. Each handler builds a
 * DatabaseCredentialService from the authorization header, the path values and the query options,
 * calls it, and serializes the result to JSON with a new Jackson ObjectMapper. Every handler sends
 * service failures through the same translation. Forbidden and not-found exceptions pass through
 * unchanged, SQLException messages are sorted by Oracle error code into not-authorized, forbidden
 * or generic SQL exceptions, and any other exception becomes a bad request. Create, replace and
 * delete accept a preview flag that swaps the normal response for the credential's SQL command.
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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseCredential;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectConflictException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotAuthorizedException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotFoundException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectSQLException;
import oracle.sysman.db.restfulapi.schema.util.DatabaseCredentialService;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * REST Web Service
 *
 */
@Path("databases/{databaseId}/schemas/{schemaName}/databaseCredentials")
public class DatabaseCredentialsAPI {

	/**
	 * Injected per request by the JAX-RS runtime; its base URI becomes the service's context root
	 * in every handler, and the list handler also passes the request's absolute path.
	 */
	@Context
	private UriInfo context;
	/**
	 * Used by the list, get and delete handlers to log failures at SEVERE before they are
	 * translated into the resource's own exception types.
	 */
	private static final Logger logger = Logger
			.getLogger(DatabaseCredentialsAPI.class.getName());
	
	/**
	 * Returns the schema's credentials as a JSON collection; the search text, sort, page and limit
	 * are handed to the service unchanged, and because limit is a primitive int, an omitted limit
	 * query parameter arrives as 0.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getList(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
			@PathParam("databaseId") String databaseId, @PathParam("schemaName") String schema,
			@QueryParam("nameOrUsernameContains") String search, @QueryParam("sort") String sort,
			@QueryParam("page") String page, @QueryParam("limit") int limit) throws Exception {
		
		DatabaseObjectCollection databaseObjectCollection = null;
				
		// Only the list handler passes the absolute path and the paging options; the single-object
		// handlers identify one credential through objectName instead.
		DatabaseCredentialService service = new DatabaseCredentialService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.absolutePath(context.getAbsolutePath().toString()).targetGuid(databaseId)
			.orclEmDbAuthorization(orclEmDbAuthorization).schema(schema)
			.search(search).sort(sort).page(page).limit(limit).build();

		// Forbidden and not-found exceptions are rethrown as they are, so they keep their own type
		// instead of reaching the last clause, which turns every other exception into a bad
		// request.
		try {
			databaseObjectCollection = service.getObjects();
		} catch (DatabaseObjectForbiddenException fe) {
			throw fe;
		} catch (SQLException sqe) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+sqe.getMessage());
			// The SQL error is classified by searching the message text. For example, a message
			// containing ORA-00942 becomes DatabaseObjectForbiddenException, one containing
			// ORA-01017 becomes DatabaseObjectNotAuthorizedException, and any other becomes
			// DatabaseObjectSQLException carrying the same message.
			if (sqe.getMessage().contains("ORA-01017")) {
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			} else if (sqe.getMessage().contains("ORA-00942")) {
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			} else {
				throw new DatabaseObjectSQLException(sqe.getMessage());
			}
		} catch (DatabaseObjectNotFoundException onfe) {
			throw onfe;
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+e.getMessage());
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

       // The JSON string produced from the collection becomes the body of a 200 response.
       return Response.ok((new ObjectMapper()).writeValueAsString(databaseObjectCollection)).build();
	}

	/**
	 * Creates a new Database Credential
	 *
	 * @param orclEmDbAuthorization
	 * @param databaseId
	 * @param schema
	 * @param preview
	 * @param databaseCredential
	 * @return
	 * @throws Exception 
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response create(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
			@PathParam("databaseId") String databaseId, @PathParam("schemaName") String schema,
			@QueryParam("preview") boolean preview, DatabaseCredential databaseCredential) throws Exception {
		
		DatabaseCredentialService service = new DatabaseCredentialService.Builder()
		.contextRoot(context.getBaseUri().toString())
		.targetGuid(databaseId).orclEmDbAuthorization(orclEmDbAuthorization)
		.schema(schema).preview(preview).build();
		
		// Validation runs before the try, so a credential missing required attributes is rejected
		// as a bad request before the service is asked whether it exists.
		if(!service.isValid(databaseCredential)) {
			throw new DatabaseObjectBadRequestException("Missing one or more required attributes");
		}

		try {
			// The existence check is thrown from inside the try, and
			// DatabaseObjectConflictException is rethrown as-is so the client gets a conflict.
			if(service.exists(databaseCredential)) {
				throw new DatabaseObjectConflictException("Database Credential exists:" + databaseCredential.getName());
			}
			// Reached only when the service reports that the credential does not exist yet.
			service.create(databaseCredential);
		} catch (DatabaseObjectConflictException ce) {
			throw ce;
		} catch (DatabaseObjectForbiddenException fe) {
			throw fe;
		} catch (SQLException sqe) {
			if (sqe.getMessage().contains("ORA-01017")) {
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			} else if (sqe.getMessage().contains("ORA-00942")) {
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			} else {
				throw new DatabaseObjectSQLException(sqe.getMessage());
			}
		} catch (DatabaseObjectNotFoundException onfe) {
			throw onfe;
		} catch (Exception e) {
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}


		// With preview set, the 200 body is the credential's SQL command written as JSON;
		// otherwise the handler answers 201 Created with no body.
		if (preview) {
			return Response.ok((new ObjectMapper())
					.writeValueAsString(databaseCredential.getSqlCommand())).build();
		} else {
			// The Location header comes from the credential's links map. The "self" entry is cast
			// to a string map and its "href" value is used, so that entry must be present once the
			// create call returns.
			Link location = Link.fromUri(((Map<String, String>) databaseCredential
					.getLinks().get("self")).get("href")).build();
			return Response.created(location.getUri()).build();
		}

	}

	/**
	 * Retrieves specified Database Credential
	 *
	 * @param orclEmDbAuthorization
	 * @param databaseId
	 * @param schema
	 * @param databaseCredentialName
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("{databaseCredentialName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response get(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
			@PathParam("databaseId") String databaseId,
			@PathParam("schemaName") String schema,
			@PathParam("databaseCredentialName") String databaseCredentialName) throws Exception {
		
		DatabaseObjectSummary databaseCredential = null;
		// The credential name from the path reaches the service as objectName, so the lookup is
		// for that single credential.
		DatabaseCredentialService service = new DatabaseCredentialService.Builder()
		.contextRoot(context.getBaseUri().toString()).targetGuid(databaseId)
		.orclEmDbAuthorization(orclEmDbAuthorization).schema(schema)
		.objectName(databaseCredentialName).build();
		
		try {
			databaseCredential = service.getObject();
		} catch (DatabaseObjectForbiddenException fe) {
			throw fe;
		} catch (SQLException sqe) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+sqe.getMessage());
			
			if (sqe.getMessage().contains("ORA-01017")) {
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			} else if (sqe.getMessage().contains("ORA-00942")) {
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			} else {
				throw new DatabaseObjectSQLException(sqe.getMessage());
			}
		} catch (DatabaseObjectNotFoundException onfe) {
			throw onfe;
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+e.getMessage());
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}
		
		// A null from the service means there was no match. It is turned into not found here,
		// after the try, so the message names the credential that was requested.
		if(databaseCredential == null) {
			throw new DatabaseObjectNotFoundException("Database Credential does not exist: " + databaseCredentialName);
		}
		
		return Response.ok((new ObjectMapper())
				.writeValueAsString((databaseCredential))).build();
		
	}

	/**
	 * Updates specified Database Credential
	 *
	 * @param orclEmDbAuthorization
	 * @param databaseId
	 * @param schema
	 * @param databaseCredentialName
	 * @param preview
	 * @param databaseCredential
	 * @return
	 * @throws Exception
	 */
	@PUT
	@Path("{databaseCredentialName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response replace(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
			@PathParam("databaseId") String databaseId,
			@PathParam("schemaName") String schema,
			@PathParam("databaseCredentialName") String databaseCredentialName, @QueryParam("preview") boolean preview,
			DatabaseCredential databaseCredential) throws Exception {
		
		
		DatabaseObjectSummary committedObject = null;
		// The path segment overrides any name in the body, so validation, the existence check and
		// the replace all see the name from the URL.
		databaseCredential.setName(databaseCredentialName);
		
		DatabaseCredentialService service = new DatabaseCredentialService.Builder()
		.contextRoot(context.getBaseUri().toString()).targetGuid(databaseId)
		.orclEmDbAuthorization(orclEmDbAuthorization).schema(schema)
		.objectName(databaseCredentialName).preview(preview).build();
		
		if(!service.isValid(databaseCredential)) {
			throw new DatabaseObjectBadRequestException("Missing one or more required attributes");
		}
		
		try {
			// Replacing requires an existing credential. A missing one raises not found, which the
			// matching catch rethrows unchanged.
			if(!service.exists(databaseCredential)) {
				throw new DatabaseObjectNotFoundException("Database Credential does not exist: " + databaseCredentialName);
			}
			service.replace(databaseCredential);
			// Reads the credential again after the replace, so the non-preview response shows what
			// the service returns for the stored object rather than echoing the request body.
			committedObject = service.getObject();
		} catch (DatabaseObjectForbiddenException fe) {
			throw fe;
		} catch (SQLException sqe) {
			if (sqe.getMessage().contains("ORA-01017")) {
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			} else if (sqe.getMessage().contains("ORA-00942")) {
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			} else {
				throw new DatabaseObjectSQLException(sqe.getMessage());
			}
		} catch (DatabaseObjectNotFoundException onfe) {
			throw onfe;
		} catch (Exception e) {
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		// In preview the object read back is not returned; the body is the SQL command held by the
		// credential from the request.
		if (preview) {
			return Response.ok((new ObjectMapper())
					.writeValueAsString(databaseCredential.getSqlCommand())).build();

		} else {
			return Response.ok((new ObjectMapper()).writeValueAsString(committedObject)).build();
		}
	}

	/**
	 * Drops specified Database Credential
	 *
	 * @param orclEmDbAuthorization
	 * @param databaseId
	 * @param schema
	 * @param preview
	 * @param databaseCredentialName
	 * @return
	 * @throws Exception
	 */
	@DELETE
	@Path("{databaseCredentialName}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response delete(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
			@PathParam("databaseId") String databaseId,
			@PathParam("schemaName") String schema,
			@QueryParam("preview") boolean preview, @PathParam("databaseCredentialName") String databaseCredentialName) throws Exception {
		
		
		// Delete has no request body, so a credential holding only the path name is built. It is
		// passed to the service calls and carries the SQL command for a preview.
		DatabaseCredential databaseCredential = new DatabaseCredential();
		databaseCredential.setName(databaseCredentialName);
		boolean exists = false;
		DatabaseCredentialService service = new DatabaseCredentialService.Builder()
		.contextRoot(context.getBaseUri().toString()).targetGuid(databaseId)
		.orclEmDbAuthorization(orclEmDbAuthorization).schema(schema)
		.objectName(databaseCredentialName).preview(preview).build();
		
		try {
			// Deleting a missing credential is not an error: the service delete is skipped and the
			// handler goes on to return 204 No Content.
			exists = service.exists(databaseCredential);
			if(exists) {
				service.delete(databaseCredential);
			}
		}catch (DatabaseObjectForbiddenException fe) {
			throw fe;
		} catch (SQLException sqe) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+sqe.getMessage());
			if (sqe.getMessage().contains("ORA-01017")) {
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			} else if (sqe.getMessage().contains("ORA-00942")) {
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			} else {
				throw new DatabaseObjectSQLException(sqe.getMessage());
			}
		} catch (DatabaseObjectNotFoundException onfe) {
			throw onfe;
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception occurred while returning response "+e.getMessage());
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		
		
		// Both conditions are needed, so a preview for a credential that does not exist returns
		// 204, just like an ordinary delete.
		if (preview && exists) {
			return Response.ok((new ObjectMapper())
					.writeValueAsString(databaseCredential.getSqlCommand())).build();
		} else {
            return Response.noContent().build();
		}
	}
	
	

}
