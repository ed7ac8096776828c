/*
 * Serves GET endpoints under okvapi that return OKV metric JSON for one target: disk, network and
 * application activity, cluster information and naming conflicts. Every handler delegates to a
 * shared OKVMetricService, and the three activity handlers first build an OKVMetricInput from the
 * query parameters. Failures become a small code/message JSON body, with IllegalArgumentException
 * mapped to 400 InvalidParameter and other exceptions to 500 InternalServerError. On success the
 * service's JSON text is returned unchanged as application/json.
 */
package oracle.sysman.db.restfulapi.okv;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.metric.OKVMetricInput;
import oracle.sysman.db.restfulapi.metric.OKVMetricService;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONObject;

@Path("okvapi")
public class OKVAPI {

  /**
   * Injected by JAX-RS with the details of the current request URI.
   */
  @Context
  UriInfo uriInfo;

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.okvapi");

  /**
   * One service instance per resource object; the service holds only static constants, so it
   * carries nothing from one call to the next.
   */
  OKVMetricService metricService = new OKVMetricService();
  

  /**
   * Query parameter names follow the public filter names, e.g. timeCollectedGreaterThanOrEqualTo
   * carries the start time; all arrive as raw strings, and any the caller leaves out arrive as
   * null.
   */
  @GET
  @Path("diskActivity/{targetName}")
  public Response getDiskActivityData(@PathParam("targetName") String targetName,
		  @QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime, @QueryParam("timeCollectedLessThan") String endTime,
		  @QueryParam("aggregateDuration") String intervalValue,@QueryParam("aggregateFunction") String statistic,
		  @QueryParam("limit") String limit) {

	  String resultJSON = "";
	  try {
		  
		 
		  // An IllegalArgumentException thrown while building the input or fetching the data is
		  // treated as a caller error and answered with 400.
		  OKVMetricInput metricInput  =OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic, limit);
	      resultJSON = metricService.getDiskActivityData(targetName,metricInput);
	      
	    } catch (IllegalArgumentException e) {

	        // validation type error
	        String errJSON = constructErrorJSON("InvalidParameter", e.getMessage());
	        s_log.error("validation error while getting disk activity data:" + e.getMessage(), e);

	        return sendValidationErrorMessage(errJSON);

	      } catch (Exception e) {
	        String errJSON = constructErrorJSON("InternalServerError", e.getMessage());
	        s_log.error("error while getting disk activity data:" + resultJSON, e);

	        return sendErrorMessage(errJSON);
	      }
	      
	      // Reached only when no exception occurred; the service's JSON text is sent as it is.
	      return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();

  }
  
  /**
   * Same flow as the disk handler, but it reads the network performance group.
   */
  @GET
  @Path("networkActivity/{targetName}")
  public Response getNetworkActivityData(@PathParam("targetName") String targetName,
		  @QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime, @QueryParam("timeCollectedLessThan") String endTime,
		  @QueryParam("aggregateDuration") String intervalValue,@QueryParam("aggregateFunction") String statistic,
		  @QueryParam("limit") String limit) {

	  String resultJSON = "";
	  try {
		  
		 
		  OKVMetricInput metricInput  =OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic, limit);
	      resultJSON = metricService.getNetworkActivityData(targetName,metricInput);
	      
	    } catch (IllegalArgumentException e) {

	        // validation type error
	        String errJSON = constructErrorJSON("InvalidParameter", e.getMessage());
	        s_log.error("validation error while getting network activity data:" + e.getMessage(), e);

	        return sendValidationErrorMessage(errJSON);

	      } catch (Exception e) {
	        String errJSON = constructErrorJSON("InternalServerError", e.getMessage());
	        s_log.error("error while getting network activity data:" + resultJSON, e);

	        return sendErrorMessage(errJSON);
	      }
	      
	      return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();

  }
  
  /**
   * Same flow again, for the application performance group.
   */
  @GET
  @Path("applicationActivity/{targetName}")
  public Response getApplicationActivityData(@PathParam("targetName") String targetName,
		  @QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime, @QueryParam("timeCollectedLessThan") String endTime,
		  @QueryParam("aggregateDuration") String intervalValue,@QueryParam("aggregateFunction") String statistic,
		  @QueryParam("limit") String limit) {

	  String resultJSON = "";
	  try {
		  
		 
		  OKVMetricInput metricInput  =OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic, limit);
	      resultJSON = metricService.getApplicationActivityData(targetName,metricInput);
	      
	    } catch (IllegalArgumentException e) {

	        // validation type error
	        String errJSON = constructErrorJSON("InvalidParameter", e.getMessage());
	        s_log.error("validation error while getting application activity data:" + e.getMessage(), e);

	        return sendValidationErrorMessage(errJSON);

	      } catch (Exception e) {
	        String errJSON = constructErrorJSON("InternalServerError", e.getMessage());
	        s_log.error("error while getting application activity data:" + resultJSON, e);

	        return sendErrorMessage(errJSON);
	      }
	      
	      return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();

  }
  
  /**
   * No query parameters and no OKVMetricInput here, so a 400 can only come from an
   * IllegalArgumentException inside the service call.
   */
  @GET
  @Path("clusterInfo/{targetName}")
  public Response getClusterInfo(@PathParam("targetName") String targetName) {

	  String resultJSON = "";
	  try {
		  
		   resultJSON = metricService.getClusterInfo(targetName);
	      
	    } catch (IllegalArgumentException e) {

	        // validation type error
	        String errJSON = constructErrorJSON("InvalidParameter", e.getMessage());
	        s_log.error("validation error while getting clusterinfo:" + e.getMessage(), e);

	        return sendValidationErrorMessage(errJSON);

	      } catch (Exception e) {
	        String errJSON = constructErrorJSON("InternalServerError", e.getMessage());
	        s_log.error("error while getting clusterinfo:" + resultJSON, e);

	        return sendErrorMessage(errJSON);
	      }
	      
	      return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();

  }
  
  /**
   * Mirrors getClusterInfo for the naming-conflicts metric group.
   */
  @GET
  @Path("namingConflicts/{targetName}")
  public Response getNamingConflicts(@PathParam("targetName") String targetName) {

	  String resultJSON = "";
	  try {
		  
		   resultJSON = metricService.getNamingConflicts(targetName);
	      
	    } catch (IllegalArgumentException e) {

	        // validation type error
	        String errJSON = constructErrorJSON("InvalidParameter", e.getMessage());
	        s_log.error("validation error while getting naming conflicts:" + e.getMessage(), e);

	        return sendValidationErrorMessage(errJSON);

	      } catch (Exception e) {
	        String errJSON = constructErrorJSON("InternalServerError", e.getMessage());
	        s_log.error("error while getting naming conflicts:" + resultJSON, e);

	        return sendErrorMessage(errJSON);
	      }
	      
	      return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();

  }

  /**
   * Trims the message and quotes both fields, so code InvalidParameter with message ' bad date '
   * gives {"code": "InvalidParameter","message": "bad date"}; a null message becomes the quoted
   * text null.
   */
  private String constructErrorJSON(String code, String message) {

    if (message != null) {
      message = message.trim();
    }

    String errJSON = "{\"code\": " + JSONObject.quote(String.valueOf(code)) + "," + "\"message\": " + JSONObject.quote(String.valueOf(message)) + "}";

    return errJSON;
  }

  /**
   * Builds a 500 response with the error JSON body and an explicit application/json type.
   */
  private Response sendErrorMessage(String errMsg) {

    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(errMsg).type("application/json").build();
  }

  /**
   * The 400 counterpart of sendErrorMessage, used for IllegalArgumentException.
   */
  private Response sendValidationErrorMessage(String errMsg) {

    return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).type("application/json").build();
  }
  
  /**
   * Reads the stream as UTF-8 line by line and joins the lines with no separator, so line breaks
   * are removed; the two lines {"a": and 1} become {"a":1}.
   */
  protected String getIncomingJson(InputStream incoming) throws Exception {

    BufferedReader in = null;
    StringBuilder input = new StringBuilder();
    try {
      in = new BufferedReader(new InputStreamReader(incoming, "UTF-8"));
      String line = null;
      while ((line = in.readLine()) != null) {
        input.append(line);
      }
    } finally {
      // Closing the reader also closes the stream beneath it, even when reading fails; the reader
      // stays null if it could not be created.
      if (in != null) {
        in.close();
      }
    }

    return input.toString();
  }
  
  

}
