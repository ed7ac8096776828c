/*
 * Serves chargeback entity types over REST as XML or JSON, either all of them or those for one
 * named type. Both GET methods open a connection from the security context and build a service
 * context with a null user and the en_US locale. They then run the LIST_CHARGEBACK_ENTITY_TYPES
 * service, with the input map's usage_mode set to true for the full listing and false for a single
 * type. The result list is wrapped without an emptiness check, any exception becomes a 500
 * RESTfulBasicError, and the connection is closed in a finally block.
 */
package oracle.sysman.cat.cba.webservices.entitytype;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.Constants.CBACommand;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.EntityType;
import oracle.sysman.cat.cba.services.pojo.ListWrapper;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@Path("/extws/emcore/v1/CBAEntityTypes")
public class EntityTypeWS
{

	private final static Logger s_log = Logger.getLogger(EntityTypeWS.class);
	@Context
	private HttpServletRequest req;
	final Locale locale = new Locale("en","US");
	/**
	 * A null user is what every service context built here receives.
	 */
	String user = null;
	/**
	 * The no-argument method stores its response in this field, while the path-parameter method
	 * declares a local of the same name that hides it.
	 */
	Response resp = null;
	/**
	 * Loaded when the instance is created and used by the no-argument method; the other method
	 * loads its own bundle into a local.
	 */
	ResourceBundle rb = ResourceBundle.getBundle(
			CbaServicesMsg.class.getName(), locale);
	Connection con = null;
	CBAServiceContext ctx;
	GenericInput genericInput = new GenericInput();
	/**
	 * Each method writes both entity_type and usage_mode before setting the map on genericInput,
	 * so no value from an earlier call is left behind.
	 */
	HashMap<String, Object> wsInput = new HashMap<>();
	List<EntityType> entityTypes = null;

	public EntityTypeWS()
	{

	}

	@GET
	@Produces(
	{ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Response getEntityTypeDetail()
	{
		Connection conn = null;
		try
		{
			HttpSession hs = req.getSession();
			EMServletUtil.getSecurityContext(hs);
			conn = EMSecurityContext.getConnection(true);
			ctx = new CBAServiceContext(conn, user, locale, rb);
			// A null entity_type together with usage_mode true asks for the full listing.
			wsInput.put("entity_type", null);
			wsInput.put("usage_mode", true);
			genericInput.setInput(wsInput);
			CBACommand com = CBACommand.LIST_CHARGEBACK_ENTITY_TYPES;
			CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
			entityTypes = (List<EntityType>) chargebackEntityService
					.execute(genericInput);
			// An empty or null result is still wrapped and sent as a 200, with no message
			// substituted.
			ListWrapper<EntityType> entityTypesList = new ListWrapper<>(entityTypes);
			GenericEntity<ListWrapper<EntityType>> entity = new GenericEntity<ListWrapper<EntityType>>(entityTypesList){};
			resp = Response.ok(entity).build();

		}
		catch (Exception e)
		{
			// Any exception in the try block is logged at fine level and turned into a 500
			// carrying the exception message.
			s_log.fine("getEntityTypeDetail WS : " + e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err)
					.build();
		}
		finally
		{
			// Also runs after the catch block's return, so the connection is released on both
			// paths.
			JDBCUtil.close(conn);
		}

		return resp;
	}

	@GET
	@Path("{entityType}")
	@Produces(
	{ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Response getEntityTypeDetail(
			@PathParam("entityType") String entityType)
	{
		Response resp = null;
		HttpSession hs = req.getSession();
		EMServletUtil.getSecurityContext(hs);
		ResourceBundle rb = ResourceBundle.getBundle(
				CbaServicesMsg.class.getName(), locale);
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection(true);
			ctx = new CBAServiceContext(conn, user, locale, rb);
			// The path segment is passed unchanged as entity_type, with usage_mode false, so the
			// service is asked for that one type.
			wsInput.put("entity_type", entityType);
			wsInput.put("usage_mode", false);
			genericInput.setInput(wsInput);
			CBACommand com = CBACommand.LIST_CHARGEBACK_ENTITY_TYPES;
			CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
			entityTypes= (List<EntityType>)chargebackEntityService
					.execute(genericInput);
			ListWrapper<EntityType> entityTypesList = new ListWrapper<>(entityTypes);
			GenericEntity<ListWrapper<EntityType>> entity = new GenericEntity<ListWrapper<EntityType>>(entityTypesList){};
			resp = Response.ok(entity).build();

		}
		catch (Exception e)
		{
			// Errors for the single-type request take the same 500 shape as the full listing,
			// differing only in the log text.
			s_log.fine("get-entityTypeDetail for an entity WS : " +e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err)
					.build();
		}
		finally
		{
			// Closes the per-request connection whether the method returns normally or from the
			// catch block.
			JDBCUtil.close(conn);
		}

		return resp;
	}

}
