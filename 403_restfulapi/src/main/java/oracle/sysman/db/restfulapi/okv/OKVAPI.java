/*
 * Exposes three GET endpoints under okvapi that return disk, network and application activity
 * metrics for a named OKV target as JSON. Each endpoint builds an OKVMetricInput from its query
 * parameters, which validates and normalises them, then hands it to the shared OKVMetricService. A
 * validation failure (IllegalArgumentException) becomes a 400 response and any other exception a
 * 500. Both error responses carry a small JSON body with a code and an escaped message built by
 * constructErrorJSON.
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
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.metric.OKVMetricInput;
import oracle.sysman.db.restfulapi.metric.OKVMetricService;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("okvapi")
public class OKVAPI {
	@Context
	UriInfo uriInfo;

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.okvapi");
	/**
	 * The service has only static fields and no per-call state, so all three endpoints can share
	 * this one instance.
	 */
	OKVMetricService metricService =new OKVMetricService();
	/**
	 * to get disk activity metric data
	 * 
	 * @param targetName
	 * @return JSON response with the metric data
	 */

	@GET
	@Path("diskActivity/{targetName}")
	public Response getDiskActivityData(@PathParam("targetName") String targetName,
			@QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime,
			@QueryParam("timeCollectedLessThan") String endTime,
			@QueryParam("aggregateDuration") String intervalValue,
			@QueryParam("aggregateFunction") String statistic,
			@QueryParam("limit") String limit
			) {
		String resultJSON="";
		try {
			// getInstance checks the parameters before any metric query runs, so a missing or
			// malformed time, duration, aggregate function or limit stops here with an
			// IllegalArgumentException.
			OKVMetricInput metricInput=OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic,limit);
			resultJSON=metricService.getDiskActivityData(targetName,metricInput);
		}catch (IllegalArgumentException e) {
			// The IllegalArgumentException catch must stay ahead of the general Exception catch,
			// because Java rejects a subclass catch placed after its superclass as unreachable.
			// Its message becomes the client-facing text, e.g. "aggregateDuration is in invalid
			// format".
			String errJSON=constructErrorJSON("InvalidParameter",e.getMessage());
			s_log.error("validation error while getting disk activity data:"+e.getMessage(),e);
			return sendValidationErrorMessage(errJSON);
		} catch (Exception e) {
			// Any other failure, such as one raised by the metric query, is reported as
			// InternalServerError with the exception's message.
			String errJSON=constructErrorJSON("InternalServerError",e.getMessage());
			s_log.error("error while getting disk activity data:"+resultJSON,e);
			return sendErrorMessage(errJSON);
		}
		// On success the service's JSON text is returned unchanged with status 200.
		return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();
	}

	/**
	 * to get network activity metric data
	 * 
	 * @param targetName
	 * @return JSON response with the metric data
	 */

	@GET
	@Path("networkActivity/{targetName}")
	public Response getNetworkActivityData(@PathParam("targetName") String targetName,
			@QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime,
			@QueryParam("timeCollectedLessThan") String endTime,
			@QueryParam("aggregateDuration") String intervalValue,
			@QueryParam("aggregateFunction") String statistic,
			@QueryParam("limit") String limit

			) {
		String resultJSON="";
		try {
			OKVMetricInput metricInput=OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic, limit);
			resultJSON=metricService.getNetworkActivityData(targetName,metricInput);
		}catch (IllegalArgumentException e) {
			String errJSON=constructErrorJSON("InvalidParameter",e.getMessage());
			s_log.error("validation error while getting network activity data:"+e.getMessage(),e);
			return sendValidationErrorMessage(errJSON);
		} catch (Exception e) {
			String errJSON=constructErrorJSON("InternalServerError",e.getMessage());
			s_log.error("error while getting network activity data:"+resultJSON,e);
			return sendErrorMessage(errJSON);
		}
		return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();
	}	

	/**
	 * to get application activity metric data
	 * 
	 * @param targetName
	 * @return JSON response with the metric data
	 */

	@GET
	@Path("applicationActivity/{targetName}")
	public Response getApplicationActivityData(@PathParam("targetName") String targetName,
			@QueryParam("timeCollectedGreaterThanOrEqualTo") String startTime,
			@QueryParam("timeCollectedLessThan") String endTime,
			@QueryParam("aggregateDuration") String intervalValue,
			@QueryParam("aggregateFunction") String statistic,
			@QueryParam("limit") String limit

			) {
		String resultJSON="";
		try {
			OKVMetricInput metricInput=OKVMetricInput.getInstance(startTime, endTime, intervalValue, statistic, limit);
			resultJSON=metricService.getApplicationActivityData(targetName,metricInput);
		}catch (IllegalArgumentException e) {
			String errJSON=constructErrorJSON("InvalidParameter",e.getMessage());
			s_log.error("validation error while getting application activity data:"+e.getMessage(),e);
			return sendValidationErrorMessage(errJSON);
		} catch (Exception e) {
			String errJSON=constructErrorJSON("InternalServerError",e.getMessage());
			s_log.error("error while getting application activity data:"+resultJSON,e);
			return sendErrorMessage(errJSON);
		}
		return Response.ok(resultJSON, MediaType.APPLICATION_JSON).build();
	}	

	/**
	 * Only the message is escaped, so code must be a plain literal such as InvalidParameter. A
	 * null message makes escapeJsonString return null, which concatenation writes as the text null
	 * inside the quotes.
	 */
	private String constructErrorJSON(String code,String message) {
		String errJSON="{\"code\": \""+code+"\",\"message\": \""+escapeJsonString(message)+"\"}";
		return errJSON;
	}

	private static String escapeJsonString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 500 response; the body passed in is already JSON text.
	 */
	private Response sendErrorMessage(String errMsg) {
		return Response.status(Status.INTERNAL_SERVER_ERROR)
				.entity(errMsg).type(MediaType.APPLICATION_JSON)
				.build();
	}
	
	/**
	 * 400 response for parameter validation failures.
	 */
	private Response sendValidationErrorMessage(String errMsg) {
		return Response.status(Status.BAD_REQUEST)
				.entity(errMsg).type(MediaType.APPLICATION_JSON)
				.build();
	}
	
	/**
	 * Reads the whole stream as UTF-8 and joins its lines with the line breaks dropped, so a body
	 * spread over several lines comes back as one string. The reader, and with it the stream, is
	 * closed in the finally block even when reading fails.
	 */
	protected String getIncomingJson(InputStream incoming) throws Exception{
		StringBuilder input = new StringBuilder();
		BufferedReader in = null;
		try {
			in = new BufferedReader(
					new InputStreamReader(incoming,"UTF-8"));      
			String line = null;
			while ((line = in.readLine()) != null) {
				input.append(line);
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return input.toString();
	}
}
