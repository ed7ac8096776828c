/*
 * Picks the create-image service from the shape of the JSON request. A body with targetType and no
 * storageDestination goes to the Exadata patch service. A body with storageDestination and no
 * targetType has that destination checked against StorageDestination and goes to the database
 * service, and a body with both keys or neither is rejected. getService reparses the payload and
 * passes its re-serialized text to the matching builder.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GoldImageServiceFactory {

  private static final String DATABASE = "DATABASE";

  public static GoldImageService getGoldImageService(String payload) {

    try {
      JSONObject payloadJson = new JSONObject(payload);

      // Create Exadata gold image
      if (!payloadJson.has("storageDestination") && payloadJson.has("targetType")) {
        return getService(GoldImageTypes.EXAPATCHSOFTWARE, payload);
      }
      
      // For DB/GI existing APIs where storageDestination has to be defined
      else if (payloadJson.has("storageDestination") && !payloadJson.has("targetType")) {
        
        // validate storageDestination
        String storageType = null;
        if (!payloadJson.isNull("storageDestination")) {
          // An explicit JSON null is skipped, which leaves storageType null so that it is rejected
          // below.
          if (payloadJson.get("storageDestination") != null) {
            storageType = (String) payloadJson.get("storageDestination");
          }
        }

        final String destination = storageType;
        // A null destination enters the lookup and fails it, since no enum name equals null;
        // otherwise the match is exact and case-sensitive, so "FPP_SERVER" passes and "fpp_server"
        // is rejected with the list of valid names.
        if (destination == null || !destination.isEmpty()) {
          Optional<StorageDestination> storageDestination = Stream.of(StorageDestination.values())
              .filter(enumType -> enumType.name().equals(destination)).findFirst();
          if (!storageDestination.isPresent()) {
            throw new ValidationException(GoldImageMsgID.INVALID_STORAGE_DESTINATION,
                Arrays.toString(GoldImageUtil.getNames(StorageDestination.class)));
          }
        }

        return getService(GoldImageTypes.DATABASE, payload);
      }

      else {
        throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD,
            "Payload must contain [storageDestination] to create DB/GI images or [targetType] to create Exadata Images");
      }
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }

  public static GoldImageService getService(GoldImageTypes goldImageType, String inputPayload) {
    try {
      JSONObject obj = new JSONObject(inputPayload);
      // Because the text is round-tripped through JSONObject, malformed input fails here as
      // INVALID_JSON_PAYLOAD, and the builder receives Jettison's serialization rather than the
      // caller's exact text.
      String payload = obj.toString();
      switch (goldImageType) {
        case DATABASE:
          DatabaseGoldImageService service = new DatabaseGoldImageService.Builder().payload(payload).build();
          return service;
        case EXAPATCHSOFTWARE:
          ExapatchGoldImageService exapatchService = new ExapatchGoldImageService.Builder().payload(payload).build();
          return exapatchService;
        default:
          // Only DATABASE and EXAPATCHSOFTWARE build a service; any other GoldImageTypes value
          // gets null.
          return null;
      }
    }
    catch (JSONException ex) {
      throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD, ex.getLocalizedMessage());
    }
  }
}
