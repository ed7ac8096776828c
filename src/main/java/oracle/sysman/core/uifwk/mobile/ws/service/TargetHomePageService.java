/*
 * A JAX-RS resource under /targetHomePage with two GET endpoints that return JSON. isAggregate
 * asks TargetHomePageDao whether a target type is an aggregate and wraps the answer under the key
 * "result". metricChartMetadata packs the query parameters into a constraint object, builds a DAO
 * for the request, and returns its list of MetricChartMetadata. Both endpoints log any exception
 * and turn it into an error response through the inherited createErrorResponseWithStatusCode.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.TargetHomePageDao;
import oracle.sysman.core.uifwk.mobile.ws.model.target.MetricChartMetadata;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetMetricChartMetadataConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/targetHomePage")
public class TargetHomePageService extends BaseService {
    private Logger logger = Logger.getLogger(TargetHomePageService.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("isAggregate")
    public Response isAggregate(@NotNull @QueryParam("targetType") String targetType) {
        try {
            Map<String, Object> result = new HashMap<>();

            // A static DAO call, so no per-request DAO is built here; a null Boolean is put into
            // the map as is.
            Boolean res = TargetHomePageDao.isAggregate(targetType);
            result.put("result", res);

            // The single-entry map gives the response the shape {"result": value}.
            return createResponse(result);
        }
        catch (Exception e) {
            logger.severe("isAggregate: ", e);
            return createErrorResponseWithStatusCode(e);
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("metricChartMetadata")
    public Response getMetricChartMetadata(@QueryParam("targetName") String targetName,
                                           @NotNull @QueryParam("targetType") String targetType,
                                           @QueryParam("metricType") String metricType,
                                           @QueryParam("limit") String limit,
                                           @QueryParam("includeStrings") Boolean includeStrings) {
        try {
            TargetMetricChartMetadataConstraint constraint =
            new TargetMetricChartMetadataConstraint(targetName, targetType,
                                                    metricType, limit, includeStrings);
            // A new DAO is built for each request from the servlet context, the current request
            // and the constraint, so none of its state is shared between calls.
            TargetHomePageDao dao =
                        new TargetHomePageDao(cfg.getServletContext(), req, constraint);
            List<MetricChartMetadata> res = dao.getMetricChartMetadata();
            return createResponse(res);
        }
        catch (Exception e) {
            logger.severe("getMetricsMetadata: ", e);
            return createErrorResponseWithStatusCode(e);
        }

    }
}
