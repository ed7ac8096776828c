/*
 * Deletes an FPP gold image series together with its images by submitting a
 * DeleteFPPSeriesAndImages request, then answers with a link for tracking the submission. The
 * constructor stores the series id and the FPP REST user. deleteGoldImage fills the input map,
 * puts the context connection into the inherited mConnection, builds the payload, runs the delete
 * and maps the result into a DeleteGoldImageResponse. Every failure on that path surfaces as a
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
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteFPPSeriesAndImages;
import oracle.sysman.emInternalSDK.db.gis.fpp.DeleteSeriesImageResponsePayload;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * <pre>
 * This class holds the method to delete a database gold image
 * that is an FPP series, together with its images, using the
 * deleteSeries option.
 * </pre>
 */
public class DeleteDbGoldImageFPPHandler extends DeleteDbGoldImageHandler
{
  private String imageId;
  private String fppRestUser;
  
  private String payload = null;
  /**
   * This is an instance field, so a second call on the same handler puts the same keys again,
   * overwriting the earlier values instead of growing the map.
   */
  private Map<String, String> FPPInput = new HashMap<>();

  private static final String TRACKING_URL = Constants.EM_API_BASE_PATH + "deploymentProcedureInstances/";
  private static final String SERIES_ID = "seriesId";
  private static final String REPORT_ONLY = "reportOnly";
  private static final String JSON_FORMAT = "json";
  private static final String DELETE_SERIES = "deleteSeries";
  
  public DeleteDbGoldImageFPPHandler()
  {
  }

  public DeleteDbGoldImageFPPHandler(String imageId,String fppRestUser)
  {
    this.imageId = imageId;
    this.fppRestUser= fppRestUser;
  }
  
  @Override
  public DeleteGoldImageResponse deleteGoldImage()
  {
    // delete the FPP series and its images

    DeleteGoldImageResponse response = new DeleteGoldImageResponse();
    
    // DELETE_SERIES set to true is the only entry that differs from the version handler, which
    // sends false there and a versionId instead of a seriesId.
    FPPInput.put(SERIES_ID, imageId);
    FPPInput.put(REPORT_ONLY, Constants.FALSE);
    FPPInput.put(JSON_FORMAT, Constants.TRUE);
    FPPInput.put(DELETE_SERIES, Constants.TRUE);
    FPPInput.put(Constants.FPP_REST_USER, fppRestUser);
    
    /*
     * Need a PrintStream. In order to get a PrintStream, 
     * need to first use a ByteArrayOutputStream.
     */
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    try
    {
      // Connection, print stream and payload are prepared in one try, so a failure in any of them
      // becomes an INTERNAL_ERROR before the delete object is constructed.
      mConnection = EMExecutionContext.getExecutionContext().getConnection();
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      payload = FPPUtil.getPayload(FPPInput);
    }
    catch(Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage()); 
    }
    
    DeleteFPPSeriesAndImages delFppSeries = new DeleteFPPSeriesAndImages(payload,mConnection,ps);
    
    try
    {
      DeleteSeriesImageResponsePayload dsResponse = delFppSeries.doWork();
      // Any status other than 200 counts as an error; since the throw sits inside this try, the
      // catch below rewraps it as a new INTERNAL_ERROR carrying its localized message.
      if(dsResponse.getStatusCode()!=200)
      {
	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, dsResponse.getMessage());
      }
      response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
      Link tracking = new Link();
      Map<String, Link> links = new HashMap<String, Link>();
      // The href is the tracking prefix plus the submission id, so id 42 gives
      // /em/api/deploymentProcedureInstances/42.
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
