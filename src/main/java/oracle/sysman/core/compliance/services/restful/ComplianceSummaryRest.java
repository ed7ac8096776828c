/*
 * Serves compliance results over JAX-RS under /extws/compliance: summary tables, trends, score
 * distributions, violation counts, evaluation and violation detail, rule and evaluation reports, a
 * target type label lookup and an incidents summary. Most paths have a GET form that packs query
 * parameters into a request object or parameter map, and a POST form that receives that object
 * already built from the body. Both forms then call the same static proxy or helper method, and
 * the resulting JSON list or object becomes the 200 body through its toString text. Every endpoint
 * except the two incidents handlers catches any exception, logs it at SEVERE and answers 500 with
 * a RESTfulBasicError that carries the exception message.
 */
package oracle.sysman.core.compliance.services.restful;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import oracle.sysman.core.compliance.services.helper.ComplianceReportHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsDetailHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsSummaryHelper;
import oracle.sysman.core.compliance.services.pojo.ComplianceEvalPojo;
import oracle.sysman.core.compliance.services.pojo.CompliancePojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryEngSysPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceViolationPojo;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.compliance.services.proxy.ComplianceResultsSummaryProxy;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.pojo.IncidentsFilters;
import oracle.sysman.core.ecm.common.utils.IncidentsUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

import org.codehaus.jettison.json.JSONObject;

/**
 * Compliance Summary REST Web service handler class
 */
@Path ("/extws/compliance")
public class ComplianceSummaryRest
{
   // Static logger used by every handler. Each handler checks isFineEnabled before building its
   // debug strings, so the concatenation is skipped entirely when fine logging is off; failures
   // are logged at SEVERE together with the stack trace.
   private static final Logger s_logger =
         Logger.getLogger(ComplianceSummaryRest.class);

   // Filled in through @Context by the JAX-RS runtime with the servlet request currently being
   // served.
   @Context
   private HttpServletRequest req;

   // Relative path shared by the GET and POST incidents handlers, so both stay on one URI and
   // JAX-RS chooses between them by HTTP method. JAX-RS ignores the leading slash, so the full
   // path becomes /extws/compliance/incidents/summary.
   private static final String INCIDENTS_SUMMARY_URI = "/incidents/summary";

   /**
    * REST Endpoint to return the Frameworks Results Summary table
    * 
    * @param argTargetType
    * @param severity
    * @param orderBy
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "frameworks")
   @Produces ({"application/json"})
   public Response getFrameworks(@QueryParam ("targetType") List<String> argTargetType,
                                 @QueryParam ("severity") List<String> severity,
                                 @QueryParam ("orderBy") String orderBy,
                                 @QueryParam ("offset") @DefaultValue ("0") int offset,
                                 @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      // Each repeated query parameter adds one list entry, so targetType=a&targetType=b gives a
      // two-element list. Under JAX-RS rules an absent list parameter is injected as an empty list
      // rather than null, so these null checks only shape the log text.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("ComplianceSummaryRest.getFrameworks: targetType: " + ((argTargetType == null) ? "null" : argTargetType));
         s_logger.fine("ComplianceSummaryRest.getFrameworks: severity: " + (severity == null ? "null" : severity));
         s_logger.fine("ComplianceSummaryRest.getFrameworks: orderBy: " + (orderBy == null ? "null" : orderBy));
         s_logger.fine("ComplianceSummaryRest.getFrameworks: offset: " + offset);
         s_logger.fine("ComplianceSummaryRest.getFrameworks: limit: " + limit);

      }
      try {
         // Packs the query into the same object the POST form receives. Offset and limit are boxed
         // to Integer and default to 0 and 500 when absent, so ?offset=20 yields offset 20 with
         // limit 500. The order and both lists pass through as given, and the last constructor
         // argument stays null.
         ComplianceSummaryPojo summary =
                  new ComplianceSummaryPojo(orderBy, Integer.valueOf(offset), Integer.valueOf(limit), argTargetType, severity, null);
         // The GET and POST forms of this path differ only in how the ComplianceSummaryPojo is
         // built, and both end in this one proxy call. A change to filtering or paging behaviour
         // therefore belongs in the proxy or the pojo, not in either handler.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getFrameworksResultsSummary(summary);
         // The list's toString joins the elements' toString output, and each JSONObject prints as
         // JSON text. Under the standard AbstractCollection format two rows become "[{...},
         // {...}]", which is a JSON array; the body is sent as that string rather than passed to a
         // provider.
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         // Any exception from building the pojo or from the proxy ends here. Once the stack trace
         // is logged, the client gets a 500 whose detail starts with "Exception caught: " followed
         // by the message, the single error shape every guarded handler in this class uses.
         s_logger.log(Level.SEVERE, "Error From getFrameworks():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Frameworks Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "frameworks")
   @Produces ({"application/json"})
   public Response getFrameworks(ComplianceSummaryPojo summary)
   {
      // Without @Consumes, this method accepts any content type for which a reader that produces
      // ComplianceSummaryPojo is registered. The pojo's own toString is what appears in the fine
      // log.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("getFrameworks:  " + summary);
      }
      try {
         // Every filter field, offset and limit included, comes from the body as sent; this form
         // applies none of the 0 and 500 defaults that the GET form gets from @DefaultValue.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getFrameworksResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getFrameworks():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the System Results Summary table
    * 
    * @param argTargetType
    * @param severity
    * @param orderBy
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "systems")
   @Produces ({"application/json"})
   public Response getSystemSummary(@QueryParam ("targetType") List<String> argTargetType,
                                    @QueryParam ("severity") List<String> severity,
                                    @QueryParam ("orderBy") String orderBy,
                                    @QueryParam ("offset") @DefaultValue ("0") int offset,
                                    @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      // Same query handling as the frameworks GET, including the 0 and 500 paging defaults; only
      // the proxy method that builds the rows differs.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("ComplianceSummaryRest.getSystemSummary: targetType: " + ((argTargetType == null) ? "null" : argTargetType));
         s_logger.fine("ComplianceSummaryRest.getSystemSummary: severity: " + (severity == null ? "null" : severity));
         s_logger.fine("ComplianceSummaryRest.getSystemSummary: orderBy: " + (orderBy == null ? "null" : orderBy));
         s_logger.fine("ComplianceSummaryRest.getSystemSummary: offset: " + offset);
         s_logger.fine("ComplianceSummaryRest.getSystemSummary: limit: " + limit);

      }
      try {
         ComplianceSummaryPojo summary =
                  new ComplianceSummaryPojo(orderBy, Integer.valueOf(offset), Integer.valueOf(limit), argTargetType, severity, null);
         // System rows come from the proxy's system summary call and go back as the JSON array
         // text of the returned list.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getSystemResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error from getSystemSummary:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the System Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "systems")
   @Produces ({"application/json"})
   public Response getSystemSummary(ComplianceSummaryPojo summary)
   {
      if (s_logger.isFineEnabled()) {
         // The body must deserialize into ComplianceSummaryPojo; the same proxy method serves the
         // GET form once it has built its own pojo from query parameters.
         s_logger.fine("getSystemSummary:  " + summary);
      }
      try {
         List<JSONObject> results = ComplianceResultsSummaryProxy.getSystemResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getSystemSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return Standard Results Summary table
    * 
    * @param argTargetType
    * @param severity
    * @param orderBy
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "standards")
   @Produces ({"application/json"})
   public Response getStandardSummary(@QueryParam ("targetType") List<String> argTargetType,
                                      @QueryParam ("severity") List<String> severity,
                                      @QueryParam ("orderBy") String orderBy,
                                      @QueryParam ("offset") @DefaultValue ("0") int offset,
                                      @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      // Standards summary GET; the parameters and defaults match the other summary tables, and the
      // rows come from the proxy's standard summary call.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("ComplianceSummaryRest.getStandardSummary: targetType: " + ((argTargetType == null) ? "null" : argTargetType));
         s_logger.fine("ComplianceSummaryRest.getStandardSummary: severity: " + (severity == null ? "null" : severity));
         s_logger.fine("ComplianceSummaryRest.getStandardSummary: orderBy: " + (orderBy == null ? "null" : orderBy));
         s_logger.fine("ComplianceSummaryRest.getStandardSummary: offset: " + offset);
         s_logger.fine("ComplianceSummaryRest.getStandardSummary: limit: " + limit);

      }
      try {
         ComplianceSummaryPojo summary =
                  new ComplianceSummaryPojo(orderBy, Integer.valueOf(offset), Integer.valueOf(limit), argTargetType, severity, null);
         List<JSONObject> results = ComplianceResultsSummaryProxy.getStandardResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error from getStandardSummary:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return Standard Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "standards")
   @Produces ({"application/json"})
   @Consumes ({"application/json"})
   public Response getStandardSummary(ComplianceSummaryPojo summary)
   {
      // This POST is the only summary POST that declares @Consumes JSON, so JAX-RS answers a body
      // with another content type with 415 before this method runs.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("getStandardSummary:  " + summary);
      }
      try {
         // The rows come from the same proxy call as the GET form, so a caller can move from query
         // parameters to a JSON body without changing the results it asks for.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getStandardResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getStandardSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Target Results Summary table
    * 
    * @param argTargetType
    * @param severity
    * @param orderBy
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "targets")
   @Produces ({"application/json"})
   public Response getTargetSummary(@QueryParam ("targetType") List<String> argTargetType,
                                    @QueryParam ("severity") List<String> severity,
                                    @QueryParam ("orderBy") String orderBy,
                                    @QueryParam ("offset") @DefaultValue ("0") int offset,
                                    @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      // Target summary GET; the query handling matches the other tables, and the default limit of
      // 500 applies when none is given.
      if (s_logger.isFineEnabled()) {
         s_logger.fine("ComplianceSummaryRest.getTargetSummary: targetType: " + ((argTargetType == null) ? "null" : argTargetType));
         s_logger.fine("ComplianceSummaryRest.getTargetSummary: severity: " + (severity == null ? "null" : severity));
         s_logger.fine("ComplianceSummaryRest.getTargetSummary: orderBy: " + (orderBy == null ? "null" : orderBy));
         s_logger.fine("ComplianceSummaryRest.getTargetSummary: offset: " + offset);
         s_logger.fine("ComplianceSummaryRest.getTargetSummary: limit: " + limit);

      }
      try {
         ComplianceSummaryPojo summary =
                  new ComplianceSummaryPojo(orderBy, Integer.valueOf(offset), Integer.valueOf(limit), argTargetType, severity, null);
         // Target rows are built by the proxy from the same ComplianceSummaryPojo fields that the
         // framework, system and standard tables use.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getTargetResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error from getTargetSummary:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Target Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "targets")
   @Produces ({"application/json"})
   public Response getTargetSummary(ComplianceSummaryPojo summary)
   {
      if (s_logger.isFineEnabled()) {
         // The target summary POST takes its filters and paging straight from the deserialized
         // body.
         s_logger.fine("getTargetSummary:  " + summary);
      }
      try {
         List<JSONObject> results = ComplianceResultsSummaryProxy.getTargetResultsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getTargetSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Engineered System Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "engineeredSystems")
   @Produces ({"application/json"})
   public Response getEngineeredSystemsSummary(ComplianceSummaryPojo summary)
   {
      if (s_logger.isFineEnabled()) {
         // The engineered systems summary exists only as a POST, and the proxy returns a single
         // JSONObject, so the body is JSON object text rather than an array.
         s_logger.fine("getTargetSummary:  " + summary);
      }
      try {
         // The whole ComplianceSummaryPojo goes to the proxy, which builds the single result
         // object this endpoint returns.
         JSONObject results = ComplianceResultsSummaryProxy.getEngineeredSystemsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getEngineeredSystemsSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Engineered System Results Summary for members - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "engineeredSystemMembers")
   @Produces ({"application/json"})
   public Response getEngineeredSystemsSummaryForMembers(ComplianceSummaryEngSysPojo summary)
   {
      if (s_logger.isFineEnabled()) {
         // The member-level variant takes ComplianceSummaryEngSysPojo instead of
         // ComplianceSummaryPojo and has no GET counterpart; its result is also a single JSON
         // object.
         s_logger.fine("getTargetSummary:  " + summary);
      }
      try {
         // The proxy assembles one object for the members described by the body; its toString text
         // becomes the response.
         JSONObject results = ComplianceResultsSummaryProxy.getEngineeredSystemsSummaryForMembers(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getEngineeredSystemsSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Trends - Framework Trends
    * 
    * @param argTimeRange
    * @param csgGuid
    * @return
    */
   @GET
   @Path ("results" + "/" + "frameworktrends")
   @Produces ({"application/json"})
   public Response getFrameworkTrends(@QueryParam ("timeRange") @DefaultValue ("1d") String argTimeRange,
                                      @QueryParam ("csgGuid") String csgGuid)
   {
      if (s_logger.isFineEnabled()) {
         // The time range defaults to the string "1d" and reaches the helper unchanged. This layer
         // does not check its format, so a value the helper cannot handle shows up as that
         // helper's exception mapped to 500.
         s_logger.fine("getFrameworkTrends: " + "argdTimeRange: " + argTimeRange + "csgGuid: " + csgGuid);

      }
      try {
         // Unlike the summary tables, trends call ComplianceResultsSummaryHelper directly rather
         // than going through the proxy, and they take neither paging nor target type or severity
         // lists.
         List<JSONObject> results = ComplianceResultsSummaryHelper.getFrameworkResultTrends(argTimeRange, csgGuid);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getFrameworkTrends:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Trends - Standard Trends
    * 
    * @param argTimeRange
    * @param rootGuid
    * @param csGuid
    * @param rqsGuid
    * @return
    */
   @GET
   @Path ("results" + "/" + "standardtrends")
   @Produces ({"application/json"})
   public Response getStandardTrends(@QueryParam ("timeRange") @DefaultValue ("1d") String argTimeRange,
                                     @QueryParam ("rootGuid") String rootGuid,
                                     @QueryParam ("csGuid") String csGuid,
                                     @QueryParam ("rqsGuid") String rqsGuid)
   {
      if (s_logger.isFineEnabled()) {
         // Any of the three guids may be null when its parameter is absent; all of them are passed
         // through as they are, and the helper decides how a null guid narrows the trend.
         s_logger.fine("getStandardTrends: " + "argdTimeRange: " + argTimeRange + "rootGuid: " + rootGuid + "csGuid: " + csGuid
                       + "rqsGuid: " + rqsGuid);

      }
      try {
         // The standard trend rows come back as a list and are serialized as a JSON array like the
         // other list results.
         List<JSONObject> results = ComplianceResultsSummaryHelper.getStandardResultTrends(argTimeRange, rootGuid, csGuid, rqsGuid);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getStandardTrends:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Trends - Target Trends
    * 
    * @param argTimeRange
    * @param targetGuid
    * @return
    */
   @GET
   @Path ("results" + "/" + "targettrends")
   @Produces ({"application/json"})
   public Response getTargetTrends(@QueryParam ("timeRange") @DefaultValue ("1d") String argTimeRange,
                                   @QueryParam ("targetGuid") String targetGuid)
   {
      if (s_logger.isFineEnabled()) {
         // Target trends and system trends read the same targetGuid parameter and differ only in
         // which helper method they call.
         s_logger.fine("getTargetTrends: " + "argdTimeRange: " + argTimeRange + "targetGuid: " + targetGuid);

      }
      try {
         // With no targetGuid, the helper receives null along with the time range.
         List<JSONObject> results = ComplianceResultsSummaryHelper.getTargetResultTrends(argTimeRange, targetGuid);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getTargetTrends:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Trends - System Trends
    * 
    * @param argTimeRange
    * @param targetGuid
    * @return
    */
   @GET
   @Path ("results" + "/" + "systemtrends")
   @Produces ({"application/json"})
   public Response getSystemTrends(@QueryParam ("timeRange") @DefaultValue ("1d") String argTimeRange,
                                   @QueryParam ("targetGuid") String targetGuid)
   {
      if (s_logger.isFineEnabled()) {
         // Same inputs as target trends: the time range defaults to "1d", and the guid may be
         // null.
         s_logger.fine("getSystemTrends: " + "argdTimeRange: " + argTimeRange + "targetGuid: " + targetGuid);

      }
      try {
         // System trend rows come from the helper's system method and go back as a JSON array.
         List<JSONObject> results = ComplianceResultsSummaryHelper.getSystemResultTrends(argTimeRange, targetGuid);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getSystemTrends:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Target Eval summary
    * 
    * @param argTargetType
    * @return
    */
   @GET
   @Path ("summary" + "/" + "targetseval")
   @Produces ({"application/json"})
   public Response getComplianceCounts(@QueryParam ("targetType") List<String> argTargetType)
   {
      if (s_logger.isFineEnabled()) {
         // The GET form fills only the target type list of a CompliancePojo and leaves the other
         // two fields null. The proxy method accepts both this CompliancePojo and the
         // ComplianceSummaryPojo of the POST form.
         s_logger.fine("getComplianceCounts: " + argTargetType);
      }
      try {
         CompliancePojo summary = new CompliancePojo(argTargetType, null, null);
         // The result is one JSON object of evaluation counts, serialized as object text.
         JSONObject results = ComplianceResultsSummaryProxy.getComplianceTargetEvalSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getComplianceCounts:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Target Eval summary - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("summary" + "/" + "targetseval")
   @Produces ({"application/json"})
   public Response getComplianceCounts(ComplianceSummaryPojo summary)
   {
      try {
         // Here the debug logging sits inside the try, so an exception thrown while the pojo is
         // turned into a string also becomes a 500 instead of escaping the handler.
         if (s_logger.isFineEnabled()) {
            s_logger.fine("getComplianceCounts:  " + summary);

         }
         // The body's ComplianceSummaryPojo goes directly to the same proxy method as the GET
         // form.
         JSONObject results = ComplianceResultsSummaryProxy.getComplianceTargetEvalSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getComplianceCounts():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Result Score Distribution
    * 
    * @param argTargetType
    * @param severity
    * @return
    */
   @GET
   @Path ("results" + "/" + "scoredistribution")
   @Produces ({"application/json"})
   public Response getComplianceResultsScoreDistribution(@QueryParam ("targetType") List<String> argTargetType,
                                                         @QueryParam ("severity") List<String> severity)
   {
      if (s_logger.isFineEnabled()) {
         // The score distribution GET passes both target types and severities into CompliancePojo,
         // leaving only the third field null; absent lists arrive empty.
         s_logger.fine("ComplianceSummary - getComplianceResultsScoreDistribution: target type input " + argTargetType);
         s_logger.fine("ComplianceSummary - getComplianceResultsScoreDistribution: severity input " + severity);

      }
      try {
         CompliancePojo summary = new CompliancePojo(argTargetType, severity, null);
         // The distribution is a single JSON object, not a list.
         JSONObject result = ComplianceResultsSummaryProxy.getComplianceResultsScoreDistribution(summary);
         return Response.ok(result.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getComplianceResultsScoreDistribution:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Result Score distribution
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "scoredistribution")
   @Produces ({"application/json"})
   public Response getComplianceResultsScoreDistribution(CompliancePojo summary)
   {
      try {
         // Its POST form takes a CompliancePojo body, unlike the summary POSTs, which take
         // ComplianceSummaryPojo; the logging sits inside the try here too.
         if (s_logger.isFineEnabled()) {
            s_logger.fine("getComplianceResultsScoreDistribution: summary " + summary);
         }
         // The same proxy method serves both forms, so the GET and POST bodies describe the same
         // filter.
         JSONObject result = ComplianceResultsSummaryProxy.getComplianceResultsScoreDistribution(summary);
         return Response.ok(result.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getComplianceResultsScoreDistribution:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Result Count of Violations
    * 
    * @param argTargetType
    * @param severity
    * @return
    */
   @GET
   @Path ("results" + "/" + "violationssummary")
   @Produces ({"application/json"})
   public Response getViolationSummary(@QueryParam ("targetType") List<String> argTargetType,
                                       @QueryParam ("severity") List<String> severity)
   {
      if (s_logger.isFineEnabled()) {
         // Only the target types are logged, although the severities are also passed to the proxy
         // below.
         s_logger.fine("getViolationSummary: targetType: " + argTargetType);
      }
      try {
         // The violation counts use the same CompliancePojo shape as the score distribution:
         // target types, severities and a null third field.
         CompliancePojo summary = new CompliancePojo(argTargetType, severity, null);
         JSONObject results = ComplianceResultsSummaryProxy.getViolationsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getViolationSummary:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * REST Endpoint to return the Violation Results Summary table - POST
    * 
    * @param summary
    * @return
    */
   @POST
   @Path ("results" + "/" + "violationssummary")
   @Produces ({"application/json"})
   public Response getViolationSummary(ComplianceSummaryPojo summary)
   {
      if (s_logger.isFineEnabled()) {
         // The POST form takes a ComplianceSummaryPojo, while the GET form builds a
         // CompliancePojo; the proxy's violations summary accepts both.
         s_logger.fine("getViolationSummary:  " + summary);
      }
      try {
         // The result is one JSON object, returned as object text.
         JSONObject results = ComplianceResultsSummaryProxy.getViolationsSummary(summary);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getViolationSummary():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Evaluation Detail
    * 
    * @param csgGuid
    * @param csGuid
    * @param rootGuid
    * @param targetGuid
    * @param exadataGuid
    * @param scoreLevel
    * @param targetNames
    * @param csNames
    * @param orderBy
    * @param includeSys
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "evaldetail")
   @Produces ({"application/json"})
   public Response getEvalDetail(@QueryParam ("csgGuid") String csgGuid,
                                 @QueryParam ("csGuid") String csGuid,
                                 @QueryParam ("rootGuid") String rootGuid,
                                 @QueryParam ("targetGuid") String targetGuid,
                                 @QueryParam ("parentTargetGuid") String exadataGuid,
                                 @QueryParam ("scoreLevel") List<Integer> scoreLevel,
                                 @QueryParam ("targetName") List<String> targetNames,
                                 @QueryParam ("csName") List<String> csNames,
                                 @QueryParam ("orderBy") String orderBy,
                                 @QueryParam ("includeSys") @DefaultValue ("false") boolean includeSys,
                                 @QueryParam ("offset") @DefaultValue ("0") int offset,
                                 @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      if (s_logger.isFineEnabled()) {
         // The detail source depends on which guid is present. Each present guid runs its own
         // query, and each later check overwrites results, so the precedence is parentTargetGuid
         // over targetGuid over rootGuid over csgGuid. For example, csgGuid plus targetGuid runs
         // two queries and returns the target detail.
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: csNames: " + ((csNames == null) ? "null" : csNames));
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: targetNames: " + ((targetNames == null) ? "null" : targetNames));
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: scoreLevel: " + ((scoreLevel == null) ? "null" : scoreLevel));
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: csgGuid: " + csgGuid);
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: rootGuid: " + rootGuid);
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: targetGuid: " + targetGuid);
         s_logger.fine("ComplianceSummaryRest.getEvalDetail: orderBy: " + orderBy);
      }
      try {
         // Starting from an empty list means a request with none of the four guids answers 200
         // with the body "[]".
         List<JSONObject> results = new ArrayList<JSONObject>();
         if (csgGuid != null) {
            // The framework detail receives the score, target name and standard name filters, two
            // null arguments, then the order, offset and limit, which default to 0 and 500.
            results = ComplianceResultsDetailHelper.getFrameworkEvalDetail(csgGuid, scoreLevel, targetNames, csNames, null, null,
                                                                           orderBy, offset, limit);
         }
         if (rootGuid != null) {
            // The standard detail takes one null argument where the framework call takes two, and
            // uses the same filters and paging.
            results = ComplianceResultsDetailHelper.getStandardEvalDetail(rootGuid, scoreLevel, targetNames, csNames, null, orderBy,
                                                                          offset, limit);
         }
         if (targetGuid != null) {
            // The target detail has no null slots; the filters and paging pass straight through.
            results = ComplianceResultsDetailHelper.getTargetEvalDetail(targetGuid, scoreLevel, targetNames, csNames, orderBy,
                                                                        offset, limit);
         }
         if (exadataGuid != null) {
            // The engineered system branch builds the string-list map that getExaCheckReport
            // reads, so every value, single guids included, is wrapped in a List<String>.
            HashMap<String, List<String>> parameters = new HashMap<String, List<String>>();
            List<String> exadataGuids = new ArrayList<String>();
            exadataGuids.add(exadataGuid);
            parameters.put("parentTargetGuid", exadataGuids); // required parameter

            // csGuid is read only in this branch; the three branches above ignore it.
            if (csGuid != null) {
               // standard guid
               List<String> csGuids = new ArrayList<String>();
               csGuids.add(csGuid);
               parameters.put("csGuid", csGuids); // only supports one csGuid.
            }

            // Target and standard names go into the map even when empty, so these keys are always
            // present for this report.
            parameters.put("targetName", targetNames);
            parameters.put("csName", csNames);

            // Scores are converted to strings because the map holds only string lists;
            // scoreLevel=0&scoreLevel=2 becomes ["0", "2"], and an absent scoreLevel gives an
            // empty list.
            List<String> scoreStrings = new ArrayList<String>();
            for (Integer score : scoreLevel) {
               scoreStrings.add(String.valueOf(score));
            }
            parameters.put("scoreLevel", scoreStrings);

            // get the results
            ExachkReportPojo resultJsonObj = ComplianceReportHelper.getExaCheckReport(parameters, offset, limit, null, false);
            // The report's standard report object list replaces any result from the earlier
            // branches and is serialized like them.
            results = resultJsonObj.getStandardReportObject();
         }

         // Whichever branch ran last supplies the body; every branch returns a JSON list, so the
         // response is always array text.
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getEvalDetail:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Evaluation Detail
    * 
    * @param evals
    * @return
    */
   @POST
   @Path ("results" + "/" + "evaldetail")
   @Produces ({"application/json"})
   public Response getEvalDetail(ComplianceEvalPojo evals)
   {
      if (s_logger.isFineEnabled()) {
         // The POST form hands all of the source selection and filtering to the proxy through the
         // ComplianceEvalPojo body.
         s_logger.fine("getEvalDetail:  " + evals);
      }
      try {
         // The detail rows are returned as a JSON array, as in the GET form.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getEvalDetail(evals);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getEvalDetails():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Violation Detail
    * 
    * @param csgGuid
    * @param csGuid
    * @param rootGuid
    * @param targetGuid
    * @param exadataGuid
    * @param severity
    * @param targetNames
    * @param csNames
    * @param includeSys
    * @param orderBy
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "violationdetail")
   @Produces ({"application/json"})
   public Response getViolationDetail(@QueryParam ("csgGuid") String csgGuid,
                                      @QueryParam ("csGuid") String csGuid,
                                      @QueryParam ("rootGuid") String rootGuid,
                                      @QueryParam ("targetGuid") String targetGuid,
                                      @QueryParam ("parentTargetGuid") String exadataGuid,
                                      @QueryParam ("severity") String severity,
                                      @QueryParam ("targetName") List<String> targetNames,
                                      @QueryParam ("csName") List<String> csNames,
                                      @QueryParam ("includeSys") @DefaultValue ("false") boolean includeSys,
                                      @QueryParam ("orderBy") String orderBy,
                                      @QueryParam ("offset") @DefaultValue ("0") int offset,
                                      @QueryParam ("limit") @DefaultValue ("500") int limit)
   {
      if (s_logger.isFineEnabled()) {
         // This method selects its source the same way as the evaluation detail: the later guid
         // checks overwrite earlier results, with parentTargetGuid last. Severity is a single
         // string here rather than a list.
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: csNames: " + ((csNames == null) ? "null" : csNames));
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: targetNames: " + ((targetNames == null) ? "null" : targetNames));
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: severity: " + severity);
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: csgGuid: " + csgGuid);
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: rootGuid: " + rootGuid);
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: targetGuid: " + targetGuid);
         s_logger.fine("ComplianceSummaryRest.getViolationDetail: orderBy: " + orderBy);
      }
      try {
         // With no guid at all, the response is 200 with "[]".
         List<JSONObject> results = new ArrayList<JSONObject>();
         if (csgGuid != null) {
            // The framework violation detail takes the single severity string, the name filters,
            // two nulls, then the order and paging.
            results = ComplianceResultsDetailHelper.getFrameworkViolationDetail(csgGuid, severity, targetNames, csNames, null, null,
                                                                                orderBy, offset, limit);
         }
         if (rootGuid != null) {
            // The standard violation detail has one null slot, matching its evaluation
            // counterpart.
            results = ComplianceResultsDetailHelper.getStandardViolationDetail(rootGuid, severity, targetNames, csNames, null,
                                                                               orderBy, offset, limit);
         }
         if (targetGuid != null) {
            // The target violation detail passes severity, the names, the order and paging
            // straight through.
            results = ComplianceResultsDetailHelper.getTargetViolationDetail(targetGuid, severity, targetNames, csNames, orderBy,
                                                                             offset, limit);
         }
         if (exadataGuid != null) {
            // The map is built as in the evaluation branch, but with a severity filter instead of
            // score levels.
            HashMap<String, List<String>> parameters = new HashMap<String, List<String>>();
            List<String> exadataGuids = new ArrayList<String>();
            exadataGuids.add(exadataGuid);
            parameters.put("parentTargetGuid", exadataGuids); // required parameter

            if (csGuid != null) {
               // standard guid
               List<String> csGuids = new ArrayList<String>();
               csGuids.add(csGuid);
               parameters.put("csGuid", csGuids); // only supports one csGuid.
            }

            parameters.put("targetName", targetNames);
            parameters.put("csName", csNames);

            // The single severity is wrapped in a one-element list for the map; when severity is
            // absent, the list holds one null element.
            List<String> severities = new ArrayList<String>();
            severities.add(severity);
            parameters.put("severity", severities);

            // get the results
            ExachkReportPojo resultJsonObj = ComplianceReportHelper.getExaCheckReport(parameters, offset, limit, null, false);
            // The engineered system report's standard object list becomes the body in place of any
            // earlier branch result.
            results = resultJsonObj.getStandardReportObject();
         }

         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getViolationDetail:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Violation Detail
    * 
    * @param violations
    * @return
    */
   @POST
   @Path ("results" + "/" + "violationdetail")
   @Produces ({"application/json"})
   public Response getViolationDetail(ComplianceViolationPojo violations)
   {
      if (s_logger.isFineEnabled()) {
         // The POST form delegates everything to the proxy with the ComplianceViolationPojo body.
         s_logger.fine("getEvalDetail:  " + violations);
      }
      try {
         // The violation rows come back as a list and are serialized as a JSON array.
         List<JSONObject> results = ComplianceResultsSummaryProxy.getViolationDetail(violations);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error From getViolationDetail():", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Rules detail report. The caller specifies the List of Target Guids and List of rule guids (ComplianceStandard)
    * 
    * @param ruleGuid
    *           Can pass multiple values
    * @param csGuid
    *           Can pass multiple values
    * @param targetGuid
    *           Can pass multiple values
    * @param targetType
    *           Can pass multiple values
    * @param targetName
    *           Can pass multiple values
    * @param ruleName
    *           Only one value is supported.
    * @param fmkGuid
    * @param severity
    *           Can not pass ruleGuids and severity together
    * @param isShort
    * @param offset
    *           Have to pass offset and limit together, or not at all.
    * @param limit
    * @return All the rules only for selected guids, name, severity AND/OR. (for example: ruleGuid and targetGuid OR ruleGuid and
    *         severity OR ruleGuid OR targetGuid)
    */
   @GET
   @Path ("results" + "/" + "rulereports")
   @Produces ({"application/json"})
   public Response getRuleReports(@QueryParam ("rootGuid") List<String> ruleGuid,
                                  @QueryParam ("csGuid") List<String> csGuid,
                                  @QueryParam ("targetGuid") List<String> targetGuid,
                                  @QueryParam ("targetType") List<String> targetType,
                                  @QueryParam ("targetName") List<String> targetName,
                                  @QueryParam ("ruleName") String ruleName,
                                  @QueryParam ("fwkGuid") String fmkGuid,
                                  @QueryParam ("severity") String severity,
                                  @QueryParam ("isShort") @DefaultValue ("false") Boolean isShort,
                                  @QueryParam ("offset") Integer offset,
                                  @QueryParam ("limit") Integer limit)
   {
      if (s_logger.isFineEnabled()) {
         // Offset and limit are Integer objects without defaults here, so an absent value stays
         // null rather than becoming 0 or 500.
         s_logger.fine("ComplianceSummaryRest.getRuleReports: ruleGuid: " + ((ruleGuid == null) ? "null" : ruleGuid));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: csGuid: " + ((csGuid == null) ? "null" : csGuid));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: targetGuid: " + ((targetGuid == null) ? "null" : targetGuid));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: targetType: " + ((targetType == null) ? "null" : targetType));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: targetName: " + ((targetName == null) ? "null" : targetName));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: severity: " + severity);
         s_logger.fine("ComplianceSummaryRest.getRuleReports: ruleName: " + ruleName);
         s_logger.fine("ComplianceSummaryRest.getRuleReports: fmkGuid: " + fmkGuid);
         s_logger.fine("ComplianceSummaryRest.getRuleReports: isShort: " + isShort);
         s_logger.fine("ComplianceSummaryRest.getRuleReports: offset: " + ((offset == null) ? "null" : offset));
         s_logger.fine("ComplianceSummaryRest.getRuleReports: limit: " + ((limit == null) ? "null" : limit));
      }
      try {
         // Rejects requests with neither a targetGuid nor a csGuid entry. Like the other checks,
         // the IllegalArgumentException is caught below and returned as 500 with this message. The
         // check runs before fwkGuid is expanded, so a framework guid alone does not satisfy it.
         if ((targetGuid == null || targetGuid.isEmpty()) && (csGuid == null || csGuid.isEmpty())) {
            throw new IllegalArgumentException("Either targetGuid or csGuid should be passed as a parameter.");
         }

         // A non-empty rule guid list combined with any severity is refused, so
         // ?rootGuid=x&severity=y fails while rootGuid alone or severity alone passes.
         if ((ruleGuid != null && !ruleGuid.isEmpty()) && (severity != null)) {
            throw new IllegalArgumentException("RuleGuid and severity can not be passed together, can only pass in one or the other. ");
         }

         // Offset and limit must both be present or both absent; offset=10 on its own is refused,
         // and when both are absent they reach getRuleReport as null.
         if ((offset == null && limit != null) || (offset != null && limit == null)) {
            throw new IllegalArgumentException("offset and limit have to be passed together. ");
         }

         // The keys are the filter names the report helper reads. Every value is a list except
         // ruleName, which is stored as a single String.
         HashMap parameters = new HashMap();

         // if fetch by framework guid, need to find out the list of csGuid
         List<String> stList = null;
         // A framework guid is turned into that framework's standard guids. If csGuid was given,
         // it is replaced by whatever getCommonGuids returns for the two lists; otherwise the
         // framework's list is used as it is. When the lookup returns null or an empty list,
         // csGuid keeps its value.
         if (fmkGuid != null) {
            stList = ComplianceReportHelper.getStandardGuidforFmk(fmkGuid);
            if (stList != null && !stList.isEmpty()) {
               if (csGuid != null && !csGuid.isEmpty()) {
                  // find out the intersection of the 2
                  csGuid = ComplianceUtil.getCommonGuids(csGuid, stList);
                  if (csGuid == null || csGuid.isEmpty()) {
                     // An empty narrowed list ends the request with 200 before any report query
                     // runs. The empty list object itself is the entity, so a JAX-RS provider
                     // serializes it, unlike the string bodies elsewhere.
                     return Response.ok(Collections.emptyList()).build();
                  }
               } else {
                  csGuid = stList;
               }
            }
         }

         // Each filter is added only when non-empty, so a missing filter is an absent key rather
         // than an empty list in the map.
         if (ruleGuid != null && !ruleGuid.isEmpty()) {
            parameters.put("ruleGuid", ruleGuid);
         }

         // After the framework step, this holds either the caller's standards, the framework's
         // standards or their combined result.
         if (csGuid != null && !csGuid.isEmpty()) {
            parameters.put("csGuid", csGuid);
         }

         if (targetGuid != null && !targetGuid.isEmpty()) {
            parameters.put("targetGuid", targetGuid);
         }

         if (targetType != null && !targetType.isEmpty()) {
            parameters.put("targetType", targetType);
         }

         if (targetName != null && !targetName.isEmpty()) {
            parameters.put("targetName", targetName);
         }

         // The rule name is added only when non-empty and is kept as a plain String, unlike the
         // list-valued keys.
         if (ruleName != null && !ruleName.isEmpty()) {
            parameters.put("ruleName", ruleName);
         }

         // check to see if severity need to be set
         if (severity != null) {
            // A given severity is wrapped in a one-element list to match the list form the other
            // filters use.
            List<String> severities = new ArrayList<String>();
            severities.add(severity);
            parameters.put("severity", severities);
         }

         // isShort defaults to false; the helper receives the parameter map, the possibly null
         // paging values and that flag.
         List<JSONObject> results = ComplianceReportHelper.getRuleReport(parameters, offset, limit, isShort);

         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getRuleReports:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Compliance Report, ComplianceReport(Evaluation) rather than ComplianceReportRule
    * 
    * @param rootCsGuid
    * @param csGuid
    * @param targetGuid
    * @param targetType
    * @param targetName
    * @param fmkName
    * @param fmkGuid
    * @param scoreLevel
    * @param severity
    * @param offset
    * @param limit
    * @return
    */
   @GET
   @Path ("results" + "/" + "reports")
   @Produces ({"application/json"})
   public Response getReports(@QueryParam ("ruleGuid") List<String> rootCsGuid,
                              @QueryParam ("csGuid") List<String> csGuid,
                              @QueryParam ("targetGuid") List<String> targetGuid,
                              @QueryParam ("targetType") List<String> targetType,
                              @QueryParam ("targetName") List<String> targetName,
                              @QueryParam ("fwkName") List<String> fmkName,
                              @QueryParam ("fwkGuid") String fmkGuid,
                              @QueryParam ("scoreLevel") @DefaultValue ("-1") int scoreLevel,
                              @QueryParam ("severity") List<String> severity,
                              @QueryParam ("offset") @DefaultValue ("0") int offset,
                              @QueryParam ("limit") @DefaultValue ("500") int limit)
   {

      if (s_logger.isFineEnabled()) {
         // Here the ruleGuid query parameter is read into rootCsGuid and stored under "rootGuid",
         // the reverse of getRuleReports, where the rootGuid parameter is stored under "ruleGuid".
         // Keep the two mappings apart when changing either endpoint.
         s_logger.fine("ComplianceSummaryRest.getReports: rootCsGuid: " + ((rootCsGuid == null) ? "null" : rootCsGuid));
         s_logger.fine("ComplianceSummaryRest.getReports: csGuid: " + ((csGuid == null) ? "null" : csGuid));
         s_logger.fine("ComplianceSummaryRest.getReports: targetGuid: " + ((targetGuid == null) ? "null" : targetGuid));
         s_logger.fine("ComplianceSummaryRest.getReports: targetType: " + ((targetType == null) ? "null" : targetType));
         s_logger.fine("ComplianceSummaryRest.getReports: targetName: " + ((targetName == null) ? "null" : targetName));
         s_logger.fine("ComplianceSummaryRest.getReports: fmkName: " + ((fmkName == null) ? "null" : fmkName));
         s_logger.fine("ComplianceSummaryRest.getReports: severity: " + ((severity == null) ? "null" : severity));
         s_logger.fine("ComplianceSummaryRest.getReports: fmkGuid: " + ((fmkGuid == null) ? "null" : fmkGuid));
         s_logger.fine("ComplianceSummaryRest.getReports: scoreLevel: " + scoreLevel);
         s_logger.fine("ComplianceSummaryRest.getReports: offset: " + offset);
         s_logger.fine("ComplianceSummaryRest.getReports: limit: " + limit);
      }
      try {
         // The raw map mixes value types: lists for most keys, a String for fwkGuid and an Integer
         // for scoreLevel.
         HashMap parameters = new HashMap();
         // if fetch by framework guid, need to find out the list of csGuid
         List<String> stList = null;
         // The same framework expansion as in rule reports, but without the upfront checks, so a
         // request with no filters at all reaches the helper with an empty map.
         if (fmkGuid != null) {
            stList = ComplianceReportHelper.getStandardGuidforFmk(fmkGuid);
            if (stList != null && !stList.isEmpty()) {
               if (csGuid != null && !csGuid.isEmpty()) {
                  // find out the intersection of the 2
                  csGuid = ComplianceUtil.getCommonGuids(csGuid, stList);
                  if (csGuid == null || csGuid.isEmpty()) {
                     // An empty narrowed standard list answers 200 with an empty list entity and
                     // skips the report query.
                     return Response.ok(Collections.emptyList()).build();
                  }
               } else {
                  csGuid = stList;
               }
            }
         }

         // Each list filter is added only when non-empty, so absent parameters leave no key
         // behind.
         if (rootCsGuid != null && !rootCsGuid.isEmpty()) {
            parameters.put("rootGuid", rootCsGuid);
         }

         if (csGuid != null && !csGuid.isEmpty()) {
            parameters.put("csGuid", csGuid);
         }

         if (targetGuid != null && !targetGuid.isEmpty()) {
            parameters.put("targetGuid", targetGuid);
         }

         if (targetType != null && !targetType.isEmpty()) {
            parameters.put("targetType", targetType);
         }

         if (targetName != null && !targetName.isEmpty()) {
            parameters.put("targetName", targetName);
         }

         if (fmkName != null && !fmkName.isEmpty()) {
            parameters.put("fwkName", fmkName);
         }

         // Unlike rule reports, the framework guid itself is also passed on under "fwkGuid", next
         // to the expanded standard guids.
         if (fmkGuid != null && !fmkGuid.isEmpty()) {
            parameters.put("fwkGuid", fmkGuid);
         }

         // The default of -1 means no score filter; any value of 0 or more is stored as an
         // Integer, so scoreLevel=2 adds 2, while -1 or -5 adds nothing.
         if (scoreLevel >= 0) {
            parameters.put("scoreLevel", new Integer(scoreLevel));
         }

         // check to see if severity need to be set
         if (severity != null) {
            // The severity list is added whenever it is non-null, without the emptiness check the
            // other lists get.
            parameters.put("severity", severity);
         }

         // Offset and limit arrive as ints with the defaults 0 and 500, so getReport always
         // receives paging values.
         List<JSONObject> results = ComplianceReportHelper.getReport(parameters, offset, limit);
         return Response.ok(results.toString()).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getReports:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   /**
    * Utility to return the Localized target type display name based on target type and locale
    * 
    * @param targetType
    * @return
    */
   @GET
   @Path ("results" + "/" + "targettypename")
   @Produces ({"application/json"})
   public Response getTargetTypeDisplayName(@QueryParam ("targetType") String targetType)
   {

      // The body is the label string exactly as TargetMetricUtil returns it; when the targetType
      // parameter is absent, null is what gets looked up.
      try {
         new TargetMetricUtil();
         // The label lookup is a static call on TargetMetricUtil and is keyed only by the target
         // type string.
         String tgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
         return Response.ok(tgtType).build();
      } catch (Exception e) {
         s_logger.log(Level.SEVERE, "Error getTargetTypeDisplayName:", e);
         RESTfulBasicError err = new RESTfulBasicError();
         err.setDetail("Exception caught: " + e.getMessage());
         err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
         return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
      }
   }

   // The GET incidents summary has no try block, so any exception from building the filters or
   // from IncidentsUtil goes to the JAX-RS runtime instead of the 500 shape used elsewhere, and
   // the Response comes from IncidentsUtil as is.
   @GET
   @Path (INCIDENTS_SUMMARY_URI)
   @Produces ({"application/json"})
   public Response getIncidentsSummary(@QueryParam ("targetType") List<String> targetTypes,
                                       @QueryParam ("severity") List<String> severityList,
                                       @QueryParam ("incidentType") List<String> incidentTypeList,
                                       @QueryParam ("status") List<Integer> statusList)
   {
      // The four query lists fill IncidentsFilters in this order, and the fifth argument is left
      // null; absent lists arrive empty.
      IncidentsFilters incidentsFilters =
            new IncidentsFilters(targetTypes, severityList, incidentTypeList, statusList, null);
      return IncidentsUtil.getIncidentsSummary(incidentsFilters);
   }

   @POST
   @Path (INCIDENTS_SUMMARY_URI)
   @Produces ({"application/json"})
   public Response getIncidentsSummary(IncidentsFilters incidentsFilters)
   {
      // The POST form deserializes IncidentsFilters straight from the body and returns
      // IncidentsUtil's Response unchanged, also without local error handling.
      return IncidentsUtil.getIncidentsSummary(incidentsFilters);
   }
}
