/*
 * Exposes three JSON endpoints under /chargeEntities: a listing of charge entity summaries, the
 * tree of entities related to one entity, and a charge search driven by a posted request body.
 * Each handler notes its start time, opens a context with setContext, hands the work to
 * ChargeEntityDataProvider using the repository connection inherited from CatBaseRestApi, and
 * wraps the result with buildSuccessResponse. Any exception becomes an error response carrying a
 * short label, and removeContext runs in a finally block so the context is closed on every exit
 * path.
 */
package oracle.sysman.cat.cb.webservices.restful.entity;

import java.text.MessageFormat;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cb.webservices.restful.entity.model.ChargeEntityDataProvider;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityCollection;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityRelatedEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntitySummary;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.SearchChargeEntityDetails;
import oracle.sysman.cat.webservices.restful.common.CatBaseRestApi;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/chargeEntities")
public class ChargeEntityApi extends CatBaseRestApi
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ChargeEntityApi.class);

    public ChargeEntityApi()
    {

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response listChargeEntities(@QueryParam("entityType") String entityType, @QueryParam("data") String data, @QueryParam("page") String page, @QueryParam("limit") String limit, @QueryParam("sort") String sort)
    {
        // Captured before any work, so the time passed to buildSuccessResponse covers context
        // setup and the provider call.
        long startTime = System.currentTimeMillis();
        try
        {
            ChargeEntityCollection dumChargeEntColl;
            List<ChargeEntitySummary> items;
            // Must run before either provider call below; the matching removeContext in finally
            // also runs after the early dummy return.
            setContext();

            // Comparing from the literal lets a missing data parameter fall through to the
            // repository path instead of throwing; only this branch uses page, limit and the
            // servlet request.
            if ("dummy".equals(data))
            {
                dumChargeEntColl = ChargeEntityDataProvider.listDummyChargeEntities(servletRequest, page, limit);
                return buildSuccessResponse(dumChargeEntColl, startTime);
            }

            // The repository path filters by entityType alone and wraps the summaries in a
            // collection for the response.
            items = ChargeEntityDataProvider.listChargeEntities(m_repConn, entityType);
            return buildSuccessResponse(new ChargeEntityCollection(items), startTime);
        }
        catch (Exception e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ChargeBack] GET chargeEntities", ""));
        }
        finally
        {
            removeContext();
        }
    }

    /**
     *  GET /chargeEntities/{id}/relatedEntities
     * List the charge entity and its related entities.
     *
     * Return tree structure JSON object with the main entity details at top.
     * and all the related entities recursively
     *
     * @param  chargeEntityId - charge entity ID
     *
     * @return ChargeEntityRelatedEntity - MainEntityDetails
     *      "mainEntityId": "",
     *      "relatedChargeEntitiesCount": 0,
     *      "relatedEntities": [
     *      ],
     */
    @GET
    @Path("/{chargeEntityId}/relatedEntities")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getChargeEntityRelatedEntities(@PathParam("chargeEntityId") String chargeEntityId)
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();
            // The path value goes to the provider as given, and the returned root object is
            // serialized as the response body.
            ChargeEntityRelatedEntity chargeEntityRelatedEntities =  ChargeEntityDataProvider.getChargeEntityRelatedEntities(m_repConn,  chargeEntityId);
            return buildSuccessResponse(chargeEntityRelatedEntities, startTime);
        }
        catch (Exception e)
        {
            return buildErrorResponse(e, MessageFormat.format("[ChargeBack] GET getChargeEntityRelatedEntities", ""));
        }
        finally
        {
            removeContext();
        }
    }

    /**
     * POST chargeEntity search API
     *
     * @param searchChargeEntityDetails - JSON object with the search parameters
     *   {
     *      "startDate": 0,
     *      "endDate": 0,
     *      "chargeEntitiesItemDetails": [
     *      ],
     *      "reportDetailLevel": "ENTITY_WISE",
     *      "recoveryCost": 10.0,
     *      "unusedItemChargeDetails": {
     *      }
     *   }
     *
     * @return ChargeEntity
     */
    @POST
    @Path("/actions/search")
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchChargeEntities(SearchChargeEntityDetails searchChargeEntityDetails)
    {
        long startTime = System.currentTimeMillis();
        try
        {
            setContext();

            // Runs before the provider, so a start date after the end date, or a rejected
            // unused-charge scheme, fails as a bad request without reaching the repository; a null
            // body makes this call throw, which also lands in the catch block.
            searchChargeEntityDetails.validate();
            ChargeEntity chargeEntity = ChargeEntityDataProvider.searchChargeEntities(m_repConn, searchChargeEntityDetails);
            return buildSuccessResponse(chargeEntity, startTime);
        }
        catch (Exception e)
        {
            return buildErrorResponse(e, MessageFormat.format("[Chargeback [{0}]] POST searchChargeEntities", ""));
        }
        finally
        {
            removeContext();
        }
    }
}
