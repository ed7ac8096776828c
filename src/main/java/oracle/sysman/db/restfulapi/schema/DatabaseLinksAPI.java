/*
 * Exposes one schema's database links as a REST resource, with list, create, fetch, test and
 * delete endpoints. Every handler builds a fresh DatabaseLinkService from the path values, the
 * authorization header and the request's base URI. It calls the service inside a try block and
 * returns a JSON response or throws a typed exception. SQL failures are sorted by searching the
 * message for two ORA codes, which select the not-authorized or forbidden exception. Any other SQL
 * failure becomes a SQL exception, and any other failure becomes a bad request.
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

import oracle.sysman.db.restfulapi.schema.dbobjects.CreateDatabaseLinkDetails;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseLink;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectConflictException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotAuthorizedException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectNotFoundException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectSQLException;
import oracle.sysman.db.restfulapi.schema.util.DatabaseLinkService;

import org.codehaus.jackson.map.ObjectMapper;

@Path("databases/{databaseID}/schemas/{schemaName}/databaseLinks")
public class DatabaseLinksAPI
{
	/**
	 * JAX-RS injects this for the current request; its base URI becomes the service context root,
	 * and listing also passes its absolute path.
	 */
	@Context
	private UriInfo context;

	private final static Logger logger = Logger.getLogger(DatabaseLinksAPI.class.getName());
	
	/**
	 * Lists the schema's links with the search, sort, page and limit values forwarded unchanged to
	 * the service; limit is a primitive int with no default, so a request without it passes 0.
	 */
	@GET
	@Produces( MediaType.APPLICATION_JSON )
	public Response getList(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
			@PathParam("schemaName") String schema,
			@QueryParam("nameOrdatabaseCredentialNameOrusernameOrcredentialOwnerContains") String search, @QueryParam("sort") String sort,
			@QueryParam("page") String page, @QueryParam("limit") int limit) throws Exception
	{
		// Left null only when getObjects throws, and in that case the method never reaches
		// serialization.
		DatabaseObjectCollection databaseObjectCollection = null;
		DatabaseLinkService service = new DatabaseLinkService.Builder()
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
		
		try
		{
			databaseObjectCollection = service.getObjects();
		}
		catch(SQLException sqe)
		{
			logger.log( Level.SEVERE, "Exception occurred while returning response " + sqe.getMessage());

			// Codes are matched by substring in order, so a message containing both codes maps to
			// not-authorized.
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
			// Any non-SQL failure from getObjects is reported as a bad request.
			throw new DatabaseObjectBadRequestException(e.getMessage());
		}

		// A new Jackson mapper writes the collection as a JSON string body with status 200.
		return Response.ok(new ObjectMapper().writeValueAsString(databaseObjectCollection)).build();
	}

	/**
	 * Creates a link from the JSON body; with preview true (an absent parameter counts as false)
	 * the response carries the generated SQL instead of a 201 with a Location header.
	 */
	@POST
	@Consumes( MediaType.APPLICATION_JSON )
	@Produces( MediaType.APPLICATION_JSON )
	public Response create(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization,
		@PathParam("databaseID") String databaseID, @PathParam("schemaName") String schema, @QueryParam("preview") boolean preview, CreateDatabaseLinkDetails databaseLinkDetials) throws Exception

	{
		DatabaseLinkService service = new DatabaseLinkService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.preview(preview)
			.build();

		// Validation runs before the try block, so an incomplete body is rejected directly and no
		// database call is made.
		if(!service.isValid(databaseLinkDetials))
			throw new DatabaseObjectBadRequestException("Missing one or more required attributes");

		try
		{
			// Checking for an existing link of that name first turns a duplicate into a conflict
			// rather than a failure of the create attempt.
			if(service.exists(databaseLinkDetials))
				throw new DatabaseObjectConflictException("Database link exists:" + databaseLinkDetials.getName());

			service.create(databaseLinkDetials);
		}
		catch(DatabaseObjectConflictException ce)
		{
			// Rethrown unchanged because the Exception catch below would otherwise rewrap the
			// conflict as a bad request; this catch must stay ahead of it.
			throw ce;
		}
		catch(SQLException sqe)
		{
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
			return Response.ok(new ObjectMapper().writeValueAsString(databaseLinkDetials.getSqlCommand())).build();
		else
		{
			// Location is read from the href of the self entry in the details' links map after
			// create has run; a missing map, entry or href, or an href that is not a String, makes
			// this line throw.
			Link location = Link.fromUri(((String)(((Map)databaseLinkDetials.getLinks().get("self")).get("href")))).build();
			return Response.created(location.getUri()).build();
		}
	}

	/**
	 * Returns one link by name as JSON.
	 */
	@GET
	@Path("{databaseLinkName}")
	@Produces( MediaType.APPLICATION_JSON )
	public Response get(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
		@PathParam("schemaName") String schema, @PathParam("databaseLinkName") String databaseLinkName) throws Exception
	{
		DatabaseObjectSummary databaseLink = null;
		DatabaseLinkService service = new DatabaseLinkService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.objectName(databaseLinkName)
			.build();
      
		try
		{
			databaseLink = service.getObject();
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

		// A null from getObject is the only not-found signal, since exceptions from it are mapped
		// above.
		if(databaseLink == null)
			throw new DatabaseObjectNotFoundException("Database link does not exist: " + databaseLinkName);

		return Response.ok(new ObjectMapper().writeValueAsString(databaseLink)).build();
	}

	/**
	 * Runs the service's test action on an existing link; only the name is set on the DatabaseLink
	 * handed to exists and test.
	 */
	@POST
	@Path("{databaseLinkName}/actions/testDatabaseLink")
	@Produces( MediaType.APPLICATION_JSON )
	public Response test(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
		@PathParam("schemaName") String schema, @QueryParam("preview") boolean preview, @PathParam("databaseLinkName") String databaseLinkName) throws Exception
	{
		DatabaseLink databaseLink = new DatabaseLink();
		databaseLink.setName(databaseLinkName);
		boolean exists = false;
		
		DatabaseLinkService service = new DatabaseLinkService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.objectName(databaseLinkName)
			.preview(preview)
			.build();
      
		try
		{
			exists = service.exists(databaseLink);
			// A missing link skips the test but still yields an empty 200, so status alone does
			// not show whether the link existed.
			if(exists)
				service.test(databaseLink);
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

		// SQL is returned only when preview was requested and the link exists; every other case
		// gives an empty 200.
		if(preview && exists)
			return Response.ok(new ObjectMapper().writeValueAsString(databaseLink.getSqlCommand())).build();
		else
			return Response.ok().build();
	}

	/**
	 * Drops a link by name, or with preview returns the drop SQL; a missing link is not an error
	 * and gets the same 204 as a real delete.
	 */
	@DELETE
	@Path("{databaseLinkName}")
	@Produces( MediaType.APPLICATION_JSON )
	public Response delete(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String orclEmDbAuthorization, @PathParam("databaseID") String databaseID, 
		@PathParam("schemaName") String schema, @QueryParam("preview") boolean preview, @PathParam("databaseLinkName") String databaseLinkName) throws Exception
	{
		DatabaseLink databaseLink = new DatabaseLink();
		databaseLink.setName(databaseLinkName);
		boolean exists = false;

		DatabaseLinkService service = new DatabaseLinkService.Builder()
			.contextRoot(context.getBaseUri().toString())
			.targetGuid(databaseID)
			.orclEmDbAuthorization(orclEmDbAuthorization)
			.schema(schema)
			.objectName(databaseLinkName)
			.preview(preview)
			.build();

		try
		{
			exists = service.exists(databaseLink);
			if(exists)
				service.delete(databaseLink);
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

		// For example, preview=true on an existing link gives 200 with the SQL string, while
		// preview=true on a missing link gives 204.
		if(preview && exists)
			return Response.ok(new ObjectMapper().writeValueAsString(databaseLink.getSqlCommand())).build();
		else
			return Response.noContent().build();
	}
}
