/*
 * Serves a schema's directory objects over REST with list, create, fetch and delete endpoints.
 * Each handler builds a new DirectoryObjectService from the path parameters, the authorization
 * header and the request base URI. It calls the service in a try block and maps the result to a
 * JSON response or a typed exception. SQL failures whose message contains one of two ORA codes
 * become not-authorized or forbidden exceptions. Other SQL failures become SQL exceptions, and all
 * remaining failures become bad requests.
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

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.dbobjects.DirectoryObject;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectConflictException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotAuthorizedException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotFoundException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectSQLException;
import oracle.sysman.db.restfulapi.schema.util.DirectoryObjectService;

import org.codehaus.jackson.map.ObjectMapper;

@Path("/databases/{databaseID}/schemas/{schemaName}/directoryObjects")
public class DirectoryObjectsAPI
{
	/**
	 * JAX-RS supplies this per request; its base URI becomes the service context root, and listing
	 * also passes its absolute path.
	 */
	@Context
	private UriInfo context;
	private ObjectMapper objectMapper = new ObjectMapper();

	private final static Logger logger = Logger.getLogger(DirectoryObjectsAPI.class.getName());

	/**
	 * Lists directory objects whose names match nameContains, sorted and paged by the service;
	 * limit is a primitive int, so an absent value reaches the service as 0.
	 */
	@GET
	@Produces( MediaType.APPLICATION_JSON )
	public Response getList(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
			@PathParam("schemaName") String schema, @QueryParam("nameContains") String search, @QueryParam("sort") String sort,
			@QueryParam("page") String page, @QueryParam("limit") int limit) throws Exception
	{
		DatabaseObjectCollection databaseObjectCollection = null;
		DirectoryObjectService service = new DirectoryObjectService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.absolutePath(context.getAbsolutePath().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.search(search)
			.sort(sort)
			.page(page)
			.limit(limit)
			.build();
		
		// Only getObjects sits inside the try, so failures while building the service or
		// serializing the result escape the mapping below.
		try
		{
			databaseObjectCollection = service.getObjects();
		}
		catch(SQLException sqe)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());

			if(sqe.getMessage().contains("ORA-01017"))
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			else if(sqe.getMessage().contains("ORA-00942"))
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			else 
				throw new DatabaseObjectSQLException(sqe.getMessage());
		}
		catch(Exception e)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		return Response.ok(new ObjectMapper().writeValueAsString(databaseObjectCollection)).build();
	}

	/**
	 * Creates a directory object from the JSON body; with preview true it returns the generated
	 * SQL, otherwise it returns 201 with a Location header.
	 */
	@POST
	@Consumes( MediaType.APPLICATION_JSON )
	@Produces( MediaType.APPLICATION_JSON )
	public Response create(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, 
			@PathParam("databaseID") String databaseID, @PathParam("schemaName") String schema, @QueryParam("preview") boolean preview, DirectoryObject directoryObject) throws Exception
	{
		DirectoryObjectService service = new DirectoryObjectService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.preview(preview)
			.build();
			
		// Checked before the try, so an incomplete body is rejected without contacting the
		// database.
		if(!service.isValid(directoryObject))
			throw new DatabaseObjectBadRequestException("Missing one or more required attributes");


		try
		{
			// Existence is checked before creation, so a name clash is reported as a conflict.
			if(service.exists(directoryObject))
				throw new DatabaseObjectConflictException("Directory object exists:" + directoryObject.getName());

			service.create(directoryObject);
		}
		catch(DatabaseObjectConflictException ce)
		{
			// Must come before the Exception catch, which would otherwise rewrap the conflict as a
			// bad request.
			throw ce;
		}
		catch(SQLException sqe)
		{
			// Unlike the listing and fetch handlers, this handler maps failures without logging
			// them.
			if(sqe.getMessage().contains("ORA-01017"))
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			else if(sqe.getMessage().contains("ORA-00942"))
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			else 
				throw new DatabaseObjectSQLException(sqe.getMessage());
		}
		catch(Exception e)
		{
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		if(preview == true)
			return Response.ok(new ObjectMapper().writeValueAsString(directoryObject.getSqlCommand())).build();
		else
		{
			// The Location URI comes from the self entry's href in the object's links map after
			// create has run; a missing map or entry, or an href that is not a String, makes this
			// line throw.
			Link location = Link.fromUri(((String)(((Map)directoryObject.getLinks().get("self")).get("href")))).build();
			return Response.created(location.getUri()).build();
		}
	}

	/**
	 * Fetches one directory object by name; a null from the service is reported as not found.
	 */
	@GET
	@Path("{directoryObjectName}")
	@Produces( MediaType.APPLICATION_JSON )
	public Response get(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
		@PathParam("schemaName") String schema, @PathParam("directoryObjectName") String directoryObjectName) throws Exception
	{
		DatabaseObjectSummary directoryObject = null;
		DirectoryObjectService service = new DirectoryObjectService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.objectName(directoryObjectName)
			.build();
      
		try
		{
			directoryObject = service.getObject();
		}
		catch(SQLException sqe)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());

			if(sqe.getMessage().contains("ORA-01017"))
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			else if(sqe.getMessage().contains("ORA-00942"))
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			else 
				throw new DatabaseObjectSQLException(sqe.getMessage());
		}
		catch(Exception e)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + e.getMessage());
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		if(directoryObject == null)
			throw new DatabaseObjectNotFoundException("Directory object does not exist: " + directoryObjectName);

		return Response.ok(new ObjectMapper().writeValueAsString(directoryObject)).build();
	}

	/**
	 * Drops a directory object by name or, with preview, returns the drop SQL; only the name is
	 * set on the DirectoryObject handed to exists and delete.
	 */
	@DELETE
	@Path("{directoryObjectName}")
	@Produces( MediaType.APPLICATION_JSON )
	public Response delete(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, 
		@PathParam("databaseID") String databaseID, @PathParam("schemaName") String schema, @QueryParam("preview") boolean preview, @PathParam("directoryObjectName") String directoryObjectName) throws Exception
	{
		DirectoryObject directoryObject = new DirectoryObject();
		directoryObject.setName(directoryObjectName);
		boolean exists = false;

		DirectoryObjectService service = new DirectoryObjectService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.objectName(directoryObjectName)
			.preview(preview)
			.build();

		try
		{
			// A missing object skips delete without error, so the handler answers 204 just as it
			// does for a removal.
			exists = service.exists(directoryObject);
			if(exists)
				service.delete(directoryObject);
		}
		catch(SQLException sqe)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());

			if(sqe.getMessage().contains("ORA-01017"))
				throw new DatabaseObjectNotAuthorizedException(sqe.getMessage());
			else if(sqe.getMessage().contains("ORA-00942"))
				throw new DatabaseObjectForbiddenException(sqe.getMessage());
			else 
				throw new DatabaseObjectSQLException(sqe.getMessage());
		}
		catch(Exception e)
		{
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		// For example, preview=true for an existing object gives 200 with the SQL, while
		// preview=true for a missing object, or preview=false, gives 204.
		if(preview && exists)
			return Response.ok(new ObjectMapper().writeValueAsString(directoryObject.getSqlCommand())).build();
		else
			return Response.noContent().build();
	}
}
