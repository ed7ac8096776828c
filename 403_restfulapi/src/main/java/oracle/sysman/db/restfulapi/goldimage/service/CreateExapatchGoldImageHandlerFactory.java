/*
 * Turns a create-request JSON body into the handler that builds an Exadata patch gold image for
 * one kind of target. getGoldImageCreator reads the targetType string, upper-cases it and matches
 * it against the ExapatchGoldImageCreationTypes names, then hands the untouched payload to
 * getCreator. getCreator parses it again, drops targetType and binds the rest to
 * ExapatchGoldImageInput with Jackson. Every failure surfaces as a ValidationException: bad JSON
 * as INVALID_JSON_PAYLOAD, a Jackson binding error as INVALID_PAYLOAD, and an empty or unknown
 * type with the list of valid names.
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

public class CreateExapatchGoldImageHandlerFactory {
  
  public static CreateExapatchGoldImageHandler getGoldImageCreator(String payload) {

    try {
      JSONObject payloadJson = new JSONObject(payload);
      // Jettison's get throws JSONException when the key is absent, so a missing targetType is
      // reported through the catch below as INVALID_JSON_PAYLOAD rather than EMPTY_TARGET_TYPE.
      String type = (String) payloadJson.get("targetType");
      if (type.isEmpty()) {
        throw new ValidationException(GoldImageMsgID.EMPTY_TARGET_TYPE,
            Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageCreationTypes.class)));
      }

      // Only the request side is upper-cased before comparing, so "host" becomes "HOST" and
      // matches HOST, while the enum names are compared as they are.
      Optional<ExapatchGoldImageCreationTypes> targetType = Stream.of(ExapatchGoldImageCreationTypes.values())
          .filter(enumType -> type.toUpperCase().equals(enumType.name())).findFirst();

      if (!targetType.isPresent()) {
        throw new ValidationException(GoldImageMsgID.INVALID_TARGET_TYPE,
            Arrays.toString(GoldImageUtil.getNames(ExapatchGoldImageCreationTypes.class)));
      }

      // The raw payload string is passed on, not payloadJson, so getCreator parses it a second
      // time.
      return getCreator(targetType.get(), payload);
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  public static CreateExapatchGoldImageHandler getCreator(ExapatchGoldImageCreationTypes targetType, String inputPayload) {
    ObjectMapper oMapper = new ObjectMapper();
    ExapatchGoldImageInput input = null;
    try {
      JSONObject obj = new JSONObject(inputPayload);
      // The type has already been chosen from this key, so it is removed before binding and the
      // input object never receives it.
      obj.remove("targetType");
      String payload = obj.toString();
      // Every case binds the same ExapatchGoldImageInput and only the handler class differs; a
      // constant with no case here gets null instead of an exception.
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
        default:
          return null;
      }
    }
    catch (IOException ex) {
      // Jackson reports mapping and parse problems from readValue as IOException subclasses, which
      // are turned into INVALID_PAYLOAD here.
      throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD, ex.getLocalizedMessage());
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
}
