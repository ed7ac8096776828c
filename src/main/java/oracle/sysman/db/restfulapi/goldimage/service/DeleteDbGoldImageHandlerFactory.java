package oracle.sysman.db.restfulapi.goldimage.service;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageFPPHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.deleteDbImage.DeleteDbNativeGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 *
 * <p>Description: Factory class to get the DeleteDbGoldImageHandler which will delete the specific type of Gold image</p>
 */

public class DeleteDbGoldImageHandlerFactory {
     /**
     * Returns the corresponding handler based on the image type
     * @param imageId
     * @param imageType
     * @param fppRestUser
     * @return
     */
    public static DeleteDbGoldImageHandler getGoldImageDeleteHandler(String imageId, String imageType, String fppRestUser){
        try {
            // An empty type is rejected here, before getHandler runs. Because the throw sits
            // inside the try, the catch below rewraps it as INVALID_JSON_PAYLOAD, with the first
            // message as its text.
            if(ConfigUtil.isNullOrEmpty(imageType))
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY, Arrays.toString(GoldImageUtil.getNames(DbGoldImageCreationTypes.class)));
            return getHandler(imageType,imageId,fppRestUser);
        } catch (Exception ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }
    
     /**
     * Returns the corresponding handler based on the image type, or null for an unknown type
     * @param imageType
     * @param imageId
     * @param fppRestUser
     * @return
     */
    public static DeleteDbGoldImageHandler getHandler(String imageType, String imageId, String fppRestUser){
        DeleteDbGoldImageHandler handler = null;
        try {    
            // The match is exact and case-sensitive. For example, "swlib" matches no case and the
            // method returns null. A null imageType makes the switch throw, and that failure is
            // reported as IMAGE_ID_EMPTY.
            switch (imageType) {
                case "SWLIB":
                    handler = new DeleteDbNativeGoldImageHandler(imageId);
                    break;
                case "FPP":
                    handler = new DeleteDbGoldImageFPPHandler(imageId, fppRestUser);
                    break;
            }
        } catch (Exception ex) {
            throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY, ex.getLocalizedMessage());
        }
        return handler;
    }
    
}
