/*
 * Maps a JSON request for a new Exapatch gold image to the handler for its imageSubtype.
 * getGoldImageCreator requires imageSubtype to exactly name an ExapatchGoldImageCreationTypes
 * constant. Otherwise it raises IMAGE_SUBTYPE_EMPTY or IMAGE_SUBTYPE_INVALID with the accepted
 * names, and on success it hands the constant and payload to getCreator. There the field is
 * removed and the remaining JSON is bound to ExapatchGoldImageInput. Because each case binds the
 * same input class, only the subtype decides which handler wraps it.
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

public class CreateExapatchGoldImageHandlerFactory {

    public static CreateExapatchGoldImageHandler getGoldImageCreator(String inputPayload) {
        try {
            JSONObject json = new JSONObject(inputPayload);
            // A missing imageSubtype key makes get throw JSONException, reported as
            // INVALID_JSON_PAYLOAD rather than as an empty subtype.
            String type = (String) json.get("imageSubtype");
            if (type.isEmpty()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SUBTYPE_EMPTY,
                    Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageCreationTypes.class)));
            }
            // Exact, case-sensitive match: "DBNODE" resolves, while "DbNode" raises
            // IMAGE_SUBTYPE_INVALID.
            Optional<ExapatchGoldImageCreationTypes> imageSubtype = Stream.of(ExapatchGoldImageCreationTypes.values()).filter((ExapatchGoldImageCreationTypes enumType) -> type.equals(enumType.name())).findFirst();
            if (!imageSubtype.isPresent()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SUBTYPE_INVALID,
                    Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageCreationTypes.class)));
            }
            return getCreator(imageSubtype.get(), inputPayload);
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }

    /**
     * Parses the payload again, so a direct caller must pass a JSON object string; malformed JSON
     * raises INVALID_JSON_PAYLOAD.
     */
    public static CreateExapatchGoldImageHandler getCreator(ExapatchGoldImageCreationTypes imageSubtype, String payload) {
        ObjectMapper oMapper = new ObjectMapper();
        ExapatchGoldImageInput input = null;
        try {
            JSONObject json = new JSONObject(payload);
            // The subtype is consumed by this factory and kept out of the Jackson binding step.
            json.remove("imageSubtype");
            payload = json.toString();
            // Adding a subtype needs both a new enum constant and a case here; without the case
            // the method falls through to return null.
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
            // Jackson failures while parsing or binding to ExapatchGoldImageInput map to
            // INVALID_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
        } catch (JSONException ex) {
            // Errors from building or editing the JSONObject map to INVALID_JSON_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        // Reached only when no case matches the subtype constant.
        return null;
    }
}
