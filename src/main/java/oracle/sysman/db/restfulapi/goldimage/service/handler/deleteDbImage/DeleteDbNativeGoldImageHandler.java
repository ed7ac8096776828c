/*
 * Deletes a native software library gold image through GIManager and returns a response whose
 * message names the deleted image id and whose image type is SWLIB. The only state is the image id
 * given to the constructor. Any exception from the connection, the manager or the message lookup
 * is rethrown as a GoldImageException with INTERNAL_ERROR.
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
 * the delete of Native Database gold image SWLIB entry.
 * </pre>
 */
public class DeleteDbNativeGoldImageHandler extends DeleteDbGoldImageHandler
{
  private DeleteImageInput input;
  private String imageId;

  public DeleteDbNativeGoldImageHandler()
  {
  }

  public DeleteDbNativeGoldImageHandler(String imageId)
  {
    this.imageId = imageId;
  }
  
  @Override
  public DeleteGoldImageResponse deleteGoldImage()
  {
    // delete the image through the gold image manager
    DeleteGoldImageResponse response = new DeleteGoldImageResponse();
    try
    {
      // A new GIManager is built on each call from the context connection and kept in the
      // inherited giManager field.
      mConnection = EMExecutionContext.getExecutionContext().getConnection();     
      giManager = new GIManager(mConnection);
      giManager.deleteImage(imageId);
      // The image id fills the first parameter of the DELETE_NATIVE_IMAGE message pattern.
      response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DELETE_NATIVE_IMAGE,imageId));
      response.setImageType(Constants.SWLIB);
    }
    catch(Exception ex)
    { 
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage()); 
    }
    return response;
  }
}
