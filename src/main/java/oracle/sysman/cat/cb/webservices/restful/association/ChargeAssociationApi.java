/*
 * Handles POST /chargeAssociations/actions/search by passing the JSON request body and the
 * inherited m_repConn connection to ChargeAssociationDataProvider.searchChargeAssociations. It
 * wraps the result, timed from startTime, in a success response. Any exception becomes an error
 * response instead.
 */
package oracle.sysman.cat.cb.webservices.restful.association;

import java.text.MessageFormat;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cb.webservices.restful.association.model.ChargeAssociationDataProvider;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.ChargeAssociation;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.SearchChargeAssociationDetails;
import oracle.sysman.cat.webservices.restful.common.CatBaseRestApi;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/chargeAssociations")
public class ChargeAssociationApi extends CatBaseRestApi {
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ChargeAssociationApi.class);

  @POST
  @Path("/actions/search")
  @Produces(MediaType.APPLICATION_JSON)
  public Response searchChargeAssociations(SearchChargeAssociationDetails searchChargeAssociationDetails) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();
      ChargeAssociation chargeAssociation = ChargeAssociationDataProvider.searchChargeAssociations(m_repConn, searchChargeAssociationDetails);
      return buildSuccessResponse(chargeAssociation, startTime);
    }
    catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[Chargeback [{0}]] POST searchChargeAssociations", ""), new String[0]);
    }
    finally {
      // removeContext runs in finally, so it follows setContext whether the search returns or
      // throws, including when buildSuccessResponse itself fails.
      removeContext();
    }
  }
}
