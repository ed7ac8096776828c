/*
 * JAX-RS resource under /chargeEntityTypes with three JSON endpoints: list entity types, search
 * configurations and search items for one entity type. Each handler follows the same pattern. It
 * records a start time, calls setContext, passes the inherited m_repConn to a static
 * ChargeEntityTypeDataProvider method, and wraps the result with buildSuccessResponse. Any
 * exception, including one from a null request body, becomes buildErrorResponse instead of
 * propagating. removeContext runs in finally on every path.
 */
package oracle.sysman.cat.cb.webservices.restful.entitytype;

import java.text.MessageFormat;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cb.webservices.restful.entitytype.model.ChargeEntityTypeDataProvider;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.ChargeEntityTypeCollection;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.ChargeEntityTypeSummary;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Configuration;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Item;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchConfigurationDetails;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchItemDetails;
import oracle.sysman.cat.webservices.restful.common.CatBaseRestApi;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/chargeEntityTypes")
public class ChargeEntityTypeApi extends CatBaseRestApi {

	private final static LoggerWrapper s_log = LoggerWrapper
			.getInstance(ChargeEntityTypeApi.class);

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response listChargeEntityTypes() {
		Response response = null;
		// Taken before setContext, so the time passed to buildSuccessResponse covers context setup
		// as well as the query.
		long startTime = System.currentTimeMillis();
		try {
			// Must run before m_repConn is used; the finally block pairs it with removeContext.
			setContext();
			List<ChargeEntityTypeSummary> items = ChargeEntityTypeDataProvider
					.listChargeEntityTypes(m_repConn);
			response = buildSuccessResponse(new ChargeEntityTypeCollection(
					items), startTime);
		} catch (Exception e) {
			// The pattern has no placeholders, so format returns the label unchanged. Returning
			// from the catch still runs the finally block.
			response = buildErrorResponse(e, MessageFormat.format(
					"[ChargeBack] GET listChargeEntityTypes", ""));
			return response;
		} finally {
			removeContext();
		}
		return response;
	}

	/**
	 * The POST body is bound to SearchConfigurationDetails, and the chargeEntityType path segment
	 * is passed through as the type filter.
	 */
	@POST
	@Path("/{chargeEntityType}/configurations/actions/search")
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchConfigurations(
			@PathParam("chargeEntityType") String chargeEntityType,
			SearchConfigurationDetails searchConfigurationDetails) {
		Response response = null;
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			Configuration entTypeConfigs = ChargeEntityTypeDataProvider
					.searchConfigurations(m_repConn, chargeEntityType,
							searchConfigurationDetails);
			response = buildSuccessResponse(entTypeConfigs, startTime);
		} catch (Exception e) {
			response = buildErrorResponse(e, MessageFormat.format(
					"[ChargeBack] POST searchConfigurations", ""));
			return response;
		} finally {
			removeContext();
		}
		return response;
	}

	/**
	 * Same flow as searchConfigurations, plus a validate() step on the body before the query.
	 */
	@POST
	@Path("/{chargeEntityType}/items/actions/search")
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchItems(
			@PathParam("chargeEntityType") String chargeEntityType,
			SearchItemDetails searchItemDetails) {
		Response response = null;
		long startTime = System.currentTimeMillis();
		try {
			setContext();
			// Runs before the provider call, so a request it rejects never reaches the database.
			// Its exception is turned into an error response by the catch below.
			searchItemDetails.validate();
			Item entTypeItems = ChargeEntityTypeDataProvider.searchItems(
					m_repConn, chargeEntityType, searchItemDetails);
			response = buildSuccessResponse(entTypeItems, startTime);
		} catch (Exception e) {
			response = buildErrorResponse(e, MessageFormat.format(
					"[ChargeBack] POST searchItems", ""));
			return response;
		} finally {
			removeContext();
		}
		return response;
	}
}
