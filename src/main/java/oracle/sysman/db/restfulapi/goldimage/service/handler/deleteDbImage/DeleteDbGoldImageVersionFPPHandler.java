/*
 * Deletes one FPP image version while keeping its series. It builds a key/value input with
 * deleteSeries set to "false" and turns it into a payload with FPPUtil.getPayload. DeleteFPPImages
 * then runs on the execution context's connection, and the reply carries a submitted message plus
 * a "tracking" link built from the submission id. Every failure, including a non-200 status,
 * surfaces as GoldImageException INTERNAL_ERROR.
 */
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
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteFPPImages;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteSeriesImageResponsePayload;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Delete handler class for deleting Gold Image Version.
 * It calls FPP method to delete only image version.
 */
public class DeleteDbGoldImageVersionFPPHandler extends DeleteDbGoldImageHandler
{

	// Image version that is deleted.
	private String versionId;

	// User which has access to FPP resources.
	private String fppRestUser;

	// Payload for calling FPP method.
	// Created from input.
	private String payload = null;

	// Input which is passed to method for creating payload.
	private Map<String, String> FPPInput = new HashMap<String, String>();

	// Tracking url for DP.
	private static final String TRACKING_URL = "/em/api/deploymentProcedureInstances/";

	// Input keys for payload.
	private static final String VERSION_ID    = "versionId";
	private static final String REPORT_ONLY   = "reportOnly";
	private static final String JSON_FORMAT   = "json";
	/**
	 * Setting this to "false" is what limits the deletion to the version named by versionId.
	 */
	private static final String DELETE_SERIES = "deleteSeries";
	private static final String FPP_REST_USER = "fppRestUser";

	/**
	 * With this constructor versionId and fppRestUser stay null and are put into the input map as
	 * null.
	 */
	public DeleteDbGoldImageVersionFPPHandler()
	{
		;
	}

	public DeleteDbGoldImageVersionFPPHandler(String versionId, String fppRestUser)
	{
		this.versionId = versionId;
		this.fppRestUser = fppRestUser;
	}

	@Override
	public DeleteGoldImageResponse deleteGoldImage()
	{
		DeleteGoldImageResponse response = new DeleteGoldImageResponse();

		// FPPInput is an instance field, so calling this method again on the same handler
		// overwrites the same keys.
		FPPInput.put(VERSION_ID, versionId);
		FPPInput.put(REPORT_ONLY, "false");
		FPPInput.put(JSON_FORMAT, "true");
		FPPInput.put(DELETE_SERIES, "false");
		FPPInput.put(FPP_REST_USER, fppRestUser);

		// Get the payload/json in string format from method
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		try
		{
			// The connection is kept in the inherited mConnection field and passed to
			// DeleteFPPImages.
			mConnection = EMExecutionContext.getExecutionContext().getConnection();
			os = new ByteArrayOutputStream();
			// ps writes into the in-memory buffer os and is the output stream handed to
			// DeleteFPPImages.
			ps = new PrintStream(os);
			payload = FPPUtil.getPayload(FPPInput);
		}
		catch(Exception ex)
		{
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

		DeleteFPPImages delFppImage = new DeleteFPPImages(payload, mConnection, ps);
		try
		{
			DeleteSeriesImageResponsePayload dsResponse = delFppImage.doWork();

			if(dsResponse.getStatusCode() != 200)
			{
				// This exception is thrown inside the try, so the catch below wraps it again using
				// its localized message.
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, dsResponse.getMessage());
			}
			response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));

			Link tracking = new Link();
			Map<String, Link> links = new HashMap<String, Link>();
			// For example, submission id "42" gives the href
			// "/em/api/deploymentProcedureInstances/42".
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
