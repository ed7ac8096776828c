/*
 * Serves chargeback data through a REST GET endpoint that answers in XML or JSON. The handler
 * reads the caller's user from the session's security context and checks the entity options. It
 * then opens a database connection and puts all six query parameters into one input map for the
 * charge-data service. With no entity option it returns charges per cost center; otherwise it
 * returns charges per entity, each wrapped in a list wrapper. Rejected options and any exception
 * while fetching both come back as a 500 error body.
 */
package oracle.sysman.cat.cba.webservices.report;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenterCharge;
import oracle.sysman.cat.cba.services.pojo.EntityCharge;
import oracle.sysman.cat.cba.services.pojo.ListWrapper;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

/**
 * This class provides a restful web service returning chargeback data,
 * either per cost center or per entity. It accepts GET requests.
 *
 */

@Path("/extws/emcore/v1/CBACharge")
public class ChargeWS
{
  private static final Logger s_log = Logger.getLogger(ChargeWS.class);

  /**
   * Injected by the JAX-RS runtime; the handler uses it only to reach the HTTP session that
   * carries the security context.
   */
  @Context
  private HttpServletRequest req;

  /**
   * Fixed locale for both the message bundle and the service context, so error texts do not follow
   * the client's language.
   */
  final Locale locale = new Locale("en", "US");
  CBAServiceContext ctx;

  /**
   * These fields, and ctx above, are written by each call of the handler rather than held as
   * locals.
   */
  String user = null;
  GenericInput genericInput = new GenericInput();
  HashMap<String, Object> wsInput = new HashMap<String, Object>();
  List<CostCenterCharge> costCenterCharge = null;
  List<EntityCharge> entityCharge = null;

  @GET
  @Produces({ "application/xml", "application/json" })
  public Response getChargeForCostCenter(
      @QueryParam("entityName") String entityName,
      @QueryParam("entityType") String entityType,
      @QueryParam("entityGuid") String entityGuid,
      @QueryParam("startDate") String startDate,
      @QueryParam("endDate") String endDate,
      @QueryParam("costCenterName") String costCenterName)
  {

    Response resp = null;

    HttpSession hs = req.getSession();
    EMSecurityContext emsc = EMServletUtil.getSecurityContext(hs);

    user = emsc.getEMUser();

    ResourceBundle rb = ResourceBundle.getBundle(CbaServicesMsg.class.getName(),
        locale);
    Connection conn = null;

    // Passes when all three entity options are absent, which gives the cost center report, or when
    // the helper accepts the given combination; any other mix falls to the options error below.
    if (  (entityGuid == null && entityName == null && entityType == null) || CBAServiceHelper.validateEntityOptions(entityGuid,entityName,entityType) ) {
      try
      {
        // The finally block closes this connection, and it runs before the catch block's error
        // response is returned.
        conn = EMSecurityContext.getConnection(true);

        ctx = new CBAServiceContext(conn, user, locale, rb);

        // Query parameters the client omits arrive as null and are still put under their keys, so
        // the service always receives all six keys.
        wsInput.put("entity_name", entityName);
        wsInput.put("entity_type", entityType);
        wsInput.put("entity_guid", entityGuid);
        wsInput.put("cost_center_name", costCenterName);
        wsInput.put("start_date", startDate);
        wsInput.put("end_date", endDate);

        genericInput.setInput(wsInput);

        Constants.CBACommand com = Constants.CBACommand.GET_CHARGE_DATA;
        CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com,ctx);

        // With no entity options given, report charges per cost center
        if( (entityGuid == null && entityName == null && entityType == null) )
        {
          // The same service yields cost center rows here and entity rows in the other branch; the
          // element type follows which branch runs.
          costCenterCharge  = chargebackEntityService.execute(genericInput);
          ListWrapper<CostCenterCharge> costCenterChargeList = new ListWrapper<CostCenterCharge>(costCenterCharge);
          // The anonymous GenericEntity subclass keeps the full generic type, which erasure would
          // otherwise lose, so the runtime can choose an XML or JSON writer for the wrapper.
          GenericEntity<ListWrapper<CostCenterCharge>> entity = new GenericEntity<ListWrapper<CostCenterCharge>>(costCenterChargeList) { };
          resp = Response.ok(entity).build();

        } else {
          entityCharge = chargebackEntityService.execute(genericInput);

          ListWrapper<EntityCharge> entityChargeList = new ListWrapper<EntityCharge>(entityCharge);
          GenericEntity<ListWrapper<EntityCharge>> entity = new GenericEntity<ListWrapper<EntityCharge>>(entityChargeList) { };
          resp = Response.ok(entity).build();
        }

      }
      catch (Exception e)
      {
        // Failures from the connection, the factory or the service all end here and are reported
        // as status 500 with the exception message as detail.
        s_log.fine("getEntityTypeDetail WS : " + e.getMessage());
        RESTfulBasicError err = new RESTfulBasicError();
        err.setDetail("Exception caught: " + e.getMessage());
        err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());

        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      } finally {
        JDBCUtil.close(conn);
      }
    } else {
      // Rejected entity options also yield status 500, with the detail taken from the
      // CBA_ENTITY_ERROR entry of the en_US bundle.
      s_log.warning("getCharge WS : Options error");
      RESTfulBasicError err = new RESTfulBasicError();
      err.setDetail( MessageUtil.getMessage(rb, "CBA_ENTITY_ERROR"));
      err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
    }

    return resp;
  }

}
