/*
 * Selects the handler for creating a new version of an Exapatch gold image. It validates
 * imageSubtype against ExapatchGoldImageVersionCreationTypes instead of the creation enum. The
 * flow matches the creation factory: getGoldImageCreator reads and checks the subtype. getCreator
 * then removes it, binds the remaining JSON to ExapatchGoldImageInput and returns the handler for
 * DBNODE, STORAGE, SWITCH or MIXED. These are the same handler classes the creation factory
 * returns, and, unlike the database version factory, no flag on the input is changed before it is
 * handed over.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageDBNodeHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageMixedHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageStorageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage.CreateExapatchGoldImageSwitchHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CreateExapatchGoldImageVersionHandlerFactory {

    public static CreateExapatchGoldImageHandler getGoldImageCreator(String inputPayload, String imageId) {
        try {
            JSONObject json = new JSONObject(inputPayload);
            // Jettison's get throws JSONException for a missing key, so an absent imageSubtype is
            // reported as INVALID_JSON_PAYLOAD.
            String type = (String) json.get("imageSubtype");
            if (type.isEmpty()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SUBTYPE_EMPTY,
                    Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageVersionCreationTypes.class)));
            }
            // Constant names are compared exactly; the messages below list the version enum's
            // names as the accepted values.
            Optional<ExapatchGoldImageVersionCreationTypes> imageSubtype = Stream.of(ExapatchGoldImageVersionCreationTypes.values()).filter((ExapatchGoldImageVersionCreationTypes enumType) -> type.equals(enumType.name())).findFirst();
            if (!imageSubtype.isPresent()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SUBTYPE_INVALID,
                    Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageVersionCreationTypes.class)));
            }
            // The untouched payload is forwarded with imageId; the subtype field is stripped
            // inside getCreator.
            return getCreator(imageSubtype.get(), inputPayload, imageId);

        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }

    /**
     * Reparses the payload, so a direct caller must supply a JSON object string; malformed text
     * raises INVALID_JSON_PAYLOAD.
     */
    public static CreateExapatchGoldImageHandler getCreator(ExapatchGoldImageVersionCreationTypes imageSubtype, String payload, String imageId) {
        ObjectMapper oMapper = new ObjectMapper();
        ExapatchGoldImageInput input = null;
        try {
            JSONObject json = new JSONObject(payload);
            // Removes the subtype so that it is not part of the object Jackson binds.
            json.remove("imageSubtype");
            payload = json.toString();
            // All four cases bind the same ExapatchGoldImageInput, so the subtype affects only
            // which handler class is constructed.
            switch (imageSubtype) {
                case DBNODE:
                    input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
                    return new CreateExapatchGoldImageDBNodeHandler(input);
                case STORAGE:
                    input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
                    return new CreateExapatchGoldImageStorageHandler(input);
                case SWITCH:
                    input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
                    return new CreateExapatchGoldImageSwitchHandler(input);
                case MIXED:
                    input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
                    return new CreateExapatchGoldImageMixedHandler(input);
            }
        } catch (IOException ex) {
            // Jackson parse or binding failures arrive as IOException and map to INVALID_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
        } catch (JSONException ex) {
            // JSONObject construction failures map to INVALID_JSON_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        // Reached only if no case matches the subtype; the caller then receives null.
        return null;
    }

}
