package oracle.sysman.db.restfulapi.goldimage.service;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageVersionFPPHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbNativeGoldImageVersionHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 *
 * <p>Description: Factory class to get the DeleteDbGoldImageVersionHandler which will delete the specific type of Gold image version</p>
 */

public class DeleteDbGoldImageVersionHandlerFactory {
     /**
     * Returns the corresponding handler based on the image type
     * @param versionId
     * @param imageType
     * @param fppRestUser
     * @return
     */
    public static DeleteDbGoldImageHandler getGoldImageDeleteHandler(String versionId, String imageType, String fppRestUser){
        try {
            // Same checks as the image delete factory, but these handlers act on a version id. An
            // empty type is rewrapped as INVALID_JSON_PAYLOAD by the catch below.
            if(ConfigUtil.isNullOrEmpty(imageType))
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY, Arrays.toString(GoldImageUtil.getNames(DbGoldImageCreationTypes.class)));
            return getHandler(imageType,versionId,fppRestUser);
        } catch (Exception ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }
    
     /**
     * Returns the corresponding handler based on the image type, or null for an unknown type
     * @param imageType
     * @param versionId
     * @param fppRestUser
     * @return
     */
    public static DeleteDbGoldImageHandler getHandler(String imageType, String versionId, String fppRestUser){
        DeleteDbGoldImageHandler handler = null;
        try {    
            // Only "SWLIB" and "FPP" give a handler. Any other value returns null, and null makes
            // the switch throw, which is reported as IMAGE_ID_EMPTY.
            switch (imageType) {
                case "SWLIB":
                    handler = new DeleteDbNativeGoldImageVersionHandler(versionId);
                    break;
                case "FPP":
                    handler = new DeleteDbGoldImageVersionFPPHandler(versionId,fppRestUser);
                    break;
            }
        } catch (Exception ex) {
            throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY, ex.getLocalizedMessage());
        }
        return handler;
    }
    
}
