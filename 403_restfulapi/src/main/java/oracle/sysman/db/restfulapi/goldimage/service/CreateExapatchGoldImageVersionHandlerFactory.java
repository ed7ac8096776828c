/*
 * Chooses the handler that creates a new version of an Exadata patch gold image, from the JSON
 * request body and an image id. The request's targetType is upper-cased and matched against the
 * ExapatchGoldImageVersionCreationTypes names. getCreator then reparses the original payload,
 * strips targetType and binds what is left to ExapatchGoldImageInput through Jackson, returning
 * the same four handler classes as image creation, one per type. JSON syntax errors, binding
 * errors and empty or unknown types all end in a ValidationException carrying the relevant message
 * id.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import com.fasterxml.jackson.databind.ObjectMapper;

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

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CreateExapatchGoldImageVersionHandlerFactory {

  public static CreateExapatchGoldImageHandler getGoldImageCreator(String payload, String imageId) {

    try {
      JSONObject payloadJson = new JSONObject(payload);
      // A missing targetType key makes get throw JSONException, which the catch below reports;
      // only a present but empty string reaches the EMPTY_TARGET_TYPE branch.
      String type = (String) payloadJson.get("targetType");
      if (type.isEmpty()) {
        throw new ValidationException(GoldImageMsgID.EMPTY_TARGET_TYPE,
            Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageVersionCreationTypes.class)));
      }

      // Example: "oracle_exadata" upper-cases to ORACLE_EXADATA and selects the storage handler,
      // while a value with a stray space such as "host " matches nothing and is rejected with the
      // valid names.
      Optional<ExapatchGoldImageVersionCreationTypes> targetType = Stream
          .of(ExapatchGoldImageVersionCreationTypes.values()).filter(enumType -> type.toUpperCase().equals(enumType.name()))
          .findFirst();

      if (!targetType.isPresent()) {
        throw new ValidationException(GoldImageMsgID.INVALID_TARGET_TYPE,
            Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageVersionCreationTypes.class)));
      }

      // The raw payload string, not payloadJson, is passed on, so getCreator parses it again.
      return getCreator(targetType.get(), payload, imageId);
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  public static CreateExapatchGoldImageHandler getCreator(ExapatchGoldImageVersionCreationTypes targetType, String inputPayload,
      String imageId) {
    ObjectMapper oMapper = new ObjectMapper();
    ExapatchGoldImageInput input = null;
    try {
      JSONObject obj = new JSONObject(inputPayload);
      // Removing the dispatch key leaves only the fields meant for ExapatchGoldImageInput in the
      // text Jackson reads.
      obj.remove("targetType");
      String payload = obj.toString();
      switch (targetType) {
        case HOST:
          input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
          return new CreateExapatchGoldImageDBNodeHandler(input);
        case ORACLE_EXADATA:
          input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
          return new CreateExapatchGoldImageStorageHandler(input);
        case ORACLE_SI_NETSWITCH:
          input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
          return new CreateExapatchGoldImageSwitchHandler(input);
        case ORACLE_DBMACHINE:
          input = oMapper.readValue(payload, ExapatchGoldImageInput.class);
          return new CreateExapatchGoldImageMixedHandler(input);
        // A constant without a case here yields null rather than an exception.
        default:
          return null;
      }
    }
    catch (IOException ex) {
      // Jackson signals binding failures as IOException, which become INVALID_PAYLOAD; syntax
      // errors raised by Jettison stay INVALID_JSON_PAYLOAD.
      throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
}
