/*
 * Exposes three POST endpoints under /extws/cloudservices/metrics/ that take XML requests for
 * target metrics, availability metrics and blackout data. Each one checks the request metadata and
 * reads its time range and response limit. It then hands the target list to a fresh
 * CloudMetricsHelper, which runs the query. The returned TargetCollectionEntity is stamped with
 * the request URI and time bounds and written out as indented JSON by Jackson. Any exception,
 * including the validation ones thrown inside each try block, is caught and turned into a 500
 * response holding the helper's error entity. Calls share no state, because every request builds
 * its own helper and mapper.
 */
package oracle.sysman.core.cloudapi;

import static oracle.sysman.core.cloudapi.util.CloudMetricsHelper.formateUtcDateToUtcString;
import static oracle.sysman.core.cloudapi.util.CloudMetricsHelper.getResourceString;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.core.cloudapi.exception.CloudMetricsRestException;
import oracle.sysman.core.cloudapi.response.availmetrics.entity.RequestAvailabilityMetrics;
import oracle.sysman.core.cloudapi.response.blackoutmetrics.entity.RequestBlackoutMetrics;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.TargetCollectionEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.RequestTargetMetrics;
import oracle.sysman.core.cloudapi.util.CloudMetricsHelper;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/metrics/")
public class CloudMetricsAPI
{

	private static final Logger log = Logger.getLogger(CloudMetricsAPI.class);
	/**
	 * Keys passed to getResourceString to build validation messages and error bodies; each of the
	 * three *_ERROR keys belongs to one endpoint.
	 */
	private static final String CORECLOUD_TIMERANGE_VALIDATION_ERROR = "CORECLOUD_TIMERANGE_VALIDATION_ERROR";
	private static final String CORECLOUD_REQUESTMETADATA_VALIDATION_ERROR = "CORECLOUD_REQUESTMETADATA_VALIDATION_ERROR";
	/**
	 * Rollup used when the request has no rollup element at all.
	 */
	private static final String defaultRollup = "RAW";
	private static final String CORECLOUD_TARGETMETRICS_ERROR = "CORECLOUD_TARGETMETRICS_ERROR";
	private static final String CORECLOUD_AVAILABILITYMETRICS_ERROR = "CORECLOUD_AVAILABILITYMETRICS_ERROR";
	private static final String CORECLOUD_BLACKOUTMETRICS_ERROR = "CORECLOUD_BLACKOUTMETRICS_ERROR";

	
	
	@SuppressWarnings("null")
	@POST
	@Path("target")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getMetrics(@Context UriInfo uri, RequestTargetMetrics metrics)
	{
		// Replaced by the helper's result before it is ever serialized, so this empty instance
		// only matters if nothing is assigned.
		TargetCollectionEntity targetEntitys = new TargetCollectionEntity();
		CloudMetricsHelper helper = new CloudMetricsHelper();
		String rollup_unit = null;
		String entity = null;
		ObjectMapper mapper = new ObjectMapper();
		// Ignoring unknown properties affects only reading JSON, not the writing done here;
		// indentation makes the returned JSON string pretty-printed whichever produced type is
		// negotiated.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		String beginTime = null;
		String endTime = null;
		String responseLimit = null;
		Date qEndDate = null;
		Date qBeginDate = null;

		
		try
		{
			// A null body skips all work, so entity stays null and an ok response with no entity
			// is returned.
			if (metrics != null)
			{
				// Missing metadata or target list throws here, and the catch below turns it into a
				// 500 error entity rather than a 400.
				if (metrics.getTargetRequestMetaData() == null || metrics.getTargetMetrics() == null)
				{
					log.severe("Invalid Input - Target Request metadata/Target Details  is missing");
					throw new CloudMetricsRestException(getResourceString(CORECLOUD_REQUESTMETADATA_VALIDATION_ERROR));
				}
				else
				{
					// Passed through to the helper as a raw string; it may be null.
					responseLimit = metrics.getTargetRequestMetaData().getResponseLimit();
					//Setting Default rollup to "RAW" if the client has not provided any values
					if (metrics.getTargetRequestMetaData().getTargetRollup() != null)
					{
						// A rollup element that is present but has no value gives null here, not
						// the RAW default.
						rollup_unit = metrics.getTargetRequestMetaData().getTargetRollup().getRollup();
					}
					else
					{
						rollup_unit = defaultRollup;
					}
					// The time range is tested for null before its fields are read, so the
					// short-circuit order keeps the later calls from hitting a null; both bounds
					// are required.
					if (metrics.getTargetRequestMetaData().getTimeRange() == null || metrics.getTargetRequestMetaData().getTimeRange().getEndTime() == null || metrics.getTargetRequestMetaData().getTimeRange().getBeginTime() == null)
					{
					
						log.severe("Invalid Input - Request Time Range Details missing");
						throw new CloudMetricsRestException(getResourceString(CORECLOUD_TIMERANGE_VALIDATION_ERROR));
					}
					else
					{
						beginTime = metrics.getTargetRequestMetaData().getTimeRange().getBeginTime();
						endTime = metrics.getTargetRequestMetaData().getTimeRange().getEndTime();
						// A string that fails to parse throws, and the catch reports it as a 500
						// with the parser's message.
						qEndDate = CloudMetricsHelper.parseISO8601DateStringWithoutTimeZone(endTime);
						qBeginDate = CloudMetricsHelper.parseISO8601DateStringWithoutTimeZone(beginTime);
						// The helper queries with the parsed dates, but the client's original
						// strings are echoed back below, so the response shows the bounds exactly
						// as they were sent.
						targetEntitys = helper.processRestRequest(metrics.getTargetMetrics(), rollup_unit, qBeginDate, qEndDate, responseLimit);
						targetEntitys.setUri(uri.getRequestUri()); //SET URI
						targetEntitys.setRollup(rollup_unit);
						targetEntitys.setBeginTime(beginTime);
						targetEntitys.setEndTime(endTime);
						entity = mapper.writeValueAsString(targetEntitys);
					}
					

				}
				

			}
			// Reached with entity still null only when the body was null.
			return Response.ok(entity).build();
		}
		catch (Exception e)
		{
			log.severe("Error Processing Request Target Metrics", e);
			// The error body combines the current time as a UTC string, this endpoint's resource
			// message, the exception message and the request URI; for a CloudMetricsRestException
			// the exception message is the resource string it was built with.
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(helper.getErrorMsgEntity(formateUtcDateToUtcString(new Date() ), getResourceString(CORECLOUD_TARGETMETRICS_ERROR), e.getMessage(), uri.getRequestUri().toString())).build();
		}

	}

	@SuppressWarnings("null")
	@POST
	@Path("availability")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getAvailabilityMetrics(@Context UriInfo uri, RequestAvailabilityMetrics metrics) throws CloudMetricsRestException
	{
		TargetCollectionEntity targetEntitys = new TargetCollectionEntity();
		CloudMetricsHelper helper = new CloudMetricsHelper();
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		String entity = null;
		String rollup_unit = null;
		String beginTime = null;
		String endTime = null;
		Date qEndDate = null;
		Date qBeginDate = null;
		String responseLimit = null;
		
		
		try
		{
			if (metrics != null)
			{
				// Same checks as the target endpoint, except the target list is read from
				// getTargetDetails.
				if (metrics.getTargetRequestMetaData() == null || metrics.getTargetDetails() == null)
				{
					log.severe("Invalid Input - Target Request metadata/Target Details  is missing");
					throw new CloudMetricsRestException(getResourceString(CORECLOUD_REQUESTMETADATA_VALIDATION_ERROR));
				}
				else
				{
					responseLimit = metrics.getTargetRequestMetaData().getResponseLimit();
					//Setting Default rollup to "RAW" if the client has not provided any values
					if (metrics.getTargetRequestMetaData().getTargetRollup() != null)
					{
						rollup_unit = metrics.getTargetRequestMetaData().getTargetRollup().getRollup();
					}
					else
					{
						rollup_unit = defaultRollup;
					}
					if (metrics.getTargetRequestMetaData().getTimeRange() == null || metrics.getTargetRequestMetaData().getTimeRange().getEndTime() == null || metrics.getTargetRequestMetaData().getTimeRange().getBeginTime() == null)
					{
					
						log.severe("Invalid Input - Request Time Range Details missing");
						throw new CloudMetricsRestException(getResourceString(CORECLOUD_TIMERANGE_VALIDATION_ERROR));
					}
					else
					{
						beginTime = metrics.getTargetRequestMetaData().getTimeRange().getBeginTime();
						endTime = metrics.getTargetRequestMetaData().getTimeRange().getEndTime();
						// Uses a different parser from the target endpoint, so the same input text
						// may map to a different instant here.
						qEndDate = CloudMetricsHelper.parseISO8601DatewithoutLocalOffset(endTime);						
						qBeginDate = CloudMetricsHelper.parseISO8601DatewithoutLocalOffset(beginTime);
						// Availability query; the rollup and the limit are handled the same way as
						// for target metrics.
						targetEntitys = helper.processRestAvailbRequest(metrics.getTargetDetails(), rollup_unit, qBeginDate, qEndDate, responseLimit);
						targetEntitys.setUri(uri.getRequestUri()); //SET URI
						targetEntitys.setRollup(rollup_unit);
						targetEntitys.setBeginTime(beginTime);
						targetEntitys.setEndTime(endTime);
						entity = mapper.writeValueAsString(targetEntitys);
					}
				}
				

			}
			// Returns a null entity when the body was null, as the target endpoint does.
			return Response.ok(entity).build();
		}
		catch (Exception e)
		{
			log.severe("Error Processing Availability Metrics Request", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(helper.getErrorMsgEntity(formateUtcDateToUtcString(new Date() ), getResourceString(CORECLOUD_AVAILABILITYMETRICS_ERROR), e.getMessage(), uri.getRequestUri().toString())).build();
		}
	}
	
	@SuppressWarnings("null")
	@POST
	@Path("blackout")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response viewBlackoutMetrics(@Context UriInfo uri, RequestBlackoutMetrics metrics)
	{
		TargetCollectionEntity targetEntitys = new TargetCollectionEntity();
		CloudMetricsHelper helper = new CloudMetricsHelper();
		Date startBefore = null;
		Date endsBefore = null;
		Date startAfter = null;
		Date endsAfter = null;
		String entity = null;
		// Only its time zone ID is used: the JVM default zone, handed to the helper at the
		// blackout query.
		Calendar calLocal = Calendar.getInstance(Locale.US);
		String frequency =null;
		
		try
		{
			// Unlike the other endpoints, missing metadata or target details throw nothing; they
			// fall through to an ok response with a null entity.
			if (metrics != null && metrics.getBlackoutRequestMetaData() != null &&  metrics.getTargetDetails() != null)
			{
				String responseLimit = metrics.getBlackoutRequestMetaData().getResponseLimit();
				// The time range element is required, but the bounds inside it are optional.
				if (metrics.getBlackoutRequestMetaData().getTimeRange() == null)
				{
					log.severe("Invalid Input - Request Time Range Details missing");
					throw new CloudMetricsRestException(getResourceString(CORECLOUD_TIMERANGE_VALIDATION_ERROR));
				}
				else
				{		
					// Both bounds are parsed only when both are present; if either is missing,
					// both stay null and are passed on as null.
					if (metrics.getBlackoutRequestMetaData().getTimeRange().getStartAfter() !=null && metrics.getBlackoutRequestMetaData().getTimeRange().getEndsBefore() != null )					
					{
						startAfter =CloudMetricsHelper.parseISO8601DatewithoutLocalOffset(metrics.getBlackoutRequestMetaData().getTimeRange().getStartAfter());
						endsBefore = CloudMetricsHelper.parseISO8601DatewithoutLocalOffset(metrics.getBlackoutRequestMetaData().getTimeRange().getEndsBefore());
					}
				}
				String frequencyCode = metrics.getBlackoutRequestMetaData().getFrequency();
				// The client's frequency code is translated by the helper before the query, and
				// the query receives only the translated value.
				frequency =  helper.getFrquencyCodeMapperValue(frequencyCode);  //Getting the Frequency Value
				String status = metrics.getBlackoutRequestMetaData().getStatus();
				String endType = metrics.getBlackoutRequestMetaData().getEndType();				
				// The argument order is ends-after, ends-before, start-before, start-after, then
				// frequency, zone ID, end type, status and limit; swapping the date arguments
				// changes which filter each date feeds.
				targetEntitys = helper.processRestBlackoutRequest(metrics.getTargetDetails(), endsAfter, endsBefore, startBefore, startAfter, frequency, calLocal.getTimeZone().getID(), endType,status, responseLimit);
				targetEntitys.setUri(uri.getRequestUri()); //SET URI
				// The echoed bounds are the parsed dates re-formatted as UTC strings, not the
				// client's text as in the other endpoints.
				targetEntitys.setBeginTime(formateUtcDateToUtcString(startAfter));
				targetEntitys.setEndTime(formateUtcDateToUtcString(endsBefore));
				// On this endpoint the mapper is built only on the success path.
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
				entity = mapper.writeValueAsString(targetEntitys);
			}
			return Response.ok(entity).build();
		}
		catch (Exception e)
		{
			log.severe("Error Processing Blackout Metrics Request", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(helper.getErrorMsgEntity(formateUtcDateToUtcString(new Date() ), getResourceString(CORECLOUD_BLACKOUTMETRICS_ERROR), e.getMessage(), uri.getRequestUri().toString())).build();
		}

	}
}
