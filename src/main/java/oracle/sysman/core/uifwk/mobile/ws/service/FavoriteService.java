package oracle.sysman.core.uifwk.mobile.ws.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.FavoritesDao;
import oracle.sysman.core.uifwk.mobile.ws.model.target.TargetFilters;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p/>
 * JAX-RS Web Service for the favorites.
 */

@Path("/emws/emcore/mobile/favsvc")
public class FavoriteService extends BaseService {

    private final Logger logger = Logger.getLogger(FavoriteService.class);

    /**
     * Returns a JSON Object containing the favorite targets. An empty result is returned when there are no favorites.
     * 
     * @param startIndex - The starting index.
     * @param fetchSize - The page size.
     * @param sortDir - Sort direction.
     * @param sort - List of column names to sort.
     * @param targetType - Names of target types.
     * @param status - List of status values.
     * @param targetName - Names of targets.
     * @param displayName - Display names of targets.
     * 
     * @return
     * Response containing JSON results.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("v1/favorites")
    public Response getFavorites(@QueryParam("startIndex")
    final String startIndex, @QueryParam("fetchSize")
    final String fetchSize, @QueryParam("sortDir")
    final String sortDir, @QueryParam("sort")
    final List<String> sort, @QueryParam("targetType")
    final List<String> targetType, @QueryParam("status")
    final List<String> status, @QueryParam("targetName")
    final String targetName, @QueryParam("displayName")
    final String displayName) {
        try {
            FavoritesDao dao = new FavoritesDao(cfg.getServletContext(), req, null);
            // The DAO must return a non-null list, since isEmpty is called on it directly.
            List<String> favguids = dao.getFavoriteTargetGuidsList();
            // With no favorites the target query is skipped and an empty ResultsList is returned.
            if (!favguids.isEmpty()) {
                // Restricts the listing to the favorite GUIDs on top of the request's paging, sort
                // and filter values; TargetFilters supplies the sortable columns.
                TargetsConstraint constraint =
                        new TargetsConstraint(startIndex, fetchSize, sortDir, sort, new TargetFilters(),
                                targetType, status, targetName, displayName, favguids);
                // The constraint must be set before getTargets is called.
                dao.setTargetsConstraint(constraint);
                return createResponse(dao.getTargets());
            } else {
                return createResponse(ResultsList.builder().build());
            }

        } catch (ConstraintViolationException e) {
            logger.severe(e.getMessage(), e);
            return createErrorResponseForStatusCode(e, 406);
        } catch (EMException e) {
            logger.severe(e.getMessage(), e);
            return createErrorResponse(e);
        }
    }


    /**
     * Returns a JSON Object containing the GUIDs of the favorite targets.
     * 
     * @return
     * Response containing JSON results.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("v1/favoriteTargetGuids")
    public Response getFavoriteTargetGuids() {
        try {
            FavoritesDao dao = new FavoritesDao(cfg.getServletContext(), req, null);
            ResultsList res = dao.getFavoriteTargetGuids();
            return createResponse(res);
        } catch (EMException e) {
            logger.severe(e.getMessage(), e);
            return createErrorResponse(e);
        }
    }

    /**
     * Adds a target to the favorites.
     * 
     * @param json
     * JSON Object with the key as "guid".
     * 
     * @return
     * Response containing JSON results.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("v1/addFavorite")
    public Response addFavorite(String json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // guid must be a JSON string, or the cast throws. A missing key passes null to the
            // DAO.
            Map map = mapper.readValue(json, Map.class);
            String guid = (String) map.get("guid");
            FavoritesDao dao = new FavoritesDao(cfg.getServletContext(), req, null);
            boolean added = dao.addFavorite(guid);
            Map<String, Object> ret = new HashMap<String, Object>();
            // The body is {"added": true} or {"added": false}.
            ret.put("added", added);
            return createResponse(ret);
        } catch (Exception e) {
            // Any exception, including malformed JSON, becomes an error response without being
            // logged.
            return createErrorResponse(e);
        }
    }

    /**
     * Remove a target from the favorites.
     * 
     * @param json
     * JSON Object with the key as "guid".
     * 
     * @return
     * Response containing JSON results.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("v1/deleteFavorite")
    public Response deleteFavorite(String json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            Map map = mapper.readValue(json, Map.class);
            // Same body rules as addFavorite: guid must be a string, and a missing key passes
            // null.
            String guid = (String) map.get("guid");
            FavoritesDao dao = new FavoritesDao(cfg.getServletContext(), req, null);
            boolean removed = dao.deleteFavorite(guid);
            Map<String, Object> ret = new HashMap<String, Object>();
            // The body is {"removed": true} or {"removed": false}.
            ret.put("removed", removed);
            return createResponse(ret);
        } catch (Exception e) {
            return createErrorResponse(e);
        }
    }

}
