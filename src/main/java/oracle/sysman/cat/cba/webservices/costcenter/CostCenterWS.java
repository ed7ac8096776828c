/*
 * Serves cost center data over REST as XML or JSON. One GET lists every cost center, and the other
 * builds a detail record for a single named cost center. Each request takes a database connection
 * from the security context and wraps it, with a fixed user and the en_US locale, in a service
 * context. It then runs the LIST_COST_CENTERS service with an input map whose query_mode picks the
 * lookup. The detail method reuses the same instance fields (input map, result list, detail
 * object) across four service calls in a set order. Any failure becomes a 500 response carrying a
 * RESTfulBasicError, and the connection is closed on every path.
 */
package oracle.sysman.cat.cba.webservices.costcenter;

import java.sql.Connection;
import java.util.ArrayList;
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
import oracle.sysman.cat.cba.services.pojo.CostCenter;
import oracle.sysman.cat.cba.services.pojo.CostCenterDetail;
import oracle.sysman.cat.cba.services.pojo.ListWrapper;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@Path("/extws/emcore/v1/CBACostCenters")
public class CostCenterWS
{

	private final static Logger s_log = Logger.getLogger(CostCenterWS.class);
	@Context
	private HttpServletRequest req;
	/**
	 * The fixed en_US locale feeds both the message bundle and the service context, so messages
	 * come out in English whatever the client asks for.
	 */
	final Locale locale = new Locale("en","US");
	CBAServiceContext ctx;
	/**
	 * This user name goes into every service context built by either method.
	 */
	String user = "sysman";
	GenericInput genericInput = new GenericInput();
	/**
	 * Both methods fill this shared map and hand it to genericInput before each execute call.
	 */
	HashMap<String, Object> wsInput = new HashMap<>();
	List<CostCenter> costcenters = null;
	List<CostCenter> parentCostcenter = null;
	List<CostCenter> childCostcenters = null;
	List<CostCenter> hierarchyCostCenters = null;
	/**
	 * Created once per instance; the detail method sets its parent, children, top and cost center
	 * fields on each successful pass.
	 */
	CostCenterDetail costCenterDetail = new CostCenterDetail();

	public CostCenterWS()
	{

	}

	@GET
	@Produces(
	{ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Response getCostCenters()
	{
		Response resp = null;
		HttpSession hs = req.getSession();
		EMServletUtil.getSecurityContext(hs);
		ResourceBundle rb = ResourceBundle.getBundle(
				CbaServicesMsg.class.getName(), locale);
		// Mode 1 with a null cost_center_name asks the service for the full list.
		int queryMode = 1;
		Connection conn = null;

		try
		{
			conn = EMSecurityContext.getConnection(true);
			ctx = new CBAServiceContext(conn, user, locale, rb);
			wsInput.put("cost_center_name", null);
			wsInput.put("query_mode", queryMode);
			genericInput.setInput(wsInput);
			CBACommand com = CBACommand.LIST_COST_CENTERS;
			CBAService costCenterService = CBAServiceFactory
					.getServiceInstance(com, ctx);
			costcenters = (List<CostCenter>) costCenterService
					.execute(genericInput);
			// An empty result yields a 200 whose body is only the NO_COST_CENTERS_MSG text; a null
			// result falls to the else branch and is wrapped as it is.
			if (costcenters != null && costcenters.isEmpty())
			{
				resp = Response.ok(
						MessageUtil.getMessage(rb, "NO_COST_CENTERS_MSG"))
						.build();
			}
			else
			{
				ListWrapper<CostCenter> costCentersList = new ListWrapper<>(
						costcenters);
				// The anonymous subclass keeps the generic type of the wrapper at runtime so the
				// entity provider can serialize the list.
				GenericEntity<ListWrapper<CostCenter>> entity = new GenericEntity<ListWrapper<CostCenter>>(
						costCentersList)
				{
				};

				resp = Response.ok(entity).build();
			}

		}
		catch (Exception e)
		{
			// Any exception from getting the connection, looking up the service or executing it is
			// logged at fine level and returned as a 500 whose detail holds the exception message.
			s_log.fine("getCostCenters WS : " + e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err)
					.build();
		}
		finally
		{
			// Runs after the catch block's early return as well, so the connection is released on
			// success and on failure.
			JDBCUtil.close(conn);
		}

		return resp;
	}

	@GET
	@Path("{costCenterName}")
	@Produces(
	{ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Response getCostCenters(
			@PathParam("costCenterName") String costCenterName)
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
			CBACommand com = CBACommand.LIST_COST_CENTERS;
			CBAService costCenterService = CBAServiceFactory
					.getServiceInstance(com, ctx);
			wsInput.put("cost_center_name", costCenterName);
			// Mode 2 with the path name is the parent lookup.
			wsInput.put("query_mode", 2);
			genericInput.setInput(wsInput);
			costcenters = (List<CostCenter>) costCenterService
					.execute(genericInput);

			// Set the looked up Parent Cost Center
			if (costcenters != null && !costcenters.isEmpty())
			{
				// Only the first entry's name is kept as the parent, even if more come back.
				costCenterDetail.setParent(costcenters.get(0).getCostCenterName());
			}
			else
			{
				costCenterDetail.setParent(MessageUtil.getMessage(rb,
											"NO_PARENT_MSG",
											costCenterName));
			}

			// Make Input Hashmap and costcenters list as empty Before going
			// into next cycle
			wsInput.clear();
			costcenters.clear();

			List<String> children = new ArrayList<String>();

			// Set the looked up Children Cost Center
			wsInput.put("cost_center_name", costCenterName);
			// Mode 3 with the same name returns the children, whose names are copied into a plain
			// string list.
			wsInput.put("query_mode", 3);
			genericInput.setInput(wsInput);
			costcenters = (List<CostCenter>) costCenterService
					.execute(genericInput);
			for (CostCenter cc : costcenters)
				children.add(cc.getCostCenterName());

			// When no children are found, the list gets one message entry instead; for a leaf
			// named "Sales" the children become a single NO_CHILDREN_MSG text naming Sales, so the
			// field is never an empty list.
			if (costcenters == null || costcenters.isEmpty())
			{
				children.add(MessageUtil.getMessage(rb, "NO_CHILDREN_MSG",
						costCenterName));
			}

			costCenterDetail.setChildren(children);

			// Make Input Hashmap and costcenters list as empty Before going
			// into next cycle
			wsInput.clear();
			costcenters.clear();
			List<String> hierarchy = new ArrayList<String>();
			// Set the looked up Hierarchy Cost Centers
			wsInput.put("cost_center_name", costCenterName);
			// Mode 4 returns the hierarchy, stored in the order the service gives as the top list.
			wsInput.put("query_mode", 4);
			genericInput.setInput(wsInput);
			costcenters = (List<CostCenter>) costCenterService
					.execute(genericInput);
			for (CostCenter cc : costcenters)
				hierarchy.add(cc.getCostCenterName());
			costCenterDetail.setTop(hierarchy);

			// Make Input Hashmap and costcenters list as empty Before going
			// into next cycle
			wsInput.clear();
			costcenters.clear();

			// Set the looked up Cost Center info
			CostCenter costCenter = new CostCenter();
			wsInput.put("cost_center_name", costCenterName);
			// Mode 1 with a name still goes through the filter below, which picks the entry whose
			// name matches.
			wsInput.put("query_mode", 1);
			genericInput.setInput(wsInput);
			costcenters = (List<CostCenter>) costCenterService
					.execute(genericInput);
			for (CostCenter cc : costcenters)
			{
				// The match is exact and case-sensitive, and a later match replaces an earlier
				// one; with no match, the empty CostCenter created above is what gets stored.
				if (cc.getCostCenterName().equals(costCenterName))
					costCenter = cc;
			}

			costCenterDetail.setCostCenter(costCenter);

			// Make Input Hashmap and costcenters list as empty Before going
			// into next cycle
			wsInput.clear();
			costcenters.clear();

			if (costCenterDetail != null)
			{
				GenericEntity<CostCenterDetail> entity = new GenericEntity<CostCenterDetail>(
						costCenterDetail)
				{
				};

				// Convert it to Response
				resp = Response.ok(entity).build();

			}
			else
			{
				resp = Response.ok(
						MessageUtil.getMessage(rb, "NO_COST_CENTERS_MSG"))
						.build();
			}

		}
		catch (Exception e)
		{
			s_log.fine("getCostCenters for a cost center WS : " + e.getMessage());
			RESTfulBasicError err = new RESTfulBasicError();
			err.setDetail("Exception caught: " + e.getMessage());
			err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(err)
					.build();
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return resp;
	}
}
