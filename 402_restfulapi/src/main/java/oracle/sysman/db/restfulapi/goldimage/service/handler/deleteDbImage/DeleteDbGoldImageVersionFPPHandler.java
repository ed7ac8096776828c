/*
 * Deletes one version of an FPP gold image, keeping its series, by submitting a DeleteFPPImages
 * request and returning a tracking link for the submission. The constructor stores the version id
 * and the FPP REST user. deleteGoldImage fills the input map, takes the connection from the
 * execution context into the inherited mConnection, builds the payload, runs the delete and copies
 * the outcome into a DeleteGoldImageResponse. Every failure on that path is raised as a
 * GoldImageException with INTERNAL_ERROR.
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
import oracle.sysman.db.restfulapi.goldimage.util.Constants;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteFPPImages;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteSeriesImageResponsePayload;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * <pre>
 * This class holds the method to delete a single version
 * of an FPP database gold image, without deleting the series.
 * </pre>
 */
public class DeleteDbGoldImageVersionFPPHandler extends DeleteDbGoldImageHandler
{
  private String versionId;
  private String fppRestUser;

  public DeleteDbGoldImageVersionFPPHandler()
  {
    
  }
  
  private String payload = null;
  /**
   * The map is kept on the instance, so repeating the call on one handler writes the same keys
   * again and replaces their values.
   */
  private Map<String, String> FPPInput = new HashMap<>();

  private static final String TRACKING_URL = Constants.EM_API_BASE_PATH + "deploymentProcedureInstances/";
  private static final String VERSION_ID   = "versionId";
  private static final String REPORT_ONLY = "reportOnly";
  private static final String JSON_FORMAT = "json";
  private static final String DELETE_SERIES = "deleteSeries";
  
  public DeleteDbGoldImageVersionFPPHandler(String versionId, String fppRestUser)
  {
    this.versionId = versionId;
    this.fppRestUser = fppRestUser;
  }

  @Override
  public DeleteGoldImageResponse deleteGoldImage()
  {
    // delete the FPP image of this version

    DeleteGoldImageResponse response = new DeleteGoldImageResponse();
  
    // The map is keyed by versionId rather than seriesId, and DELETE_SERIES is false, which is
    // what separates this request from the series delete handler.
    FPPInput.put(VERSION_ID, versionId);
    FPPInput.put(REPORT_ONLY, Constants.FALSE);
    FPPInput.put(JSON_FORMAT, Constants.TRUE);
    FPPInput.put(DELETE_SERIES, Constants.FALSE);
    FPPInput.put(Constants.FPP_REST_USER, fppRestUser);
    
    /*
     * Need a PrintStream. In order to get a PrintStream,
     * you need to first use a ByteArrayOutputStream. 
     */
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    try
    {
      // Connection, stream and payload share one try, so a failure in any of them is reported as
      // INTERNAL_ERROR before the DeleteFPPImages object exists.
      mConnection = EMExecutionContext.getExecutionContext().getConnection();     
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      payload = FPPUtil.getPayload(FPPInput);
    }
    catch(Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage()); 
    }
    
    DeleteFPPImages delFppImage = new DeleteFPPImages(payload,mConnection,ps);
    
    try
    {
      DeleteSeriesImageResponsePayload dsResponse = delFppImage.doWork();
      // Only status 200 is accepted; the exception thrown here is caught by the catch below and
      // rethrown as a fresh INTERNAL_ERROR with its localized message.
      if(dsResponse.getStatusCode()!=200)
      {
        throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, dsResponse.getMessage());
      }
      response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
      Map<String, Link> links = new HashMap<String, Link>();
      Link tracking = new Link();
      // The tracking href joins the prefix and the submission id, for example id 7 gives
      // /em/api/deploymentProcedureInstances/7.
      tracking.setHref(TRACKING_URL+dsResponse.getSubmissionId());
      links.put("tracking", tracking);
      response.setLinks(links);
      response.setImageType(Constants.FPP);
    }
    catch(Exception e)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage()); 
    }
    
    return response;
  }
}
