package oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteFPPSeriesAndImages;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteSeriesImageResponsePayload;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Delete handler class for deleting Gold Image Series.
 * It calls FPP method to delete images series and its version.
 */
public class DeleteDbGoldImageFPPHandler extends DeleteDbGoldImageHandler
{

	// Image series that is deleted.
	private String imageId;
	
	// User which has access to FPP resources.
	private String fppRestUser;

	// Payload for calling FPP method.
	// Created from input.
	private String payload = null;

	// Input which is passed to method for creating payload.
	private Map<String, String> FPPInput = new HashMap<String, String>();

	// Tracking url for DP.
	private static final String TRACKING_URL = "/em/api/deploymentProcedureInstances/";
	// Input keys and values for payload.
	private static final String SERIES_ID           = "seriesId";
	/**
	 * Sent as "false" so the deletion is carried out rather than only reported.
	 */
	private static final String REPORT_ONLY         = "reportOnly";
	private static final String JSON_FORMAT         = "json";
	/**
	 * Sent as "true" so the series itself is removed along with its versions.
	 */
	private static final String DELETE_SERIES       = "deleteSeries";
	private static final String FPP_REST_USER       = "fppRestUser";

	/**
	 * Leaves the image id and user null; the delete call then sends null values in the payload.
	 */
	public DeleteDbGoldImageFPPHandler()
	{
		;
	}

	public DeleteDbGoldImageFPPHandler(String imageId, String fppRestUser)
	{
		this.imageId = imageId;
		this.fppRestUser = fppRestUser;
	}

	@Override
	public DeleteGoldImageResponse deleteGoldImage()
	{
		DeleteGoldImageResponse response = new DeleteGoldImageResponse();

		FPPInput.put(SERIES_ID, imageId);
		FPPInput.put(REPORT_ONLY, "false");
		FPPInput.put(JSON_FORMAT, "true");
		FPPInput.put(DELETE_SERIES, "true");
		FPPInput.put(FPP_REST_USER, fppRestUser);

		// Get the payload/json in string format from method
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		try
		{
			// The connection comes from the current execution context, so this must run inside a
			// request that has one.
			mConnection = EMExecutionContext.getExecutionContext().getConnection();
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			payload = FPPUtil.getPayload(FPPInput);
		}
		catch(Exception ex)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

		DeleteFPPSeriesAndImages delFppSeries = new DeleteFPPSeriesAndImages(payload, mConnection, ps);
		try
		{
			DeleteSeriesImageResponsePayload dsResponse = delFppSeries.doWork();

			// Any status other than 200 is treated as failure, and the service's message is passed
			// back.
			if(dsResponse.getStatusCode() != 200)
			{
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, dsResponse.getMessage());
			}
			response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));

			Link tracking = new Link();
			Map<String, Link> links = new HashMap<String, Link>();
			// The tracking link points at the submitted deployment procedure instance, for example
			// ".../deploymentProcedureInstances/" followed by the submission id.
			tracking.setHref(TRACKING_URL + dsResponse.getSubmissionId());
			links.put("tracking", tracking);
			response.setLinks(links);
			response.setImageType("FPP");
			return response;
		}
		catch(Exception e)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}
	}
}
