/*
 * Deletes one version of a native software library gold image through GIManager and returns a
 * response whose message names the version id and whose image type is SWLIB. The only state is the
 * version id taken by the constructor. Every exception raised inside deleteGoldImage is turned
 * into a GoldImageException with INTERNAL_ERROR.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.Constants;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * <pre>
 * This class provides methods necessary to implement 
 * the delete of Native Database gold image version SWLIB entry.
 * </pre>
 */
public class DeleteDbNativeGoldImageVersionHandler extends DeleteDbGoldImageHandler
{
  private DeleteImageInput input;
  private String versionId;

  public DeleteDbNativeGoldImageVersionHandler()
  {
  }
  
  public DeleteDbNativeGoldImageVersionHandler(String versionId)
  {
    this.versionId = versionId;
  }

  @Override
  public DeleteGoldImageResponse deleteGoldImage()
  {
    // delete the version through the gold image manager
    DeleteGoldImageResponse response = new DeleteGoldImageResponse();
    try
    {
      // Each call creates a fresh GIManager on the context connection and stores it in the
      // inherited giManager field.
      mConnection = EMExecutionContext.getExecutionContext().getConnection();     
      giManager = new GIManager(mConnection);
      giManager.deleteVersion(versionId);
      // The version id is passed as the parameter of the DELETE_NATIVE_VERSION message pattern.
      response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DELETE_NATIVE_VERSION,versionId));
      response.setImageType(Constants.SWLIB);
    }
    catch(Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage()); 
    }
    return response;
  }
}
