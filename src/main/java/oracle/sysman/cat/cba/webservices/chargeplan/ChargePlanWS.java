/*
 * Serves the Chargeback charge plans over REST as XML or JSON, either all plans for an optional
 * entity type or a single plan by name. Each handler loads the services message bundle, opens a
 * database connection, builds a CBAServiceContext from it, fills the shared wsInput map with
 * entity_type, charge_plan and all, and runs the LIST_CHARGE_PLANS service with it. The returned
 * list is wrapped in ListWrapper and a GenericEntity for the response; any exception becomes a 500
 * response carrying a RESTfulBasicError, and the connection is closed in finally on either path.
 */
package oracle.sysman.cat.cba.webservices.chargeplan;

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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.ChargePlan;
import oracle.sysman.cat.cba.services.pojo.ListWrapper;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@Path("/extws/emcore/v1/CBAChargePlans")
public class ChargePlanWS
{

	private static final Logger s_log = Logger.getLogger(ChargePlanWS.class);

	@Context
	private HttpServletRequest req;
	
	/**
	 * Fixed locale for both the message bundle and the service context, independent of the
	 * request's own locale.
	 */
	final Locale locale = new Locale("en", "US");
	
	/**
	 * ctx, genericInput, wsInput and chargeplans are instance fields rewritten by each handler
	 * before use; both handlers set all three map keys, so no value from an earlier call carries
	 * over.
	 */
	CBAServiceContext ctx;
	
	String user ="sysman";
	
	GenericInput genericInput = new GenericInput();

	HashMap<String, Object> wsInput = new HashMap<String, Object>();
	
	List<ChargePlan> chargeplans = null;

	@GET
	@Produces({
			MediaType.APPLICATION_XML,
			MediaType.APPLICATION_JSON })
	public Response getAllChargePlans(@QueryParam("entityType") String entityType) 
	{
		Response resp = null;
		HttpSession hs = req.getSession();
		EMServletUtil.getSecurityContext(hs);
		ResourceBundle rb = ResourceBundle.getBundle(CbaServicesMsg.class
				.getName(), locale);
		Connection conn = null;
		
		try
		{
			conn = EMSecurityContext.getConnection(true);
			ctx = new CBAServiceContext(conn, user, locale, rb);
			// A request without the entityType query parameter puts null here, the same value
			// getChargePlan passes.
			wsInput.put("entity_type", entityType);
			wsInput.put("charge_plan", null);
			wsInput.put("all", true);
			genericInput.setInput(wsInput);
			Constants.CBACommand com = Constants.CBACommand.LIST_CHARGE_PLANS;
			CBAService chargePlanService = CBAServiceFactory.getServiceInstance(
					com, ctx);
			chargeplans = chargePlanService.execute(genericInput);
			ListWrapper<ChargePlan> chargePlansList = new ListWrapper<ChargePlan>(
					chargeplans);
			// The empty anonymous subclass keeps the generic type ListWrapper<ChargePlan> at run
			// time so JAX-RS can choose an XML or JSON writer for it despite type erasure.
			GenericEntity<ListWrapper<ChargePlan>> entity = new GenericEntity<ListWrapper<ChargePlan>>(
					chargePlansList) { };
			resp = Response.ok(entity).build();
			
			return resp;
		} catch (Exception e)
		{
			// Every failure, including one from opening the connection, is logged at fine level
			// and reported as HTTP 500 with the exception message in the error detail.
			s_log.fine("getAllChargePlans WS: " + e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
	
	@GET
	@Path("{planName}")
	@Produces({
		MediaType.APPLICATION_XML,
		MediaType.APPLICATION_JSON })
	public Response getChargePlan(@PathParam("planName") String planName) 
	{
		Response resp = null;
		HttpSession hs = req.getSession();
		EMServletUtil.getSecurityContext(hs);
		ResourceBundle rb = ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale);
		Connection conn = null;
		
		try
		{
			conn = EMSecurityContext.getConnection(true);
			ctx = new CBAServiceContext(conn, user, locale, rb);
			wsInput.put("entity_type", null);
			// The display name "Universal Charge Plan" is sent to the service as BasePlan; any
			// other path value, for example "Gold", is passed unchanged.
			if(planName != null && planName.equals("Universal Charge Plan"))
				wsInput.put("charge_plan", "BasePlan");	
			else
				wsInput.put("charge_plan", planName);
			wsInput.put("all", true);
			genericInput.setInput(wsInput);
			Constants.CBACommand com = Constants.CBACommand.LIST_CHARGE_PLANS;
			CBAService chargePlanService = CBAServiceFactory.getServiceInstance(
					com, ctx);
			chargeplans = chargePlanService.execute(genericInput);
			ListWrapper<ChargePlan> chargePlansList = new ListWrapper<ChargePlan>(
					chargeplans);
			GenericEntity<ListWrapper<ChargePlan>> entity = new GenericEntity<ListWrapper<ChargePlan>>(
					chargePlansList) { };
			resp = Response.ok(entity).build();
			
			return resp;
		} catch (Exception e)
		{
			s_log.fine("getChargePlan WS : " + e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
}
