/*
 * Chooses the handler that creates a new version of an existing database gold image. It follows
 * the same two-step path as the image-creation factory, but over DbGoldImageVersionCreationTypes.
 * getGoldImageCreator validates the creationType field and forwards the matched constant, the
 * payload and imageId to getCreator. getCreator strips the field, binds the rest with Jackson and
 * builds the handler. The REFERENCE_HOME and DEPLOY_NEW_HOME_PATCHING cases clear the
 * image-creation flag on their input before handing it over; FPP_IMAGE does not.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomeInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageDeployNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFppHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageReferenceHomeHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CreateDbGoldImageVersionHandlerFactory {

    public static CreateDbGoldImageHandler getGoldImageCreator(String inputPayload, String imageId) {
        try {
            JSONObject json = new JSONObject(inputPayload);
            // A payload without creationType makes get throw JSONException, reported as
            // INVALID_JSON_PAYLOAD by the catch below.
            String type = (String) json.get("creationType");
            if (type.isEmpty()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY,
                    Arrays.toString(GoldImageUtil.getNames(DbGoldImageVersionCreationTypes.class)));
            }
            // Exact, case-sensitive name match; the error messages list the names of the version
            // enum, not those of the creation enum.
            Optional<DbGoldImageVersionCreationTypes> creationType = Stream.of(DbGoldImageVersionCreationTypes.values()).filter((DbGoldImageVersionCreationTypes enumType) -> type.equals(enumType.name())).findFirst();
            if (!creationType.isPresent()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_INVALID,
                    Arrays.toString(GoldImageUtil.getNames(DbGoldImageVersionCreationTypes.class)));
            }
            return getCreator(creationType.get(), inputPayload, imageId);

        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }

    /**
     * Reparses the payload, so a direct caller must pass a JSON object string; the type field is
     * dropped before binding, as in the creation factory.
     */
    public static CreateDbGoldImageHandler getCreator(DbGoldImageVersionCreationTypes creationType, String payload, String imageId) {
        ObjectMapper oMapper = new ObjectMapper();
        DatabaseGoldImageInput input = null;
        try {
            JSONObject json = new JSONObject(payload);
            json.remove("creationType");
            payload = json.toString();
            switch (creationType) {
                case REFERENCE_HOME:
                    input = oMapper.readValue(payload, DatabaseGoldImageReferenceHomeInput.class);
                    // Set after readValue, so it overrides any value the payload supplied. The
                    // same handler class serves new images in CreateDbGoldImageHandlerFactory,
                    // where no such call is made.
                    input.setImageCreation(false);
                    return new CreateDbGoldImageReferenceHomeHandler(input);
                case DEPLOY_NEW_HOME_PATCHING:
                    input = oMapper.readValue(payload, DatabaseGoldImageDeployNewHomePatchingInput.class);
                    // Same post-binding override as above, applied to the deploy-new-home input
                    // before its handler is built.
                    input.setImageCreation(false);
                    return new CreateDbGoldImageDeployNewHomePatchingHandler(input);
                case FPP_IMAGE:
                    // No image-creation flag is touched here; the FPP input is bound and passed to
                    // the handler as is.
                    DatabaseGoldImageFppInput fppInput = oMapper.readValue(payload, DatabaseGoldImageFppInput.class);
                    return new CreateDbGoldImageFppHandler(fppInput);
            }
        } catch (IOException ex) {
            // Jackson parse and binding failures arrive as IOException and map to INVALID_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        // Reached only if no case matches the constant; the caller then gets null.
        return null;
    }

}
