/*
 * Turns a raw JSON request for a new database gold image into the handler that will create it.
 * getGoldImageCreator reads the creationType field and rejects an empty or unrecognised value with
 * a ValidationException that lists the accepted names. It then passes the matched constant,
 * together with the untouched payload, to getCreator. getCreator strips creationType from the
 * JSON, binds the rest with Jackson to the input class for that type, and wraps it in the matching
 * handler. JSON syntax errors surface as INVALID_JSON_PAYLOAD and Jackson binding errors as
 * INVALID_PAYLOAD.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageImportInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomeInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFppHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageImportHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageReferenceHomeHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageReferenceHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CreateDbGoldImageHandlerFactory {

    public static CreateDbGoldImageHandler getGoldImageCreator(String inputPayload) {
        try {
            JSONObject json = new JSONObject(inputPayload);
            // Jettison's get throws JSONException when the key is absent, so a missing
            // creationType is reported through the catch below as an invalid JSON payload rather
            // than as an empty type.
            String type = (String) json.get("creationType");
            if (type.isEmpty()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY,
                    Arrays.toString(GoldImageUtil.getNames(DbGoldImageCreationTypes.class)));
            }
            // Matching is exact and case-sensitive against enum constant names. "REFERENCE_HOME"
            // resolves, while "reference_home" or " REFERENCE_HOME" falls to the invalid-type
            // error.
            Optional<DbGoldImageCreationTypes> creationType = Stream.of(DbGoldImageCreationTypes.values()).filter((DbGoldImageCreationTypes enumType) -> type.equals(enumType.name())).findFirst();
            if (!creationType.isPresent()) {
                throw new ValidationException(GoldImageMsgID.IMAGE_CREATION_TYPE_INVALID,
                    Arrays.toString(GoldImageUtil.getNames(DbGoldImageCreationTypes.class)));
            }
            // The original payload, still holding creationType, is passed on; getCreator removes
            // the field itself.
            return getCreator(creationType.get(), inputPayload);
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
    }

    /**
     * Can also be called directly with a known type. It reparses the payload, so it must still be
     * a JSON object string, and a malformed one raises INVALID_JSON_PAYLOAD.
     */
    public static CreateDbGoldImageHandler getCreator(DbGoldImageCreationTypes creationType, String payload) {
        ObjectMapper oMapper = new ObjectMapper();
        DatabaseGoldImageInput input = null;
        try {
            JSONObject json = new JSONObject(payload);
            // Removing the type field keeps it out of the binding step; under Jackson's default
            // settings, a property the target input class does not declare would make readValue
            // throw, which surfaces as INVALID_PAYLOAD.
            json.remove("creationType");
            payload = json.toString();
            switch (creationType) {
                case REFERENCE_HOME:
                    input = oMapper.readValue(payload, DatabaseGoldImageReferenceHomeInput.class);
                    return new CreateDbGoldImageReferenceHomeHandler(input);
                case REFERENCE_HOME_PATCHING:
                    input = oMapper.readValue(payload, DatabaseGoldImageReferenceHomePatchingInput.class);
                    return new CreateDbGoldImageReferenceHomePatchingHandler(input);
                case NEW_REFERENCE_HOME_PATCHING:
                    input = oMapper.readValue(payload, DatabaseGoldImageNewHomePatchingInput.class);
                    return new CreateDbGoldImageNewHomePatchingHandler(input);
                case IMPORT:
                    input = oMapper.readValue(payload, DatabaseGoldImageImportInput.class);
                    return new CreateDbGoldImageImportHandler(input);
                case FPP_IMAGE_SERIES:
                    // The FPP case binds into its own DatabaseGoldImageFppInput variable rather
                    // than the shared input variable, so the handler constructor receives that
                    // concrete type.
                    DatabaseGoldImageFppInput fppInput = oMapper.readValue(payload, DatabaseGoldImageFppInput.class);
                    return new CreateDbGoldImageFppHandler(fppInput);
            }
        } catch (IOException ex) {
            // Jackson's readValue reports unparsable content and values that cannot be bound as
            // IOException subclasses; they are mapped here to INVALID_PAYLOAD.
            throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
        } catch (JSONException ex) {
            throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
        }
        // Reached only when no switch case matches the constant, and then the caller receives
        // null.
        return null;
    }
}
